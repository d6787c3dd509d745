/*
 * Shows a side-by-side comparison of two glucose records, as either a diet comparison or an
 * exercise comparison. baseOnCreate reads the titles, timestamps and comparison type from intent
 * extras, and initView depends on those fields already being set. initView binds the headers,
 * links the scrolling of the name list with the values list, styles the chart and then calls
 * getNetData. The request result arrives in handler as message 1. The handler fills the
 * values-table adapter and stores both series in leftData and rightData, and only then does
 * setData turn them into two chart lines.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.customview.CustomLinkedHorizontalScrollView;
import cn.com.pelberio.core.widget.customview.CustomNoScrollHorizontalScrollView;
import cn.com.pelberio.mine.adapter.ContrastNameAdapter;
import cn.com.pelberio.mine.adapter.ContrastResultInfoAdapter;
import cn.com.pelberio.mine.entity.ContrastBloodValueLeftBean;
import cn.com.pelberio.mine.entity.ContrastBloodValueRightBean;
import cn.com.pelberio.mine.entity.ContrastResultParseBean;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据对比结果页面
 * 
 */
public class DataContrastResultActivity extends BaseActivity {

	/**
	 * Read in baseOnCreate from shared preferences, falling back to -1, and sent by getNetData as
	 * the userId query parameter.
	 */
	private int userId;// 用户ID
	private TextView contrastResultLeftTextView;// 被对比数据
	private TextView contrastresultRightTextView;// 比对数据

	private TextView leftTextView;
	private TextView leftTimeTextView;
	private TextView rightTextView;
	private TextView rightTimeTextView;
	private TextView chartName1TextView, chartTime1TextView,
	chartName2TextView, chartTime2TextView;

	private CustomNoScrollHorizontalScrollView contrastContentScrollView;// 表格背面scrollView
	private CustomLinkedHorizontalScrollView contrastResultInfoScrollView;// 表格正面scrollView

	private ListView contrastNameListView;// 表格左侧名称列表
	private ListView contrastResultInfoListView;// 表格正面参考值

	/**
	 * Also decides the label setData writes for the minute-zero point: "食用时间" for 0 and "运动时间" for
	 * 1.
	 */
	private int dataContrastType;// 0:饮食对比，1：运动对比
	private String contrastLeft;// 对比数据标题
	private String contrastRight;// 比对数据标题
	private String[] contrastNames;// 表格左侧名称
	/**
	 * Expected to hold a date-time with a space before the time and a colon before the seconds;
	 * the labels built in initView keep only the text between the first space and the last colon.
	 */
	private String contrastTimeLeft = "";
	private String contrastTimeRight = "";
	private ContrastNameAdapter contrastNameAdapter;// 表格左侧名称列表适配器
	private ContrastResultInfoAdapter contrastResultInfoAdapter;// 表格正面参考值列表适配器
	private LineChart numericalComparisonChart;

	/**
	 * These two flags choose which list drives the other. Without them, each programmatic scroll
	 * would keep re-triggering the other list's onScroll.
	 */
	boolean isLeftListEnabled = false;
	boolean isRightListEnabled = false;
	
