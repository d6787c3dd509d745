/*
 * Shows a user's blood-glucose readings full screen in landscape on a combined chart, with four
 * tabs: one day, two days, all readings, and up to seven overlaid periods. A tab change or a
 * resume stores the mode in type and calls getBloodInfoData, which requests api/BloodInfo with
 * userId and type and passes along the handler, message code 1 and key SuccessInfo. handleMessage
 * reads the current type to pick the reply bean and stores the readings in bloodInfos or
 * bloodInfoSuperimposition. It then draws them through setContentViewByNetData or
 * showSuperimpositionChart. Both drawing paths rerun initChat, map each reading's clock time onto
 * a fixed grid of x labels, and update the newest-value header and the trend arrow.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.customview.CustomMarkerView;
import cn.com.pelberio.core.widget.title.ITitle;
import cn.com.pelberio.core.widget.title.TitleCustom;
import cn.com.pelberio.homepage.entity.FullScreenDataParseBean;
import cn.com.pelberio.homepage.entity.FullScreenSuperimpositionDataBean;
import cn.com.pelberio.homepage.entity.FullScreenSuperimpositionDataParseBean;
import cn.com.pelberio.homepage.entity.FullScrrenBloodInfoBean;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as its own click listener for the shrink button and as its own listener for the tab
 * group; both are wired in initView.
 */
