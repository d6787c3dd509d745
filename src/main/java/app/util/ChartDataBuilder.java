/*
 * Turns food, medicine and sport records into single-point markers for a line chart. Each public
 * method queries its store for records between earliestTime and latestTime and moves each record's
 * time onto the displayed day. It sets the marker's height from the nearest point of oneEntityList
 * through findNearestValue, then appends one styled LineDataSet per record to the caller's
 * lineDataSetList. The three methods follow the same steps and differ only in the record source
 * and the colour resource; they mutate the list passed in and return nothing.
 */
package app.util;

import android.content.Context;

import app.chart.EntryLabel;
import app.chart.LineStyles;
import app.data.FoodDao;
import app.data.MedicineRecordStore;
import app.data.SportRecordDao;
import app.model.SportEntity;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.MedicineEntity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartDataBuilder {


    /**
     * Returns the getY() of the entry whose getX() is closest to entryTime, plus 0.5 to lift the
     * marker. Ties keep the first entry. A null or empty list gives 7.8 + 0.5 = 8.3.
     */
    private static float findNearestValue(List<Entry> oneEntityList, long entryTime) {
        // Works on a copy so a null input needs no further checks; a null list leaves the copy
        // empty and falls to the default height.
        final List<Entry> oneEntityListTemp = new ArrayList<>();
        if (oneEntityList != null) {
            oneEntityListTemp.addAll(oneEntityList);
        }
        // Distances are compared as floats, the type the chart entries use for x, so millisecond
        // times are matched at float precision.
        float x = entryTime;
        float value = 0F;
        if (oneEntityListTemp.size() > 0) {
            // The first entry seeds both the best distance and the result; the loop then starts
            // again from index 0, and only a strictly smaller distance replaces it.
            float minDistance = (oneEntityListTemp.get(0).getX() > x ? oneEntityListTemp.get(0).getX() - x : x - oneEntityListTemp.get(0).getX());
            value = oneEntityListTemp.get(0).getY();
            for (int i = 0; i < oneEntityListTemp.size(); i++) {
                float distance = (oneEntityListTemp.get(i).getX() > x ? oneEntityListTemp.get(i).getX() - x : x - oneEntityListTemp.get(i).getX());
                if (distance < minDistance) {
                    minDistance = distance;
                    value = oneEntityListTemp.get(i).getY();
                }
            }
        } else {
            value = 7.8F;
        }
        return value + 0.5f;
    }

    /**
     * @param earliestTime    查询的开始时间
     * @param latestTime      查询的结束时间
     * @param todayYmd        当前展示的日期
     * @param oneTimeYmd      记录所在的日期
     * @param lineDataSetList chart-set
     * @param oneEntityList   用于确定打点高度的数据
     * @description 添加饮食点 数据
     */
    public static void addFoodDataSets(long earliestTime, long latestTime, int todayYmd, int oneTimeYmd, List<ILineDataSet> lineDataSetList, List<Entry> oneEntityList, Context mContext) {
        // A null or empty query result adds nothing to lineDataSetList.
        List<FoodEntity> foodEntities = FoodDao.listBetween(mContext,earliestTime,latestTime);
        if (null != foodEntities && foodEntities.size() > 0) {
            for (FoodEntity foodEntity : foodEntities) {
                List<Entry> values_tail = new ArrayList<>();
                // Null records in the result are skipped without adding a data set.
                if (null == foodEntity) continue;
                // Record time is in seconds, so it is scaled to milliseconds and then shifted by
                // whole days; for example todayYmd - oneTimeYmd = 1 adds 86,400,000 ms, drawing a
                // record from the previous day at the same clock time on today's chart.
                long tempTime_tail = foodEntity.getTime() * 1000 + 24 * 60 * 60 * 1000 * (todayYmd - oneTimeYmd);
                // The label keeps the record's own unshifted time, so it shows when the record was
                // made rather than where it is drawn.
                String val_tail = DateUtil.formatMonthDayTime(foodEntity.getTime() * 1000);
                EntryLabel entryLabel_tail = new EntryLabel(4, val_tail);
                // Height is looked up with the shifted x, so the marker sits just above the curve
                // point nearest to where it is drawn.
                values_tail.add(new Entry(tempTime_tail, findNearestValue(oneEntityList, tempTime_tail), entryLabel_tail));

                if (values_tail.size() > 0) {
                    String descriptionTail = "打点";
                    LineDataSet d = new LineDataSet(values_tail, descriptionTail);
                    // Each record becomes its own data set, so it carries the food colour, no fill
                    // and cubic Bezier mode independently of the main curve.
                    LineStyles.styleLineNoFill(d, mContext.getResources().getColor(R.color.color_food), false, null, LineDataSet.Mode.CUBIC_BEZIER);
                    // Appended in query order; the caller's list grows by one set per non-null
                    // record.
                    lineDataSetList.add(d);
                }

            }
        }
    }

    /**
     * @param earliestTime    查询的开始时间
     * @param latestTime      查询的结束时间
     * @param todayYmd        当前展示的日期
     * @param oneTimeYmd      记录所在的日期
     * @param lineDataSetList chart-set
     * @param oneEntityList   用于确定打点高度的数据
     * @description 添加用药点 数据
     */
    public static void addMedicineDataSets(long earliestTime, long latestTime, int todayYmd, int oneTimeYmd, List<ILineDataSet> lineDataSetList, List<Entry> oneEntityList, Context mContext) {

        // Same steps as addFoodDataSets, reading medicine records instead.
        List<MedicineEntity> medicineEntities = MedicineRecordStore.getBetween(mContext,earliestTime,
                latestTime);
        if (null != medicineEntities && medicineEntities.size() > 0) {
            for (MedicineEntity medicineEntity : medicineEntities) {
                List<Entry> values_tail = new ArrayList<>();
                if (null == medicineEntity) continue;
                long tempTime_tail = medicineEntity.getTime() * 1000 + 24 * 60 * 60 * 1000 * (todayYmd - oneTimeYmd);
                String val_tail = DateUtil.formatMonthDayTime(medicineEntity.getTime() * 1000);
                EntryLabel entryLabel_tail = new EntryLabel(4, val_tail);
                values_tail.add(new Entry(tempTime_tail, findNearestValue(oneEntityList, tempTime_tail), entryLabel_tail));

                if (values_tail.size() > 0) {
                    String descriptionTail = "打点";
                    LineDataSet d = new LineDataSet(values_tail, descriptionTail);
                    // Only the colour resource differs from the food markers.
                    LineStyles.styleLineNoFill(d, mContext.getResources().getColor(R.color.color_medicine), false, null, LineDataSet.Mode.CUBIC_BEZIER);
                    lineDataSetList.add(d);
                }

            }
        }
    }

    /**
     * @param earliestTime    查询的开始时间
     * @param latestTime      查询的结束时间
     * @param todayYmd        当前展示的日期
     * @param oneTimeYmd      记录所在的日期
     * @param lineDataSetList chart-set
     * @param oneEntityList   用于确定打点高度的数据
     * @description 添加运动点 数据
     */
    public static void addSportDataSets(long earliestTime, long latestTime, int todayYmd, int oneTimeYmd, List<ILineDataSet> lineDataSetList, List<Entry> oneEntityList, Context mContext) {

        // Same steps as addFoodDataSets, reading sport records instead.
        List<SportEntity> sportEntities = SportRecordDao.getInRange(mContext,earliestTime,
                latestTime);
        if (null != sportEntities && sportEntities.size() > 0) {
            for (SportEntity sportEntity : sportEntities) {
                List<Entry> values_tail = new ArrayList<>();
                if (null == sportEntity) continue;
                long tempTime_tail = sportEntity.getTime() * 1000 + 24 * 60 * 60 * 1000 * (todayYmd - oneTimeYmd);
                String val_tail = DateUtil.formatMonthDayTime(sportEntity.getTime() * 1000);
                EntryLabel entryLabel_tail = new EntryLabel(4, val_tail);
                values_tail.add(new Entry(tempTime_tail, findNearestValue(oneEntityList, tempTime_tail), entryLabel_tail));

                if (values_tail.size() > 0) {
                    String descriptionTail = "打点";
                    LineDataSet d = new LineDataSet(values_tail, descriptionTail);
                    // Sport markers use their own colour resource; everything else matches the
                    // other two methods.
                    LineStyles.styleLineNoFill(d, mContext.getResources().getColor(R.color.color_sport), false, null, LineDataSet.Mode.CUBIC_BEZIER);
                    lineDataSetList.add(d);
                }

            }
        }
    }
}
