/*
 * Shows a doctor-advice screen: a blood-glucose chart for one selected day, an optional advice
 * theme header, and a paged dialogue list with a box for sending text messages. initView wires the
 * views and calls getNetData, which requests api/DialogBlood for the selected day; onResume does
 * the same or, when a doctorAdviceId preference is stored, requests that advice instead. Each
 * request reports back through the handler, which stores the response in adviceParseBean and calls
 * setCurrentView to fill the header and list, and setBloodData to build the chart. The fields
 * pageNum and pageSize are shared by the first load, the pull-down load-more and the reload after
 * a message is sent.
 */
package cn.com.pelberio.main.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.framework.LoadImageUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.calendar.CalendarDialogView;
import cn.com.pelberio.core.widget.calendar.manager.CalendarManager;
import cn.com.pelberio.core.widget.customview.CustomMarkerView;
import cn.com.pelberio.core.widget.customview.CustomeCircleImageView;
import cn.com.pelberio.core.widget.pulltoloadmore.RefreshHeader;
import cn.com.pelberio.core.widget.pulltoloadmore.XCPullToLoadMoreListView;
import cn.com.pelberio.main.adapter.DialogueAdapter;
import cn.com.pelberio.main.entity.AdviceBloodDataBean;
import cn.com.pelberio.main.entity.AdviceDialogDataBean;
import cn.com.pelberio.main.entity.AdviceParseBean;
import cn.com.pelberio.main.entity.AdviseThemeInfo;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 就诊建议
 */
