/*
 * Supplies one row per entry of a string array to a list or grid, each row being a single text
 * view filled from the entry at that position. The inflater is built once in the constructor and
 * reused. Rows are recycled through a view holder stored as the row's tag, so a reused row only
 * has its text rebound.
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

public class ContrastContentAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Null is allowed: getCount then reports zero rows, so no row is ever bound against a missing
	 * array.
	 */
	private String[] contrastContent = null;
	
	public ContrastContentAdapter(Context context,String[] contrastContent)
	{
		this.context = context;
		this.contrastContent = contrastContent;
		layoutInflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount()
	{
		return contrastContent != null ? contrastContent.length : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return contrastContent != null ? contrastContent[position] : null;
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
		ContrastContentViewHolder viewHolder;
		
		if (convertView == null)
		{
			viewHolder = new ContrastContentViewHolder();
			// A null parent is passed to inflate, so no layout params come from the list; the lint
			// warning for this is suppressed on the method.
			convertView = this.layoutInflater.inflate(R.layout.adapter_contrast_content,null);
			viewHolder.contrastContentTextView = (TextView) convertView.findViewById(R.id.contrastContentTextView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ContrastContentViewHolder) convertView.getTag();
		}
		
		// The text is set on every call, fresh or recycled, so a reused row cannot keep showing an
		// earlier entry.
		viewHolder.contrastContentTextView.setText(this.contrastContent[position]);
		
		return convertView;
	}
	
	public class ContrastContentViewHolder
	{
		public TextView contrastContentTextView;
	}

}
