/*
 * Gathers the app's shared constants: sync and retry limits, server page addresses, login values,
 * colors, broadcast and intent keys, glucose reference bands, BLE identifiers and commands,
 * measurement states and units. Tables holds, for each local SQLite table, its name, its column
 * names, and static methods that return the DROP and CREATE statements (plus one index statement)
 * for a database helper to run. The SQL text is assembled from the same fields that name the
 * columns, so a column is renamed in one place. ProviderUris turns those same table names into
 * content URIs under an authority derived from the package name, caching that authority in a
 * static field shared by all its methods.
 */
package app.user;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Fields in an interface are implicitly public static final, so each primitive or String value
 * here is a compile-time constant inlined into the classes that read it; changing one needs those
 * classes rebuilt.
 */
public interface HealthConstants {
    /**
     * Seconds, not milliseconds: 1200 s is 20 minutes, or 1,200,000 ms if passed to an API that
     * takes milliseconds.
     */
    int syncIntervalSeconds = 1200;
    int maxRetryCount = 10;
    String secretKey = "YOUR_SECRET_KEY";
    String prefixTag = "_yja_";

    /**
     * Nested interfaces are implicitly static, so these groups are reached as
     * HealthConstants.ServerUrls.baseUrl without any instance.
     */
    interface ServerUrls {
        /**
         * Every page address below is built by concatenating onto baseUrl when the interface is
         * initialized, so changing baseUrl moves all of them together.
         */
        String baseUrl = "https://portal.example";

        /**
         * The three news addresses differ only in the cid query value (3, 2 and 4), selecting one
         * index page by category number.
         */
        String newsUrlCategory3 = baseUrl + "/m/news/index?cid=3";
        String newsUrlCategory2 = baseUrl + "/m/news/index?cid=2";
        String newsUrlCategory4 = baseUrl + "/m/news/index?cid=4";
        /**
         * The protocol pages share the /m/protocol/ path and differ only in the last segment:
         * index, user or privacy.
         */
        String protocolUrl = baseUrl + "/m/protocol/index";
        String userProtocolUrl = baseUrl + "/m/protocol/user";
        String privacyUrl = baseUrl + "/m/protocol/privacy";
    }

    interface LoginConstants {
        String errorCodeKey = "error_code";
        String loginCodeKey = "login_code";
        /**
         * An action string in reverse-domain form; any receiver must match this exact text.
         */
        String wechatLoginAction = "com.pelberio.action.WECHAT_LOGIN";
        String wechatAppId = "YOUR_WECHAT_APP_ID";
        String wechatScope = "snsapi_userinfo";
        String loginState = "pelberio_login";
    }

    /**
     * Colors are #RRGGBB strings with no alpha byte, so Color.parseColor turns each into a fully
     * opaque color.
     */
    interface ColorValues {
        // 颜色基调
        String colorPrimary = "#16CCA6";
        String colorBackground = "#F0FFF0";
        String colorError = "#E55555";
        String colorAccent = "#26C3A8";
        String colorWarning = "#F78102";
    }

    /**
     * Matching code compares the values, not the field names, so the text of a value must stay as
     * written unless every sender and receiver changes with it.
     */
    interface EventKeys {
        // 事件 - 关闭所有Activity
        String actionCloseAllActivity = "closeAllActivity";
        // 事件 - 提醒用户
        String actionRemindUser = "app_remind_user";
        // 事件 - 取消提醒用户
        String actionCancelRemindUser = "app_cancle_remind_user";
        // 事件 - 新连接更新
        String actionNewConnectUpdate = "app_new_connet_update";


    }

    /**
     * typeKey names a single extra whose value is one of the five ints below; they are bare
     * numbers 1 to 5, so their meaning lies in the code that reads them.
     */
    interface IntentKeys {
        String typeKey = "type";
        int intTypeOne = 1;
        int intTypeTwo = 2;
        int intTypeThree = 3;
        int intTypeFour = 4;
        int intTypeFive = 5;
    }

    /**
     * Three ascending cut points split a reading into four bands; for example 8.5 is above
     * midLevel 7.8 but below highLevel 10.0.
     */
    interface GlucoseLevels {
        // 血糖参考的分界线 - 高
        float highLevel = 10.0f;
        // 血糖参考的分界线 - 中
        float midLevel = 7.8f;
        // 血糖参考的分界线 - 低
        float lowLevel = 3.9f;
    }

