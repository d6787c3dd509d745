/*
 * Lists MyPackageBean records as rows with a background image, a title, and a start-to-end time
 * range. The background depends on the bean's status and type, while the title and range are
 * rewritten on every bind. Rows are recycled through a view holder stored as the row tag, so each
 * bind resets every view it touches before setting it.
 */
package cn.com.pelberio.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.mine.entity.MyPackageBean;

import java.util.List;

/**
 * @Description: 我的数据包adapter
 */
public class MyDataAdapter extends BaseAdapter 
{	
	private Context context;
    private LayoutInflater inflater;
    /**
     * Null gives zero rows; otherwise entries are read from this list at bind time.
     */
    private List<MyPackageBean> packageList;
    
    public MyDataAdapter(Context context ,List<MyPackageBean> packageList)
    {
    	this.context = context;
    	this.packageList = packageList;
    	this.inflater = LayoutInflater.from(this.context);
    }
    
	@Override
	public int getCount() 
	{
		return this.packageList != null ? this.packageList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return this.packageList != null ? this.packageList.get(position) : null;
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
		MyDataViewHolder viewHolder;
		
		if (convertView == null) 
		{
		    viewHolder = new MyDataViewHolder();
		    convertView = inflater.inflate(R.layout.adapter_minepage_mydata, null);
		    viewHolder.myDataBackgroundImageView = (ImageView) convertView.findViewById(R.id.mydata_background_ImageView);
		    viewHolder.myDataNameTextView = (TextView) convertView.findViewById(R.id.mydata_name_TextView);
		    viewHolder.myDataDurationTextView = (TextView) convertView.findViewById(R.id.mydata_time_TextView);
		    
		    convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (MyDataViewHolder) convertView.getTag();   
		}
		
		// A background image is set only when status is true and the type is exactly "A", "B" or
		// "VIP". Any other case clears the image view.
		viewHolder.myDataBackgroundImageView.setImageDrawable(null);
		// getType has equals called on it, so it must be non-null whenever status is true. The
		// match is case-sensitive, so "vip" gets no image.
		if(this.packageList.get(position).getStatus())
		{
			if(this.packageList.get(position).getType().equals("A"))
			{
				// Each branch loads its drawable from the context's resources on every bind; no
				// drawable is kept between rows.
				viewHolder.myDataBackgroundImageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.mypackage_a));
			}
			else if (this.packageList.get(position).getType().equals("B")) 
			{
				viewHolder.myDataBackgroundImageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.mypackage_b));
			}
			else if(this.packageList.get(position).getType().equals("VIP"))
			{
				viewHolder.myDataBackgroundImageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.mypackage_vip));
			}
		}
		
		viewHolder.myDataNameTextView.setText(this.packageList.get(position).getTitle());
	    // Start and end are joined with " -- ". Either getter returning null shows the text "null"
	    // in its place.
	    viewHolder.myDataDurationTextView.setText(this.packageList.get(position).getStartTime()+" -- "+this.packageList.get(position).getEndTime());
	   
		return convertView;
	}
	

	/**
	 * @Description:ViewHolder内部类 
	 */
	public final class MyDataViewHolder 
	{
        public ImageView myDataBackgroundImageView;
        public TextView myDataNameTextView;
        public TextView myDataDurationTextView;
    }

}
