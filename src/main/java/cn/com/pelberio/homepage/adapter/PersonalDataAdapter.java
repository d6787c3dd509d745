/*
 * Builds a fixed grid menu of nine personal-data entries, each pairing an icon with a Chinese
 * label from two parallel arrays. The constructor pairs each label with the icon at the same index
 * into DataMenu objects, and getCount uses that list's size. getView reads the icon and label
 * straight from the arrays by position, so both arrays must keep the same length and order.
 */
package cn.com.pelberio.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加个人数据PopWindow-GridView的Adapter
 *
 */
public class PersonalDataAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<DataMenu> personalDataMenus;

	/**
	 * Icon for each grid position; index i must match the label at index i in personalDataTexts.
	 */
	public int[] personalDataImgIds = {R.drawable.personal_blood_sugar,
			R.drawable.personal_diet, R.drawable.personal_blood_pressure,
			R.drawable.personal_drug, R.drawable.personal_insulin,
			R.drawable.personal_sport, R.drawable.personal_report,
			R.drawable.personal_weight, R.drawable.personal_glycosylated_blood_sugar};
	
	/**
	 * Labels shown in the grid; their count decides how many DataMenu entries the constructor
	 * creates.
	 */
	public String[] personalDataTexts = { "参比血糖", "饮食", "血压", "服药", 
			"胰岛素", "运动", "体检报告", "体重","糖化"
	};

	public PersonalDataAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.personalDataMenus = new ArrayList<PersonalDataAdapter.DataMenu>();
		// The loop is bounded by the label array, so the icon array needs at least as many entries
		// or ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < personalDataTexts.length; i++) {
			DataMenu functionMenu = new DataMenu(this.personalDataImgIds[i],
					this.personalDataTexts[i]);
			this.personalDataMenus.add(functionMenu);
		}
	}

	@Override
	public int getCount() {
		return this.personalDataMenus != null ? this.personalDataMenus.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return this.personalDataMenus != null ? this.personalDataMenus
				.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalDataViewHolder viewHolder = null;
		// New rows are inflated and their ImageView and TextView cached in the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			viewHolder = new PersonalDataViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.adapter_add_personal_data, null);
			viewHolder.personalDataImageView = (ImageView) convertView
					.findViewById(R.id.personalDataImageView);
			viewHolder.personalDataTextView = (TextView) convertView
					.findViewById(R.id.personalDataTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PersonalDataViewHolder) convertView.getTag();
		}
		// Binding reads the public arrays, not the DataMenu list, so changing a DataMenu's text or
		// image leaves the shown row unchanged.
		viewHolder.personalDataImageView
				.setImageResource(this.personalDataImgIds[position]);
		viewHolder.personalDataTextView
				.setText(this.personalDataTexts[position]);
		return convertView;

	}

	public final class PersonalDataViewHolder {
		public ImageView personalDataImageView;
		public TextView personalDataTextView;
	}

	/**
	 * Pairs one label with its drawable resource id; the no-argument constructor leaves the text
	 * null and the id 0.
	 */
	class DataMenu {
		private String dataText;
		private int dataImageId;

		public DataMenu() {
			super();
		}

		public DataMenu(int imageId, String text) {
			this.dataText = text;
			this.dataImageId = imageId;
		}

		public String getDataText() {
			return dataText;
		}

		public void setDataText(String dataText) {
			this.dataText = dataText;
		}

		public int getDataImageId() {
			return dataImageId;
		}

		public void setDataImageId(int dataImageId) {
			this.dataImageId = dataImageId;
		}
	}

}
