/*
 * Drop-down popup that lists the items of a supplied list in a ListView and passes row clicks to
 * the caller's listener. The constructor inflates the popup layout and wires the inner adapter.
 * The adapter reads contentList directly and renders each item's toString through a cached
 * ViewHolder.
 */
package cn.com.pelberio.core.widget.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelberio.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class CustomSpinerPopWindow<T> extends PopupWindow {
	private LayoutInflater inflater;
	private ListView spinnerListView;
	private CustomSpinerPopWindow<T>.MyAdapter adapter;
	/**
	 * Holds the caller's list itself, not a copy; the adapter's count and rows come straight from
	 * it.
	 */
	private List<T> contentList;

	public CustomSpinerPopWindow(Context context, List<T> list,
                                 AdapterView.OnItemClickListener clickListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		contentList = list;
		init(clickListener);
	}

	@SuppressLint("InflateParams")
	private void init(AdapterView.OnItemClickListener clickListener) {
		View view = inflater.inflate(R.layout.custom_spiner_pop_window, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置SpinnerPopWindow弹出窗体的背景
		setBackgroundDrawable(dw);
		spinnerListView = (ListView) view.findViewById(R.id.spinnerListView);
		adapter = new MyAdapter();
		spinnerListView.setAdapter(adapter);
		// The listener's position is the index into contentList, since getItem and getItemId use
		// the same index.
		spinnerListView.setOnItemClickListener(clickListener);

	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contentList.size();
		}

		@Override
		public Object getItem(int position) {
			return contentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered; otherwise it reuses the holder
			// kept in that view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.custom_spiner_item,
						null);
				holder.contentTextView = (TextView) convertView
						.findViewById(R.id.testBloodSugarTimeContentTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Items must be non-null, since their toString is the shown text.
			holder.contentTextView.setText(getItem(position).toString());
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView contentTextView;
	}
}
