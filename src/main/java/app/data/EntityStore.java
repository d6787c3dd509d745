/*
 * Reads and writes PelberioEntity rows through the content provider at
 * HealthConstants.ProviderUris.getBloodSugarUri. Read methods build a SQL selection from the
 * session's user id, period id, type and create_time bounds and hand it to queryEntities, which
 * opens a cursor via queryCursor and maps each row with cursorToEntity; callers then filter the
 * list in memory or take its first element. Writes go the other way through toContentValues,
 * singly in saveEntity or as ContentProviderOperation batches. create_time is stored in seconds
 * and multiplied by 1000 only where it meets millisecond times. SessionCache is read at each call,
 * so results follow the session's current user and period.
 */
package app.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;

import app.user.HealthConstants;
import app.user.PreferenceStore;
import app.user.SessionCache;

import app.util.DateUtil;
import app.util.PelberioLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Has only static members and no instance state. Callers need no setup beyond a live Context, but
 * SessionCache must already hold the user id and, for most queries, the period id, because those
 * values are spliced straight into each selection string.
 */
public class EntityStore {
    /**
     * Tag for the single Log.i call in getEntitiesByPeriodAsc; the other log line in
     * isNewerThanLastShown goes through PelberioLog with its own tag.
     */
    private static String logTag ="lotandb";
    /**
     * 根据lotanEntity创建一个ContentValues
     *
     * @param pelberioEntity
     * @return
     */
    private static ContentValues toContentValues(PelberioEntity pelberioEntity) {
        // The column names written here must match the names cursorToEntity reads back, or a saved
        // field will not survive a round trip. The id column is never put, so inserts from
        // saveEntity and insertNewEntities do not carry the entity's id.
        ContentValues values = new ContentValues();
        values.put("user_id", pelberioEntity.getUserId());
        values.put("package_number", pelberioEntity.getPackageNumber());
        values.put("command", pelberioEntity.getCommand());
        values.put("blood_sugar", pelberioEntity.getBloodSugar());
        values.put("original_blood_sugar", pelberioEntity.getOriginalBloodSugar());
        values.put("current", pelberioEntity.getCurrent());
        values.put("original_current", pelberioEntity.getOriginalCurrent());
        values.put("voltage", pelberioEntity.getVoltage());
        // The "type" column holds getDataType and "period" holds getPeriodId; almost every
        // selection below filters on these two names, with type=2 as the usual reading filter.
        values.put("type", pelberioEntity.getDataType());
        values.put("original_data", pelberioEntity.getOriginalData());
        values.put("status", pelberioEntity.getStatus());
        values.put("period", pelberioEntity.getPeriodId());
        values.put("app_time", pelberioEntity.getAppTime());
        values.put("target_level", pelberioEntity.getTarget_level());
        values.put("create_time", pelberioEntity.getCreateTime());
        // blood_bvalue is written from an int getter and blood_kvalue from a float getter;
        // cursorToEntity reads them back with getInt and getFloat to match.
        values.put("blood_bvalue", pelberioEntity.getB_value());
        values.put("blood_kvalue", pelberioEntity.getK_value());
        return values;
    }

    /**
     * 将cursor中当前标记的记录转为LotanEntity
     *
     * @param cursor
     * @return
     */
    private static PelberioEntity cursorToEntity(Cursor cursor) {
        // Reads the row the cursor currently points at, so the caller must have moved it onto a
        // row first; queryEntities does this with moveToNext. Every column named here must be in
        // the cursor, which holds because queryEntities passes a null projection and so asks for
        // all columns.
        PelberioEntity entity = new PelberioEntity();

        entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        entity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        entity.setPackageNumber(cursor.getInt(cursor.getColumnIndex("package_number")));
        entity.setCommand(cursor.getInt(cursor.getColumnIndex("command")));
        entity.setBloodSugar(cursor.getFloat(cursor.getColumnIndex("blood_sugar")));
        entity.setOriginalBloodSugar(cursor.getFloat(cursor.getColumnIndex("original_blood_sugar")));
        entity.setCurrent(cursor.getInt(cursor.getColumnIndex("current")));
        entity.setOriginalCurrent(cursor.getInt(cursor.getColumnIndex("original_current")));
        entity.setVoltage(cursor.getInt(cursor.getColumnIndex("voltage")));
        entity.setDataType(cursor.getInt(cursor.getColumnIndex("type")));
        entity.setOriginalData(cursor.getString(cursor.getColumnIndex("original_data")));
        entity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        entity.setPeriodId(cursor.getInt(cursor.getColumnIndex("period")));
        entity.setAppTime(cursor.getLong(cursor.getColumnIndex("app_time")));
        entity.setTarget_level(cursor.getInt(cursor.getColumnIndex("target_level")));
        entity.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        entity.setB_value(cursor.getInt(cursor.getColumnIndex("blood_bvalue")));
        entity.setK_value(cursor.getFloat(cursor.getColumnIndex("blood_kvalue")));
        return entity;
    }


    /**
     * 查询出来 cursor
     *
     * @param context
     * @return
     */
    private static Cursor queryCursor(Context context, String[] colums, String selection,
                                      String[] selectionArgs, String orderBy) {
        // Returns null when the context or resolver is null or when the query throws anything;
        // callers treat null as no rows. A non-null cursor is owned by the caller, who must close
        // it.
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        // Every read in this class goes to this one URI, whatever table a method's comment names;
        // only deleteRows builds a URI from a table name.
        Uri entityUri = HealthConstants.ProviderUris.getBloodSugarUri(context);
        Cursor cursor = null;

        try {
            // The resolver may itself return null, for example when no provider answers the URI;
            // that null is passed through unchanged.
            cursor = resolver.query(entityUri, colums, selection, selectionArgs, orderBy);
        } catch (Throwable e) {
            return null;
        }
        return cursor;
    }


