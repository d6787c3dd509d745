/*
 * Shows a month calendar and the to-do items for one day, both loaded from the "api/Backlog"
 * endpoint. Each request goes through HttpUtils with a message code and a bundle key, and the
 * result comes back to the handler. Code 1 rebuilds the calendar and the list, code 44 refreshes
 * the list after a calendar tap, and code 33 fetches again for selectedDay. The fields
 * selectedDate (the month shown) and selectedDay (the day picked) drive what is requested.
 * onResume can move the calendar to a month or a message date read from shared preferences, and
 * removes those keys after use.
 */
package cn.com.pelberio.main.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.backlog.activity.RecommendedRecipesActivity;
import cn.com.pelberio.backlog.activity.StockDetailActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.calendar.CollapseCalendarView;
import cn.com.pelberio.core.widget.calendar.manager.CalendarManager;
import cn.com.pelberio.core.widget.customview.CustomListView;
import cn.com.pelberio.core.widget.customview.CustomRoundRectImageView;
import cn.com.pelberio.main.adapter.BacklogDetailAdapter;
import cn.com.pelberio.main.entity.BacklogBean;
import cn.com.pelberio.main.entity.BacklogDateBean;
import cn.com.pelberio.main.entity.BacklogParseBean;
import cn.com.pelberio.main.receiver.BacklogNotificationReceiver;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 首页之一：待办界面
 */
