/*
 * Lists sports records grouped by day. Each row shows the date and holds a CustomListView, whose
 * own SportsDetailAdapter lists that day's entries. Row views are recycled through a
 * SportsViewHolder kept in the view tag, so the child views are looked up only once per inflated
 * row.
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
import cn.com.pelberio.core.widget.customview.CustomListView;
import cn.com.pelberio.mine.entity.SportsData;

import java.util.List;

/**
 * One row per day, each holding a nested list of that day's sports built with SportsDetailAdapter.
 * It uses the same day row layout as MyDataDietAdapter.
 */
public class MyDataSportsAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<SportsData> sportsList;

	public MyDataSportsAdapter(Context context, List<SportsData> sportsList)
	{
		this.context = context;
		this.sportsList = sportsList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount()
	{
		// A null list yields no rows.
		return this.sportsList != null ? sportsList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null instead of failing when no list was given.
		return this.sportsList != null ? sportsList.get(position) : null;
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
		SportsViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new SportsViewHolder();
			// Reuses the diet day layout and its view ids for the date text and the nested list.
			convertView = this.inflater.inflate(R.layout.adapter_mydata_diet, null);
			viewHolder.sportsDateTextView = (TextView) convertView.findViewById(R.id.mydata_diet_date_TextView);
			viewHolder.listView = (CustomListView) convertView.findViewById(R.id.mydata_diet_ListView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (SportsViewHolder) convertView.getTag();
		}
		viewHolder.sportsDateTextView.setText(this.sportsList.get(position).getDate());
		// A new inner adapter is built on every bind, so a recycled row always shows the current
		// day's entries.
		viewHolder.listView.setAdapter(new SportsDetailAdapter(this.context, this.sportsList.get(position).getDateList()));
		return convertView;
	}

	/**
	 * Caches the two child views found once at inflation.
	 */
	public final class SportsViewHolder
	{
		public TextView sportsDateTextView;
		public CustomListView listView;
	}
}
