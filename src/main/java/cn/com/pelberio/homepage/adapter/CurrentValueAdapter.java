/*
 * Supplies list rows that each show one CurrentInfo reading as a formatted timestamp and a value
 * in μA. The list passed to the constructor is held by reference, so later edits by the caller
 * appear after the adapter is notified. getCount and getItem treat a null list as empty, while
 * getView reuses recycled rows through a holder kept in each row view's tag.
 */
package cn.com.pelberio.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.CurrentInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 动态血糖Listview的Adapter
 */
public class CurrentValueAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CurrentInfo> currentInfos;

	public CurrentValueAdapter(Context context, ArrayList<CurrentInfo> currentInfos) {
		this.context = context;
		this.currentInfos = currentInfos;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.currentInfos != null ? this.currentInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.currentInfos != null ? this.currentInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CurrentValueAdapter.DynamicBloodViewHolder viewHolder = null;
		// A null convertView means no recycled row exists, so the layout is inflated and its two
		// TextViews are looked up once and cached in the tag; a recycled row takes its holder back
		// from the tag instead.
		if (convertView == null) {
			viewHolder = new CurrentValueAdapter.DynamicBloodViewHolder();
			convertView = this.inflater
					.inflate(R.layout.adapter_current_value, null);
			viewHolder.currentValueTimeTextView = (TextView) convertView
					.findViewById(R.id.currentValueTimeTextView);
			viewHolder.currentValueTextView = (TextView) convertView
					.findViewById(R.id.currentValueTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CurrentValueAdapter.DynamicBloodViewHolder) convertView
					.getTag();
		}
		// The pattern uses 24-hour time with seconds, so a reading taken at 3 pm prints its hour
		// as 15.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		viewHolder.currentValueTimeTextView.setText(sdf.format(currentInfos.get(position).getTime()));
		// The unit is appended directly, with no space before μA.
		viewHolder.currentValueTextView.setText(currentInfos.get(position).getCurrent() + "μA");
		return convertView;
	}

	/**
	 * Caches the row's two TextViews so a recycled row is rebound without repeating findViewById.
	 */
	public final class DynamicBloodViewHolder {
		public TextView currentValueTimeTextView;
		public TextView currentValueTextView;
	}
}
