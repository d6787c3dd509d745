/*
 * Stores and reads meal records through the app's content provider, finding the authority and URI
 * from the Context through ProviderUris. insertMissing passes server records through filterNew
 * before a batch insert, and save inserts one record as given. Every list method runs
 * queryEntities, which turns rows into entities with readEntity. Three flags track state: status
 * for sync (listUnsynced, updateStatus, markProcessed), is_push for markPushed and
 * findFirstUnpushed, and is_restore for markRestored and listTodayRestored. Most queries filter on
 * the session user id, and several also filter on the session period.
 */
package app.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.pelberio.entity.FoodEntity;

import app.util.PelberioLog;
import app.util.DateUtil;

import app.user.SessionCache;
import app.user.HealthConstants.ProviderUris;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no fields; every method is static and gets the resolver and URI from the given Context on
 * each call.
 */
public class FoodDao {

    /**
     * Sets is_push to 1 on the row with the entity's id, without checking the user, and returns
     * true when a row changed. Once pushed, the record no longer qualifies for findFirstUnpushed.
     */
    public static boolean markPushed(Context context, final FoodEntity foodEntity) {
        if (context == null || foodEntity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("is_push", 1);

        int affected = resolver.update(
                ProviderUris.getFoodUri(context),
                values,
                "id = ?",
                new String[]{String.valueOf(foodEntity.getId())}
        );

        return affected > 0;
    }

    /**
     * <pre>
     * 通过id设置状态位为已发布
     *
     * @param context 上下文
     * @param foodEntities  饮食记录列表
     * </pre>
     */
    public static void updateStatus(Context context, final List<FoodEntity> foodEntities) {
        // Sends every non-null record as one update in a single applyBatch call. Each update
        // matches both the id and the session user id and writes status as the string "1". Any
        // exception is swallowed, so the caller cannot tell a failed batch from a successful one.
        if (context == null) {
            return;
        }

        if (foodEntities == null || foodEntities.size() <= 0) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return;
        }

        String authority = ProviderUris.getAuthority(context);
        Uri uri = ProviderUris.getFoodUri(context);

        try {
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

            for (FoodEntity foodEntity : foodEntities) {
                if (foodEntity == null) {
                    continue;
                }
                operationList.add(ContentProviderOperation
                                .newUpdate(uri)
                                .withSelection(
                                        " id = ? AND user_id = ? ",
                                        new String[]{String.valueOf(foodEntity.getId()), String.valueOf(SessionCache.getUserId())}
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
     * Returns false for null or empty input, a missing resolver, nothing new after filterNew, or a
     * batch that throws; true once applyBatch returns. Records keep their own user_id and
     * server_id, and the id is not written.
     */
    public static boolean insertMissing(Context context, final List<FoodEntity> foodEntities) {
        if (context == null || foodEntities == null || foodEntities.size() == 0) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        // Example: of five server records, two have server ids already stored for that user, so
        // three inserts go into the batch.
        List<FoodEntity> entities = filterNew(context, foodEntities);

        if (entities == null || entities.size() <= 0) {
            return false;
        }

        String authority = ProviderUris.getAuthority(context);
        Uri uri = ProviderUris.getFoodUri(context);

        try {
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

            for (FoodEntity foodEntity : entities) {
                if (foodEntity == null) {
                    continue;
                }

                ContentValues values = toValues(foodEntity);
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
        // Returns -1 when the context or resolver is missing, otherwise the delete count the
        // provider reports for the URI that ProviderUris builds from the table name.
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
     * 通过数据库自增id 删除FoodEntity
     *
     * @param id  数据库自增id
     * @return 是否成功
     * </pre>
     */
    public static boolean deleteById(Context context, int id) {
        // The id is concatenated into the where clause. Both -1 and a count of 0 rows removed give
        // false.
        return deleteRows(context, "record_food", " id = " + id, null) > 0;
    }

    /**
     * Judges duplicates by user_id and server_id, not by time as the fingertip readings are
     * judged. The local count is logged as a warning for each record. Any exception while querying
     * or counting drops that record from the result, and each cursor is closed in finally.
     */
    private static List<FoodEntity> filterNew(Context context, final List<FoodEntity> foodEntities) {
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        List<FoodEntity> entities = new ArrayList<FoodEntity>();
        Uri uri = ProviderUris.getFoodUri(context);

        for (FoodEntity foodEntity : foodEntities) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(
                        uri,
                        null,
                        "user_id = ? AND server_id = ? ",
                        new String[]{String.valueOf(foodEntity.getUserId()), String.valueOf(foodEntity.getServerId())},
                        null
                );
                PelberioLog.printWarn("饮食", "饮食服务端id：" + foodEntity.getServerId() + " 本地数量：" + cursor.getCount());
                if (cursor.getCount() <= 0) {
                    entities.add(foodEntity);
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
     * is_push and is_restore are copied from the entity, so a record saved with is_push 1 never
     * appears in findFirstUnpushed. The id is not written.
     */
    private static ContentValues toValues(FoodEntity foodEntity) {
        ContentValues values = new ContentValues();
        values.put("user_id", foodEntity.getUserId());
        values.put("server_id", foodEntity.getServerId());
        values.put("type", foodEntity.getType());
        values.put("content", foodEntity.getContent());
        values.put("pic_path", foodEntity.getPics());
        values.put("period", foodEntity.getPeriodId());
        values.put("status", foodEntity.getStatus());
        values.put("is_push", foodEntity.getIsPush());
        values.put("is_restore", foodEntity.getIsRestore());
        values.put("time", foodEntity.getTime());
        return values;
    }

    /**
     * Returns today's restored records in the session period, oldest first. The bounds come from
     * DateUtil.getStartOfDay and getEndOfDay of the current millisecond time, are divided by 1000,
     * and are strict.
     */
    public static List<FoodEntity> listTodayRestored(Context context) {
        long beginOfDay = DateUtil.getStartOfDay(System.currentTimeMillis());
        long endOfDay = DateUtil.getEndOfDay(System.currentTimeMillis());
        return queryEntities(context, "time>" + beginOfDay/ 1000 + " AND time<" + endOfDay/ 1000 + " AND user_id=" + SessionCache.getUserId() + " AND is_restore=1 AND period=" + SessionCache.getPeriodId(), null, "  time asc ");
    }

    /**
     * Reads back the columns that toValues writes, plus id. content and pic_path are read as
     * strings, time as a long, and the rest as ints.
     */
    private static FoodEntity readEntity(Cursor cursor) {
        FoodEntity foodEntity = new FoodEntity();
        foodEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        foodEntity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        foodEntity.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
        foodEntity.setType(cursor.getInt(cursor.getColumnIndex("type")));
        foodEntity.setContent(cursor.getString(cursor.getColumnIndex("content")));
        foodEntity.setPics(cursor.getString(cursor.getColumnIndex("pic_path")));
        foodEntity.setPeriodId(cursor.getInt(cursor.getColumnIndex("period")));
        foodEntity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        foodEntity.setIsPush(cursor.getInt(cursor.getColumnIndex("is_push")));
        foodEntity.setIsRestore(cursor.getInt(cursor.getColumnIndex("is_restore")));
        foodEntity.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        return foodEntity;
    }

    /**
     * Returns the earliest record of today in the session period that is neither pushed nor
     * restored, or null if none exists. It uses the same divided, strict day bounds as
     * listTodayRestored.
     */
    public static FoodEntity findFirstUnpushed(Context context) {
        long beginOfDay = DateUtil.getStartOfDay(System.currentTimeMillis());
        long endOfDay = DateUtil.getEndOfDay(System.currentTimeMillis());
        List<FoodEntity> list = queryEntities(context, "time>" + beginOfDay/ 1000 + " AND time<" + endOfDay/ 1000 + " AND user_id=" + SessionCache.getUserId() + " AND is_push=0 AND is_restore=0 AND period=" + SessionCache.getPeriodId(), null, "  time asc ");
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Unlike the fingertip save, it applies no grading and inserts the record as given. Returns
     * true when the provider gives back a row URI.
     */
    public static boolean save(Context context, final FoodEntity foodEntity) {
        if (context == null || foodEntity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = toValues(foodEntity);

        Uri uri = resolver.insert(ProviderUris.getFoodUri(context), values);
        if (uri != null) {
            return true;
        }

        return false;
    }

    /**
     * Returns null for a missing context or resolver, for no rows, or for an exception before any
     * row is read. If an exception comes after reading has started, the rows read so far are
     * returned. The cursor is closed in finally.
     */
    private static List<FoodEntity> queryEntities(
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

        Uri uri = ProviderUris.getFoodUri(context);

        Cursor cursor = null;
        List<FoodEntity> entities = null;

        try {
            cursor = resolver.query(
                    uri,
                    null,
                    selection,
                    selectionArgs,
                    sortOrder
            );
            if (cursor != null && cursor.getCount() > 0) {
                entities = new LinkedList<FoodEntity>();
                while (cursor.moveToNext()) {
                    FoodEntity foodEntity = readEntity(cursor);
                    entities.add(foodEntity);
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
     * put the newest time first.
     */
    public static List<FoodEntity> listTypeOne(Context context) {
        return queryEntities(context, "type = 1 AND user_id = " + SessionCache.getUserId(), null, "  time desc ");
    }

    /**
     * Loads every row of the session user through listAll just to count them. A null list counts
     * as 0.
     */
    public static int count(Context context) {
        List<FoodEntity> list = listAll(context);
        return list != null ? list.size() : 0;
    }

    public static List<FoodEntity> listAll(Context context) {
        return queryEntities(context, " user_id = " + SessionCache.getUserId(), null, "  time desc ");
    }

    /**
     * DateUtil's today bounds are divided by 1000 before they are compared with time, and both
     * comparisons are strict.
     */
    public static List<FoodEntity> listToday(Context context) {
        return queryEntities(context, "time>" + DateUtil.getStartOfToday()/1000 + " AND time<" + DateUtil.getEndOfToday()/1000 + " AND user_id=" + SessionCache.getUserId(), null, "  time desc ");
    }

    public static List<FoodEntity> listTypeThree(Context context) {
        return queryEntities(context, "type = 3 AND user_id = " + SessionCache.getUserId(), null, "  time desc ");
    }

    public static List<FoodEntity> listTypeZero(Context context) {
        return queryEntities(context, "type = 0 AND user_id = " + SessionCache.getUserId(), null, "  time desc ");
    }

    public static List<FoodEntity> listTypeTwo(Context context) {
        return queryEntities(context, "type = 2 AND user_id = " + SessionCache.getUserId(), null, "  time desc ");
    }

    /**
     * from and to are used unchanged as strict bounds on time. The result is oldest first.
     */
    public static List<FoodEntity> listBetween(Context context, long from, long to) {
        return queryEntities(context, "time>" + from + " AND time<" + to + " AND user_id=" + SessionCache
                .getUserId(), null, "  time asc ");
    }

    /**
     * Returns the earliest matching record inside the strict time range, or null. The whole list
     * is loaded and only its first element is kept.
     */
    public static FoodEntity findFirst(Context context, int period, long fromSeconds, long toSeconds, int type) {
        List<FoodEntity> list = queryEntities(context, "period=" + period + " AND time>" + fromSeconds + " AND time<" + toSeconds + " AND type=" + type + " AND user_id=" + SessionCache.getUserId(), null, "  time asc ");
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Applies no time limit and returns the newest record first.
     */
    public static List<FoodEntity> listByPeriodAndType(Context context, int period, int type) {
        return queryEntities(context, "period=" + period + " AND user_id=" + SessionCache.getUserId() + " AND type=" + type, null, "  time desc ");
    }

    /**
     * The period comes from SessionCache.getPeriodId() at call time.
     */
    public static List<FoodEntity> listBetweenInPeriod(Context context, long from, long to) {
        // Uses the same strict bounds and oldest-first order as listBetween, with the extra period
        // filter.
        return queryEntities(context, "time>" + from + " AND time<" + to + " AND period=" + SessionCache.getPeriodId() + " AND user_id=" + SessionCache.getUserId(), null, "  time asc ");
    }

    /**
     * Like listByPeriodAndType but without the type filter.
     */
    public static List<FoodEntity> listByPeriod(Context context, int period) {
        return queryEntities(context, "period=" + period + " AND user_id=" + SessionCache.getUserId(), null, "  time desc ");
    }

    /**
     * Only the status value is bound as an argument. No sort order is given, so rows come back in
     * the provider's default order.
     */
    public static List<FoodEntity> listUnsynced(Context context) {
        return queryEntities(
                context,
                "status = ? AND user_id = " + SessionCache.getUserId(),
                new String[]{"0"},
                null
        );
    }

    /**
     * Matches on id alone and writes status as the integer 1. Returns true when a row changed.
     */
    public static boolean markProcessed(Context context, final FoodEntity foodEntity) {
        if (context == null || foodEntity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("status", 1);

        int affected = resolver.update(
                ProviderUris.getFoodUri(context),
                values,
                "id = ?",
                new String[]{String.valueOf(foodEntity.getId())}
        );

        return affected > 0;
    }

    /**
     * Sets is_restore to 1 by id alone. The record then drops out of findFirstUnpushed and, if it
     * is from today in the session period, appears in listTodayRestored.
     */
    public static boolean markRestored(Context context, final FoodEntity foodEntity) {
        if (context == null || foodEntity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("is_restore", 1);

        int affected = resolver.update(
                ProviderUris.getFoodUri(context),
                values,
                "id = ?",
                new String[]{String.valueOf(foodEntity.getId())}
        );

        return affected > 0;
    }
}