public class FullScreenChartActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Current display mode, as set in onCheckedChanged: 0 one day, 1 two days, 2 all readings, 3
	 * overlay. It is sent with each request and read again by handleMessage when the reply
	 * arrives, so a reply is interpreted under whichever tab is selected at that moment.
	 */
	private int type = 0;
	/** 缩小按钮 */
	private ImageView narrowImageView;
	/** 血糖曲线图 */
	private CombinedChart bloodSugarCombinedChart;
	/** 最新血糖的采集时间 */
	private TextView fullScreenNewestBloodSugarTimeTextView;
	/** 最新血糖值 */
	private TextView newestBloodSugarTextView;
	/** 血糖曲线变动趋势 */
	private ImageView trendImageView;
	/** 顶部数据范围切换按钮组 */
	private RadioGroup tabRadioGroup;
	/**
	 * Readings from the latest reply for modes 0–2. setContentViewByNetData sorts this list in
	 * place and, in mode 2, removes same-minute duplicates from it, so afterwards it no longer
	 * matches the reply as received.
	 */
	private List<FullScrrenBloodInfoBean> bloodInfos;
	/**
	 * One list per overlaid period. showSuperimpositionChart draws at most the first seven.
	 */
	private List<FullScreenSuperimpositionDataBean>[] bloodInfoSuperimposition;
	/**
	 * Created with the no-argument constructor, so it delivers on the looper of the thread that
	 * constructs the activity, which is the main thread; that is what lets handleMessage touch the
	 * views directly.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Only message code 1, the code getBloodInfoData passes with each request, is handled;
			// any other code is ignored.
			switch (msg.what) {
			case 1:
				switch (type) {
				case 0:
				case 1:
				case 2:
					// instanceof is false for null, so a missing payload, or a bean of the wrong
					// class for the current mode, leaves the screen unchanged.
					if (!(bundle.get("SuccessInfo") instanceof FullScreenDataParseBean)) {
						break;
					}
					FullScreenDataParseBean fullScreenDataParseBean = (FullScreenDataParseBean) bundle.get("SuccessInfo");
					bloodInfos = fullScreenDataParseBean.getBusinessData().getBloodInfo();
					// With no readings the header falls back to an empty time and 0.0, and the
					// arrow is hidden. The chart itself is left as it was, which after a tab
					// change is the chart cleared in onCheckedChanged.
					if (bloodInfos != null && bloodInfos.size() > 0) {
						trendImageView.setVisibility(View.VISIBLE);
						setContentViewByNetData(type);
					} else {
						fullScreenNewestBloodSugarTimeTextView.setText("");
						newestBloodSugarTextView.setText("0.0");
						trendImageView.setVisibility(View.INVISIBLE);
					}
					break;
				case 3:
					if (!(bundle.get("SuccessInfo") instanceof FullScreenSuperimpositionDataParseBean)) {
						break;
					}
					FullScreenSuperimpositionDataParseBean fullScreenSuperimpositionDataParseBean = (FullScreenSuperimpositionDataParseBean) bundle.get("SuccessInfo");
					bloodInfoSuperimposition = fullScreenSuperimpositionDataParseBean.getBusinessData().getCompareBloodList();
					// A non-empty array can still hold only empty lists. showSuperimpositionChart
					// then finds no newest list and leaves the header text as it was, although the
					// arrow has just been made visible here.
					if (bloodInfoSuperimposition.length > 0) {
						trendImageView.setVisibility(View.VISIBLE);
						showSuperimpositionChart();
					} else {
						fullScreenNewestBloodSugarTimeTextView.setText("");
						newestBloodSugarTextView.setText("0.0");
						trendImageView.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
				}
			default:
				break;
			}
		}

	};

	private int userId;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(FullScreenChartActivity.class.getSimpleName(), "打开血糖图表全屏页面");
		setContentView(R.layout.activity_full_screen_chart);
		// Stored user id, defaulting to -1 when none is saved; it is read once here and sent as
		// the userId parameter of every request.
		userId = (Integer) SharedPreferencesUtils.get(this, "userId", -1);
	}

	/**
	 * onResume and onConfigurationChanged both call this, so each resume or switch to landscape
	 * rebinds the listeners, restyles the chart and issues a fresh request; the chart is redrawn
	 * only when the reply reaches the handler.
	 */
	@Override
	public void initView() {
		narrowImageView = (ImageView) findViewById(R.id.narrowImageView);
		narrowImageView.setOnClickListener(this);
		fullScreenNewestBloodSugarTimeTextView = (TextView) findViewById(R.id.fullScreenNewestBloodSugarTimeTextView);
		newestBloodSugarTextView = (TextView) findViewById(R.id.fullScreenNewestBloodSugarTextView);
		trendImageView = (ImageView) findViewById(R.id.fullScreenTrendImageView);
		bloodSugarCombinedChart = (CombinedChart) findViewById(R.id.fullScreenBloodSugarCombinedChart);
		tabRadioGroup = (RadioGroup) findViewById(R.id.tabRadioGroup);
		tabRadioGroup.setOnCheckedChangeListener(this);
		initChat();
		// The orientation is requested only when a different one was requested before, so repeated
		// initView calls do not request landscape again.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
		}
		// Uses the stored type, so after a resume the last chosen mode is fetched again rather
		// than mode 0.
		getBloodInfoData(type);

	}

	/**
	 * Resets the chart to its base look: no description, a white grid, vertical zoom off, the
	 * default marker, an x axis at the bottom and a hidden right axis. The left axis is disabled
	 * but holds five limit lines, at 25.0, 11.1, 7.8, 6.1 and 3.9, with its maximum pinned at 12.
	 * Every drawing path calls this first, so the maximum returns to 12 on each redraw and only a
	 * reading above 12 lifts it again through resetAxisMaxValue.
	 */
	@SuppressLint("NewApi")
	private void initChat() {
		bloodSugarCombinedChart.setNoDataText("暂无可显示的数据");
		bloodSugarCombinedChart.setNoDataTextDescription("");
		bloodSugarCombinedChart.setDescription("");
		bloodSugarCombinedChart.setGridBackgroundColor(Color.WHITE);
		bloodSugarCombinedChart.setScaleYEnabled(false);
		// view that is rendered as a MarkerView inside the chart for the
		// selected value and highlighted
		CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view, bloodSugarCombinedChart);
		// set the marker to the chart
		bloodSugarCombinedChart.setMarkerView(mv);
		XAxis xAxis = bloodSugarCombinedChart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxisPosition.BOTTOM);
		// Each call loads these fonts from the assets again. The light face styles the x labels
		// and the regular face styles the limit-line labels.
		Typeface mTfLight = Typeface.createFromAsset(this.getAssets(), "OpenSans-Light.ttf");
		xAxis.setTypeface(mTfLight);
		xAxis.setTextSize(12f);
		xAxis.setTextColor(this.getResources().getColor(R.color.light_gray));
		xAxis.setAxisLineColor(this.getResources().getColor(R.color.glucose_limit_green));
		xAxis.setAvoidFirstLastClipping(true);
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
		// Limit lines are built from 25.0 down to 3.9, each labelled with its own value: pink for
		// the two highest, green for the middle pair and blue for the lowest.
		LimitLine upperLimitLine = new LimitLine(25.0f, "25.0");
		upperLimitLine.setLineWidth(0.5f);
		upperLimitLine.setLineColor(this.getResources().getColor(R.color.glucose_pink));
		upperLimitLine.setLabelPosition(LimitLabelPosition.LEFT_TOP);
		upperLimitLine.setTextSize(7f);
		upperLimitLine.setTypeface(tf);
		upperLimitLine.setTextColor(this.getResources().getColor(R.color.glucose_pink));
		LimitLine limitLine1 = new LimitLine(11.1f, "11.1");
		limitLine1.setLineWidth(0.5f);
		limitLine1.setLineColor(this.getResources().getColor(R.color.glucose_pink));
		limitLine1.setLabelPosition(LimitLabelPosition.LEFT_TOP);
		limitLine1.setTextSize(7f);
		limitLine1.setTextColor(this.getResources().getColor(R.color.glucose_pink));
		limitLine1.setTypeface(tf);
		LimitLine limitLine2 = new LimitLine(7.8f, "7.8");
		limitLine2.setLineWidth(0.5f);
		limitLine2.setLineColor(this.getResources().getColor(R.color.glucose_limit_green));
		limitLine2.setLabelPosition(LimitLabelPosition.LEFT_TOP);
		limitLine2.setTextSize(7f);
		limitLine2.setTextColor(this.getResources().getColor(R.color.glucose_limit_green));
		limitLine2.setTypeface(tf);
		LimitLine limitLine3 = new LimitLine(6.1f, "6.1");
		limitLine3.setLineWidth(0.5f);
		limitLine3.setLineColor(this.getResources().getColor(R.color.glucose_limit_green));
		limitLine3.setLabelPosition(LimitLabelPosition.LEFT_TOP);
		limitLine3.setTextSize(7f);
		limitLine3.setTextColor(this.getResources().getColor(R.color.glucose_limit_green));
		limitLine3.setTypeface(tf);
		LimitLine lowerLimitLine = new LimitLine(3.9f, "3.9");
		lowerLimitLine.setLineWidth(0.5f);
		lowerLimitLine.setLineColor(this.getResources().getColor(R.color.glucose_blue));
		lowerLimitLine.setLabelPosition(LimitLabelPosition.LEFT_TOP);
		lowerLimitLine.setTextSize(7f);
		lowerLimitLine.setTextColor(this.getResources().getColor(R.color.glucose_blue));
		lowerLimitLine.setTypeface(tf);
		YAxis leftAxis = bloodSugarCombinedChart.getAxisLeft();
		// Clearing first matters because initChat runs on every redraw; without it each call would
		// stack another copy of the five lines.
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(upperLimitLine);
		leftAxis.addLimitLine(limitLine1);
		leftAxis.addLimitLine(limitLine2);
		leftAxis.addLimitLine(limitLine3);
		leftAxis.addLimitLine(lowerLimitLine);
		// Pins the top of the scale at 12. The drawing code calls resetAxisMaxValue for any
		// reading above 12, which returns the axis to automatic scaling so the point is not cut
		// off.
		leftAxis.setAxisMaxValue(12f);
		leftAxis.setEnabled(false);
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisLineColor(this.getResources().getColor(android.R.color.transparent));
		YAxis rightAxis = bloodSugarCombinedChart.getAxisRight();
		rightAxis.setEnabled(false);
	}

	/** 对请求下来的数据按时间进行排序 */
	public static void sortBloodInfoMethod(List<FullScrrenBloodInfoBean> list) {
		// Sorts in place by comparing the time strings as text. This gives time order only while
		// every time uses the same fixed-width layout with the year first. Collections.sort is
		// stable, so equal times keep their order. Afterwards every reading is printed to standard
		// output.
		Collections.sort(list, new Comparator<Object>() {

			@Override
			public int compare(Object lhs, Object rhs) {
				FullScrrenBloodInfoBean bloodData1 = (FullScrrenBloodInfoBean) lhs;
				FullScrrenBloodInfoBean bloodData2 = (FullScrrenBloodInfoBean) rhs;
				return bloodData1.getTime().compareTo(bloodData2.getTime());
			}
		});
		System.out.println("/////////////排序之后///////////////");
		for (int i = 0; i < list.size(); i++) {
			FullScrrenBloodInfoBean bloodData = list.get(i);
			System.out.println("bloodData.time=" + bloodData.getTime() + ",glucose=" + bloodData.getGlucose());
		}
	}

	/**
	 * Draws the chart for modes 0–2 from bloodInfos, which must not be empty, as handleMessage
	 * ensures. It sorts the readings, fills the header, picks a trend arrow and builds the x
	 * labels and entries for the chosen mode. It then installs one line set, or, when there are
	 * more entries than labels, shows an error text and returns without replacing the chart data.
	 */
	private void setContentViewByNetData(int type) {
		sortBloodInfoMethod(bloodInfos);
		// The slice runs from index 5 to five characters past the space, keeping month-day and
		// hour:minute; a time laid out as yyyy-MM-dd HH:mm:ss yields MM-dd HH:mm. With no space in
		// the text the end index becomes 5 and the header is empty.
		String newestTime = bloodInfos.get(bloodInfos.size() - 1).getTime()
				.substring(5, bloodInfos.get(bloodInfos.size() - 1).getTime().indexOf(" ") + 6);
		fullScreenNewestBloodSugarTimeTextView.setText(newestTime);
		newestBloodSugarTextView.setText(bloodInfos.get(bloodInfos.size() - 1).getGlucose() + "");
		float pre;
		float last;
		// With four readings or fewer the trend spans the whole list; otherwise it runs from the
		// fourth-from-last reading to the newest. For 5.0, 5.2, 5.6, 6.3, 6.4 it takes 5.2 and
		// 6.4.
		switch (bloodInfos.size()) {
		case 1:
		case 2:
		case 3:
		case 4:
			pre = bloodInfos.get(0).getGlucose();
			last = bloodInfos.get(bloodInfos.size() - 1).getGlucose();
			break;
		default:
			pre = bloodInfos.get(bloodInfos.size() - 4).getGlucose();
			last = bloodInfos.get(bloodInfos.size() - 1).getGlucose();
			break;
		}
		// The change is bucketed: above 0.5 is sharp up, above 0.1 up to 0.5 is up, from -0.1 to
		// 0.1 inclusive is level, between -0.5 and -0.1 is down, and -0.5 or lower is sharp down.
		// The example above gives 1.2, sharp up, and a single reading gives 0, level. The
		// difference is float arithmetic compared with double constants, so a change meant to be
		// exactly 0.1 or 0.5 can fall just to either side.
		float glucoseChange = last - pre;
		if (glucoseChange <= 0.5 && glucoseChange > 0.1) {
			trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_up));
		} else if (glucoseChange > 0.5) {
			trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_sharp_up));
		} else if (glucoseChange <= -0.5) {
			trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_sharp_down));
		} else if (glucoseChange > -0.5 && glucoseChange < -0.1) {
			trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_down));
		} else if (glucoseChange >= -0.1 && glucoseChange <= 0.1) { // 变成一样
			trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_equal));
		}
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		switch (type) {
		case 0:
			/** 1日 */
			initChat();
			// Each mode gives its marker a different last argument: 0 here, 1 for two days and 3
			// for overlay, while the all-readings mode uses the constructor without one.
			CustomMarkerView oneDayMarkerView = new CustomMarkerView(this, R.layout.custom_marker_view, bloodSugarCombinedChart, 0);
			bloodSugarCombinedChart.setMarkerView(oneDayMarkerView);
			xValues = new ArrayList<String>();
			yValues = new ArrayList<Entry>();
			// Builds a one-day grid of 480 labels, twenty per hour at three-minute steps. The
			// first inner loop gives minutes 00, 03, 06 and 09, and the second gives 12 to 57.
			// Hours below 10 get a leading zero, so labels read like 07:09 and 13:42, the same
			// HH:mm shape that computeInfoIndex cuts from each reading.
			for (int j = 0; j < 10; j++) {
				for (int i = 0; i < 10; i += 3) {
					xValues.add("0" + j + ":" + "0" + i);
				}
				for (int i = 12; i < 58; i += 3) {
					xValues.add("0" + j + ":" + i);
				}
			}
			for (int j = 10; j < 24; j++) {
				for (int i = 0; i < 10; i += 3) {
					xValues.add(j + ":" + "0" + i);
				}
				for (int i = 12; i < 58; i += 3) {
					xValues.add(j + ":" + i);
				}
			}
			// Readings that match no label (slot -1) are skipped. Several readings can land on one
			// slot, so the entry count can exceed 480 and trigger the error branch below.
			for (int i = 0; i < bloodInfos.size(); i++) {
				int slot = computeInfoIndex(xValues, bloodInfos.get(i));
				if (slot != -1) {
					yValues.add(new Entry(bloodInfos.get(i).getGlucose(), slot));
				}
				// Any reading above 12 restores automatic scaling on the left axis so the point is
				// not cut off by the pinned maximum.
				if (bloodInfos.get(i).getGlucose() > 12) {
					bloodSugarCombinedChart.getAxisLeft().resetAxisMaxValue();
				}

			}
			break;
		case 1:
			/** 2日 */
			initChat();
			CustomMarkerView twoDayMarkerView = new CustomMarkerView(this, R.layout.custom_marker_view, bloodSugarCombinedChart, 1);
			bloodSugarCombinedChart.setMarkerView(twoDayMarkerView);
			xValues = new ArrayList<String>();
			yValues = new ArrayList<Entry>();
			// Today's month and day, then yesterday's, after Calendar steps back one day across
			// any month or year boundary. MONTH is zero-based, hence the +1.
			Calendar calendar = Calendar.getInstance();
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			int preMonth = calendar.get(Calendar.MONTH) + 1;
			int preDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Builds two copies of the one-day grid, 960 labels in all. The first label of each
			// day, normally 00:00, is replaced by that day's date as month/day, with the day
			// padded to two digits and the month left unpadded.
			for (int j = 0; j < 10; j++) {
				for (int i = 0; i < 10; i += 3) {
					if (i == 0 && j == 0) {
						if (preDay >= 10) {
							xValues.add(preMonth + "/" + preDay);
						} else {
							xValues.add(preMonth + "/0" + preDay);
						}

					} else {
						xValues.add("0" + j + ":" + "0" + i);
					}
				}
				for (int i = 12; i < 58; i += 3) {
					xValues.add("0" + j + ":" + i);
				}
			}
			for (int j = 10; j < 24; j++) {
				for (int i = 0; i < 10; i += 3) {
					xValues.add(j + ":" + "0" + i);
				}
				for (int i = 12; i < 58; i += 3) {
					xValues.add(j + ":" + i);
				}
			}
			for (int j = 0; j < 10; j++) {
				for (int i = 0; i < 10; i += 3) {
					if (i == 0 && j == 0) {
						if (day >= 10) {
							xValues.add(month + "/" + day);
						} else {
							xValues.add(month + "/0" + day);
						}
					} else {
						xValues.add("0" + j + ":" + "0" + i);
					}
				}
				for (int i = 12; i < 58; i += 3) {
					xValues.add("0" + j + ":" + i);
				}
			}
			for (int j = 10; j < 24; j++) {
				for (int i = 0; i < 10; i += 3) {
					xValues.add(j + ":" + "0" + i);
				}
				for (int i = 12; i < 58; i += 3) {
					xValues.add(j + ":" + i);
				}
			}
			// computeInfoIndex returns the first matching label, and the two halves repeat the
			// same times, so the slot normally falls in the first day. A reading from today is
			// then moved 480 places to the same time in the second half.
			for (int i = 0; i < bloodInfos.size(); i++) {
				int slot = computeInfoIndex(xValues, bloodInfos.get(i));
				String preCompareDate = "";
				String compareDate = "";
				// The date texts to look for are chosen from preDay alone. Both are unpadded when
				// preDay is 10 or more and both are padded when preDay + 1 is below 10. When
				// preDay is 9, yesterday is padded and today is not, e.g. M/09 and M/10. A reading
				// is kept only if its time text contains one of them, and yesterday is tried
				// first.
				if (preDay >= 10 && preDay + 1 >= 10) {
					preCompareDate = preMonth + "/" + preDay;
					compareDate = month + "/" + day;
				} else if (preDay < 10 && preDay + 1 < 10) {
					preCompareDate = preMonth + "/0" + preDay;
					compareDate = month + "/0" + day;
				} else if (preDay < 10 && preDay + 1 == 10) {
					preCompareDate = preMonth + "/0" + preDay;
					compareDate = month + "/" + day;
				}
				if (slot != -1 && bloodInfos.get(i).getTime().contains(preCompareDate)) {
					yValues.add(new Entry(bloodInfos.get(i).getGlucose(), slot));
				} else if (slot != -1 && bloodInfos.get(i).getTime().contains(compareDate)) {
					yValues.add(new Entry(bloodInfos.get(i).getGlucose(), slot + 480));
				}
				if (bloodInfos.get(i).getGlucose() > 12) {
					bloodSugarCombinedChart.getAxisLeft().resetAxisMaxValue();
				}
			}
			break;
		case 2:
			/** 全部 */
			initChat();
			// 对x轴相同时间的血糖只保留1个
			for (int i = 0; i < bloodInfos.size() - 1; i++) {
				// Compares readings up to five characters past the space, that is, date plus
				// minute, and keeps the earliest of each group in the sorted list. The inner loop
				// runs from the end down to i + 1, so a removal only shifts entries that have
				// already been checked.
				for (int j = bloodInfos.size() - 1; j > i; j--) {
					String timeI = bloodInfos.get(i).getTime().substring(0, bloodInfos.get(i).getTime().indexOf(" ") + 6);
					String timeJ = bloodInfos.get(j).getTime().substring(0, bloodInfos.get(j).getTime().indexOf(" ") + 6);
					if (timeI.equals(timeJ)) {
						bloodInfos.remove(j);
					}
				}
			}
			CustomMarkerView allMarkerView = new CustomMarkerView(this, R.layout.custom_marker_view, bloodSugarCombinedChart);
			bloodSugarCombinedChart.setMarkerView(allMarkerView);
			xValues = new ArrayList<String>();
			yValues = new ArrayList<Entry>();
			// In this mode the labels are the readings' own MM-dd HH:mm texts, in order. count
			// tracks readings whose label already exists, so i - count is always the index of the
			// most recently added label. With labels A and B and a third reading reusing a label,
			// count becomes 1 and that entry goes to x 1.
			int count = 0;
			for (int i = 0; i < bloodInfos.size(); i++) {
				String bloodCollectionTime = bloodInfos.get(i).getTime()
						.substring(5, bloodInfos.get(i).getTime().indexOf(" ") + 6);
				if (!xValues.contains(bloodCollectionTime)) {
					xValues.add(bloodCollectionTime);
				} else {
					count++;
				}
				float glucose = bloodInfos.get(i).getGlucose();
				yValues.add(new Entry(glucose, i - count));
				if (glucose > 12) {
					bloodSugarCombinedChart.getAxisLeft().resetAxisMaxValue();
				}
			}
			break;
		default:
			break;
		}
		LineData lineData = new LineData();
		// A line is added only when there are entries and no more entries than labels. Too many
		// entries set the error text and return before setData, so the chart keeps the data it
		// held; with no entries the chart receives the labels alone.
		if (yValues.size() != 0 && yValues.size() <= xValues.size()) {
			LineDataSet dataSet1 = new LineDataSet(yValues, "血糖曲线");// 血糖曲线
			dataSet1.setColor(getResources().getColor(R.color.glucose_green));
			dataSet1.setLineWidth(1.5f);
			dataSet1.setDrawCircles(false);
			dataSet1.setDrawCubic(true);
			dataSet1.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet1.setCubicIntensity(0.08f);
			dataSet1.setDrawValues(false);
			lineData.addDataSet(dataSet1);
		} else if (yValues.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		CombinedData combinedData = new CombinedData(xValues);
		// 有血糖曲线时才设置曲线数据
		if (lineData.getDataSetCount() != 0) {
			combinedData.setData(lineData);
		}
		bloodSugarCombinedChart.setData(combinedData);
		bloodSugarCombinedChart.invalidate();

	}

	/** 对请求下来的数据按时间进行排序 */
	public static void sortSuperimpositionBloodInfoMethod(List<FullScreenSuperimpositionDataBean> list) {
		// Applies the same in-place text ordering and printing as sortBloodInfoMethod, for the
		// overlay bean.
		Collections.sort(list, new Comparator<Object>() {

			@Override
			public int compare(Object lhs, Object rhs) {
				FullScreenSuperimpositionDataBean bloodData1 = (FullScreenSuperimpositionDataBean) lhs;
				FullScreenSuperimpositionDataBean bloodData2 = (FullScreenSuperimpositionDataBean) rhs;
				return bloodData1.getTime().compareTo(bloodData2.getTime());
			}
		});
		System.out.println("/////////////排序之后///////////////");
		for (int i = 0; i < list.size(); i++) {
			FullScreenSuperimpositionDataBean bloodData = list.get(i);
			System.out.println("bloodData.time=" + bloodData.getTime() + ",glucose=" + bloodData.getGlucose());
		}
	}

	/**
	 * Draws mode 3: one shared one-day grid of 480 labels with up to seven lines, one per list,
	 * each in a fixed colour and named after the month-day of its last plotted reading. Each list
	 * is sorted and cleared of same-minute duplicates in place. The chosen newest list feeds the
	 * header and trend arrow under the rules used by setContentViewByNetData. The first line with
	 * more entries than labels stops drawing with the error text, dropping any lines already
	 * built.
	 */
	private void showSuperimpositionChart() {
		initChat();
		CustomMarkerView markerView = new CustomMarkerView(this, R.layout.custom_marker_view, bloodSugarCombinedChart, 3);
		bloodSugarCombinedChart.setMarkerView(markerView);
		// 坐标轴
		ArrayList<String> xValues = new ArrayList<String>();
		// Uses the same 480-label grid as mode 0, without date labels, because every overlaid list
		// is placed by clock time alone.
		for (int j = 0; j < 10; j++) {
			for (int i = 0; i < 10; i += 3) {
				xValues.add("0" + j + ":" + "0" + i);
			}
			for (int i = 12; i < 58; i += 3) {
				xValues.add("0" + j + ":" + i);
			}
		}
		for (int j = 10; j < 24; j++) {
			for (int i = 0; i < 10; i += 3) {
				xValues.add(j + ":" + "0" + i);
			}
			for (int i = 12; i < 58; i += 3) {
				xValues.add(j + ":" + i);
			}
		}
		// 值
		ArrayList<Entry> yValue1 = new ArrayList<Entry>();
		String valueLabel1 = "";
		ArrayList<Entry> yValue2 = new ArrayList<Entry>();
		String valueLabel2 = "";
		ArrayList<Entry> yValue3 = new ArrayList<Entry>();
		String valueLabel3 = "";
		ArrayList<Entry> yValue4 = new ArrayList<Entry>();
		String valueLabel4 = "";
		ArrayList<Entry> yValue5 = new ArrayList<Entry>();
		String valueLabel5 = "";
		ArrayList<Entry> yValue6 = new ArrayList<Entry>();
		String valueLabel6 = "";
		ArrayList<Entry> yValue7 = new ArrayList<Entry>();
		String valueLabel7 = "";
		// The header shows the last list if that list has readings. Otherwise it shows a non-empty
		// list at an index below length − 1 whose next list is empty; the last such list wins.
		int newestIndex = -1; // 最新一天的值所在list的小标
		// With three lists sized 4, 0, 0, list 0 is non-empty and followed by an empty one, so
		// newestIndex is 0. With sizes 4, 3, 5 only the last list qualifies, giving 2. With all
		// lists empty it stays -1 and the header is not touched.
		for (int i = 0; i < bloodInfoSuperimposition.length; i++) {
			if (i == bloodInfoSuperimposition.length - 1 && bloodInfoSuperimposition[i].size() != 0) {
				newestIndex = i;
			} else if (i < bloodInfoSuperimposition.length - 1 && bloodInfoSuperimposition[i].size() != 0
					&& bloodInfoSuperimposition[i + 1].size() == 0) {
				newestIndex = i;
			}
		}
		// 对血糖点分组
		for (int i = 0; i < bloodInfoSuperimposition.length; i++) {
			List<FullScreenSuperimpositionDataBean> list = bloodInfoSuperimposition[i];
			// 对数据进行按时间进行排序
			sortSuperimpositionBloodInfoMethod(list);
			// 对x轴相同时间的血糖只保留1个
			for (int l = 0; l < list.size() - 1; l++) {
				// The same backwards duplicate removal as mode 2, applied to each list, so the
				// header below reads the list after its duplicates are gone.
				for (int m = list.size() - 1; m > l; m--) {
					String timeL = list.get(l).getTime().substring(0, list.get(l).getTime().indexOf(" ") + 6);
					String timeM = list.get(m).getTime().substring(0, list.get(m).getTime().indexOf(" ") + 6);
					if (timeL.equals(timeM)) {
						list.remove(m);
					}
				}
			}
			// The newest list is non-empty by construction, so its last element is in range. The
			// trend uses the same four-reading window and thresholds as setContentViewByNetData.
			if (i == newestIndex) {
				String newestTime = list.get(list.size() - 1).getTime()
						.substring(5, list.get(list.size() - 1).getTime().indexOf(" ") + 6);
				fullScreenNewestBloodSugarTimeTextView.setText(newestTime);
				newestBloodSugarTextView.setText(list.get(list.size() - 1).getGlucose() + "");
				float pre;
				float last;
				switch (list.size()) {
				case 1:
				case 2:
				case 3:
				case 4:
					pre = list.get(0).getGlucose();
					last = list.get(list.size() - 1).getGlucose();
					break;
				default:
					pre = list.get(list.size() - 4).getGlucose();
					last = list.get(list.size() - 1).getGlucose();
					break;
				}
				float glucoseChange = last - pre;
				if (glucoseChange <= 0.5 && glucoseChange > 0.1) {
					trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_up));
				} else if (glucoseChange > 0.5) {
					trendImageView
							.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_sharp_up));
				} else if (glucoseChange <= -0.5) {
					trendImageView
							.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_sharp_down));
				} else if (glucoseChange > -0.5 && glucoseChange < -0.1) {
					trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_down));
				} else if (glucoseChange >= -0.1 && glucoseChange <= 0.1) { // 变成一样
					trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_blood_sugar_equal));
				}
			}
			for (int j = 0; j < list.size(); j++) {
				FullScreenSuperimpositionDataBean fullScreenSuperimpositionData = list.get(j);
				// This check comes before the slot lookup and the choice of list, so a reading
				// above 12 in any list restores automatic scaling, even if that reading is not
				// plotted.
				if (fullScreenSuperimpositionData.getGlucose() > 12) {
					bloodSugarCombinedChart.getAxisLeft().resetAxisMaxValue();
				}
				int slot = computeSuperimpositionIndex(xValues, fullScreenSuperimpositionData);
				if (slot != -1) {
					// The list index is passed as each entry's data object. The legend label is
					// overwritten on every plotted reading and ends as the slice from index 5 up
					// to the space of the list's latest plotted reading, e.g. MM-dd for a
					// yyyy-MM-dd time.
					switch (i) {
					case 0:
						yValue1.add(new Entry(list.get(j).getGlucose(), slot, 0));
						valueLabel1 = fullScreenSuperimpositionData.getTime().substring(5,
								fullScreenSuperimpositionData.getTime().indexOf(" "));
						break;
					case 1:
						yValue2.add(new Entry(list.get(j).getGlucose(), slot, 1));
						valueLabel2 = fullScreenSuperimpositionData.getTime().substring(5,
								fullScreenSuperimpositionData.getTime().indexOf(" "));
						break;
					case 2:
						yValue3.add(new Entry(list.get(j).getGlucose(), slot, 2));
						valueLabel3 = fullScreenSuperimpositionData.getTime().substring(5,
								fullScreenSuperimpositionData.getTime().indexOf(" "));
						break;
					case 3:
						yValue4.add(new Entry(list.get(j).getGlucose(), slot, 3));
						valueLabel4 = fullScreenSuperimpositionData.getTime().substring(5,
								fullScreenSuperimpositionData.getTime().indexOf(" "));
						break;
					case 4:
						yValue5.add(new Entry(list.get(j).getGlucose(), slot, 4));
						valueLabel5 = fullScreenSuperimpositionData.getTime().substring(5,
								fullScreenSuperimpositionData.getTime().indexOf(" "));
						break;
					case 5:
						yValue6.add(new Entry(list.get(j).getGlucose(), slot, 5));
						valueLabel6 = fullScreenSuperimpositionData.getTime().substring(5,
								fullScreenSuperimpositionData.getTime().indexOf(" "));

						break;
					case 6:
						yValue7.add(new Entry(list.get(j).getGlucose(), slot, 6));
						valueLabel7 = fullScreenSuperimpositionData.getTime().substring(5,
								fullScreenSuperimpositionData.getTime().indexOf(" "));
						break;
					default:
						break;
					}
				}
			}
		}
		LineData lineData = new LineData();
		// All seven blocks follow one rule: add the line if it has entries and no more entries
		// than labels; if it has more, show the error text and return, so no chart data is
		// replaced; if it is empty, skip it.
		if (yValue1.size() != 0 && yValue1.size() <= xValues.size()) {
			LineDataSet dataSet1 = new LineDataSet(yValue1, valueLabel1);// 血糖曲线
			dataSet1.setColor(Color.parseColor("#e62359"));
			dataSet1.setLineWidth(1.5f);
			dataSet1.setDrawCircles(false);
			dataSet1.setDrawCubic(true);
			dataSet1.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet1.setCubicIntensity(0.08f);
			dataSet1.setDrawValues(false);
			lineData.addDataSet(dataSet1);

		} else if (yValue1.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		if (yValue2.size() != 0 && yValue2.size() <= xValues.size()) {
			LineDataSet dataSet2 = new LineDataSet(yValue2, valueLabel2);// 血糖曲线
			dataSet2.setColor(Color.parseColor("#f18f47"));
			dataSet2.setLineWidth(1.5f);
			dataSet2.setDrawCircles(false);
			dataSet2.setDrawCubic(true);
			dataSet2.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet2.setCubicIntensity(0.08f);
			dataSet2.setDrawValues(false);
			lineData.addDataSet(dataSet2);
		} else if (yValue2.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		if (yValue3.size() != 0 && yValue3.size() <= xValues.size()) {
			LineDataSet dataSet3 = new LineDataSet(yValue3, valueLabel3);// 血糖曲线
			dataSet3.setColor(Color.parseColor("#ffe954"));
			dataSet3.setLineWidth(1.5f);
			dataSet3.setDrawCircles(false);
			dataSet3.setDrawCubic(true);
			dataSet3.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet3.setCubicIntensity(0.08f);
			dataSet3.setDrawValues(false);
			lineData.addDataSet(dataSet3);
		} else if (yValue3.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		if (yValue4.size() != 0 && yValue4.size() <= xValues.size()) {
			LineDataSet dataSet4 = new LineDataSet(yValue4, valueLabel4);// 血糖曲线
			dataSet4.setColor(Color.parseColor("#a3cd57"));
			dataSet4.setLineWidth(1.5f);
			dataSet4.setDrawCircles(false);
			dataSet4.setDrawCubic(true);
			dataSet4.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet4.setCubicIntensity(0.08f);
			dataSet4.setDrawValues(false);
			lineData.addDataSet(dataSet4);
		} else if (yValue4.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		if (yValue5.size() != 0 && yValue5.size() <= xValues.size()) {
			LineDataSet dataSet5 = new LineDataSet(yValue5, valueLabel5);// 血糖曲线
			dataSet5.setColor(Color.parseColor("#73c7ca"));
			dataSet5.setLineWidth(1.5f);
			dataSet5.setDrawCircles(false);
			dataSet5.setDrawCubic(true);
			dataSet5.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet5.setCubicIntensity(0.08f);
			dataSet5.setDrawValues(false);
			lineData.addDataSet(dataSet5);
		} else if (yValue5.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		if (yValue6.size() != 0 && yValue6.size() <= xValues.size()) {
			LineDataSet dataSet6 = new LineDataSet(yValue6, valueLabel6);// 血糖曲线
			dataSet6.setColor(Color.parseColor("#5a9dd6"));
			dataSet6.setLineWidth(1.5f);
			dataSet6.setDrawCircles(false);
			dataSet6.setDrawCubic(true);
			dataSet6.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet6.setCubicIntensity(0.08f);
			dataSet6.setDrawValues(false);
			lineData.addDataSet(dataSet6);
		} else if (yValue6.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		if (yValue7.size() != 0 && yValue7.size() <= xValues.size()) {
			LineDataSet dataSet7 = new LineDataSet(yValue7, valueLabel7);// 血糖曲线
			dataSet7.setColor(Color.parseColor("#bd6da9"));
			dataSet7.setLineWidth(1.5f);
			dataSet7.setDrawCircles(false);
			dataSet7.setDrawCubic(true);
			dataSet7.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet7.setCubicIntensity(0.08f);
			dataSet7.setDrawValues(false);
			lineData.addDataSet(dataSet7);
		} else if (yValue7.size() > xValues.size()) {
			bloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			bloodSugarCombinedChart.setNoDataTextDescription("");
			bloodSugarCombinedChart.invalidate();
			return;
		}
		CombinedData combinedData = new CombinedData(xValues);
		// 有血糖曲线时才设置曲线数据
		if (lineData.getDataSetCount() != 0) {
			combinedData.setData(lineData);
		}
		bloodSugarCombinedChart.setData(combinedData);
		bloodSugarCombinedChart.invalidate();
	}

	/** 根据血糖点的时间计算出血糖点在x轴的下标 */
	private int computeInfoIndex(ArrayList<String> xValues, FullScrrenBloodInfoBean fullScrrenBloodInfoBean) {
		// Maps a reading onto the grid built by setContentViewByNetData using characters 11 to 16
		// of its time text, so that text must be at least 16 characters long. It returns the first
		// matching label index, or -1 if none matches. An exact match wins; otherwise a time
		// between two labels normally goes to the lower one. Comparisons are plain text
		// comparisons, which order correctly because every value is zero-padded HH:mm.
		int index = -1;
		String realTimeString = fullScrrenBloodInfoBean.getTime().substring(11, 16);
		for (int i = 0; i < xValues.size(); i++) {
			if (realTimeString.equals(xValues.get(i))) {
				index = i;
				break;
			} else if (realTimeString.endsWith(":10") || realTimeString.endsWith(":11")) {
				String subRealTime = realTimeString.substring(0, 2);
				String subXValue = xValues.get(i).substring(0, 2);
				// Date labels are excluded and the hour is the first two characters of both texts,
				// so 14:11 maps to 14:09.
				if (!xValues.get(i).contains("/") && subRealTime.equals(subXValue) && xValues.get(i).endsWith(":09")) {
					index = i;
					break;
				}
			} else if (realTimeString.endsWith(":20")) {
				String subRealTime = realTimeString.substring(0, 2);
				String subXValue = xValues.get(i).substring(0, 2);
				if (!xValues.get(i).contains("/") && subRealTime.equals(subXValue) && xValues.get(i).endsWith(":21")) {
					index = i;
					break;
				}
			} else if (realTimeString.endsWith(":40") || realTimeString.endsWith(":41")) {
				String subRealTime = realTimeString.substring(0, 2);
				String subXValue = xValues.get(i).substring(0, 2);
				if (!xValues.get(i).contains("/") && subRealTime.equals(subXValue) && xValues.get(i).endsWith(":39")) {
					index = i;
					break;
				}
			} else if (realTimeString.endsWith(":50")) {
				String subRealTime = realTimeString.substring(0, 2);
				String subXValue = xValues.get(i).substring(0, 2);
				if (!xValues.get(i).contains("/") && subRealTime.equals(subXValue) && xValues.get(i).endsWith(":51")) {
					index = i;
					break;
				}
			}
			// realTimeString:15:15 xValues:15:09
			else {
				// General case: the label must share the reading's first four characters, hour
				// plus tens of minute, with a date label counting as 00:0. The reading must also
				// lie strictly between this label and the next. For 14:16, the group 14:12, 14:15,
				// 14:18 is scanned and 14:15 is chosen because 14:15 < 14:16 < 14:18. The very
				// last label is taken as soon as its prefix matches.
				String subRealTime = realTimeString.substring(0, 4);
				String subXValue = "00:0";
				if (xValues.get(i).contains("/")) {
					subXValue = "00:0";
				} else {
					subXValue = xValues.get(i).substring(0, 4);
				}
				if (subRealTime.equals(subXValue)) {
					if (i + 1 >= xValues.size()) {
						index = i;
						break;
					}
					int preCompare;
					if (xValues.get(i).contains("/")) {
						// A date label stands in for 00:00 on its left and 24:00 when it is the
						// next label, so on the two-day grid 00:01 goes to the date label at the
						// start of its day and 23:58 goes to 23:57.
						preCompare = "00:00".compareTo(realTimeString);
					} else {
						preCompare = xValues.get(i).compareTo(realTimeString);
					}
					int postCompare;
					if (xValues.get(i + 1).contains("/")) {
						postCompare = "24:00".compareTo(realTimeString);
					} else {
						postCompare = xValues.get(i + 1).compareTo(realTimeString);
					}
					if (preCompare < 0 && postCompare > 0) {
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

	/** 根据血糖点的时间计算出血糖点在x轴的下标 */
	private int computeSuperimpositionIndex(ArrayList<String> xValues,
			FullScreenSuperimpositionDataBean fullScreenSuperimpositionData) {
		// Mapping for the overlay grid, which has no date labels. An exact match wins; otherwise
		// the scan looks for a label in the same hour (first three characters) such that the
		// reading falls before the next label, so every time rounds down to the nearest label:
		// 14:10 goes to 14:09, 14:20 to 14:18 and 14:58 to 14:57. Any 23:xx reading that reaches
		// the final label 23:57 gets that label. The time text needs at least 16 characters, and
		// -1 means no match.
		int index = -1;
		String realTimeString = fullScreenSuperimpositionData.getTime().substring(11, 16);
		for (int i = 0; i < xValues.size(); i++) {
			if (realTimeString.equals(xValues.get(i))) {
				index = i;
				break;
			} else {
				String subRealTime = realTimeString.substring(0, 3);
				String subXValue = xValues.get(i).substring(0, 3);
				if (subRealTime.equals(subXValue)) {
					if (i + 1 >= xValues.size()) {
						index = i;
						break;
					}
					int preCompare = xValues.get(i).compareTo(realTimeString);
					int postCompare = xValues.get(i + 1).compareTo(realTimeString);
					if (preCompare < 0 && postCompare > 0) {
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Supplies the base activity's title object, built with Window.FEATURE_NO_TITLE.
	 */
	@Override
	public ITitle titleBar() {
		return new TitleCustom(Window.FEATURE_NO_TITLE, this);
	}

	// 分析横屏信息
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// When the new configuration is landscape, this rebuilds the view bindings and requests
		// data again through initView.
		super.onConfigurationChanged(newConfig);
		// 判断横竖屏
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			initView();
		}
		int mOrientation = getResources().getConfiguration().orientation;
	}

	/**
	 * Back closes the screen, the same as the shrink button handled in onClick.
	 */
	@Override
	public void onKeyBack() {
		finish();
	}

	/**
	 * Calls initView on every resume, so returning to the screen reapplies the chart styling and
	 * requests fresh data for the current type.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.narrowImageView:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the chart before each new request so the previous mode's lines do not remain under
	 * the new reply or under an empty-result header. Modes 0–2 hide the legend. Overlay shows it
	 * above the chart on the left with wrapping and circle forms, because its lines are told apart
	 * only by their month-day labels. An unknown id changes nothing and sends no request.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		bloodSugarCombinedChart.clear();
		Legend legend = bloodSugarCombinedChart.getLegend();
		switch (checkedId) {
		case R.id.oneDayRadioButton:
			/** 1日 */
			type = 0;
			// 不显示图例
			legend.setEnabled(false);
			getBloodInfoData(type);
			break;
		case R.id.twoDaysRadioButton:
			/** 2日 */
			type = 1;
			// 不显示图例
			legend.setEnabled(false);
			getBloodInfoData(type);
			break;
		case R.id.allInfosRadioButton:
			/** 全部 */
			type = 2;
			// 不显示图例
			legend.setEnabled(false);
			getBloodInfoData(type);
			break;
		case R.id.infoSuperimpositionRadioButton:
			/** 血糖叠加 */
			type = 3;
			// 显示图例
			legend.setEnabled(true);
			legend.setPosition(LegendPosition.ABOVE_CHART_LEFT);
			legend.setWordWrapEnabled(true);
			legend.setForm(LegendForm.CIRCLE);
			getBloodInfoData(type);
			break;
		default:
			break;

		}
	}

	/**
	 * Sends the request only when NetUtils reports a connection; when offline nothing is sent and
	 * the screen keeps its content. Modes 0–2 and mode 3 share the endpoint and parameters and
	 * differ only in the bean class the reply is parsed into; any other type sends nothing. The
	 * handler, code 1 and key SuccessInfo passed here are what handleMessage reads.
	 */
	private void getBloodInfoData(int type) {
		if (NetUtils.isConnected(this)) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("type", type + "");
			switch (type) {
			case 0:
			case 1:
			case 2:
				new HttpUtils(this, handler).httpGet("api/BloodInfo", requestParams, FullScreenDataParseBean.class,
						1, "SuccessInfo");
				break;
			case 3:
				new HttpUtils(this, handler).httpGet("api/BloodInfo", requestParams,
						FullScreenSuperimpositionDataParseBean.class, 1, "SuccessInfo");
				break;
			default:
				break;
			}
		}
	}

}
