/*
 * Pulls the account's health records from the server into local storage. syncAll starts two
 * independent requests. The bind-history response calls fetchPeriod for each bound device, other
 * than the current unit, that the local counts show to be behind. The record-count response calls
 * one list fetch for each record type whose server total exceeds the local row count. Period
 * records are matched against stored ones by creation time before insertion; for the current unit
 * this also advances the stored max blood sugar id, starts the Bluetooth scanner service and sends
 * a broadcast. Database work after the period and bind-history responses runs on one shared
 * single-thread executor, while the record-count check runs on the AsyncTask thread pool.
 */
package app.sync;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;
import android.util.Log;

import app.data.BloodPressureStore;
import app.data.BodyStore;
import app.data.EntityStore;
import app.data.FingertipDao;
import app.data.FoodDao;
import app.data.MedicineRecordStore;
import app.data.ReportRecordStore;
import app.data.SportRecordDao;
import app.data.TangHuaDao;
import app.model.SportEntity;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.SessionCache;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.entity.BodyEntity;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.entity.MedicineEntity;
import cn.com.pelberio.entity.ReportEntity;
import cn.com.pelberio.entity.TangHuaEntity;
import cn.com.pelberio.model.DeviceListModel;
import cn.com.pelberio.model.FetchBodyModel;
import cn.com.pelberio.model.FetchBpModel;
import cn.com.pelberio.model.FetchFingertipModel;
import cn.com.pelberio.model.FetchFoodModel;
import cn.com.pelberio.model.FetchMedicineModel;
import cn.com.pelberio.model.FetchReportModel;
import cn.com.pelberio.model.FetchSportModel;
import cn.com.pelberio.model.FetchSugarModel;
import cn.com.pelberio.model.PeriodModel;
import cn.com.pelberio.model.RecordCountModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request builds its own SignedRequest, and the only instance state is the executor, so calls
 * share nothing except that queue and the static SessionCache values.
 */
public class DataFetchManager {

    private static final String TAG = "DataFetchManager";

    /**
     * One worker thread is shared by the period and bind-history handlers, so their queued
     * Runnables run strictly one after another in submission order. The record-count handler does
     * not use it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private DataFetchManager() {}

    /**
     * Returns the single instance created when InstanceHolder is initialized; JVM class
     * initialization guarantees that creation happens once even with concurrent callers.
     */
    public static DataFetchManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Starts both requests without waiting. Their responses can arrive in either order, and each
     * is handled on its own with no shared result.
     */
    public void syncAll() {
        fetchDeviceBindHistory();
        fetchRecordCounts();
    }

    /**
     * Same as fetchPeriod, except that a successful response also calls syncAll before the period
     * records are queued for storage.
     */
    public void fetchPeriodAndSync(final int deviceId) {
        fetchPeriodData(deviceId, true);
    }

    /**
     * Used by the bind-history handler. It passes false so that storing a period never calls
     * syncAll again, which would re-enter fetchDeviceBindHistory and fetch the same devices again.
     */
    public void fetchPeriod(final int deviceId) {
        fetchPeriodData(deviceId, false);
    }