    /**
     * A range symmetric around zeroDelta: a change of -3.2 lies between lowerLimit and upperLimit,
     * while +6.0 is above upperLimit.
     */
    interface DeltaLevels {
        // 血糖参考的范围 - 高线
        float upperLimit = 5.0f;
        // 血糖参考的范围 - 零线
        float zeroDelta = 0.0f;
        // 血糖参考的范围 - 低线
        float lowerLimit = -5.0f;
    }

    /**
     * A narrower band, 4.0 to 7.0, inside the 3.9 to 7.8 span of GlucoseLevels; a reading of 7.5
     * is above upperLevel yet still below GlucoseLevels.midLevel.
     */
    interface ThresholdLevels {
        // 血糖参考的范围 - 高线
        float upperLevel = 7.0f;
        // 血糖参考的范围 - 低线
        float lowerLevel = 4.0f;
    }

    /**
     * Shares 7.8 and 3.9 with GlucoseLevels but puts the top line at 11.1 instead of 10.0, so a
     * reading of 10.5 counts as above the top line in one set and not in the other.
     */
    interface GlucoseThresholds {
        // 血糖参考的线 - 高线
        float glucoseHigh = 11.1f;
        // 血糖参考的线 - 安全线
        float glucoseMid = 7.8f;
        // 血糖参考的线 - 低线
        float glucoseLow = 3.9f;
    }

    class ProviderUris {
        /**
         * Null until the first getAuthority call; TextUtils.isEmpty treats null and an empty
         * string alike as unset.
         */
        private static String authority;

        // Lazily builds and caches the content provider authority
        public static String getAuthority(Context context) {
            // Only the first call's context is used; later calls return the cached value and
            // ignore context. Example: package com.example.app gives com.example.app.pelberio.
            if (TextUtils.isEmpty(authority)) {
                authority = context.getPackageName() + ".pelberio";
            }
            return authority;
        }

        //get the whole uri
        public static Uri buildUri(Context context, String tableName) {
            return Uri.withAppendedPath(Uri.parse("content://" + getAuthority(context)), tableName);
        }

        /**
         * Each of the nine getters passes a name from Tables, so every URI path equals the SQL
         * table name that Tables creates.
         */
        public static Uri getFoodUri(Context context){
            return buildUri(context, Tables.RecordFoodTable.tableName);
        }

        public static Uri getMedicineUri(Context context){
            return buildUri(context, Tables.RecordMedicineTable.tableName);
        }

        public static Uri getReportUri(Context context){
            return buildUri(context, Tables.RecordReportTable.tableName);
        }
        public static Uri getBodyUri(Context context){
            return buildUri(context, Tables.RecordBodyTable.tableName);
        }

        public static Uri getTangHuaUri(Context context){
            return buildUri(context, Tables.RecordTangHuaTable.tableName);
        }

        public static Uri getBloodPressureUri(Context context){
            return buildUri(context, Tables.RecordBloodPressureTable.tableName);
        }

        public static Uri getFingertipUri(Context context){
            return buildUri(context, Tables.RecordFingertipTable.tableName);
        }

        public static Uri getBloodSugarUri(Context context){
            return buildUri(context, Tables.BloodSugarTable.tableName);
        }

        public static Uri getSportUri(Context context){
            return buildUri(context, Tables.RecordSportTable.tableName);
        }

    }

    /**
     * Each nested interface describes one table and is used as Tables.X.getCreateSql(); because of
     * IF NOT EXISTS, adding a column here does not change a table that already exists, which
     * happens only if getDropSql runs first (losing its rows) or a separate ALTER is issued.
     */
    interface Tables {

