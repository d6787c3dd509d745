/*
 * Lists CommonMedicines names and narrows them by a typed query through a Filter. On the first
 * filtering pass the current drugNames are copied into originalDrugNames, and every later pass
 * searches that snapshot. publishResults then replaces drugNames with the matches, so drugNames
 * holds what is shown while originalDrugNames keeps the full set. getCount, getItem and getView
 * read only drugNames.
 */
package cn.com.pelberio.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.homepage.entity.CommonMedicines;

import java.util.ArrayList;
import java.util.List;

/**
 * 胰岛素名称Listview的Adapter
 */
@SuppressLint("DefaultLocale")
public class InsulinAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private LayoutInflater layoutInflater;
	public List<CommonMedicines> drugNames;
	private MyFilter mFilter;
	/**
	 * Guards creating and copying originalDrugNames, since the Filter runs performFiltering on a
	 * worker thread.
	 */
	private final Object mLock = new Object();
	
	/**
	 * 所有原始内容数据
	 */
	public List<CommonMedicines> originalDrugNames;

	/**
	 * originalDrugNames stays null here and is filled on the first filter call.
	 */
	public InsulinAdapter(Context context, List<CommonMedicines> drugNames) {
		this.context = context;
		this.drugNames = drugNames;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.drugNames != null ? this.drugNames.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.drugNames != null ? this.drugNames.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Filter getFilter() {
		// Built lazily and reused, so all callers share one filter instance.
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugNameViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new DrugNameViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.adapter_insulin, null);
			viewHolder.drugNameTextView = (TextView) convertView
					.findViewById(R.id.insulin_name_TextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InsulinAdapter.DrugNameViewHolder) convertView
					.getTag();
		}
		viewHolder.drugNameTextView.setText(this.drugNames.get(position)
				.getName());
		return convertView;
	}

	public class DrugNameViewHolder {
		public TextView drugNameTextView;
	}
	
	/**
	 * 自定义内部过滤类-用于根据名称中包含的字符来过滤
	 */
	@SuppressLint("DefaultLocale")
	class MyFilter extends Filter {

		/**
		 * 执行搜索过滤
		 */
		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			// 结果集放在result里面返回，result的类型用FilterResults
			FilterResults results = new FilterResults();
			// The snapshot is taken once; entries added to drugNames after the first filter call
			// are never searched.
			if (originalDrugNames == null) {
				synchronized (mLock) {
					originalDrugNames = new ArrayList<CommonMedicines>(drugNames);
				}
			}
			// A null or empty query returns a fresh copy of the whole snapshot, restoring every
			// row.
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<CommonMedicines> list = new ArrayList<CommonMedicines>(
							originalDrugNames);
					results.values = list;
					results.count = list.size();
				}
			} else {
				/* 转换为小写 */
				String prefixString = prefix.toString().toLowerCase();
				/* 开始过滤 */
				ArrayList<CommonMedicines> values = (ArrayList<CommonMedicines>) originalDrugNames;
				int count = values.size();
				// Capacity covers the case where every entry matches.
				ArrayList<CommonMedicines> newValues = new ArrayList<CommonMedicines>(
						count);
				for (CommonMedicines value : values) {
					// Matching is a case-insensitive substring test, not a prefix test: query
					// "ULIN" becomes "ulin" and matches the name "Insulin X" because indexOf finds
					// it at index 3.
					String title = value.getName().toLowerCase();
					if (title.indexOf(prefixString) != -1) {
						newValues.add(value);
					}
				}
				/* 添加完毕 */
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		/**
		 * 执行重新加载
		 */
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			/* 根据过滤结果设置数据 */
			drugNames = (ArrayList<CommonMedicines>) results.values;
			// results.values is always the ArrayList built in performFiltering. A non-empty result
			// refreshes the rows; an empty one is reported to observers as invalidated data.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}
}
