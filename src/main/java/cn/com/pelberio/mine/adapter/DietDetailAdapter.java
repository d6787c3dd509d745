/*
 * Renders a list of DietBean entries. Each row shows a type label followed by the time, a
 * description, and an optional grid of image thumbnails. When an entry has images, a new image
 * adapter is built for its grid on every bind. Tapping a thumbnail opens a dialog that loads that
 * image, and tapping the dialog's content cancels it. Rows are recycled through a view holder kept
 * in the row tag.
 */
package cn.com.pelberio.mine.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.framework.LoadImageUtils;
import cn.com.pelberio.core.widget.customview.CustomGridView;
import cn.com.pelberio.mine.entity.DietBean;

import java.util.List;

/**
 * Describe:饮食详情adapter
 */
public class DietDetailAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<DietBean> dietList;
	/**
	 * Holds only the image adapter made by the most recent bind; each bind with images replaces
	 * it, so it is not tied to any one row.
	 */
	private DietDetailImgAdapter dietDetailImgAdapter;
	
	public DietDetailAdapter(Context context,List<DietBean> dietList)
	{
		this.context = context;
		this.dietList = dietList;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount()
	{
		return this.dietList != null ? this.dietList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return this.dietList != null ? this.dietList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		DietDetailViewHolder viewHolder;
		
		if (convertView == null)
		{
			viewHolder = new DietDetailViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_mine_mydata_diet_detail,null);
			viewHolder.dietTimeTextView = (TextView) convertView.findViewById(R.id.diet_time_TextView);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.diet_content_TextView);
			viewHolder.dietImgsGridView = (CustomGridView) convertView.findViewById(R.id.dietImgsGridView);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (DietDetailViewHolder) convertView.getTag();
		}
		
		/**
		 * 饮食记录时间以及饮食种类
		 */
		String type = "加餐";
		
		// An empty type keeps the fixed default label; any other value replaces it. getType must
		// not be null, since equals is called on it. For example, type "" with time "08:00" shows
		// the default label, a space, then "08:00".
		if(!this.dietList.get(position).getType().equals(""))
		{
			type = this.dietList.get(position).getType();
		}
		viewHolder.dietTimeTextView.setText(type+" "+this.dietList.get(position).getTime());
		
		/**
		 * 饮食记录内容描述
		 */
		if(this.dietList.get(position).getDescription().equals(""))
		{
			// An empty description shows a fixed placeholder rather than blank text.
			// getDescription must also be non-null for the equals check above.
			viewHolder.contentTextView.setText("无");
		}
		else
		{
			viewHolder.contentTextView.setText(this.dietList.get(position).getDescription());
		}
		
		
		// getImgUrl must return a non-null array. A zero length hides the grid with GONE, so it
		// takes no space in the row.
		if(this.dietList.get(position).getImgUrl().length > 0)
		{
			viewHolder.dietImgsGridView.setVisibility(View.VISIBLE);
			// The adapter and the click listener are both replaced on every bind, so a recycled
			// grid cannot show or open the previous entry's images.
			dietDetailImgAdapter = new DietDetailImgAdapter(this.context, this.dietList.get(position).getImgUrl());
			viewHolder.dietImgsGridView.setAdapter(dietDetailImgAdapter);
			viewHolder.dietImgsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int imgPosition, long id)
				{
					// The dialog layout is inflated anew on each tap, so every dialog gets its own
					// image view.
					View imgEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_photo_entry,null);
					final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogCustom).create();
					ImageView img = (ImageView) imgEntryView.findViewById(R.id.dietFullScreenImageView);
					// imgPosition is the tapped thumbnail's index into the same URL array that fed
					// the grid adapter, so it selects the matching URL.
					LoadImageUtils.loadNoCache(context, dietList.get(position).getImgUrl()[imgPosition], 0.0f, img);
					dialog.setView(imgEntryView);
					dialog.show();
					// The listener sits on the dialog's root view, so a tap anywhere on that view
					// cancels the dialog.
					imgEntryView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View paramView)
						{
							dialog.cancel();
						}
					});
				}
			});
		}
		else
		{
			viewHolder.dietImgsGridView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public final class DietDetailViewHolder
	{
		public TextView dietTimeTextView;
		public TextView contentTextView;
		public CustomGridView dietImgsGridView;
	}

}