        /**
         * Holds device readings; it has no server_id column, and it is the only table with an
         * index statement and with a create method named getCreateTableSql.
         */
        interface BloodSugarTable {
            // 表名
            String tableName = "blood_sugar";
            /**
             * 本地自增id
             */
            String idColumn = "id";
            /**
             * 用户id
             */
            String userIdColumn = "user_id";
            /**
             * 数据包序号
             */
            String packageNumberColumn = "package_number";
            /**
             * 命令类型
             */
            String commandColumn = "command";
            /**
             * 血糖
             */
            String bloodSugarColumn = "blood_sugar";
            /**
             * 原始血糖
             */
            String originalBloodSugarColumn = "original_blood_sugar";
            /**
             * 电流
             */
            String currentColumn = "current";
            /**
             * 原始电流
             */
            String originalCurrentColumn = "original_current";
            /**
             * 电压
             */
            String voltageColumn = "voltage";
            /**
             * 类型
             */
            String typeColumn = "type";
            /**
             * 原始数据
             */
            String originalDataColumn = "original_data";
            /**
             * 状态值
             */
            String statusColumn = "status";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * APP时间
             */
            String appTimeColumn = "app_time";
            /**
             * 创建时间
             */
            String createTimeColumn = "create_time";


            /**
             * 血糖参数B值
             */
            String bloodBvalueColumn = "blood_bvalue";
            /**
             * 血糖参数K值
             */
            String bloodKvalueColumn = "blood_kvalue";
            /**
             * 目标范围
             */
            String targetLevelColumn = "target_level";

            /**
             * Sit beside commandColumn, but that column is a bare INTEGER, so the schema accepts
             * any number, not only these four.
             */
            int commandTypeOne = 1;
            int commandTypeTwo = 2;
            int commandTypeThree = 3;
            int commandTypeFour = 4;


            /**
             * Writes the table name literally instead of using tableName; the two texts must stay
             * equal for this drop to remove this table.
             */
            static String getDropSql() {
                return "DROP TABLE IF EXISTS blood_sugar";
            }

            /**
             * In SQLite, FLOAT gets REAL affinity and LONG, which contains none of the affinity
             * keywords, gets NUMERIC, so millisecond times still store as integers. target_level
             * comes before the B and K values here rather than in declaration order, which matters
             * only to positional reads such as SELECT *.
             */
            static String getCreateTableSql() {
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + packageNumberColumn + " INTEGER,"
                        + commandColumn + " INTEGER,"
                        + bloodSugarColumn + " FLOAT,"
                        + originalBloodSugarColumn + " FLOAT,"
                        + currentColumn + " INTEGER,"
                        + originalCurrentColumn + " INTEGER,"
                        + voltageColumn + " INTEGER,"
                        + typeColumn + " INTEGER,"
                        + originalDataColumn + " TEXT,"
                        + statusColumn + " INTEGER,"
                        + periodColumn + " INTEGER,"
                        + appTimeColumn + " LONG,"
                        + targetLevelColumn + " INTEGER,"
                        + bloodBvalueColumn +  " FLOAT,"
                        + bloodKvalueColumn + " FLOAT,"
                        + createTimeColumn + " LONG );";
            }

            // CREATE INDEX IF NOT EXISTS useerid_type_period_index ON blood_sugar ( user_id, type, period )
            static String getCreateIndexSql() {
                // With this column order the index serves filters on user_id, user_id plus type,
                // or all three; a filter on type or period alone cannot use it. SQLite accepts the
                // trailing space and the missing semicolon.
                return "CREATE INDEX IF NOT EXISTS useerid_type_period_index ON "
                        + tableName + " ( "
                        + userIdColumn + ", "
                        + typeColumn + ", "
                        + periodColumn + " ) ";
            }
        }

        /**
         * All record tables share id, server_id, user_id, period and status; this one and
         * RecordFoodTable are the only ones that also carry is_push and is_restore.
         */
        interface RecordSportTable {
            // 表名(运动记录)
            String tableName = "record_sport";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 类型
             */
            String typeColumn = "type";
            /**
             * 运动时长
             */
            String durationColumn = "duration";
            /**
             * 消耗热量
             */
            String calorieColumn = "calorie";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 数据状态
             */
            String statusColumn = "status";
            /**
             * 是否已经推送
             */
            String isPushColumn = "is_push";

            /**
             * 是否是来自还原的数据
             */
            String isRestoreColumn = "is_restore";

            /**
             * 时间
             */
            String timeColumn = "time";

            /**
             * Unlike BloodSugarTable, this builds the name from tableName, so it follows any
             * rename.
             */
            static String getDropSql() {
                return "DROP TABLE IF EXISTS " + tableName;
            }

