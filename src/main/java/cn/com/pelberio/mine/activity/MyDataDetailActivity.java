/*
 * Shows one user's health records on a screen with two top tabs. The history tab lists eight kinds
 * of records, with paging and spreadsheet export. The statistics tab shows blood-sugar counts,
 * percentages, averages and a line chart. Tab callbacks pick a kind, reset or advance pageNum and
 * call getNetData or getMoreNetData, which send HTTP GET requests through HttpUtils together with
 * a message code and a bundle key. The shared handler reads each parsed result back by that code
 * and key, then builds or extends the list adapter or fills the statistics views. Paging, the
 * selected kind, the per-kind lists and the picked dates are held in fields that the tab
 * callbacks, the picker dialog and the handler all read and write.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.customview.CustomAddDataTabTitle;
import cn.com.pelberio.core.widget.customview.CustomHistoryDataTabTitle;
import cn.com.pelberio.core.widget.customview.CustomMarkerView;
import cn.com.pelberio.core.widget.customview.CustomPickerView;
import cn.com.pelberio.core.widget.customview.CustomScrollView;
import cn.com.pelberio.core.widget.customview.IHistoryDataTabTitleCallBack;
import cn.com.pelberio.core.widget.customview.ITabTitleCallBack;
import cn.com.pelberio.core.widget.pulltorefresh.PullToRefreshView;
import cn.com.pelberio.core.widget.title.ITitle;
import cn.com.pelberio.core.widget.title.TitleCustom;
import cn.com.pelberio.mine.adapter.FingerTipBloodAdapter;
import cn.com.pelberio.mine.adapter.MyDataBloodPressureAdapter;
import cn.com.pelberio.mine.adapter.MyDataDietAdapter;
import cn.com.pelberio.mine.adapter.MyDataDynamicBloodAdapter;
import cn.com.pelberio.mine.adapter.MyDataInsulinAdapter;
import cn.com.pelberio.mine.adapter.MyDataMedicineAdapter;
import cn.com.pelberio.mine.adapter.MyDataReportAdapter;
import cn.com.pelberio.mine.adapter.MyDataSportsAdapter;
import cn.com.pelberio.mine.entity.BloodPressure;
import cn.com.pelberio.mine.entity.BloodPressureParseBean;
import cn.com.pelberio.mine.entity.DietData;
import cn.com.pelberio.mine.entity.DietParseBean;
import cn.com.pelberio.mine.entity.DynamicBloodBean;
import cn.com.pelberio.mine.entity.DynamicBloodParseBean;
import cn.com.pelberio.mine.entity.FingerTipBloodBean;
import cn.com.pelberio.mine.entity.FingerTipBloodParseBean;
import cn.com.pelberio.mine.entity.InsulinBean;
import cn.com.pelberio.mine.entity.InsulinParseBean;
import cn.com.pelberio.mine.entity.MedicinesBean;
import cn.com.pelberio.mine.entity.MedicinesParseBean;
import cn.com.pelberio.mine.entity.SportsData;
import cn.com.pelberio.mine.entity.SportsParseBean;
import cn.com.pelberio.mine.entity.StatisticalDataBean;
import cn.com.pelberio.mine.entity.StatisticalDataBusinessData;
import cn.com.pelberio.mine.entity.StatisticalDataParseBean;
import cn.com.pelberio.mine.entity.UserReportBean;
import cn.com.pelberio.mine.entity.UserReportParseBean;
import cn.com.pelberio.mine.util.ExportExcelManager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lidroid.xutils.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的数据详情页面
 */
