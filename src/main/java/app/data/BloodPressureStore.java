/*
 * Stores blood pressure readings through a content provider and reads them back. Reads are limited
 * to the user id held by SessionCache. Writes turn an entity into a row with toValues, and reads
 * rebuild entities with query and fromCursor. The status column tracks syncing: getUnuploaded
 * returns rows with status 0, and markUploaded and markAllUploaded set status to 1. insertAll
 * first drops readings whose user_id and server_id pair is already stored, then inserts the rest
 * in one batch.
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
import cn.com.pelberio.entity.BloodPressureEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BloodPressureStore {
	/**
	 * Sets status to 1 for every non-null reading in one applyBatch call, matching each row by its
	 * local id and the current session user id, not the entity's own user id. Any failure is
	 * caught, and the caller gets no signal.
	 */
	public static void markAllUploaded(Context context, final List<BloodPressureEntity> datalist) {
		if (context == null)
			return;
		if (datalist == null || datalist.size() <= 0)
			return;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return;
		String authurity = HealthConstants.ProviderUris.getAuthority(context);
		Uri uri = HealthConstants.ProviderUris.getBloodPressureUri(context);
		try {
			ArrayList<ContentProviderOperation> buildList = new ArrayList<ContentProviderOperation>();
			for (BloodPressureEntity entity : datalist) {
				if (entity == null)
					continue;
				// Yielding lets the provider release its transaction between operations in a long
				// batch.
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
	 * Returns false for empty input, when every reading is already stored, or when the batch
	 * throws, and true once applyBatch completes.
	 */
	public static boolean insertAll(Context context, final List<BloodPressureEntity> datalist) {
		if (context == null || datalist == null || datalist.size() == 0)
			return false;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return false;
		// Deduplicates against stored rows, so calling this twice with the same server data
		// inserts each reading only once.
		List<BloodPressureEntity> newEntities = filterNotStored(context, datalist);
		if (newEntities == null || newEntities.size() <= 0)
			return false;
		String authurity = HealthConstants.ProviderUris.getAuthority(context);
		Uri uri = HealthConstants.ProviderUris.getBloodPressureUri(context);
		try {
			ArrayList<ContentProviderOperation> buildList = new ArrayList<ContentProviderOperation>();
			for (BloodPressureEntity entity : newEntities) {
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
	 * Returns -1 when there is no context or resolver, otherwise the provider's count of deleted
	 * rows.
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
		// Matches on the local row id only, with no user filter; true only if at least one row was
		// removed.
		return deleteRows(context, "record_blood_pressure", " id = " + id, null) > 0;
	}

	/**
	 * 从传入的列表中过滤掉已经存在缓存的数据
	 */
	private static List<BloodPressureEntity> filterNotStored(Context context, final List<BloodPressureEntity> datalist) {
		// Issues one query per reading. For readings with server ids 5, 6 and 7 where only 6 is
		// already stored for that user, the result holds 5 and 7. A null entry or a failed query
		// throws inside the try, so that reading is left out.
		if (context == null)
			return null;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return null;
		List<BloodPressureEntity> result = new ArrayList<BloodPressureEntity>();
		Uri uri = HealthConstants.ProviderUris.getBloodPressureUri(context);
		for (BloodPressureEntity entity : datalist) {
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
	private static ContentValues toValues(BloodPressureEntity entity) {
		// The local id is left out, so only the provider determines it; fromCursor reads it back
		// from the id column.
		ContentValues vs = new ContentValues();
		vs.put("user_id", entity.getUserId());
		vs.put("server_id", entity.getServerId());
		vs.put("period", entity.getPeriodId());
		vs.put("shrink_value", entity.getShrinkValue());
		vs.put("diastole_value", entity.getDiastole());
		vs.put("content", entity.getContent());
		vs.put("status", entity.getStatus());
		vs.put("time", entity.getTime());
		return vs;
	}

	/**
	 * 从数据库字段中解析
	 */
	private static BloodPressureEntity fromCursor(Cursor data) {
		// Expects the cursor to be on a row; each column is looked up by name.
		BloodPressureEntity entity = new BloodPressureEntity();
		entity.setId(data.getInt(data.getColumnIndex("id")));
		entity.setUserId(data.getInt(data.getColumnIndex("user_id")));
		entity.setServerId(data.getInt(data.getColumnIndex("server_id")));

		entity.setShrinkValue(data.getInt(data.getColumnIndex("shrink_value")));
		entity.setDiastole(data.getInt(data.getColumnIndex("diastole_value")));

		entity.setPeriodId(data.getInt(data.getColumnIndex("period")));
		entity.setContent(data.getString(data.getColumnIndex("content")));
		entity.setStatus(data.getInt(data.getColumnIndex("status")));
		entity.setTime(data.getLong(data.getColumnIndex("time")));
		return entity;
	}

	/**
	 * Unlike insertAll, this performs no duplicate check and keeps the entity's own status.
	 */
	public static boolean insert(Context context, final BloodPressureEntity entity) {
		if (context == null || entity == null)
			return false;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return false;
		ContentValues cv = toValues(entity);
		return cresolver.insert(HealthConstants.ProviderUris.getBloodPressureUri(context), cv) != null;
	}

	/**
	 * Returns null rather than an empty list when the cursor is null or has no rows, so callers
	 * must handle null.
	 */
	private static List<BloodPressureEntity> query(Context context, String sql, String[] params, String order) {
		if (context == null)
			return null;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return null;
		Uri uri = HealthConstants.ProviderUris.getBloodPressureUri(context);

		Cursor cursor = null;
		// on a failure while reading, the rows read so far are returned
		List<BloodPressureEntity> result = null;
		try {
			cursor = cresolver.query(uri, null, sql, params, order);
			if (cursor == null || cursor.getCount() <= 0)
				return null;
			result = new LinkedList<BloodPressureEntity>();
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
		// Loads every row of the current user into memory just to count them; a null result counts
		// as 0.
		List<BloodPressureEntity> datalist = getAll(context);
		return datalist == null ? 0 : datalist.size();
	}

	public static List<BloodPressureEntity> getAll(Context context) {
		// Newest readings come first.
		return query(context, "user_id = " + SessionCache.getUserId(), null, "  time desc ");
	}

	public static List<BloodPressureEntity> getBetween(Context context, long start, long end) {
		// Both bounds are exclusive: with start 100 and end 200, times 101 to 199 match, while 100
		// and 200 do not. Results come back oldest first.
		String sql = "time>" + start + " AND time<" + end + " AND user_id=" + SessionCache.getUserId();
		return query(context, sql, null, "  time asc ");
	}

	public static List<BloodPressureEntity> getUnuploaded(Context context) {
		// Status 0 marks readings not yet uploaded; no order is given, so the provider's default
		// applies.
		return query(context, "status = ? AND user_id = " + SessionCache.getUserId(), new String[] { "0" }, null);
	}

	/**
	 * Updates by local id alone and returns true only if a row changed.
	 */
	public static boolean markUploaded(Context context, final BloodPressureEntity entity) {
		if (context == null || entity == null)
			return false;
		ContentResolver cresolver = context.getContentResolver();
		if (cresolver == null)
			return false;
		ContentValues cv = new ContentValues();
		cv.put("status", 1);
		return cresolver.update(HealthConstants.ProviderUris.getBloodPressureUri(context), cv, "id = ?", new String[] { entity.getId() + "" }) > 0;
	}
}
