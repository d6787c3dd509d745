/*
 * Uploads locally stored health records that have not yet reached the server, and marks each one
 * uploaded once the server accepts it. syncWhenOnline runs every two minutes after
 * startPeriodicSync, or when called directly. It checks connectivity, then on a background pool
 * thread sends the blood sugar readings as one batch and afterwards each of eight other record
 * kinds record by record. Every request gets a fresh signed parameter map and goes through
 * RxHelper.subscribe. Local rows are marked only inside onSuccess callbacks, so a record whose
 * request does not succeed stays unmarked for the next pass. Food, medicine and report records
 * with photos first upload the files, then send the record carrying the returned file URL.
 */
package app.sync;

import android.os.AsyncTask;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.entity.BodyEntity;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.entity.MedicineEntity;
import cn.com.pelberio.entity.ReportEntity;
import cn.com.pelberio.entity.TangHuaEntity;
import cn.com.pelberio.model.AddFingertipModel;
import cn.com.pelberio.model.BloodPressureModel;
import cn.com.pelberio.model.BodyModel;
import cn.com.pelberio.model.FoodModel;
import cn.com.pelberio.model.MedicineModel;
import cn.com.pelberio.model.ReportModel;
import cn.com.pelberio.model.SportModel;
import cn.com.pelberio.model.SugarModel;
import cn.com.pelberio.model.UploadBloodSugDataModel;
import cn.com.pelberio.model.UploadModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
import app.util.AppUtils2;
import app.util.BluetoothLogger;
import app.util.PelberioLog;
import app.util.NetworkUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SyncManager {
    private static final String TAG = "c";
    /**
     * Created once by startPeriodicSync; non-null means the periodic task is already scheduled.
     */
    private static ScheduledExecutorService scheduler;

    private SyncManager() {
    }

    /**
     * Public entry for the batch blood sugar upload; the work itself runs under the class lock.
     */
    public static void uploadPendingBloodSugar() {
        uploadBloodSugar();
    }


    /**
     * Public entry for all non-blood-sugar record kinds.
     */
    public static void uploadPendingRecords() {
        uploadAllRecords();
    }

    /**
     * Reads the unsynced entities and logs their count and JSON to the Bluetooth log before the
     * empty check. It returns on a null or empty list, otherwise sorts the list in place oldest
     * first and sends it as a single batch.
     */
    private static synchronized void uploadBloodSugar() {
        List<PelberioEntity> data = EntityStore.getUnsyncedEntities(PelberioApplication.getInstance());
        if (data != null) {
            Log.i(TAG, "未上传的个数是: " + data.size());
            String json = new Gson().toJson(data);
            BluetoothLogger.logEntry(PelberioApplication.getInstance().getApplicationContext(), "未上传的个数是: "
                    + data.size() + " 本次上传的数据：" + json);
        }
        if (data == null || data.isEmpty()) {
            return;
        }

        // Ascending by create time: times 300, 100, 200 become 100, 200, 300. Collections.sort is
        // stable, so equal times keep their stored order.
        Collections.sort(data, new Comparator<PelberioEntity>() {

            @Override
            public int compare(PelberioEntity arg0, PelberioEntity arg1) {
                if (arg0.getCreateTime() > arg1.getCreateTime()) {
                    return 1;
                } else {
                    if (arg0.getCreateTime() == arg1.getCreateTime()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            }
        });
        /*********** 上传蓝牙血糖数据数据 ****************/
        uploadEntities(data);

    }

    /**
     * Runs the eight per-kind uploads in a fixed order. Each is synchronized on the class, the
     * same lock held by uploadBloodSugar, uploadEntities and syncWhenOnline.
     */
    private static synchronized void uploadAllRecords() {
        uploadFingertipRecords();
        uploadFoodRecords();
        uploadMedicineRecords();
        uploadSportRecords();
        uploadBloodPressureRecords();
        uploadReportRecords();
        uploadBodyRecords();
        uploadTangHuaRecords();
    }

    /**
     * Sends one request per non-null body entry with height, weight and report_time. Success marks
     * that entry uploaded; errors are swallowed, so the entry stays unmarked.
     */
    private static synchronized void uploadBodyRecords() {
        final List<BodyEntity> unuploadedBodys = BodyStore.getUnuploaded(PelberioApplication.getInstance());
        if (unuploadedBodys != null) {
            for (final BodyEntity body : unuploadedBodys) {
                if (body == null) {
                    continue;
                }
                // A new SignedRequest per record keeps each request's parameters separate from the
                // others.
                CommonParams commonParams = new SignedRequest();
                commonParams.put("height", String.valueOf(body.getHeight()));
                commonParams.put("weight", String.valueOf(body.getWeight()));
                commonParams.put("report_time", String.valueOf(body.getTime()));
                RxHelper.subscribe(ApiClient.getApi().addBodyRecord(commonParams.getParams()),
                        new BaseObserver<BodyModel>() {
                            @Override
                            public void onSuccess(BodyModel bodyModel) {
                                BodyStore.markUploaded(PelberioApplication.getInstance(), body);
                            }

                            @Override
                            public void showError(String errorMsg) {

                            }
                        });
            }

        }
    }

    /**
     * One request per non-null entry: s_pressure comes from getShrinkValue and d_pressure from
     * getDiastole, and success marks the entry uploaded.
     */
    private static synchronized void uploadBloodPressureRecords() {
        final List<BloodPressureEntity> unuploadedBloodPressures = BloodPressureStore.getUnuploaded(PelberioApplication.getInstance());
        if (unuploadedBloodPressures != null) {
            for (final BloodPressureEntity bloodPressure : unuploadedBloodPressures) {
                if (bloodPressure == null) {
                    continue;
                }
                CommonParams commonParams = new SignedRequest();
                commonParams.put("s_pressure", String.valueOf(bloodPressure.getShrinkValue()));
                commonParams.put("d_pressure", String.valueOf(bloodPressure.getDiastole()));
                commonParams.put("content", bloodPressure.getContent());
                commonParams.put("report_time", String.valueOf(bloodPressure.getTime()));
                RxHelper.subscribe(ApiClient.getApi().addBloodPressure(commonParams.getParams()),
                        new BaseObserver<BloodPressureModel>() {
                            @Override
                            public void onSuccess(BloodPressureModel bloodPressureModel) {
                                BloodPressureStore.markUploaded(PelberioApplication.getInstance(), bloodPressure);
                            }

                            @Override
                            public void showError(String errorMsg) {

                            }
                        });
            }

        }
    }


    /**
     * Each reading also gets a target_level from the signed-in user's targets. Above target_high
     * gives 5, below target_low gives -5, and anything else gives 0. With high 7.0 and low 4.4, a
     * reading of 8.1 gives 5, 3.9 gives -5, and 4.4 or 7.0 gives 0, because both comparisons are
     * strict.
     */
    private static synchronized void uploadFingertipRecords() {
        final List<FingertipEntity> unsyncedFingertips = FingertipDao.listUnsynced(PelberioApplication.getInstance());
        if (unsyncedFingertips != null) {
            for (final FingertipEntity fe : unsyncedFingertips) {
                CommonParams commonParams = new SignedRequest();
                commonParams.put("type", String.valueOf(fe.getType()));
                commonParams.put("fb_val", String.valueOf(fe.getValue()));
                commonParams.put("create_time", String.valueOf(fe.getCreateTime()));
                if (fe.getValue() > SessionCache.getUserInfo().getTarget_high()) {
                    commonParams.put("target_level", String.valueOf(5));
                } else if (fe.getValue() < SessionCache.getUserInfo().getTarget_low()) {
                    commonParams.put("target_level", String.valueOf(-5));
                } else {
                    commonParams.put("target_level", String.valueOf(0));
                }

                RxHelper.subscribe(ApiClient.getApi().addPureFingertip(commonParams.getParams()),
                        new BaseObserver<AddFingertipModel>() {
                            @Override
                            public void onSuccess(AddFingertipModel fingertipModel) {
                                // The server id from the response is stored on the entity before
                                // it is marked processed, tying the local row to the server
                                // record.
                                fe.setServerId(fingertipModel.getData().getPurefingerblood_id());
                                FingertipDao.markProcessed(PelberioApplication.getInstance(), fe);
                            }
                        });
            }

        }
    }

    /**
     * A non-empty photo path takes a two-step route: upload the file, then add the record with the
     * returned URL. Without a photo the record is added directly. Either way the row is marked
     * processed only after addFoodRecord succeeds, and if the photo upload fails no record request
     * is made.
     */
    private static synchronized void uploadFoodRecords() {
        final List<FoodEntity> unsyncedFoods = FoodDao.listUnsynced(PelberioApplication.getInstance());

        if (unsyncedFoods != null) {
            for (final FoodEntity food : unsyncedFoods) {
                if (food == null) {
                    continue;
                }
                final String photo = food.getPics();
                if (!TextUtils.isEmpty(photo)) {
                    final CommonParams commonParams = new SignedRequest();
                    commonParams.getParams();
                    // The form holds the file under the part name "file" plus each non-empty
                    // signed parameter as a text part; only its parts are passed to uploadSingle.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    final File file = new File(photo);
                    RequestBody countentFile = RequestBody.create(
                            MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file", file.getName(),
                            countentFile);

                    final Map<String, String> params = commonParams.getParams();
                    Set<String> keySet = params.keySet();
                    for (String key : keySet) {
                        String value = params.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            builder.addFormDataPart(key, value);
                        }
                    }

                    MultipartBody result = builder.build();
                    RxHelper.subscribe(ApiClient.getApi().uploadSingle(result.parts()), new BaseObserver<UploadModel>() {
                        @Override
                        public void onSuccess(UploadModel uploadModel) {
                            // The URL stays null when the response carries no data; then "pics" is
                            // left out and the record is sent without a photo.
                            String photoUrl = null;
                            if (uploadModel.getData() != null) {
                                photoUrl = uploadModel.getData().getFile();
                            }

                            // A separate SignedRequest is built for the record, so it is signed on
                            // its own and not with the upload's parameters.
                            CommonParams commonParams = new SignedRequest();
                            commonParams.put("type", String.valueOf(food.getType()));
                            commonParams.put("content", food.getContent());
                            if (!TextUtils.isEmpty(photoUrl)) {
                                commonParams.put("pics", photoUrl);
                            }
                            commonParams.put("diet_time", String.valueOf(food.getTime()));
                            RxHelper.subscribe(ApiClient.getApi().addFoodRecord(commonParams.getParams()),
                                    new BaseObserver<FoodModel>() {
                                        @Override
                                        public void onSuccess(FoodModel foodModel) {
                                            FoodDao.markProcessed(PelberioApplication.getInstance(), food);
                                        }

                                        @Override
                                        public void showError(String errorMsg) {

                                        }
                                    });
                        }

                        @Override
                        public void showError(String errorMsg) {


                        }
                    });

                } else {
                    // The photo-less path sends the same type, content and diet_time fields, just
                    // without pics.
                    CommonParams commonParams = new SignedRequest();
                    commonParams.put("type", String.valueOf(food.getType()));
                    commonParams.put("content", food.getContent());
                    commonParams.put("diet_time", String.valueOf(food.getTime()));
                    RxHelper.subscribe(ApiClient.getApi().addFoodRecord(commonParams.getParams()),
                            new BaseObserver<FoodModel>() {
                                @Override
                                public void onSuccess(FoodModel foodModel) {
                                    FoodDao.markProcessed(PelberioApplication.getInstance(), food);
                                }

                                @Override
                                public void showError(String errorMsg) {

                                }
                            });
                }
            }

        }
    }


    /**
     * Follows the food flow with content, an optional pics URL and report_time, and marks the
     * entry done once addMedicineRecord succeeds.
     */
    private static synchronized void uploadMedicineRecords() {
        final List<MedicineEntity> unsentMedicine = MedicineRecordStore.getUnsent(PelberioApplication.getInstance());

        if (unsentMedicine != null) {
            for (final MedicineEntity medicine : unsentMedicine) {
                if (medicine == null) {
                    continue;
                }
                final String photo = medicine.getPics();
                if (!TextUtils.isEmpty(photo)) {
                    final CommonParams commonParams = new SignedRequest();
                    commonParams.getParams();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    final File file = new File(photo);
                    RequestBody countentFile = RequestBody.create(
                            MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file", file.getName(),
                            countentFile);

                    final Map<String, String> params = commonParams.getParams();
                    Set<String> keySet = params.keySet();
                    for (String key : keySet) {
                        String value = params.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            builder.addFormDataPart(key, value);
                        }
                    }

                    MultipartBody result = builder.build();

                    // The record request is made only from this success callback, so a failed
                    // photo upload leaves the medicine entry unsent and unmarked.
                    RxHelper.subscribe(ApiClient.getApi().uploadSingle(result.parts()), new BaseObserver<UploadModel>() {
                        @Override
                        public void onSuccess(UploadModel uploadModel) {
                            String photoUrl = null;
                            if (uploadModel.getData() != null) {
                                photoUrl = uploadModel.getData().getFile();
                            }

                            CommonParams commonParams = new SignedRequest();
                            commonParams.put("content", medicine.getContent());

                            if (!TextUtils.isEmpty(photoUrl)) {
                                commonParams.put("pics", photoUrl);
                            }
                            commonParams.put("report_time", String.valueOf(medicine.getTime()));


                            RxHelper.subscribe(ApiClient.getApi().addMedicineRecord(commonParams.getParams()),
                                    new BaseObserver<MedicineModel>() {

                                        @Override
                                        public void onSuccess(MedicineModel medicineModel) {

                                            MedicineRecordStore.markDone(PelberioApplication.getInstance(), medicine);

                                        }

                                        @Override
                                        public void showError(String errorMsg) {

                                        }
                                    });
                        }

                        @Override
                        public void showError(String errorMsg) {

                        }
                    });
                } else {
                    CommonParams commonParams = new SignedRequest();
                    commonParams.put("content", medicine.getContent());
                    commonParams.put("report_time", String.valueOf(medicine.getTime()));
                    RxHelper.subscribe(ApiClient.getApi().addMedicineRecord(commonParams.getParams()),
                            new BaseObserver<MedicineModel>() {

                                @Override
                                public void onSuccess(MedicineModel medicineModel) {
                                    MedicineRecordStore.markDone(PelberioApplication.getInstance(), medicine);
                                }

                                @Override
                                public void showError(String errorMsg) {

                                }
                            });
                }
            }

        }
    }


    /**
     * Only reports with a non-empty photo list are sent; reports without photos get no request
     * here. Each non-empty path becomes a file part, the signed parameters are added as text
     * parts, and one multi-file upload runs. Its returned files value is then sent as pics to
     * addMedicalReport, and success marks the report done.
     */
    private static synchronized void uploadReportRecords() {
        final List<ReportEntity> unsentReports = ReportRecordStore.getUnsent(PelberioApplication.getInstance());

        if (unsentReports != null) {
            for (final ReportEntity re : unsentReports) {
                if (re == null) {
                    continue;
                }
                List<String> listPhotos = re.getPicList();
                if (listPhotos != null && listPhotos.size() > 0) {
                    final Map<String, RequestBody> map = new HashMap<>();
                    for (String photo : listPhotos) {
                        if (TextUtils.isEmpty(photo)) {
                            continue;
                        }

                        final File file = new File(photo);
                        RequestBody countentFile = RequestBody.create(
                                MediaType.parse("multipart/form-data"), file);
                        // A part header written as name="KEY" carries the file name (numbered
                        // when repeated), e.g. name="files[]"; filename="a.jpg".
                        AppUtils2.putFilePart(map, file, countentFile);
                    }

                    // Signing parameters go into the same part map after the files, each as a
                    // text/plain body.
                    final Map<String, String> params = new SignedRequest().getParams();
                    Set<String> keySet = params.keySet();
                    for (String key : keySet) {
                        String value = params.get(key);
                        map.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
                    }

                    RxHelper.subscribe(ApiClient.getApi().uploadMulti(map), new BaseObserver<UploadModel>() {
                        @Override
                        public void onSuccess(UploadModel uploadModel) {
                            String photoUrl = null;
                            if (uploadModel.getData() != null) {
                                // The multi-file response exposes getFiles, unlike the single
                                // upload's getFile.
                                photoUrl = uploadModel.getData().getFiles();
                            }
                            CommonParams commonParams = new SignedRequest();
                            // pics is the only field sent with the report record.
                            commonParams.put("pics", photoUrl);

                            RxHelper.subscribe(ApiClient.getApi().addMedicalReport(commonParams.getParams()),
                                    new BaseObserver<ReportModel>() {

                                        @Override
                                        public void onSuccess(ReportModel reportModel) {
                                            ReportRecordStore.markDone(PelberioApplication.getInstance(), re);

                                        }

                                        @Override
                                        public void showError(String errorMsg) {

                                        }
                                    });


                        }

                        @Override
                        public void showError(String errorMsg) {

                        }
                    });
                }
            }

        }
    }


    /**
     * Sends type_name, motion_duration, motion_time and calorie for each non-null entry, and marks
     * it done on success.
     */
    private static synchronized void uploadSportRecords() {
        final List<SportEntity> unsyncedRecords = SportRecordDao.getUnsynced(PelberioApplication.getInstance());
        if (unsyncedRecords != null) {
            for (final SportEntity sport : unsyncedRecords) {
                if (sport == null) {
                    continue;
                }
                CommonParams commonParams = new SignedRequest();
                commonParams.put("type_name", sport.getType());
                commonParams.put("motion_duration", String.valueOf(sport.getDuration()));
                commonParams.put("motion_time", String.valueOf(sport.getTime()));
                commonParams.put("calorie", String.valueOf(sport.getCalorie()));
                RxHelper.subscribe(ApiClient.getApi().addSportRecord(commonParams.getParams()),
                        new BaseObserver<SportModel>() {
                            @Override
                            public void onSuccess(SportModel sportModel) {
                                SportRecordDao.markDone(PelberioApplication.getInstance(), sport);
                            }

                            @Override
                            public void showError(String errorMsg) {

                            }
                        });
            }

        }
    }


    /**
     * Sends val and report_time for each non-null entry to addSugarRecord, and marks it done on
     * success.
     */
    private static synchronized void uploadTangHuaRecords() {
        final List<TangHuaEntity> unsynced = TangHuaDao.getUnsynced(PelberioApplication.getInstance());
        if (unsynced != null) {
            for (final TangHuaEntity te : unsynced) {
                if (te == null) {
                    continue;
                }
                CommonParams commonParams = new SignedRequest();
                commonParams.put("val", String.valueOf(te.getVal()));
                commonParams.put("report_time", String.valueOf(te.getTime()));
                RxHelper.subscribe(ApiClient.getApi().addSugarRecord(commonParams.getParams()),
                        new BaseObserver<SugarModel>() {
                            @Override
                            public void onSuccess(SugarModel sugarModel) {
                                TangHuaDao.markDone(PelberioApplication.getInstance(), te);
                            }

                            @Override
                            public void showError(String errorMsg) {

                            }
                        });
            }

        }
    }
    /**
     * Creates the single-thread scheduler under the class lock on the first call only. The task
     * first runs one minute later and then every two minutes at a fixed rate. Because the runnable
     * only hands work to the thread pool, each scheduled run finishes quickly and the single
     * thread is not held by uploads.
     */
    public static void startPeriodicSync() {
        if (scheduler == null) {
            synchronized (SyncManager.class) {
                if (scheduler == null) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                    scheduler.scheduleAtFixedRate(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Lowers the scheduler thread's priority on each run before
                                    // starting the sync.
                                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                    SyncManager.syncWhenOnline();
                                }
                            },
                            1,
                            2,
                            TimeUnit.MINUTES
                    );
                }
            }
        }
    }


    /**
     * Serializes with serializeNulls, so fields holding null still appear as null keys. If
     * serialization throws, json keeps its initial "[]". The result is sent as the single "data"
     * parameter of a batch request.
     */
    private static synchronized void uploadEntities(final List<PelberioEntity> entities) {
        String json = "[]";
        try {
            GsonBuilder b = new GsonBuilder().serializeNulls();
            Gson gson = b.create();
            json = gson.toJson(entities);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        PelberioLog.printInfo("ActivityLifeManager.uploadData", json);
        if (TextUtils.isEmpty(json))
            return;

        CommonParams commonParams = new SignedRequest();
        commonParams.put("data", json);
        RxHelper.subscribe(ApiClient.getApi().batchAddBloodSugar(commonParams.getParams()), new BaseObserver<UploadBloodSugDataModel>() {
            @Override
            public void onSuccess(UploadBloodSugDataModel baseModel) {
                // The response data is stored as the app's maximum blood sugar id. Marking the
                // entities is then moved onto the pool thread at background priority, off the
                // callback's thread.
                SessionCache.setAppMaxBloodSugarId(baseModel.getData());
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        // Marks exactly the list that was sent, so entities stored after it was
                        // read stay unsynced for the next pass.
                        EntityStore.markEntitiesAsUploaded(PelberioApplication.getInstance(), entities);
                    }
                });
            }

            @Override
            public void showError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns at once when there is no network; otherwise it queues one pool task that uploads
     * blood sugar first, then the other records. The lock here covers only the check and the
     * queueing, while the upload methods each take the class lock again on the pool thread.
     */
    public static synchronized void syncWhenOnline() {
        if (!NetworkUtil.isNetworkConnected(PelberioApplication.getInstance()))
            return;

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                SyncManager.uploadPendingBloodSugar();
                SyncManager.uploadPendingRecords();
            }
        });
    }

}