    /**
     * 按绑定状态对应的时间间隔过滤数据点,间隔内只保留第一个点
     *
     * @param windowEntities
     * @return
     */
    public static List<PelberioEntity> filterByInterval(List<PelberioEntity> windowEntities) {
        // Thins a list by time so that kept points sit at least a minimum gap apart, measured from
        // the last kept point rather than the last seen one. Example with chart type 1 and
        // create_time 1000, 1300 and 1600 s: 1,000,000 ms is kept, 1,300,000 is below 1,000,000 +
        // 540,000 and dropped, 1,600,000 reaches 1,540,000 and is kept. A null list gives null,
        // and elements must not be null because getCreateTime is called on each.
        if (windowEntities == null) {
            return null;
        }

        List<PelberioEntity> finalEntities = new ArrayList<PelberioEntity>();

        long lastCreateTime = 0;
        // Chart type 0 returns the caller's own list object, not a copy, so later changes to the
        // result show in the input.
        if (SessionCache.getChartType() == 0) {
            return windowEntities;
        }

        // 540000 ms is nine minutes and 900000 ms fifteen minutes; a chart type other than 0, 1 or
        // 2 leaves the gap at 0, which keeps each point not earlier than the last kept one.
        long minInterval = 0;
        if (SessionCache.getChartType() == 1) {
            minInterval = 540000L;
        }
        if (SessionCache.getChartType() == 2) {
            minInterval = 900000L;
        }
        // The input is expected in ascending create_time order; on a descending list only the
        // first point passes, since each later one is earlier than the last kept time.
        for (PelberioEntity entity : windowEntities) {
            if (entity.getCreateTime() * 1000L >= lastCreateTime + minInterval) {
                finalEntities.add(entity);
                lastCreateTime = entity.getCreateTime() * 1000L;
            }
        }
        return finalEntities;
    }

    /**
     * 按15分钟间隔过滤数据点,间隔内只保留第一个点
     *
     * @param windowEntities
     * @return
     */
    public static List<PelberioEntity> filterByFifteenMinutes(List<PelberioEntity> windowEntities) {
        // Same thinning as filterByInterval with the gap fixed at fifteen minutes and no
        // chart-type check. Example with create_time 2000, 2600 and 2900 s: 2,000,000 ms is kept,
        // 2,600,000 is short of 2,900,000 and dropped, 2,900,000 equals the bound and is kept
        // because the test is inclusive. Null input gives null.
        if (windowEntities == null) {
            return null;
        }

        List<PelberioEntity> finalEntities = new ArrayList<PelberioEntity>();

        long lastCreateTime = 0;
        for (PelberioEntity entity : windowEntities) {
            if (entity.getCreateTime() * 1000L >= lastCreateTime + 900000L) {
                finalEntities.add(entity);
                lastCreateTime = entity.getCreateTime() * 1000L;
            }
        }
        return finalEntities;
    }

