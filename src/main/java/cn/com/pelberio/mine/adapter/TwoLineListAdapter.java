/*
 * Backs a list whose rows use the platform's two-line item layout. Subclasses supply a title and
 * an optional subtitle per item, and getView inflates a row only when none is recycled, then
 * writes both lines.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 类描述：两行文字列表的公共适配器(系统simple_list_item_2布局)，子类给出每行的标题和说明
 * A null list gives an empty list; a null subtitle hides the second line.
 */
abstract class TwoLineListAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	protected List<T> list;

	TwoLineListAdapter(Context context, List<T> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	protected abstract CharSequence getTitle(T item);

	protected abstract CharSequence getSubtitle(T item);

	@Override
	public int getCount() {
		// A null list reports zero rows, so no row is requested.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		T item = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getTitle(item));
		TextView subtitleTextView = (TextView) convertView.findViewById(android.R.id.text2);
		CharSequence subtitle = getSubtitle(item);
		subtitleTextView.setText(subtitle);
		// Visibility is reset on every bind because a recycled row may have been hidden for an
		// earlier item; setting only GONE would leave later subtitles invisible.
		subtitleTextView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