    public void fetchPeriodData(final int deviceId, boolean isReSyncPeriodIds) {
        // A device id of 0 returns before any request is built, so callers with an unset id get
        // neither a callback nor a log line.
        if (deviceId == 0) return;

        // This method adds only device_id and, conditionally, max_bloodsugar_id to the signed
        // parameters.
        CommonParams params = new SignedRequest();
        params.put("device_id", String.valueOf(deviceId));

        // max_bloodsugar_id is sent only for the current unit and only when
        // SessionCache.getAppMaxBloodSugarId() is positive. For any other device the full period data is
        // requested.
        if (deviceId == SessionCache.getPeriodId() && SessionCache.getAppMaxBloodSugarId() > 0) {
            params.put("max_bloodsugar_id", "" + SessionCache.getAppMaxBloodSugarId());
        }

        RxHelper.subscribe(
                ApiClient.getApi()
                        .getPeriodData(params.getParams()),
                new BaseObserver<PeriodModel>() {
                    @Override
                    public void showError(String errorMsg) {
                        // super.showError runs first, so the base observer's usual error handling
                        // still happens; the log line only adds the endpoint name.
                        super.showError(errorMsg);
                        Log.i(TAG, "接口：bloodsugar/getPeriodData 加载周期数据报错：" + errorMsg);
                    }

                    @Override
                    public void onSuccess(final PeriodModel model) {
                        // syncAll is called before the storage task is queued, so its requests go
                        // out while this response is still waiting to be written. Tasks queued
                        // later by their handlers land on the same executor after this one.
                        if (isReSyncPeriodIds) {
                            syncAll();
                        }
                        // The comparison with stored rows and the insert run on the shared
                        // executor, not in the callback itself.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Lowers the priority of the executor's single reused thread. The
                                // setting therefore also stays in effect for every later task on
                                // it.
                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                // A response without a data block stores nothing and leaves the
                                // max blood sugar id, the scanner and any listeners untouched.
                                if (model.getData() != null) {
                                    //数据库已存数据
                                    List<PelberioEntity> ramDataListsByPeriod =
                                            EntityStore.getEntitiesByPeriodDesc(PelberioApplication.getInstance(), deviceId);
                                    //接口得到的新数据
                                    List<PelberioEntity> recordList = model.getData().getList();
                                    LinkedList<PelberioEntity> dataList = new LinkedList<>();
                                    //去重，未录入数据库的数据添加到待插入集合
                                    if (recordList != null && recordList.size() > 0) {
                                        int userId = SessionCache.getUserId();
                                        // Records are matched on createTime alone. An incoming
                                        // record is skipped if any stored record for this device
                                        // has the same time, even when its other fields differ.
                                        // For example, with stored times 100 and 200 and received
                                        // times 200 and 300, only the 300 record is inserted.
                                        for (PelberioEntity entity : recordList) {
                                            boolean isNew = true;
                                            for (PelberioEntity ramDB : ramDataListsByPeriod) {
                                                if (entity.getCreateTime() == ramDB.getCreateTime()) {
                                                    isNew = false;
                                                }
                                            }
                                            // Period id, user id and status 1 are written onto
                                            // every received entity, duplicates included, but only
                                            // the entities marked new are added to dataList.
                                            entity.setPeriodId(model.getData().getPeriodId());
                                            entity.setUserId(userId);
                                            entity.setStatus(1);
                                            if (isNew) dataList.add(entity);
                                        }

                                        // The insert is called even when every record was a
                                        // duplicate and dataList is empty.
                                        EntityStore.insertNewEntities(PelberioApplication.getInstance(), dataList);
                                        // The logged count is the size of the full received list,
                                        // not the number of rows actually inserted.
                                        Log.i(TAG, "周期id：" + deviceId
                                                + " 数据的个数：" + model.getData().getList().size());
                                        // This block is reached only inside the non-empty branch,
                                        // so an empty list for the current unit changes nothing
                                        // beyond the empty insert.
                                        if (deviceId == SessionCache.getPeriodId()) {
                                            // recordList holds at least one item here, as checked
                                            // above. The id of its last element is stored through
                                            // SessionCache.setAppMaxBloodSugarId, and only when this device
                                            // is the current unit.
                                            SessionCache.setAppMaxBloodSugarId(recordList.get(recordList.size() - 1).getId());
                                            // The scanner service is started and the broadcast is
                                            // sent only after insertNewEntities has returned
                                            // within this same task, so both follow the insert
                                            // call.
                                            BluetoothScanner.getInstance().initService();
                                            PelberioApplication.getInstance().sendBroadcast(
                                                    new Intent("com.pelberio.ACTION_UPDATE_DB_NO_DEVICE_DATA"));
                                        }
                                    }
                                }
                            }
                        });


                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                }
        );
    }

    /**
     * 获取设备绑定历史
     */
    private void fetchDeviceBindHistory() {
        // Requests every device the account has been bound to, then requests period data for the
        // devices that local storage shows to be behind. Both branches below skip the current
        // unit.
        Log.i(TAG, "获取绑定历史");
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getBindHistory(params.getParams()),
                new BaseObserver<DeviceListModel>() {
                    @Override
                    public void showError(String errorMsg) {
                        // Only the endpoint name is logged here; the error text goes only to the
                        // base observer.
                        Log.i(TAG, "device/bindhistory 获取绑定历史接口报错: ");
                        super.showError(errorMsg);
                    }

                    @Override
                    public void onSuccess(final DeviceListModel model) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                // A missing or empty device list ends the task without any period
                                // requests.
                                List<DeviceEntity> data = model.getData();
                                if (data == null || data.isEmpty()) {
                                    return;
                                }
                                // Keyed by device id and compared below against each device's
                                // server total. It is read once for the whole loop rather than
                                // once per device.
                                Map<Integer, Integer> periodCounts =
                                        EntityStore.getPeriodCounts(PelberioApplication.getInstance());
                                // When local counts are available, a device is fetched only if its
                                // server total is positive and its local count is missing or
                                // smaller. For example, a total of 5 with 3 stored triggers
                                // fetchPeriod, a total of 5 with 5 stored does not, and a total of
                                // 0 is skipped even when nothing is stored.
                                if (periodCounts != null && periodCounts.size() > 0) {
                                    List<Integer> needDeviceList = new ArrayList<>();
                                    for (DeviceEntity deviceEntity : data) {
                                        if (deviceEntity.getDeviceId() == SessionCache.getPeriodId()){
                                            continue;
                                        }
                                        if (deviceEntity.getTotal() <= 0){
                                            continue;
                                        }
                                        Integer storedCount = periodCounts.get(deviceEntity.getDeviceId());
                                        if (storedCount == null || storedCount < deviceEntity.getTotal()) {
                                            needDeviceList.add(deviceEntity.getDeviceId());
                                        }
                                    }
                                    // fetchPeriod is called on this executor thread and only
                                    // issues the request. Its storage task is queued behind the
                                    // current task on the same single thread.
                                    if (needDeviceList.size() > 0) {
                                        for (Integer id : needDeviceList) {
                                            if (id == null){
                                                continue;
                                            }
                                            fetchPeriod(id);
                                        }
                                    }
                                } else {
                                    // With no local counts (a null or empty map), every bound
                                    // device except the current unit is fetched without checking
                                    // its server total, so devices reporting 0 are requested as
                                    // well.
                                    for (DeviceEntity deviceEntity : data) {
                                        if (deviceEntity.getDeviceId() == SessionCache.getPeriodId()){
                                            continue;
                                        }
                                        fetchPeriod(deviceEntity.getDeviceId());
                                    }
                                }

                            }
                        });

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                }
        );
    }

    /**
     * The class is public, so InstanceHolder.getInstance() returns the same object as
     * DataFetchManager.getInstance().
     */
    public static final class InstanceHolder {
        private static final DataFetchManager INSTANCE = new DataFetchManager();

        private InstanceHolder() {}

        public static DataFetchManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取服务端各类记录的条数，多于本地条数时重新拉取该类记录
     */
    public void fetchRecordCounts() {
        // There is no showError override, so a failed count request goes only through
        // BaseObserver's default handling and no record type is fetched.
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getLifeRecordCount(params.getParams()),
                new BaseObserver<RecordCountModel>() {
                    @Override
                    public void onSuccess(final RecordCountModel model) {
                        // Unlike the period path, this work goes to AsyncTask's shared pool
                        // instead of the single-thread executor. The local count queries can
                        // therefore run at the same time as period inserts queued there.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                RecordCountModel.RecordCountData data = model.getData();
                                // A null data block skips all eight record types.
                                if (data != null) {
                                    int foodrecord_total = data.getFoodrecord_total();
                                    // A type is fetched only when the server count is positive and
                                    // strictly greater than the local count. For example, 10 on
                                    // the server with 7 local triggers fetchFood, while 7 against
                                    // 7 or 5 against 7 does not, so equal counts count as in sync
                                    // even if the records themselves differ.
                                    if (foodrecord_total > 0 && foodrecord_total > FoodDao.count(PelberioApplication.getInstance()))
                                        fetchFoodData(DataFetchManager.this);

                                    int purefingerbloodrecord_total = data.getPurefingerbloodrecord_total();
                                    // This pulls fingertip records: fetchFingertipData calls
                                    // fetchFingertip.
                                    if (purefingerbloodrecord_total > 0 && purefingerbloodrecord_total > FingertipDao.count(PelberioApplication.getInstance()))
                                        fetchFingertipData(DataFetchManager.this);

                                    int medicationrecord_total = data.getMedicationrecord_total();
                                    if (medicationrecord_total > 0 && medicationrecord_total > MedicineRecordStore.count(PelberioApplication.getInstance()))
                                        fetchMedicineRecords(DataFetchManager.this);

                                    // Each call only starts a request, so every qualifying type is
                                    // requested back to back and the responses may arrive in any
                                    // order.
                                    int motionrecord_total = data.getMotionrecord_total();
                                    if (motionrecord_total > 0 && motionrecord_total > SportRecordDao.count(PelberioApplication.getInstance()))
                                        fetchSportData(DataFetchManager.this);

                                    int bloodpressure_total = data.getBloodpressure_total();
                                    if (bloodpressure_total > 0 && bloodpressure_total > BloodPressureStore.count(PelberioApplication.getInstance()))
                                        fetchBloodPressureData(DataFetchManager.this);

                                    int heightweight_total = data.getHeightweight_total();
                                    if (heightweight_total > 0 && heightweight_total > BodyStore.count(PelberioApplication.getInstance()))
                                        fetchBodyData(DataFetchManager.this);

                                    int medicalreport_total = data.getMedicalreport_total();
                                    if (medicalreport_total > 0 && medicalreport_total > ReportRecordStore.count(PelberioApplication.getInstance()))
                                        fetchReportData(DataFetchManager.this);

                                    // The glycosylated total is compared with TangHuaDao's row
                                    // count, and fetchSugar stores its results through that same
                                    // DAO.
                                    int glycosylated_total = data.getGlycosylated_total();
                                    if (glycosylated_total > 0 && glycosylated_total > TangHuaDao.count(PelberioApplication.getInstance()))
                                        fetchSugarData(DataFetchManager.this);
                                }
                            }
                        });

                    }
                }
        );
    }

    /**
     * Each static wrapper takes the manager explicitly and only forwards to the matching private
     * fetch method; the record-count Runnable calls them with DataFetchManager.this.
     */
    public static void fetchSugarData(DataFetchManager target) {
        target.fetchSugar();
    }


    public static void fetchFoodData(DataFetchManager target) {
        target.fetchFood();
    }

    public static void fetchFingertipData(DataFetchManager target) {
        target.fetchFingertip();
    }

    public static void fetchMedicineRecords(DataFetchManager target) {
        target.fetchMedicine();
    }

    public static void fetchSportData(DataFetchManager target) {
        target.fetchSport();
    }

    public static void fetchBloodPressureData(DataFetchManager target) {
        target.fetchBloodPressure();
    }

    public static void fetchBodyData(DataFetchManager target) {
        target.fetchBody();
    }

    public static void fetchReportData(DataFetchManager target) {
        target.fetchReport();
    }

    /**
     * 获取血压
     */
    private void fetchBloodPressure() {
        // Copies each record's id into serverId and sets status 1, the same status given to period
        // entities, before the list goes to BloodPressureStore.
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getBloodPressureList(params.getParams()),
                new BaseObserver<FetchBpModel>() {
                    @Override
                    public void onSuccess(FetchBpModel model) {
                        List<BloodPressureEntity> data = model.getData();
                        if (data != null) {
                            for (BloodPressureEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        // This insert runs whether or not data was null; the mapping loop above is
                        // the only step that checks for null.
                        BloodPressureStore.insertAll(PelberioApplication.getInstance(),
                                data);
                    }
                }
        );
    }

    /**
     * 体重
     */
    private void fetchBody() {
        // Uses the same id and status mapping as the other list fetches, and then passes the whole
        // list to BodyStore.insertAll rather than to an insertMissing call.
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getBodyList(params.getParams()),
                new BaseObserver<FetchBodyModel>() {
                    @Override
                    public void onSuccess(FetchBodyModel model) {
                        List<BodyEntity> data = model.getData();
                        if (data != null) {
                            for (BodyEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        BodyStore.insertAll(PelberioApplication.getInstance(), data);
                    }
                }
        );
    }

    /**
     * 获取报告
     */
    private void fetchReport() {
        // Asks for the report list with no cursor or paging parameter added here, and passes the
        // mapped list to ReportRecordStore.insertMissing.
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getReportList(params.getParams()),
                new BaseObserver<FetchReportModel>() {
                    @Override
                    public void onSuccess(FetchReportModel model) {
                        List<ReportEntity> data = model.getData();
                        if (data != null) {
                            for (ReportEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        ReportRecordStore.insertMissing(PelberioApplication.getInstance(), data);
                    }
                }
        );
    }

    private void fetchSport() {
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getSportList(params.getParams()),
                new BaseObserver<FetchSportModel>() {
                    @Override
                    public void onSuccess(FetchSportModel model) {
                        // Unlike the period handler, this list is mapped and inserted directly in
                        // onSuccess rather than on the shared executor.
                        List<SportEntity> data = model.getData();
                        if (data != null) {
                            for (SportEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        // The inserted list is mapped the same way, with serverId copied from id
                        // and status set to 1.
                        SportRecordDao.insertBatch(PelberioApplication.getInstance(), data);
                    }
                }
        );
    }

    private void fetchSugar() {
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getSugarList(params.getParams()),
                new BaseObserver<FetchSugarModel>() {
                    @Override
                    public void onSuccess(FetchSugarModel model) {
                        // This fetch is triggered by glycosylated_total in fetchRecordCounts. The
                        // same serverId and status mapping is applied before the batch insert.
                        List<TangHuaEntity> data = model.getData();
                        if (data != null) {
                            for (TangHuaEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        TangHuaDao.insertBatch(PelberioApplication.getInstance(), data);
                    }
                }
        );
    }

    /**
     * 药物记录
     */
    private void fetchMedicine() {
        // Runs when medicationrecord_total exceeds MedicineRecordStore.count; its results go back
        // into that same store through insertMissing.
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getMedicineList(params.getParams()),
                new BaseObserver<FetchMedicineModel>() {
                    @Override
                    public void onSuccess(FetchMedicineModel model) {
                        List<MedicineEntity> data = model.getData();
                        if (data != null) {
                            for (MedicineEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        MedicineRecordStore.insertMissing(PelberioApplication.getInstance(),
                                data);
                    }
                }
        );
    }


    /**
     * 获取血糖数据 指尖血数据
     */
    private void fetchFingertip() {
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getFingertipList(params.getParams()),
                new BaseObserver<FetchFingertipModel>() {
                    @Override
                    public void onSuccess(FetchFingertipModel model) {
                        // This fetch is triggered by purefingerbloodrecord_total in
                        // fetchRecordCounts. Each record's server id is copied into serverId
                        // before FingertipDao.insertMissing receives the list.
                        List<FingertipEntity> data = model.getData();
                        if (data != null) {
                            for (FingertipEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        FingertipDao.insertMissing(PelberioApplication.getInstance(), data);
                    }
                }
        );
    }


    /**
     * 获取饮食数据
     */
    private void fetchFood() {
        // Like the other list fetches, this one sends only the signed base parameters with no
        // cursor, and it is run only when the food total is ahead of FoodDao's count.
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(
                ApiClient.getApi()
                        .getFoodList(params.getParams()),
                new BaseObserver<FetchFoodModel>() {
                    @Override
                    public void onSuccess(FetchFoodModel model) {
                        List<FoodEntity> data = model.getData();
                        if (data != null) {
                            for (FoodEntity item : data) {
                                item.setServerId(item.getId());
                                item.setStatus(1);
                            }
                        }
                        FoodDao.insertMissing(PelberioApplication.getInstance(), data);
                    }
                }
        );
    }

}
