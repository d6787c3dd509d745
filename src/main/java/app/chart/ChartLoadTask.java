/*
 * Loads blood-sugar readings on a background thread and turns them into chart data, which it hands
 * to a callback. doInBackground picks a path by mode. Trend mode reads two reading windows chosen
 * by the hour span and builds an earlier line shifted one day forward plus a current line. It then
 * adds one-point marker sets for food, sport and medicine records, placed on the current line.
 * History mode groups all readings by period into daily averages and min–max candles.
 * onPostExecute passes the ChartResult, or null, to the callback.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.entity.MedicineEntity;
import cn.com.pelberio.model.UserModel;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.data.EntityStore;
import app.data.FoodDao;
import app.data.MedicineRecordStore;
import app.data.SportRecordDao;
import app.model.SportChartData;
import app.model.SportEntity;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.DateUtil;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 根据task code 转换不同的业务数据
 */
public class ChartLoadTask extends AsyncTask<Void, Void, ChartResult> {

    /*默认加载趋势类型*/
    public static final int MODE_CHART = 0;
    /*默认加载历史类型*/
    public static final int MODE_HISTORY = 1;
    /**
     * Accepted values for hours. Each one selects a pair of EntityStore queries in loadChart, and
     * 12 and 4 also narrow the marker time window. Any other value, such as the 0 set by the short
     * constructor, matches no branch and leaves both reading lists null.
     */
    public static final int DAY_SPAN_HOURS = 24;
    public static final int HALF_DAY_SPAN_HOURS = 12;
    public static final int SHORT_SPAN_HOURS = 4;
    /**
     * Application context taken in the constructors, used from the background thread for store
     * queries, strings and colors.
     */
    private Context appContext;
    private ResultCallback2<ChartResult> callback;
    private int mode;
    /**
     * Shared day-of-month formatter that gives the two-digit x-axis labels in history mode.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.CHINA);

    /*控制 是否轨迹*/
    private boolean shape;
    //根据跨度是否显示 今天和昨天
    private boolean showToday = true, showYesterday = true;
    /**
     * Span compared against the *_SPAN_HOURS constants; only loadChart reads it.
     */
    private int hours;//选择时间

    /**
     * Uses hours 0, so loadChart matches no span branch. The shape, showToday and showYesterday
     * fields stay at false, true and true.
     */
    public ChartLoadTask(Context context, int mode,
                         ResultCallback2<ChartResult> callback) {
        this(context, mode, 0, callback);
    }

    public ChartLoadTask(Context context, int mode, int hours,
                         ResultCallback2<ChartResult> callback) {
        // The application context is kept instead of the caller's context, so the background work
        // does not hold on to it.
        this.appContext = context.getApplicationContext();
        this.mode = mode;
        this.hours = hours;
        this.callback = callback;
    }

    /**
     * Full form. showToday and showYesterday can hide the current and earlier lines, and shape
     * chooses the fifteen-minute filter instead of the interval filter.
     */
    public ChartLoadTask(Context context,

                         boolean showToday, boolean showYesterday, int mode,
                         int hours,
                         boolean shape,
                         ResultCallback2<ChartResult> callback) {
        this.appContext = context.getApplicationContext();
        this.mode = mode;
        this.hours = hours;
        this.callback = callback;
        this.shape = shape;
        this.showToday = showToday;
        this.showYesterday = showYesterday;
    }



    /**
     * Always returns null, so loadChart never adds scatter data to the combined chart.
     */
    public static ScatterData createEmptyMarker() {
        return null;
    }


    /**
     * Adds nothing to the base AsyncTask behaviour.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }


    /**
     * Runs off the main thread. A mode other than MODE_CHART or MODE_HISTORY returns null, and
     * that null still reaches the callback.
     */
    @Override
    public ChartResult doInBackground(Void... params) {
        switch (mode) {
            case MODE_CHART:
                return loadChart();

            case MODE_HISTORY:
                return loadHistory();

        }
        return null;
    }

