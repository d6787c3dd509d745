/*
 * Reads and writes TangHuaEntity records through the content provider, using the URI from
 * getTangHuaUri and the shared authority. Records are written one at a time by insert, or as a
 * batch by insertBatch, which first drops records whose user and server id pair is already stored.
 * Every read goes through the private query helper, which maps rows with fromCursor and returns
 * null when nothing matches. Each public lookup adds the user id held in SessionCache, and the
 * status column, set to 1 by markDone or markUploaded, decides which rows getUnsynced returns.
 */
package app.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.user.HealthConstants;
import app.user.SessionCache;

import cn.com.pelberio.entity.TangHuaEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TangHuaDao {

    /**
     * Sets status to "1" on each listed row in one batch, matching both the row id and the session
     * user. Null entries are skipped, and an all-null list still applies an empty batch.
     * Exceptions are caught and ignored, so the method returns normally whatever the outcome.
     */
    public static void markUploaded(final Context context, final List<TangHuaEntity> entityList) {
        if (context == null) {
            return;
        }
        if (entityList == null || entityList.size() <= 0) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return;
        }
        String authority = HealthConstants.ProviderUris.getAuthority(context);
        Uri uri = HealthConstants.ProviderUris.getTangHuaUri(context);
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (TangHuaEntity entity : entityList) {
                if (entity == null) {
                    continue;
                }
                // Yield points let the provider commit between operations instead of holding one
                // transaction for the whole list.
                operations.add(
                        ContentProviderOperation
                                .newUpdate(uri)
                                .withSelection(
                                        " id = ? AND user_id = ? ",
                                        new String[]{String.valueOf(entity.getId()),
                                                String.valueOf(SessionCache.getUserId())
                                        })
                                .withValue("status", "1")
                                .withYieldAllowed(true)
                                .build());
            }
            cr.applyBatch(authority, operations);
        } catch (Throwable t) {
        }
    }

    /**
     * Returns true only when filtering left at least one record and the batch applied without
     * throwing. It returns false for a null context, a null or empty list, no resolver, nothing
     * new, or any exception.
     */
    public static boolean insertBatch(final Context context, final List<TangHuaEntity> entityList) {
        if (context == null || entityList == null || entityList.size() == 0) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }
        // For example, given four records where two pairs are already stored, only two inserts are
        // queued. A null entry throws inside filterNew's caught block and is dropped there.
        List<TangHuaEntity> newEntityList = filterNew(context, entityList);

        if (newEntityList == null || newEntityList.size() <= 0) {
            return false;
        }

        String authority = HealthConstants.ProviderUris.getAuthority(context);
        Uri uri = HealthConstants.ProviderUris.getTangHuaUri(context);
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (TangHuaEntity entity : newEntityList) {
                if (entity == null) {
                    continue;
                }
                ContentValues cv = toContentValues(entity);
                operations.add(ContentProviderOperation
                        .newInsert(uri)
                        .withValues(cv)
                        .withYieldAllowed(true)
                        .build());
            }
            cr.applyBatch(authority, operations);
            return true;
        } catch (Throwable t) {
        }

        return false;
    }

    /**
     * Returns the provider's deleted-row count, or -1 when there is no context or resolver, so
     * "could not run" stays distinct from 0.
     */
    private static int deleteRows(final Context context,
                                  final String tableName,
                                  final String where,
                                  final String[] selectionArgs) {
        if (context == null) {
            return -1;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return -1;
        }

        Uri uri = HealthConstants.ProviderUris.buildUri(
                context,
                tableName);

        return cr.delete(uri, where, selectionArgs);
    }

    /**
     * The id is placed directly in the where clause, and no session user condition is added. Both
     * 0 and -1 produce false.
     */
    public static boolean deleteById(final Context context, int id) {
        return deleteRows(context, "record_tang_hua", " id = " + id, null) > 0;
    }

    // Keeps only the entities whose user/server id pair is not stored yet.
    private static List<TangHuaEntity> filterNew(final Context context,
                                                 final List<TangHuaEntity> entityList) {
        if (context == null) {
            return null;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        List<TangHuaEntity> newList = new ArrayList<>();

        Uri uri = HealthConstants.ProviderUris.getTangHuaUri(context);
        for (TangHuaEntity entity : entityList) {
            Cursor cursor = null;
            try {
                // One query runs per entity, using that entity's own user and server ids rather
                // than the session user.
                cursor = cr.query(uri,
                        null,
                        "user_id = ? AND server_id = ? ",
                        new String[]{String.valueOf(entity.getUserId()), String.valueOf(entity.getServerId())},
                        null);
                // A null cursor means the entity is kept; an exception before this line drops it,
                // because the add is skipped.
                if (cursor == null || cursor.getCount() <= 0) {
                    newList.add(entity);
                }
            } catch (Throwable t) {
            } finally {
                if (cursor == null) {
                    continue;
                } else {
                    cursor.close();
                }
            }
        }

        return newList;
    }

    /**
     * Writes every stored column except id, so the row id is left to the provider on insert. The
     * entity's val goes to the column "value", and its period id goes to "period".
     */
    private static ContentValues toContentValues(TangHuaEntity entity) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", entity.getUserId());
        cv.put("server_id", entity.getServerId());
        cv.put("period", entity.getPeriodId());
        cv.put("value", entity.getVal());
        cv.put("content", entity.getContent());
        cv.put("status", entity.getStatus());
        cv.put("time", entity.getTime());

        return cv;
    }

    /**
     * Reads the current cursor row by column name and depends on query's null projection returning
     * every column. content is read as a string, time as a long, and the rest as ints.
     */
    private static TangHuaEntity fromCursor(Cursor cursor) {
        TangHuaEntity entity = new TangHuaEntity();
        entity.setId(
                cursor.getInt(cursor.getColumnIndex("id")));
        entity.setUserId(
                cursor.getInt(cursor.getColumnIndex("user_id")));
        entity.setServerId(
                cursor.getInt(cursor.getColumnIndex("server_id")));
        entity.setVal(cursor.getInt(cursor.getColumnIndex("value")));
        entity.setPeriodId(
                cursor.getInt(cursor.getColumnIndex("period")));
        entity.setContent(
                cursor.getString(cursor.getColumnIndex("content")));
        entity.setStatus(
                cursor.getInt(cursor.getColumnIndex("status")));
        entity.setTime(
                cursor.getLong(cursor.getColumnIndex("time")));

        return entity;
    }

    /**
     * Inserts one row without the duplicate check that insertBatch applies. It returns true when
     * the provider returns a row URI.
     */
    public static boolean insert(final Context context, final TangHuaEntity entity) {
        if (context == null || entity == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }

        ContentValues cv = toContentValues(entity);

        Uri uri = HealthConstants.ProviderUris.getTangHuaUri(context);

        return cr.insert(uri, cv) != null;
    }

    // Returns null when nothing matches; a failure while reading keeps the rows read so far.
    private static List<TangHuaEntity> query(final Context context,
                                             String selection,
                                             String[] selectionArgs,
                                             String sortOrder) {
        if (context == null) {
            return null;
        }
        List<TangHuaEntity> entityList = null;
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        Uri uri = HealthConstants.ProviderUris.getTangHuaUri(context);
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);
            // With no rows, the list is never created and null is returned. count checks for that
            // null.
            if (cursor != null && cursor.getCount() > 0) {
                entityList = new LinkedList<>();
                while (cursor.moveToNext()) {
                    entityList.add(fromCursor(cursor));
                }
            }
        } catch (Throwable t) {
        } finally {
            if (cursor == null) {
            } else {
                cursor.close();
            }
        }
        return entityList;
    }

    /**
     * Loads every row for the session user just to count them. A null result counts as 0.
     */
    public static int count(final Context context) {
        List<TangHuaEntity> list = getAll(context);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns all rows for the session user, newest first, or null when there are none.
     */
    public static List<TangHuaEntity> getAll(final Context context) {
        return query(context,
                "user_id = " + SessionCache.getUserId(),
                null,
                "  time desc ");
    }

    /**
     * Uses the bounds exactly as given against the stored time column, so they must share its
     * unit. Both bounds are exclusive, and results are oldest first.
     */
    public static List<TangHuaEntity> getInRange(final Context context,
                                                 final long earliestTime,
                                                 final long latestTime) {
        return query(context,
                "time>" + earliestTime
                        + " AND time<" + latestTime
                        + " AND user_id=" + SessionCache.getUserId(),
                null,
                "  time asc ");
    }

    /**
     * Returns rows with status 0 for the session user, in the provider's default order because no
     * sort order is given. markDone and markUploaded remove rows from this result.
     */
    public static List<TangHuaEntity> getUnsynced(final Context context) {
        return query(context,
                "status = ? AND user_id = "
                        + SessionCache.getUserId(),
                new String[]{"0"},
                null);
    }

    /**
     * Sets status to 1 by row id alone, without the session user condition that markUploaded adds.
     * Returns true when at least one row changed.
     */
    public static boolean markDone(final Context context, final TangHuaEntity entity) {
        if (context == null || entity == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("status", 1);

        Uri uri = HealthConstants.ProviderUris.getTangHuaUri(context);

        int updatedRows = cr.update(
                uri,
                cv,
                "id = ?",
                new String[]{String.valueOf(entity.getId())});

        return updatedRows > 0;
    }
}
