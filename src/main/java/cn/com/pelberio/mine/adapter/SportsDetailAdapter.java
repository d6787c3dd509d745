/*
 * Supplies an AdapterView with one row per SportsBean, reading counts and items straight from the
 * list given to the constructor. getView inflates the row layout only for a view that is not being
 * recycled, keeps its two TextViews in a holder stored as the view's tag, then fills in the time
 * and a labelled duration.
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
import cn.com.pelberio.mine.entity.SportsBean;

import java.util.List;

/**
 * 运动信息列表
 * 
 */
public class SportsDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<SportsBean> sportsList;// 运动列表

	public SportsDetailAdapter(Context context, List<SportsBean> sportsList) {
		this.context = context;
		this.sportsList = sportsList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return sportsList != null ? sportsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sportsList != null ? sportsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift if the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SportsDetailViewHolder viewHolder = null;
		// A recycled view reuses the holder saved in its tag, which avoids repeating findViewById
		// for every row.
		if (convertView == null) {
			viewHolder = new SportsDetailViewHolder();
			convertView = inflater.inflate(R.layout.adapter_mydata_sports_adapter, null);
			viewHolder.sportsTimeTextView = (TextView) convertView.findViewById(R.id.sports_time_TextView);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.sports_content_TextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SportsDetailViewHolder) convertView.getTag();
		}
		viewHolder.sportsTimeTextView.setText(sportsList.get(position).getTime());
		// Type "1" gives the light label, "2" moderate and "3" heavy, each followed by the
		// duration. For example, type "2" with duration 30 shows the moderate label, then 30.
		if (sportsList.get(position).getType().equals("1")) {
			viewHolder.contentTextView.setText("轻度运动    " + sportsList.get(position).getDuration() );
		}
		if (sportsList.get(position).getType().equals("2")) {
			viewHolder.contentTextView.setText("中度运动    " + sportsList.get(position).getDuration() );
		}
		if (sportsList.get(position).getType().equals("3")) {
			viewHolder.contentTextView.setText("重度运动    " + sportsList.get(position).getDuration() );
		}
		return convertView;
	}

	public final class SportsDetailViewHolder {
		public TextView sportsTimeTextView;
		public TextView contentTextView;
	}

}