            // CREATE TABLE IF NOT EXISTS record_sport ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, user_id INTEGER, server_id INTEGER, type TEXT, duration INTEGER, calorie INTEGER, period INTEGER, status INTEGER, is_push INTEGER, is_restore INTEGER, time LONG);
            static String getCreateSql() {
                // type is TEXT here while the food and fingertip tables declare it INTEGER, so
                // sport types compare as text; sorting by type puts '10' before '2'.
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + typeColumn + " TEXT,"
                        + durationColumn + " INTEGER,"
                        + calorieColumn + " INTEGER,"
                        + periodColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + isPushColumn + " INTEGER,"
                        + isRestoreColumn + " INTEGER,"
                        + timeColumn + " LONG);";
            }
        }

        interface RecordFoodTable {
            /**
             * Declared before tableName, which is legal: interface fields are initialized with the
             * interface, before any of its static methods can run.
             */
            static String getDropSql(){
                return "DROP TABLE IF EXISTS " + tableName;
            }

            // 表名(饮食记录)
            String tableName = "record_food";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 类型
             */
            String typeColumn = "type";
            /**
             * 描述内容
             */
            String contentColumn = "content";
            /**
             * 图片路径
             */
            String picPathColumn = "pic_path";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 时间
             */
            String timeColumn = "time";
            /**
             * 数据状态
             */
            String statusColumn = "status";
            /**
             * 是否已经推送
             */
            String isPushColumn = "is_push";
            /**
             * 是否是来自还原的数据
             */
            String isRestoreColumn = "is_restore";

            // CREATE TABLE IF NOT EXISTS record_food ( id INTEGER PRIMARY KEY AUTOINCREMENT
            // NOT NULL, user_id INTEGER, server_id INTEGER, type INTEGER, content TEXT, pic_path TEXT, period INTEGER,
            // status INTEGER, is_push INTEGER, is_restore INTEGER, time LONG);
            static String getCreateSql() {
                // SQLite has no boolean type, so the is_push and is_restore flags are INTEGER
                // columns.
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + typeColumn + " INTEGER,"
                        + contentColumn + " TEXT,"
                        + picPathColumn + " TEXT,"
                        + periodColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + isPushColumn + " INTEGER,"
                        + isRestoreColumn + " INTEGER,"
                        + timeColumn + " LONG);";
            }

        }

        /**
         * Names its time column createTime in camelCase, unlike the snake_case names elsewhere,
         * and adds device_id, brand_id and target_level.
         */
        interface RecordFingertipTable {

            // 表名(指尖血)
            String tableName = "record_fingertip";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 设备ID
             */
            String deviceIdColumn = "device_id";

            /**
             * 类型
             */
            String typeColumn = "type";
            /**
             * 数值
             */
            String valueColumn = "value";

            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 创建时间
             */
            String createTimeColumn = "createTime";
            /**
             * 数据状态
             */
            String statusColumn = "status";
            /**
             * Created as an INTEGER column by getCreateSql.
             */
            String brandIdColumn = "brand_id";

            /**
             * 目标范围
             */
            String targetLevelColumn = "target_level";
            static String getDropSql() {
                return "DROP TABLE IF EXISTS " + tableName;
            }

            static String getCreateSql() {
                // Column order here (user_id, device_id, type, server_id, value, ...) differs from
                // field order; value is FLOAT, so fractional readings keep their decimals.
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + deviceIdColumn + " INTEGER,"
                        + typeColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + valueColumn + " FLOAT,"
                        + periodColumn + " INTEGER,"
                        + brandIdColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + targetLevelColumn + " INTEGER,"
                        + createTimeColumn + " LONG);";
            }

        }

        /**
         * Has no type, is_push or is_restore column; content and pic_path are both TEXT.
         */
        interface RecordMedicineTable {
            static String getDropSql(){
                return "DROP TABLE IF EXISTS " + tableName;
            }
// 表名(服药记录)
            String tableName = "record_medicine";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 描述内容
             */
            String contentColumn = "content";
            /**
             * 图片路径
             */
            String picPathColumn = "pic_path";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 数据状态
             */
            String statusColumn = "status";
            /**
             * 时间
             */
            String timeColumn = "time";