    /**
     * 根据sql条件查询结果列表
     *
     * @param context
     * @param selection
     * @param selectionArgs
     * @param orderBy
     * @return
     */
    private static List<PelberioEntity> queryEntities(Context context, String selection,
                                                   String[] selectionArgs, String orderBy) {
        // Never returns null: a null cursor, zero rows or any throwable all yield an empty list.
        // If mapping a row throws partway, the catch returns the list reassigned below, holding
        // the rows already mapped. The selection is passed as plain text with no bound arguments
        // from the callers in this class.
        List<PelberioEntity> dataList = new LinkedList<>();
        Cursor cursor = null;

        try {
            cursor = queryCursor(context, null, selection, selectionArgs, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                dataList = new LinkedList<PelberioEntity>();

                // moveToNext starts from the position before the first row, so the loop visits
                // each row once in the order the provider returned.
                while (cursor.moveToNext()) {
                    PelberioEntity entity = cursorToEntity(cursor);
                    dataList.add(entity);
                }
                return dataList;
            } else {
                return dataList;
            }
        } catch (Throwable th) {
            return dataList;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 判断一个数据点是否比上一次显示的数据晚了至少一个显示间隔
     *
     * @param entity
     * @return
     */
    public static boolean isNewerThanLastShown(PelberioEntity entity) {
        // Tells whether a point is at least one chart gap after the time last shown; a null entity
        // counts as newer. Example with chart type 2, a stored time of 1000 s and an entity at
        // 1900 s: 1,900,000 - (1,000,000 + 900,000) = 0, which passes; an entity at 1899 s gives
        // -1000 and fails.
        if(entity== null){
            return  true;
        }

        // getNewBloodSugarTime is multiplied by 1000 here, so it is handled as seconds like
        // create_time; lastShowTIme and the interval are in milliseconds.
        long lastShowTIme = PreferenceStore.getInstance().getNewBloodSugarTime()*1000L;
        long minIntervalMillis = 0;
        if(1== SessionCache.getChartType()){
            minIntervalMillis = 540000L;
        }else if(2 ==SessionCache.getChartType()){
            minIntervalMillis = 900000L;
        }

        // This warning is written on every call, before the comparison, with both times formatted
        // from milliseconds.
        PelberioLog.printWarn("homeChart","上一次显示数据的时间: "+DateUtil.formatDateTime(lastShowTIme)+"  最新数据的时间:"+ DateUtil.formatDateTime(entity.getCreateTime()*1000L));

        if((entity.getCreateTime()*1000L)-(lastShowTIme+minIntervalMillis) >= 0){
            return  true;
        }else{
            return false;
        }
    }

    /**
     * 查询表name的所有数据 按时间排序 从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getAllEntitiesAsc(Context context) {
        // Only type 2 rows of the current user, across all periods, oldest first; the selection
        // carries no period filter.
        return queryEntities(context, "type=2 AND user_id=" + SessionCache.getUserId(), null,
                "  create_time asc ");
    }

    /**
     * 查询表name的所有数据 按时间排序 从晚到早
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getAllEntitiesDesc(Context context) {
        // Same rows as getAllEntitiesAsc, newest first.
        return queryEntities(context, "type=2 AND user_id = " + SessionCache.getUserId(), null,
                "  create_time desc ");
    }

    /**
     * 查询表name的高于目标的所有数据 按时间排序 从晚到早
     */
    public static List<PelberioEntity> getHighTargetEntitiesDesc(Context context, int period) {
        // Uses the period passed in, not the session period, and filters in memory with
        // isVerifyTargetHigh. Returns null rather than an empty list when there are no rows or
        // none match; the low and normal variants below follow the same shape.
        List<PelberioEntity> result = queryEntities(context, "type=2 AND user_id=" + SessionCache.getUserId() + " AND period=" + period, null,
                "  create_time desc ");

        if (result != null && result.size() > 0) {
            List<PelberioEntity> dataList = new ArrayList<>();
            for (PelberioEntity entity : result) {
                if (entity.isVerifyTargetHigh()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 查询表name的低于目标的所有数据 按时间排序 从晚到早
     */
    public static List<PelberioEntity> getLowTargetEntitiesDesc(Context context, int period) {
        // Same query as getHighTargetEntitiesDesc, kept by isVerifyTargetLow; null when nothing
        // matches.
        List<PelberioEntity> result = queryEntities(context, "type=2 AND user_id=" + SessionCache.getUserId() + " AND period=" + period, null,
                "  create_time desc ");

        if (result != null && result.size() > 0) {
            List<PelberioEntity> dataList = new ArrayList<>();
            for (PelberioEntity entity : result) {
                if (entity.isVerifyTargetLow()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 查询表name的达标的所有数据 按时间排序 从晚到早
     */
    public static List<PelberioEntity> getNormalTargetEntitiesDesc(Context context, int period) {
        // Same query again, kept by isVerifyTargetNormal; null when nothing matches.
        List<PelberioEntity> result = queryEntities(context, "type=2 AND user_id=" + SessionCache.getUserId() + " AND period=" + period, null,
                "  create_time desc ");

        if (result != null && result.size() > 0) {
            List<PelberioEntity> dataList = new ArrayList<>();
            for (PelberioEntity entity : result) {
                if (entity.isVerifyTargetNormal()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 查询表name中period=period 的数据 按时间排序 从晚到早
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesByPeriodDesc(Context context, int period) {
        // The period argument goes into the selection as given, so 0 or a negative value matches
        // only rows stored with that period; getEntitiesByPeriodAsc falls back to the session
        // period instead.
        String where = "type=2 AND user_id="
                + SessionCache.getUserId() + " AND period=" + period;
        List<PelberioEntity> result = queryEntities(context, where, null,
                "  create_time desc ");
        return result;
    }

    /**
     * 查询period=period的数据 按时间排序 从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesByPeriodAsc(Context context, int period) {
        Log.i(logTag, "周期id: "+period);
        StringBuilder sb = new StringBuilder();
        sb.append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=").append(SessionCache.getUserId())
                .append(" AND ");
        // A period of 0 or below is replaced by SessionCache.getPeriodId(); for example a call
        // with 0 while the session period is 7 selects period=7.
        if (period > 0) {
            sb.append("period").append("=").append(period);
        } else {
            sb.append("period").append("=")
                    .append(SessionCache.getPeriodId());
        }
        List<PelberioEntity> entities = queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
        return entities;
    }

    /**
     * 统计表name中当前周期的数据个数
     *
     * @param context
     * @return
     */
    public static int countPeriodEntities(Context context) {
        // Loads every type 2 row of the session period and counts them in memory; the null order
        // leaves row order to the provider, which does not affect the count. Because queryEntities
        // never returns null, an empty table or a failed query both give 0.
        List<PelberioEntity> result = queryEntities(context, "type=2 AND user_id="
                        + SessionCache.getUserId() + " AND period="
                        + SessionCache.getPeriodId(), null,
                null);
        if (result == null) {
            return 0;
        }
        return result.size();
    }

    /**
     * 查询表name中 当前用户所有的数据,按照时间排序,从晚到早
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getUserEntitiesDesc(Context context) {
        // No type or period filter: every row of the current user, of all types and periods,
        // newest first.
        List<PelberioEntity> result = queryEntities(context,
                "user_id=" + SessionCache.getUserId(), null,
                "  create_time desc ");
        return result;
    }

    /**
     * 查询表name中当前周期type不为3的数据,按照时间排序,从晚到早
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getActiveEntitiesDesc(Context context) {
        // Excludes only type 3, so type 4 rows are included, unlike getLatestActiveEntity and
        // getSecondLatestActiveEntity which exclude both 3 and 4.
        List<PelberioEntity> result = queryEntities(context,
                "type!=3 AND "
                        +
                        "user_id=" + SessionCache.getUserId()
                        + " AND period="
                        + SessionCache.getPeriodId(), null,
                "  create_time desc ");
        return result;
    }

    /**
     * 查询12小时跨度到目前为止的数据 按时间排序 从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesTodaySoFar(Context context) {
        // The window runs from DateUtil.getTimeTwelveHoursAgo() to the current instant, both
        // divided by 1000 to meet create_time in seconds; both bounds are exclusive and only the
        // session period is read.
        StringBuilder sb = new StringBuilder();
        sb.append("create_time").append(">")
                .append(DateUtil.getTimeTwelveHoursAgo() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(Calendar.getInstance().getTimeInMillis() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询前一天对应12小时跨度的数据 按时间排序 从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesAroundDayStart(Context context) {
        StringBuilder sb = new StringBuilder();
        // Moves the previous window back 86400 s (one day) and stretches its upper end by 7200 s
        // (two hours). Example with now at 200000 s and getTimeTwelveHoursAgo at 156800 s: the
        // range is (70400, 120800), so it ends two hours past the matching moment a day earlier.
        sb.append("create_time").append(">")
                .append(DateUtil.getTimeTwelveHoursAgo() / 1000 - 86400).append(" AND ")
                .append("create_time").append("<")
                .append(Calendar.getInstance().getTimeInMillis() / 1000 + 7200 - 86400).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询今天的数据 按时间排序 从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesInWindowOne(Context context) {
        StringBuilder sb = new StringBuilder();
        // Covers DateUtil's start to end of today with exclusive bounds, so a point stamped
        // exactly on either bound second is left out.
        sb.append("create_time").append(">")
                .append(DateUtil.getStartOfToday() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(DateUtil.getEndOfToday() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询前一天到今天结束的数据,按时间排序,从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesInWindowTwo(Context context) {
        StringBuilder sb = new StringBuilder();
        // Spans from the start of yesterday to the end of today, two calendar days as DateUtil
        // defines them, in the session period.
        sb.append("create_time").append(">")
                .append(DateUtil.getStartOfYesterday() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(DateUtil.getEndOfToday() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询表name中4小时跨度到目前为止的数据,按时间排序,从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesSinceWindowThree(Context context) {
        StringBuilder sb = new StringBuilder();
        // From DateUtil.getTimeFourHoursAgo() to the current instant, exclusive, oldest first.
        sb.append("create_time").append(">")
                .append(DateUtil.getTimeFourHoursAgo() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(Calendar.getInstance().getTimeInMillis() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询表name中前一天对应4小时跨度的数据,按时间排序,从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesInWindowFour(Context context) {
        StringBuilder sb = new StringBuilder();
        // Shifts the four-hour window back one day and extends its upper end by 3600 s. Example
        // with now at 200000 s and getTimeFourHoursAgo at 185600 s: the range is (99200, 117200).
        sb.append("create_time").append(">")
                .append(DateUtil.getTimeFourHoursAgo() / 1000 - 86400).append(" AND ")
                .append("create_time").append("<")
                .append(Calendar.getInstance().getTimeInMillis() / 1000 + 3600 - 86400).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询今天的数据 按时间排序 从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getTodayEntitiesAsc(Context context) {
        StringBuilder sb = new StringBuilder();
        // Builds the same selection and order as getEntitiesInWindowOne, so both return the same
        // rows for the same moment.
        sb.append("create_time").append(">")
                .append(DateUtil.getStartOfToday() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(DateUtil.getEndOfToday() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询表name中今天的数据,按时间排序,从晚到早
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesInWindowFourDesc(Context context) {
        StringBuilder sb = new StringBuilder();
        // Today's window, as in getTodayEntitiesAsc, but newest first.
        sb.append("create_time").append(">")
                .append(DateUtil.getStartOfToday() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(DateUtil.getEndOfToday() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time desc ");
    }

    /**
     * 查询表name中前一天跨度的数据,按时间排序,从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesInWindowFive(Context context) {
        StringBuilder sb = new StringBuilder();
        // From the start to the end of yesterday as DateUtil defines them, both exclusive, oldest
        // first.
        sb.append("create_time").append(">")
                .append(DateUtil.getStartOfYesterday() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(DateUtil.getEndOfYesterday() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }


    /**
     * 查询5小时跨度的数据
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesLastFiveHours(Context context) {
        // now is read once so both bounds come from the same instant. 18000000 ms is five hours;
        // with now = 100,000,000 ms the selection is create_time > 82000 AND create_time < 100000.
        long now = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("create_time").append(">").append((now - 18000000L) / 1000)
                .append(" AND ")
                .append("create_time").append("<").append(now / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询现在周期的数据 按时间排序 从早到晚
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getPeriodEntitiesAsc(Context context) {
        StringBuilder sb = new StringBuilder();
        // Every type 2 row in the session period, with no time bound, oldest first.
        sb.append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());

        List<PelberioEntity> entities = queryEntities(
                context,
                sb.toString(), null,
                "  create_time asc ");
        return entities;
    }

    /**
     * 查询现在周期的数据 按时间排序 从晚到早
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getPeriodEntitiesDesc(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        // Same selection as getPeriodEntitiesAsc, newest first.
        return queryEntities(
                context,
                sb.toString(), null,
                "  create_time desc ");
    }

    /**
     * 查询type不为1和4, period = 当前period的数据
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesExcludingTypes14Desc(Context context) {
        StringBuilder sb = new StringBuilder();
        // Excludes types 1 and 4 only, so type 2, type 3 and any other type in the session period
        // are returned, newest first.
        sb.append("type").append("!=").append(1)
                .append(" AND ").append("type").append("!=")
                .append(4).append(" AND ").append("user_id")
                .append("=").append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());

        return queryEntities(
                context,
                sb.toString(), null,
                "  create_time desc ");
    }

    /**
     * 查询表name当前周期的数据,按数据包编号排序,从大到小
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getEntitiesByPackageDesc(Context context) {
        StringBuilder sb = new StringBuilder();
        // Same rows as getPeriodEntitiesDesc, but ordered by package_number rather than time,
        // largest first.
        sb.append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        return queryEntities(
                context,
                sb.toString(), null,
                "  package_number desc ");
    }

    /**
     * 删除表name中的所有数据
     *
     * @param context
     */
    public static void deleteTable(Context context, String table) {
        // Passes a null selection and null arguments, which the ContentResolver.delete contract
        // treats as matching every row of the table.
        deleteRows(context, table, null, null);
    }

    /**
     * 按条件删除表name中的数据
     *
     * @param context
     */
    public static void deleteRows(Context context, String table, String condition,
                                  String[] conditionArg) {
        if (context == null) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return;
        }

        // Unlike the reads, the URI comes from the table name through buildUri. The delete is not
        // wrapped in a try, so an exception from the provider reaches the caller.
        Uri tableUri = HealthConstants.ProviderUris.buildUri(context, table);

        resolver.delete(tableUri, condition, conditionArg);
    }

    /**
     * 根据数据库名删除数据库
     *
     * @param context
     */
    public static void deleteDatabaseByName(Context context, String dataName) {
        if (context == null) {
            return;
        }

        try {
            // The boolean returned by deleteDatabase is ignored and exceptions are swallowed, so
            // the caller cannot tell whether a database was removed.
            context.deleteDatabase(dataName);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 将表name中当前周期的数据,根据数据包编号字段排序,从大到小取前3
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getTopThreeActiveEntities(Context context) {
        StringBuilder sb = new StringBuilder();
        // Excludes types 3 and 4 in the session period. "limit 3" rides inside the sort string, so
        // at most three rows come back only if the provider places that string after ORDER BY in
        // its SQL. The result is the list from queryEntities, empty rather than null when nothing
        // matches.
        sb.append("type").append("!=").append(3)
                .append(" AND ").append("type").append("!=")
                .append(4).append(" AND ").append("user_id")
                .append(" = ").append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        List<PelberioEntity> results = queryEntities(context,
                sb.toString(), null,
                "  package_number desc limit 3 ");
        if (results != null) {
            return results;
        }
        return null;
    }

    /**
     * 将表name当前周期的数据包编号倒序，然后取最大的数据包编号
     *
     * @param context
     * @return
     */
    public static PelberioEntity getMaxPackageEntity(Context context) {
        // Type 2 only, so the largest package number among readings of the session period; null
        // when that period has none.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND user_id="
                        + SessionCache.getUserId() + " AND period="
                        + SessionCache.getPeriodId(), null,
                "  package_number desc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 在表name中创建时间倒序,查出第二个数据
     *
     * @param context
     * @return
     */
    public static PelberioEntity getSecondLatestActiveEntity(Context context) {
        // Fetches the two newest rows excluding types 3 and 4 and returns the older of them; null
        // when fewer than two exist.
        List<PelberioEntity> activeResults = queryEntities(context,
                "type!=3 AND "
                        + "type!=4 AND "
                        + "user_id = " + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time desc limit 2 ");
        if (activeResults != null && activeResults.size() > 1) {
            return activeResults.get(1);
        }
        return null;
    }

    /**
     * 在表name中创建时间倒序,查出第一个数据(最新的有效数据)
     *
     * @param context
     * @return
     */
    public static PelberioEntity getLatestActiveEntity(Context context) {
        // Same selection as getSecondLatestActiveEntity with one row; null when the session period
        // has no row outside types 3 and 4.
        List<PelberioEntity> activeResults = queryEntities(context,
                "type!=3 AND "
                        + "type!=4 AND "
                        + "user_id = " + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time desc limit 1 ");
        if (activeResults != null && activeResults.size() > 0) {
            return activeResults.get(0);
        }
        return null;
    }

    /**
     * 在表name中创建时间正序.查出创建时间大于time的第一个数据
     *
     * @param context
     * @param currentCreateTime
     * @return
     */
    public static PelberioEntity getNextEntityAfter(Context context, long currentCreateTime) {
        // currentCreateTime is compared to create_time directly, so it must be in seconds, and the
        // bound is strict. Example with points at 100, 160 and 220 s: passing 160 returns the
        // point at 220. No limit is set, so every later row is loaded before the first is taken.
        List<PelberioEntity> results = queryEntities(context,
                "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId() + " AND "
                        + "create_time>" + currentCreateTime,
                null,
                "  create_time asc ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 在表name中创建时间倒序.查出当前周期最新的数据
     *
     * @param context
     * @return
     */
    public static PelberioEntity getLatestEntityForPeriod(Context context) {
        // Loads all type 2 rows of the session period with no limit and returns the newest; null
        // when there are none.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id = " + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time desc ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 在表name中血糖倒序.查出最高血糖数,当前周期
     *
     * @param context
     * @return
     */
    public static PelberioEntity getHighestSugarEntityForPeriod(Context context) {
        // Highest blood_sugar among type 2 rows of the session period; when several rows tie,
        // which one comes back is left to the provider.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  blood_sugar desc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 在表name中血糖正序.查出最低血糖数,当前周期
     *
     * @param context
     * @return
     */
    public static PelberioEntity getLowestSugarEntityForPeriod(Context context) {
        // Lowest blood_sugar in the session period, with the same tie handling as the highest.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  blood_sugar asc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 查询今天的最高血糖
     *
     * @param context
     * @return
     */
    public static PelberioEntity getHighestSugarEntityInWindow(Context context) {
        // Limited to today's window in the session period; null when today has no type 2 row.
        StringBuilder sb = new StringBuilder();
        sb.append("create_time").append(">")
                .append(DateUtil.getStartOfToday() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(DateUtil.getEndOfToday() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        List<PelberioEntity> results = queryEntities(context,
                sb.toString(), null,
                "  blood_sugar desc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 查询今天的最低血糖
     *
     * @param context
     * @return
     */
    public static PelberioEntity getLowestSugarEntityInWindow(Context context) {
        // Lowest value in today's window of the session period; null when there is none.
        StringBuilder sb = new StringBuilder();
        sb.append("create_time").append(">")
                .append(DateUtil.getStartOfToday() / 1000).append(" AND ")
                .append("create_time").append("<")
                .append(DateUtil.getEndOfToday() / 1000).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId()).append(" AND ")
                .append("period").append("=")
                .append(SessionCache.getPeriodId());
        List<PelberioEntity> results = queryEntities(context,
                sb.toString(), null,
                "  blood_sugar asc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 查询当前用户的最高血糖
     *
     * @param context
     * @return
     */
    public static PelberioEntity getHighestSugarEntity(Context context) {
        // Looks across every period of the current user, not only the session period.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND user_id=" + SessionCache.getUserId(), null,
                "  blood_sugar desc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 返回表中时间最早的数据的时间(毫秒)
     *
     * @param context
     * @return
     */
    public static long getEarliestCreateTime(Context context) {
        // Returns milliseconds, turned from seconds: a stored create_time of 1000 gives 1,000,000.
        // 0 means no type 2 row for the user, or a failed query.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND user_id=" + SessionCache.getUserId(), null,
                "  create_time asc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0).getCreateTime() * 1000L;
        }
        return 0;
    }

    /**
     * 查询时间段内的第一个点
     *
     * @param windowStartTime 开始时间(秒)
     * @param windowEndTime   结束时间(秒)
     * @param period          周期id,大于0时才按周期过滤
     */
    public static PelberioEntity getFirstEntityInRange(Context context, long windowStartTime,
                                                    long windowEndTime, int period) {
        // Both bounds are in seconds and exclusive. The period filter is added only when period is
        // above 0, otherwise all periods of the user are searched. No limit is set, so every
        // matching row is loaded before the first is taken.
        StringBuilder sb = new StringBuilder();
        sb.append("create_time").append(">").append(windowStartTime).append(" AND ")
                .append("create_time").append("<").append(windowEndTime).append(" AND ")
                .append("type").append("=").append(2);
        if (period > 0) {
            sb.append(" AND ")
                    .append("period")
                    .append("=").append(period);
        }
        sb.append(" AND ")
                .append("user_id")
                .append("=").append(SessionCache.getUserId());
        List<PelberioEntity> results = queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 查询(start,end)之间的数据，正序排列
     *
     * @param context
     * @param start
     * @param end
     * @return
     */
    public static List<PelberioEntity> getEntitiesInTimeRangeAsc(Context context, long start, long end) {
        StringBuilder sb = new StringBuilder();
        // start and end are seconds, exclusive on both sides, across all periods.
        sb.append("create_time").append(">").append(start)
                .append(" AND ")
                .append("create_time").append("<").append(end).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询(start,end)之间的数据，倒序排列
     *
     * @param context
     * @param start
     * @param end
     * @return
     */
    public static List<PelberioEntity> getEntitiesInTimeRangeDesc(Context context, long start, long end) {
        // Same bounds and filters as getEntitiesInTimeRangeAsc, seconds and exclusive across all
        // periods, newest first.
        StringBuilder sb = new StringBuilder();
        sb.append("create_time").append(">").append(start).append(" AND ")
                .append("create_time").append("<").append(end).append(" AND ")
                .append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time desc ");
    }

    /**
     * 查询(start,end)之间的数据,period大于0时只取该周期,正序排列
     *
     * @return
     */
    public static List<PelberioEntity> getEntitiesInTimeRangeAscByPeriod(Context context, long start, long end, int period) {
        // Bounds in seconds and exclusive; period is added only when above 0, so 0 searches every
        // period of the user.
        StringBuilder sb = new StringBuilder();
        sb.append("create_time").append(">").append(start).append(" AND ")
                .append("create_time").append("<").append(end);
        if (period > 0) {
            sb.append(" AND ").append("period").append("=").append(period);
        }
        sb.append(" AND ").append("type").append("=").append(2)
                .append(" AND ").append("user_id").append("=")
                .append(SessionCache.getUserId());
        return queryEntities(context,
                sb.toString(), null,
                "  create_time asc ");
    }

    /**
     * 查询找到当前饮食对应的最低血糖
     *
     * @return
     */
    public static PelberioEntity findEntityAtFoodTime(Context mContext, int period_id,
                                                   long startSeconds, long endSeconds, int foodType) {
        // Takes the FoodEntity that FoodDao.findFirst returns for these arguments, treats its
        // getTime as seconds, and looks for the lowest type 2 reading in the three minutes up to
        // that moment within period_id. Returns null when no food record is found or no reading
        // falls in that span.
        FoodEntity entity = FoodDao.findFirst(mContext, period_id, startSeconds, endSeconds, foodType);
        if (entity == null) {
            return null;
        }
        return findLowestSugarEntityNear(mContext, period_id, entity.getTime() * 1000L);
    }

    /**
     * 查询饮食开始时间+2小时之前3分钟内的最低血糖点
     *
     * @return
     */
    public static PelberioEntity findEntityAtFoodTimePlusTwoHours(Context mContext, int period_id,
                                                               long startSeconds, long endSeconds, int foodType) {
        FoodEntity entity = FoodDao.findFirst(mContext, period_id, startSeconds, endSeconds, foodType);
        if (entity == null) {
            return null;
        }
        // 7200000 ms is two hours. Example with a food time of 5000 s: endMillis is 5,000,000 +
        // 7,200,000 = 12,200,000, so readings from 12020 to 12200 s are searched.
        PelberioEntity pelberioEntity = findLowestSugarEntityNear(mContext, period_id, entity
                .getTime() * 1000L + 7200000L);
        return pelberioEntity;
    }

    /**
     * 查询endMillis(毫秒)之前3分钟内血糖最低的点
     *
     * @param context
     * @param endMillis
     * @return
     */
    public static PelberioEntity findLowestSugarEntityNear(Context context, int period_id, long endMillis) {
        // endMillis is in milliseconds. Both bounds are inclusive and truncated to seconds. Example:
        // endMillis = 1000000500 ms searches create_time from 999820 to 1000000.
        long endTime = endMillis / 1000;
        // period_id goes in as given with no above-zero check, unlike getFirstEntityInRange; the
        // lowest blood_sugar in the span is returned, or null when the span is empty.
        List<PelberioEntity> results = queryEntities(context, "create_time>=" + (endMillis - 180000L) / 1000
                + " AND create_time<=" + endTime
                + " AND type=2 AND user_id=" + SessionCache.getUserId() + " AND period=" + period_id, null,
                "  blood_sugar asc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 返回表中时间最晚的数据的时间(毫秒)
     */
    public static long getLatestCreateTime(Context context) {
        // Returns the newest type 2 create_time of the user in milliseconds, across all periods; 0
        // when there is none or the query fails.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND user_id=" + SessionCache.getUserId(), null,
                "  create_time desc limit 1 ");
        if (results != null && results.size() > 0) {
            return results.get(0).getCreateTime() * 1000L;
        }
        return 0;
    }

    /**
     * 查询未上传(status!=1)的所有数据,按时间正序排列
     *
     * @return
     */
    public static List<PelberioEntity> getUnsyncedEntities(Context mContext) {
        // Matches every row whose status is not 1, of any type and period for the current user,
        // oldest first; markEntitiesAsUploaded is what sets status to 1.
        return queryEntities(mContext, "status!=1 AND user_id=" + SessionCache.getUserId(), null, "  create_time asc ");
    }

    /**
     * 统计当前用户每个周期的数据个数
     *
     * @param context
     * @return
     */
    public static Map<Integer, Integer> getPeriodCounts(Context context) {
        // Builds a map from period to row count for the current user, over all types. The GROUP BY
        // is appended to the selection, so it only groups if the provider places the selection
        // text at the end of a WHERE clause. Returns null when there is no cursor, no rows, no
        // positive count, or any throwable.
        Cursor cursor = null;
        String where = " user_id = "
                + SessionCache.getUserId()
                + " group by period ";
        // The count column is aliased as c so it can be read back by name below.
        String[] colums = new String[]{"period", "count(period) as c "};
        Map<Integer, Integer> result;
        try {
            cursor = queryCursor(context, colums, where, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = new HashMap<>();

                while (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor.getColumnIndex("c"));
                    // count(period) skips null periods, so a group whose period is null reports 0
                    // and is left out of the map.
                    if (count <= 0) {
                        continue;
                    }
                    int period = cursor.getInt(cursor.getColumnIndex("period"));
                    result.put(period, count);
                }
                if (result.size() > 0) {
                    return result;
                }
            } else {
                return null;
            }
        } catch (Throwable th) {
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 补全时间、目标等级和b/k值后将数据保存到数据库
     */
    public static boolean saveEntity(Context context, final PelberioEntity entity) {
        // Fills in derived fields on the passed entity itself, so the caller's object is changed
        // even if the insert fails. Returns false for a null context or entity, a period id of 0,
        // or a null resolver, and true only when insert returns a URI; an exception from insert is
        // not caught. SessionCache.getUserInfo() must be non-null.
        boolean saved = false;

        if (context == null || entity == null || entity.getPeriodId() == 0) {
            return saved;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return saved;
        }

        // app_time is stored in seconds, the same unit as create_time.
        entity.setAppTime(new Date().getTime() / 1000);
        // Above target high gives level 5, below target low gives -5, and a value equal to either
        // bound gives 0. Example with low 3.9 and high 10.0: 10.0 rates 0, 10.1 rates 5, 3.8 rates
        // -5.
        if (entity.getBloodSugar() > SessionCache.getUserInfo().getTarget_high()) {
            entity.setTarget_level(5);
        } else if (entity.getBloodSugar() < SessionCache.getUserInfo().getTarget_low()) {
            entity.setTarget_level(-5);
        } else {
            entity.setTarget_level(0);
        }
        // Only type 2 takes SessionCache.getMistakeCurrentValue() as its b value and getBloodSugarRatio()
        // as its k value; other types store 0 for both.
        if (entity.getDataType() == 2) {
            entity.setB_value(SessionCache.getMistakeCurrentValue());
            entity.setK_value(SessionCache.getBloodSugarRatio());
        } else {
            entity.setB_value(0);
            entity.setK_value(0);
        }

        // The clamp runs after the target level was set, so a negative reading is rated on its
        // negative value, usually -5, and is then stored as 0.
        if (entity.getBloodSugar() < 0){
            entity.setBloodSugar(0);
        }
        ContentValues values = toContentValues(entity);
        Uri insertedUri = resolver.insert(HealthConstants.ProviderUris.getBloodSugarUri(context), values);
        if (insertedUri != null) {
            saved = true;
        }
        return saved;
    }

    /**
     * 检查数据包号,如果数据库没有就入库
     *
     * @param context
     * @return
     */
    public static boolean insertNewEntities(Context context, final List<PelberioEntity> entities) {
        // Inserts only entities whose user, period and package number have no stored row,
        // returning true when a batch of at least one was applied and false when nothing was new
        // or anything threw. Values are written as they are; unlike saveEntity, no app time,
        // target level or b and k values are filled in. Two input entries with the same key are
        // both inserted, since each is checked only against stored rows.
        if (context == null || entities == null || entities.size() == 0) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        List<PelberioEntity> newEntities = findNewEntities(context, entities);
        // findNewEntities gives null only for a null context or resolver, and an empty list when
        // every entry already exists; both lead to false.
        if (newEntities != null && newEntities.size() > 0) {
            String authority = HealthConstants.ProviderUris.getAuthority(context);
            final Uri uri = HealthConstants.ProviderUris.getBloodSugarUri(context);
            try {
                ArrayList<ContentProviderOperation> cpoList = new ArrayList<>();
                for (PelberioEntity entry : newEntities) {
                    if (entry == null) {
                        continue;
                    }
                    ContentValues values = toContentValues(entry);
                    ContentProviderOperation cpo = ContentProviderOperation.
                            newInsert(uri).
                            withValues(values).
                            withYieldAllowed(true).
                            build();
                    cpoList.add(cpo);
                }
                // applyBatch sends every insert to the provider in one call and blocks until it
                // finishes; withYieldAllowed lets the provider yield its transaction between
                // operations.
                resolver.applyBatch(authority, cpoList);
                return true;
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    /**
     * 找出数据库中还没有的数据(按用户、周期和数据包号判断)
     *
     * @param context
     * @param entities
     * @return
     */
    private static List<PelberioEntity> findNewEntities(Context context, final List<PelberioEntity> entities) {

        // Runs one query per entry with bound arguments. An entry counts as new when the cursor is
        // null or empty; an entry whose query or getters throw, including a null element, is
        // skipped and so treated as existing. The cursor is closed after each entry.
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        List<PelberioEntity> newEntities = new ArrayList<>();

        Uri uri = HealthConstants.ProviderUris.getBloodSugarUri(context);
        for (PelberioEntity entry : entities) {
            Cursor cursor = null;
            try {
                // The key is user, period and package number, with no type, so a stored row of any
                // type with the same three values marks the entry as existing.
                String where = "user_id = ? AND period = ?  AND package_number = ? ";
                String[] selectionArgs = new String[]{String.valueOf(entry.getUserId()),
                        String.valueOf(entry.getPeriodId()), String.valueOf(entry.getPackageNumber())};
                cursor = resolver.query(uri, null, where, selectionArgs, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    newEntities.add(entry);
                }
            } catch (Throwable e) {
                continue;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return newEntities;
    }

    /**
     * 将表name中血糖大于目标高值的数据取出来,将他们按创建时间的正序排列
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getCurrentHighTargetAsc(Context context) {
        // Type 2 rows of the session period kept by isVerifyTargetHigh, oldest first; null when
        // nothing matches.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time asc ");

        if (results != null) {
            List<PelberioEntity> dataList = new ArrayList<>();
            for (PelberioEntity entity : results) {
                if (entity.isVerifyTargetHigh()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 将表name中血糖大于目标高值的数据取出来,将他们按创建时间的倒序排列
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getCurrentHighTargetDesc(Context context) {
        // Same as getCurrentHighTargetAsc, newest first; null when nothing matches.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time desc ");

        if (results != null) {
            List<PelberioEntity> dataList = new ArrayList<>();
            for (PelberioEntity entity : results) {
                if (entity.isVerifyTargetHigh()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 将表name中血糖低于目标低值的数据取出来,将他们按创建时间的正序排列
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getCurrentLowTargetAsc(Context context) {
        // Session period rows kept by isVerifyTargetLow, oldest first; null when nothing matches.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time asc ");
        if (results != null) {
            List<PelberioEntity> dataList = new ArrayList<>();
            for (PelberioEntity entity : results) {
                if (entity.isVerifyTargetLow()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 将表name中血糖低于目标低值的数据取出来,将他们按创建时间的倒序排列
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getCurrentLowTargetDesc(Context context) {
        // Same as getCurrentLowTargetAsc, newest first; null when nothing matches.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time desc ");
        if (results != null) {
            List<PelberioEntity> dataList = new ArrayList<>();
            for (PelberioEntity entity : results) {
                if (entity.isVerifyTargetLow()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 将表name中血糖达标的数据取出来,将他们按创建时间的正序排列
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getCurrentNormalTargetAsc(Context context) {
        // Session period rows kept by isVerifyTargetNormal, oldest first; null when the period has
        // no rows or none match.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time asc ");
        if (results != null && results.size() > 0) {
            List<PelberioEntity> dataList = new ArrayList<PelberioEntity>();
            for (PelberioEntity entity : results) {
                if (entity.isVerifyTargetNormal()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 将表name中血糖达标的数据取出来,将他们按创建时间的倒序排列
     *
     * @param context
     * @return
     */
    public static List<PelberioEntity> getCurrentNormalTargetDesc(Context context) {
        // Same as getCurrentNormalTargetAsc, newest first; null when nothing matches.
        List<PelberioEntity> results = queryEntities(context, "type=2 AND "
                        + "user_id=" + SessionCache.getUserId() + " AND "
                        + "period="
                        + SessionCache.getPeriodId(), null,
                "  create_time desc ");
        if (results != null) {
            List<PelberioEntity> dataList = new ArrayList<PelberioEntity>();
            for (PelberioEntity entity : results) {
                if (entity.isVerifyTargetNormal()) {
                    dataList.add(entity);
                }
            }
            if (dataList.size() > 0) {
                return dataList;
            }
        }
        return null;
    }

    /**
     * 将数据标记为已上传(status=1)
     *
     * @param context
     */
    public static void markEntitiesAsUploaded(Context context, final List<PelberioEntity> entities) {
        // Sets status to 1 on each listed row in one blocking batch, so those rows drop out of
        // getUnsyncedEntities. Returns silently on a null context, empty list or null resolver,
        // and swallows any error from the batch, so the caller gets no signal of failure. Null
        // elements are skipped.
        if (context == null) {
            return;
        }
        if (entities == null || entities.size() <= 0) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return;
        }

        String authority = HealthConstants.ProviderUris.getAuthority(context);

        final Uri uri = HealthConstants.ProviderUris.getBloodSugarUri(context);
        try {
            ArrayList<ContentProviderOperation> cpoList = new ArrayList<ContentProviderOperation>();
            for (PelberioEntity entry : entities) {
                if (entry == null) {
                    continue;
                }
                // Each update matches on the entity's id and the session's user id, not the
                // entity's own user id, so ids must come from rows read by this class, such as
                // those from getUnsyncedEntities.
                ContentProviderOperation cpo = ContentProviderOperation.newUpdate(uri).
                        withSelection(" id = ? AND user_id = ? ",
                                new String[]{String.valueOf(entry.getId()),
                                        String.valueOf(SessionCache.getUserId())}).
                        withValue("status", "1").
                        withYieldAllowed(true).
                        build();
                cpoList.add(cpo);
            }
            resolver.applyBatch(authority, cpoList); // applyBatch是阻塞的批量处理操作
        } catch (Throwable th) {
            return;
        }
    }
}