	/**
	 * Assigned only in handler; setData reads these lists, so setData must not run before a
	 * successful response arrives.
	 */
	private List<ContrastBloodValueLeftBean> leftData;// 左侧血糖值
	private List<ContrastBloodValueRightBean> rightData;// 右侧血糖值

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(DataContrastResultActivity.class.getSimpleName(), "打开数据对比结果页面");
		// With no extras, every title and time stays at its default, contrastNames stays null and
		// dataContrastType stays 0.
		if (getIntent().getExtras() != null) {
			dataContrastType = getIntent().getExtras().getInt("data");// 饮食/运动对比
			contrastLeft = getIntent().getExtras().getString("contrastLeft");
			contrastRight = getIntent().getExtras().getString("contrastRight");
			contrastTimeLeft = getIntent().getExtras().getString(
					"contrastLeftTime");
			contrastTimeRight = getIntent().getExtras().getString(
					"contrastRightTime");
			// The name list has exactly two rows: the compared record first, then the record it is
			// compared against.
			contrastNames = new String[] { contrastLeft, contrastRight };
		}
		if (dataContrastType == 0) {
			setTitle("饮食数据对比");
		} else if (dataContrastType == 1) {
			setTitle("运动数据对比");
		}
		setContentView(R.layout.activity_data_contrast_result);
		// The stored value is cast to Integer, so it must have been saved as an int.
		userId = (Integer) SharedPreferencesUtils.get(this, "userId", -1);
	}

	@Override
	public void initView() {
		contrastResultLeftTextView = (TextView) findViewById(R.id.contrastResultLeftTextView);
		contrastresultRightTextView = (TextView) findViewById(R.id.contrastresultRightTextView);
		contrastResultLeftTextView.setText(contrastLeft);// 设置被对比数据文字
		contrastresultRightTextView.setText(contrastRight);// 设置比对数据文字
		leftTextView = (TextView) findViewById(R.id.leftTextView);
		leftTimeTextView = (TextView) findViewById(R.id.leftTimeTextView);
		rightTextView = (TextView) findViewById(R.id.rightTextView);
		rightTimeTextView = (TextView) findViewById(R.id.rightTimeTextView);
		leftTextView.setText(contrastLeft);
		// Takes the text from just after the first space up to the last colon. For example, "x
		// 08:30:00" gives "08:30", dropping the date part and the seconds.
		leftTimeTextView.setText(contrastTimeLeft.substring(contrastTimeLeft
				.indexOf(" ") + 1, contrastTimeLeft.lastIndexOf(":")));
		rightTextView.setText(contrastRight);
		rightTimeTextView.setText(contrastTimeRight.substring(
				contrastTimeRight.indexOf(" ") + 1,
				contrastTimeRight.lastIndexOf(":")));

		contrastContentScrollView = (CustomNoScrollHorizontalScrollView) findViewById(R.id.contrastContentScrollView);
		contrastResultInfoScrollView = (CustomLinkedHorizontalScrollView) findViewById(R.id.contrastResultInfoScrollView);

		contrastNameListView = (ListView) findViewById(R.id.contrastNameListView);
		contrastResultInfoListView = (ListView) findViewById(R.id.contrastResultInfoListView);

		// The scroll listeners are attached here, before either list gets its adapter; the values
		// list gets its adapter only after the network reply.
		linkScrolling();
		contrastNameAdapter = new ContrastNameAdapter(this, contrastNames);
		contrastNameListView.setAdapter(contrastNameAdapter);
		
		chartName1TextView = (TextView) findViewById(R.id.chartName1TextView);
		chartTime1TextView = (TextView) findViewById(R.id.chartTime1TextView);
		chartName2TextView = (TextView) findViewById(R.id.chartName2TextView);
		chartTime2TextView = (TextView) findViewById(R.id.chartTime2TextView);
		chartName1TextView.setText(contrastLeft);
		// Builds the same hour:minute label as the header above, this time for the chart legend
		// area.
		chartTime1TextView.setText(contrastTimeLeft.substring(contrastTimeLeft
				.indexOf(" ") + 1, contrastTimeLeft.lastIndexOf(":")));
		chartName2TextView.setText(contrastRight);
		chartTime2TextView.setText(contrastTimeRight.substring(
				contrastTimeRight.indexOf(" ") + 1,
				contrastTimeRight.lastIndexOf(":")));
		numericalComparisonChart = (LineChart) findViewById(R.id.numericalComparisonChart);
		// The chart must be styled before getNetData, because the reply's handler calls setData on
		// this chart.
		initChat();
		getNetData();
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	/**
	 * 结合liswview滚动联动
	 */
	private void linkScrolling() {

		// The visible table's horizontal scroll is copied onto the background scroll view at the
		// same x/y offset, so the two layers move together.
		contrastResultInfoScrollView
				.setMyScrollChangeListener(new CustomLinkedHorizontalScrollView.CustomLinkScrollChangeListener() {

					@Override
					public void onscroll(CustomLinkedHorizontalScrollView view,
							int l, int t, int oldl, int oldt) {
						contrastContentScrollView.scrollTo(l, t);
					}
				});

		// Over-scroll is turned off on both lists, so neither shows an edge effect the other
		// lacks.
		contrastNameListView
				.setOverScrollMode(View.OVER_SCROLL_NEVER);
		contrastResultInfoListView
				.setOverScrollMode(View.OVER_SCROLL_NEVER);

		contrastNameListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When a finger starts dragging the name list, that list becomes the only driver.
				// Once it goes idle, the values list is allowed to drive again, so either list can
				// lead the next gesture.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					isRightListEnabled = false;
					isLeftListEnabled = true;
				} else if (scrollState == SCROLL_STATE_IDLE) {
					isRightListEnabled = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The first visible child's top offset is copied along with the first visible
				// position, so the other list lines up to the pixel even when a row is partly
				// scrolled off. The child is null while the list is empty, and then nothing is
				// synced.
				View child = view.getChildAt(0);
				if (child != null) {
					if (isLeftListEnabled) {
						contrastResultInfoListView.setSelectionFromTop(
								firstVisibleItem, child.getTop());
					}
				}
			}
		});

		contrastResultInfoListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// This mirrors the name-list listener: dragging the values list makes it
						// the driver, and going idle re-enables the name list.
						if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
							isLeftListEnabled = false;
							isRightListEnabled = true;
						} else if (scrollState == SCROLL_STATE_IDLE) {
							isLeftListEnabled = true;
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						View child = view.getChildAt(0);
						if (child != null) {
							if (isRightListEnabled) {
								contrastNameListView.setSelectionFromTop(
										firstVisibleItem, child.getTop());
							}
						}
					}
				});
	}

	/**
	 * 网络请求
	 */
	public void getNetData() {
		// When there is no connection, nothing is requested and the table and chart stay empty.
		if (NetUtils.isConnected(this)) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("baseTime", contrastTimeLeft);
			requestParams.addQueryStringParameter("compareTime",
					contrastTimeRight);
			// The request code 1 and the bundle key "SuccessInfo" passed here must match the case
			// and key that handler reads.
			new HttpUtils(this, handler).httpGet("api/CompareProfiles",
					requestParams, ContrastResultParseBean.class, 1,
					"SuccessInfo");
		}
	}

	/**
	 * Case 1 is the only case that acts; any other message code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				// The base and compare values from the reply become the two columns of the
				// reference-value table.
				ContrastResultParseBean contrastResultParseBean = (ContrastResultParseBean) bundle
						.get("SuccessInfo");
				contrastResultInfoAdapter = new ContrastResultInfoAdapter(
						DataContrastResultActivity.this, contrastResultParseBean
								.getBusinessData().getBaseValue(),
						contrastResultParseBean.getBusinessData()
								.getCompareValue());
				contrastResultInfoListView.setAdapter(contrastResultInfoAdapter);

				// Both series must be assigned before setData runs, because setData iterates over
				// both.
				leftData = contrastResultParseBean.getBusinessData()
						.getBaseData();
				rightData = contrastResultParseBean.getBusinessData()
						.getCompareData();
				setData();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Hides both axes' value labels and grid lines, turns off zooming, and draws six horizontal
	 * limit lines on the left axis at 25, 11.1, 7.8, 6.1, 3.9 and 1.7. With the axis numbers
	 * transparent, these labelled lines serve as the only vertical scale.
	 */
	private void initChat() {

		numericalComparisonChart.setNoDataTextDescription("暂无可显示的数据");
		numericalComparisonChart.setDescription("");
		numericalComparisonChart.setGridBackgroundColor(Color.WHITE);
		// 去掉缩放
		numericalComparisonChart.setScaleEnabled(false);

		numericalComparisonChart.getLegend().setWordWrapEnabled(true);

		XAxis xAxis = numericalComparisonChart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		Typeface mTfLight = Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf");
		xAxis.setTypeface(mTfLight);
		xAxis.setTextColor(getResources().getColor(R.color.light_gray));
		xAxis.setAxisLineColor(getResources().getColor(
				android.R.color.transparent));

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"OpenSans-Regular.ttf");

		// The top line at 25 is drawn 1f wide; every other limit line is 0.5f.
		LimitLine upperLimitLine = new LimitLine(25f, "25.0");
		upperLimitLine.setLineWidth(1f);
		upperLimitLine.setLineColor(getResources().getColor(R.color.glucose_pink));
		upperLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		upperLimitLine.setTextSize(7f);
		upperLimitLine.setTypeface(tf);
		upperLimitLine.setTextColor(getResources().getColor(R.color.glucose_pink));

		LimitLine limitLine1 = new LimitLine(11.1f, "11.1");
		limitLine1.setLineWidth(0.5f);
		limitLine1.setLineColor(getResources().getColor(R.color.glucose_pink));
		limitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine1.setTextSize(7f);
		limitLine1.setTextColor(getResources().getColor(R.color.glucose_pink));
		limitLine1.setTypeface(tf);
		LimitLine limitLine2 = new LimitLine(7.8f, "7.8");
		limitLine2.setLineWidth(0.5f);
		limitLine2.setLineColor(getResources().getColor(R.color.glucose_green));
		limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine2.setTextSize(7f);
		limitLine2.setTextColor(getResources().getColor(R.color.glucose_green));
		limitLine2.setTypeface(tf);
		LimitLine limitLine3 = new LimitLine(6.1f, "6.1");
		limitLine3.setLineWidth(0.5f);
		limitLine3.setLineColor(getResources().getColor(R.color.glucose_green));
		limitLine3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine3.setTextSize(7f);
		limitLine3.setTextColor(getResources().getColor(R.color.glucose_green));
		limitLine3.setTypeface(tf);
		LimitLine limitLine4 = new LimitLine(3.9f, "3.9");
		limitLine4.setLineWidth(0.5f);
		limitLine4.setLineColor(getResources().getColor(R.color.glucose_green));
		limitLine4.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine4.setTextSize(7f);
		limitLine4.setTextColor(getResources().getColor(R.color.glucose_green));
		limitLine4.setTypeface(tf);
		LimitLine lowerLimitLine = new LimitLine(1.7f, "1.7");
		lowerLimitLine.setLineWidth(0.5f);
		lowerLimitLine.setLineColor(getResources().getColor(R.color.glucose_blue));
		lowerLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		lowerLimitLine.setTextSize(7f);
		lowerLimitLine.setTextColor(getResources().getColor(R.color.glucose_blue));
		lowerLimitLine.setTypeface(tf);
		YAxis leftAxis = numericalComparisonChart.getAxisLeft();
		/* 限制线 */
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(upperLimitLine);
		leftAxis.addLimitLine(limitLine1);
		leftAxis.addLimitLine(limitLine2);
		leftAxis.addLimitLine(limitLine3);
		leftAxis.addLimitLine(limitLine4);
		leftAxis.addLimitLine(lowerLimitLine);
		leftAxis.setTextColor(getResources().getColor(android.R.color.transparent));
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisLineColor(getResources().getColor(android.R.color.transparent));

		YAxis rightAxis = numericalComparisonChart.getAxisRight();
		rightAxis.setTextColor(getResources().getColor(android.R.color.transparent));
		rightAxis.setDrawGridLines(false);
		rightAxis.setAxisLineColor(getResources().getColor(android.R.color.transparent));
	}

	/**
	 * Builds one line per record. The x labels come from each point's measure time, in minutes
	 * relative to the meal or exercise, and the y value comes from its glucose reading.
	 */
	private void setData() {

		ArrayList<String> xValues1 = new ArrayList<String>();
		ArrayList<Entry> yValue1 = new ArrayList<Entry>();

		ArrayList<String> xValues2 = new ArrayList<String>();
		ArrayList<Entry> yValue2 = new ArrayList<Entry>();
		for (int i = 0; i < leftData.size(); i++) {
			int measureMinute = leftData.get(i).getMeasureTime();
			// Minutes near the checkpoints get named labels, and everything else shows the raw
			// minute. For example, -29 at index 0 gives "前00:30", 0 gives the type label, 30 gives
			// "后00:30", 90 gives "后01:30", 119 at the last index gives "后02:00", and 45 gives
			// "45". The "前" window applies only to the first point and the 02:00 window only to
			// the last.
			if (i == 0 && measureMinute >= -30 && measureMinute <= -28) {
				xValues1.add("前00:30");
			} else if (measureMinute >= -1 && measureMinute <= 1) {
				if (dataContrastType == 0) {
					xValues1.add("食用时间");// 饮食对比
				} else if (dataContrastType == 1) {
					xValues1.add("运动时间");// 运动对比
				}
			} else if (measureMinute >= 29 && measureMinute <= 31) {
				xValues1.add("后00:30");
			} else if (measureMinute >= 89 && measureMinute <= 91) {
				xValues1.add("后01:30");
			} else if (i == (leftData.size() - 1) && measureMinute >= 118
					&& measureMinute <= 120) {
				xValues1.add("后02:00");
			} else {
				xValues1.add(measureMinute + "");
			}
			// The x coordinate is the point's index i, not its minute, so both lines are aligned
			// by position rather than by time.
			yValue1.add(new Entry(leftData.get(i).getGlucose(), i));
		}
		// Same labelling rules as the left series, applied to the compared record.
		for (int j = 0; j < rightData.size(); j++) {
			int measureMinute = rightData.get(j).getMeasureTime();
			if (j == 0 && measureMinute >= -30 && measureMinute <= -28) {
				xValues2.add("前00:30");
			} else if (measureMinute >= -1 && measureMinute <= 1) {
				if (dataContrastType == 0) {
					xValues2.add("食用时间");// 饮食对比
				} else if (dataContrastType == 1) {
					xValues2.add("运动时间");// 运动对比
				}
			} else if (measureMinute >= 29 && measureMinute <= 31) {
				xValues2.add("后00:30");
			} else if (measureMinute >= 89 && measureMinute <= 91) {
				xValues2.add("后01:30");
			} else if (j == (rightData.size() - 1) && measureMinute >= 118
					&& measureMinute <= 120) {
				xValues2.add("后02:00");
			} else {
				xValues2.add(measureMinute + "");
			}
			yValue2.add(new Entry(rightData.get(j).getGlucose(), j));
		}
		// y轴的数据集合
		LineDataSet lineDataSet1 = new LineDataSet(yValue1, contrastLeft);

		lineDataSet1.setColor(getResources().getColor(R.color.glucose_green));// 饮食/运动对比
		lineDataSet1.setDrawCircles(false);
		lineDataSet1.setLineWidth(1f);
		// Cubic smoothing at intensity 0.5 draws curves instead of straight segments, and with no
		// circles the points themselves are not marked.
		lineDataSet1.setDrawCubic(true);
		lineDataSet1.setCubicIntensity(0.5f);
		lineDataSet1.setHighlightEnabled(false);

		lineDataSet1.setDrawValues(false);

		LineDataSet lineDataSet2 = new LineDataSet(yValue2, contrastRight);

		lineDataSet2.setColor(getResources().getColor(R.color.glucose_red));// 饮食/运动对比
		lineDataSet2.setDrawCircles(false);
		lineDataSet2.setLineWidth(1f);
		lineDataSet2.setDrawCubic(true);
		lineDataSet2.setCubicIntensity(0.5f);

		lineDataSet2.setHighlightEnabled(false);

		lineDataSet2.setDrawValues(false);

		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet1);
		lineDataSets.add(lineDataSet2);
		// x轴显示的是集合里数据最多的数据集
		LineData data;
		// The chart takes its x labels from the longer series so every point of both lines has a
		// label. For example, 5 left points and 7 right points use xValues2; a tie uses xValues1.
		if (xValues1.size() >= xValues2.size()) {
			data = new LineData(xValues1, lineDataSets);
		} else {
			data = new LineData(xValues2, lineDataSets);
		}
		numericalComparisonChart.setData(data);
		numericalComparisonChart.invalidate();
	}
}
