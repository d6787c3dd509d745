/*
 * Reads and writes sport records through the app's content provider, using the sport URI and
 * authority from HealthConstants. Records are written one at a time by insert, or as a batch by
 * insertBatch, which first drops records whose user and server id pair is already stored. Every
 * read goes through the private query helper. That helper maps each cursor row with fromCursor and
 * returns null rather than an empty list when nothing matches. Each public lookup adds the user id
 * held in SessionCache, and the status, is_push and is_restore flags set by the mark methods
 * decide which rows the unsynced and restored lookups return.
 */
package app.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.model.SportEntity;
import app.user.HealthConstants;
import app.user.SessionCache;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class SportRecordDao {

    /**
     * Sets status to "1" on each listed row in a single provider batch. Each update matches both
     * the row id and the current session user, so a row stored under another user id is left
     * unchanged. Null entries are skipped; if every entry is null, an empty batch is still
     * applied. Any exception from building or applying the batch is caught and ignored, and the
     * method returns normally either way.
     */
    public static void markUploaded(final Context context, final List<SportEntity> entityList) {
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
        Uri uri = HealthConstants.ProviderUris.getSportUri(context);
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (SportEntity entity : entityList) {
                if (entity == null) {
                    continue;
                }
                // Yield points let the provider commit between operations, so a long batch does
                // not keep one transaction open for the whole list.
                operations.add(
                        ContentProviderOperation
                                .newUpdate(uri)
                                .withSelection(
                                        " id = ? AND user_id = ? ",
                                        new String[]{
                                                String.valueOf(entity.getId()),
                                                String.valueOf(SessionCache.getUserId()),
                                        })
                                .withValue("status", "1")
                                .withYieldAllowed(true)
                                .build());
            }
            // The batch is sent to the authority, not to the URI, so the authority must be the one
            // that serves the sport URI used in each operation.
            cr.applyBatch(authority, operations);
        } catch (Throwable t) {
        }
    }

    /**
     * Returns true only when at least one new record remained after filtering and applyBatch
     * finished without throwing. It returns false for a null context, a null or empty list, no
     * resolver, nothing new, or any exception during the batch.
     */
    public static boolean insertBatch(final Context context, final List<SportEntity> entityList) {
        if (context == null || entityList == null || entityList.size() == 0) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }
        // Removes records already stored before inserting. For example, given three records where
        // one user and server id pair already exists, only two inserts are queued. A null entry is
        // dropped here too, because reading its ids throws inside filterNew's caught block.
        List<SportEntity> newEntityList = filterNew(context, entityList);

        if (newEntityList == null || newEntityList.size() <= 0) {
            return false;
        }

        String authority = HealthConstants.ProviderUris.getAuthority(context);
        Uri uri = HealthConstants.ProviderUris.getSportUri(context);
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (SportEntity entity : newEntityList) {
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
     * Deletes from the table named by tableName through a URI built by HealthConstants and returns
     * the provider's row count. It returns -1 when there is no context or resolver, which keeps
     * "could not run" apart from "matched nothing" (0).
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
     * The id is placed directly in the where clause, and no session user condition is added. Any
     * result below 1, including the -1 from deleteRows, yields false.
     */
    public static boolean deleteById(final Context context, int id) {
        return deleteRows(context, "record_sport", " id = " + id, null) > 0;
    }

    // Keeps only the entities whose user/server id pair is not stored yet.
    private static List<SportEntity> filterNew(final Context context,
                                               final List<SportEntity> entityList) {
        if (context == null) {
            return null;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        List<SportEntity> newList = new ArrayList<>();

        Uri uri = HealthConstants.ProviderUris.getSportUri(context);
        for (SportEntity entity : entityList) {
            Cursor cursor = null;
            try {
                // One query runs per entity, so a list of n records costs n provider round trips.
                // The user id comes from the entity itself, not from SessionCache.
                cursor = cr.query(
                        uri,
                        null,
                        "user_id = ? AND server_id = ? ",
                        new String[]{String.valueOf(entity.getUserId()), String.valueOf(entity.getServerId())},
                        null);
                // A null cursor counts as "not stored", so the entity is kept. An exception thrown
                // before this line drops the entity instead, because the add is never reached.
                if (cursor == null || cursor.getCount() <= 0) {
                    newList.add(entity);
                }
            } catch (Throwable t) {
            } finally {
                // Each cursor is closed inside the loop, so at most one is open at a time.
                if (cursor == null) {
                } else {
                    cursor.close();
                }
            }
        }

        return newList;
    }

    /**
     * Writes every stored column except id, so the row id is never set by this mapping and insert
     * leaves it to the provider. The entity's period id goes to the column named "period".
     */
    private static ContentValues toContentValues(SportEntity entity) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", entity.getUserId());
        cv.put("server_id", entity.getServerId());
        cv.put("period", entity.getPeriodId());
        cv.put("type", entity.getType());
        cv.put("calorie", entity.getCalorie());
        cv.put("duration", entity.getDuration());
        cv.put("status", entity.getStatus());
        cv.put("is_push", entity.getIsPush());
        cv.put("is_restore", entity.getIsRestore());
        cv.put("time", entity.getTime());
        return cv;
    }

    /**
     * Returns today's restored rows for the current user and period, oldest first. The millisecond
     * day bounds from DateUtil are divided by 1000, so 1,700,000,000,000 ms becomes 1,700,000,000,
     * and the stored time column must use the same unit. Both bounds are exclusive, so a row
     * stamped exactly at either bound is left out.
     */
    public static List<SportEntity> getRestoredThisPeriod(final Context context) {
        final long startOfDay = DateUtil.getStartOfDay(System.currentTimeMillis()) / 1000;
        final long endOfDay = DateUtil.getEndOfDay(System.currentTimeMillis()) / 1000;
        return query(
                context,
                "time>" + startOfDay
                        + " AND time<" + endOfDay
                        + " AND period=" + SessionCache.getPeriodId()
                        + " AND user_id=" + SessionCache.getUserId()
                        + " AND is_restore=1",
                null,
                "  time asc ");
    }

    /**
     * Reads the row at the cursor's current position by column name. It relies on query passing a
     * null projection, so every column is present. The time column is read as a long, type as a
     * string, and the rest as ints.
     */
    private static SportEntity fromCursor(Cursor cursor) {
        SportEntity entity = new SportEntity();
        entity.setId(
                cursor.getInt(cursor.getColumnIndex("id")));
        entity.setUserId(
                cursor.getInt(cursor.getColumnIndex("user_id")));
        entity.setServerId(
                cursor.getInt(cursor.getColumnIndex("server_id")));
        entity.setType(
                cursor.getString(cursor.getColumnIndex("type")));
        entity.setDuration(
                cursor.getInt(cursor.getColumnIndex("duration")));
        entity.setCalorie(
                cursor.getInt(cursor.getColumnIndex("calorie")));
        entity.setPeriodId(
                cursor.getInt(cursor.getColumnIndex("period")));
        entity.setStatus(
                cursor.getInt(cursor.getColumnIndex("status")));
        entity.setIsPush(
                cursor.getInt(cursor.getColumnIndex("is_push")));
        entity.setIsRestore(
                cursor.getInt(cursor.getColumnIndex("is_restore")));
        entity.setTime(
                cursor.getLong(cursor.getColumnIndex("time")));

        return entity;
    }

    /**
     * Returns the oldest of today's rows for the current user and period that are neither pushed
     * nor restored, or null if there are none. Calling markPushed or markRestored on the returned
     * row excludes it, so the next call returns the following row in time order.
     */
    public static SportEntity getFirstUnsynced(final Context context) {
        final long startOfDay = DateUtil.getStartOfDay(System.currentTimeMillis()) / 1000;
        final long endOfDay = DateUtil.getEndOfDay(System.currentTimeMillis()) / 1000;
        List<SportEntity> list = query(
                context,
                "time>" + startOfDay
                        + " AND time<" + endOfDay
                        + " AND period=" + SessionCache.getPeriodId()
                        + " AND user_id=" + SessionCache.getUserId()
                        + " AND is_push=0"
                        + " AND is_restore=0",
                null,
                "  time asc ");
        // query returns null, not an empty list, when nothing matches, so both checks are needed.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Inserts one row without the duplicate check that insertBatch applies. It returns true when
     * the provider hands back a row URI.
     */
    public static boolean insert(final Context context, final SportEntity entity) {
        if (context == null || entity == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }

        ContentValues cv = toContentValues(entity);

        Uri uri = HealthConstants.ProviderUris.getSportUri(context);

        return cr.insert(uri, cv) != null;
    }

    // Returns null when nothing matches; a failure while reading keeps the rows read so far.
    private static List<SportEntity> query(final Context context,
                                           String selection,
                                           String[] selectionArgs,
                                           String sortOrder) {
        if (context == null) {
            return null;
        }
        List<SportEntity> entityList = null;
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        Uri uri = HealthConstants.ProviderUris.getSportUri(context);
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);
            // The count check decides whether a list is created at all, so a result with no rows
            // stays null. Callers such as count and getFirstUnsynced check for that null.
            if (cursor != null && cursor.getCount() > 0) {
                entityList = new LinkedList<>();
                while (cursor.moveToNext()) {
                    entityList.add(fromCursor(cursor));
                }
            }
        } catch (Throwable t) {
        } finally {
            // The cursor is closed on every path, including after an exception part way through
            // reading.
            if (cursor == null) {
            } else {
                cursor.close();
            }
        }
        return entityList;
    }

    /**
     * Counts by loading every row for the session user through getAll, so the cost grows with the
     * number of stored rows. A null result, from no rows or no context, counts as 0.
     */
    public static int count(final Context context) {
        List<SportEntity> list = getAll(context);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns all rows for the session user, newest first, or null when there are none.
     */
    public static List<SportEntity> getAll(final Context context) {
        return query(context,
                "user_id = " + SessionCache.getUserId(),
                null,
                "  time desc ");
    }

    /**
     * The window runs from the start of the first day of the current week (per the default
     * locale) to the end of today, both converted to seconds. Bounds are exclusive and results
     * are newest first.
     */
    public static List<SportEntity> getThisWeek(final Context context) {
        final Calendar weekStart = Calendar.getInstance();
        // Moves the calendar to the locale's first weekday within the current week and keeps the
        // time of day, which getStartOfDay then trims to midnight. For example, with a Monday week
        // start and today a Thursday, this steps back three days.
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        final long earliestTime = DateUtil.getStartOfDay(weekStart.getTimeInMillis()) / 1000;
        final long latestTime = DateUtil.getEndOfDay(System.currentTimeMillis()) / 1000;
        return query(context,
                "time>" + earliestTime
                        + " AND time<" + latestTime
                        + " AND user_id=" + SessionCache.getUserId(),
                null,
                "  time desc ");
    }

    /**
     * Uses the bounds exactly as given and compares them with the stored time column, so they must
     * be in the same unit as the stored values; the other lookups here use seconds. Both bounds
     * are exclusive, and results are oldest first.
     */
    public static List<SportEntity> getInRange(final Context context,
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
     * Works like getInRange but also limits rows to the session's current period id.
     */
    public static List<SportEntity> getInRangeForPeriod(final Context context,
                                               final long earliestTime,
                                               final long latestTime) {
        return query(context,
                "time>" + earliestTime
                        + " AND time<" + latestTime
                        + " AND period=" + SessionCache.getPeriodId()
                        + " AND user_id=" + SessionCache.getUserId(),
                null,
                "  time asc ");
    }

    /**
     * A period id of 0 returns an empty, mutable list without running a query. Any other id
     * returns that period's rows for the session user, newest first, or null when none match.
     */
    public static List<SportEntity> getByPeriod(final Context context,
                                                int periodId) {
        if (periodId == 0) {
            return new ArrayList<>();
        }
        return query(context,
                "period=" + periodId
                        + " AND user_id=" + SessionCache.getUserId(),
                null,
                "  time desc ");
    }

    /**
     * Returns rows with status 0 for the session user. The status value is a bound argument, while
     * the user id is placed directly in the clause. No sort order is given, so rows come in
     * whatever order the provider uses. markDone and markUploaded set status to 1, which removes
     * rows from this result.
     */
    public static List<SportEntity> getUnsynced(final Context context) {
        return query(context,
                "status = ? AND user_id = "
                        + SessionCache.getUserId(),
                new String[]{"0"},
                null);
    }

    /**
     * Sets status to 1 on the row with the entity's id only; unlike markUploaded, it does not also
     * match the session user. Returns true when at least one row changed.
     */
    public static boolean markDone(final Context context, final SportEntity entity) {
        if (context == null || entity == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("status", 1);

        Uri uri = HealthConstants.ProviderUris.getSportUri(context);

        int updatedRows = cr.update(
                uri,
                cv,
                "id = ?",
                new String[]{String.valueOf(entity.getId())});

        return updatedRows > 0;
    }

    /**
     * Setting is_restore to 1 removes the row from getFirstUnsynced and adds it to
     * getRestoredThisPeriod while the row is in today's window for the current period.
     */
    public static boolean markRestored(final Context context, final SportEntity entity) {
        if (context == null || entity == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("is_restore", 1);

        Uri uri = HealthConstants.ProviderUris.getSportUri(context);

        int updatedRows = cr.update(
                uri,
                cv,
                "id = ?",
                new String[]{String.valueOf(entity.getId())});

        return updatedRows > 0;
    }

    /**
     * Setting is_push to 1 removes the row from getFirstUnsynced. It does not change status, so
     * getUnsynced is unaffected.
     */
    public static boolean markPushed(final Context context, final SportEntity entity) {
        if (context == null || entity == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("is_push", 1);

        Uri uri = HealthConstants.ProviderUris.getSportUri(context);

        int updatedRows = cr.update(
                uri,
                cv,
                "id = ?",
                new String[]{String.valueOf(entity.getId())});

        return updatedRows > 0;
    }
}
