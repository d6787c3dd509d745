package cn.com.pelberio.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.mine.entity.MedicinesBean;

import java.util.List;

/**
 * One row per medicine record, showing its time and medicine name. It uses the same row layout and ids as FingerTipBloodAdapter.
 */
public class MyDataMedicineAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<MedicinesBean> list;

	public MyDataMedicineAdapter(Context context, List<MedicinesBean> list)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.list != null ? this.list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.list != null ? this.list.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_minepage_mydata_bloodsugar, null);
			viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.mydata_wear_time_TextView);
			viewHolder.valueTextView = (TextView) convertView.findViewById(R.id.mydata_bloodsugar_value_TextView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MedicinesBean bean = this.list.get(position);
		viewHolder.timeTextView.setText(bean.getTime());
		viewHolder.valueTextView.setText(bean.getName());
		return convertView;
	}

	public final class ViewHolder
	{
		public TextView timeTextView;
		public TextView valueTextView;
	}
}
