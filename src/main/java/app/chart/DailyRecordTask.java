/*
 * Builds one record per calendar day from a start time to an end time. Each record holds readings
 * found near set times: 02:30, the day's first breakfast, lunch and dinner, two hours after each
 * meal, and the user's sleep time. Readings come from the entity store for the given period, and
 * meal times come from the food store. The list goes to the callback on the main thread.
 */
package app.chart;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;

import app.data.EntityStore;
import app.data.FoodDao;
import app.model.MealRecord;
import app.user.SessionCache;
import app.util.DateUtil;
import app.util.PelberioLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyRecordTask extends AsyncTask<Void, Void, List<MealRecord>> {
    private Context context;
    private long startTime;
    private long endTime;
    private ResultCallback2<List<MealRecord>> callback;
    private int periodId;

    public DailyRecordTask(Context context, int periodId, long start, long end, ResultCallback2<List<MealRecord>> callback) {
        this.context = context.getApplicationContext();
        this.startTime = start;
        // A zero or negative end means "up to now".
        if (end > 0) {
            this.endTime = end;
        } else {
            this.endTime = new Date().getTime();
        }
        this.callback = callback;
        this.periodId = periodId;
    }

    /**
     * Finds the first food of the given type between start and end in seconds. It then asks the
     * store for a reading near that food's time, converted to milliseconds. Returns null when the
     * day has no such food.
     */
    private PelberioEntity getMealMeasure(int periodId, long start, long end, int foodType) {
        FoodEntity food = FoodDao.findFirst(context, periodId, start, end, foodType);
        if (food == null) {
            return null;
        } else {
            return EntityStore.findLowestSugarEntityNear(context, periodId, food.getTime() * 1000L);
        }
    }

    /**
     * 进食时间后两小时最近一次血糖
     */
    private PelberioEntity getPostMealMeasure(int periodId, long start, long end, int foodType) {
        FoodEntity food = FoodDao.findFirst(context, periodId, start, end, foodType);
        if (food == null) {
            return null;
        } else {
            // The two one-hour terms add two hours: a meal logged at 12:00 makes 14:00 the lookup
            // time.
            long endMs = food.getTime() * 1000L + 60 * 60 * 1000 + 60 * 60 * 1000;
            return EntityStore.findLowestSugarEntityNear(context, periodId, endMs);
        }
    }

    @Override
    public List<MealRecord> doInBackground(Void... voids) {
        List<MealRecord> result = new ArrayList<>();
        // A start below 1 yields null rather than an empty list.
        if (startTime < 1) {
            return null;
        }
        // Aligned to midnight so each pass covers a whole day. The loop includes the day holding
        // endTime: a start on day 1 at 10:00 and an end on day 3 at 08:00 give records for days 1,
        // 2 and 3.
        startTime = DateUtil.getStartOfDay(startTime);
        PelberioLog.printWarn("listBloodsug", "周期id" + this.periodId);
        PelberioLog.printWarn("listBloodsug", "截至时间" + this.endTime);
        while (startTime <= endTime) {
            MealRecord record = new MealRecord();
            record.setDate(startTime);
            long ftime;
            ftime = startTime;

            // "0" + 2 gives hour "02", and the substring gives minutes "30", so the lookup below
            // targets 02:30 of the day.
            int start = 2;
            // 凌晨
            ftime = DateUtil.setTimeOfDay(ftime, "0" + start, "02:30".substring(3, 5));
            record.setEnd(EntityStore.findLowestSugarEntityNear(context, periodId, ftime));
            // These second-based bounds limit the meal lookups to this day; food types 1, 2 and 3
            // fill the breakfast, lunch and dinner slots.
            long dayStartSeconds = DateUtil.getStartOfDay(startTime) / 1000;
            long dayEndSeconds = DateUtil.getEndOfDay(startTime) / 1000;
            // 早中晚餐
            record.setBreakfast(getMealMeasure(periodId, dayStartSeconds, dayEndSeconds, 1));
            record.setBreakfastSecond(getPostMealMeasure(periodId, dayStartSeconds, dayEndSeconds, 1));
            record.setLunch(getMealMeasure(periodId, dayStartSeconds, dayEndSeconds, 2));
            record.setLunchSecond(getPostMealMeasure(periodId, dayStartSeconds, dayEndSeconds, 2));
            record.setDinner(getMealMeasure(periodId, dayStartSeconds, dayEndSeconds, 3));
            record.setDinnerSecond(getPostMealMeasure(periodId, dayStartSeconds, dayEndSeconds, 3));

            // 此处添加 是sleepTime 睡眠时间
            String sleepTime = SessionCache.getUserInfo().getSleep_time();
            if (SessionCache.getUserInfo().getSleep_time() != null && SessionCache.getUserInfo().getSleep_time().length() != 0) {
                // The sleep time is split at its colon into hour and minute, so "22:30" gives "22"
                // and "30"; a null or empty value leaves start null.
                ftime = DateUtil.setTimeOfDay(startTime, sleepTime.substring(0, sleepTime.indexOf(":")), sleepTime.substring(sleepTime.indexOf(":") + 1, sleepTime.length()));
                record.setStart(EntityStore.findLowestSugarEntityNear(context, periodId, ftime));
            } else {
                record.setStart(null);
            }
            result.add(record);
            // Steps forward by exactly 24 hours in milliseconds.
            startTime += 24 * 60 * 60 * 1000;
        }

        return result;
    }

    /**
     * Runs on the main thread and hands the list, or null, to the callback if one was given.
     */
    @Override
    public void onPostExecute(List<MealRecord> mealRecords) {
        super.onPostExecute(mealRecords);
        if (this.callback != null) {
            this.callback.onResult(mealRecords);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
