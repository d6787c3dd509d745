/*
 * Supplies list rows naming sports at one intensity, chosen by exerciseType at construction: 0
 * reads the mild list, 1 the moderate list, 2 the intensive list. exerciseType has no setter, so
 * an adapter shows one intensity for its whole life. getCount, getItem and getView each switch on
 * the same codes and must stay in step when a case is added.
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
import cn.com.pelberio.homepage.entity.IntensiveExiercise;
import cn.com.pelberio.homepage.entity.MildExercise;
import cn.com.pelberio.homepage.entity.ModerateExercise;

import java.util.List;

/**
 * 运动情况选项的Adapter
 */
public class SportsInfoAdapter extends BaseAdapter {

	private Context context; // 上下文对象
	private LayoutInflater layoutInflater; // 布局填充对象
	private List<MildExercise> mildExercise; // 轻度运动列表
	private List<ModerateExercise> moderateExercise; // 中度运动列表
	private List<IntensiveExiercise> intensiveExiercise; // 高强度运动
	/**
	 * Accepted values are 0, 1 and 2; any other value makes getCount return 0, so no rows are
	 * shown.
	 */
	private int exerciseType; // 运动类型

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param mildExercise
	 *            轻度运动列表
	 * @param moderateExercise
	 *            中度运动列表
	 * @param intensiveExiercise
	 *            高强度运动列表
	 * @param exerciseType
	 *            运动种类
	 */
	public SportsInfoAdapter(Context context,
			List<MildExercise> mildExercise,
			List<ModerateExercise> moderateExercise,
			List<IntensiveExiercise> intensiveExiercise, int exerciseType) {
		this.context = context;
		this.mildExercise = mildExercise;
		this.moderateExercise = moderateExercise;
		this.intensiveExiercise = intensiveExiercise;
		this.exerciseType = exerciseType;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Example: exerciseType 1 with four moderate entries gives a count of 4, and rows 0 to 3
		// show those entries' sport names; the other two lists are ignored and may be null.
		int count = 0;
		switch (this.exerciseType) {
		case 0:
			count = this.mildExercise != null ? this.mildExercise.size() : 0;
			break;
		case 1:
			count = this.moderateExercise != null ? this.moderateExercise
					.size() : 0;
			break;
		case 2:
			count = this.intensiveExiercise != null ? this.intensiveExiercise
					.size() : 0;
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		switch (this.exerciseType) {
		case 0:
			item = this.mildExercise != null ? this.mildExercise.get(position)
					: null;
			break;
		case 1:
			item = this.moderateExercise != null ? this.moderateExercise
					.get(position) : null;
			break;
		case 2:
			item = this.intensiveExiercise != null ? this.intensiveExiercise
					.get(position) : null;
			break;
		default:
			item = 0;
			break;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SportsInfoViewHolder viewHolder = null;
		// New rows are inflated and their TextView cached in the tag; recycled rows take the
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new SportsInfoViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.adapter_sports_info, null);
			viewHolder.sportsInfoTextView = (TextView) convertView
					.findViewById(R.id.sportsInfoTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SportsInfoViewHolder) convertView.getTag();
		}
		// Unlike getCount, these branches do not check the list for null; they rely on getCount
		// having reported zero rows for a null list.
		switch (this.exerciseType) {
		case 0:
			viewHolder.sportsInfoTextView.setText(this.mildExercise
					.get(position).getSportName());
			break;
		case 1:
			viewHolder.sportsInfoTextView.setText(this.moderateExercise.get(
					position).getSportName());
			break;
		case 2:
			viewHolder.sportsInfoTextView.setText(this.intensiveExiercise.get(
					position).getSportName());
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Holds the row's single TextView so a recycled row is rebound without another lookup.
	 */
	public class SportsInfoViewHolder {
		public TextView sportsInfoTextView;
	}
}
