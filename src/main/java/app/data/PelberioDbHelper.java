/*
 * Creates and versions the local SQLite database holding blood sugar, food, medicine, sport, blood
 * pressure, report, body, TangHua and fingertip record tables, with all table SQL supplied by
 * HealthConstants.Tables. A fresh database gets only CREATE statements. Upgrades and downgrades
 * both go through one migration routine, which chooses its steps from the stored version.
 * Migration either drops and recreates every table or adds missing columns in place, and each
 * ALTER is guarded by a column check so a rerun does not fail on an existing column.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.user.HealthConstants;

import app.util.PelberioLog;

/**
 * Opens pelberio.db at version 18 and builds or migrates the record tables.
 */
public class PelberioDbHelper extends SQLiteOpenHelper {

    public final static String DATABASE_NAME = "pelberio.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion, so
     * each increase needs a matching step in migrate.
     */
    private static final int DATABASE_VERSION = 18;

    private final String logTag;

    public PelberioDbHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        logTag = "PelberioDBHelper";
    }

    /**
     * Each table is dropped before it is recreated, so all stored records are lost; blood_sugar is
     * the only table that also gets an index.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(HealthConstants.Tables.BloodSugarTable.getDropSql());
        db.execSQL(HealthConstants.Tables.BloodSugarTable.getCreateTableSql());
        db.execSQL(HealthConstants.Tables.BloodSugarTable.getCreateIndexSql());

        db.execSQL(HealthConstants.Tables.RecordFoodTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordFoodTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordMedicineTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordMedicineTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordSportTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordSportTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordBloodPressureTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordBloodPressureTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordReportTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordReportTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordBodyTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordBodyTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordTangHuaTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordTangHuaTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordFingertipTable.getDropSql());
        db.execSQL(HealthConstants.Tables.RecordFingertipTable.getCreateSql());

    }

    /**
     * Adds five INTEGER columns across three tables, each only when it is absent; with no DEFAULT,
     * existing rows hold NULL in the new column.
     */
    private void addColumnsV15(SQLiteDatabase db) {
        if(!columnExists(db, "record_fingertip", "brand_id")){
            StringBuffer addSql = new StringBuffer();
            addSql.append(" ALTER TABLE ").append("record_fingertip").append(" ADD ");
            addSql.append("brand_id").append(" INTEGER ");

            db.execSQL(addSql.toString());
        }

        if(!columnExists(db, "record_food", "is_push")){
            StringBuffer addSql = new StringBuffer();
            addSql.append(" ALTER TABLE ").append("record_food").append(" ADD ");
            addSql.append("is_push").append(" INTEGER ");

            db.execSQL(addSql.toString());
        }

        if(!columnExists(db, "record_food", "is_restore")){
            StringBuffer addSql = new StringBuffer();
            addSql.append(" ALTER TABLE ").append("record_food").append(" ADD ");
            addSql.append("is_restore").append(" INTEGER ");

            db.execSQL(addSql.toString());
        }

        if(!columnExists(db, "record_sport", "is_push")){
            StringBuffer addSql = new StringBuffer();
            addSql.append(" ALTER TABLE ").append("record_sport").append(" ADD ");
            addSql.append("is_push").append(" INTEGER ");

            db.execSQL(addSql.toString());
        }
        if(!columnExists(db, "record_sport", "is_restore")){
            StringBuffer addSql = new StringBuffer();
            addSql.append(" ALTER TABLE ").append("record_sport").append(" ADD ");
            addSql.append("is_restore").append(" INTEGER ");

            db.execSQL(addSql.toString());
        }


    }

    /**
     * Same guard pattern for a single FLOAT column on blood_sugar.
     */
    private void addBloodSugarColumn(SQLiteDatabase db) {

        if (!columnExists(db, "blood_sugar", "original_blood_sugar")) {
            StringBuffer addSql = new StringBuffer();
            addSql.append(" ALTER TABLE ").append("blood_sugar").append(" ADD ");
            addSql.append("original_blood_sugar").append(" FLOAT ");

            db.execSQL(addSql.toString());
        }
    }

    /**
     * A SELECT with LIMIT 0 returns no rows, but the cursor still carries the table's column
     * names, which is all the check needs. Any exception, such as one from a missing table, leaves
     * the result false.
     */
    private boolean columnExists(SQLiteDatabase database, String tableName, String columnName) {
        boolean bResult = false;
        Cursor cursor = null;

        try {
            String buildSQL = "SELECT * FROM " + tableName + " LIMIT 0";

            cursor = database.rawQuery(buildSQL, null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                bResult = true;
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return bResult;
    }

    /**
     * Nothing is dropped here, unlike createTables, because onCreate runs only for a database that
     * has no stored version yet.
     */
    private void createAllTables(SQLiteDatabase db){
        db.execSQL(HealthConstants.Tables.BloodSugarTable.getCreateTableSql());
        db.execSQL(HealthConstants.Tables.BloodSugarTable.getCreateIndexSql());

        db.execSQL(HealthConstants.Tables.RecordFoodTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordMedicineTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordSportTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordBloodPressureTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordReportTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordBodyTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordTangHuaTable.getCreateSql());

        db.execSQL(HealthConstants.Tables.RecordFingertipTable.getCreateSql());


    }

    /**
     * Steps run in order from the version being left: below 14 rebuilds every table, up to 16
     * adds the v15 columns, and up to 17 adds the blood sugar column.
     */
    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        PelberioLog.printInfo(logTag, "oldVersion:" + oldVersion + "; newVersion:" + newVersion);

        // Example: 13 to 18 runs all three steps, 16 to 18 runs the last two, and 17 to 18 runs
        // only the last. After a rebuild the column steps still run and skip any column already
        // present.
        if (oldVersion < 14) {
            createTables(db);
        }

        if (oldVersion <= 16) {
            addColumnsV15(db);
        }

        if (oldVersion <= 17) {
            addBloodSugarColumn(db);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createAllTables(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws, whereas routing here lets a higher stored
        // version open. Every step needs oldVersion of 17 or less, so a downgrade to 18 changes no
        // schema.
        migrate(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs inside the transaction SQLiteOpenHelper opens for the version change, so a step
        // that throws rolls back the schema and leaves the stored version as it was.
        migrate(db, oldVersion, newVersion);
    }
}