    /**
     * AsyncTask calls this on the main thread. The callback may be absent and the result may be
     * null, so receivers must handle a null ChartResult.
     */
    @Override
    public void onPostExecute(ChartResult chartResult) {
        super.onPostExecute(chartResult);
        if (callback != null) {
            callback.onResult(chartResult);
        }
    }

    /**
     * Builds two flat two-point lines at the user's target high and low, running from startX to
     * endX, and appends high then low to lineDataList. The fill colors depend on the night-status
     * flag in SessionCache. For example, with targets 10.0 and 3.9 you get
     * (startX,10.0)-(endX,10.0) and (startX,3.9)-(endX,3.9).
     */
    private void addLimitLines(float startX, float endX, List<ILineDataSet> lineDataList) {
        UserModel.DataEntity info = SessionCache.getUserInfo();
        //目标上限
        List<Entry> highList = new ArrayList<>();
        highList.add(new Entry(startX, info.getTarget_high()));
        highList.add(new Entry(endX, info.getTarget_high()));
        //目标下限
        List<Entry> lowList = new ArrayList<>();
        lowList.add(new Entry(startX, info.getTarget_low()));
        lowList.add(new Entry(endX, info.getTarget_low()));
        LineDataSet highDataSet = new LineDataSet(highList, "max");
        LineDataSet lowDataSet = new LineDataSet(lowList, "min");
        if (SessionCache.isLateAppNightStatus()) {
            LineStyles.styleFilledLine(lowDataSet, Color.parseColor("#11ffffff"), Color.parseColor("#1E1E1E"));
            LineStyles.styleFilledLine(highDataSet, Color.parseColor("#11ffffff"), Color.parseColor("#242424"));
        } else {
            LineStyles.styleFilledLine(lowDataSet, Color.parseColor("#11ffffff"), Color.parseColor("#ffffff"));
            LineStyles.styleFilledLine(highDataSet, Color.parseColor("#11ffffff"), Color.parseColor("#F0FFF0"));
        }

        lineDataList.add(highDataSet);
        lineDataList.add(lowDataSet);

    }

    /**
     * Copies the list so a null input becomes empty. A linear scan then returns the y of the entry
     * whose x is closest to minTime; on ties the earlier entry wins. With entries (100,5.0) and
     * (200,6.0) and minTime 180, the gaps are 80 and 20, so it picks 6.0 and returns 6.2. An empty
     * list gives the default 7.8 plus 0.2, which is 8.0.
     */
    private float nearestBloodSugar(List<Entry> list, long minTime) {
        List<Entry> all = new ArrayList<>();
        if(list!=null){
            all.addAll(list);
        }
        float diffTime = 0;
        // The default y is used only when there is no entry to compare against.
        float result = 7.8f;
        if (all.size() > 0) {
            if (all.get(0).getX() > minTime) {
                diffTime = all.get(0).getX() - minTime;
            } else {
                diffTime = minTime - all.get(0).getX();
            }
            result = all.get(0).getY();
            for (int i = 0; i < all.size(); i++) {
                float nextDiffTime = 0;
                if (all.get(i).getX() > minTime) {
                    nextDiffTime = all.get(i).getX() - minTime;
                } else {
                    nextDiffTime = minTime - all.get(i).getX();
                }
                if (nextDiffTime < diffTime) {
                    result = all.get(i).getY();
                    diffTime = nextDiffTime;
                }
            }
        }
        // The small lift puts a marker just above the curve point it sits on. Because loadChart's
        // placeholder line holds only (0,0), markers then get y 0.2.
        return result + 0.2f;
    }

