/*
 * Reads and writes fingertip readings through the app's content provider, finding the authority
 * and URI from the given Context through ProviderUris on each call. A single reading goes in
 * through save, which first grades its value against the session user's target range. A server
 * list goes in through insertMissing, which uses filterNew to skip readings already stored for the
 * same user and createTime. The list methods run queryEntities, which turns each row into an
 * entity with readEntity. Sync state lives in the status column: listUnsynced finds rows with
 * status 0, and updateStatus or markProcessed set it to 1.
 */
package app.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.pelberio.entity.FingertipEntity;

import app.user.SessionCache;
import app.user.HealthConstants.ProviderUris;

import app.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no fields; every method is static and gets the resolver and URI from the given Context on
 * each call.
 */
public class FingertipDao {

    /**
     * <pre>
     * 通过id设置状态位为已发布
     *
     * @param context 上下文
     * @param fingertipEntities  指尖记录列表
     * </pre>
     */
    public static void updateStatus(Context context, final List<FingertipEntity> fingertipEntities) {
        // A null context, a null or empty list, or a missing resolver ends the call with no
        // writes. The whole list goes to the provider in one applyBatch call. Each update matches
        // both the row id and the current session user id, so a row with that id owned by another
        // user is left as it is. Any failure in the batch is swallowed, and the caller gets no
        // signal either way.
        if (context == null) {
            return;
        }

        if (fingertipEntities == null || fingertipEntities.size() <= 0) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return;
        }

        String authority = ProviderUris.getAuthority(context);
        Uri uri = ProviderUris.getFingertipUri(context);

