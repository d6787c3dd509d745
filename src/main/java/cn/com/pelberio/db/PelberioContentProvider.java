/*
 * Exposes nine SQLite tables through a content provider, with one URI path per table under an
 * authority read at creation. onCreate registers each path with the shared matcher and opens the
 * database. Query, insert, update and delete each turn their URI into a table name through
 * getTableName and run the matching SQLiteDatabase call on the connection cached by getDatabase. A
 * successful change notifies observers of the URI. A URI that matches no path returns null or -1
 * without touching the database.
 */
package cn.com.pelberio.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.PelberioDbHelper;
import app.user.HealthConstants;

/**
 * 本应用的数据提供者
 */
public class PelberioContentProvider extends ContentProvider {
    /**
     * Set in onCreate from getContext(). It is used to build the helper again and to reach the
     * ContentResolver for change notifications.
     */
    private Context context;
    private PelberioDbHelper dbHelper;
    /**
     * Connection cached by getDatabase. It stays null while opening fails, and then each operation
     * returns its empty result.
     */
    private SQLiteDatabase database;

    /**
     * 匹配的code
     */
    private static final int CODE_BLOOD_SUGAR = 0;
    private static final int CODE_RECORD_FOOD = 1;
    private static final int CODE_RECORD_MEDICINE = 2;
    private static final int CODE_RECORD_SPORT = 3;
    private static final int CODE_RECORD_BLOOD_PRESSURE = 4;
    private static final int CODE_RECORD_REPORT = 5;
    private static final int CODE_RECORD_BODY = 6;
    private static final int CODE_RECORD_TANG_HUA = 7;
    private static final int CODE_RECORD_FINGERTIP = 8;


    // 用来添加UrlMatcher
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private String getTableName(Uri uri){
        String tableName = null;
        switch (uriMatcher.match(uri)){
            case CODE_BLOOD_SUGAR:
                tableName = "blood_sugar";
                break;
            case CODE_RECORD_FOOD:
                tableName = "record_food";
                break;
            case CODE_RECORD_MEDICINE:
                tableName = "record_medicine";
                break;
            case CODE_RECORD_SPORT:
                tableName = "record_sport";
                break;
            case CODE_RECORD_BLOOD_PRESSURE:
                tableName = "record_blood_pressure";
                break;
            case CODE_RECORD_REPORT:
                tableName = "record_report";
                break;
            case CODE_RECORD_BODY:
                tableName = "record_body";
                break;
            case CODE_RECORD_TANG_HUA:
                tableName = "record_tang_hua";
                break;
            case CODE_RECORD_FINGERTIP:
                tableName = "record_fingertip";
                break;
            default:
                break;
        }
        return tableName;
    }

    /**
     * Opens the writable database once and reuses it. If the first open throws, it builds a fresh
     * helper from the saved context and tries once more. If that also throws, the field stays null
     * and the next call tries again.
     */
    private SQLiteDatabase getDatabase() {
        if (database == null){
            try {
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                try {
                    dbHelper = new PelberioDbHelper(context);
                    database = dbHelper.getWritableDatabase();
                } catch (Exception e2) {
                }
            }
        }
        return database;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // With no database, zero rows are reported and the URI is not looked at.
        if ((database = getDatabase()) == null){
            return 0;
        }
        String tableName = getTableName(uri);
        // An unmatched URI returns -1, which is distinct from the 0 of a failed open or of a
        // delete that hit no row.
        if (TextUtils.isEmpty(tableName)){
            return -1;
        }
        int rows = -1;
        rows = database.delete(tableName, selection, selectionArgs);
        // 通知数据观察者
        if (rows > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return getTableName(uri);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if ((database = getDatabase()) == null){
            return null;
        }
        Uri newUri = null;
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)){
            return newUri;
        }
        // SQLiteDatabase.insert returns -1 on failure; any other value is the new row id.
        long rowId = database.insert(tableName, null, values);
        // URI上追加rowId
        if (rowId != -1) {
            // Inserting row 7 through .../record_food yields .../record_food/7. Observers are told
            // of this id URI, not the table URI.
            newUri = ContentUris.withAppendedId(uri, rowId);
            // 通知数据观察者
            context.getContentResolver().notifyChange(newUri, null);
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        context = getContext();
        // 配置匹配Url
        String auth = HealthConstants.ProviderUris.getAuthority(context);
        uriMatcher.addURI(auth, "blood_sugar", CODE_BLOOD_SUGAR);
        uriMatcher.addURI(auth, "record_food", CODE_RECORD_FOOD);
        uriMatcher.addURI(auth, "record_medicine", CODE_RECORD_MEDICINE);
        uriMatcher.addURI(auth, "record_sport", CODE_RECORD_SPORT);
        uriMatcher.addURI(auth, "record_blood_pressure", CODE_RECORD_BLOOD_PRESSURE);
        uriMatcher.addURI(auth, "record_report", CODE_RECORD_REPORT);
        uriMatcher.addURI(auth, "record_body", CODE_RECORD_BODY);
        uriMatcher.addURI(auth, "record_tang_hua", CODE_RECORD_TANG_HUA);
        uriMatcher.addURI(auth, "record_fingertip", CODE_RECORD_FINGERTIP);

        // The helper must exist before getDatabase, which uses it. Opening here is best effort:
        // true is returned even if the database stayed null, and later calls retry the open.
        dbHelper = new PelberioDbHelper(getContext());
        database = getDatabase();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if ((database = getDatabase()) == null){
            return null;
        }
        String tableName = getTableName(uri);
        if (!TextUtils.isEmpty(tableName)){
            // No grouping or having clause is used; the caller's projection, selection and sort
            // order pass straight through.
            return database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if ((database = getDatabase()) == null){
            return 0;
        }
        String tableName = getTableName(uri);
        // Same -1 for an unmatched URI as in delete.
        if (TextUtils.isEmpty(tableName)){
            return -1;
        }
        int rows = -1;
        rows = database.update(tableName, values, selection, selectionArgs);
        // 通知数据观察者
        if (rows > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }
}
