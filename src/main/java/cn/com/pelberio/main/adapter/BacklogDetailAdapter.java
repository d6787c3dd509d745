/*
 * Renders one day's backlog items as rows with a checkbox, time and title, and styles each row by
 * whether its time has passed. getView joins selectedDay with the row's time and compares it to
 * the current minute through compareNowTime and getNowTime. Rows whose time has passed are locked
 * and shown in the overdue colour, the first row still ahead is highlighted, and later rows return
 * to the layout's own look. A click on an unfinished item sends a done request through HttpUtils
 * with the handler given at construction.
 */
package cn.com.pelberio.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.main.entity.BacklogBean;

import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class BacklogDetailAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater layoutInflater;

	private List<BacklogBean> backlogs;

	private Handler handler;

	private int userId;

	/**
	 * Day in yyyy-MM-dd form; it is joined with each item's HH:mm time for parsing and compared
	 * with LocalDate.now().toString(), so both must use that shape.
	 */
	private String selectedDay;

	public BacklogDetailAdapter(Context context, List<BacklogBean> backlogs, String selectedDay, int userId, Handler handler) {
		this.context = context;
		this.backlogs = backlogs;
		this.userId = userId;
		this.handler = handler;
		this.selectedDay = selectedDay;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (backlogs != null && !backlogs.isEmpty()) ? backlogs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (backlogs != null && !backlogs.isEmpty()) ? backlogs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		BacklogDetailViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new BacklogDetailViewHolder();
			view = layoutInflater.inflate(R.layout.adapter_backlog_detail, null);
			viewHolder.backlogDetailCheckBox = (CheckBox) view.findViewById(R.id.backlogDetailCheckBox);
			viewHolder.backlogTimeTextView = (TextView) view.findViewById(R.id.backlogTimeTextView);
			viewHolder.backlogContentTextView = (TextView) view.findViewById(R.id.backlogContentTextView);
			// The layout's initial colours, background and checkbox state are captured once per
			// inflated view, so a recycled row last drawn as overdue or highlighted can be
			// restored when it is bound as a plain row.
			viewHolder.defaultTimeColors = viewHolder.backlogTimeTextView.getTextColors();
			viewHolder.defaultContentColors = viewHolder.backlogContentTextView.getTextColors();
			viewHolder.defaultBackground = viewHolder.backlogDetailCheckBox.getBackground();
			viewHolder.defaultEnabled = viewHolder.backlogDetailCheckBox.isEnabled();
			viewHolder.defaultChecked = viewHolder.backlogDetailCheckBox.isChecked();
			view.setTag(viewHolder);
		} else {
			viewHolder = (BacklogDetailViewHolder) view.getTag();
		}
		
		// Every row with a valid position is bound, whether its view is new or recycled.
		if(position < getCount()){
			// A time that fails to parse also yields false, so such a row is drawn as overdue.
			if (!compareNowTime(selectedDay + " " + backlogs.get(position).getTime())) {//逾期的节点
				viewHolder.backlogDetailCheckBox.setEnabled(false);//所有逾期的点都不能选中
				if (!backlogs.get(position).getDone()) {//逾期的点未完成
					viewHolder.backlogDetailCheckBox.setChecked(false);
				} else {
					viewHolder.backlogDetailCheckBox.setChecked(true);
				}
				viewHolder.backlogDetailCheckBox.setBackground(context.getResources().getDrawable(R.drawable.selector_regist_agree));
				int color = context.getResources().getColor(R.color.backlog_overdue);
				viewHolder.backlogTimeTextView.setTextColor(color);
				viewHolder.backlogContentTextView.setTextColor(color);
			} else {
				// The first non-overdue row in the list gets the highlight; it stays tickable only
				// while not yet done.
				if(isFirstUpcoming(position)){//逾期之后剩下的点中的第一个
					if (backlogs.get(position).getDone()) {//第一个节点已完成
						viewHolder.backlogDetailCheckBox.setEnabled(false);
						viewHolder.backlogDetailCheckBox.setChecked(true);
					} else {
						viewHolder.backlogDetailCheckBox.setEnabled(true);
						viewHolder.backlogDetailCheckBox.setChecked(false);
					}
					viewHolder.backlogDetailCheckBox.setBackground(context.getResources().getDrawable(R.drawable.selector_backlog));
					int color = context.getResources().getColor(R.color.backlog_yellow);
					viewHolder.backlogTimeTextView.setTextColor(color);
					viewHolder.backlogContentTextView.setTextColor(color);
				} else {
					viewHolder.backlogDetailCheckBox.setEnabled(viewHolder.defaultEnabled);
					viewHolder.backlogDetailCheckBox.setChecked(viewHolder.defaultChecked);
					viewHolder.backlogDetailCheckBox.setBackground(viewHolder.defaultBackground);
					viewHolder.backlogTimeTextView.setTextColor(viewHolder.defaultTimeColors);
					viewHolder.backlogContentTextView.setTextColor(viewHolder.defaultContentColors);
				}
			}
			// LocalDate.now().toString() is ISO yyyy-MM-dd, so on any other day every checkbox
			// ends up disabled, whichever branch ran above.
			if(!selectedDay.equals(LocalDate.now().toString())){
				viewHolder.backlogDetailCheckBox.setEnabled(false);
			}
			viewHolder.backlogTimeTextView.setText(backlogs.get(position).getTime());
			viewHolder.backlogContentTextView.setText(backlogs.get(position).getTitle());
			// The listener is replaced on every bind so it captures this position, not the one a
			// recycled view was first built for.
			viewHolder.backlogDetailCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {
					// The item's done flag is not changed here, so the row shows as done only
					// after the caller updates the list and refreshes.
					if (!backlogs.get(position).getDone() && NetUtils.isConnected(context)) {
						RequestParams requestParams = new RequestParams();
						requestParams.addQueryStringParameter("userId", userId + "");
						requestParams.addQueryStringParameter("backlogId", backlogs.get(position).getId() + "");
						new HttpUtils(context, handler).httpGet("api/SetBacklogDone", requestParams, BaseParseBean.class, 33, "backlogDone");
					}
				}
			});
		}
		return view;
	}
	/**
	 * 比较当前时间与设置的时间大小，返回false,代表设置的时间小于当前时间，即逾期了
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean compareNowTime(String backlogtime){
		// Both strings are parsed at minute resolution: an item at 10:00 checked at 10:00 gives 0
		// and counts as not passed, while at 10:01 it is 60000 ms past and counts as overdue.
		boolean result = false;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date backlogDate = null;
		Date nowDate = null;
		try {
			backlogDate = simpleDateFormat.parse(backlogtime);
			nowDate = simpleDateFormat.parse(getNowTime());
			long millisPastBacklog = nowDate.getTime() - backlogDate.getTime();
			if(millisPastBacklog <= 0){
				result = true;//在当前时间之后
			}else{
				result = false;//在当前时间之前，逾期了
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If either string fails to parse, result keeps its initial false, the same answer as an
		// overdue item.
		return result;
	}
	
	/**
	 * True only when every earlier row has passed. With rows at 08:00, 10:00 and 14:00 today and
	 * the time 09:30, row 1 qualifies because row 0 has passed, but row 2 does not because row 1
	 * is still ahead.
	 */
	private boolean isFirstUpcoming(int position) {
		for (int i = 0; i < position; i++) {
			if (compareNowTime(selectedDay + " " + backlogs.get(i).getTime())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the current local time in the yyyy-MM-dd HH:mm shape that compareNowTime parses.
	 */
	public String getNowTime(){
		Time time = new Time();
		time.setToNow();
		String year = thanTen(time.year);
		// Time.month is zero-based, so a month value of 0 becomes "01".
		String month = thanTen(time.month+1);
		String day = thanTen(time.monthDay);
		String hour = thanTen(time.hour);
		String minute = thanTen(time.minute);
		String nowTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
		return nowTime;
	}
	
	// 小于十 加0 ，大于10，转成String
	public String thanTen(int value) {
		String text = "";
		// For example 7 becomes "07" and 12 stays "12", keeping each field two digits wide to
		// match the parse pattern.
		if (value < 10) {
			text = "0" + value;
		}else {
			text = "" + value;
		}
		return text;
	}

	public class BacklogDetailViewHolder {

		public CheckBox backlogDetailCheckBox;

		public TextView backlogTimeTextView;

		public TextView backlogContentTextView;

		public ColorStateList defaultTimeColors;

		public ColorStateList defaultContentColors;

		public Drawable defaultBackground;

		public boolean defaultEnabled;

		public boolean defaultChecked;
	}
}
