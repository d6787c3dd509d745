/*
 * Shows a fixed two-row comparison. Row 0 renders the left result bean in the green border colour
 * and row 1 renders the right result bean in the glucose red colour. Each row fills five text
 * views from getPeakTime, getAvgTime, getIndexBefore, getPeakValue and getCompareRise. Both beans
 * are read without null checks when their row is bound, so both must be set before the list draws.
 * Rows are recycled through a view holder in the row tag, and every colour and text is rewritten
 * on each bind.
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
import cn.com.pelberio.mine.entity.ContrastResultLeftBean;
import cn.com.pelberio.mine.entity.ContrastResultRightBean;

public class ContrastResultInfoAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Bound at position 0; getView calls its getters directly, so a null here fails when that row
	 * draws.
	 */
	private ContrastResultLeftBean contrastResultLeft;
	/**
	 * Bound at position 1, with the same non-null requirement as the left bean.
	 */
	private ContrastResultRightBean contrastResultRight;
	
	public ContrastResultInfoAdapter(Context context,ContrastResultLeftBean contrastResultLeft,ContrastResultRightBean contrastResultRight) 
	{
		this.context = context;
		this.contrastResultLeft = contrastResultLeft;
		this.contrastResultRight = contrastResultRight;
	}

	@Override
	public int getCount()
	{
		// The count is always two, one row per side, whatever the beans hold.
		return 2;
	}

	@Override
	public Object getItem(int position)
	{
		// Position 0 maps to the left bean and 1 to the right; any other position yields null.
		return position == 0 ? contrastResultLeft:(position == 1 ? contrastResultRight:null);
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
		ContrastResultInfoViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ContrastResultInfoViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_contrast_result_info,null);
			viewHolder.topTimeTextView = (TextView) convertView.findViewById(R.id.topTimeTextView);
			viewHolder.averageTimeTextView = (TextView) convertView.findViewById(R.id.averageTimeTextView);
			viewHolder.eatBeforeIndexTextView = (TextView) convertView.findViewById(R.id.eatBeforeIndexTextView);
			viewHolder.eatAfterTopTextView = (TextView) convertView.findViewById(R.id.eatAfterTopTextView);
			viewHolder.growthTextView = (TextView) convertView.findViewById(R.id.growthTextView);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ContrastResultInfoViewHolder) convertView.getTag();
		}
		
		// The position picks both the bean and the colour. Each branch rewrites all five colours
		// and texts, so a row recycled from the other side switches over completely.
		if (position == 0)
		{
			viewHolder.topTimeTextView.setTextColor(this.context.getResources().getColor(R.color.greenBorder));
			viewHolder.averageTimeTextView.setTextColor(this.context.getResources().getColor(R.color.greenBorder));
			viewHolder.eatBeforeIndexTextView.setTextColor(this.context.getResources().getColor(R.color.greenBorder));
			viewHolder.eatAfterTopTextView.setTextColor(this.context.getResources().getColor(R.color.greenBorder));
			viewHolder.growthTextView.setTextColor(this.context.getResources().getColor(R.color.greenBorder));
			
			viewHolder.topTimeTextView.setText(this.contrastResultLeft.getPeakTime());
			viewHolder.averageTimeTextView.setText(this.contrastResultLeft.getAvgTime());
			// Concatenating with an empty string turns the getter's value into text. If the getter
			// returns an int, passing it directly would make setText treat it as a resource id.
			viewHolder.eatBeforeIndexTextView.setText(this.contrastResultLeft.getIndexBefore()+"");
			viewHolder.eatAfterTopTextView.setText(this.contrastResultLeft.getPeakValue()+"");
			viewHolder.growthTextView.setText(this.contrastResultLeft.getCompareRise());
		}
		else if (position == 1)
		{
			// Mirrors the position-0 branch for the right bean, in the glucose red colour.
			viewHolder.topTimeTextView.setTextColor(this.context.getResources().getColor(R.color.glucose_red));
			viewHolder.averageTimeTextView.setTextColor(this.context.getResources().getColor(R.color.glucose_red));
			viewHolder.eatBeforeIndexTextView.setTextColor(this.context.getResources().getColor(R.color.glucose_red));
			viewHolder.eatAfterTopTextView.setTextColor(this.context.getResources().getColor(R.color.glucose_red));
			viewHolder.growthTextView.setTextColor(this.context.getResources().getColor(R.color.glucose_red));
			
			viewHolder.topTimeTextView.setText(this.contrastResultRight.getPeakTime());
			viewHolder.averageTimeTextView.setText(this.contrastResultRight.getAvgTime());
			viewHolder.eatBeforeIndexTextView.setText(this.contrastResultRight.getIndexBefore()+"");
			viewHolder.eatAfterTopTextView.setText(this.contrastResultRight.getPeakValue()+"");
			viewHolder.growthTextView.setText(this.contrastResultRight.getCompareRise());
		}
		
		return convertView;
	}
	
	/**
	 * Caches the five text views found once at inflation, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	class ContrastResultInfoViewHolder
	{
		TextView topTimeTextView;
		TextView averageTimeTextView;
		TextView eatBeforeIndexTextView;
		TextView eatAfterTopTextView;
		TextView growthTextView;
	}
}