@SuppressLint("UseSparseArrays")
public class MyDataDetailActivity extends BaseActivity implements
		ITabTitleCallBack, View.OnClickListener, IHistoryDataTabTitleCallBack {
	/**动态血糖标识*/
	private static final int DYNAMIC = 0;
	/**指尖血糖标识*/
	private static final int FINGERTIP = 1;
	/**胰岛素标识*/
	private static final int INSULIN = 2;
	/**饮食标识*/
	private static final int DIET = 3;
	/**运动标识*/
	private static final int SPORTS = 4;
	/**用药标识*/
	private static final int MEDICINES = 5;
	/**体检报告标识*/
	private static final int REPORT = 6;
	/**血压标识*/
	private static final int PRESSURE = 7;

	/**
	 * Read once in baseOnCreate from shared preferences, with -1 when no value is stored, and sent
	 * as the userId query parameter of every request.
	 */
	private int userId;

	/**
	 * Shown by historyDataItemPosition for tab 0; statisticalDataScrollView is shown for tab 1,
	 * and each tab hides the other layout.
	 */
	private LinearLayout historyDataLinearLayout;// 历史数据线性布局
	private CustomScrollView statisticalDataScrollView;// 统计数据滚动布局
	/**
	 * itemPosition sets this to 1 for a new kind, and getMoreNetData raises it before a load-more
	 * request. The handler lowers it again when a load-more returns no rows, so the next pull asks
	 * for the same page again.
	 */
	private int pageNum = 1;// 当前页
	/**
	 * Sent with every list request; the two statistics requests do not send a page size.
	 */
	private int pageSize = 200;// 每页的数量

	
	/**
	 * Replaced as a whole by handler case 111 and extended in place by case 112; the export
	 * listener writes whatever it holds at the moment of the click.
	 */
	private List<DynamicBloodBean> dynamicBloodList;// 动态血糖集合
	private MyDataDynamicBloodAdapter dynamicBloodAdapter;// 动态血糖适配器
	/**
	 * Set just before each request to api/DynamicBlood, which serves both dynamic and fingertip
	 * readings; "0" or "1" in this parameter tells them apart.
	 */
	private String type;// 动态血糖和指尖血糖用到  类型（动态血糖：0，指尖血糖：1）
	/**
	 * Filled from the intent's "startTime" extra. It stays "" when the intent has no extras, yet
	 * the requests still send it.
	 */
	private String beginTime = "";// 开始日期
	private String endTime = "";// 结束日期
	/**
	 * Kept so baseOnCreate can read the date extras; nothing else in this class reads it
	 * afterwards.
	 */
	private Intent intent; // 传递过来的intent对象
	/**
	 * One instance is shared by every export listener that itemPosition installs.
	 */
	private ExportExcelManager manager = new ExportExcelManager();
	

	// 指尖血糖
	private List<FingerTipBloodBean> fingerTipBloodList;// 指尖血糖集合
	/**
	 * Like the other adapters here, it is created anew on each first-page response and only
	 * notified on later pages. A load-more for a kind therefore relies on a first-page load of
	 * that same kind having run first.
	 */
	private FingerTipBloodAdapter fingerTipBloodAdapter;// 指尖血糖适配器

	// 胰岛素
	private List<InsulinBean> insulinList;// 胰岛素集合
	private MyDataInsulinAdapter insulinAdapter;// 胰岛素适配器

	// 饮食
	private List<DietData> dietList;// 饮食集合
	private MyDataDietAdapter dietAdapter;// 饮食适配器

	// 运动
	private List<SportsData> sportsList;// 运动集合
	private MyDataSportsAdapter sportsAdapter;// 运动适配器

	// 用药
	private List<MedicinesBean> medicinesList;// 用药集合
	private MyDataMedicineAdapter medicinesAdapter;// 用药适配器

	// 体检报告
	private List<UserReportBean> userReportList;// 体检报告集合
	private MyDataReportAdapter reportAdapter;// 体检报告适配器

	// 血压
	private List<BloodPressure> bloodPressureList;// 血压集合
	private MyDataBloodPressureAdapter bloodPressureAdapter;// 血压适配器

	/**
	 * Filled from the response for dynamic, fingertip and blood-pressure data; for the other kinds
	 * itemPosition hides its layout instead.
	 */
	private TextView newBloodSugarValue;// 显示最新的血糖
	/**
	 * One ListView serves all eight kinds; each first-page response swaps in a new adapter for the
	 * selected kind.
	 */
	private ListView myDataListView;// 显示不同数据要用的listview
	private RelativeLayout lableRelativeLayout;// 用来显示不同数据的Title
	private LinearLayout newBloodSugarLinearLayout;// 显示数据的线性布局
	private RelativeLayout exportRelativeLayout;// 导出数据布局
	/**
	 * Used only for pulling up to load more; initView turns the header refresh off.
	 */
	private PullToRefreshView prView;// 下拉刷新控件

	/**
	 * 数据类型 0动态血糖 1指尖血糖 2胰岛素 3饮食4运动 5用药 6体检报告 7血压
	 */
	private int itemType = 0;

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it handles
	 * messages on that thread's looper. Odd codes 111 to 125 are first-page results that replace a
	 * list and its adapter, even codes 112 to 126 are load-more results that append, and 127
	 * carries statistics. Each case reads the same bundle key that the matching request passed to
	 * httpGet.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 111:// 获取动态血糖信息
				// Code 111 and key "dynamic" match the arguments getNetData passes for DYNAMIC. If
				// one side changes alone, bundle.get returns null here.
				DynamicBloodParseBean dynamicBloodParseBean = (DynamicBloodParseBean) bundle
						.get("dynamic");
				// The list loaded before is dropped, so returning to a tab reloads from page 1
				// rather than keeping pages that were appended earlier.
				dynamicBloodList = dynamicBloodParseBean.getBusinessData()
						.getDynamicBlood();
				dynamicBloodAdapter = new MyDataDynamicBloodAdapter(
						MyDataDetailActivity.this, dynamicBloodList);
				myDataListView.setAdapter(dynamicBloodAdapter);
				// The latest value is taken as text from the response, not derived from the rows
				// in the list.
				newBloodSugarValue.setText(dynamicBloodParseBean
						.getBusinessData().getNewDynamicBlood());
				break;
			case 112:// 获取更多动态血糖信息
				DynamicBloodParseBean moreDynamicBloodParseBean = (DynamicBloodParseBean) bundle
						.get("dynamic");
				List<DynamicBloodBean> moreDynamicBloodList = moreDynamicBloodParseBean
						.getBusinessData().getDynamicBlood();
				if (moreDynamicBloodList != null
						&& moreDynamicBloodList.size() != 0) {
					// Appends into the same list object the adapter was built with, so
					// notifyDataSetChanged is enough to show the new rows.
					dynamicBloodList.addAll(moreDynamicBloodList);
					dynamicBloodAdapter.notifyDataSetChanged();
				} else {
					// Undoes the increment from getMoreNetData. For example, pageNum 2 becomes 3
					// for the request, an empty reply sets it back to 2, and the next pull asks
					// for page 3 again.
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 113:// 获取指尖血糖信息
				FingerTipBloodParseBean fingerTipBloodParseBean = (FingerTipBloodParseBean) bundle
						.get("fingerTipBloodSugar");
				fingerTipBloodList = fingerTipBloodParseBean.getBusinessData()
						.getFingertipblood();
				fingerTipBloodAdapter = new FingerTipBloodAdapter(
						MyDataDetailActivity.this, fingerTipBloodList);
				myDataListView.setAdapter(fingerTipBloodAdapter);
				newBloodSugarValue.setText(fingerTipBloodParseBean
						.getBusinessData().getNewfingertipblood());
				break;
			case 114:// 获取更多指尖血糖信息
				FingerTipBloodParseBean moreFingerTipBloodParseBean = (FingerTipBloodParseBean) bundle
						.get("fingerTipBloodSugar");
				List<FingerTipBloodBean> moreFingerTipBloodList = moreFingerTipBloodParseBean
						.getBusinessData().getFingertipblood();
				if (moreFingerTipBloodList != null
						&& moreFingerTipBloodList.size() != 0) {
					fingerTipBloodList.addAll(moreFingerTipBloodList);
					fingerTipBloodAdapter.notifyDataSetChanged();
				} else {
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 115:// 获取胰岛素信息
				InsulinParseBean insulinParseBean = (InsulinParseBean) bundle
						.get("insulin");
				// Insulin responses fill no latest value; itemPosition hides that layout for this
				// kind.
				insulinList = insulinParseBean.getBusinessData().getInsulin();
				insulinAdapter = new MyDataInsulinAdapter(
						MyDataDetailActivity.this, insulinList);
				myDataListView.setAdapter(insulinAdapter);
				break;
			case 116:// 获取更多胰岛素信息
				InsulinParseBean moreInsulinParseBean = (InsulinParseBean) bundle
						.get("insulin");
				List<InsulinBean> moreInsulinList = moreInsulinParseBean
						.getBusinessData().getInsulin();
				if (moreInsulinList != null && moreInsulinList.size() != 0) {
					insulinList.addAll(moreInsulinList);
					insulinAdapter.notifyDataSetChanged();
				} else {
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 127:
				// Both values are kept in fields because setData and showStatistics read them from
				// there rather than taking parameters.
				statisticalDataParseBean = (StatisticalDataParseBean) bundle
						.get("statisticalData");
				bloodDatas = statisticalDataParseBean.getBusinessData()
						.getBloodDatas();
				// With no readings, setData is skipped and the chart keeps what it showed before.
				// The picker path clears the chart before it requests, so that path leaves the
				// no-data text.
				if (bloodDatas != null && bloodDatas.size() != 0) {
					setData();
				}
				// It needs the views found by initContentView, which historyDataItemPosition runs
				// before any 127 request is sent.
				showStatistics();
				break;
			case 117:// 获取饮食信息
				DietParseBean dietParseBean = (DietParseBean) bundle
						.get("diet");
				dietList = dietParseBean.getBusinessData().getDietData();
				dietAdapter = new MyDataDietAdapter(MyDataDetailActivity.this,
						dietList);
				myDataListView.setAdapter(dietAdapter);
				break;
			case 118:// 获取更多饮食信息
				// Reads "moreDiet", the key getMoreNetData passes for DIET; every other load-more
				// case reuses its first-page key.
				DietParseBean moreDietParseBean = (DietParseBean) bundle
						.get("moreDiet");
				List<DietData> moreDietList = moreDietParseBean
						.getBusinessData().getDietData();
				if (moreDietList != null && moreDietList.size() != 0) {
					dietList.addAll(moreDietList);
					dietAdapter.notifyDataSetChanged();
				} else {
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 119:// 获取体检报告信息
				UserReportParseBean userReportParseBean = (UserReportParseBean) bundle
						.get("report");
				userReportList = userReportParseBean.getBusinessData()
						.getUserReport();
				reportAdapter = new MyDataReportAdapter(
						MyDataDetailActivity.this, userReportList);
				myDataListView.setAdapter(reportAdapter);
				break;
			case 120:// 获取更多体检报告信息
				UserReportParseBean moreUserReportParseBean = (UserReportParseBean) bundle
						.get("report");
				List<UserReportBean> moreReportList = moreUserReportParseBean
						.getBusinessData().getUserReport();
				if (moreReportList != null && moreReportList.size() != 0) {
					userReportList.addAll(moreReportList);
					reportAdapter.notifyDataSetChanged();
				} else {
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 121:// 获取运动信息
				SportsParseBean sportsParseBean = (SportsParseBean) bundle
						.get("sports");
				sportsList = sportsParseBean.getBusinessData().getSportData();
				sportsAdapter = new MyDataSportsAdapter(
						MyDataDetailActivity.this, sportsList);
				myDataListView.setAdapter(sportsAdapter);
				break;
			case 122:// 获取更多运动信息
				SportsParseBean moreSportsParseBean = (SportsParseBean) bundle
						.get("sports");
				List<SportsData> moreSportsList = moreSportsParseBean
						.getBusinessData().getSportData();
				if (moreSportsList != null && moreSportsList.size() != 0) {
					sportsList.addAll(moreSportsList);
					sportsAdapter.notifyDataSetChanged();
				} else {
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 123:// 获取用药信息
				MedicinesParseBean medicinesParseBean = (MedicinesParseBean) bundle
						.get("medicines");
				medicinesList = medicinesParseBean.getBusinessData()
						.getMedicinesdata();
				medicinesAdapter = new MyDataMedicineAdapter(
						MyDataDetailActivity.this, medicinesList);
				myDataListView.setAdapter(medicinesAdapter);
				break;
			case 124:// 获取更多用药信息
				MedicinesParseBean moreMedicinesParseBean = (MedicinesParseBean) bundle
						.get("medicines");
				List<MedicinesBean> moreMedicinesList = moreMedicinesParseBean
						.getBusinessData().getMedicinesdata();
				if (moreMedicinesList != null && moreMedicinesList.size() != 0) {
					medicinesList.addAll(moreMedicinesList);
					medicinesAdapter.notifyDataSetChanged();
				} else {
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 125:// 获取血压信息
				BloodPressureParseBean bloodPressureParseBean = (BloodPressureParseBean) bundle
						.get("pressure");
				bloodPressureList = bloodPressureParseBean.getBusinessData()
						.getBloodPressure();
				bloodPressureAdapter = new MyDataBloodPressureAdapter(
						MyDataDetailActivity.this, bloodPressureList);
				myDataListView.setAdapter(bloodPressureAdapter);
				// The same TextView shows the latest pressure; for this kind itemPosition changes
				// the label and clears the unit.
				newBloodSugarValue.setText(bloodPressureParseBean
						.getBusinessData().getNewBloodPressure());
				break;
			case 126:// 获取更多血压信息
				BloodPressureParseBean moreBloodPressureParseBean = (BloodPressureParseBean) bundle
						.get("pressure");
				List<BloodPressure> moreBloodPressureList = moreBloodPressureParseBean
						.getBusinessData().getBloodPressure();
				if (moreBloodPressureList != null
						&& moreBloodPressureList.size() != 0) {
					bloodPressureList.addAll(moreBloodPressureList);
					bloodPressureAdapter.notifyDataSetChanged();
				} else {
					pageNum = pageNum - 1;
					Toast.makeText(context, "无更多数据...", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(MyDataDetailActivity.class.getSimpleName(), "打开我的数据页面");
		// Set before setContentView so the theme applies when the layout is inflated.
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setContentView(R.layout.activity_mine_mydata_detail);
		// Every request sends this value; the -1 default is what they carry when no user id is
		// stored.
		userId = (Integer) SharedPreferencesUtils.get(this, "userId", -1);
		intent = getIntent();
		// Without extras, both dates stay "" and every request still sends them as empty
		// parameters.
		if (intent.getExtras() != null) {
			beginTime = intent.getStringExtra("startTime");
			endTime = intent.getStringExtra("endTime");
		}
	}

	@Override
	public ITitle titleBar() {
		// The layout draws its own header, and initView wires that header's back image.
		return new TitleCustom(Window.FEATURE_NO_TITLE, this);
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void initView() {
		// 初始化历史数据线性布局
		historyDataLinearLayout = (LinearLayout) findViewById(R.id.historyDataLinearLayout);
		// 初始化统计数据滚动布局
		statisticalDataScrollView = (CustomScrollView) findViewById(R.id.statisticalDataScrollView);
		// 我的数据页面顶部返回按钮
		ImageView mydataTitleLeftImageView = (ImageView) findViewById(R.id.mydataTitleLeftImageView);
		// The click reaches onClick's mydataTitleLeftImageView case, which finishes the activity.
		mydataTitleLeftImageView.setOnClickListener(this);
		// 初始化最新血糖值数据显示控件
		newBloodSugarValue = (TextView) findViewById(R.id.mydata_dynamic_bloodsugar_TextView);

		// 上拉加载更多
		prView = (PullToRefreshView) findViewById(R.id.myData_prView);
		// Only pulling up from the bottom is enabled; there is no pull-down reload of the first
		// page.
		prView.setHeaderRefreshable(false);
		prView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Waits 500 ms, then sends the request and ends the footer animation at once,
				// without waiting for the response to arrive.
				prView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Reads itemType when the delay ends, so a tab switch within those 500 ms
						// changes which kind is loaded.
						getMoreNetData(itemType);
						prView.onFooterRefreshComplete();
					}
				}, 500);
			}
		});

		// 初始化标题标签控件选项
		CustomAddDataTabTitle mydataCustomTabTitle = (CustomAddDataTabTitle) findViewById(R.id.myDataCustomTabTitle);
		// 设置ITabTitleCallBack接口回调
		mydataCustomTabTitle.setiTabTitleCallBack(this);
		// 标签数据源
		String[] titles = { "动态血糖", "指尖血糖", "胰岛素", "饮食", "运动", "用药", "体检报告",
				"血压" };
		// 初始化选中最新血糖值和设置显示单位TextView
		newestValueTextView = (TextView) findViewById(R.id.newestValueTextView);
		// Found here rather than in initContentView because itemPosition writes these two views
		// each time a bottom tab is picked.
		unitTextView = (TextView) findViewById(R.id.unitTextView);
		// 显示数据的listview
		myDataListView = (ListView) findViewById(R.id.mydata_dynamic_bloodsugar_ListView);
		// 用来显示不同数据的Title
		lableRelativeLayout = (RelativeLayout) findViewById(R.id.label_RelativeLayout);
		// 最新血糖值线性布局
		newBloodSugarLinearLayout = (LinearLayout) findViewById(R.id.newBloodSugar_LinearLayout);
		// 导出数据布局
		exportRelativeLayout = (RelativeLayout) findViewById(R.id.mydata_export_RalativeLayout);
		// 设置标签状态
		mydataCustomTabTitle.setTitles(titles, 1, true);

		// Position 0 and position 1 of these titles reach historyDataItemPosition as the history
		// tab and the statistics tab.
		CustomHistoryDataTabTitle myDataCustomTopTabTitle = (CustomHistoryDataTabTitle) findViewById(R.id.myDataCustomTopTabTitle);
		myDataCustomTopTabTitle.setiTabTitleCallBack(this);
		String[] topTitles = { "历史数据", "统计数据" };
		myDataCustomTopTabTitle.setTitles(topTitles);

		// Only looked up here; initChart configures it each time the statistics tab is opened.
		historyBloodSugarCombinedChart = (CombinedChart) findViewById(R.id.historyBloodSugarCombinedChart);
	}

	@Override
	public void onKeyBack() {
		// The back key behaves like the back image in the header.
		finish();
	}

	/**
	 * 不同类型的数据，发起获取数据
	 *
	 * @param dataType
	 *            数据类型 0动态血糖 1指尖血糖 2胰岛素 3饮食4运动 5用药 6体检报告 7血压
	 */
	public void getNetData(int dataType) {
		// Paging parameters are common to all kinds; each case below adds its own filters before
		// sending.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userId", userId + "");
		requestParams.addQueryStringParameter("pageNum", pageNum + "");
		requestParams.addQueryStringParameter("pageSize", pageSize + "");
		// dataType uses the constants, which equal the tab positions in itemPosition. Any other
		// value sends nothing.
		switch (dataType) {
		case DYNAMIC:// 获取动态血糖数据
			// When offline, nothing is sent, no message arrives, no toast is shown and the list
			// keeps its earlier contents.
			if (NetUtils.isConnected(this)) {
				type = "0";
				requestParams.addQueryStringParameter("type", type);
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/DynamicBlood",
						requestParams, DynamicBloodParseBean.class, 111,
						"dynamic");
			}
			break;
		case FINGERTIP:
			if (NetUtils.isConnected(this)) {
				type = "1";
				requestParams.addQueryStringParameter("type", type);
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/DynamicBlood",
						requestParams, FingerTipBloodParseBean.class, 113,
						"fingerTipBloodSugar");
			}
			break;
		case INSULIN:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/Insulin",
						requestParams, InsulinParseBean.class, 115, "insulin");
			}
			break;
		case DIET:
			if (NetUtils.isConnected(this)) {
				// Diet and sports send beginTime under the name "startTime" and send no end date,
				// unlike the other kinds.
				requestParams.addQueryStringParameter("startTime", beginTime);
				new HttpUtils(this, handler).httpGet("api/Diet", requestParams,
						DietParseBean.class, 117, "diet");
			}
			break;
		case SPORTS:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("startTime", beginTime);
				new HttpUtils(this, handler).httpGet("api/SportData",
						requestParams, SportsParseBean.class, 121, "sports");
			}
			break;
		case MEDICINES:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/MedicinesData",
						requestParams, MedicinesParseBean.class, 123,
						"medicines");
			}
			break;
		case REPORT:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/UserReportInfo",
						requestParams, UserReportParseBean.class, 119, "report");
			}
			break;
		case PRESSURE:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/BloodPressure",
						requestParams, BloodPressureParseBean.class, 125,
						"pressure");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载更多网络数据
	 *
	 * @param dataType
	 *            数据类型
	 */
	public void getMoreNetData(int dataType) {
		// Same endpoints and parameters as getNetData; the differences are the raised page number
		// and response codes one higher, which pick the handler's append cases.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userId", userId + "");
		// Raised only when online. Offline, no request is sent and no handler decrement follows,
		// so pageNum stays correct.
		if (NetUtils.isConnected(this)) {
			pageNum++;
		}
		requestParams.addQueryStringParameter("pageNum", pageNum + "");
		requestParams.addQueryStringParameter("pageSize", pageSize + "");
		switch (dataType) {
		case DYNAMIC:// 获取动态血糖数据
			if (NetUtils.isConnected(this)) {
				type = "0";
				requestParams.addQueryStringParameter("type", type);
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/DynamicBlood",
						requestParams, DynamicBloodParseBean.class, 112,
						"dynamic");
			}
			break;
		case FINGERTIP:
			if (NetUtils.isConnected(this)) {
				type = "1";
				requestParams.addQueryStringParameter("type", type);
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/DynamicBlood",
						requestParams, FingerTipBloodParseBean.class, 114,
						"fingerTipBloodSugar");
			}
			break;
		case INSULIN:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/Insulin",
						requestParams, InsulinParseBean.class, 116, "insulin");
			}
			break;
		case DIET:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("startTime", beginTime);
				new HttpUtils(this, handler).httpGet("api/Diet", requestParams,
						DietParseBean.class, 118, "moreDiet");
			}
			break;
		case SPORTS:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("startTime", beginTime);
				new HttpUtils(this, handler).httpGet("api/SportData",
						requestParams, SportsParseBean.class, 122, "sports");
			}
			break;
		case MEDICINES:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/MedicinesData",
						requestParams, MedicinesParseBean.class, 124,
						"medicines");
			}
			break;
		case REPORT:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/UserReportInfo",
						requestParams, UserReportParseBean.class, 120, "report");
			}
			break;
		case PRESSURE:
			if (NetUtils.isConnected(this)) {
				requestParams.addQueryStringParameter("beginTime", beginTime);
				requestParams.addQueryStringParameter("endTime", endTime);
				new HttpUtils(this, handler).httpGet("api/BloodPressure",
						requestParams, BloodPressureParseBean.class, 126,
						"pressure");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * tabTitle选择item回调
	 *
	 * @param position
	 *            tabTitle位置
	 */
	@Override
	public void itemPosition(int position) {
		// Resets paging before the request, so a newly chosen kind starts at page 1 whatever page
		// the previous kind had reached.
		pageNum = 1;
		switch (position) {
		case 0:// 动态血糖
			itemType = DYNAMIC;
			getNetData(itemType);
			// The glucose kinds and blood pressure show the latest-value row with a label and
			// unit; insulin through report hide that row and its title layout.
			newestValueTextView.setText("最新血糖值");
			unitTextView.setText("mmol/L");
			lableRelativeLayout.setVisibility(View.VISIBLE);
			newBloodSugarLinearLayout.setVisibility(View.VISIBLE);
			// A new listener replaces the previous one on every tab pick, so export always writes
			// the list of the current kind, including every page loaded so far.
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list is null until the first-page response for this kind arrives, so a
					// click before then shows the failure toast.
					if (dynamicBloodList != null) {
						manager.writeDynamicExcel(dynamicBloodList);
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case 1:// 指尖血糖
			itemType = FINGERTIP;
			getNetData(itemType);
			newestValueTextView.setText("最新血糖值");
			unitTextView.setText("mmol/L");
			lableRelativeLayout.setVisibility(View.VISIBLE);
			newBloodSugarLinearLayout.setVisibility(View.VISIBLE);
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fingerTipBloodList != null) {
						manager.writeFingerTipExcel(fingerTipBloodList);
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case 2:// 胰岛素
			itemType = INSULIN;
			getNetData(itemType);
			// Insulin has no latest value, so the title row and value row are hidden.
			lableRelativeLayout.setVisibility(View.GONE);
			newBloodSugarLinearLayout.setVisibility(View.GONE);
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (insulinList != null) {
						manager.writeInsulinExcel(insulinList);
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case 3:// 饮食
			itemType = DIET;
			getNetData(itemType);
			lableRelativeLayout.setVisibility(View.GONE);
			newBloodSugarLinearLayout.setVisibility(View.GONE);
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dietList != null) {
						manager.writeDietExcel(dietList);
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case 4:// 运动
			itemType = SPORTS;
			getNetData(itemType);
			lableRelativeLayout.setVisibility(View.GONE);
			newBloodSugarLinearLayout.setVisibility(View.GONE);
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sportsList != null) {
						manager.writeSportsExcel(sportsList);
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case 5:// 用药
			itemType = MEDICINES;
			getNetData(itemType);
			lableRelativeLayout.setVisibility(View.GONE);
			newBloodSugarLinearLayout.setVisibility(View.GONE);
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (medicinesList != null) {
						manager.writeMedicinesExcel(medicinesList);
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}			
				}
			});
			break;
		case 6:// 体检报告
			itemType = REPORT;
			getNetData(itemType);
			lableRelativeLayout.setVisibility(View.GONE);
			newBloodSugarLinearLayout.setVisibility(View.GONE);
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userReportList != null) {
						manager.writeReportsExcel(userReportList);							
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case 7:// 血压
			itemType = PRESSURE;
			getNetData(itemType);
			newestValueTextView.setText("最新血压值");
			// Pressure is shown without a unit, so the blood-sugar unit is cleared.
			unitTextView.setText("");
			lableRelativeLayout.setVisibility(View.VISIBLE);
			newBloodSugarLinearLayout.setVisibility(View.VISIBLE);
			exportRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bloodPressureList != null) {
						manager.writeBloodPressureExcel(bloodPressureList);								
						Toast.makeText(context, "成功导出到本地./sdcard/Lotanlife/excel", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, "无法导出数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The start and end cases can only fire after initContentView has registered this activity
		// on those views, that is, after the statistics tab has been opened.
		switch (v.getId()) {
		case R.id.startTimeTextView:
			// The argument 0 or 1 tells the dialog whether the confirmed date becomes
			// pickedStartTime or pickedEndTime.
			showDateAndTimePicker(0);
			break;
		case R.id.endTimeTextView:
			showDateAndTimePicker(1);
			break;
		case R.id.mydataTitleLeftImageView:
			finish();
			break;
		default:
			break;
		}
	}

	// 开始日期
	private TextView startTimeTextView;
	// 结束日期
	private TextView endTimeTextView;
	// 统计数目
	private TextView statisticalCountTextView;
	// 正常占比
	private TextView normalPercentTextView;
	// 正常数目
	private TextView normalCountTextView;
	// 偏高占比
	private TextView highPercentTextView;
	// 偏高数目
	private TextView highCountTextView;
	// 偏低占比
	private TextView lowPercentTextView;
	// 偏低数目
	private TextView lowCountTextView;
	// 早餐前正常占比
	private TextView beforeNormalPercentTextView;
	// 早餐前正常数目
	private TextView beforeNormalCountTextView;
	// 早餐前偏高占比
	private TextView beforeHighPercentTextView;
	// 早餐前偏高数目
	private TextView beforeHighCountTextView;
	// 早餐前偏低占比
	private TextView beforeLowPercentTextView;
	// 早餐前偏低数目
	private TextView beforeLowCountTextView;
	// 早餐后正常占比
	private TextView afterNormalPercentTextView;
	// 早餐后正常数目
	private TextView afterNormalCountTextView;
	// 早餐后偏高占比
	private TextView afterHighPercentTextView;
	// 早餐后偏高数目
	private TextView afterHighCountTextView;
	// 早餐后偏低占比
	private TextView afterLowPercentTextView;
	// 早餐后偏低数目
	private TextView afterLowCountTextView;
	// 平均血糖值
	private TextView averageValueTextView;
	// 早餐前平均血糖值
	private TextView beforeAverageValueTextView;
	// 早餐后平均血糖值
	private TextView afterAverageValueTextView;
	// 最大血糖值
	private TextView maxValueTextView;
	// 最小血糖值
	private TextView minValueTextView;
	// 最新血糖值
	private TextView newestValueTextView;
	// 单位
	private TextView unitTextView;
	// 日历控件初始年份
	private int year;
	// 日历控件初始月份
	private int month;
	// 日历控件初始日期
	private int date;
	// 选取的开始日期
	private String pickedStartTime = "";
	// 选取的结束日期
	private String pickedEndTime = "";
	// 统计血糖数据
	private StatisticalDataParseBean statisticalDataParseBean;
	// 统计血糖数据
	private List<StatisticalDataBean> bloodDatas;

	// 图表
	private CombinedChart historyBloodSugarCombinedChart;

	@Override
	public void historyDataItemPosition(int position) {
		// Each visit to the statistics tab repeats all three steps, so the chart setup, view
		// lookups and a fresh request happen again every time.
		switch (position) {
		case 0:// 历史数据
			historyDataLinearLayout.setVisibility(View.VISIBLE);
			statisticalDataScrollView.setVisibility(View.GONE);
			break;
		case 1:// 统计数据
			historyDataLinearLayout.setVisibility(View.GONE);
			statisticalDataScrollView.setVisibility(View.VISIBLE);
			// The order matters. initChart sets the fixed axis maximum before setData may reset
			// it, and initContentView must find the views before any 127 response reaches
			// showStatistics.
			initChart();// 初始化统计数据界面图表
			initContentView();// 初始化统计数据界面内容
			getStatisticsData();// 获取统计数据网络数据
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化图表
	 */
	private void initChart() {
		// Reset on every visit, so the different message setData may set for mismatched data does
		// not remain.
		historyBloodSugarCombinedChart.setNoDataText("暂无可显示的数据");
		historyBloodSugarCombinedChart.setNoDataTextDescription("");
		historyBloodSugarCombinedChart.setDescription("");
		historyBloodSugarCombinedChart.setGridBackgroundColor(Color.WHITE);
		// Blocks vertical zooming; horizontal scaling keeps the library's default behaviour.
		historyBloodSugarCombinedChart.setScaleYEnabled(false);
		Legend legend = historyBloodSugarCombinedChart.getLegend();
		legend.setWordWrapEnabled(true);
		// 圆形图例
		legend.setForm(Legend.LegendForm.CIRCLE);
		// Attached as the chart's highlight marker, tied to this chart instance.
		CustomMarkerView markerView = new CustomMarkerView(this,
				R.layout.custom_marker_view, historyBloodSugarCombinedChart);
		// 设置图表标识
		historyBloodSugarCombinedChart.setMarkerView(markerView);
		// 设置x轴格式
		XAxis xAxis = historyBloodSugarCombinedChart.getXAxis();
		// 设置不显示网格线
		xAxis.setDrawGridLines(false);
		// 避免第一个和最后一个标签被裁剪
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// Loaded from assets each time initChart runs; createFromAsset throws if the font file is
		// absent.
		Typeface mTfLight = Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf");
		xAxis.setTypeface(mTfLight);
		xAxis.setTextColor(getResources().getColor(R.color.light_gray));
		xAxis.setAxisLineColor(getResources().getColor(android.R.color.transparent));

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"OpenSans-Regular.ttf");

		// 创建一条新的粉色限制线
		LimitLine upperLimitLine = new LimitLine(25f, "25.0");
		upperLimitLine.setLineWidth(0.5f);
		upperLimitLine.setLineColor(getResources().getColor(R.color.glucose_pink));
		upperLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		upperLimitLine.setTextSize(7f);
		upperLimitLine.setTypeface(tf);
		upperLimitLine.setTextColor(getResources().getColor(R.color.glucose_pink));

		// 创建一条新的粉色限制线
		LimitLine limitLine1 = new LimitLine(11.1f, "11.1");
		limitLine1.setLineWidth(0.5f);
		limitLine1.setLineColor(getResources().getColor(R.color.glucose_pink));
		limitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine1.setTextSize(7f);
		limitLine1.setTextColor(getResources().getColor(R.color.glucose_pink));
		limitLine1.setTypeface(tf);

		// 创建新的绿色限制线
		LimitLine limitLine2 = new LimitLine(7.8f, "7.8");
		limitLine2.setLineWidth(0.5f);
		limitLine2.setLineColor(getResources().getColor(R.color.glucose_limit_green));
		limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine2.setTextSize(7f);
		limitLine2.setTextColor(getResources().getColor(R.color.glucose_limit_green));
		limitLine2.setTypeface(tf);

		// 创建一条新的绿色限制线
		LimitLine limitLine3 = new LimitLine(6.1f, "6.1");
		limitLine3.setLineWidth(0.5f);
		limitLine3.setLineColor(getResources().getColor(R.color.glucose_limit_green));
		limitLine3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		limitLine3.setTextSize(7f);
		limitLine3.setTextColor(getResources().getColor(R.color.glucose_limit_green));
		limitLine3.setTypeface(tf);

		// 创建一条新的蓝色限制线
		LimitLine lowerLimitLine = new LimitLine(3.9f, "3.9");
		lowerLimitLine.setLineWidth(0.5f);
		lowerLimitLine.setLineColor(getResources().getColor(R.color.glucose_blue));
		lowerLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		lowerLimitLine.setTextSize(7f);
		lowerLimitLine.setTextColor(getResources().getColor(R.color.glucose_blue));
		lowerLimitLine.setTypeface(tf);

		// 设置y轴并添加限制线
		YAxis leftYAxis = historyBloodSugarCombinedChart.getAxisLeft();
		// 删除所有限制线
		leftYAxis.removeAllLimitLines();
		leftYAxis.addLimitLine(upperLimitLine);
		leftYAxis.addLimitLine(limitLine1);
		leftYAxis.addLimitLine(limitLine2);
		leftYAxis.addLimitLine(limitLine3);
		leftYAxis.addLimitLine(lowerLimitLine);
		// Fixed maximum of 12. setData calls resetAxisMaxValue when any plotted reading exceeds
		// 12, and the fixed maximum returns only when initChart runs again.
		leftYAxis.setAxisMaxValue(12f);
		// Transparent labels and a transparent axis line hide the left axis, while the reference
		// lines and data still use its scale.
		leftYAxis.setTextColor(getResources().getColor(android.R.color.transparent));
		leftYAxis.setDrawGridLines(false);
		leftYAxis.setAxisLineColor(getResources().getColor(android.R.color.transparent));

		// 去除右侧多余的y轴
		YAxis rightYAxis = historyBloodSugarCombinedChart.getAxisRight();
		// Only the left axis is used, so the right one is turned off.
		rightYAxis.setEnabled(false);
	}

	/**
	 * 初始化统计数据布局内容
	 */
	private void initContentView() {
		// 开始时间
		startTimeTextView = (TextView) findViewById(R.id.startTimeTextView);
		// Registering this activity links both date views to showDateAndTimePicker through
		// onClick.
		startTimeTextView.setOnClickListener(this);
		// 结束时间
		endTimeTextView = (TextView) findViewById(R.id.endTimeTextView);
		endTimeTextView.setOnClickListener(this);
		// 统计数目
		statisticalCountTextView = (TextView) findViewById(R.id.statisticalCountTextView);
		// 正常百分比占比
		normalPercentTextView = (TextView) findViewById(R.id.normalPercentTextView);
		// 正常次数
		normalCountTextView = (TextView) findViewById(R.id.normalCountTextView);
		// 偏高百分比占比
		highPercentTextView = (TextView) findViewById(R.id.highPercentTextView);
		// 偏高次数
		highCountTextView = (TextView) findViewById(R.id.highCountTextView);
		// 偏低百分比占比
		lowPercentTextView = (TextView) findViewById(R.id.lowPercentTextView);
		// 偏低次数
		lowCountTextView = (TextView) findViewById(R.id.lowCountTextView);
		// 早餐前正常百分比
		beforeNormalPercentTextView = (TextView) findViewById(R.id.beforeNormalPercentTextView);
		// 早餐前正常次数
		beforeNormalCountTextView = (TextView) findViewById(R.id.beforeNormalCountTextView);
		// 早餐前偏高百分比
		beforeHighPercentTextView = (TextView) findViewById(R.id.beforeHighPercentTextView);
		// 早餐前偏高次数
		beforeHighCountTextView = (TextView) findViewById(R.id.beforeHighCountTextView);
		// 早餐前偏低百分比
		beforeLowPercentTextView = (TextView) findViewById(R.id.beforeLowPercentTextView);
		// 早餐前偏低次数
		beforeLowCountTextView = (TextView) findViewById(R.id.beforeLowCountTextView);
		// 早餐后正常百分比
		afterNormalPercentTextView = (TextView) findViewById(R.id.afterNormalPercentTextView);
		// 早餐后正常次数
		afterNormalCountTextView = (TextView) findViewById(R.id.afterNormalCountTextView);
		// 早餐后偏高百分比
		afterHighPercentTextView = (TextView) findViewById(R.id.afterHighPercentTextView);
		// 早餐后偏高次数
		afterHighCountTextView = (TextView) findViewById(R.id.afterHighCountTextView);
		// 早餐后偏低百分比
		afterLowPercentTextView = (TextView) findViewById(R.id.afterLowPercentTextView);
		// 早餐后偏低次数
		afterLowCountTextView = (TextView) findViewById(R.id.afterLowCountTextView);
		// 平均血糖值
		averageValueTextView = (TextView) findViewById(R.id.averageValueTextView);
		// 早餐前平均血糖值
		beforeAverageValueTextView = (TextView) findViewById(R.id.beforeAverageValueTextView);
		// 早餐后平均血糖值
		afterAverageValueTextView = (TextView) findViewById(R.id.afterAverageValueTextView);
		// 最大血糖值
		maxValueTextView = (TextView) findViewById(R.id.maxValueTextView);
		// 最小血糖值
		minValueTextView = (TextView) findViewById(R.id.minValueTextView);
	}

	/**
	 * 获取统计数据的网络数据
	 */
	private void getStatisticsData() {
		// Uses the dates from the intent. getChartData differs only in sending the picked dates,
		// and both responses arrive in handler case 127, which also refreshes the count views.
		if (NetUtils.isConnected(this)) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("startTime", beginTime);
			requestParams.addQueryStringParameter("endTime", endTime);
			new HttpUtils(this, handler).httpGet("api/CountBloodSugarData",
					requestParams, StatisticalDataParseBean.class, 127,
					"statisticalData");
		}
	}

	/**
	 * 获取Chart的网络数据
	 */
	private void getChartData() {
		if (NetUtils.isConnected(this)) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("startTime", pickedStartTime);
			requestParams.addQueryStringParameter("endTime", pickedEndTime);
			new HttpUtils(this, handler).httpGet("api/CountBloodSugarData",
					requestParams, StatisticalDataParseBean.class, 127,
					"statisticalData");
		}
	}

	/**
	 * 设置数据
	 */
	private void setData() {

		// Sorted first, so the loop below keeps the earliest-sorted reading of each minute and the
		// x labels come out in time order.
		sortStringMethod(bloodDatas);
		// 去掉同一分钟内的重复数据
		for (int i = 0; i < bloodDatas.size() - 1; i++) {
			for (int j = bloodDatas.size() - 1; j > i; j--) {
				String timeI = bloodDatas.get(i).getTime()
						.substring(0, bloodDatas.get(i).getTime().indexOf(" ") + 6);
				String timeJ = bloodDatas.get(j).getTime()
						.substring(0, bloodDatas.get(j).getTime().indexOf(" ") + 6);
				if (timeI.equals(timeJ)) {
					bloodDatas.remove(j);
				}
			}
		}

		ArrayList<String> xValues1 = new ArrayList<String>();// x轴
		ArrayList<Entry> yValue1 = new ArrayList<Entry>();// Y轴
		int count = 0;
		for (int i = 0; i < bloodDatas.size(); i++) {
			// The label drops the first five characters and ends at the minute, so the year is not
			// part of it: "yyyy-MM-dd HH:mm:ss" gives "MM-dd HH:mm".
			String bloodCollectionTime = bloodDatas.get(i).getTime()
					.substring(5, bloodDatas.get(i).getTime().indexOf(" ") + 6);
			// Only type 0 readings are plotted. Other types are skipped but still advance i, which
			// feeds the x index below.
			switch (bloodDatas.get(i).getType()) {
			case 0:
				// Readings from different years can share a label, because dedup kept the year but
				// the label dropped it. For example, i=0 and i=1 both giving label A leaves one
				// label; count becomes 1, so the second entry also sits at x index 0.
				if (!xValues1.contains(bloodCollectionTime)) {
					xValues1.add(bloodCollectionTime);
				} else {
					count++;
				}
				float glucose = (float) bloodDatas.get(i).getGlucose();
				yValue1.add(new Entry(glucose, i - count));
				// A reading above 12 clears the fixed maximum that initChart set, so the axis
				// rescales to fit the data.
				if (glucose > 12) {
					YAxis leftAxis = historyBloodSugarCombinedChart
							.getAxisLeft();
					leftAxis.resetAxisMaxValue();
				}
				break;
			default:
				break;
			}
		}
		LineData lineData = new LineData();
		// Every type 0 reading adds an entry, but only a new label adds to xValues1. Any repeated
		// label therefore makes entries outnumber labels and leads to the second branch. No
		// entries at all falls through to a chart with labels and no line.
		if (yValue1.size() != 0 && yValue1.size() <= xValues1.size()) {
			LineDataSet dataSet1 = new LineDataSet(yValue1, "血糖曲线");
			dataSet1.setColor(getResources().getColor(R.color.glucose_green));
			dataSet1.setLineWidth(1.5f);
			dataSet1.setDrawCircles(false); // 不显示坐标点的小圆点
			// A cubic curve with intensity 0.08 smooths the line between readings only slightly.
			dataSet1.setDrawCubic(true);
			dataSet1.setHighLightColor(Color.parseColor("#eeeeee"));
			dataSet1.setCubicIntensity(0.08f);// 设置曲线显示的圆滑度
			dataSet1.setDrawValues(false);// 在点上不显示具体的数值
			lineData.addDataSet(dataSet1);
		} else if (yValue1.size() > xValues1.size()) {
			// Returns without calling setData, so the chart shows this text only if it currently
			// holds no data, as after the clear on the picker path.
			historyBloodSugarCombinedChart.setNoDataText("血糖数据有异常");
			historyBloodSugarCombinedChart.setNoDataTextDescription("");
			historyBloodSugarCombinedChart.invalidate();
			return;
		}
		// Built from the labels even when no line was added, so the axis labels still show without
		// a curve.
		CombinedData combinedData = new CombinedData(xValues1);
		if (lineData.getDataSetCount() != 0) {
			combinedData.setData(lineData);
		}
		historyBloodSugarCombinedChart.setData(combinedData);
		historyBloodSugarCombinedChart.invalidate();
	}

	
	/**
	 * Sorts the list in place by comparing the time strings as text. This gives time order only
	 * when all times share one fixed-width format such as "yyyy-MM-dd HH:mm:ss"; a null time
	 * throws. It then prints every reading's time and glucose value to standard output.
	 */
	public static void sortStringMethod(List<StatisticalDataBean> list) {

		Collections.sort(list, new Comparator<Object>() {

			public int compare(Object arg0, Object arg1) {

				StatisticalDataBean info1 = (StatisticalDataBean) arg0;

				StatisticalDataBean info2 = (StatisticalDataBean) arg1;

				return info1.getTime().compareTo(info2.getTime());

			}

		});

		System.out.println("/////////////排序之后///////////////");

		for (int i = 0; i < list.size(); i++) {

			StatisticalDataBean bloodData = list.get(i);
			System.out.println("bloodData.time=" + bloodData.getTime()
					+ ",glucose=" + bloodData.getGlucose());


		}

	}

	/**
	 * Reads statisticalDataParseBean, set by handler case 127, and writes views found by
	 * initContentView.
	 */
	private void showStatistics() {
		StatisticalDataBusinessData statisticalDataBusinessData = statisticalDataParseBean
				.getBusinessData();
		if (statisticalDataBusinessData != null) {
			// Formats to one decimal place. With counts of 7 normal, 2 high and 1 low, the total
			// is 10 and the views show 70.0%, 20.0% and 10.0%. With 1, 1 and 1, each shows 33.3%,
			// so the shown values add up to 99.9%.
			DecimalFormat df = new DecimalFormat("##0.0");
			// The first ten characters give the "yyyy-MM-dd" part; a start or end time shorter
			// than ten characters throws here.
			String startTime = statisticalDataBusinessData.getStartTime()
					.substring(0, 10);
			String endTime = statisticalDataBusinessData.getEndTime()
					.substring(0, 10);
			startTimeTextView.setText(startTime);
			endTimeTextView.setText(endTime);

			long normalCount = statisticalDataBusinessData.getNormalCount();
			long highCount = statisticalDataBusinessData.getHighCount();
			long lowCount = statisticalDataBusinessData.getLowCount();
			// Sum of the three bands; the same value later goes into statisticalCountTextView.
			long allCount = normalCount + highCount + lowCount;
			// A zero total would make 0/0 in double arithmetic, which is NaN, so fixed "0%" texts
			// are shown instead.
			if (allCount != 0) {
				double highPercent = (double) highCount / allCount * 100;
				double lowPercent = (double) lowCount / allCount * 100;
				double normalPercent = (double) normalCount / allCount * 100;
				normalPercentTextView.setText(df
						.format(normalPercent) + "%");
				highPercentTextView.setText(df
						.format(highPercent) + "%");
				lowPercentTextView
						.setText(df.format(lowPercent) + "%");
			} else {
				normalPercentTextView.setText("0%");
				highPercentTextView.setText("0%");
				lowPercentTextView.setText("0%");
			}
			normalCountTextView.setText(String.valueOf(normalCount));
			highCountTextView.setText(String.valueOf(highCount));
			lowCountTextView.setText(String.valueOf(lowCount));

			// The same calculation, applied to the getEx counts and shown in the before views.
			long beforeNormalCount = statisticalDataBusinessData
					.getExNormalCount();
			long beforeHighCount = statisticalDataBusinessData.getExHighCount();
			long beforeLowCount = statisticalDataBusinessData.getExLowCount();
			long beforeAllCount = beforeNormalCount + beforeHighCount
					+ beforeLowCount;
			if (beforeAllCount != 0) {
				double beforeHighPercent = (double) beforeHighCount
						/ beforeAllCount * 100;
				double beforeLowPercent = (double) beforeLowCount
						/ beforeAllCount * 100;
				double beforeNormalPercent = (double) beforeNormalCount
						/ beforeAllCount * 100;
				beforeNormalPercentTextView.setText(df
						.format(beforeNormalPercent) + "%");
				beforeHighPercentTextView.setText(df
						.format(beforeHighPercent) + "%");
				beforeLowPercentTextView.setText(df
						.format(beforeLowPercent) + "%");
			} else {
				beforeNormalPercentTextView.setText("0%");
				beforeHighPercentTextView.setText("0%");
				beforeLowPercentTextView.setText("0%");
			}
			beforeNormalCountTextView.setText(String
					.valueOf(beforeNormalCount));
			beforeHighCountTextView.setText(String.valueOf(beforeHighCount));
			beforeLowCountTextView.setText(String.valueOf(beforeLowCount));

			// The same calculation again, for the getPost counts and the after views.
			long afterNormalCount = statisticalDataBusinessData
					.getPostNormalCount();
			long afterHighCount = statisticalDataBusinessData
					.getPostHighCount();
			long afterLowCount = statisticalDataBusinessData
					.getPostLowCount();
			long afterAllCount = afterNormalCount + afterHighCount
					+ afterLowCount;
			if (afterAllCount != 0) {
				double afterHighPercent = (double) afterHighCount
						/ afterAllCount * 100;
				double afterLowPercent = (double) afterLowCount
						/ afterAllCount * 100;
				double afterNormalPercent = (double) afterNormalCount
						/ afterAllCount * 100;
				afterNormalPercentTextView.setText(df
						.format(afterNormalPercent) + "%");
				afterHighPercentTextView.setText(df
						.format(afterHighPercent) + "%");
				afterLowPercentTextView.setText(df
						.format(afterLowPercent) + "%");
			} else {
				afterNormalPercentTextView.setText("0%");
				afterHighPercentTextView.setText("0%");
				afterLowPercentTextView.setText("0%");
			}
			// The count view shows only the overall total, not the getEx or getPost totals.
			statisticalCountTextView.setText(String.valueOf(allCount));
			afterNormalCountTextView.setText(String.valueOf(afterNormalCount));
			afterHighCountTextView.setText(String.valueOf(afterHighCount));
			afterLowCountTextView.setText(String.valueOf(afterLowCount));
			// Averages, maximum and minimum are shown through String.valueOf without the
			// one-decimal format that the percentages use.
			averageValueTextView.setText(String.valueOf(statisticalDataBusinessData
					.getAvgValue()));
			beforeAverageValueTextView.setText(String
					.valueOf(statisticalDataBusinessData.getExAvgValue()));
			afterAverageValueTextView.setText(String
					.valueOf(statisticalDataBusinessData.getPostAvgValue()));
			maxValueTextView.setText(String.valueOf(statisticalDataBusinessData
					.getMaxValue()));
			minValueTextView.setText(String.valueOf(statisticalDataBusinessData
					.getMinValue()));

		} else {
			// With no business data, the chart and views are set up again and every text keeps its
			// earlier value.
			initChart();
			initContentView();
		}
	}

	/**
	 * 弹出日期选择器
	 */
	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	private void showDateAndTimePicker(final int type) {
		// The dialog and its pickers are inflated fresh on each call, so no picker state carries
		// over between openings.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(
				R.layout.dialog_order_date_picker, null);
		TextView customTitleTextView = (TextView) layout
				.findViewById(R.id.customTitleTextView);
		CustomPickerView yearPicker = (CustomPickerView) layout
				.findViewById(R.id.yearPicker);
		CustomPickerView monthPicker = (CustomPickerView) layout
				.findViewById(R.id.monthPicker);
		CustomPickerView datePicker = (CustomPickerView) layout
				.findViewById(R.id.datePicker);
		Button confirmOrderDateButton = (Button) layout
				.findViewById(R.id.confirmOrderDateButton);
		switch (type) {
		case 0:
			customTitleTextView.setText("选择起始时间");
			confirmOrderDateButton.setText("确定起始时间");
			break;
		case 1:
			customTitleTextView.setText("选择结束时间");
			confirmOrderDateButton.setText("确定结束时间");
			break;
		default:
			break;
		}
		Calendar curCalendar = Calendar.getInstance();
		// The fields are reset to today on every opening, so confirming without scrolling picks
		// today's date. Calendar.MONTH counts from zero, hence the +1 to get 1 to 12.
		year = curCalendar.get(Calendar.YEAR);
		month = curCalendar.get(Calendar.MONTH) + 1;
		date = curCalendar.get(Calendar.DAY_OF_MONTH);
		ArrayList<String> yearArrayList = new ArrayList<String>();
		// Years run from a fixed first year up to the current year.
		for (int i = 2017; i <= year; i++) {
			yearArrayList.add(i + "");
		}
		yearPicker.setData(yearArrayList);
		yearPicker.setSelected(year);
		// Each listener overwrites its field as the user scrolls, and the confirm button reads the
		// fields, not the pickers.
		yearPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				year = Integer.parseInt(text);
			}
		});
		ArrayList<String> monthArrayList = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			monthArrayList.add(i + "");
		}
		monthPicker.setData(monthArrayList);
		// The month and day lists start at 1, so value minus one is the index of today's entry.
		monthPicker.setSelected(month - 1);
		monthPicker
				.setOnSelectListener(new CustomPickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						month = Integer.parseInt(text);
					}
				});

		ArrayList<String> dateArrayList = new ArrayList<String>();
		for (int i = 1; i <= 31; i++) {
			dateArrayList.add(i + "");
		}
		datePicker.setData(dateArrayList);
		datePicker.setSelected(date - 1);
		datePicker
				.setOnSelectListener(new CustomPickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						date = Integer.parseInt(text);
					}
				});
		final Dialog dialog = new Dialog(this, R.style.DialogCustom);

		dialog.setContentView(layout);
		dialog.show();
		confirmOrderDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For year Y, month 3 and day 7 this builds "Y-03-07". The zero padding keeps the
				// width fixed, which the text comparisons below rely on.
				final String pickedDate = String.valueOf(year) + "-"
						+ lessThanTen(month) + "-" + lessThanTen(date);
				switch (type) {
				case 0:
					pickedStartTime = pickedDate;
					startTimeTextView.setText(pickedDate);
					break;
				case 1:
					pickedEndTime = pickedDate;
					endTimeTextView.setText(pickedDate);
					break;
				default:
					break;
				}
				// Dismissed before the dates are compared, so the dialog closes even when the
				// range is rejected.
				dialog.dismiss();
				// 日期格式为yyyy-MM-dd，可直接按字符串比较先后
				if (!pickedStartTime.equals("") && !pickedEndTime.equals("")
						&& pickedEndTime.compareTo(pickedStartTime) >= 0) {
					// Clearing before the request means that a reply without readings leaves the
					// no-data text rather than the old curve.
					historyBloodSugarCombinedChart.clear();
					getChartData();
				}
				// When only one date has been picked, neither branch runs and nothing is
				// requested.
				if (!pickedStartTime.equals("") && !pickedEndTime.equals("")
						&& pickedEndTime.compareTo(pickedStartTime) < 0) {
					ToastUtils.showShort(MyDataDetailActivity.this,
							"选择的结束日期不能早于开始日期");
					return;
				}
			}
		});
	}

	/**
	 * Pads single digits to two characters: 7 becomes "07" while 12 stays "12".
	 */
	public String lessThanTen(int num) {
		String str = String.valueOf(num);
		if (num < 10) {
			str = "0" + num;
		}
		return str;
	}
}