    /**
     * Builds a day key by formatting the instant with DateUtil.DATE_TIME_FORMAT and parsing the
     * text back with DateUtil.DATE_FORMAT. SimpleDateFormat.parse reads only the leading text it
     * matches. If parsing fails, the fallback is the current time, not the input's day.
     */
    private long toDayStart(long time) {
        Date dataSimple = new Date();
        String dataStr = DateUtil.DATE_TIME_FORMAT.format(new Date(time));
        try {
            dataSimple = DateUtil.DATE_FORMAT.parse(dataStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataSimple.getTime();
    }

    /**
     * Groups every stored reading by period and by day, one SportChartData per period. Each
     * period's line is the daily average at x index 0,1,2…, and its candle is the day's max–min
     * where a day has a spread. Returns null when the store yields no readings.
     */
    private ChartResult loadHistory() {
        ChartResult result = new ChartResult();
        List<PelberioEntity> tmpList = EntityStore.getAllEntitiesAsc(appContext);
        if (tmpList != null && tmpList.size() > 0) {

            // Sorting by creation time ascending makes the first reading seen for each period its
            // earliest. The fifteen seeded days then start at that reading's day, and later days
            // are appended in order.
            Collections.sort(tmpList, new Comparator<PelberioEntity>() {
                @Override
                public int compare(PelberioEntity o1, PelberioEntity o2) {
                    if (o1.getCreateTime() > o2.getCreateTime()) { // 升序
                        return 1;
                    } else if (o1.getCreateTime() == o2.getCreateTime()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            //数据归类
            Map<Integer, Map<Long, List<Float>>> dataMap = new LinkedHashMap<>();
            for (PelberioEntity codeEntity : tmpList) {
                // createTime is in seconds, so it is scaled to milliseconds before the day key is
                // taken.
                long createTime = toDayStart(codeEntity.getCreateTime() * 1000L);
                if (dataMap.get(codeEntity.getPeriodId()) == null) {
                    Map<Long, List<Float>> tmpDate = new LinkedHashMap<>();
                    // Seeds fifteen consecutive day keys with empty lists, so days without
                    // readings still get a slot on the axis, with average 0 and no candle.
                    for (int i = 0; i < 15; i++) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(createTime));
                        calendar.add(Calendar.DAY_OF_MONTH, i);
                        tmpDate.put(toDayStart(calendar.getTime().getTime()), new ArrayList<Float>());
                    }
                    dataMap.put(codeEntity.getPeriodId(), tmpDate);
                }
                Map<Long, List<Float>> boolSugerMap = dataMap.get(codeEntity.getPeriodId());
                // A reading beyond the seeded fifteen days adds its own key. Because the input is
                // sorted, the new key lands after the existing ones.
                if (boolSugerMap.get(createTime) == null) {
                    List<Float> dayList = new ArrayList<>();
                    boolSugerMap.put(createTime, dayList);
                }
                boolSugerMap.get(createTime).add(codeEntity.getBloodSugar());

            }
            List<SportChartData> mlist = new ArrayList<>();
            Set<Integer> periodKeys = dataMap.keySet();
            for (Integer periodId : periodKeys) {
                SportChartData item = new SportChartData();

                Map<Long, List<Float>> boolSugerMap = dataMap.get(periodId);
                item.setPeriodId(periodId);
                List<Entry> lineList = new ArrayList<>();
                List<CandleEntry> barList = new ArrayList<>();
                List<String> dayList = new ArrayList<>();
                int index = 0;
                Set<Long> daySetKeys = boolSugerMap.keySet();
                float maxValue = 0;
                for (Long dayTime : daySetKeys) {
                    List<Float> dayList2 = boolSugerMap.get(dayTime);
                    float nowTotal = 0;

                    // -1 marks "no value yet" for max and min, since readings are positive.
                    // perValue and max always hold the same running maximum.
                    float perValue = -1;
                    float min = -1;
                    float max = -1;
                    for (float value : dayList2) {
                        nowTotal += value;
                        if (value >perValue ||perValue==-1) {
                            perValue = value;
                            max=perValue;
                        }
                        if (value < min ||min==-1) {
                            min = value;
                        }
                        // maxValue is the highest reading across the whole period and sets the
                        // chart's y range.
                        if (maxValue < value) {
                            maxValue = value;
                        }
                    }
                    // An empty day keeps average 0 and avoids dividing by a size of zero.
                    float average = 0;
                    if (nowTotal > 0) {
                        average = nowTotal / dayList2.size();
                    }
                    dayList.add(DAY_FORMAT.format(new Date(dayTime)));
                    String text =DateUtil.formatMonthDay(dayTime);
                    // The range suffix is added only when the day had at least one reading. It is
                    // printed as max then min.
                    if(max>0){
                        text+="\n血糖区间值："+max+"-"+min;
                    }
                    EntryLabel d = new EntryLabel(3, text);

                    // The x value is the day's position in the map, not a timestamp; dayList holds
                    // the matching day-of-month labels at the same index.
                    lineList.add(new Entry(index, average,d));
                    // A candle needs a real spread. A day with one reading, or with identical
                    // readings, has max equal to min and gets only the average point.
                    if (max > min && max>0 && min>0) {
                        barList.add(new CandleEntry(index, max, min, max, min));
                    }
                    index++;
                }
                // One unit of headroom above the highest reading; for example, a peak of 9.5 gives
                // 10.5.
                item.setMaxValue(maxValue + 1);
                LineData lineData1 = null;
                if (lineList.size() > 0) {
                    LineDataSet set1 = new LineDataSet(lineList, "平均血糖值");

                    LineStyles.styleHighlightLine(set1);

                    lineData1 = new LineData(set1);
                }
                CandleData barData = null;
                if (barList.size() > 0) {
                    CandleDataSet set1 = new CandleDataSet(barList, "血糖区间值");

                    LineStyles.styleCandle(set1);
                    barData = new CandleData(set1);
                }

                CombinedData combinedData = new CombinedData();
                if (lineData1 != null) {
                    combinedData.setData(lineData1);

                }
                if (barData != null) {
                    combinedData.setData(barData);
                }
                item.setCombinedData(combinedData);
                item.setDates(dayList);
                mlist.add(item);

            }
            // Periods are returned with the highest period id first.
            Collections.sort(mlist, new Comparator<SportChartData>() {
                @Override
                public int compare(final SportChartData object1, final SportChartData object2) {
                    if (object1.getPeriodId() > object2.getPeriodId()) {
                        return -1;
                    } else if (object1.getPeriodId() == object2.getPeriodId()) {
                        return 0;
                    } else {
                        return 1;
                    }

                }
            });
            result.setEntities(mlist);
        }
        // A ChartResult whose entities were never set becomes null for the callback.
        if(result.getEntities()==null){
            return null;
        }
        return result;
    }


    /**
     * Builds the trend chart. It loads an earlier and a current reading list for the chosen span,
     * thins them with a filter, and turns them into a shifted earlier line and a current line. It
     * appends marker sets and records the y range and, for the shorter spans, the current line's
     * time range.
     */
    private ChartResult loadChart() {
        List<PelberioEntity> list = null;
        List<PelberioEntity> list2 = null;
        // list feeds the earlier line and list2 feeds the current line. Each span uses its own
        // pair of EntityStore windows.
        if (hours == DAY_SPAN_HOURS) {
            list2 = EntityStore.getEntitiesInWindowFive(appContext);
            list = EntityStore.getEntitiesInWindowFour(appContext);
        } else if (hours == HALF_DAY_SPAN_HOURS) {
            list = EntityStore.getEntitiesAroundDayStart(appContext);
            list2 = EntityStore.getEntitiesTodaySoFar(appContext);//当天的
        } else if (hours == SHORT_SPAN_HOURS) {
            list = EntityStore.getEntitiesInWindowFour(appContext);
            list2 = EntityStore.getEntitiesSinceWindowThree(appContext);//当天的
        }
        //点 和 线
        List<PelberioEntity> dataOne;
        List<PelberioEntity> dataTwo;
        // shape selects the fifteen-minute filter, otherwise the interval filter is used. The same
        // filter is applied to both lists.
        if (shape) {
            dataOne = EntityStore.filterByFifteenMinutes(list);
            dataTwo = EntityStore.filterByFifteenMinutes(list2);
        } else {
            dataOne = EntityStore.filterByInterval(list);
            dataTwo = EntityStore.filterByInterval(list2);
        }
        // The creation time, in seconds, of the last element of the filtered current list is saved
        // as the newest reading time.
        if (dataTwo != null && dataTwo.size() > 0) {
            PreferenceStore.getInstance().setNewBloodSugarTime(dataTwo.get(dataTwo.size() - 1).getCreateTime());
        }
        // The y range starts at the user's target band and only widens with readings, so both
        // targets always stay inside it.
        float maxBloodSugar = SessionCache.getUserInfo().getTarget_high();
        float minBloodSugar = SessionCache.getUserInfo().getTarget_low();

        List<Entry> lineList = null;
        if (dataOne != null && dataOne.size() > 0 && showYesterday) {
            lineList = new LinkedList<>();
            for (PelberioEntity item : dataOne) {
                if (item == null) {
                    continue;
                }
                long nowTime = item.getCreateTime() * 1000L;
                EntryLabel d = new EntryLabel(1, DateUtil.formatMonthDayTime(nowTime));

                // Adding 86400000 ms, one day, lays the earlier readings over the current
                // timeline. The label keeps the unshifted time, so tapping the point shows when it
                // was really taken.
                lineList.add(new Entry(nowTime + 86400000L, item.getBloodSugar(), d));
                //目的获取最大最小值
                if (item.getBloodSugar() > maxBloodSugar) {
                    maxBloodSugar = item.getBloodSugar();
                }
                if (item.getBloodSugar() < minBloodSugar) {
                    minBloodSugar = item.getBloodSugar();
                }

            }
        }
        List<Entry> realLine = null;
        // Zero stands for "not set yet"; minTime and maxTime end as the millisecond bounds of the
        // current readings.
        long maxTime = 0, minTime = 0;
        if (dataTwo != null && dataTwo.size() > 0 && showToday) {
            realLine = new LinkedList<>();
            for (PelberioEntity item : dataTwo) {
                if (item == null) {
                    continue;
                }
                //目的获取最大最小值
                if (item.getBloodSugar() > maxBloodSugar) {
                    maxBloodSugar = item.getBloodSugar();
                }
                if (item.getBloodSugar() < minBloodSugar) {
                    minBloodSugar = item.getBloodSugar();
                }
                long nowTime = item.getCreateTime() * 1000L;
                if (minTime == 0 || nowTime < minTime) {
                    minTime = nowTime;
                }
                if (maxTime == 0 || nowTime > maxTime) {
                    maxTime = nowTime;
                }
                EntryLabel d = new EntryLabel(0, DateUtil.formatMonthDayTime(nowTime));
                realLine.add(new Entry(nowTime, item.getBloodSugar(), d));
            }
        } else {
            // When there is no current data, or showToday is false, a single (0,0) point keeps the
            // current dataset present. It also gives nearestBloodSugar something to scan.
            realLine = new LinkedList<>();
            realLine.add(new Entry(0f, 0f));
        }

        // The order of datasets is earlier line, current line, then food, sport and medicine
        // markers.
        List<ILineDataSet> mlist = new ArrayList<>();

        if (lineList != null && lineList.size() > 0) {

            LineDataSet oldDataSet = new LineDataSet(lineList, appContext.getString(R.string.main_index_yesterday));
            LineStyles.styleCubicLine(oldDataSet, appContext.getResources().getColor(R.color.color_line_yesterday));
            mlist.add(oldDataSet);
        }
        if (realLine.size() > 0) {

            LineDataSet mTodayDataSet = new LineDataSet(realLine, appContext.getString(R.string.main_index_today));
            LineStyles.styleCubicLine(mTodayDataSet, appContext.getResources().getColor(R.color.color_app_theme));
            mlist.add(mTodayDataSet);
        }
        // DateUtil values are in milliseconds, and the store queries below take seconds, hence the
        // division by 1000.
        long startTime = DateUtil.getStartOfYesterday() / 1000;
        long endTime = DateUtil.getEndOfYesterday() / 1000;
        long todayStartTime = DateUtil.getStartOfToday() / 1000;
        long todayEndTime = DateUtil.getEndOfToday() / 1000;

        // For the 12- and 4-hour spans the marker window is rolling, from that many hours ago
        // until now. Otherwise it covers the whole of today.
        if (hours == HALF_DAY_SPAN_HOURS) {
            todayStartTime = DateUtil.getTimeTwelveHoursAgo() / 1000;
            Calendar c = Calendar.getInstance();
            todayEndTime = c.getTimeInMillis() / 1000;
        } else if (hours == SHORT_SPAN_HOURS) {
            todayStartTime = DateUtil.getTimeFourHoursAgo() / 1000;
            Calendar c = Calendar.getInstance();
            todayEndTime = c.getTimeInMillis() / 1000;
        }
        // Both values are compact day numbers. Their difference is the number of whole days the
        // marker methods add to each marker time.
        int nowTimeDay = Integer.parseInt(DateUtil.formatCompactDate(System.currentTimeMillis()));

        int afterTimeDay = Integer.parseInt(DateUtil.formatCompactDate(new Date().getTime()));
        Integer.parseInt(DateUtil.formatCompactDate(DateUtil.getStartOfYesterday()));


        // realLine is passed so each marker can take the y value of the nearest current reading.
        addFoodMarkers(todayStartTime, todayEndTime,
                nowTimeDay, afterTimeDay, mlist, realLine);
        addSportMarkers(todayStartTime, todayEndTime,
                nowTimeDay, afterTimeDay, mlist, realLine);
        addMedicineMarkers(todayStartTime, todayEndTime,
                nowTimeDay, afterTimeDay, mlist, realLine);
        LineData lineData = null;
        if (mlist.size() > 0) {
            lineData = new LineData(mlist);
        }
        ScatterData scatterData = createEmptyMarker();
        CombinedData combinedData = new CombinedData();
        if (lineData != null) {
            combinedData.setData(lineData);
        }
        if (scatterData != null) {

            combinedData.setData(scatterData);
        }


        ChartResult result = new ChartResult(combinedData);
        // The time bounds are set only for the 12- and 4-hour spans. In the 24-hour span they stay
        // at 0.
        if (hours != DAY_SPAN_HOURS) {
            result.setMaxTime(maxTime);
            result.setMinTime(minTime);
        }
        result.setMaxBloodSugar(maxBloodSugar);
        result.setMinBloodSugar(minBloodSugar);
        return result;
    }

    /**
     * 模拟数据
     */
    private List<PelberioEntity> buildSampleEntities() {
        // A fixed list of readings across two period ids, with creation times in seconds, built in
        // the same shape that loadHistory groups.
        List<PelberioEntity> tmpList = new ArrayList<>();
        tmpList.add(new PelberioEntity(12, 1568520671L, 7.0f));
        tmpList.add(new PelberioEntity(12, 1568693471L, 4.0f));
        tmpList.add(new PelberioEntity(12, 1569211871L, 6.0f));
        tmpList.add(new PelberioEntity(12, 1569298271L, 6.0f));
        tmpList.add(new PelberioEntity(12, 1569125471L, 5.0f));
        tmpList.add(new PelberioEntity(13, 1568520671L, 6.0f));
        tmpList.add(new PelberioEntity(13, 1568693471L, 7.0f));
        tmpList.add(new PelberioEntity(13, 1569211871L, 2.0f));
        tmpList.add(new PelberioEntity(13, 1569298271L, 8.0f));
        tmpList.add(new PelberioEntity(13, 1569125471L, 3.0f));

        return tmpList;
    }

    /**
     * Adds one single-point dataset per food record found in the period between startTime and
     * endTime (seconds). Each point is drawn in the food color and sits just above the nearest
     * point of realLine.
     */
    private void addFoodMarkers(long startTime, long endTime,
                                int nowTimeDay, int afterTimeDay, List<ILineDataSet> mlist, List<Entry> realLine) {
        List<FoodEntity> foodList = FoodDao.listBetweenInPeriod(appContext, startTime, endTime);
        if (foodList != null && foodList.size() > 0) {
            for (FoodEntity data2 : foodList) {
                List<Entry> foodEntities = new ArrayList<>();
                if (data2 == null) {
                    continue;
                }
                // The record time is in seconds and is scaled to milliseconds to match the x
                // values of the current line.
                long nowTime = data2.getTime() * 1000L;
                // Shifts by the day difference times 86,400,000 ms. For example, a difference of 1
                // moves the marker one day later, and 0 leaves it in place.
                nowTime += (nowTimeDay - afterTimeDay) * 24 * 60 * 60 * 1000;

                // The label uses the unshifted record time.
                String content =DateUtil.formatMonthDayTime(data2.getTime() * 1000L);
                EntryLabel foodLabel = new EntryLabel(4, content);
                foodEntities.add(new Entry(nowTime, nearestBloodSugar(realLine, nowTime), foodLabel));
                if (foodEntities.size() > 0) {
                    // A separate dataset per record keeps each marker a lone point, with no line
                    // joining it to other records.
                    LineDataSet foodDataSet = new LineDataSet(foodEntities, "打点");
                    LineStyles.styleLineNoFill(foodDataSet, appContext.getResources().getColor(R.color.color_food), false, null, LineDataSet.Mode.CUBIC_BEZIER);

                    mlist.add(foodDataSet);
                }

            }
        }

    }

    /**
     * Same steps as addFoodMarkers, but for medicine records and the medicine color.
     */
    private void addMedicineMarkers(long startTime, long endTime,
                                 int nowTimeDay, int afterTimeDay, List<ILineDataSet> mlist, List<Entry> realLine) {
        List<MedicineEntity> medicineList = MedicineRecordStore.getBetweenForPeriod(appContext, startTime, endTime);

        if (medicineList != null && medicineList.size() > 0 ) {

            for (MedicineEntity medicine : medicineList) {
                List<Entry> medicineEntries = new ArrayList<>();
                if (medicine == null) {
                    continue;
                }
                // Seconds to milliseconds, then the same whole-day shift as the food markers.
                long nowTime = medicine.getTime() * 1000L;
                nowTime += (nowTimeDay - afterTimeDay) * 24 * 60 * 60 * 1000;

                EntryLabel medicineLabel = new EntryLabel(4, DateUtil.formatMonthDayTime(medicine.getTime() * 1000L));
                // The y comes from the nearest current reading plus 0.2.
                medicineEntries.add(new Entry(nowTime, nearestBloodSugar(realLine, nowTime), medicineLabel));
                if (medicineEntries.size() > 0) {
                    LineDataSet medicineDataSet = new LineDataSet(medicineEntries, "打点");
                    LineStyles.styleLineNoFill(medicineDataSet, appContext.getResources().getColor(R.color.color_medicine), false, null, LineDataSet.Mode.CUBIC_BEZIER);


                    mlist.add(medicineDataSet);
                }

            }
        }
    }
    /**
     * Same steps as addFoodMarkers, but for sport records and the sport color.
     */
    private void addSportMarkers(long startTime, long endTime,
                                 int nowTimeDay, int afterTimeDay, List<ILineDataSet> mlist, List<Entry> realLine) {
        //运动
        List<SportEntity> sportList = SportRecordDao.getInRangeForPeriod(appContext, startTime, endTime);

        if (sportList != null && sportList.size() > 0 ) {
            for (SportEntity data2 : sportList) {
                List<Entry> sprotEntities = new ArrayList<>();
                if (data2 == null) {
                    continue;
                }
                long nowTime = data2.getTime() * 1000L;
                nowTime +=  (nowTimeDay - afterTimeDay) * 24 * 60 * 60 * 1000;

                EntryLabel foodLabel = new EntryLabel(4, DateUtil.formatMonthDayTime(data2.getTime() * 1000L));
                // Each sport record becomes a lone point just above the nearest current reading.
                sprotEntities.add(new Entry(nowTime, nearestBloodSugar(realLine, nowTime), foodLabel));

                if (sprotEntities.size() > 0) {
                    LineDataSet sprotDataSet = new LineDataSet(sprotEntities, "打点");
                    LineStyles.styleLineNoFill(sprotDataSet, appContext.getResources().getColor(R.color.color_sport), false, null, LineDataSet.Mode.CUBIC_BEZIER);


                    mlist.add(sprotDataSet);
                }

            }
        }
    }
}