            // CREATE TABLE IF NOT EXISTS record_medicine ( id INTEGER PRIMARY KEY AUTOINCREMENT
            // NOT NULL, user_id INTEGER, server_id INTEGER, content TEXT, pic_path TEXT, period INTEGER,
            // status INTEGER, time LONG);
            static String getCreateSql() {
                // time is LONG and so takes NUMERIC affinity, as in the blood sugar table.
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + contentColumn + " TEXT,"
                        + picPathColumn + " TEXT,"
                        + periodColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + timeColumn + " LONG);";
            }

        }

        /**
         * Keeps the two pressure readings in separate columns next to a free-text content column.
         */
        interface RecordBloodPressureTable {
            static String getDropSql(){
                return "DROP TABLE IF EXISTS " + tableName;
            }
// 表名(血压记录)
            String tableName = "record_blood_pressure";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 收缩压
             */
            String shrinkValueColumn = "shrink_value";
            /**
             * 舒张压
             */
            String diastoleValueColumn = "diastole_value";
            /**
             * 描述内容
             */
            String contentColumn = "content";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 数据状态
             */
            String statusColumn = "status";
            /**
             * 时间
             */
            String timeColumn = "time";

            // CREATE TABLE IF NOT EXISTS record_blood_pressure ( id INTEGER PRIMARY KEY
            // AUTOINCREMENT NOT NULL, user_id INTEGER, server_id INTEGER, shrink_value INTEGER,
            // diastole_value INTEGER, content TEXT, period INTEGER, status INTEGER, time LONG);
            static String getCreateSql() {
                // Under INTEGER affinity a value of 120.0 is stored as 120, while 120.5 cannot
                // convert losslessly and stays REAL.
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + shrinkValueColumn + " INTEGER,"
                        + diastoleValueColumn + " INTEGER,"
                        + contentColumn + " TEXT,"
                        + periodColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + timeColumn + " LONG);";
            }

        }
        /**
         * Same shape as the blood pressure table, with one value column in place of the two
         * pressure columns.
         */
        interface RecordTangHuaTable {
            static String getDropSql(){
                return "DROP TABLE IF EXISTS " + tableName;
            }
            // 表名(唐华记录)
            String tableName = "record_tang_hua";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 唐华数值
             */
            String valueColumn = "value";
            /**
             * 描述内容
             */
            String contentColumn = "content";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 数据状态
             */
            String statusColumn = "status";
            /**
             * 时间
             */
            String timeColumn = "time";

            // CREATE TABLE IF NOT EXISTS record_tang_hua ( id INTEGER PRIMARY KEY
            // AUTOINCREMENT NOT NULL, user_id INTEGER, server_id INTEGER, value INTEGER,
            // content TEXT, period INTEGER, status INTEGER, time LONG);
            static String getCreateSql() {
                // value is INTEGER; under SQLite's INTEGER affinity 7.0 is stored as 7, while 6.5
                // is kept as REAL.
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + valueColumn + " INTEGER,"
                        + contentColumn + " TEXT,"
                        + periodColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + timeColumn + " LONG);";
            }

        }

        /**
         * height and weight are INTEGER columns, so a weight of 68.0 is stored as 68 and 68.4
         * stays REAL.
         */
        interface RecordBodyTable {
            static String getDropSql(){
                return "DROP TABLE IF EXISTS " + tableName;
            }
// 表名(身体记录)
            String tableName = "record_body";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 身高
             */
            String heightColumn = "height";
            /**
             * 体重
             */
            String weightColumn = "weight";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 数据状态
             */
            String statusColumn = "status";
            /**
             * 时间
             */
            String timeColumn = "time";

            // CREATE TABLE IF NOT EXISTS record_body ( id INTEGER PRIMARY KEY
            // AUTOINCREMENT NOT NULL, user_id INTEGER, server_id INTEGER, height INTEGER,
            // weight INTEGER, period INTEGER, status INTEGER, time LONG);
            static String getCreateSql() {
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + heightColumn + " INTEGER,"
                        + weightColumn + " INTEGER,"
                        + periodColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + timeColumn + " LONG);";
            }

        }

