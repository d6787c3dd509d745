/*
 * Lists a string array as single-text rows and colours the first two rows: position 0 uses the
 * green border colour and position 1 the glucose red colour. Rows are recycled through a view
 * holder kept in the row tag. A LayoutInflater is fetched from the context each time a new row is
 * inflated.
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

public class ContrastNameAdapter extends BaseAdapter
{
	private Context context;
	private String[] contastNames;
	
	public ContrastNameAdapter(Context context,String[] contastNames)
	{
		this.context = context;
		this.contastNames = contastNames;
	}

	@Override
	public int getCount()
	{
		return contastNames != null ? contastNames.length : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return contastNames != null ? contastNames[position] : null;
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
		ContrastNameViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ContrastNameViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_contrast_name,null);
			viewHolder.contrastNameTextView = (TextView) convertView.findViewById(R.id.contrastNameTextView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ContrastNameViewHolder) convertView.getTag();
		}
		// Only positions 0 and 1 set a colour. From position 2 on, the text view keeps the colour
		// it already has, whether freshly inflated or reused from another position.
		if (position == 0)
			viewHolder.contrastNameTextView.setTextColor(this.context.getResources().getColor(R.color.greenBorder));
		else if (position == 1)
			viewHolder.contrastNameTextView.setTextColor(this.context.getResources().getColor(R.color.glucose_red));
		
		// The name is rebound on every call, after the colour, so recycled rows show the entry for
		// their new position.
		viewHolder.contrastNameTextView.setText(contastNames[position]);
		
		return convertView;
	}
	
	class ContrastNameViewHolder
	{
		TextView contrastNameTextView;
	}
}
