package cn.com.pelberio.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.mine.entity.UserReportBean;
import cn.com.pelberio.mine.util.ShowImageActivity;

import java.util.List;

/**
 * One row per uploaded report, showing its time; tapping "查看" opens the photo full screen in ShowImageActivity. It uses the same row layout and ids as FingerTipBloodAdapter.
 */
public class MyDataReportAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<UserReportBean> list;

	public MyDataReportAdapter(Context context, List<UserReportBean> list)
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
		UserReportBean bean = this.list.get(position);
		viewHolder.timeTextView.setText(bean.getTime());
		// 点击查看报告图片
		final String imgUrl = bean.getImgUrl();
		viewHolder.valueTextView.setText("查看");
		viewHolder.valueTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(v.getContext(), ShowImageActivity.class);
				intent.putExtra("imageUrl", imgUrl);
				v.getContext().startActivity(intent);
			}
		});
		return convertView;
	}

	public final class ViewHolder
	{
		public TextView timeTextView;
		public TextView valueTextView;
	}
}
