// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens (creating if needed) one database per name and brings it to the configured version,
 * calling the upgrade listener when an existing database has another version.
 */
public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;

    private DbUtils(DaoConfig config) {
        this.database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(DaoConfig daoConfig) {
        DbUtils dbUtils = INSTANCES.get(daoConfig.dbName);
        if (dbUtils == null) {
            dbUtils = new DbUtils(daoConfig);
            INSTANCES.put(daoConfig.dbName, dbUtils);
        }
        int oldVersion = dbUtils.database.getVersion();
        int newVersion = daoConfig.dbVersion;
        if (oldVersion != newVersion) {
            // When the versions differ and no listener is given, this stub only writes the new
            // version, while xUtils first drops all of the database's tables.
            if (oldVersion != 0 && daoConfig.dbUpgradeListener != null) {
                daoConfig.dbUpgradeListener.onUpgrade(dbUtils, oldVersion, newVersion);
            }
            dbUtils.database.setVersion(newVersion);
        }
        return dbUtils;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        config.setDbVersion(dbVersion);
        config.dbUpgradeListener = dbUpgradeListener;
        return create(config);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            if (dbName != null && dbName.trim().length() > 0) {
                this.dbName = dbName;
            }
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
