/*
 * Stores body height and weight records through a content provider, keeping them in step with a
 * server copy. Reads are limited to the user id held by SessionCache. toValues turns an entity
 * into a row, and query with fromCursor rebuilds entities from rows. The status column is 0 until
 * upload: getUnuploaded selects those rows, and markUploaded or markAllUploaded set it to 1.
 * insertAll skips records whose user_id and server_id pair already exists before it batch-inserts
 * the remainder.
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
import cn.com.pelberio.entity.BodyEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BodyStore {
	/**
	 * Sets status to 1 for each non-null record in one batch, matching local id together with the
	 * session user id rather than the entity's user id. Failures are caught and not reported.
	 */
	public static void markAllUploaded(Context context, final List<BodyEntity> datalist) {
		if (context == null)
			return;
		if (datalist == null || datalist.size() <= 0)
			return;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return;
		String authurity = HealthConstants.ProviderUris.getAuthority(context);
		Uri uri = HealthConstants.ProviderUris.getBodyUri(context);
		try {
			ArrayList<ContentProviderOperation> buildList = new ArrayList<ContentProviderOperation>();
			for (BodyEntity entity : datalist) {
				if (entity == null)
					continue;
				// Yielding lets the provider release its transaction between operations during a
				// long batch.
				buildList.add(ContentProviderOperation.newUpdate(uri).withSelection(" id = ? AND user_id = ? ", new String[]{ String.valueOf(entity.getId()), String.valueOf(SessionCache.getUserId()) })//
						.withValue("status", "1")//
						.withYieldAllowed(true)//
						.build()//
						);
			}
			cresolver.applyBatch(authurity, buildList);
			return;
		} catch (Throwable e) {

		}
	}

	/**
	 * Returns false when the input is empty, when nothing new remains after filtering, or when the
	 * batch throws; otherwise true.
	 */
	public static boolean insertAll(Context context, final List<BodyEntity> datalist) {
		if (context == null || datalist == null || datalist.size() == 0)
			return false;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return false;
		// Running this again with the same server records inserts nothing new.
		List<BodyEntity> newEntities = filterNotStored(context, datalist);
		if (newEntities == null || newEntities.size() <= 0)
			return false;
		String authurity = HealthConstants.ProviderUris.getAuthority(context);
		Uri uri = HealthConstants.ProviderUris.getBodyUri(context);
		try {
			ArrayList<ContentProviderOperation> buildList = new ArrayList<ContentProviderOperation>();
			for (BodyEntity entity : newEntities) {
				if (entity == null)
					continue;
				ContentValues cv = toValues(entity);
				buildList.add(ContentProviderOperation.newInsert(uri)//
						.withValues(cv)//
						.withYieldAllowed(true)//
						.build());
			}
			cresolver.applyBatch(authurity, buildList);
			return true;
		} catch (Throwable e) {

		}
		return false;
	}

	/**
	 * Returns -1 without a context or resolver, otherwise the number of rows the provider deleted.
	 */
	private static int deleteRows(Context context, String table, String sql, String[] selectors) {
		if (context == null)
			return -1;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return -1;
		return cresolver.delete(HealthConstants.ProviderUris.buildUri(context, table), sql, selectors);
	}

	public static boolean deleteById(Context context, int id) {
		// Matches the local id only, with no user restriction; true when at least one row was
		// deleted.
		return deleteRows(context, "record_body", " id = " + id, null) > 0;
	}

	/**
	 * 从传入的列表中过滤掉已经存在缓存的数据
	 */
	private static List<BodyEntity> filterNotStored(Context context, final List<BodyEntity> datalist) {
		// Issues one query per record by user_id and server_id; a record is kept only when no row
		// matches. A null entry or a query failure throws inside the try, so that record is
		// dropped.
		if (context == null)
			return null;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return null;
		List<BodyEntity> result = new ArrayList<BodyEntity>();
		Uri uri = HealthConstants.ProviderUris.getBodyUri(context);
		for (BodyEntity entity : datalist) {
			Cursor cursor = null;
			try {
				cursor = cresolver.query(uri, null, "user_id = ? AND server_id = ? ", new String[]{ String.valueOf(entity.getUserId()), String.valueOf(entity.getServerId()) }, null);
				if (cursor == null || cursor.getCount() <= 0) {
					result.add(entity);
				}
			} catch (Throwable e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return result;
	}

	/**
	 * 数据转换为容器
	 */
	private static ContentValues toValues(BodyEntity entity) {
		// The local id is not written here; fromCursor reads it back from the id column.
		ContentValues vs = new ContentValues();
		vs.put("user_id", entity.getUserId());
		vs.put("server_id", entity.getServerId());
		vs.put("period", entity.getPeriodId());
		vs.put("height", entity.getHeight());
		vs.put("weight", entity.getWeight());
		vs.put("status", entity.getStatus());
		vs.put("time", entity.getTime());
		return vs;
	}

	/**
	 * 从数据库字段中解析
	 */
	private static BodyEntity fromCursor(Cursor data) {
		// Height and weight are read as ints, and the cursor must already point at a row.
		BodyEntity entity = new BodyEntity();
		entity.setId(data.getInt(data.getColumnIndex("id")));
		entity.setUserId(data.getInt(data.getColumnIndex("user_id")));
		entity.setServerId(data.getInt(data.getColumnIndex("server_id")));
		entity.setHeight(data.getInt(data.getColumnIndex("height")));
		entity.setWeight(data.getInt(data.getColumnIndex("weight")));
		entity.setPeriodId(data.getInt(data.getColumnIndex("period")));
		entity.setStatus(data.getInt(data.getColumnIndex("status")));
		entity.setTime(data.getLong(data.getColumnIndex("time")));
		return entity;
	}

	/**
	 * Does no duplicate check, unlike insertAll, and writes the entity's status unchanged.
	 */
	public static boolean insert(Context context, final BodyEntity entity) {
		if (context == null || entity == null)
			return false;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return false;
		ContentValues cv = toValues(entity);
		return cresolver.insert(HealthConstants.ProviderUris.getBodyUri(context), cv) != null;
	}

	/**
	 * Yields null instead of an empty list when there are no rows, which callers such as count
	 * rely on.
	 */
	private static List<BodyEntity> query(Context context, String sql, String[] params, String order) {
		if (context == null)
			return null;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return null;
		Uri uri = HealthConstants.ProviderUris.getBodyUri(context);

		Cursor cursor = null;
		// on a failure while reading, the rows read so far are returned
		List<BodyEntity> result = null;
		try {
			cursor = cresolver.query(uri, null, sql, params, order);
			if (cursor == null || cursor.getCount() <= 0)
				return null;
			result = new LinkedList<BodyEntity>();
			while (cursor != null && cursor.moveToNext()) {
				result.add(fromCursor(cursor));
			}
			return result;
		} catch (Throwable e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 总共存了多少信息
	 */
	public static int count(Context context) {
		// Reads every row of the current user to count them; null becomes 0.
		List<BodyEntity> datalist = getAll(context);
		return datalist == null ? 0 : datalist.size();
	}

	public static List<BodyEntity> getAll(Context context) {
		// Sorted newest first.
		return query(context, "user_id = " + SessionCache.getUserId(), null, "  time desc ");
	}

	public static List<BodyEntity> getBetween(Context context, long start, long end) {
		// Both bounds are exclusive: with start 100 and end 200, a record at time 100 or 200 is
		// not returned. Sorted oldest first.
		String sql = "time>" + start + " AND time<" + end + " AND user_id=" + SessionCache.getUserId();
		return query(context, sql, null, "  time asc ");
	}

	public static List<BodyEntity> getUnuploaded(Context context) {
		// Selects rows still at status 0 for the session user.
		return query(context, "status = ? AND user_id = " + SessionCache.getUserId(), new String[] { "0" }, null);
	}

	/**
	 * Changes the row with the entity's local id; true only if a row was updated.
	 */
	public static boolean markUploaded(Context context, final BodyEntity entity) {
		if (context == null || entity == null)
			return false;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return false;
		ContentValues cv = new ContentValues();
		cv.put("status", 1);
		return cresolver.update(HealthConstants.ProviderUris.getBodyUri(context), cv, "id = ?", new String[] { entity.getId() + "" }) > 0;
	}
}
