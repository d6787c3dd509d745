/*
 * Lists FingerTipBloodBean records as rows showing a time and a glucose value with "mmol/L"
 * appended. It inflates the same row layout and view ids as MyDataDynamicBloodAdapter. The
 * inflater is built once in the constructor, and rows are recycled through a view holder kept in
 * the row tag.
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
import cn.com.pelberio.mine.entity.FingerTipBloodBean;

import java.util.List;

public class FingerTipBloodAdapter extends BaseAdapter
{
	private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero rows. Otherwise entries are read straight
     * from this list whenever a row is bound.
     */
    private List<FingerTipBloodBean> fingerTipBloodList;
    
    public FingerTipBloodAdapter(Context context,List<FingerTipBloodBean> fingerTipBloodList)
    {
    	this.context = context;
    	this.fingerTipBloodList = fingerTipBloodList;
    	this.inflater = LayoutInflater.from(this.context);
    }
	@Override
	public int getCount()
	{
		return this.fingerTipBloodList != null ? this.fingerTipBloodList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return this.fingerTipBloodList != null ? this.fingerTipBloodList.get(position) : null;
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
		DynamicBloodViewHolder viewHolder;
		if (convertView == null)
		{
		    viewHolder = new DynamicBloodViewHolder();
		    // The view ids below belong to the shared blood sugar row layout; the wear-time id is
		    // used here for the reading time.
		    convertView = inflater.inflate(R.layout.adapter_minepage_mydata_bloodsugar, null);
		    viewHolder.fingerTipBloodTimeTextView = (TextView) convertView.findViewById(R.id.mydata_wear_time_TextView);
		    viewHolder.valueTextView = (TextView) convertView.findViewById(R.id.mydata_bloodsugar_value_TextView);
		    
		    convertView.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (DynamicBloodViewHolder) convertView.getTag();   
		}
		
		viewHolder.fingerTipBloodTimeTextView.setText(this.fingerTipBloodList.get(position).getTime());
	    // Concatenation turns the glucose value into text and appends the unit with no space, so
	    // 5.6 is shown as "5.6mmol/L".
	    viewHolder.valueTextView.setText(this.fingerTipBloodList.get(position).getGlucose()+"mmol/L");
		
		return convertView;
	}
	

	/**
	 * The holder keeps the two text views of this layout. The cast on getTag relies on every row
	 * this adapter reuses having been inflated by this adapter.
	 */
	public final class DynamicBloodViewHolder 
	{
        public TextView fingerTipBloodTimeTextView;
        public TextView valueTextView;
    }

}