        try {
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

            // Null entries are skipped, so a list of [a, null, b] yields two update operations.
            for (FingertipEntity fingertipEntity : fingertipEntities) {
                if (fingertipEntity == null) {
                    continue;
                }
                operationList.add(ContentProviderOperation
                                .newUpdate(uri)
                                .withSelection(
                                        " id = ? AND user_id = ? ",
                                        new String[]{String.valueOf(fingertipEntity.getId()), String.valueOf(SessionCache.getUserId())}
                                )
                                .withValue("status", "1")
                                .withYieldAllowed(true)
                                .build()
                );
            }

            resolver.applyBatch(authority, operationList);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns false for null or empty input, a missing resolver, a filterNew result with nothing
     * to add, or a batch that throws; true means the batch ran. Rows are written with the entity's
     * own user id from toValues, not the session user id. Example: of three readings, one already
     * exists locally with the same user id and createTime, so two inserts are sent in one batch.
     */
    public static boolean insertMissing(Context context, final List<FingertipEntity> fingertipEntities) {
        if (context == null || fingertipEntities == null || fingertipEntities.size() == 0) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        // filterNew returns null only for a null context or resolver, and both are ruled out
        // above, so here it is an empty result that stops the insert.
        List<FingertipEntity> entities = filterNew(context, fingertipEntities);
        if (entities == null || entities.size() <= 0) {
            return false;
        }

        String authority = ProviderUris.getAuthority(context);
        Uri uri = ProviderUris.getFingertipUri(context);

        try {
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

            for (FingertipEntity fingertipEntity : entities) {
                if (fingertipEntity == null) {
                    continue;
                }

                ContentValues values = toValues(fingertipEntity);
                operationList.add(ContentProviderOperation
                                .newInsert(uri)
                                .withValues(values)
                                .withYieldAllowed(true)
                                .build()
                );
            }

            resolver.applyBatch(authority, operationList);
        } catch (Throwable ignored) {
            return false;
        }

        return true;
    }

    /**
     * <pre>
     * 删除一个表的一些数据, 也可以delete全部(去掉where)
     *
     * @param context 上下文
     * @param table   表名
     * @param where   删除条件
     * @return 影响行数
     * </pre>
     */
    private static int deleteRows(Context context, String table, String where, String[] selectionArgs) {
        // Returns -1 when the context or resolver is missing, otherwise the row count the provider
        // reports for the delete. The URI is built from the table name by ProviderUris.buildUri,
        // not taken from the fixed fingertip URI.
        if (context == null) {
            return -1;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return -1;
        }

        Uri uri = ProviderUris.buildUri(context, table);

        return resolver.delete(uri, where, selectionArgs);
    }

    /**
     * <pre>
     * 通过数据库自增id 删除FingertipEntity
     *
     * @param id  数据库自增id
     * @return 是否成功
     * </pre>
     */
    public static boolean deleteById(Context context, int id) {
        // The id is concatenated into the where clause. The result is true only when at least one
        // row was removed, so -1 for a missing context and 0 for an unknown id both give false.
        return deleteRows(context, "record_fingertip", " id = " + id, null) > 0;
    }

    /**
     * Keeps, in input order, the readings that have no stored row with the same user id and
     * createTime. A null cursor counts as no match, so that reading is kept; a query that throws
     * drops that reading instead. Each input element costs one query, and its cursor is closed in
     * finally before the next query runs.
     */
    private static List<FingertipEntity> filterNew(Context context, final List<FingertipEntity> fingertipEntities) {
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        List<FingertipEntity> entities = new ArrayList<FingertipEntity>();
        Uri uri = ProviderUris.getFingertipUri(context);

        for (FingertipEntity fingertipEntity : fingertipEntities) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(
                        uri,
                        null,
                        "user_id = ? AND createTime = ? ",
                        new String[]{String.valueOf(fingertipEntity.getUserId()), String.valueOf(fingertipEntity.getCreateTime())},
                        null
                );

                if (cursor == null || cursor.getCount() <= 0) {
                    entities.add(fingertipEntity);
                }
            } catch (Throwable ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return entities;
    }

    /**
     * Maps an entity to provider columns; the id is not among the columns written. readEntity
     * reads the same columns back, so a column added here must also be read there.
     */
    private static ContentValues toValues(FingertipEntity fingertipEntity) {
        ContentValues values = new ContentValues();
        values.put("user_id", fingertipEntity.getUserId());
        values.put("device_id", fingertipEntity.getDeviceId());
        values.put("type", fingertipEntity.getType());
        values.put("server_id", fingertipEntity.getServerId());
        values.put("value", fingertipEntity.getValue());
        values.put("createTime", fingertipEntity.getCreateTime());
        values.put("period", fingertipEntity.getPeriodId());
        values.put("status", fingertipEntity.getStatus());
        values.put("target_level", fingertipEntity.getTargetLevel());
        values.put("brand_id", fingertipEntity.getBrandId());
        return values;
    }

    /**
     * Builds an entity from the row the cursor is on; the caller moves the cursor. Each named
     * column must be in the result, which queryEntities ensures by passing a null projection so
     * that all columns come back. value is read as a float, createTime as a long, and the rest as
     * ints.
     */
    private static FingertipEntity readEntity(Cursor cursor) {
        FingertipEntity fingertipEntity = new FingertipEntity();
        fingertipEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        fingertipEntity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        fingertipEntity.setDeviceId(cursor.getInt(cursor.getColumnIndex("device_id")));
        fingertipEntity.setType(cursor.getInt(cursor.getColumnIndex("type")));
        fingertipEntity.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
        fingertipEntity.setValue(cursor.getFloat(cursor.getColumnIndex("value")));
        fingertipEntity.setPeriodId(cursor.getInt(cursor.getColumnIndex("period")));
        fingertipEntity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        fingertipEntity.setTargetLevel(cursor.getInt(cursor.getColumnIndex("target_level")));
        fingertipEntity.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
        fingertipEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
        return fingertipEntity;
    }

    /**
     * The passed entity is changed in place: its target level is set before the insert, so the
     * caller sees the grade afterwards. SessionCache.getUserInfo() must not be null here. Returns
     * true when the provider gives back a row URI.
     */
    public static boolean save(Context context, final FingertipEntity fingertipEntity) {
        if (context == null || fingertipEntity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        // Both comparisons are strict. With target_low 4.0 and target_high 10.0, a value of 11.2
        // gets 5, 3.5 gets -5, and exactly 10.0 or 4.0 gets 0.
        if (fingertipEntity.getValue() > SessionCache.getUserInfo().getTarget_high()) {
            // 异常, 高于目标值
            fingertipEntity.setTargetLevel(5);
        } else if (fingertipEntity.getValue() < SessionCache.getUserInfo().getTarget_low()) {
            // 异常, 低于目标值
            fingertipEntity.setTargetLevel(-5);
        } else {
            // 正常范围
            fingertipEntity.setTargetLevel(0);
        }

        ContentValues values = toValues(fingertipEntity);

        Uri uri = resolver.insert(ProviderUris.getFingertipUri(context), values);
        if (uri != null) {
            return true;
        }

        return false;
    }

    /**
     * Returns null, not an empty list, when the context or resolver is missing, when the query
     * finds no rows, or when it throws before any row is read, so every caller checks for null. If
     * an exception comes after reading has started, the rows read so far are returned. The cursor
     * is closed in finally in every case.
     */
    private static List<FingertipEntity> queryEntities(
            Context context,
            String selection,
            String[] selectionArgs,
            String sortOrder
    ) {
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        Uri uri = ProviderUris.getFingertipUri(context);

        Cursor cursor = null;
        List<FingertipEntity> entities = null;

        try {
            cursor = resolver.query(
                    uri,
                    null,
                    selection,
                    selectionArgs,
                    sortOrder
            );

            if (cursor != null && cursor.getCount() > 0) {
                entities = new LinkedList<FingertipEntity>();

                while (cursor.moveToNext()) {
                    FingertipEntity fingertipEntity = readEntity(cursor);

                    entities.add(fingertipEntity);
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entities;
    }

    /**
     * Types 0 to 3 each have a lister like this one. All four limit rows to the session user and
     * put the newest createTime first.
     */
    public static List<FingertipEntity> listTypeOne(Context context) {
        return queryEntities(context, "type = 1 AND user_id = " + SessionCache.getUserId(), null, "  createTime desc ");
    }

    /**
     * Counts by loading every row of the session user through listAll, so the cost grows with the
     * table. A null list from the query counts as 0.
     */
    public static int count(Context context) {
        List<FingertipEntity> list = listAll(context);
        return list != null ? list.size() : 0;
    }

    public static List<FingertipEntity> listAll(Context context) {
        return queryEntities(context, " user_id = " + SessionCache.getUserId(), null, "  createTime desc ");
    }

    /**
     * The day bounds from DateUtil are divided by 1000 before they are compared with createTime;
     * for example, 86,400,000 becomes 86,400. Both bounds are strict, so a reading exactly at
     * either bound is left out.
     */
    public static List<FingertipEntity> listToday(Context context) {
        return queryEntities(context, "createTime>" + DateUtil.getStartOfToday()/1000 + " AND createTime<" + DateUtil.getEndOfToday()/1000 + " AND user_id=" + SessionCache.getUserId(), null, "  createTime desc ");
    }

    public static List<FingertipEntity> listTypeThree(Context context) {
        return queryEntities(context, "type = 3 AND user_id = " + SessionCache.getUserId(), null, "  createTime desc ");
    }

    public static List<FingertipEntity> listTypeZero(Context context) {
        return queryEntities(context, "type = 0 AND user_id = " + SessionCache.getUserId(), null, "  createTime desc ");
    }

    public static List<FingertipEntity> listTypeTwo(Context context) {
        return queryEntities(context, "type = 2 AND user_id = " + SessionCache.getUserId(), null, "  createTime desc ");
    }

    /**
     * from and to are used unchanged, with no division, as strict bounds. The result is oldest
     * first, unlike the type listers.
     */
    public static List<FingertipEntity> listBetween(Context context, long from, long to) {
        return queryEntities(context, "createTime>" + from + " AND createTime<" + to + " AND user_id=" + SessionCache
                .getUserId(), null, "  createTime asc ");
    }

    /**
     * Returns the earliest reading for the session user that matches period and type and falls
     * strictly inside the createTime range, or null if none does. The whole matching list is
     * loaded and only its first element is kept.
     */
    public static FingertipEntity findFirst(Context context, int period, long fromSeconds, long toSeconds, int type) {
        List<FingertipEntity> list = queryEntities(context, "period=" + period + " AND createTime>" + fromSeconds + " AND createTime<" + toSeconds + " AND type=" + type + " AND user_id=" + SessionCache.getUserId(), null, "  createTime asc ");
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The period comes from SessionCache.getPeriodId() at call time.
     */
    public static List<FingertipEntity> listBetweenInPeriod(Context context, long from, long to) {
        // Uses the same strict range and oldest-first order as listBetween, with the extra period
        // filter.
        return queryEntities(context, "createTime>" + from + " AND createTime<" + to + " AND period=" + SessionCache.getPeriodId() + " AND user_id=" + SessionCache.getUserId(), null, "  createTime asc ");
    }

    /**
     * Only the status value is bound as an argument; the user id is concatenated. No sort order is
     * given, so rows come back in the provider's default order. These are the rows that
     * updateStatus and markProcessed later set to 1.
     */
    public static List<FingertipEntity> listUnsynced(Context context) {
        return queryEntities(
                context,
                "status = ? AND user_id = " + SessionCache.getUserId(),
                new String[]{"0"},
                null
        );
    }

    /**
     * Matches on id alone, unlike updateStatus, which also checks the session user. It writes
     * status as the integer 1 and returns true when at least one row changed.
     */
    public static boolean markProcessed(Context context, final FingertipEntity fingertipEntity) {
        if (context == null || fingertipEntity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("status", 1);

        int affected = resolver.update(
                ProviderUris.getFingertipUri(context),
                values,
                "id = ?",
                new String[]{String.valueOf(fingertipEntity.getId())}
        );

        return affected > 0;
    }

}
