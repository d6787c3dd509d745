/*
 * Turns stored blood-sugar readings (PelberioEntity) into MPAndroidChart line data and Chinese
 * summary text with colored underline spans. It covers four views: a daily trend compared with the
 * day before, the two hours after a meal, the span of a sport session, and a five-band range
 * distribution. Entity times are handled as seconds and are multiplied by 1000 only where a chart
 * x value, a stored start/end time or DateUtil.formatTime needs milliseconds. The public methods
 * query EntityStore, compute peaks and shares, and hand the numbers to private append helpers that
 * write into the caller's SpannableStringBuilder. Several builders return null when too few
 * readings exist, so callers must expect null.
 */
package cn.com.pelberio.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.user.SessionCache;
import app.data.EntityStore;
import app.model.BloodSugarChartInfo;
import app.model.BloodSugarDetail;
import app.model.BloodSugarSummary;
import app.model.ItemListHolder;
import app.model.ProgressItem;
import app.model.SportEntity;
import app.chart.LineStyles;
import app.chart.EntryLabel;
import app.util.AppUtils2;
import app.util.DateUtil;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static methods and no state. Each method takes the Context, and where a dataUnit is
 * given it is passed unchanged to the EntityStore queries that accept it.
 */
public class DataAnalyzeUtil {
    /**
     * Appends the full food sentence for one meal, with time and food name. This happens only when
     * there is a reading just before the meal and one just before the two-hour mark. A null
     * foodEntity, or a missing reading, leaves sb untouched.
     */
    public static void appendFoodResult(FoodEntity foodEntity, SpannableStringBuilder sb, Context mContext,int dataUnit) {
        if (foodEntity != null) {
            long foodTime = foodEntity.getTime();
            // Times are seconds. The pre-meal reading is searched in the 180 s before the meal,
            // and the after-meal window ends 7200 s (two hours) after it.
            long preFoodTime = (foodEntity.getTime() - 3 * 60);
            long sufFoodTime = foodTime + 2 * 60 * 60;

            PelberioEntity oldPelberioEntity = EntityStore.getFirstEntityInRange(mContext, preFoodTime, foodTime, dataUnit);
            // The after-meal search window is the pre-meal window shifted by two hours, so it
            // covers the 180 s ending at the two-hour mark. For a meal at t = 36000 that is 43020
            // to 43200.
            PelberioEntity newPelberioEntity = EntityStore.getFirstEntityInRange(mContext, preFoodTime + 2 * 60 * 60, sufFoodTime, dataUnit);
            List<PelberioEntity> pelberioEntities = EntityStore.getEntitiesInTimeRangeAscByPeriod(mContext, foodTime, sufFoodTime, dataUnit);
            float maxSugar = 0;
            long maxTime = 0;
            // The peak test uses <=, so among equal highest values the last one in the list wins.
            // Here maxTime is the peak's offset from the meal in seconds, not an absolute time.
            if (pelberioEntities != null && pelberioEntities.size() > 0) {
                for (int i = 0; i < pelberioEntities.size(); i++) {
                    if (maxSugar <= pelberioEntities.get(i).getBloodSugar()) {
                        maxSugar = pelberioEntities.get(i).getBloodSugar();
                        maxTime = pelberioEntities.get(i).getCreateTime() - foodTime;
                    }
                }
            }

            if (oldPelberioEntity != null && newPelberioEntity != null) {
                // needTime is true, so the sentence starts with the meal time and food name.
                // foodTime is converted to milliseconds because appendFoodDetail formats startTime
                // as given.
                appendFoodDetail(foodTime * 1000L, true, mContext, sb, oldPelberioEntity.getBloodSugar(), newPelberioEntity.getBloodSugar(), maxSugar, maxTime, foodEntity.getContent(), foodEntity.getType());
            }
        }
    }

