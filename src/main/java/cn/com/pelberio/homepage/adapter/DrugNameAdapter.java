/*
 * Supplies list rows showing only the name of each CommonMedicines entry. The list field is public
 * and held by reference, so outside code can edit or replace it; the ListView reflects such
 * changes only after notifyDataSetChanged is called on this adapter.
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
import cn.com.pelberio.homepage.entity.CommonMedicines;

import java.util.List;

/**
 * 药品名称Listview的Adapter
 */
public class DrugNameAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	public List<CommonMedicines> drugNames;

	public DrugNameAdapter(Context context, List<CommonMedicines> drugNames) {
		this.context = context;
		this.drugNames = drugNames;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getView reads the list without a null check and relies
		// on this count.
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugNameViewHolder viewHolder = null;
		// Inflate and cache the TextView once per new row; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			viewHolder = new DrugNameViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.adapter_drug_name, null);
			viewHolder.drugNameTextView = (TextView) convertView
					.findViewById(R.id.drugNameTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DrugNameAdapter.DrugNameViewHolder) convertView
					.getTag();
		}
		viewHolder.drugNameTextView.setText(this.drugNames.get(position)
				.getName());
		return convertView;
	}

	/**
	 * Holds the single name TextView of a row so rebinding skips the lookup.
	 */
	public class DrugNameViewHolder {
		public TextView drugNameTextView;
	}

}
