/*
 * Drives the home screen: a glucose chart, the latest reading with a trend arrow, standard
 * statistics, an unread-message banner and a device status line. Data comes from the server
 * through HttpUtils GET requests whose replies reach handler under the numeric code passed with
 * each request, or, when offline, from the bound BluetoothLeService's local list.
 * gattUpdateReceiver turns the service's broadcasts (new data, polarity countdown, connect
 * requests, Bluetooth state) into status text, uploads and chart refreshes. The view is inflated
 * once, and initView registers both receivers and binds the service; onServiceConnected loads
 * service state and fetches data; onDestroy undoes the registrations and the binding. The service
 * reference, localMode, localBloodData and unReadMsg are shared between these callbacks.
 */
package cn.com.pelberio.main.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.foundation.base.DeviceInfo;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.ApkUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.util.UpdateManager;
import cn.com.pelberio.core.widget.customview.CustomMarkerView;
import cn.com.pelberio.homepage.activity.AddBloodSugarDataActivity;
import cn.com.pelberio.homepage.activity.AddDeviceActivity;
import cn.com.pelberio.homepage.activity.FullScreenChartActivity;
import cn.com.pelberio.homepage.activity.MyDeviceActivity;
import cn.com.pelberio.homepage.utils.BluetoothLeService;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.entity.GetEquipStatusInfoParseBean;
import cn.com.pelberio.main.entity.GetKParseBean;
import cn.com.pelberio.main.entity.HomepageBloodDatasBean;
import cn.com.pelberio.main.entity.HomepageCountDataBean;
import cn.com.pelberio.main.entity.HomepageParseBean;
import cn.com.pelberio.main.entity.HomepageUnreadMsgBean;
import cn.com.pelberio.main.entity.HomepageUnreadMsgParseBean;
import cn.com.pelberio.main.receiver.WifiBroadcastReceiver;
import cn.com.pelberio.mine.activity.MyDataDetailActivity;
import cn.com.pelberio.mine.activity.MyMessageActivity;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 首页界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class HomePageFragment extends Fragment implements View.OnClickListener {

	/**
	 * Cached root view, kept across onCreateView calls so initView, with its receiver registration
	 * and service binding, runs only once per fragment instance.
	 */
	private View view;
	private ImageView deviceImageView;
	private TextView deviceAttachmentTextView;
	private TextView polarityCountdownTextView;
	private TextView unreadMsgTextView;
	private CombinedChart bloodSugarCombinedChart;
	private ImageView fullScreenImageView;
	private TextView newestBloodSugarTextView;
	private TextView newestBloodSugarTimeTextView;
	private ImageView trendImageView;
	/**
	 * Read from SharedPreferences on every onCreateView, defaulting to -1; onResume fetches server
	 * data only when it is greater than 0, and every request sends it as the userId parameter.
	 */
	private int userId;
	/**
	 * unreadMsgId and unreadMsgType are captured when the banner is tapped and read again when the
	 * detail reply arrives, to choose where to navigate.
	 */
	private int unreadMsgId;
	private int unreadMsgType;
	/**
	 * Set from each homepage reply; setStatisticsData reads it and is only called after a null
	 * check.
	 */
	private HomepageCountDataBean homepageCountDataBean;
	/**
	 * First unread message of the latest homepage reply; it stays null until a reply lists at
	 * least one message, and the banner tap does nothing while it is null.
	 */
	private HomepageUnreadMsgBean unReadMsg;
	/**
	 * The service's local reading list, refreshed whenever the service is bound, on offline
	 * resumes and in setLocalData; the handler's default branch redraws from it.
	 */
	private ArrayList<DeviceInfo> localBloodData;
	private Intent intent;
	private HomepageParseBean homepageParseBean;
	/**
	 * Request codes passed to HttpUtils.httpGet and matched in handler.handleMessage; 290 is used
	 * by both voltage requests, and 290, 291 and 334 are ignored when they arrive.
	 */
	public static final int UPLOAD_SERVER_VOITAGE_SUCCESS = 290;
	public static final int GET_SERVER_VOITAGE_SUCCESS = 291;
	public static final int TYPING_ACTIVATION_CODE_SUCCESS = 123;
	public final static int UNREAD_MSG_DETAIL_SUCCESS = 11;
	/**
	 * True only when the service connected with no network and local data existed; it decides
	 * which refresh broadcast is honoured, remote when false and local when true, and onResume
	 * clears it when online.
	 */
	private boolean localMode = false;
	/**
	 * Written to SharedPreferences under "packageIsCreated"; it becomes true only after the
	 * activation-code request succeeds, and the offline path stores whatever value it holds at
	 * that moment.
	 */
	private boolean packageIsCreated = false;

	/**
	 * Device name, day and voltage of the last battery upload; a new upload is sent only when one
	 * of the three changes.
	 */
	private String uploadDeviceSn = "";
	private String uploadDate = "";
	/**
	 * Starting value compared against the first voltage the service reports; any other reading
	 * differs from it, and the empty device name above already differs from most real names.
	 */
	private int uploadVoitage = 30;
	/**
	 * Registered in initView and unregistered in onDestroy, so both must run the same number of
	 * times.
	 */
	private WifiBroadcastReceiver wifiBroadcastReceiver = new WifiBroadcastReceiver();

	/**
	 * Returns the cached view when there is one, so widgets and chart keep their state across view
	 * recreation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.i(HomePageFragment.class.getSimpleName(), "打开首页");
		// SharedPreferencesUtils.get returns Object, so the stored Integer is cast; with no saved
		// user the -1 default keeps the fragment in its offline paths.
		userId = (int) SharedPreferencesUtils.get(getActivity(), "userId", -1);
		// A view can only have one parent, so a reused view is first detached from its old
		// container; returning it still attached would throw IllegalStateException when the
		// framework adds it again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_homepage, container,
					false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * Wires click listeners and looks up the chart and text views, then registers both receivers,
	 * binds the service and requests k values; calling it twice would register and bind twice
	 * while onDestroy undoes each only once.
	 */
	@SuppressLint("SimpleDateFormat")
	public void initView() {
		deviceImageView = (ImageView) view.findViewById(R.id.deviceImageView);
		deviceAttachmentTextView = (TextView) view
				.findViewById(R.id.deviceAttachmentTextView);

		polarityCountdownTextView = (TextView) view
				.findViewById(R.id.polarityCountdownTextView);

		ImageView historyDataImageView = (ImageView) view
				.findViewById(R.id.historyDataImageView);
		TextView historyDataTextView = (TextView) view
				.findViewById(R.id.historyDataTextView);

		deviceImageView.setOnClickListener(this);
		deviceAttachmentTextView.setOnClickListener(this);

		polarityCountdownTextView.setOnClickListener(this);
		historyDataImageView.setOnClickListener(this);
		historyDataTextView.setOnClickListener(this);

		// 待办事项消息布局
		unreadMsgTextView = (TextView) view.findViewById(R.id.unreadMsgTextView);
		unreadMsgTextView.setOnClickListener(this);

		fullScreenImageView = (ImageView) view
				.findViewById(R.id.fullScreenImageView);
		fullScreenImageView.setOnClickListener(this);
		newestBloodSugarTimeTextView = (TextView) view
				.findViewById(R.id.newestBloodSugarTimeTextView);
		newestBloodSugarTextView = (TextView) view
				.findViewById(R.id.newestBloodSugarTextView);
		trendImageView = (ImageView) view.findViewById(R.id.trendImageView);

		bloodSugarCombinedChart = (CombinedChart) view
				.findViewById(R.id.bloodSugarCombinedChart);
		// Chart styling must be in place before any data arrives through setData or setLocalData.
		initChat();

        // 标准统计上的图标
        ImageView homepageStandardStatisticsImageView = (ImageView) view
                .findViewById(R.id.homepageStandardStatisticsImageView);
        homepageStandardStatisticsImageView.setOnClickListener(this);

		// Registered as not exported, so broadcasts from other apps are not delivered to it; the
		// service and this receiver's own refresh broadcast still reach it.
		ContextCompat.registerReceiver(getActivity(), gattUpdateReceiver,
				makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);

		getActivity().registerReceiver(wifiBroadcastReceiver,
				makeWifiUpdateIntentFilter());

		Intent gattServiceIntent = new Intent(getActivity(),
				BluetoothLeService.class);
		// BIND_AUTO_CREATE starts the service if needed; the service field is only set later in
		// onServiceConnected, so anything running before that must cope with it being null.
		getActivity().bindService(gattServiceIntent, serviceConnection,
				getActivity().BIND_AUTO_CREATE);// 激活后台服务
		// 获取k值
		getNetK();
	}

	/**
	 * Applies axis, legend, marker and limit-line styling; it runs from initView and again on each
	 * online onResume, which also restores the Y cap of 12 that setData and setLocalData lift for
	 * high readings.
	 */
	@SuppressLint("NewApi")
	private void initChat() {
		// 当没有可查询的数据时，chart显示的默认描述
		bloodSugarCombinedChart.setNoDataText("暂无可显示的数据");
		// Empty description strings keep the library's default captions from being drawn.
		bloodSugarCombinedChart.setNoDataTextDescription("");
		bloodSugarCombinedChart.setDescription("");
		bloodSugarCombinedChart.setGridBackgroundColor(Color.WHITE);
		bloodSugarCombinedChart.setScaleYEnabled(false);
		{ // Legend
			Legend legend = bloodSugarCombinedChart.getLegend();
			legend.setWordWrapEnabled(true);
			legend.setForm(Legend.LegendForm.CIRCLE);
		}
		{ // 设置自定义的MarkView,用于显示标记点时的气泡
			CustomMarkerView mv = new CustomMarkerView(getActivity(),
					R.layout.custom_marker_view, bloodSugarCombinedChart);
			bloodSugarCombinedChart.setMarkerView(mv);
		}
		{ // X轴的设置
			XAxis xAxis = bloodSugarCombinedChart.getXAxis();
			// 图表网格不显示竖线
			xAxis.setDrawGridLines(false);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// X轴显示在图表下方
			xAxis.setTextSize(12f);
			Typeface mTfLight = Typeface.createFromAsset(getActivity()
					.getAssets(), "OpenSans-Light.ttf");
			xAxis.setTypeface(mTfLight);
			xAxis.setTextColor(getResources().getColor(R.color.light_gray));
			xAxis.setAxisLineColor(getResources().getColor(
					R.color.glucose_limit_green));
			xAxis.setAvoidFirstLastClipping(true);// 避免第一个和最后一个标签被裁剪
		}
		{ // 左侧坐标轴 (Y轴)的设置
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Regular.ttf");
			// Five horizontal reference lines at 25, 11.1, 7.8, 6.1 and 3.9, each labelled with
			// its own value: pink for the top two, green for the middle two, blue for the lowest.
			LimitLine upperLimitLine = new LimitLine(25f, "25.0");
			upperLimitLine.setLineWidth(0.5f);
			upperLimitLine.setLineColor(getResources().getColor(
					R.color.glucose_pink));
			upperLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
			upperLimitLine.setTextSize(7f);
			upperLimitLine.setTypeface(tf);
			upperLimitLine.setTextColor(getResources().getColor(
					R.color.glucose_pink));

			LimitLine limitLine1 = new LimitLine(11.1f, "11.1");
			limitLine1.setLineWidth(0.5f);
			limitLine1.setLineColor(getResources()
					.getColor(R.color.glucose_pink));
			limitLine1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
			limitLine1.setTextSize(7f);
			limitLine1.setTextColor(getResources()
					.getColor(R.color.glucose_pink));
			limitLine1.setTypeface(tf);

			LimitLine limitLine2 = new LimitLine(7.8f, "7.8");
			limitLine2.setLineWidth(0.5f);
			limitLine2.setLineColor(getResources().getColor(
					R.color.glucose_limit_green));
			limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
			limitLine2.setTextSize(7f);
			limitLine2.setTextColor(getResources().getColor(
					R.color.glucose_limit_green));
			limitLine2.setTypeface(tf);

			LimitLine limitLine3 = new LimitLine(6.1f, "6.1");
			limitLine3.setLineWidth(0.5f);
			limitLine3.setLineColor(getResources().getColor(
					R.color.glucose_limit_green));
			limitLine3.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
			limitLine3.setTextSize(7f);
			limitLine3.setTextColor(getResources().getColor(
					R.color.glucose_limit_green));
			limitLine3.setTypeface(tf);

			LimitLine lowerLimitLine = new LimitLine(3.9f, "3.9");
			lowerLimitLine.setLineWidth(0.5f);
			lowerLimitLine.setLineColor(getResources().getColor(
					R.color.glucose_blue));
			lowerLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
			lowerLimitLine.setTextSize(7f);
			lowerLimitLine.setTextColor(getResources().getColor(
					R.color.glucose_blue));
			lowerLimitLine.setTypeface(tf);

			YAxis leftAxis = bloodSugarCombinedChart.getAxisLeft();
			// Clearing first keeps repeated initChat calls from stacking a second set of five
			// lines.
			leftAxis.removeAllLimitLines(); // 重置，防止有的地方不调用setData而导致失效
			leftAxis.addLimitLine(upperLimitLine);
			leftAxis.addLimitLine(limitLine1);
			leftAxis.addLimitLine(limitLine2);
			leftAxis.addLimitLine(limitLine3);
			leftAxis.addLimitLine(lowerLimitLine);

			// With the cap at 12, the 25 line is outside the visible range until a reading above
			// 12 makes setData or setLocalData call resetAxisMaxValue.
			leftAxis.setAxisMaxValue(12f);// 设置坐标轴最多显示到多少
			leftAxis.setEnabled(false);// 隐藏左侧坐标轴
			leftAxis.setDrawGridLines(false);// 不绘制网格线
			leftAxis.setAxisLineColor(getResources().getColor(
					android.R.color.transparent));

		}
		{ // 右侧坐标轴(Y轴)的设置
			// Both Y axes are hidden, so values are read only through the marker bubble and the
			// labelled limit lines.
			YAxis rightAxis = bloodSugarCombinedChart.getAxisRight();
			rightAxis.setEnabled(false);// 隐藏右侧坐标轴
		}
	}

	/**
	 * 根据本地数据库读出的血糖数据设置图表中的数据
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	private void setLocalData() {
		// 读取本地血糖数据并排序
		localBloodData = service.getDiviceInfoArray();
		// Sorts the returned list in place by reading time, ascending, so the line is drawn left
		// to right in time order.
		sortLocalBlood(localBloodData);
		// X轴的值
		ArrayList<String> xValues1 = new ArrayList<String>();
		// Y轴的值
		ArrayList<Entry> yValue1 = new ArrayList<Entry>();

		// Counts skipped readings so that kept ones get consecutive X positions: values 5.2, 0,
		// 6.0 give entries at x 0 and 1 (for i = 2, count is 1) and exactly two labels, keeping
		// entries and labels aligned.
		int count = 0;
		for (int i = 0; i < localBloodData.size(); i++) {
			Date time = localBloodData.get(i).getTime();
			// With the pattern yyyy/MM/dd HH:mm:ss the space sits at index 10, so substring(5, 16)
			// keeps "MM/dd HH:mm" as the label.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String bloodTime = sdf.format(time);
			String bloodCollectionTime = bloodTime.substring(5,
					bloodTime.indexOf(" ") + 6);
			float bloodSugar = (float) localBloodData.get(i).getBloodSugar();
			// Zero and negative readings are left off the chart and add no X label.
			if (bloodSugar > 0) {
				xValues1.add(bloodCollectionTime);
				// 跳过的无效点不占用X轴位置
				yValue1.add(new Entry(bloodSugar, i - count));
				// 超过12时取消Y轴最大值限制
				if (bloodSugar > 12f) {
					YAxis leftAxis = bloodSugarCombinedChart.getAxisLeft();
					leftAxis.resetAxisMaxValue();
				}
			} else {
				count++;
			}
		}
		// 血糖LineData:
		LineData lineData = new LineData();
		// Local mode draws only the glucose curve; the scatter event series exist only in setData.
		LineDataSet dataSet = new LineDataSet(yValue1, "血糖曲线");
		dataSet.setColor(getActivity().getResources().getColor(
				R.color.glucose_green));
		dataSet.setDrawCircles(false);
		dataSet.setLineWidth(1f);// 线宽
		dataSet.setDrawCubic(true);// 让血糖曲线变的平滑
		dataSet.setCubicIntensity(0.08f);// 控制曲线的平滑度
		dataSet.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
		dataSet.setDrawValues(false);// 不在图表上显示对应的值
		lineData.addDataSet(dataSet);

		// 合并为图表数据
		CombinedData combinedData = new CombinedData(xValues1);
		if (!(lineData.getDataSetCount() == 0)) {
			combinedData.setData(lineData);
		}
		// 给图表设置数据并刷新
		bloodSugarCombinedChart.setData(combinedData);
		bloodSugarCombinedChart.invalidate();
	}

	/**
	 * 根据网络获取的血糖和事件数据给图表设置数据
	 * 
	 * @param bloodDatas
	 */
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	private void setData(List<HomepageBloodDatasBean> bloodDatas) {

		// Sorting compares the time strings character by character, which matches time order only
		// while all strings share one zero-padded layout.
		sortStringMethod(bloodDatas);
		// 1.剔除相同时间点的数据
		for (int i = 0; i < bloodDatas.size() - 1; i++) {
			// Removes later records whose five characters after the first space, the hour and
			// minute, equal those of an earlier one, whatever their type or day; scanning j
			// downward lets remove(j) run without shifting unvisited indices. This also shrinks
			// the caller's list.
			for (int j = bloodDatas.size() - 1; j > i; j--) {
				String timeI = bloodDatas.get(i).getTime()
						.substring(bloodDatas.get(i).getTime().indexOf(" ") + 1,
								bloodDatas.get(i).getTime().indexOf(" ") + 6);
				String timeJ = bloodDatas.get(j).getTime()
						.substring(bloodDatas.get(j).getTime().indexOf(" ") + 1,
								bloodDatas.get(j).getTime().indexOf(" ") + 6);
				if (timeI.equals(timeJ)) {
					bloodDatas.remove(j);
				}
			}
		}
		// 当血糖点有数据时，显示最新的血糖点的时间和值
		List<HomepageBloodDatasBean> bloodSugarData = new ArrayList<HomepageBloodDatasBean>(); // 过滤后的集合，只包含血糖点
		// Types 0 and 1 count as glucose readings for the latest value and trend; event types 2 to
		// 6 are left out.
		for (HomepageBloodDatasBean bloodData : bloodDatas) {
			if (bloodData.getType() == 0 || bloodData.getType() == 1) {
				bloodSugarData.add(bloodData);
			}
		}
		// Shows the last reading after sorting; the time text runs from index 5 up to the hour and
		// minute after the space, the same cut used for local labels.
		if (bloodSugarData.size() > 0) {
			newestBloodSugarTimeTextView.setText(bloodSugarData.get(
					bloodSugarData.size() - 1).getTime().substring(5,
					bloodSugarData.get(bloodSugarData.size() - 1).getTime()
							.indexOf(" ") + 6));
			newestBloodSugarTextView.setText(bloodSugarData.get(
					bloodSugarData.size() - 1).getGlucose()
					+ "");
			// The trend is last minus an earlier reading: with one to four readings the earlier
			// one is the first, otherwise it sits three places before the last. For 5.0, 5.3, 5.6,
			// 6.0, 6.4 (size 5), pre is index 1 = 5.3, so the change is 1.1.
			float glucoseChange = 0;
			float pre = 0;
			float last = 0;
			switch (bloodSugarData.size()) {
			case 1:
			case 2:
			case 3:
			case 4:
				pre = bloodSugarData.get(0).getGlucose();
				last = bloodSugarData.get(bloodSugarData.size() - 1)
						.getGlucose();
				glucoseChange = last - pre;
				break;
			default:
				pre = bloodSugarData.get(bloodSugarData.size() - 4).getGlucose();
				last = bloodSugarData.get(bloodSugarData.size() - 1)
						.getGlucose();
				glucoseChange = last - pre;
				break;
			}
			// Bands: above 0.1 and below 0.5 slow rise; 0.5 or more sharp rise; -0.5 or less sharp
			// fall; between -0.5 and -0.1 slow fall; -0.1 to 0.1 flat. A single reading gives a
			// change of 0 and the flat icon; a change of 0.3 gives the slow-rise icon.
			if (glucoseChange < 0.5 && glucoseChange > 0.1) { // 缓慢升高
				trendImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_blood_sugar_up));
			} else if (glucoseChange >= 0.5) { // 明显升高
				trendImageView
						.setImageDrawable(getActivity()
								.getResources()
								.getDrawable(
										R.drawable.homepage_blood_sugar_sharp_up));
			} else if (glucoseChange <= -0.5) { // 明显降低
				trendImageView
						.setImageDrawable(getActivity()
								.getResources()
								.getDrawable(
										R.drawable.homepage_blood_sugar_sharp_down));
			} else if (glucoseChange > -0.5 && glucoseChange < -0.1) { // 缓慢降低
				trendImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_blood_sugar_down));
			} else if (glucoseChange >= -0.1 && glucoseChange <= 0.1) { // 基本持平
				trendImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_blood_sugar_equal));
			}
		}

		// X轴的值
		ArrayList<String> xValues1 = new ArrayList<String>();
		// Y轴的值
		ArrayList<Entry> yValue1 = new ArrayList<Entry>(); // 血糖
		// One entry list per series; the switch below fills the first seven, for types 0 to 6, and
		// records of any other type are skipped.
		ArrayList<Entry> yValue2 = new ArrayList<Entry>(); // 指尖血
		ArrayList<Entry> yValue3 = new ArrayList<Entry>(); // 饮食
		ArrayList<Entry> yValue4 = new ArrayList<Entry>(); // 血压
		ArrayList<Entry> yValue5 = new ArrayList<Entry>(); // 服药
		ArrayList<Entry> yValue6 = new ArrayList<Entry>(); // 胰岛素
		ArrayList<Entry> yValue7 = new ArrayList<Entry>(); // 运动
		ArrayList<Entry> yValue8 = new ArrayList<Entry>(); // 体检报告
		ArrayList<Entry> yValue9 = new ArrayList<Entry>(); // 体重

		// X轴第一个标签为首条数据的日期
		xValues1.add(bloodDatas.get(0).getTime().substring(5, 10));
		// Labels are the first record's date, then one hour-minute per record, then that date
		// again, so record i sits at x = i + 1 - count. After the dedupe every record has a
		// distinct hour and minute, so count grows only when a label matches one already present.
		int count = 0;
		for (int i = 0; i < bloodDatas.size(); i++) {
			String bloodCollectionTime = bloodDatas.get(i)
					.getTime()
					.substring(
							bloodDatas.get(i).getTime().indexOf(" ") + 1,
							bloodDatas.get(i).getTime().indexOf(" ") + 6);// 截取时分,如 12:56
			// 设置X轴数据,如果该时间已存在,不再重复添加,只计数
			Entry entry;
			float bloodSugar;

			// For types 0, 2, 0 at times a, b, c the labels are date, a, b, c, date; glucose
			// entries land at x 1 and 3, and the meal entry at x 2 with its height from
			// computeAverage.
			switch (bloodDatas.get(i).getType()) {
			case 0: // 血糖数据
				if (!xValues1.contains(bloodCollectionTime))
					xValues1.add(bloodCollectionTime);
				else
					count++;
				bloodSugar = bloodDatas.get(i).getGlucose(); // 血糖数据
				// Only type 0 readings join the smooth line; type 1 readings become separate dots
				// and never lift the Y cap.
				entry = new Entry(bloodSugar, i + 1 - count);
				yValue1.add(entry);

				// 超过12时取消Y轴最大值限制
				if (bloodSugar > 12f) {
					YAxis leftAxis = bloodSugarCombinedChart.getAxisLeft();
					leftAxis.resetAxisMaxValue();
				}
				break;
			case 1:// 指尖血
				if (!xValues1.contains(bloodCollectionTime))
					xValues1.add(bloodCollectionTime);
				else
					count++;
				bloodSugar = bloodDatas.get(i).getGlucose(); // 指尖血糖数据
				entry = new Entry(bloodSugar, i + 1 - count);
				yValue2.add(entry);
				break;
			case 2:// 饮食
				if (!xValues1.contains(bloodCollectionTime))
					xValues1.add(bloodCollectionTime);
				else
					count++;

				// Events have no glucose value of their own, so computeAverage places the dot
				// midway between the neighbouring sensor readings, drawing it on the curve.
				float average2 = computeAverage(i, bloodDatas); // 计算平均值
				entry = new Entry(average2, i + 1 - count);
				yValue3.add(entry);
				break;
			case 3:// 血压
				if (!xValues1.contains(bloodCollectionTime))
					xValues1.add(bloodCollectionTime);
				else
					count++;
				float average3 = computeAverage(i, bloodDatas); // 计算平均值
				entry = new Entry(average3, i + 1 - count);
				yValue4.add(entry);
				break;
			case 4:// 服药
				if (!xValues1.contains(bloodCollectionTime))
					xValues1.add(bloodCollectionTime);
				else
					count++;
				float average4 = computeAverage(i, bloodDatas); // 计算平均值
				entry = new Entry(average4, i + 1 - count);
				yValue5.add(entry);
				break;
			case 5:// 胰岛素
				if (!xValues1.contains(bloodCollectionTime))
					xValues1.add(bloodCollectionTime);
				else
					count++;
				float average5 = computeAverage(i, bloodDatas); // 计算平均值
				entry = new Entry(average5, i + 1 - count);
				yValue6.add(entry);
				break;
			case 6:// 运动
				if (!xValues1.contains(bloodCollectionTime))
					xValues1.add(bloodCollectionTime);
				else
					count++;
				float average6 = computeAverage(i, bloodDatas); // 计算平均值
				entry = new Entry(average6, i + 1 - count);
				yValue7.add(entry);
				break;
			default:
				break;
			}
		}
		// X轴最后一个标签同样为首条数据的日期
		xValues1.add(bloodDatas.get(0).getTime().substring(5, 10));

		// 2.给各大集合设置数据

		// 2.1 血糖LineData:
		LineData lineData = new LineData();
		// Each series goes through the same check: an empty series is skipped, and a series with
		// more entries than X labels sets the no-data text and returns before setData, leaving
		// whatever the chart already holds.
		if (yValue1.size() == 0 || yValue1.size() > xValues1.size()) {
			if (yValue1.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			LineDataSet dataSet = new LineDataSet(yValue1, "血糖曲线");
			dataSet.setColor(getActivity().getResources().getColor(
					R.color.glucose_green));
			dataSet.setLineWidth(1.5f); // 线宽
			dataSet.setDrawCircles(false);
			dataSet.setDrawCubic(true);// 让血糖曲线变的平滑
			dataSet.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			dataSet.setCubicIntensity(0.08f);// 控制曲线的平滑度
			dataSet.setDrawValues(false);// 不在图表上显示对应的值
			lineData.addDataSet(dataSet);
		}

		// 2.2 其余Scatter点
		ScatterData scatterData = new ScatterData();
		// Scatter series use shrinking dot sizes, from 6.5 for fingertip readings down to 3 for
		// weight, each with its own colour.
		if (yValue2.size() == 0 || yValue2.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue2.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet2 = new ScatterDataSet(yValue2, "指尖血");
			dataSet2.setColor(getActivity().getResources().getColor(
					R.color.homepage_figertip));
			dataSet2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet2.setScatterShapeSize(6.5f);
			dataSet2.setDrawValues(false); // 是否显示每个数据点的值
			dataSet2.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet2);
		}
		if (yValue3.size() == 0 || yValue3.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue3.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet3 = new ScatterDataSet(yValue3, "饮食");
			dataSet3.setColor(getActivity().getResources().getColor(
					R.color.homepage_diet));
			dataSet3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet3.setScatterShapeSize(6f);
			dataSet3.setDrawValues(false);
			dataSet3.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet3);
		}

		if (yValue4.size() == 0 || yValue4.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue4.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet4 = new ScatterDataSet(yValue4, "血压");
			dataSet4.setColor(getActivity().getResources().getColor(
					R.color.homepage_bloodpressure));
			dataSet4.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet4.setScatterShapeSize(5.5f);
			dataSet4.setDrawValues(false);
			dataSet4.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet4);
		}

		if (yValue5.size() == 0 || yValue5.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue5.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet5 = new ScatterDataSet(yValue5, "服药");
			dataSet5.setColor(getActivity().getResources().getColor(
					R.color.homepage_drug));
			dataSet5.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet5.setScatterShapeSize(5f);
			dataSet5.setDrawValues(false);
			dataSet5.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet5);
		}

		if (yValue6.size() == 0 || yValue6.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue6.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet6 = new ScatterDataSet(yValue6, "胰岛素");
			dataSet6.setColor(getActivity().getResources().getColor(
					R.color.homepage_inslin));
			dataSet6.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet6.setScatterShapeSize(4.5f);
			dataSet6.setDrawValues(false);
			dataSet6.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet6);
		}

		if (yValue7.size() == 0 || yValue7.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue7.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet7 = new ScatterDataSet(yValue7, "运动");
			dataSet7.setColor(getActivity().getResources().getColor(
					R.color.homepage_sports));
			dataSet7.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet7.setScatterShapeSize(4f);
			dataSet7.setDrawValues(false);
			dataSet7.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet7);
		}
		if (yValue8.size() == 0 || yValue8.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue8.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet8 = new ScatterDataSet(yValue8, "体检报告");
			dataSet8.setColor(getActivity().getResources().getColor(
					R.color.homepage_report));
			dataSet8.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet8.setScatterShapeSize(3.5f);
			dataSet8.setDrawValues(false);
			dataSet8.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet8);
		}
		if (yValue9.size() == 0 || yValue9.size() > xValues1.size()) { // 判断数据点是否有异常
			if (yValue9.size() > xValues1.size()) {
				bloodSugarCombinedChart.setNoDataText("血糖数据有异常");// 数据异常时，chart显示的描述
				bloodSugarCombinedChart.setNoDataTextDescription("");
				bloodSugarCombinedChart.invalidate();
				return;
			}
		} else {
			ScatterDataSet dataSet9 = new ScatterDataSet(yValue9, "体重");
			dataSet9.setColor(getActivity().getResources().getColor(
					R.color.homepage_weight));
			dataSet9.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
			dataSet9.setScatterShapeSize(3f);
			dataSet9.setDrawValues(false);
			dataSet9.setHighLightColor(Color.parseColor("#eeeeee")); // 高亮线颜色
			scatterData.addDataSet(dataSet9);
		}

		// 2.3 把所有子类集合数据合并为一个大集合
		CombinedData combinedData = new CombinedData(xValues1);
		// A series group is attached only if it holds at least one data set; with neither, the
		// chart gets only the X labels.
		if (!(lineData.getDataSetCount() == 0)) {
			combinedData.setData(lineData);
		}
		if (!(scatterData.getDataSetCount() == 0)) {
			combinedData.setData(scatterData);
		}
		// 3.给图表设置数据并刷新
		bloodSugarCombinedChart.setData(combinedData);
		bloodSugarCombinedChart.invalidate();
	}

	/**
	 * 用事件左右的血糖数据计算事件的平均血糖
	 * 
	 * @param i
	 * @param bloodDatas
	 * @return
	 */
	public float computeAverage(int i, List<HomepageBloodDatasBean> bloodDatas) {
		// Walks backward from i, and separately forward from i, to the nearest type 0 record with
		// non-zero glucose; a side with no match stays 0. Neighbours 5.0 and 7.0 give 6.0, while
		// 6.0 with no later reading gives 3.0.
		float pre = 0;
		float next = 0;
		float average;
		for (int j = i; j >= 0; j--) {
			if (bloodDatas.get(j).getGlucose() != 0f
					&& bloodDatas.get(j).getType() == 0) {
				pre = bloodDatas.get(j).getGlucose();
				break;
			}
		}
		for (int j = i; j < bloodDatas.size(); j++) {
			if (bloodDatas.get(j).getGlucose() != 0f
					&& bloodDatas.get(j).getType() == 0) {
				next = bloodDatas.get(j).getGlucose();
				break;
			}
		}
		average = (pre + next) / 2;
		return average;
	}

	/**
	 * 对本地血糖数据排序
	 * 
	 * @param localBloodData
	 */
	public static void sortLocalBlood(ArrayList<DeviceInfo> localBloodData) {
		// Raw Comparator on DeviceInfo.getTime(), ascending; Collections.sort is stable, so
		// readings with equal times keep their order, and a null time throws.
		Collections.sort(localBloodData, new Comparator() {
			public int compare(Object o1, Object o2) {
				DeviceInfo info1 = (DeviceInfo) o1;
				DeviceInfo info2 = (DeviceInfo) o2;
				return info1.getTime().compareTo(info2.getTime());
			}
		});
		// Dumps the sorted list to standard output, one line per reading.
		System.out.println("/////////////排序之后///////////////");
		for (int i = 0; i < localBloodData.size(); i++) {
			DeviceInfo bloodData = localBloodData.get(i);
			System.out.println("bloodData.time=" + bloodData.getTime()
					+ ",bloodSugar=" + bloodData.getBloodSugar());
		}
	}

	/**
	 * 对网络血糖数据和事件数据排序
	 * 
	 * @param list
	 */
	public static void sortStringMethod(List<HomepageBloodDatasBean> list) {
		// Orders by the time string rather than a parsed date, so the order is lexicographic;
		// equal strings keep their relative order.
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				HomepageBloodDatasBean info1 = (HomepageBloodDatasBean) o1;
				HomepageBloodDatasBean info2 = (HomepageBloodDatasBean) o2;
				return info1.getTime().compareTo(info2.getTime());
			}
		});
		// Dumps the sorted list to standard output, one line per record.
		System.out.println("/////////////排序之后///////////////");
		for (int i = 0; i < list.size(); i++) {
			HomepageBloodDatasBean bloodData = list.get(i);
			System.out.println("bloodData.time=" + bloodData.getTime()
					+ ",glucose=" + bloodData.getGlucose());
		}
	}

	/**
	 * 获取首页数据
	 */
	private void getHomeData() {
		// Offline, nothing is sent and the chart keeps its current content; the reply arrives as
		// code 1 with the bean under "SuccessInfo", matching the key case 1 reads.
		if (NetUtils.isConnected(getActivity())) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			HttpUtils httpUtils = new HttpUtils(getActivity(), handler);
			httpUtils.httpGet("api/HomePageAndroid", requestParams,
					HomepageParseBean.class, 1, "SuccessInfo");
		}
	}

	/**
	 * Static, so it is shared by all instances: true between onResume and onPause.
	 */
	public static boolean isForeground = false;

	@Override
	public void onResume() {
		isForeground = true;
		super.onResume();
		// 友盟统计页面逗留时间
		MobclickAgent.onPageStart("MainScreen");
		// Online with a known user, local mode ends, chart styling and the Y cap are reset, and
		// fresh server data is requested.
		if (userId > 0 && NetUtils.isConnected(getActivity())) {
			localMode = false;
			initChat();
			getHomeData();
		} else {
			// The offline path draws local readings only once the service is bound, and does not
			// set localMode.
			if (service != null) {
				localBloodData = service.getDiviceInfoArray();
				if (localBloodData != null && localBloodData.size() != 0) {
					setLocalData();
				}
			}
		}

		// Shows disconnected whenever the service is unbound or not connecting; otherwise the
		// receiver's last status text stays.
		if (service == null || service.isConnecting() == false) {
			deviceAttachmentTextView.setText("未连接");
		}

		// 上传未上传的数据
		if (service != null) {
			// Each resume asks the service to upload pending readings, online or not.
			service.upload();
		}
         
        // While a device connection is active, Bluetooth being off prompts the user to turn it on;
        // the result comes back under request code 1.
        if(service != null && service.isConnecting()) {
 			BluetoothManager bm = (BluetoothManager) getActivity()
 			.getSystemService(Context.BLUETOOTH_SERVICE);
 			BluetoothAdapter mBluetoothAdapter = bm.getAdapter();
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);
			}
		}
	}
     
    /**
     * Expects homepageCountDataBean and its max and min entries to be non-null; it fills the
     * counts, max and min, and the three percentages.
     */
    private void setStatisticsData() {
    	// 赋予变量对应的控件-标准统计
    	TextView homepageStatisticalCountTextView = (TextView) view.findViewById(R.id.homepageStatisticalCountTextView);
        TextView homepageNormalPercentTextView = (TextView) view.findViewById(R.id.homepageNormalPercentTextView);
        TextView homepageNormalCountTextView = (TextView) view.findViewById(R.id.homepageNormalCountTextView);
        TextView homepageHighPercentTextView = (TextView) view.findViewById(R.id.homepageHighPercentTextView);
        TextView homepageHighCountTextView = (TextView) view.findViewById(R.id.homepageHighCountTextView);
        TextView homepageLowPercentTextView = (TextView) view.findViewById(R.id.homepageLowPercentTextView);
        TextView homepageLowCountTextView = (TextView) view.findViewById(R.id.homepageLowCountTextView);
        TextView homepageMaxTimeTextView = (TextView) view.findViewById(R.id.homepageMaxTimeTextView);
        TextView homepageMaxValueTextView = (TextView) view.findViewById(R.id.homepageMaxValueTextView);
        TextView homepageMinTimeTextView = (TextView) view.findViewById(R.id.homepageMinTimeTextView);
        TextView homepageMinValueTextView = (TextView) view.findViewById(R.id.homepageMinValueTextView);
        TextView homepageLeftParenthesisTextView = (TextView) view.findViewById(R.id.homepageLeftParenthesisTextView);
        TextView homepageRightParenthesisTextView = (TextView) view.findViewById(R.id.homepageRightParenthesisTextView);
        TextView homepageLeftParenthesis1TextView = (TextView) view.findViewById(R.id.homepageLeftParenthesis1TextView);
        TextView homepageRightParenthesis1TextView = (TextView) view.findViewById(R.id.homepageRightParenthesis1TextView);
		// Percentages are computed from these four counts, not from the chart data.
		int allCount = homepageCountDataBean.getTotalCount();
		int normalCount = homepageCountDataBean.getNormalCount();
		int highCount = homepageCountDataBean.getHighCount();
		int lowCount = homepageCountDataBean.getLowCount();
        homepageStatisticalCountTextView.setText(allCount + "");
        homepageNormalCountTextView.setText(normalCount + "");
        homepageHighCountTextView.setText(highCount + "");
        homepageLowCountTextView.setText(lowCount + "");
        homepageMaxTimeTextView.setText(homepageCountDataBean.getMaxValueDic().getTime());
        homepageMaxValueTextView.setText(homepageCountDataBean.getMaxValueDic().getValue() + "");
        homepageMinTimeTextView.setText(homepageCountDataBean.getMinValueDic().getTime());
        homepageMinValueTextView.setText(homepageCountDataBean.getMinValueDic().getValue() + "");
        // A total of zero would divide by zero, so the else branch shows fixed zeros, hides the
        // brackets and blanks the max and min times set just above.
        if (allCount != 0) {
            homepageLeftParenthesisTextView.setVisibility(View.VISIBLE);
            homepageRightParenthesisTextView.setVisibility(View.VISIBLE);
            homepageLeftParenthesis1TextView.setVisibility(View.VISIBLE);
            homepageRightParenthesis1TextView.setVisibility(View.VISIBLE);
    		// One decimal place with at least one integer digit: 2 of 3 formats as 66.7, and 0 as
    		// 0.0.
    		DecimalFormat df = new DecimalFormat("##0.0"); 
    		// The float cast keeps integer division out: 3 high of 20 gives 15.0 rather than 0.
    		float highPercent = ((float)highCount / allCount) * 100;
    		float lowPercent = ((float)lowCount / allCount) * 100;
    		float normalPercent = ((float)normalCount / allCount) * 100;
        	homepageNormalPercentTextView.setText(df.format(normalPercent) + "%");
        	homepageHighPercentTextView.setText(df.format(highPercent) + "%");
        	homepageLowPercentTextView.setText(df.format(lowPercent) + "%");
        } else {
        	// 除数为0，以及数据全部为空的情况
        	homepageNormalPercentTextView.setText("0%");
        	homepageHighPercentTextView.setText("0%");
        	homepageLowPercentTextView.setText("0%");
            homepageLeftParenthesisTextView.setVisibility(View.GONE);
            homepageRightParenthesisTextView.setVisibility(View.GONE);
            homepageLeftParenthesis1TextView.setVisibility(View.GONE);
            homepageRightParenthesis1TextView.setVisibility(View.GONE);
        	homepageMaxTimeTextView.setText("");
        	homepageMaxValueTextView.setText("0");
        	homepageMinTimeTextView.setText("");
        	homepageMinValueTextView.setText("0");
        }
    }

	/**
	 * Ends the analytics page timer started in onResume and clears the foreground flag.
	 */
	@Override
	public void onPause() {
		isForeground = false;
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * Stops receiving broadcasts first, then stops the service's timers, saves connection data if
	 * a device is connected, saves state and unregisters the service's receiver, and unbinds last,
	 * after the final use of service.
	 */
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(gattUpdateReceiver);
		getActivity().unregisterReceiver(wifiBroadcastReceiver);

		if (service != null) {
			service.stopBluetoolConnectTimer();
			service.stopPolarityTimer();
			// 保存连接信息
			if (service.isConnecting()) {
				// Stores the current connection so onServiceConnected can bring it back through
				// restoreBluetoothConnection.
				service.saveResumeBluetoothConnectionInformation();
			}
			service.save();

			service.unregisterReceiver();
		}
		// Balances the bindService in initView; it needs the activity, which is still attached at
		// this point.
		getActivity().unbindService(serviceConnection);
		super.onDestroy();
	}

	/**
	 * Several views share each destination: the device image, status text and countdown text all
	 * open the device screen.
	 */
	@Override
	@SuppressLint("InflateParams")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deviceImageView:
		case R.id.deviceAttachmentTextView:
		case R.id.polarityCountdownTextView: // 我的设备
			intent = new Intent(getActivity(), MyDeviceActivity.class);
			startActivity(intent);
			break;
		case R.id.historyDataImageView:
		case R.id.historyDataTextView: // 历史记录
			intent = new Intent(getActivity(), MyDataDetailActivity.class);
			startActivity(intent);
			break;

		case R.id.unreadMsgTextView:// 待办事项
			// A tap does nothing until a homepage reply has provided a message, or while offline;
			// type and id are stored so the detail reply can choose where to go.
			if (unReadMsg != null) {
				unreadMsgId = unReadMsg.getId();
				unreadMsgType = unReadMsg.getType();
				if (NetUtils.isConnected(getActivity())) {
					RequestParams requestParams = new RequestParams(); // 查询消息详情
					requestParams.addQueryStringParameter("userId", userId + "");
					requestParams.addQueryStringParameter("id", unreadMsgId
							+ "");
					requestParams.addQueryStringParameter("type", unreadMsgType
							+ "");
					HttpUtils httpUtils = new HttpUtils(getActivity(), handler);
					httpUtils.httpGet("api/InformationDetail", requestParams,
							HomepageUnreadMsgParseBean.class,
							UNREAD_MSG_DETAIL_SUCCESS, "unread_msg_detail");
				}
			}
			break;

		// 全屏时的点击事件
		case R.id.fullScreenImageView:
			intent = new Intent(getActivity(), FullScreenChartActivity.class);
			startActivity(intent);
			break;
		// Shows a static statistics explanation dialog; this case then falls into default, which
		// only breaks.
		case R.id.homepageStandardStatisticsImageView:
			// 标准统计下方的小图标点击事件
			View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_standard_statistics, null);
			ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
			final Dialog dialog = new Dialog(getActivity(), R.style.ImageDialogCustom);
			dialog.setContentView(view);
			dialog.show();
			closeImageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

        default:
			break;
		}
	}

	/**
	 * 添加套餐激活码
	 */
	private void typingActivationCode() {
		// Online, the plan request carries the user and the current local time and answers as code
		// 123; offline, only the status text changes and the current flag is stored.
		if (NetUtils.isConnected(getActivity())) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("time", getTime());
			HttpUtils httpUtils = new HttpUtils(getActivity(), handler);
			httpUtils.httpGet("api/AddPlan", requestParams,
					BaseParseBean.class, TYPING_ACTIVATION_CODE_SUCCESS,
					"typing_activation_code");
		} else {
			deviceAttachmentTextView.setText("等待输入参比血糖");
			// 利用sp,将是否创建套餐保存本地
			try {
				// Each preference write in this file removes the key before putting the new value,
				// and logs any exception instead of rethrowing it.
				SharedPreferencesUtils.remove(getActivity(), "packageIsCreated");
				SharedPreferencesUtils.put(getActivity(), "packageIsCreated",
						packageIsCreated);
			} catch (Exception e) {
				Log4jUtils.error(HomePageFragment.class.getSimpleName(),"错误详情："+e.getMessage());
			}
		}
	}

	/** 获取当前时间 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		// Local device time in yyyy-MM-dd HH:mm:ss; a new formatter is made on each call.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		return time;
	}

	/*****************************************************************************************************************************************************************
	 * 设备联网
	 *****************************************************************************************************************************************************************/
	private BluetoothLeService service = null;
  
	/**
	 * Runs on the main thread; each action is compared with endsWith against its full name, so
	 * only that action, or one with extra leading text, matches.
	 */
	private final BroadcastReceiver gattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// New device data is parsed by the service; online it is uploaded along with the
			// battery level, offline this receiver is asked to redraw from local data.
			if (action.endsWith("cn.com.pelberio.main.activity.ACTION_DATA_AVAILABLE")) {
				if (service != null) {
					service.handleData(intent);
					if (NetUtils.isConnected(context)) { // 联网时上传数据
						service.upload();
						String deviceSn = service.getDeviceName();
						int voitage = service.getVoitage();
						Date date = new Date();
						SimpleDateFormat sdfDate = new SimpleDateFormat(
								"yyyy-MM-dd");
						SimpleDateFormat sdfDatetime = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String strDate = sdfDate.format(date);
						String strDateTime = sdfDatetime.format(date);
						// Uploads the battery level only when device, level or day changed: one
						// device holding one level all day sends once that day. The remembered
						// values update when the request is issued, not when a reply arrives.
						if (!uploadDeviceSn.equals(deviceSn)
								|| uploadVoitage != voitage
								|| !uploadDate.equals(strDate)) {
							uploadVoitage(deviceSn, strDate, voitage,
									strDateTime);
							uploadDeviceSn = deviceSn;
							uploadVoitage = voitage;
							uploadDate = strDate;
						}
					} else {
						// Caught by this receiver's local-refresh branch, which redraws only in
						// local mode.
						context.sendBroadcast(new Intent(
								"cn.com.pelberio.main.activity.ACTION_REFRESH_LOCAL_BLOOD_SUGAR"));
					}
				}

			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_REFRESH_REMOTE_BLOOD_SUGAR")) {
				// Remote refreshes are ignored in local mode, and local ones outside it, so the
				// chart keeps one data source.
				if (localMode == false) {
					getHomeData();
					Log.w("", "刷新图标使用服务器数据");
				}
			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_REFRESH_LOCAL_BLOOD_SUGAR")) {
				if (localMode) { // 本地模式下刷新本地血糖数据
					setLocalData();
					Log.w("", "刷新图标使用本地数据");
				}

			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_GATT_SERVICES_DISCOVERED")) {
				deviceAttachmentTextView.setText("已连接");
 				// Polarized with no k entries yet means the device still needs a reference
 				// reading, which replaces the connected text.
 				if(service.getManager().isPolarized() && service.getManager().kInfoesSize()==0)
				{
					deviceAttachmentTextView.setText("等待输入参比血糖");
				}
			} else if (action.endsWith("cn.com.pelberio.main.activity.ACTION_WAIT_POLARITY")) {
				// Wait and start both show the polarity icon; only start launches the service's
				// countdown timer.
				deviceImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_polarity));
				deviceAttachmentTextView.setText("等待极化");
			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_START_POLARITY")) {
				deviceImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_polarity));
				deviceAttachmentTextView.setText("极化中");
				service.startPolarityTimer();
			} else if (action.endsWith("cn.com.pelberio.main.activity.ACTION_USER_STOP")) {
				service.stopPolarityTimer();
				deviceImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_device));
				deviceAttachmentTextView.setText("未连接");
				polarityCountdownTextView.setText("");
			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN")) {
				// The service sends the remaining time as a ready-made string under "countDown".
				Bundle bundle = intent.getExtras();
				String countNum = bundle.getString("countDown");
				polarityCountdownTextView.setText(countNum);
				deviceImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_polarity));
				deviceAttachmentTextView.setText("极化中");

			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN_END")) {
				// Polarized is set before saveBloodSugarConfiguration so the saved configuration
				// records it; the activation-code request follows last.
				service.stopPolarityTimer();
				service.getManager().setPolarized(true); // 设置为已极化
				service.saveBloodSugarConfiguration();
				deviceImageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.homepage_device));
				deviceAttachmentTextView.setText("等待输入参比血糖");
				polarityCountdownTextView.setText("");
				// 当极化完毕的时候，调用后台添加套餐激活码接口
				typingActivationCode();

			} else if (action.endsWith("cn.com.pelberio.main.activity.ACTION_RECONNECT")) {
				// Connect and reconnect both take the address from the "deviceAddress" extra and
				// are skipped while the service is unbound.
				if (service != null) {
					Bundle bundle = intent.getExtras();
					String deviceAddress = bundle.getString("deviceAddress");
					service.reconnect(deviceAddress);
				}
			} else if (action.endsWith("cn.com.pelberio.main.activity.ACTION_CONNECT")) {
				if (service != null) {
					Bundle bundle = intent.getExtras();
					String deviceAddress = bundle.getString("deviceAddress");
					service.connect(deviceAddress);
				}
			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_BLUETOOL_CONNECT_TIMER_TICK")) {
				// Timer ticks call the no-argument reconnect, which takes no address from the
				// broadcast.
				service.reconnect();
			} else if (action
					.endsWith(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				if (intent.getAction().equals(
						BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int blueState = intent.getIntExtra(
							BluetoothAdapter.EXTRA_STATE, 0);
					// EXTRA_STATE defaults to 0 when missing, which matches no case here, so
					// nothing happens.
					switch (blueState) {
					case BluetoothAdapter.STATE_TURNING_ON:
						Toast.makeText(context, "蓝牙正在打开...",
								Toast.LENGTH_SHORT).show();
						break;
					case BluetoothAdapter.STATE_ON:
						// The searching flag is set as well, alongside the discovered flag cleared
						// below, so scanning resumes once Bluetooth is back on.
						if (service != null) {
							// 清除服务已经被发现的标志，这样在下次发现设备的时候，才能去正常的发现新的服务
							service.setServicesDiscovered(false);
							service.setSearching(true);
						}
						Toast.makeText(context, "蓝牙已打开...", Toast.LENGTH_SHORT)
								.show();
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						Toast.makeText(context, "蓝牙正在关闭..", Toast.LENGTH_SHORT)
								.show();
						break;
					case BluetoothAdapter.STATE_OFF:
						Toast.makeText(context, "蓝牙已关闭..", Toast.LENGTH_SHORT)
								.show();
						break;
					}
				}

			} else if (action.endsWith("cn.com.pelberio.main.activity.ACTION_MESSAGE")) {
				// The service can surface any text to the user as a short toast through the
				// "message" extra.
				Bundle bundle = intent.getExtras();
				String message = bundle.getString("message");
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_BLOODSUGAR_INPUTTED")) {
				// After a reference reading is entered the status returns from
				// waiting-for-reference to connected.
				deviceAttachmentTextView.setText("已连接");

			}
		}
	};

	/**
	 * Receives the service instance once binding completes; every step below depends on it, which
	 * is why other paths check service for null.
	 */
	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {

			service = ((BluetoothLeService.LocalBinder) binder).getService();
			// The context is set before load because state restored from storage has none.
			service.setContext(getActivity()); // 为从序列化中加载的设备设置上下文
			// Loads saved readings and connection data; getDiviceInfoArray and
			// restoreBluetoothConnection below read what it restores.
			service.load();

			System.out.println("HomePageFragment====================>Service正在运行...");

			// 获取本地血糖
			localBloodData = service.getDiviceInfoArray();
			// Online, the server is the source and localMode stays false; offline with saved
			// readings, local mode starts and the chart is drawn from them.
			if (NetUtils.isConnected(getActivity())) {
				getHomeData();
			} else {
				if (localBloodData != null && localBloodData.size() != 0) {
					localMode = true;
					setLocalData();
				}
			}

			// 首次进入首页时打开添加设备界面
			Boolean isFirstToHome = (Boolean) SharedPreferencesUtils.get(getActivity(),
					"isFirstToHome", false);
			// The first-visit flag is cleared before the add-device screen opens so it shows only
			// once; if clearing fails the method returns early and also skips the connection
			// restore below.
			if (isFirstToHome) {
				try {
					SharedPreferencesUtils.remove(getActivity(),
							"isFirstToHome");
					SharedPreferencesUtils.put(getActivity(), "isFirstToHome",
							false);
				} catch (Exception e) {
					Log4jUtils.error(HomePageFragment.class.getSimpleName(),"错误详情："+e.getMessage());
					return;
				}
				Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
				getActivity().startActivity(intent);
			}

			// 如果有保存下来的蓝牙连接，则恢复
			if (service.restoreBluetoothConnection()) {
				// A restored connection restarts the polarity timer; the status reads connected
				// only if the connection is active again.
				service.startPolarityTimer();
				if (service.isConnecting()) {
					deviceAttachmentTextView.setText("已连接");
				}
			}
			// 已极化但还没输入参比血糖
 			if(service.getManager().isPolarized() && service.getManager().kInfoesSize()==0)
			{
				// Same waiting-for-reference rule as the services-discovered branch, applied right
				// after binding.
				deviceAttachmentTextView.setText("等待输入参比血糖");
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only logs; the service field keeps its old reference.
			System.out.println("HomePageFragment====================>Service已关闭...");
		}
	};

	/**
	 * Lists 18 actions; the connected, disconnected and debug-refresh actions have no branch in
	 * the receiver and are dropped there.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_GATT_CONNECTED");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_DATA_AVAILABLE");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_REFRESH_REMOTE_BLOOD_SUGAR");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_REFRESH_LOCAL_BLOOD_SUGAR");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_START_POLARITY");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_WAIT_POLARITY");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_USER_STOP");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_REFRESH_DEBUG_ACTIVITY");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN_END");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_RECONNECT");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_CONNECT");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_BLUETOOL_CONNECT_TIMER_TICK");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_MESSAGE");
		// The system's Bluetooth state action is listed here, so adapter on and off changes reach
		// the receiver too.
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_BLOODSUGAR_INPUTTED");
		return intentFilter;
	}

	// 获取k值
	private void getNetK() {
		// Offline, no k request is made.
		if (NetUtils.isConnected(getActivity()) == false) {
			return;
		}
		RequestParams rparams = new RequestParams();
		rparams.addQueryStringParameter("userId", userId + "");
		HttpUtils httpUtils = new HttpUtils(getActivity(), handler);
		httpUtils.httpGet("api/KInfo", rparams, GetKParseBean.class,
				334, "getKSuccess");
	}

	/**
	 * Created on the thread that builds the fragment, so replies are handled there and can touch
	 * views directly; msg.what is the code given to httpGet.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData(); // 获取message传递进来的bundle
			switch (msg.what) {
			case 1: // 首页数据
				// Case 1 runs four steps in order: app update check, unread-message banner, chart,
				// and statistics.
				homepageParseBean = (HomepageParseBean) bundle
						.getSerializable("SuccessInfo");
				// 更新APP,首先确定最新apk所在的网址
				String apkUrl = homepageParseBean.getBusinessData()
						.getAppVersionInfo().getAppUrl();
				// apk保存的文件名
				String apkName = "Lotanlife.apk";
				// An update dialog appears only when the server's version code is strictly higher
				// than the installed one.
				int localVersionCode = ApkUtils
						.getVersionCode(getActivity());
				int remoteVersionCode = homepageParseBean.getBusinessData()
						.getAppVersionInfo().getVersionCode();
				if (remoteVersionCode > localVersionCode) {
					UpdateManager manager = new UpdateManager(getActivity(),
							apkUrl, apkName);
					manager.checkUpdate();
				}

				// 待办事项(或者说是未读消息)
				List<HomepageUnreadMsgBean> unreadMsgs = homepageParseBean
						.getBusinessData().getInformations();

				// Only the first message is shown; a type other than 0, 1 or 2 makes the banner
				// visible without changing its text.
				if (unreadMsgs == null || unreadMsgs.size() == 0) {
					unreadMsgTextView.setVisibility(View.GONE);
				} else {
					unreadMsgTextView.setVisibility(View.VISIBLE);
					unReadMsg = homepageParseBean.getBusinessData()
							.getInformations().get(0); // 获取第一条未读消息
					switch (unReadMsg.getType()) { // 消息的类型
					case 0: // 待办事项
						unreadMsgTextView.setText("待办事项："
								+ unReadMsg.getContent());
						break;
					case 1: // 医生建议
						unreadMsgTextView.setText("医生建议："
								+ unReadMsg.getContent());
						break;
					case 2: // 系统消息
						unreadMsgTextView.setText("系统消息："
								+ unReadMsg.getContent());
						break;
					}
				}

				// 折线图代码块
				List<HomepageBloodDatasBean> bloodDatas = homepageParseBean
						.getBusinessData().getBloodDatas();
				// An empty or missing list leaves the chart as it was, since setData reads the
				// first record's date without checking.
				if (bloodDatas != null && bloodDatas.size() != 0) { // 有血糖数据才去设置数据
					setData(bloodDatas);
				}

                // 设置统计数据
                homepageCountDataBean = homepageParseBean.getBusinessData() .getCountData();
                if (homepageCountDataBean != null) {
                	setStatisticsData();
                }
                
				break;
			// 333 only logs.
			case 333:
				Log.i("蓝牙数据上传至服务器", "成功");
				break;
			// Voltage and k replies need no action here.
			case UPLOAD_SERVER_VOITAGE_SUCCESS:
			case GET_SERVER_VOITAGE_SUCCESS:
			case 334:
				break;
			// The detail reply's payload is not read; navigation uses the message and type
			// captured at tap time.
			case UNREAD_MSG_DETAIL_SUCCESS: // 未读消息详情
				String unreadMsgTime = unReadMsg.getTime();
				// The cast assumes the host activity is TabActivity; any other host throws
				// ClassCastException.
				TabActivity activity = (TabActivity) getActivity();
				switch (unreadMsgType) {
				case 0:
					try {
						SharedPreferencesUtils.remove(getActivity(),
								"unreadMsgId");
						SharedPreferencesUtils.remove(getActivity(),
								"unreadMsgTime");
						SharedPreferencesUtils.put(getActivity(),
								"unreadMsgId", unreadMsgId);
						SharedPreferencesUtils.put(getActivity(),
								"unreadMsgTime", unreadMsgTime);
					} catch (Exception e) {
						Log4jUtils.error(HomePageFragment.class.getSimpleName(),"错误详情："+e.getMessage());
						// This break leaves only the inner type switch, so a failed write skips
						// the tab change.
						break;
					}
					// Type 0 stores the message id and time and switches to tab 1; type 1 stores
					// the advice id and switches to tab 3.
					activity.fragmentTabHost.setCurrentTab(1);
					break;
				case 1:
					int doctorAdviceId = unReadMsg.getId();
					try {
						SharedPreferencesUtils.remove(getActivity(),
								"doctorAdviceId");
						SharedPreferencesUtils.put(getActivity(),
								"doctorAdviceId", doctorAdviceId);
					} catch (Exception e) {
						Log4jUtils.error(HomePageFragment.class.getSimpleName(),"错误详情："+e.getMessage());
						break;
					}
					activity.fragmentTabHost.setCurrentTab(3);
					break;
				case 2:
					intent = new Intent(getActivity(), MyMessageActivity.class);
					startActivity(intent);
					break;
				}
				break;
			// Success stores packageIsCreated as true, then asks for a reference reading; a failed
			// write returns before the dialog is shown.
			case TYPING_ACTIVATION_CODE_SUCCESS: // 创建套餐
				ToastUtils.showLong(getActivity(), "极化完成，套餐激活码录入成功,请输入参比血糖！");
				packageIsCreated = true;
				try {
					SharedPreferencesUtils.remove(getActivity(),
							"packageIsCreated");
					SharedPreferencesUtils.put(getActivity(),
							"packageIsCreated", packageIsCreated);
				} catch (Exception e) {
					Log4jUtils.error(HomePageFragment.class.getSimpleName(),"错误详情："+e.getMessage());
					return;
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
						R.style.DisconnectDialogCustom);
				builder.setTitle("参比血糖输入提示");
				builder.setMessage("请确保输入的是当前时间点的空腹血糖！随机血糖和餐后血糖不可输入！");

				// Confirming opens the reference-reading entry screen; cancelling only closes the
				// dialog.
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(
										getActivity(),
										AddBloodSugarDataActivity.class);
								getActivity().startActivity(intent);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				break;
			case 335:
				System.out.println("更新K值成功");
				break;
			// Any code not listed above falls back to redrawing local readings when there are any.
			default:
				if (localBloodData != null && localBloodData.size() != 0) {
					setLocalData();
				}
				break;
			}
		}
	};

	/**
	 * Network and Wi-Fi changes are delivered to wifiBroadcastReceiver through this filter.
	 */
	private static IntentFilter makeWifiUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

		// Given as a literal string; it has the same value as
		// ConnectivityManager.CONNECTIVITY_ACTION.
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		return intentFilter;
	}

	// 访问网络获取电量
	private void getVoitage(String Sn) {
		// Queries the device status by serial number; the reply arrives as code 290, which the
		// handler ignores.
		if (NetUtils.isConnected(getActivity()) == false) {
			return;
		}

		RequestParams rparams = new RequestParams();
		rparams.addQueryStringParameter("Sn", Sn + "");
		HttpUtils httpUtils = new HttpUtils(getActivity(), handler);
		httpUtils.httpGet("api/getEquipStatusInfo", rparams,
				GetEquipStatusInfoParseBean.class,
				UPLOAD_SERVER_VOITAGE_SUCCESS, "upload_server_voitage");
	}

	/**
	 * 上传当前设备电量
	 * 
	 * @param Sn
	 * @param dayDate
	 * @param voltage
	 * @param updateTime
	 */
	private void uploadVoitage(String Sn, String dayDate, int voltage,
			String updateTime) {
		// Sends the serial, day, voltage, user and full timestamp; offline nothing is sent, though
		// the caller has already updated its remembered values.
		if (NetUtils.isConnected(getActivity()) == false) {
			return;
		}

		RequestParams rparams = new RequestParams();
		rparams.addQueryStringParameter("Sn", Sn + "");
		rparams.addQueryStringParameter("dayDate", dayDate + "");
		rparams.addQueryStringParameter("voltage", voltage + "");
		rparams.addQueryStringParameter("userId", userId + "");
		rparams.addQueryStringParameter("updateTime", updateTime + "");

		HttpUtils httpUtils = new HttpUtils(getActivity(), handler);
		httpUtils.httpGet("api/AddEquipVoltage", rparams, BaseParseBean.class,
				UPLOAD_SERVER_VOITAGE_SUCCESS, "upload_server_voitage");
	}
}
