/*
 * Backs a list of time-plus-value rows in the user's data screens: each row shows the record's
 * time from getTime, and the subclass fills the value column through bindValue. Rows are inflated
 * once and then recycled, with a ViewHolder stored as the view's tag so a reused row skips the
 * findViewById lookups.
 */
package cn.com.pelberio.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelberio.R;

import java.util.List;

/**
 * 类描述：我的数据里“时间 + 内容”一行的公共适配器，与 FingerTipBloodAdapter 用同一行布局和 id；
 * 子类给出每条记录的时间并填写内容一栏。A null list gives an empty list.
 */
abstract class TimeValueListAdapter<T> extends BaseAdapter
{
	private LayoutInflater inflater;
	protected List<T> list;

	TimeValueListAdapter(Context context, List<T> list)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	protected abstract String getTime(T item);

	protected abstract void bindValue(TextView valueTextView, T item);

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so a list view asks getView for no positions; getView
		// itself reads list without a null check.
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
			// A recycled row comes from the branch above, so its tag holds the ViewHolder set
			// there.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		T item = this.list.get(position);
		viewHolder.timeTextView.setText(getTime(item));
		// bindValue runs on every bind, so a subclass must set the value text each time, or a
		// recycled row keeps the previous record's value.
		bindValue(viewHolder.valueTextView, item);
		return convertView;
	}

	public final class ViewHolder
	{
		public TextView timeTextView;
		public TextView valueTextView;
	}
}