public class AdviceFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated once and reused by later onCreateView calls.
     */
    private View view;

    /**
     * Stored user id, or -1 when none is saved; sent as the userId parameter of every request.
     */
    private int userId;
    /**
     * Latest parsed response; overwritten by the handler on every load, load-more and advice
     * fetch, and read by setCurrentView and the send button.
     */
    private AdviceParseBean adviceParseBean;
    private CombinedChart bloodDataCombinedChart;

    /****************************** 建议相关的变量 *****************************************/
    private XCPullToLoadMoreListView ptListView;
    private RelativeLayout dialogueThemeRelativeLayout;
    private RefreshHeader headerView;
    private ListView dialogueListView;
    private EditText chatContentEditText;
    private DialogueAdapter dialogueAdapter;
    private TextView selectedDateTextView;

    private AdviseThemeInfo doctorAdviseTheme;
    private View splitLine2;
    private CustomeCircleImageView doctorAvatarImageView;
    private TextView themeContentTextView;
    private TextView doctorNameTextView;
    private TextView msgTimeTextView;
    /**
     * Backing list of the dialogue adapter; load-more appends to this same list so
     * notifyDataSetChanged shows the new rows.
     */
    private List<AdviceDialogDataBean> adviceDialogDataList;

    /**
     * Page number of the dialogue records; starts at 1, is reset in onResume and after a send, is
     * raised before each pull-down request and is lowered again when that request returns nothing.
     */
    private int pageNum = 1;
    /**
     * Records per page; 60 by default, widened after a send so that one page covers everything
     * already loaded.
     */
    private int pageSize = 60;

    /**
     * Message what codes; SEND_MSG_SUCCESS (22) and GET_ADVICE_INFO_SUCCESS (55) are handled by
     * the handler, apart from the literal codes 1 and 2 used for the normal load and the
     * load-more.
     */
    public static final int CHOOSE_DOCTOR_ADVICE_SUCCESS = 0x2C;
    public static final int SEND_MSG_SUCCESS = 0x16;
    public static final int RECEIVE_DOCTOR_MSG_SUCCESS = 0x21;
    public static final int GET_ADVICE_INFO_SUCCESS = 0x37;

    /**
     * Static flag, true between onResume and onPause, so other classes can check whether this
     * screen is showing.
     */
    public static boolean isForeground = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(AdviceFragment.class.getSimpleName(), "打开医生建议选项卡");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_advice, container, false);
            // initView runs here only on first inflation; onResume can run it again.
            initView();
        } else {
            // The cached view may still be attached to the previous container, and a view that
            // already has a parent cannot be added again, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * 初始化Activity
     */
    public void initView() {
        userId = (int) SharedPreferencesUtils.get(getActivity(), "userId", -1);

        // 标题栏
        ImageView ivTitleLeft = (ImageView) view.findViewById(R.id.ivTitleLeft);
        ivTitleLeft.setVisibility(View.GONE);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("医生");

        bloodDataCombinedChart = (CombinedChart) view.findViewById(R.id.bloodDataCombinedChart);
        initChart();

        selectedDateTextView = (TextView) view.findViewById(R.id.selectedDateTextView);
        // The selected day exists only as this view's text in the yyyy年MM月dd日 form; every request
        // and the date picker parse it back from here.
        selectedDateTextView.setText(getDate());

        TextView pickDateTextView = (TextView) view.findViewById(R.id.pickDateTextView);
        pickDateTextView.setOnClickListener(this);

        /********************** 就诊建议 ************************/
        ptListView = (XCPullToLoadMoreListView) view.findViewById(R.id.pullToMoreListView);
        ptListView.setOnRefreshListener(new XCPullToLoadMoreListView.OnRefreshListener() {
            @Override
            public void onPullDownLoadMore() {

                // The load runs 500 ms after the pull; without a connection nothing is sent and
                // pageNum stays unchanged.
                new Handler().postDelayed(new Runnable() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void run() {
                        if (NetUtils.isConnected(getActivity())) {
                            // pageNum is raised before sending; the handler lowers it again if the
                            // page comes back empty.
                            pageNum = pageNum + 1;

                            RequestParams requestParams = new RequestParams();
                            requestParams.addQueryStringParameter("userId", userId + "");// 用户编号
                            requestParams.addQueryStringParameter("pageNum", pageNum + "");    //  对话记录分页的页码
                            requestParams.addQueryStringParameter("pageSize", pageSize + "");    //  对话记录分页分页记录数

                            String selectedDay = selectedDateTextView.getText()
                                    .toString();

                            // Converts e.g. 2016年05月01日 to 2016-05-01 for the date parameter; if
                            // parsing fails the shown text is sent unchanged.
                            try {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatter.parse(selectedDay);
                                selectedDay = sdf.format(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            requestParams.addQueryStringParameter("date", selectedDay);  //  血糖数据日期

                            // Request code 2 and this key pair with case 2 of the handler, which
                            // appends the page instead of replacing the list; unlike getNetData,
                            // no doctorId parameter is sent.
                            new HttpUtils(getActivity(), handler).httpGet(
                                    "api/DialogBlood", requestParams, AdviceParseBean.class, 2,
                                    "LoadMoreSuccessInfoSuccessInfo");
                        }
                    }
                }, 500);
            }
        });

        doctorAvatarImageView = (CustomeCircleImageView) view.findViewById(R.id.doctorAvatarImageView);
        dialogueThemeRelativeLayout = (RelativeLayout) view.findViewById(R.id.dialogueThemeRelativeLayout);
        themeContentTextView = (TextView) view.findViewById(R.id.themeContentTextView);
        doctorNameTextView = (TextView) view.findViewById(R.id.doctorNameTextView);
        msgTimeTextView = (TextView) view.findViewById(R.id.msgTimeTextView);
        splitLine2 = view.findViewById(R.id.splitLine2);

        // The pull-down header starts hidden, and the handler hides it again after each load-more.
        headerView = ptListView.getHeaderView();
        headerView.setVisibility(View.INVISIBLE);
        dialogueListView = ptListView.getListView();

        TextView sendTextView = (TextView) view.findViewById(R.id.sendTextView);
        chatContentEditText = (EditText) view.findViewById(R.id.chatContentEditText);
        sendTextView.setOnClickListener(this);

        // 获取网络数据
        getNetData();
    }

    /**
     * 初始化曲线图
     */
    public void initChart() {
        // setBloodData swaps this text for an error text when a data set has more entries than
        // there are labels.
        bloodDataCombinedChart.setNoDataText("暂无可显示的数据");
        bloodDataCombinedChart.setNoDataTextDescription("");
        bloodDataCombinedChart.setDescription("");//设置描述
        bloodDataCombinedChart.setGridBackgroundColor(Color.WHITE);
        bloodDataCombinedChart.setScaleYEnabled(false);//限制Y轴不能缩放

        Legend legend = bloodDataCombinedChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);

        CustomMarkerView mv = new CustomMarkerView(getActivity(),
                R.layout.custom_marker_view, bloodDataCombinedChart);

        bloodDataCombinedChart.setMarkerView(mv);

        XAxis xAxis = bloodDataCombinedChart.getXAxis();
        //x轴的标记线
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Typeface mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        xAxis.setTypeface(mTfLight);
        xAxis.setTextColor(getResources().getColor(R.color.light_gray));
        xAxis.setAxisLineColor(getResources().getColor(R.color.glucose_limit_green));
        //是否避免第一个显示的点的label被截
        xAxis.setAvoidFirstLastClipping(true);

        //左侧Y轴
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        // Five horizontal reference lines at 25.0, 11.1, 7.8, 6.1 and 3.9: pink for the upper two,
        // green for the middle two and blue for the lowest.
        LimitLine ll1 = new LimitLine(25f, "25.0");
        ll1.setLineWidth(0.5f);
        ll1.setLineColor(getResources().getColor(R.color.glucose_pink));
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setTextSize(7f);
        ll1.setTypeface(tf);
        ll1.setTextColor(getResources().getColor(R.color.glucose_pink));

        LimitLine ll2 = new LimitLine(11.1f, "11.1");
        ll2.setLineWidth(0.5f);
        ll2.setLineColor(getResources().getColor(R.color.glucose_pink));
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll2.setTextSize(7f);
        ll2.setTextColor(getResources().getColor(R.color.glucose_pink));
        ll2.setTypeface(tf);

        LimitLine ll3 = new LimitLine(7.8f, "7.8");
        ll3.setLineWidth(0.5f);
        ll3.setLineColor(getResources().getColor(R.color.glucose_limit_green));
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll3.setTextSize(7f);
        ll3.setTextColor(getResources().getColor(R.color.glucose_limit_green));
        ll3.setTypeface(tf);

        LimitLine ll4 = new LimitLine(6.1f, "6.1");
        ll4.setLineWidth(0.5f);
        ll4.setLineColor(getResources().getColor(R.color.glucose_limit_green));
        ll4.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll4.setTextSize(7f);
        ll4.setTextColor(getResources().getColor(R.color.glucose_limit_green));
        ll4.setTypeface(tf);

        LimitLine ll5 = new LimitLine(3.9f, "3.9");
        ll5.setLineWidth(0.5f);
        ll5.setLineColor(getResources().getColor(R.color.glucose_blue));
        ll5.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll5.setTextSize(7f);
        ll5.setTextColor(getResources().getColor(R.color.glucose_blue));
        ll5.setTypeface(tf);

        YAxis leftAxis = bloodDataCombinedChart.getAxisLeft();

        //这里要先删除上次的limitline否则会叠加
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.addLimitLine(ll3);
        leftAxis.addLimitLine(ll4);
        leftAxis.addLimitLine(ll5);
        //设置y轴的最大值
        leftAxis.setAxisMaxValue(12);
        // Axis labels and axis line are transparent, so only the limit-line labels show values.
        leftAxis.setTextColor(getResources().getColor(android.R.color.transparent));//文字颜色
        leftAxis.setDrawGridLines(false);//网格线
        leftAxis.setAxisLineColor(getResources().getColor(android.R.color.transparent));

        bloodDataCombinedChart.getAxisRight().setEnabled(false);//设置不显示右侧Y轴
    }

    /**
     * 获取网络数据
     */
    @SuppressLint("SimpleDateFormat")
    public void getNetData() {
        // Does nothing when offline. Uses the current pageNum and pageSize, so right after a send
        // it reloads every loaded record as one page.
        if (NetUtils.isConnected(getActivity())) {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("userId", userId + "");// 用户编号
            requestParams.addQueryStringParameter("pageNum", pageNum + "");    //  对话记录分页的页码
            requestParams.addQueryStringParameter("pageSize", pageSize + "");    //  对话记录分页分页记录数

            String selectedDay = selectedDateTextView.getText().toString();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = formatter.parse(selectedDay);
                selectedDay = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestParams.addQueryStringParameter("date", selectedDay);  //  血糖数据日期
            requestParams.addQueryStringParameter("doctorId", "");  //  医生编号

            // Request code 1 and key SuccessInfo match case 1 of the handler, which replaces
            // adviceParseBean and calls setCurrentView(0).
            new HttpUtils(getActivity(), handler).httpGet(
                    "api/DialogBlood", requestParams, AdviceParseBean.class, 1,
                    "SuccessInfo");
        }
    }

    /**
     * 用返回的数据刷新页面
     */
    @SuppressLint("SimpleDateFormat")
    public void setCurrentView(int requestCode) {
        // Clearing first means that an empty or rejected blood list leaves the chart showing its
        // no-data text rather than the previous curve.
        bloodDataCombinedChart.clear();

        List<AdviceBloodDataBean> bloodData = adviceParseBean.getBusinessData().getBloodData();

        if (bloodData != null && bloodData.size() != 0) {
            // Only the advice fetch from onResume passes 1; the shown date is then taken from the
            // first record as received, before any sorting, e.g. 2016/05/01 08:30:00 becomes
            // 2016年05月01日, and if that parse fails the raw date part is shown.
            if (requestCode == 1) {
                String day = bloodData.get(0).getTime().substring(0, bloodData.get(0).getTime().indexOf(" "));
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = sdf.parse(day);
                    day = formatter.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (day != null) {
                    selectedDateTextView.setText(day);
                }
            }

            setBloodData(bloodData);
        }
        doctorAdviseTheme = adviceParseBean.getBusinessData().getAdviseInfo();

        // The theme header and its divider show only when an advice theme with a non-zero doctor
        // id came back; otherwise both are hidden.
        if (doctorAdviseTheme != null && doctorAdviseTheme.getDoctorId() != 0) {
            // 显示就诊标题
            dialogueThemeRelativeLayout.setVisibility(View.VISIBLE);
            splitLine2.setVisibility(View.VISIBLE);

            LoadImageUtils.loadDoctorUrlNoCache(getActivity(), doctorAdviseTheme.getImgUrl(), 0, doctorAvatarImageView);

            themeContentTextView.setText(doctorAdviseTheme.getContent());
            doctorNameTextView.setText(doctorAdviseTheme.getDoctorName());
            msgTimeTextView.setText(doctorAdviseTheme.getTime());
        } else {
            // 隐藏就诊标题
            dialogueThemeRelativeLayout.setVisibility(View.GONE);
            splitLine2.setVisibility(View.GONE);
        }

        adviceDialogDataList = adviceParseBean.getBusinessData().getDialogData();
        // A new adapter is built on every full load, replacing any pages that load-more appended.
        dialogueAdapter = new DialogueAdapter(getActivity(), adviceDialogDataList);
        dialogueListView.setAdapter(dialogueAdapter);
        // Scrolls to the last record, at the bottom of the list.
        dialogueListView.setSelection(adviceDialogDataList.size() - 1);
    }

    /**
     * 设置血糖曲线和医生建议的图表数据
     *
     * @param bloodData 血糖数据
     */
    public void setBloodData(List<AdviceBloodDataBean> bloodData) {
        // Sorts by the raw time string, so the order is chronological only while all times share
        // one fixed-width format.
        sortStringMethod(bloodData);

        // 去掉时间(时:分)重复的数据
        for (int k = 0; k < bloodData.size() - 1; k++) {
            for (int j = bloodData.size() - 1; j > k; j--) {
                String kStr = bloodData.get(k).getTime().substring(bloodData.get(k).getTime().indexOf(" ") + 1,
                        bloodData.get(k).getTime().indexOf(" ") + 6);

                String jStr = bloodData.get(j).getTime().substring(bloodData.get(j).getTime().indexOf(" ") + 1,
                        bloodData.get(j).getTime().indexOf(" ") + 6);

                if (kStr.equals(jStr)) {
                    bloodData.remove(j);
                }
            }
        }

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> glucoseEntries = new ArrayList<Entry>();
        ArrayList<Entry> adviceEntries = new ArrayList<Entry>();

        // Because the loop above leaves every time label unique, count grows only for records
        // whose type is neither 0 nor 9: with types 0, 5, 0 the third record gets x index 2 - 1 =
        // 1, the second label.
        int count = 0;
        for (int i = 0; i < bloodData.size(); i++) {
            String bloodTime = bloodData.get(i).getTime().substring(bloodData.get(i).getTime().indexOf(" ") + 1,
                    bloodData.get(i).getTime().indexOf(" ") + 6);

            switch (bloodData.get(i).getType()) {
                case 0:
                    if (!xValues.contains(bloodTime)) { // X轴label(时间)
                        xValues.add(bloodTime);
                    } else {
                        count++;
                    }

                    // Y轴血糖数值
                    float bloodSugar = bloodData.get(i).getGlucose();
                    // The x index is the record's list position minus the records counted so far
                    // that added no label, including records of any type other than 0 or 9.
                    glucoseEntries.add(new Entry(bloodSugar, i - count));

                    // A reading above 12 lifts the cap set in initChart so that the curve is not
                    // cut off.
                    if (bloodSugar > 12) {
                        bloodDataCombinedChart.getAxisLeft().resetAxisMaxValue();
                    }

                    break;
                // Type 9 records become red doctor-advice points drawn at the height of the
                // glucose curve around them.
                case 9:
                    if (!xValues.contains(bloodTime)) { // X轴label(时间)
                        xValues.add(bloodTime);
                    } else {
                        count++;
                    }

                    // Y轴血糖数值
                    // 记录前半段曲线(血糖值不为0)最后一个点
                    float prevGlucose = 0;
                    float nextGlucose = 0;

                    // Walk back to the nearest earlier point with non-zero glucose, starting at
                    // this point itself, down to index 0.
                    for (int x = i; x >= 0; x--) {
                        if (bloodData.get(x).getGlucose() != 0) {
                            prevGlucose = bloodData.get(x).getGlucose();
                            break;
                        }
                    }

                    // 记录后半段曲线(血糖值不为0)第一个点
                    for (int y = i; y < bloodData.size(); y++) {
                        if (bloodData.get(y).getGlucose() != 0) {
                            nextGlucose = bloodData.get(y).getGlucose();

                            break;
                        }
                    }

                    // 计算两点平均值
                    float adviceGlucose = (prevGlucose + nextGlucose) / 2;

                    adviceEntries.add(new Entry(adviceGlucose, i - count));
                    break;
                default:
                    count++;
                    break;
            }
        }

        LineData lineData = new LineData();
        // A data set with more entries than labels is not drawn: the chart shows an error text and
        // the method returns without setting any data; an empty set is simply left out.
        if (glucoseEntries.size() != 0 && (glucoseEntries.size() <= xValues.size())) {
            LineDataSet dataSet1 = new LineDataSet(glucoseEntries, "血糖曲线");// 创建数据集

            dataSet1.setColor(getActivity().getResources().getColor(R.color.glucose_green));
            dataSet1.setLineWidth(1.5f);
            dataSet1.setDrawCircles(false);
            dataSet1.setDrawCubic(true);
            dataSet1.setHighLightColor(Color.parseColor("#eeeeee"));
            dataSet1.setCubicIntensity(0.08f);
            dataSet1.setDrawValues(false);
            lineData.addDataSet(dataSet1);
        } else if (glucoseEntries.size() > xValues.size()) {
            bloodDataCombinedChart.setNoDataText("血糖数据有异常");
            bloodDataCombinedChart.setNoDataTextDescription("");
            bloodDataCombinedChart.invalidate();
            return;
        }

        ScatterData scatterData = new ScatterData();
        if (adviceEntries.size() != 0 && (adviceEntries.size() <= xValues.size())) {
            // 创建数据集
            ScatterDataSet dataSet2 = new ScatterDataSet(adviceEntries, "医生建议");
            dataSet2.setColor(Color.RED);
            dataSet2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            dataSet2.setScatterShapeSize(5f);
            dataSet2.setDrawValues(false);

            scatterData.addDataSet(dataSet2);
        } else if (adviceEntries.size() > xValues.size()) {
            bloodDataCombinedChart.setNoDataText("血糖数据有异常");
            bloodDataCombinedChart.setNoDataTextDescription("");
            bloodDataCombinedChart.invalidate();
            return;
        }

        // Labels are the deduplicated times; only the data types that got a set are attached.
        CombinedData combinedData = new CombinedData(xValues);

        if (lineData.getDataSetCount() != 0) {
            combinedData.setData(lineData);
        }
        if (scatterData.getDataSetCount() != 0) {
            combinedData.setData(scatterData);
        }
        bloodDataCombinedChart.setData(combinedData);

        bloodDataCombinedChart.invalidate();
    }

    /**
     * Sorts the list in place by comparing time strings, then prints the sorted records to
     * standard output.
     */
    public static void sortStringMethod(List<AdviceBloodDataBean> list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                AdviceBloodDataBean info1 = (AdviceBloodDataBean) o1;
                AdviceBloodDataBean info2 = (AdviceBloodDataBean) o2;
                return (info1.getTime().compareTo(info2.getTime()));
            }
        });
        System.out.println("/////////////排序之后///////////////");
        for (int i = 0; i < list.size(); i++) {
            AdviceBloodDataBean bloodData = list.get(i);
            System.out.println("bloodData.time=" + bloodData.getTime() + ",glucose=" + bloodData.getGlucose());
        }
    }

    /**
     * 页面打开时触发
     */
    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); // 统计页面

        // A stored advice id (-1 when absent) makes resume fetch that advice; the id is removed
        // from preferences only when the response arrives.
        int adviceId = (int) SharedPreferencesUtils.get(getActivity(), "doctorAdviceId", -1);

        // Paging is reset on every resume, undoing any load-more or widened page size.
        pageNum = 1;
        pageSize = 60;

        if (adviceId != -1) {
            if (NetUtils.isConnected(getActivity())) {
                RequestParams requestParams = new RequestParams();
                requestParams.addQueryStringParameter("userId", userId + "");// 用户编号
                requestParams.addQueryStringParameter("pageNum", pageNum + "");    //  对话记录分页的页码
                requestParams.addQueryStringParameter("pageSize", pageSize + "");    //  对话记录分页分页记录数
                requestParams.addQueryStringParameter("adviseId", adviceId + "");    //  建议编号

                // Handled by the GET_ADVICE_INFO_SUCCESS case, which calls setCurrentView(1) so
                // that the shown date follows the returned data.
                new HttpUtils(getActivity(), handler).httpGet(
                        "api/DialogBlood", requestParams, AdviceParseBean.class, GET_ADVICE_INFO_SUCCESS,
                        "get_doctor_advice_idfo");
            }
        } else {
            // Without an advice id the whole view setup runs again, resetting the date to today
            // and calling getNetData; since onResume follows onCreateView, a first display runs
            // initView from both.
            initView();
        }
    }

    /**
     * 页面关闭时触发
     */
    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen"); // 统计页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 单击时触发的函数
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pickDateTextView:
                showDatePickerView();
                break;
            case R.id.sendTextView:
                // 发送信息
                String chatContent = chatContentEditText.getText().toString().trim();
                // Send time in the yyyy.MM.dd HH:mm:ss form from getTime.
                String time = getTime();

                // Sends only non-blank text while online; blank text shows a toast, and text typed
                // while offline stays in the box with no message.
                if (!(chatContent.length() <= 0) && NetUtils.isConnected(getActivity())) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.addQueryStringParameter("userId", userId + "");// 用户编号

                    // If adviceParseBean is not loaded yet or has no advice theme, the doctor id
                    // is sent as an empty string.
                    AdviseThemeInfo adviseInfo = adviceParseBean != null
                            ? adviceParseBean.getBusinessData().getAdviseInfo() : null;
                    int doctorId = adviseInfo != null ? adviseInfo.getDoctorId() : 0;
                    if (doctorId != 0) {
                        requestParams.addQueryStringParameter("doctorId", doctorId + "");
                    } else {
                        requestParams.addQueryStringParameter("doctorId", "");
                    }

                    requestParams.addQueryStringParameter("content", chatContent);    //  消息内容
                    // Type 1 marks a text message.
                    requestParams.addQueryStringParameter("type", "1");    //  内容类型：文本
                    requestParams.addQueryStringParameter("time", time); //  消息发送时间

                    // Success reaches the SEND_MSG_SUCCESS case, which clears the box and reloads
                    // the dialogue.
                    new HttpUtils(getActivity(), handler).httpGet(
                            "api/SendDialogMsg", requestParams, BaseParseBean.class, SEND_MSG_SUCCESS,
                            "send_msg");
                } else {
                    if (chatContent.length() == 0) {
                        ToastUtils.showShort(getActivity(), "不能发送空白信息！");
                    }
                }
                break;
        }
    }

    /**
     * 弹出日期选择对话框
     */
    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    private void showDatePickerView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_advice_date_picker, null);

        CalendarDialogView calendarDialogView = (CalendarDialogView) layout.findViewById(R.id.calendarDialogView);

        Calendar cal = Calendar.getInstance();

        String curDay = selectedDateTextView.getText().toString();

        // The year comes from the first four characters of the shown text in the yyyy年MM月dd日 form
        // and is used for the range bounds below.
        int curYear = Integer.parseInt(curDay.substring(0, 4));

        // If parsing fails, the calendar stays at the current time.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = formatter.parse(curDay);
            cal.setTime(date);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // maxDate is the last day of the shown month, so the calendar is bounded to that month.
        // For example, 2016年02月10日 gives 2016-02-01 to 2016-02-29, because February gets 29 days
        // in a leap year.
        int maxDate = 0;
        switch (cal.get(Calendar.MONTH) + 1) {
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
                // Gregorian leap rule: divisible by 4 and not by 100, unless divisible by 400;
                // 2000 gives 29 and 1900 gives 28.
                if (cal.get(Calendar.YEAR) % 4 == 0 && (cal.get(Calendar.YEAR) % 100 != 0 || cal.get(Calendar.YEAR) % 400 == 0)) {
                    maxDate = 29;
                } else {
                    maxDate = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDate = 30;
                break;
        }
        // The first argument is the date from cal; the selectable range runs from day 1 to maxDate
        // of that month in curYear.
        CalendarManager manager = new CalendarManager(new LocalDate(cal.get(Calendar.YEAR), cal
                .get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)), CalendarManager.State.MONTH,
                new LocalDate(curYear, cal.get(Calendar.MONTH) + 1, 1), new LocalDate(curYear,
                cal.get(Calendar.MONTH) + 1, maxDate));

        calendarDialogView.init(manager);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setView(layout);
        dialog.setCancelable(true);
        dialog.show();

        CalendarDialogView.OnDateSelect listener = new CalendarDialogView.OnDateSelect() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onDateSelected(LocalDate date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat newSdf = new SimpleDateFormat("yyyy年MM月dd日");
                Date newDate = null;
                try {
                    // LocalDate.toString gives the ISO yyyy-MM-dd form that sdf parses.
                    newDate = sdf.parse(date.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String newSelectedDay = newSdf.format(newDate);
                Log4jUtils.debug(AdviceFragment.class.getSimpleName(), "选择的日期是：" + newSelectedDay);

                // Clearing the chart and rerunning initChart restores the axis cap of 12 and
                // re-adds the limit lines, which removeAllLimitLines keeps from stacking.
                bloodDataCombinedChart.clear();
                initChart();
                selectedDateTextView.setText(newSelectedDay);
                // getNetData reads the date back from the text view, so the text has to be set
                // first.
                getNetData();

                dialog.dismiss();
            }
        };

        calendarDialogView.setListener(listener);
    }

    /**
     * 在主线程中处理网络请求返回的消息
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        // Dispatches on the request code given to HttpUtils; each case reads the response from the
        // bundle under the key passed along with that code.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    adviceParseBean = (AdviceParseBean) bundle.get("SuccessInfo");
                    setCurrentView(0);
                    break;
                case 2:
                    headerView.setVisibility(View.INVISIBLE);
                    ptListView.onRefreshComplete();

                    adviceParseBean = (AdviceParseBean) bundle.get("LoadMoreSuccessInfoSuccessInfo");
                    List<AdviceDialogDataBean> adviceDialogDataListMore = adviceParseBean.getBusinessData().getDialogData();
                    // Appends only when a list is already shown and the new page has records;
                    // otherwise pageNum goes back so that the next pull asks for the same page
                    // again.
                    if (adviceDialogDataList != null && !(adviceDialogDataListMore == null || adviceDialogDataListMore.size() == 0)) {
                        adviceDialogDataList.addAll(adviceDialogDataListMore);
                        dialogueAdapter.notifyDataSetChanged();
                    } else {
                        pageNum = pageNum - 1;

                        ToastUtils.showShort(getActivity(), "没有加载到更多");
                    }
                    break;
                case SEND_MSG_SUCCESS:
                    chatContentEditText.setText("");

                    // 用一页重新加载已加载的全部记录
                    pageSize = pageNum * pageSize;
                    pageSize = pageSize + 1;
                    pageNum = 1;

                    getNetData();
                    break;
                case GET_ADVICE_INFO_SUCCESS:
                    // If the stored id cannot be removed, the response is dropped and the view is
                    // not updated.
                    try {
                        SharedPreferencesUtils.remove(getActivity(), "doctorAdviceId");
                    } catch (Exception e) {
                        Log4jUtils.error(AdviceFragment.class.getSimpleName(),
                                "错误详情：" + e.getMessage());
                        break;
                    }
                    adviceParseBean = (AdviceParseBean) bundle.get("get_doctor_advice_idfo");
                    setCurrentView(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取当前系统时间
     *
     * @return 时间
     */
    @SuppressLint("SimpleDateFormat")
    public String getTime() {
        //首先得到一个日期，该日期为系统时间
        Date date = new Date();
        //然后得到一个SimpleDateFormat的对象，可以按照指定的格式输出
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        //然后调用format，进行时间格式化
        String time = sdf.format(date);

        // Returns e.g. 2016.05.01 08:30:00 from the device clock; used as the send time of a
        // message.
        return time;
    }

    /**
     * 获取当前系统日期
     *
     * @return 日期(yyyy年MM月dd日)
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate() {
        //首先得到一个日期，该日期为系统时间
        Date date = new Date();
        //然后得到一个SimpleDateFormat的对象，可以按照指定的格式输出
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        //然后调用format，进行时间格式化
        String time = sdf.format(date);

        // Returns today in the same form as the selected-date text, e.g. 2016年05月01日.
        return time;
    }
}
