/*
 * Stores and loads health report records through the content provider at the report URI, with the
 * same shape as the medicine store. It has a single-row insert and status update, a batch insert
 * and batch status update through applyBatch, and list reads through one shared query helper.
 * Batch inserts are first filtered by looking up user_id and server_id for each candidate. Most
 * reads and the batch update filter on the SessionCache user id at call time. Reports carry
 * period, pic_path, status and time but no content column, and the reads offer only all rows,
 * unsent rows and a time range.
 */
package app.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.pelberio.entity.ReportEntity;

import app.user.HealthConstants;

import app.user.SessionCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReportRecordStore {
    /**
     * 将多条体检“标为已完成”。这里使用 ContentProviderOperation 批量更新多行记录。
     *
     * @param context 上下文, 必传
     * @param entityList  待标记完成的多条记录
     */
    public static void markAllDone(final Context context, final List<ReportEntity> entityList) {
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

        String authority = HealthConstants.ProviderUris.getAuthority(context);
        Uri uri = HealthConstants.ProviderUris.getReportUri(context);

        try {
            ArrayList<ContentProviderOperation> updateOps = new ArrayList<>();

            for (ReportEntity entity : entityList) {
                if (entity == null) {
                    continue;
                }

                // Both the record id and the session user must match, so a row with this id that
                // belongs to another user stays unchanged. withYieldAllowed lets the provider
                // release its transaction between operations.
                ContentProviderOperation op = ContentProviderOperation.newUpdate(uri)
                        .withSelection(" id = ? AND user_id = ? ", new String[]{String.valueOf(entity.getId()), String.valueOf(SessionCache.getUserId())})
                        .withValue("status", "1")
                        .withYieldAllowed(true)
                        .build();

                updateOps.add(op);
            }

            // A failing batch is caught together with any other Throwable and is not reported,
            // since the method returns nothing.
            resolver.applyBatch(authority, updateOps);
        } catch (Throwable e) {

        }
    }

    /**
     *
     * @param context 上下文
     * @param entityList 一组报告信息
     */
    public static boolean insertMissing(final Context context, final List<ReportEntity> entityList) {
        // A null context, a null list and an empty list all return false before any query runs.
        if (context == null || entityList == null || entityList.size() == 0) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        // Example: reports with server ids 10 and 11 where 10 already exists for that user leave
        // one entity, so one insert runs. An empty subset returns false, which cannot be told
        // apart from a failed batch.
        List<ReportEntity> subset = filterNew(context, entityList);
        if (subset == null || subset.size() <= 0) {
            return false;
        }

        String authority = HealthConstants.ProviderUris.getAuthority(context);
        Uri uri = HealthConstants.ProviderUris.getReportUri(context);

        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (ReportEntity entity : subset) {
                if (entity == null) {
                    continue;
                }

                // No id is put, which leaves row ids to the provider.
                ContentValues values = toContentValues(entity);

                ContentProviderOperation op = ContentProviderOperation.newInsert(uri)
                        .withValues(values)
                        .withYieldAllowed(true)
                        .build();
                ops.add(op);
            }

            resolver.applyBatch(authority, ops);

            // Reached only after applyBatch completes; any Throwable falls through to the false
            // below.
            return true;
        } catch (Throwable t) {

        }

        return false;
    }

    /**
     * Resolves the table through buildUri instead of the report URI. It returns -1 without a
     * context or resolver, otherwise the resolver's count, and lets its exceptions through.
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
        // The id is concatenated and no user_id filter is added; a count of -1 or 0 gives false.
        return deleteRows(context, "record_report", " id = " + recordId, null) > 0;
    }

    /**
     * Runs one query per entity. An entity is kept if its query gives a null cursor or no rows,
     * and dropped if the query throws, which a null entity also causes. A null return only signals
     * a missing context or resolver.
     */
    private static List<ReportEntity> filterNew(final Context context, final List<ReportEntity> source) {
        if (context == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }

        List<ReportEntity> subset = new ArrayList<>();

        Uri uri = HealthConstants.ProviderUris.getReportUri(context);

        for (ReportEntity entity : source) {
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
     * user_id is taken from the entity itself, so the row is filed under that user whatever the
     * session holds.
     */
    private static ContentValues toContentValues(ReportEntity entity) {
        ContentValues values = new ContentValues();

        values.put("user_id", entity.getUserId());
        values.put("server_id", entity.getServerId());

        values.put("period", entity.getPeriodId());
        values.put("pic_path", entity.getPics());
        values.put("status", entity.getStatus());
        values.put("time", entity.getTime());

        return values;
    }

    /**
     * Maps the current row; every named column is present because the queries pass a null
     * projection.
     */
    private static ReportEntity fromCursor(final Cursor cursor) {
        ReportEntity entity = new ReportEntity();
        entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        entity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        entity.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
        entity.setPeriodId(cursor.getInt(cursor.getColumnIndex("period")));
        entity.setPics(cursor.getString(cursor.getColumnIndex("pic_path")));
        entity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));

        entity.setTime(cursor.getLong(cursor.getColumnIndex("time")));

        return entity;
    }


    public static boolean insert(final Context context, final ReportEntity entity) {
        if (context == null || entity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = toContentValues(entity);

        Uri uri = HealthConstants.ProviderUris.getReportUri(context);

        // There is no duplicate check here. Exceptions from insert reach the caller, and a null
        // URI yields false.
        Uri rec = resolver.insert(uri, values);

        return rec != null;
    }


    /**
     * Returns null for a missing context or resolver, a null or empty cursor, or a throw before
     * reading. A throw while reading returns the entities read so far.
     */
    private static List<ReportEntity> queryList(final Context context,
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
        List<ReportEntity> entityList = null;
        Uri uri = HealthConstants.ProviderUris.getReportUri(context);
        try {
            cursor = resolver.query(uri,
                    null,
                    selection,
                    selectionArgs,
                    sortOrder);
            if (cursor != null && (cursor.getCount() > 0)) {
                entityList = new LinkedList<>();
                while (cursor.moveToNext()) {
                    ReportEntity entity = fromCursor(cursor);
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
        // Loads every row of the session user just to count them; a null result from the query
        // becomes 0.
        List<ReportEntity> list = getAll(context);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public static List<ReportEntity> getAll(final Context context) {
        // Newest first, with the user id concatenated into the selection.
        return queryList(context,
                "user_id" + " = " + SessionCache.getUserId(),
                null, "  time desc ");
    }

    public static List<ReportEntity> getBetween(final Context context, long begin, long end) {
        // Both bounds are exclusive and are taken in the time column's unit with no conversion;
        // rows come oldest first.
        return queryList(context, "time" + ">" + begin
                        + " AND " + "time" + "<" + end
                        + " AND " + "user_id" + "=" + SessionCache.getUserId()
                , null, "  time asc ");
    }

    public static List<ReportEntity> getUnsent(final Context context) {
        // "0" is bound for status while the user id is concatenated; with no sort order, the
        // provider's order applies.
        return queryList(context, "status" + " = ?" + " AND "
                        + "user_id" + " = " + SessionCache.getUserId(),
                new String[]{"0"}, null);
    }

    /**
     * 将该体检数据标记为已完成
     */
    public static boolean markDone(final Context context, final ReportEntity entity) {
        if (context == null || entity == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("status", 1);

        Uri uri = HealthConstants.ProviderUris.getReportUri(context);

        // Only id is matched, without the user_id condition used by markAllDone; true if any row
        // was updated, and resolver exceptions propagate.
        int count = resolver.update(uri, values, "id = ?", new String[]{String.valueOf(entity.getId())});

        return count > 0;
    }


}