public class BacklogFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Static, so its value is shared by every instance of this fragment. It goes up once alarms
	 * are scheduled, so case 44 schedules alarms only while it is 0; after that, each case 44
	 * response writes false to the preference flag.
	 */
	private static int count = 0;
	// 是否第一次进入代办栏目
	private Boolean isFirstToSetAlarm;
	/**
	 * Read in initView with a default of -1, and sent as the userId query parameter on every
	 * request.
	 */
	private int userId;
	private BacklogDetailAdapter backlogDetailAdapter;
	private List<BacklogBean> backlogs;
	private CustomListView backlogDetailListView;
	private CollapseCalendarView calendarView;
	private View view;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean isForeground = false;
	/**
	 * LocalDate.toString gives a four-digit year and a two-digit month and day joined by hyphens;
	 * it is passed to the adapter and compared with selectedDate.
	 */
	private String selectedDay = LocalDate.now().toString();
	/**
	 * Filled only when a response has at least one date with a true status, and otherwise left as
	 * it was (null before any such response); it is handed to StockDetailActivity.
	 */
	private String[] stockDates;
	/**
	 * An empty value stands for today. onResume sets it without zero padding, as year-3-1; case 1
	 * splits it on "-" and Integer.parseInt reads "3" and "03" alike.
	 */
	private String selectedDate = "";

	/**
	 * msg.what is the code passed to httpGet, and the bundle key matches the key passed with it.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				BacklogParseBean backlogParseBean = (BacklogParseBean) bundle
						.get("SuccessInfo");
				boolean isInPackageTime = false;
				List<String> dateList = new ArrayList<String>();
				// isInPackageTime becomes true if any date has a true status; a null or empty list
				// leaves it false.
				if (backlogParseBean.getBusinessData().getDates() != null
						&& backlogParseBean.getBusinessData().getDates().size() != 0) {
					for (int i = 0; i < backlogParseBean.getBusinessData()
							.getDates().size(); i++) {
						if (backlogParseBean.getBusinessData().getDates()
								.get(i).getStatus()) {
							isInPackageTime = true;
							break;
						}
					}
				}

				// Every date's time is collected, whatever its status, and passed to the calendar.
				if (backlogParseBean.getBusinessData().getDates() != null)
					for (BacklogDateBean date : backlogParseBean.getBusinessData()
							.getDates())
						dateList.add(date.getTime());
				// 套餐生效期间
				if (isInPackageTime)
					stockDates = dateList.toArray(new String[dateList.size()]);
				// 未选择日期时默认今天
				if (selectedDate.equals(""))
					selectedDate = LocalDate.now().toString();

				// The calendar is rebuilt only when the response has dates; otherwise the one set
				// up by initView or onResume stays.
				String[] dateParts = selectedDate.split("-");
				if (dateList.size() != 0) {
					int year = Integer.parseInt(dateParts[0]);
					int month = Integer.parseInt(dateParts[1]);
					int day = Integer.parseInt(dateParts[2]);
					// maxDate is the month's length. For example, month 4 gives 30, and month 2
					// gives 29 when the year divides by 4, else 28.
					int maxDate = 0;
					switch (month) {
					case 1:
					case 3:
					case 5:
					case 7:
					case 8:
					case 10:
					case 12:
						maxDate = 31;
						break;
					case 2:
						if ((year % 4) == 0)
							maxDate = 29;
						else
							maxDate = 28;
						break;
					case 4:
					case 6:
					case 9:
					case 11:
						maxDate = 30;
						break;
					}
					// 初始化日历控件
					CalendarManager manager = new CalendarManager(new LocalDate(
							year, month, day), CalendarManager.State.MONTH,
							new LocalDate(year, month, 1), new LocalDate(year,
									month, maxDate), dateList);

					// The range runs from the first to the last day of the month, with the focus
					// on the selected day and dateList given as the dates to show.
					calendarView.init(manager);
				}
				// 初始化清单
				backlogs = backlogParseBean.getBusinessData()
						.getBacklogs();
				// 创建清单适配器
				backlogDetailAdapter = new BacklogDetailAdapter(
						getActivity(), backlogs, selectedDay, userId, handler);

				// The adapter is rebuilt with the new list and also gets the handler and
				// selectedDay.
				backlogDetailListView.setAdapter(backlogDetailAdapter);
				break;
			case 33:
				// The result goes through case 1, so the calendar is also rebuilt around
				// selectedDate.
				getNetData(selectedDay);
				break;
			case 44:
				BacklogParseBean changedBacklogParseBean = (BacklogParseBean) bundle
						.get("change_selected_day");
				backlogs = changedBacklogParseBean.getBusinessData().getBacklogs();

				// Alarms are set only on the first pass (count 0), when selectedDate equals
				// selectedDay, and only if the list is non-empty. The flag is written true and
				// then read back, and the alarms are set only if the read gives true.
				if (count == 0 && selectedDate.equals(selectedDay)
						&& backlogs.size() > 0) {
					try {
						SharedPreferencesUtils.remove(getActivity(),
								"isFirstToSetAlarm");
						SharedPreferencesUtils.put(getActivity(),
								"isFirstToSetAlarm", true);
					} catch (Exception e) {
						Log4jUtils
								.error(BacklogFragment.class.getSimpleName(),
										"错误详情：" + e.getMessage());
					}

					isFirstToSetAlarm = (Boolean) SharedPreferencesUtils.get(
							getActivity(), "isFirstToSetAlarm", false);

					if (isFirstToSetAlarm) {
						count++;
						setBacklogAlarms();
					}

				} else if (count > 0) {
					try {
						SharedPreferencesUtils.remove(getActivity(),
								"isFirstToSetAlarm");
						SharedPreferencesUtils.put(getActivity(),
								"isFirstToSetAlarm", false);
					} catch (Exception e) {
						Log4jUtils
								.error(BacklogFragment.class.getSimpleName(),
										"错误详情：" + e.getMessage());
					}
				}

				// 创建清单适配器
				backlogDetailAdapter = new BacklogDetailAdapter(
						getActivity(), backlogs, selectedDay, userId, handler);

				// The list view gets an adapter built on the newly picked day's items.
				backlogDetailListView.setAdapter(backlogDetailAdapter);
				break;

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.i(BacklogFragment.class.getSimpleName(), "打开待办");
		// The inflated view is kept across calls. On a later call it is detached from its old
		// parent, because Android does not allow a view that is still attached to be added to a
		// new parent.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_backlog, container, false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	public void initView() {
		// The value is cast to Integer; -1 is used when no user is stored.
		userId = (Integer) SharedPreferencesUtils.get(getActivity(), "userId", -1);
		// 初始化日历控件、待办清单等
		calendarView = (CollapseCalendarView) view
				.findViewById(R.id.calendarView);
		// 初始化日历控件
		CalendarManager manager = new CalendarManager(LocalDate
				.now(), CalendarManager.State.MONTH, LocalDate
				.parse(getFirstdayofThisMonth()), LocalDate
				.parse(getLastdayofThisMonth()));
		// The first calendar shows the current month with no marked dates, until case 1 replaces
		// it.
		calendarView.init(manager);
		// 日历日期选择事件
		CollapseCalendarView.OnDateSelect listener = new CollapseCalendarView.OnDateSelect() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onDateSelected(LocalDate date) {
				// selectedDay is updated before the request, so case 44 builds its adapter and
				// checks alarms against the new day. Without a network nothing is sent, but the
				// day still changes.
				selectedDay = date.toString();
				Log4jUtils.debug(BacklogFragment.class.getSimpleName(),
						"选择的日期是：" + selectedDay);
				// 如果检测到有网络，进行异步请求
				if (NetUtils.isConnected(getActivity())) {
					RequestParams requestParams = new RequestParams();
					requestParams.addQueryStringParameter("userId",
							userId + "");
					requestParams.addQueryStringParameter("date",
							date.toString());
					// The code 44 and the key "change_selected_day" send the response to the
					// handler's case 44.
					new HttpUtils(getActivity(), handler).httpGet(
							"api/Backlog", requestParams,
							BacklogParseBean.class, 44, "change_selected_day");
				}
			}
		};

		calendarView.setListener(listener);
		// 查看套餐信息
		CustomRoundRectImageView backlogRoundRectImageView = (CustomRoundRectImageView) view
				.findViewById(R.id.backlogRoundRectImageView);
		backlogRoundRectImageView.setOnClickListener(this);
		// 显示待办清单
		backlogDetailListView = (CustomListView) view
				.findViewById(R.id.backlogDetailListView);
		backlogDetailListView.setOnItemClickListener(this);

		// 回到今天事件
		ImageView backTodayImageView = (ImageView) view
				.findViewById(R.id.backTodayImageView);
		backTodayImageView.setOnClickListener(this);

		// The value of selectedDate is sent as it is; case 1 then treats an empty one as today
		// when it rebuilds the calendar.
		getNetData(selectedDate);
	}

	/**
	 * 为清单中的每个待办事项设置当天的提醒
	 */
	@SuppressLint("SimpleDateFormat")
	private void setBacklogAlarms() {
		// 遍历清单
		for (int i = 0; i < backlogs.size(); i++) {
			// A new Intent and PendingIntent are made for each item; the title goes in as the
			// message and the list index as the code.
			AlarmManager am = (AlarmManager) getActivity().getSystemService(
					Context.ALARM_SERVICE);
			Intent intent = new Intent(getActivity(),
					BacklogNotificationReceiver.class);
			intent.putExtra("message", backlogs.get(i).getTitle());
			intent.putExtra("code", i);
			// The request code i makes each item's PendingIntent distinct. With FLAG_UPDATE_CURRENT,
			// a later call with the same code returns the existing PendingIntent with its extras
			// replaced, and setting it again replaces the earlier alarm for that slot.
			PendingIntent pi = PendingIntent.getBroadcast(getActivity(), i,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// getTime is expected to hold hours and minutes, since only seconds are added; for
			// example "08:30" becomes "08:30:00". This is joined to today's date and parsed with
			// getDate's pattern.
			String alarmTimeString = backlogs.get(i).getTime() + ":00";
			Calendar c = Calendar.getInstance();

			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			String curDate = sdf.format(date);
			// 今天的提醒时间
			Date alarmDate = getDate(curDate + " " + alarmTimeString);
			c.setTime(alarmDate);
			// 设置Alarm把待办任务发送出去
			am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
		}
	}

	/**
	 * 获取当月第一天
	 */
	@SuppressLint("SimpleDateFormat")
	public String getFirstdayofThisMonth() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// The result is formatted as yyyy-MM-dd so that LocalDate.parse in initView can read it.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return dateFormater.format(cal.getTime());
	}

	/**
	 * 获取当月最后一天
	 */
	@SuppressLint("SimpleDateFormat")
	public String getLastdayofThisMonth() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// getActualMaximum gives the true length of the month, such as 30 for April or 29 for a
		// leap February.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
		return dateFormater.format(cal.getTime());
	}

	/**
	 * The code 1 and the key "SuccessInfo" send the response to case 1. Without a network the
	 * method does nothing.
	 */
	public void getNetData(String date) {

		// 检测网络状态
		if (NetUtils.isConnected(getActivity())) {
			// 请求待办数据
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId",
					userId + "");
			requestParams.addQueryStringParameter("date", date);
			new HttpUtils(getActivity(), handler).httpGet("api/Backlog",
					requestParams, BacklogParseBean.class,
					1, "SuccessInfo");
		}
	}

	@Override
	public void onResume() {
		isForeground = true;
		super.onResume();

		MobclickAgent.onPageStart("MainScreen");
		Integer selectedYear = (Integer) SharedPreferencesUtils.get(
				getActivity(), "selectedYear", -1);
		Integer selectedMonth = (Integer) SharedPreferencesUtils.get(
				getActivity(), "selectedMonth", -1);
		Integer infoId = (Integer) SharedPreferencesUtils.get(getActivity(),
				"unreadMsgId", -1);
		String infoTime = (String) SharedPreferencesUtils.get(getActivity(),
				"unreadMsgTime", "");
		// A stored year and month take priority; the message id and time are used only when both
		// year and month are missing. The keys are removed after use, so each jump happens once.
		if (selectedYear != -1 && selectedMonth != -1) {
			CalendarManager manager = getCalendarManager(selectedYear,
					selectedMonth, 1);
			if (manager != null)
				calendarView.init(manager);

			// The date is built without zero padding, for example year-3-1, and asks for the month
			// starting on its first day.
			selectedDate = selectedYear + "-" + selectedMonth + "-1";
			getNetData(selectedDate);
			try {
				SharedPreferencesUtils
						.remove(getActivity(), "selectedYear");
				SharedPreferencesUtils.remove(getActivity(),
						"selectedMonth");
			} catch (Exception e) {
				Log4jUtils.error(getActivity().getClass().getSimpleName(),
						"错误详情：" + e.getMessage());
			}

		} else if (infoId != -1 && infoTime != null && !infoTime.equals("")) {
			// infoTime must match "yyyy/MM/dd HH:mm:ss". Calendar.MONTH counts from zero, so 1 is
			// added to match LocalDate.
			Date date = getDate(infoTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			CalendarManager manager = getCalendarManager(year, month, day);
			if (manager != null)
				calendarView.init(manager);

			selectedDate = year + "-" + month + "-" + day;
			getNetData(selectedDate);
			try {
				SharedPreferencesUtils.remove(getActivity(),
						"unreadMsgId");
				SharedPreferencesUtils.remove(getActivity(),
						"unreadMsgTime");
			} catch (Exception e) {
				Log4jUtils.error(getActivity().getClass().getSimpleName(),
						"错误详情：" + e.getMessage());
			}
		}
	}

	@Override
	public void onPause() {
		// The flag is cleared before the superclass's onPause runs, mirroring onResume.
		isForeground = false;
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * 获取每个月日历
	 */
	public CalendarManager getCalendarManager(int curYear, int curMonth,
			int curDay) {
		// The same month-length switch as case 1, but no dates are marked. A month outside 1 to 12
		// matches no case, and manager stays null.
		CalendarManager manager = null;
		// 不同月初始化日历
		switch (curMonth) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			manager = new CalendarManager(
					new LocalDate(curYear, curMonth, curDay),
					CalendarManager.State.MONTH,
					// 年、月、日
					new LocalDate(curYear, curMonth, 1), new LocalDate(curYear,
							curMonth, 31));

			break;
		case 2:
			if ((curYear % 4) == 0)
				manager = new CalendarManager(new LocalDate(curYear, curMonth,
						curDay), CalendarManager.State.MONTH, new LocalDate(
						curYear, curMonth, 1), new LocalDate(curYear, curMonth,
						29));
			else
				manager = new CalendarManager(new LocalDate(curYear, curMonth,
						curDay), CalendarManager.State.MONTH, new LocalDate(
						curYear, curMonth, 1), new LocalDate(curYear, curMonth,
						28));
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			manager = new CalendarManager(new LocalDate(curYear, curMonth,
					curDay), CalendarManager.State.MONTH, new LocalDate(curYear,
					curMonth, 1), new LocalDate(curYear, curMonth, 30));

			break;
		}

		// The calendar is initialised here, so the callers' own init calls repeat it with the same
		// manager.
		calendarView.init(manager);
		return manager;
	}

	@SuppressLint("SimpleDateFormat")
	public Date getDate(String str) {
		// Returns null when str does not match the pattern, after logging the error.
		Date date = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			date = formatter.parse(str);

		} catch (Exception e) {
			Log4jUtils.error(getActivity().getClass().getSimpleName(),
					"错误详情：" + e.getMessage());
		}

		return date;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.backlogRoundRectImageView:
			// 启动新界面,显示套餐信息
			intent.setClass(getActivity(), StockDetailActivity.class);
			// stockDates is null until a response with an active date has arrived.
			intent.putExtra("dates", stockDates);
			startActivity(intent);
			break;
		case R.id.backTodayImageView:
			// This resets to today, then initView finds the views again, rebuilds the current
			// month's calendar, sets the listeners again and fetches again.
			selectedDate = "";
			selectedDay = LocalDate.now().toString();
			initView();
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.backlogDetailListView:
			// Only items whose recommend flag is true open the recipes screen. The key is read
			// from the row's third child, which must be a TextView inside a RelativeLayout row.
			if (backlogs.get(position).getRecommend()) {
				Intent intent = new Intent(getActivity(),
						RecommendedRecipesActivity.class);
				String recipesKey = ((TextView) ((RelativeLayout) view)
						.getChildAt(2)).getText().toString();
				intent.putExtra("recipesKey", recipesKey);
				getActivity().startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