    /**
     * Sorts readings into three bands and passes whole percentages to appendSugarSummary. Values
     * above 10 are high and values below 3.9 are low, so exactly 10 and exactly 3.9 count as in
     * range. A null or empty list leaves its values at 0.
     */
    public static void appendDailyRateComparison(List<PelberioEntity> curEntities, List<PelberioEntity> preEntities, SpannableStringBuilder sb) {
        int curRight = 0, curHigh = 0, curLow = 0, preRight = 0;

        if (curEntities != null && curEntities.size() > 0) {
            int total = curEntities.size();
            int right = 0;
            int high = 0;
            int low = 0;
            for (int i = 0; i < total; i++) {
                PelberioEntity pelberioEntity = curEntities.get(i);
                if (pelberioEntity.getBloodSugar() > 10){
                    high++;
                } else if (pelberioEntity.getBloodSugar() < 3.9) {
                    low++;
                } else {
                    right++;
                }
            }

            // Integer division floors each share, so 287 in range out of 300 gives 95. The three
            // shares need not add up to 100.
            curRight = right * 100 / total;
            curHigh = high * 100 / total;
            curLow = low * 100 / total;
        }

        // Only the in-range share of the earlier period is used. The empty high and low branches
        // just keep those readings out of the right count.
        if (preEntities != null && preEntities.size() > 0) {
            int total = preEntities.size();
            int right = 0;
            for (int i = 0; i < total; i++) {
                PelberioEntity pelberioEntity = preEntities.get(i);
                if (pelberioEntity.getBloodSugar() > 10){
                } else if (pelberioEntity.getBloodSugar() < 3.9) {
                } else {
                    right++;
                }
            }
            preRight = right * 100 / total;
        }

        // Only the current period's high and low shares reach the summary. The earlier period
        // contributes only its in-range share.
        appendSugarSummary(sb, curRight, preRight, curHigh, curLow);

    }

    /**
     * Sport counterpart of appendFoodResult. It looks for one reading in the 180 s before the
     * start and one in the 180 s before the end, and appends the sentence only when both exist.
     */
    public static void appendSportResult(SportEntity sportEntity, SpannableStringBuilder sb, Context mContext,int dataUnit) {
        if (sportEntity != null) {
            long sportTime = sportEntity.getTime();
            long preSportTime = (sportEntity.getTime() - 3 * 60);
            long sufSportTime = sportTime + sportEntity.getDuration();
            // The duration is added to both bounds of the start window. For a start at 36000 with
            // duration 1800, the end reading is searched between 37620 and 37800.
            long preSufSportTime = preSportTime + sportEntity.getDuration();

            PelberioEntity start = EntityStore.getFirstEntityInRange(mContext, preSportTime, sportTime, dataUnit);
            PelberioEntity end = EntityStore.getFirstEntityInRange(mContext, preSufSportTime, sufSportTime, dataUnit);

            if (start != null && end != null) {
                // The sport time is passed in seconds because appendSportDetail converts it to
                // milliseconds itself, unlike appendFoodDetail.
                appendSportDetail(sb, start.getBloodSugar(), end.getBloodSugar(), sportEntity.getTime(), sportEntity.getDuration(), sportEntity.getType(), true);
            }
        }
    }

