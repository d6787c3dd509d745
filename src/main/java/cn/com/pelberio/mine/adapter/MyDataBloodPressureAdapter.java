/*
 * Lists BloodPressure records as rows showing a time and a pressure text. The inflater is made
 * once in the constructor. Rows are recycled through a view holder stored as the row tag, and both
 * text views are rewritten on each bind so reused rows show their new record.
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
import cn.com.pelberio.mine.entity.BloodPressure;

import java.util.List;

public class MyDataBloodPressureAdapter extends BaseAdapter
{
	private Context context;
    private LayoutInflater inflater;
    /**
     * Null gives zero rows; otherwise records are read from this list each time a row is bound.
     */
    private List<BloodPressure> bloodPressureList;
    
    public MyDataBloodPressureAdapter(Context context,List<BloodPressure> bloodPressureList)
    {
    	this.context = context;
    	this.bloodPressureList = bloodPressureList;
    	this.inflater = LayoutInflater.from(this.context);
    }
	
	@Override
	public int getCount()
	{
		return this.bloodPressureList != null ? this.bloodPressureList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.bloodPressureList != null ? this.bloodPressureList.get(position) : null;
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
		BloodPressureViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new BloodPressureViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_minepage_mydata_blood_pressure, null);
			viewHolder.bloodPressureTimeTextView = (TextView) convertView.findViewById(R.id.bloodPressureTimeTextView);
			viewHolder.bloodPressureValueTextView = (TextView) convertView.findViewById(R.id.bloodPressureValueTextView);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (BloodPressureViewHolder) convertView.getTag();
		}
		
		viewHolder.bloodPressureTimeTextView.setText(this.bloodPressureList.get(position).getTime());
		// Unlike the glucose adapters, no unit or formatting is added; the pressure is shown
		// exactly as getPressure returns it.
		viewHolder.bloodPressureValueTextView.setText(this.bloodPressureList.get(position).getPressure());
		
		return convertView;
	}
	
	/**
	 * Keeps the two text views found once at inflation, so rebinding skips findViewById.
	 */
	public final class BloodPressureViewHolder
	{
		public TextView bloodPressureTimeTextView;
		public TextView bloodPressureValueTextView;
	}

}
