/*
 * Lists DietData days, each row showing a date above a nested list of that day's entries. On every
 * bind, a new DietDetailAdapter is built from getDateList and set on the row's CustomListView. The
 * inner rows, with their image grids and tap-to-open dialogs, come from that inner adapter. Outer
 * rows are recycled through a view holder kept in the row tag.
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
import cn.com.pelberio.mine.entity.DietData;

import java.util.List;

public class MyDataDietAdapter extends BaseAdapter
{
	private Context context;
    private LayoutInflater inflater;
    private List<DietData> dietList;
    /**
     * Reassigned on every bind to the inner adapter of the row just bound, so it only ever refers
     * to the latest one.
     */
    private DietDetailAdapter adapter;
    
    public MyDataDietAdapter(Context context,List<DietData> dietList)
    {
    	this.context = context;
    	this.dietList = dietList;
    	this.inflater = LayoutInflater.from(this.context);
    }
    
	@Override
	public int getCount()
	{
		return this.dietList != null ? dietList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.dietList != null ? dietList.get(position) : null;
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
		DietViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new DietViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_mydata_diet, null);
			viewHolder.dietDataTextView = (TextView) convertView.findViewById(R.id.mydata_diet_date_TextView);
			viewHolder.listView = (CustomListView) convertView.findViewById(R.id.mydata_diet_ListView);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (DietViewHolder) convertView.getTag();
		}
		
		viewHolder.dietDataTextView.setText(this.dietList.get(position).getDate());
		// A fresh inner adapter per bind means a recycled row drops the previous day's entries. A
		// null getDateList is accepted, since the inner adapter then reports zero entries.
		adapter = new DietDetailAdapter(this.context, this.dietList.get(position).getDateList());
		viewHolder.listView.setAdapter(adapter);
		
		return convertView;
	}
	
	/**
	 * Holds the date text view and the nested list found at inflation.
	 */
	public final class DietViewHolder
	{
		public TextView dietDataTextView;
		public CustomListView listView;
	}

}
