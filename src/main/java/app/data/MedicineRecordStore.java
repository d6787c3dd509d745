/*
 * Reads and writes medicine records through the app's content provider, using the medicine URI and
 * authority from HealthConstants.ProviderUris instead of opening the database directly. Most reads
 * and the batch update are limited to the user id held in SessionCache, which is read at call time
 * and either concatenated into or bound to each selection. Single-row writes call the resolver
 * directly. The multi-row paths collect ContentProviderOperations and apply them in one applyBatch
 * against the authority. Before a batch insert, each candidate is looked up by user_id and
 * server_id so that only unstored rows are written, and all list reads share one query helper that
 * returns null rather than an empty list when nothing matches.
 */
package app.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.pelberio.entity.MedicineEntity;

import app.user.HealthConstants;

import app.user.SessionCache;

import app.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MedicineRecordStore {
    /**
     * 将多条用药“标为已完成”。这里使用 ContentProviderOperation 批量更新多行记录。
     *
     * @param context 上下文, 必传
     * @param entityList  待标记完成的多条记录
     */
    public static void markAllDone(final Context context, final List<MedicineEntity> entityList) {
        if (context == null) {
            return;
        }
        if (entityList == null || entityList.size() <= 0) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return;
        }

        // applyBatch is addressed by authority, while each operation inside it targets the
        // medicine URI.
        String authority = HealthConstants.ProviderUris.getAuthority(context);
        Uri uri = HealthConstants.ProviderUris.getMedicineUri(context);

        try {
            ArrayList<ContentProviderOperation> updateOps = new ArrayList<>();

            for (MedicineEntity entity : entityList) {
                if (entity == null) {
                    continue;
                }

                // Matching on both the record id and the session user keeps the update off another
                // user's row with the same id; an entity with no such match updates zero rows.
                // withYieldAllowed lets the provider yield its transaction after this operation
                // during a long batch.
                ContentProviderOperation op = ContentProviderOperation.newUpdate(uri)
                        .withSelection(" id = ? AND user_id = ? ", new String[]{String.valueOf(entity.getId()), String.valueOf(SessionCache.getUserId())})
                        .withValue("status", "1")
                        .withYieldAllowed(true)
                        .build();

                updateOps.add(op);
            }

            // Any Throwable from building or applying the batch is caught and dropped, and the
            // void return gives the caller no signal either way.
            resolver.applyBatch(authority, updateOps);
        } catch (Throwable e) {

        }
    }

    /**
     *
     * @param context 上下文
     * @param entityList 一组用药信息
     */
    public static boolean insertMissing(final Context context, final List<MedicineEntity> entityList) {
        // A missing context, a null list and an empty list all return false before any query runs.
        if (context == null || entityList == null || entityList.size() == 0) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        // Only entities with no stored row for the same user_id and server_id remain. Example:
        // server ids 5, 6 and 7 where 6 is already stored give a subset of two, and two inserts.
        // If everything is stored, false is returned, the same value as a failed batch.
        List<MedicineEntity> subset = filterNew(context, entityList);
        if (subset == null || subset.size() <= 0) {
            return false;
        }

        String authority = HealthConstants.ProviderUris.getAuthority(context);
        Uri uri = HealthConstants.ProviderUris.getMedicineUri(context);

        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (MedicineEntity entity : subset) {
                if (entity == null) {
                    continue;
                }

                // No id is put, so the provider assigns it.
                ContentValues values = toContentValues(entity);

                ContentProviderOperation op = ContentProviderOperation.newInsert(uri)
                        .withValues(values)
                        .withYieldAllowed(true)
                        .build();
                ops.add(op);
            }

            // true is reached only when applyBatch returns without throwing; a throw skips to the
            // false below.
            resolver.applyBatch(authority, ops);

            return true;
        } catch (Throwable t) {

        }

        return false;
    }

    /**
     * Resolves the table through buildUri rather than the medicine URI and returns the resolver's
     * deleted-row count, or -1 without a context or resolver; exceptions from delete are not
     * caught.
     */
    private static int deleteRows(Context context, final String tableName, String where, String[] selectionArgs) {
        if (context == null) {
            return -1;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return -1;
        }

        Uri uri = HealthConstants.ProviderUris.buildUri(context, tableName);

        return resolver.delete(uri, where, selectionArgs);
    }

    public static boolean deleteById(final Context context, final int recordId) {
        // The id is concatenated into the where clause with no user_id condition, so the delete is
        // not limited to the session user; -1 and 0 both give false.
        return deleteRows(context, "record_medicine", " id = " + recordId, null) > 0;
    }

    /**
     * Issues one query per source entity. An entity is kept when its query gives a null cursor or
     * no rows, and left out when the query throws, which a null entity also causes through its
     * getters. Null is returned only for a missing context or resolver, never for an empty result.
     */
    private static List<MedicineEntity> filterNew(final Context context, final List<MedicineEntity> source) {
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        List<MedicineEntity> subset = new ArrayList<>();

        Uri uri = HealthConstants.ProviderUris.getMedicineUri(context);

        for (MedicineEntity entity : source) {
            Cursor cursor = null;
            try {


                cursor = resolver.query(uri,
                        null,
                        "user_id = ? AND server_id = ? ",
                        new String[]{String.valueOf(entity.getUserId()), String.valueOf(entity.getServerId())},
                        null);

                if (cursor == null || cursor.getCount() <= 0) {
                    subset.add(entity);
                }
            } catch (Throwable e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return subset;
    }

    /**
     * user_id comes from the entity, not from SessionCache, so the row is filed under whichever
     * user the entity names.
     */
    private static ContentValues toContentValues(MedicineEntity entity) {
        ContentValues values = new ContentValues();
        values.put("user_id", entity.getUserId());
        values.put("server_id", entity.getServerId());

        values.put("content", entity.getContent());
        values.put("pic_path", entity.getPics());
        values.put("period", entity.getPeriodId());
        values.put("status", entity.getStatus());
        values.put("time", entity.getTime());

        return values;
    }

    /**
     * Maps the row the cursor is on; every named column is present because the queries pass a null
     * projection.
     */
    private static MedicineEntity fromCursor(final Cursor cursor) {
        MedicineEntity entity = new MedicineEntity();
        entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        entity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        entity.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
        entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
        entity.setPics(cursor.getString(cursor.getColumnIndex("pic_path")));
        entity.setPeriodId(cursor.getInt(cursor.getColumnIndex("period")));
        entity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        entity.setTime(cursor.getLong(cursor.getColumnIndex("time")));

        return entity;
    }

    public static boolean insert(final Context context, final MedicineEntity entity) {
        if (context == null || entity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = toContentValues(entity);

        Uri uri = HealthConstants.ProviderUris.getMedicineUri(context);

        // Unlike insertMissing there is no server_id duplicate check; resolver exceptions reach
        // the caller, and a null URI means nothing was inserted.
        Uri rec = resolver.insert(uri, values);

        return rec != null;
    }


    /**
     * Returns null for a missing context or resolver, a null or empty cursor, or a throw before
     * reading. A throw partway through reading returns the entities mapped so far.
     */
    private static List<MedicineEntity> queryList(final Context context,
                                                  String selection,
                                                  String[] selectionArgs,
                                                  String sortOrder) {
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        Cursor cursor = null;
        List<MedicineEntity> entityList = null;
        Uri uri = HealthConstants.ProviderUris.getMedicineUri(context);
        try {
            cursor = resolver.query(uri,
                    null,
                    selection,
                    selectionArgs,
                    sortOrder);
            if (cursor != null && (cursor.getCount() > 0)) {
                entityList = new LinkedList<>();
                while (cursor.moveToNext()) {
                    MedicineEntity entity = fromCursor(cursor);
                    entityList.add(entity);
                }
            }

        } catch (Throwable e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entityList;
    }

    public static int count(final Context context) {
        // Counts by loading and mapping every row of the session user; a null list counts as 0.
        List<MedicineEntity> list = getAll(context);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public static List<MedicineEntity> getAll(final Context context) {
        // The session user id is concatenated into the selection; rows come newest first.
        return queryList(context,
                "user_id" + " = " + SessionCache.getUserId(),
                null, "  time desc ");
    }

    public static List<MedicineEntity> getToday(final Context context) {
        // The DateUtil bounds are divided by 1000 before use, so 86,400,000 becomes 86,400 and the
        // time column is compared in that reduced unit. Both bounds are exclusive, so a row
        // exactly at either bound is left out.
        return queryList(context, "time" + ">" + DateUtil.getStartOfToday() / 1000L
                        + " AND " + "time" + "<" + DateUtil.getEndOfToday() / 1000L
                        + " AND " + "user_id" + "=" + SessionCache.getUserId()
                , null, "  time desc ");
    }

    public static List<MedicineEntity> getBetween(final Context context, long begin, long end) {
        // begin and end are used as passed with no conversion, so callers supply them in the time
        // column's unit; both bounds are exclusive and rows come oldest first.
        return queryList(context, "time" + ">" + begin
                        + " AND " + "time" + "<" + end
                        + " AND " + "user_id" + "=" + SessionCache.getUserId()
                , null, "  time asc ");
    }

    /**
     * Also requires period to equal SessionCache.getPeriodId().
     */
    public static List<MedicineEntity> getBetweenForPeriod(final Context context, long begin, long end) {
        // Same exclusive range and oldest-first order as getBetween, also narrowed to the period
        // id currently in SessionCache.
        return queryList(context, "time" + ">" + begin
                        + " AND " + "time" + "<" + end
                        + " AND " + "period" + "=" + SessionCache.getPeriodId()
                        + " AND " + "user_id" + "=" + SessionCache.getUserId()
                , null, "  time asc ");
    }

    public static List<MedicineEntity> getUnsent(final Context context) {
        // Only the status value "0" is bound; the user id is concatenated, and with no sort order
        // the provider's order applies.
        return queryList(context, "status" + " = ?" + " AND "
                        + "user_id" + " = " + SessionCache.getUserId(),
                new String[]{"0"}, null);
    }

    /**
     * 将该用药标记为已完成
     */
    public static boolean markDone(final Context context, final MedicineEntity entity) {
        if (context == null || entity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("status", 1);

        Uri uri = HealthConstants.ProviderUris.getMedicineUri(context);

        // Matches on id alone, without the user_id condition used by markAllDone; true when at
        // least one row changed, and resolver exceptions propagate.
        int count = resolver.update(uri, values, "id = ?", new String[]{String.valueOf(entity.getId())});

        return count > 0;
    }


}
