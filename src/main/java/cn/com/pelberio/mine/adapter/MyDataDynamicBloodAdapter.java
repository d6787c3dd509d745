/*
 * Lists DynamicBloodBean readings as rows showing a time and a glucose value with "mmol/L"
 * appended. It inflates the same layout with the same view ids as FingerTipBloodAdapter; only the
 * bean type differs. The inflater is built once in the constructor, and rows are recycled through
 * a view holder stored as the row tag.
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
import cn.com.pelberio.mine.entity.DynamicBloodBean;

import java.util.List;

/**
 * @Description: 动态血糖adapter
 */
public class MyDataDynamicBloodAdapter extends BaseAdapter 
{	
	private Context context;
    private LayoutInflater inflater;
    /**
     * Null gives zero rows; otherwise readings are read from this list whenever a row is bound.
     */
    private List<DynamicBloodBean> dynamicBloodList;
    
    public MyDataDynamicBloodAdapter(Context context ,List<DynamicBloodBean> dynamicBloodList)
    {
    	this.context = context;
    	this.dynamicBloodList = dynamicBloodList;
    	this.inflater = LayoutInflater.from(this.context);
    }
    
	@Override
	public int getCount() 
	{
		return this.dynamicBloodList != null ? this.dynamicBloodList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return this.dynamicBloodList != null ? this.dynamicBloodList.get(position) : null;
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
		    // This is the same layout FingerTipBloodAdapter inflates. The wear-time view id holds
		    // the reading time here as well.
		    convertView = inflater.inflate(R.layout.adapter_minepage_mydata_bloodsugar, null);
		    viewHolder.dynamicBloodTimeTextView = (TextView) convertView.findViewById(R.id.mydata_wear_time_TextView);
		    viewHolder.valueTextView = (TextView) convertView.findViewById(R.id.mydata_bloodsugar_value_TextView);
		    
		    convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (DynamicBloodViewHolder) convertView.getTag();   
		}
		
		viewHolder.dynamicBloodTimeTextView.setText(this.dynamicBloodList.get(position).getTime());
	    // The value is converted to text by concatenation, and the unit follows with no space, so
	    // 7.2 is shown as "7.2mmol/L".
	    viewHolder.valueTextView.setText(this.dynamicBloodList.get(position).getGlucose()+"mmol/L");
	   
		return convertView;
	}
	

	/**
	 * @Description:ViewHolder内部类 
	 */
	public final class DynamicBloodViewHolder 
	{
        public TextView dynamicBloodTimeTextView;
        public TextView valueTextView;
    }

}