    /**
     * Builds the trend chart for start..end (seconds) and a comparison text against the same
     * window 24 hours (86400 s) earlier. The chart is built first, but the whole result is dropped
     * and null returned unless the earlier window holds at least 450 readings.
     */
    public static BloodSugarChartInfo buildTrendChartData(Context mContext, long start, long end,int dataUnit) {
        BloodSugarChartInfo bloodSugarChartInfo = new BloodSugarChartInfo();
        long preStart = start - 24 * 60 * 60;
        long preEnd = end - 24 * 60 * 60;
        List<PelberioEntity> curEntities = EntityStore.getEntitiesInTimeRangeAscByPeriod(mContext, start, end, dataUnit);
        float maxSugar = 0;
        float minSugar = 0;
        // A null current list skips the chart, leaving line data unset. The message and max/min
        // (both 0) are still filled if the earlier window qualifies.
        if (curEntities != null) {
            List<ILineDataSet> dataSets = new ArrayList<>();
            List<Entry> maxEntries = new ArrayList<>();
            List<Entry> minEntries = new ArrayList<>();
            List<Entry> lineEntries = new ArrayList<>();
            for (int i = 0; i < curEntities.size(); i++) {
                PelberioEntity pelberioEntity = curEntities.get(i);
                // Chart x values are milliseconds. Each point carries an EntryLabel with the
                // formatted time for display.
                long x = pelberioEntity.getCreateTime() * 1000L;
                EntryLabel entryLabel = new EntryLabel(5, DateUtil.formatTime(x));
                Entry entry = new Entry(x, pelberioEntity.getBloodSugar(), entryLabel);
                lineEntries.add(entry);
                if (maxSugar <= pelberioEntity.getBloodSugar()) {
                    maxSugar = pelberioEntity.getBloodSugar();
                }
                // A value of 0 doubles as "no minimum yet", so the first reading always sets
                // minSugar.
                if (minSugar == 0 || minSugar > pelberioEntity.getBloodSugar()) {
                    minSugar = pelberioEntity.getBloodSugar();
                }
            }
            // The max and min data sets are two-point horizontal lines at 10 and 3.9. They span
            // exactly start to end and mark the standard band behind the readings.
            maxEntries.add(new Entry(start * 1000L, 10f));
            minEntries.add(new Entry(start * 1000L, 3.9f));
            maxEntries.add(new Entry(end * 1000L, 10f));
            minEntries.add(new Entry(end * 1000L, 3.9f));
            LineDataSet maxEntriesLine = new LineDataSet(maxEntries, "max");
            LineDataSet minEntriesLine = new LineDataSet(minEntries, "min");
            LineDataSet lineEntriesLine = new LineDataSet(lineEntries, "mean");
            LineStyles.styleCubicLine(lineEntriesLine, Color.parseColor("#16CCA6"));
            // Only the fill colors of the two band lines depend on
            // SessionCache.isLateAppNightStatus(). The readings line keeps one color in both
            // cases.
            if (SessionCache.isLateAppNightStatus()) {
                LineStyles.styleFilledLine(minEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#121212"));
                LineStyles.styleFilledLine(maxEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#242424"));

            } else {
                LineStyles.styleFilledLine(minEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#ffffff"));
                LineStyles.styleFilledLine(maxEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#F0FFF0"));
            }
            // The band lines go in before the readings line, and LineData keeps the order given
            // here.
            dataSets.add(maxEntriesLine);
            dataSets.add(minEntriesLine);
            dataSets.add(lineEntriesLine);
            LineData lineData = new LineData(dataSets);
            bloodSugarChartInfo.setLineData(lineData);
        }
        bloodSugarChartInfo.setTime(start * 1000L);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The earlier window is queried without dataUnit and in descending order. Order does not
        // matter here, because appendDailyRateComparison only counts.
        List<PelberioEntity> preEntities = EntityStore.getEntitiesInTimeRangeDesc(mContext, preStart, preEnd);
        if (preEntities != null && preEntities.size() >= 450) {
            // curEntities may be null here. appendDailyRateComparison then reports a current
            // in-range share of 0.
            appendDailyRateComparison(curEntities, preEntities, sb);
        } else {
            return null;
        }
        bloodSugarChartInfo.setMessage(sb);
        bloodSugarChartInfo.setMaxValue(maxSugar);
        bloodSugarChartInfo.setMinValue(minSugar);
        return bloodSugarChartInfo;
    }

    /**
     * foodEntity must not be null, since its time is read at once. Returns a chart, peak, boundary
     * readings and summary for the two hours after the meal, or null when that window holds fewer
     * than 35 readings.
     */
    public static BloodSugarDetail buildFoodChartData(FoodEntity foodEntity, Context mContext,int dataUnit) {
        BloodSugarDetail bloodSugarDetail = new BloodSugarDetail();
        long preFoodTime = (foodEntity.getTime() - 3 * 60);
        long foodTime = foodEntity.getTime();
        long sufFoodTime = foodTime + 2 * 60 * 60;
        PelberioEntity oldPelberioEntity = EntityStore.getFirstEntityInRange(mContext, preFoodTime, foodTime, dataUnit);
        // This uses the same 180 s windows as appendFoodResult: one before the meal and one ending
        // at the two-hour mark.
        PelberioEntity newPelberioEntity = EntityStore.getFirstEntityInRange(mContext, preFoodTime + 2 * 60 * 60, sufFoodTime, dataUnit);
        List<PelberioEntity> foodEntities = EntityStore.getEntitiesInTimeRangeAscByPeriod(mContext, foodTime, sufFoodTime, dataUnit);
        // The plotted line covers 15 minutes (900 s) on each side of the two-hour window. Max and
        // min are taken only from readings inside the window.
        List<PelberioEntity> aroundEntities = EntityStore.getEntitiesInTimeRangeAscByPeriod(mContext, foodTime - 15 * 60, sufFoodTime + 15 * 60, dataUnit);
        float maxSugar = 0;
        long maxTime = 0;
        float minSugar = 0;
        if (foodEntities != null && foodEntities.size() > 0) {
            List<Entry> maxEntries = new ArrayList<>();
            List<Entry> minEntries = new ArrayList<>();
            List<Entry> lineEntries = new ArrayList<>();
            List<Entry> foodlineEntries = new ArrayList<>();

            for (int i = 0; i < foodEntities.size(); i++) {
                PelberioEntity pelberioEntity = foodEntities.get(i);
                if (maxSugar <= pelberioEntity.getBloodSugar()) {
                    maxSugar = pelberioEntity.getBloodSugar();
                    // Here maxTime is the peak's absolute time in milliseconds. It is stored as
                    // the detail's max time and also passed to appendFoodDetail as its duration
                    // argument.
                    maxTime = pelberioEntity.getCreateTime() * 1000L;
                }
                if (minSugar == 0 || minSugar > pelberioEntity.getBloodSugar()) {
                    minSugar = pelberioEntity.getBloodSugar();
                }
            }

            // aroundEntities is read without a null check. This loop is reached only when the
            // inner window returned readings, and that window lies inside the wider one.
            for (int i = 0; i < aroundEntities.size(); i++) {
                PelberioEntity pelberioEntity = aroundEntities.get(i);
                long x = pelberioEntity.getCreateTime() * 1000L;
                EntryLabel entryLabel = new EntryLabel(5, DateUtil.formatTime(x));
                Entry entry = new Entry(x, pelberioEntity.getBloodSugar(), entryLabel);
                lineEntries.add(entry);
            }

            // The food line has at most two points, the pre-meal and two-hour readings, drawn as
            // circles in R.color.color_food.
            if (oldPelberioEntity != null)
                foodlineEntries.add(new Entry(oldPelberioEntity.getCreateTime() * 1000L, oldPelberioEntity.getBloodSugar()));

            if (newPelberioEntity != null)
                foodlineEntries.add(new Entry(newPelberioEntity.getCreateTime() * 1000L, newPelberioEntity.getBloodSugar()));

            // The band lines span the same widened range as the readings line, from 15 minutes
            // before the meal to 15 minutes after the two-hour mark.
            maxEntries.add(new Entry((foodTime - 15 * 60) * 1000L, 10f));
            minEntries.add(new Entry((foodTime - 15 * 60) * 1000L, 3.9f));

            maxEntries.add(new Entry((sufFoodTime + 15 * 60) * 1000L, 10f));
            minEntries.add(new Entry((sufFoodTime + 15 * 60) * 1000L, 3.9f));


            LineDataSet maxEntriesLine = new LineDataSet(maxEntries, "max");
            LineDataSet minEntriesLine = new LineDataSet(minEntries, "min");
            LineDataSet lineEntriesLine = new LineDataSet(lineEntries, "mean");
            LineDataSet foodEntriesLine = new LineDataSet(foodlineEntries, "food");
            LineStyles.styleCubicLine(lineEntriesLine, Color.parseColor("#16CCA6"));
            if (SessionCache.isLateAppNightStatus()) {
                LineStyles.styleFilledLine(minEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#121212"));
                LineStyles.styleFilledLine(maxEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#242424"));

            } else {
                LineStyles.styleFilledLine(minEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#ffffff"));
                LineStyles.styleFilledLine(maxEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#F0FFF0"));
            }
            LineStyles.styleCircleLine(foodEntriesLine, mContext.getResources().getColor(R.color.color_food));
            List<ILineDataSet> dataSets = new ArrayList<>();

            dataSets.add(maxEntriesLine);
            dataSets.add(minEntriesLine);
            // The food markers are added after the band lines and before the readings line.
            dataSets.add(foodEntriesLine);
            dataSets.add(lineEntriesLine);

            LineData lineData = new LineData(dataSets);
            bloodSugarDetail.setLineData(lineData);
        }
        // At one reading every 180 s, a full two-hour window holds 7200 / 180 = 40 readings, so 35
        // allows five to be missing. Below that, null is returned even though line data was
        // already built.
        if (foodEntities != null && foodEntities.size() >= 35) {
            bloodSugarDetail.setMaxValue(maxSugar);
            Log.i("timeMax", "录入的最高值: " + maxTime);
            bloodSugarDetail.setMaxTime(maxTime);
            bloodSugarDetail.setMinValue(minSugar);
            // The start and end values are set independently, so a detail can carry one without
            // the other.
            if (oldPelberioEntity != null) {
                bloodSugarDetail.setStartValue(oldPelberioEntity.getBloodSugar());
                bloodSugarDetail.setStartTime(oldPelberioEntity.getCreateTime() * 1000L);
            }
            if (newPelberioEntity != null) {
                bloodSugarDetail.setEndValue(newPelberioEntity.getBloodSugar());
                bloodSugarDetail.setEndTime(newPelberioEntity.getCreateTime() * 1000L);
            }
            SpannableStringBuilder summarySb = new SpannableStringBuilder();
            // needTime is false, so the leading time and food name are left out. Without both
            // boundary readings, the message is the fixed no-data text instead.
            if (oldPelberioEntity != null && newPelberioEntity != null) {
                appendFoodDetail(foodEntity.getTime() * 1000L, false, mContext, summarySb, oldPelberioEntity.getBloodSugar(), newPelberioEntity.getBloodSugar(), maxSugar, maxTime, foodEntity.getContent(), foodEntity.getType());
            } else {
                summarySb.append("暂无数据");
            }
            bloodSugarDetail.setMessage(summarySb);
            bloodSugarDetail.setFood(foodEntity);
        } else {
            return null;
        }

        return bloodSugarDetail;
    }

    /**
     * Builds the sport summary with the session's start and end readings, message, chart and peak.
     * The message is always set, but it stays empty when either boundary reading is missing. Null
     * is returned only when readings exist but are too few for the duration.
     */
    public static BloodSugarSummary buildSportChartData(SportEntity sportEntity, boolean first, Context mContext,int dataUnit) {
        BloodSugarSummary bloodSugarSummary = new BloodSugarSummary();
        bloodSugarSummary.setSportEntity(sportEntity);
        bloodSugarSummary.setFirst(first);
        long sportTime = sportEntity.getTime();
        long preSportTime = (sportEntity.getTime() - 3 * 60);
        long sufSportTime = sportTime + sportEntity.getDuration();
        // The end reading is searched in the 180 s ending at the sport end, mirroring the 180 s
        // before the start.
        long preSufSportTime = preSportTime + sportEntity.getDuration();

        PelberioEntity start = EntityStore.getFirstEntityInRange(mContext, preSportTime, sportTime, dataUnit);
        PelberioEntity end = EntityStore.getFirstEntityInRange(mContext, preSufSportTime, sufSportTime, dataUnit);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The start and end fields are filled only as a pair, unlike buildFoodChartData, which
        // sets each side on its own.
        if (start != null && end != null) {
            bloodSugarSummary.setStartValue(start.getBloodSugar());
            bloodSugarSummary.setStartTime(start.getCreateTime() * 1000L);
            bloodSugarSummary.setEndValue(end.getBloodSugar());
            bloodSugarSummary.setEndTime(end.getCreateTime() * 1000L);
            appendSportDetail(sb, start.getBloodSugar(), end.getBloodSugar(), sportEntity.getTime(), sportEntity.getDuration(), sportEntity.getType(), false);
        } else {
            // Appending an empty string leaves sb empty, so the summary message is an empty
            // builder.
            sb.append("");
        }
        bloodSugarSummary.setMessage(sb);

        List<PelberioEntity> sportEntities = EntityStore.getEntitiesInTimeRangeAscByPeriod(mContext, sportTime, sufSportTime, dataUnit);
        // Readings inside the session drive max, min and the density check. Readings with 900 s
        // added on each side are only plotted.
        List<PelberioEntity> aroundEntities = EntityStore.getEntitiesInTimeRangeAscByPeriod(mContext, sportTime - 15 * 60, sufSportTime + 15 * 60, dataUnit);
        float maxSugar = 0;
        float minSugar = 0;
        // getDuration() is divided by 180 with integer division before the 0.85 factor. A 3600 s
        // session needs 17 readings (20 × 0.85), so 16 returns null, and a 1000 s session needs 4
        // (5 × 0.85 = 4.25). Sessions under 180 s need none. An empty list skips this block and
        // returns a summary without line data.
        if (sportEntities != null && sportEntities.size() > 0) {
            // too few readings for the duration (one reading expected every 180 s)
            if (sportEntities.size() < (int) (sportEntity.getDuration() / 180 * 0.85)) {
                return null;
            }
            List<ILineDataSet> dataSets = new ArrayList<>();
            List<Entry> maxEntries = new ArrayList<>();
            List<Entry> minEntries = new ArrayList<>();
            List<Entry> lineEntries = new ArrayList<>();
            List<Entry> sportlineEntries = new ArrayList<>();
            for (int i = 0; i < sportEntities.size(); i++) {
                PelberioEntity pelberioEntity = sportEntities.get(i);
                if (maxSugar <= pelberioEntity.getBloodSugar()) {
                    maxSugar = pelberioEntity.getBloodSugar();
                }
                if (minSugar == 0 || minSugar > pelberioEntity.getBloodSugar()) {
                    minSugar = pelberioEntity.getBloodSugar();
                }
            }
            for (int i = 0; i < aroundEntities.size(); i++) {
                PelberioEntity pelberioEntity = aroundEntities.get(i);
                long x = pelberioEntity.getCreateTime() * 1000L;
                EntryLabel entryLabel = new EntryLabel(5, DateUtil.formatTime(x));
                Entry entry = new Entry(x, pelberioEntity.getBloodSugar(), entryLabel);
                lineEntries.add(entry);
            }

            // start and end can still be null here, because the message branch above handles them
            // separately. The sport marker line can therefore hold zero, one or two points.
            if (start != null)
                sportlineEntries.add(new Entry(start.getCreateTime() * 1000L, start.getBloodSugar()));
            if (end != null)
                sportlineEntries.add(new Entry(end.getCreateTime() * 1000L, end.getBloodSugar()));

            maxEntries.add(new Entry((sportTime - 15 * 60) * 1000L, 10f));
            minEntries.add(new Entry((sportTime - 15 * 60) * 1000L, 3.9f));

            maxEntries.add(new Entry((sufSportTime + 15 * 60) * 1000L, 10f));
            minEntries.add(new Entry((sufSportTime + 15 * 60) * 1000L, 3.9f));


            LineDataSet maxEntriesLine = new LineDataSet(maxEntries, "max");
            LineDataSet minEntriesLine = new LineDataSet(minEntries, "min");
            LineDataSet lineEntriesLine = new LineDataSet(lineEntries, "mean");
            LineDataSet sportEntriesLine = new LineDataSet(sportlineEntries, "sport");
            LineStyles.styleCubicLine(lineEntriesLine, Color.parseColor("#16CCA6"));
            if (SessionCache.isLateAppNightStatus()) {
                LineStyles.styleFilledLine(minEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#121212"));
                LineStyles.styleFilledLine(maxEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#242424"));

            } else {
                LineStyles.styleFilledLine(minEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#ffffff"));
                LineStyles.styleFilledLine(maxEntriesLine, Color.parseColor("#11ffffff"), Color.parseColor("#F0FFF0"));
            }
            // The sport markers use R.color.color_sport and sit between the band lines and the
            // readings line.
            LineStyles.styleCircleLine(sportEntriesLine, mContext.getResources().getColor(R.color.color_sport));
            dataSets.add(maxEntriesLine);
            dataSets.add(minEntriesLine);
            dataSets.add(sportEntriesLine);
            dataSets.add(lineEntriesLine);
            LineData lineData = new LineData(dataSets);
            bloodSugarSummary.setLineData(lineData);
        }
        // When no readings were found, max and min stay 0.
        bloodSugarSummary.setMaxValue(maxSugar);
        bloodSugarSummary.setMinValue(minSugar);
        return bloodSugarSummary;
    }

    /**
     * Builds five ProgressItems holding whole-percent shares of the readings in start..end,
     * ordered from severe high down to severe low. An empty list returns null. A null list returns
     * a holder with an empty items list.
     */
    public static ItemListHolder buildRangeDistribution(Context mContext, long start, long end,int dataUnit) {
        ItemListHolder itemListHolder = new ItemListHolder();
        List<PelberioEntity> entities = EntityStore.getEntitiesInTimeRangeAscByPeriod(mContext, start, end, dataUnit);
        // A day without readings has no distribution: nothing is built (the screen's empty state).
        if (entities != null && entities.isEmpty())
            return null;
        List<ProgressItem> progressItems = new ArrayList<>();
        if (entities != null) {
            int total = entities.size();
            int highCount = 0, severeHighCount = 0, lowCount = 0, severeLowCount = 0;
            for (int i = 0; i < entities.size(); i++) {
                PelberioEntity pelberioEntity = entities.get(i);
                // The bands are: at least 13.9; above 10 and below 13.9; at least 3 and below 3.9;
                // below 3. A reading from 3.9 up to and including 10 matches none of them and ends
                // up in the remainder.
                if (pelberioEntity.getBloodSugar() >= 13.9) {
                    severeHighCount++;
                }
                if (pelberioEntity.getBloodSugar() > 10 && pelberioEntity.getBloodSugar() < 13.9) {
                    highCount++;
                }
                if (pelberioEntity.getBloodSugar() >= 3 && pelberioEntity.getBloodSugar() < 3.9) {
                    lowCount++;
                }
                if (pelberioEntity.getBloodSugar() < 3) {
                    severeLowCount++;
                }
            }

            // Any non-zero count is raised to at least 1% so that small bands stay visible. The
            // standard range is computed last as the remainder. With 300 readings, 2 high and 30
            // severe-high, highPercent becomes 0 and is raised to 1, severeHighPercent is 10, and
            // the standard range is 89.
            int highPercent = highCount * 100 / total;
            if (highCount > 0 && highPercent == 0)
                highPercent = 1;
            int severeHighPercent = severeHighCount * 100 / total;
            if (severeHighCount > 0 && severeHighPercent == 0)
                severeHighPercent = 1;
            int lowPercent = lowCount * 100 / total;
            if (lowCount > 0 && lowPercent == 0)
                lowPercent = 1;
            int severeLowPercent = severeLowCount * 100 / total;
            if (severeLowCount > 0 && severeLowPercent == 0)
                severeLowPercent = 1;
            // the standard range takes whatever share is left
            int inRangePercent = 100 - (highPercent + severeHighPercent + lowPercent + severeLowPercent);
            // Raising several tiny bands to 1 can push the sum past 100. With 200 readings, 197
            // severe high (floored to 98) plus one each high, low and severe low (each raised to
            // 1), the sum is 101. inRangePercent is then -1 and severe high drops to 97. Ties go
            // to severe high first, then high, then low.
            if (inRangePercent < 0) {
                // The excess from raised bands is taken from the largest band so no value goes negative.
                int max = Math.max(Math.max(severeHighPercent, highPercent), Math.max(lowPercent, severeLowPercent));
                if (severeHighPercent == max)
                    severeHighPercent += inRangePercent;
                else if (highPercent == max)
                    highPercent += inRangePercent;
                else if (lowPercent == max)
                    lowPercent += inRangePercent;
                else
                    severeLowPercent += inRangePercent;
                inRangePercent = 0;
            }
            // Each item gets 100 as its maximum and the percent both as progress and as the shown
            // value. The order of these adds fixes the display order.
            progressItems.add(new ProgressItem(100, severeHighPercent, "#FF5151", "严重高血糖", ">=13.9mmol/L", severeHighPercent));
            progressItems.add(new ProgressItem(100, highPercent, "#FF7C4E", "高血糖", "10-13.9mmol/L", highPercent));
            progressItems.add(new ProgressItem(100, inRangePercent, "#41D0B5", "标准范围", "3.9-10mmol/L", inRangePercent));
            progressItems.add(new ProgressItem(100, lowPercent, "#A7B6FF", "低血糖", "3-3.9mmol/L", lowPercent));
            progressItems.add(new ProgressItem(100, severeLowPercent, "#F85DBA", "严重低血糖", "<3mmol/L", severeLowPercent));
        }
        itemListHolder.setItems(progressItems);
        return itemListHolder;
    }

    /**
     * Writes the comparison sentence. It gives the change in the in-range share versus the earlier
     * period, then the current share with one of three verdicts, then notes on high and low
     * shares. Each number is underlined with a color chosen by its value.
     */
    private static void appendSugarSummary(SpannableStringBuilder sb, int curRight, int preRight, int curHigh, int curLow) {
        sb.append("您的昨日血糖达标率较前天");
        // rateChange is the absolute difference in points. Equal rates count as a rise, so 80
        // versus 80 reads as a 0% rise.
        int rateChange = Math.abs(preRight - curRight);
        boolean up = curRight - preRight >= 0;
        if (up) {
            int startIndex = sb.length();
            sb.append("上升" + rateChange + "%");
            int endIndex = sb.length();
            sb.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#26C3A8"));
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int startIndex = sb.length();
            sb.append("下降" + rateChange + "%");
            int endIndex = sb.length();
            sb.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#E55555"));
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append("，昨日达标率为");
        int startIndex = sb.length();
        sb.append(curRight + "%");
        int endIndex = sb.length();
        // There are three tiers: above 85, from 70 to 85 inclusive, and below 70. Only below 70
        // does the closing phrase depend on whether the share rose or fell.
        if (curRight > 85) {
            sb.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#26C3A8"));
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append("，非常棒，请继续保持。");
        } else if (curRight >= 70 && curRight <= 85) {
            sb.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#F78102"));
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append("，达标啦，您还可以做的更好哟。");
        } else {
            sb.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#E55555"));
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (up) {
                sb.append("，您离达标更近了一步。");
            } else {
                sb.append("，您还需要更努力一点哟。");
            }
        }

        // The shares are floored percents, so 2 high readings out of 300 give curHigh 0. Such a
        // day can reach the no-events sentence.
        if (curHigh == 0 && curLow == 0) {
            sb.append("没有产生高低血糖事件，表现特别好。");
        } else {
            if (curHigh > 0) {
                sb.append("高血糖时间占比为");
                startIndex = sb.length();
                sb.append(curHigh + "%");
                endIndex = sb.length();
                sb.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#E55555"));
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A high share from 1 to 4 gets the milder phrase, and 5 or more gets the other
                // one.
                if (curHigh < 5) {
                    sb.append("，表现还不错。");
                } else {
                    sb.append("，继续加油。");
                }
            }
            if (curLow > 0) {
                sb.append("低血糖时间占比为");
                startIndex = sb.length();
                sb.append(curLow + "%");
                endIndex = sb.length();
                sb.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#E55555"));
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                sb.append("，请重点关注用药剂量和饮食。");
            }
        }

    }

    /**
     * startTime must be milliseconds, and foodType must be a valid index into R.array.food_type.
     * wave is the absolute difference between the pre-meal and two-hour readings, rounded to one
     * decimal, so a fall counts the same as a rise. maxDuraction goes straight to
     * DateUtil.formatDuration.
     */
    private static void appendFoodDetail(long startTime, boolean needTime, Context mContext, SpannableStringBuilder sb, float oldValue, float newValue, float maxSugar, long maxDuraction, String foodName, int foodType) {
        List<String> foodTypeNames = Arrays.asList(mContext.getResources().getStringArray(R.array.food_type));
        float wave = AppUtils2.round1Decimal(Math.abs(oldValue - newValue));
        if (needTime) {
            sb.append(DateUtil.formatTime(startTime));
            sb.append(foodTypeNames.get(foodType));
            sb.append("进食食物为");
            sb.append(foodName);
            sb.append("，餐前血糖为");
            // A pre-meal value of 0 or below omits the number, but the unit after it is still
            // appended.
            if (oldValue > 0) {
                int startIndex = sb.length();
                sb.append(String.valueOf(oldValue));
                int endIndex = sb.length();
                sb.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The span color is chosen at draw time from the captured oldValue,
                        // switching above 7.8.
                        ds.setColor(Color.parseColor(oldValue > 7.8 ? "#E55555" : "#26C3A8"));
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.append("mmol/L");
            sb.append("，进食" + DateUtil.formatDuration(maxDuraction) + "后血糖达到最高值为");
            int startIndex = sb.length();
            sb.append(String.valueOf(maxSugar));
            int endIndex = sb.length();

            // For positive peaks, the color follows three steps: below 7.8, from 7.8 up to and
            // including 10, and above 10.
            if (maxSugar < 7.8) {
                sb.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#26C3A8"));
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (maxSugar > -7.8 && maxSugar <= 10) {
                sb.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#F78102"));
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#E55555"));
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.append("mmol/L");
            sb.append("，餐后两小时波动为");
            startIndex = sb.length();
            sb.append(String.valueOf(wave));
            endIndex = sb.length();
            sb.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The wave color switches above 2.2. The closing verdict at the end of this
                    // method uses 2 as its cutoff instead.
                    ds.setColor(Color.parseColor(wave > 2.2 ? "#E55555" : "#26C3A8"));
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append("mmol/L");
            sb.append("，");
        }
        // This note and the verdict are appended whether or not the timed part was written. With
        // needTime false, they make up the whole sentence.
        if (oldValue > 7.8) {
            sb.append("餐前血糖偏高，");
        }
        sb.append(wave <= 2 ? "本次代谢周期正常。" : "本次代谢周期过长，请合理调整饮食结构。");
    }

    /**
     * startTime is in seconds and is converted to milliseconds here before formatting.
     * timeDuration goes to DateUtil.formatDuration as is. The sign of newValue - oldValue picks
     * the sentence, and it is tested before rounding, so only the shown amount is rounded.
     */
    private static void appendSportDetail(SpannableStringBuilder sb, float oldValue, float newValue, long startTime, int timeDuration, String type, boolean needTime) {
        if (needTime) {
            sb.append("您于");
            sb.append(DateUtil.formatTime(startTime * 1000L));
            sb.append("进行了");
            sb.append(type);
            sb.append(DateUtil.formatDuration(timeDuration));
            sb.append("，");
        }
        sb.append("运动结束后");
        float wave = newValue - oldValue;
        float waveValue = Math.abs(wave);
        if (wave > 0) {
            sb.append("，血糖上升");
            sb.append(String.valueOf(AppUtils2.round1Decimal(waveValue)));
            sb.append("mmol/L");
            sb.append("，很有可能是剧烈运动后导致交感神经兴奋，导致的机体应激反应。");
        } else if (wave < 0) {
            sb.append("，血糖下降");
            sb.append(String.valueOf(AppUtils2.round1Decimal(waveValue)));
            sb.append("mmol/L");
            sb.append("，");
        } else {
            // An exact zero change gives the stable phrase. Any nonzero change, however small,
            // takes the rise or fall branch.
            sb.append("，血糖保持稳定，");
        }
        // This closing sentence is appended in every case.
        sb.append("运动有助于控糖，请保持运动。");
    }
}