        /**
         * The smallest record table: besides the shared columns it holds only pic_path and time.
         */
        interface RecordReportTable {
            static String getDropSql(){
                return "DROP TABLE IF EXISTS " + tableName;
            }
// 表名(报告记录)
            String tableName = "record_report";
            /**
             * 本地ID
             */
            String idColumn = "id";
            /**
             * 服务器ID
             */
            String serverIdColumn = "server_id";
            /**
             * 用户ID
             */
            String userIdColumn = "user_id";
            /**
             * 图片路径
             */
            String picPathColumn = "pic_path";
            /**
             * 时间段
             */
            String periodColumn = "period";
            /**
             * 时间
             */
            String timeColumn = "time";
            /**
             * 数据状态
             */
            String statusColumn = "status";

            // CREATE TABLE IF NOT EXISTS record_report ( id INTEGER PRIMARY KEY
            // AUTOINCREMENT NOT NULL, user_id INTEGER, server_id INTEGER, pic_path TEXT, period
            // INTEGER, status INTEGER, time LONG);
            static String getCreateSql() {
                return "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + idColumn + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + userIdColumn + " INTEGER,"
                        + serverIdColumn + " INTEGER,"
                        + picPathColumn + " TEXT,"
                        + periodColumn + " INTEGER,"
                        + statusColumn + " INTEGER,"
                        + timeColumn + " LONG);";
            }

        }

    }

    /**
     * serviceUuid, rxCharUuid and txCharUuid differ only in the last digit of their first group
     * (1, 2 and 3); descriptorUuid is the standard 0x2902 client configuration descriptor in the
     * Bluetooth base UUID, which is written to turn on notifications.
     */
    interface BleUuids {
        String serviceUuid = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
        String txCharUuid = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
        String rxCharUuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
        String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

        /**
         * Each command is seven bytes beginning with the same two bytes; Java bytes are signed, so
         * a literal such as -91 stands for a value above 127 on the wire.
         */
        byte[] initCommand= {90, -91, 8, 1, 1, 83, 31};
        byte[] stopCommand = { 90, -91, 3, 1, 0, 81, -81};
        byte[] queryCommand = { 90, -91, 2, 1, 0, -111, -2};
    }

    /**
     * A class rather than an interface so that visibility can differ per unit; interface fields
     * would all be public.
     */
    class Units{
        public static final String unitMmolPerLiter = "mmol/L";
        private static final String unitPercent = "%";
        private static final String unitKilocalorie = "千卡";
        private static final String unitSugarGram = "克糖";
        private static final String unitTablet = "片";
        private static final String unitStep = "步";
        public static final String unitTimes = "次";
        public static final String unitCalorie = "卡";
        /**
         * The private units can be read outside only through this array, by position: index 0 is
         * mmol/L, 1 the percent sign, 5 the step unit, 6 unitTimes and 7 unitCalorie.
         */
        public static final String[] units = {unitMmolPerLiter, unitPercent, unitKilocalorie, unitSugarGram, unitTablet, unitStep, unitTimes, unitCalorie};
    }

    /**
     * States run 0 to 4 with stateIdle as 0, so an int field left at its default already reads as
     * idle.
     */
    interface MeasureStates {
        int stateIdle = 0;

        int stateConnecting = 1;

        int stateConnected = 2;

        int stateScanning = 3;

        int stateError = 4;
    }

   /**
    * Action names are compared as exact strings. The first four use the com.pelberio.bluetooth.le
    * prefix, the rest use com.pelberio.
    */
   interface BleActions {
        /**
         * Each value in this group is distinct, so a receiver can switch on the action string to
         * tell the events apart.
         */
        String actionGattConnected = "com.pelberio.bluetooth.le.ACTION_GATT_CONNECTED";
        String actionGattDisconnected = "com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED";
        String actionGattServicesDiscovered = "com.pelberio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
        String actionDataAvailable = "com.pelberio.bluetooth.le.ACTION_DATA_AVAILABLE";
        String actionDataFetchSuccess = "com.pelberio.ACTION_DATA_FETCH_SUCCESS";
        String actionDeviceCanConnect = "com.pelberio.ACTION_DEVICE_CAN_CONNNET";
        String actionUpdateDbNoDeviceData = "com.pelberio.ACTION_UPDATE_DB_NO_DEVICE_DATA";
        String actionLatelyWorkData = "com.pelberio.ACTION_LATELY_WORK_DATA";
    }
}
