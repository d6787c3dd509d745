/*
 * Shows one kind of health record, picked by an int type argument, in a single list, and lets the
 * user delete entries with a long press. On every resume the matching store or DAO is read on a
 * background thread. The rows are bound to the list through that type's adapter, or an empty view
 * is shown when there are none. A confirmed long press deletes the record at that position. A
 * record with a server id above zero is deleted remotely first, and its local row is removed only
 * from the request's success callback. A record without one is removed locally at once. recordType
 * is set once in onCreate and picks both the loader and the remover, so only the adapter field for
 * that type is ever assigned.
 */
package app.chart.record;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.entity.BodyEntity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.MedicineEntity;
import cn.com.pelberio.entity.ReportEntity;
import cn.com.pelberio.entity.TangHuaEntity;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.view.MyListviewNight;

import app.adapter2.BaseListAdapter;
import app.adapter2.BloodPressureAdapter;
import app.adapter2.BodyAdapter;
import app.adapter2.FoodRecordAdapter;
import app.adapter2.MedicineRecordAdapter;
import app.adapter2.RecordDataAdapter;
import app.adapter2.ReportRecordAdapter;
import app.adapter2.SugarRecordAdapter;
import app.data.BloodPressureStore;
import app.data.BodyStore;
import app.data.FoodDao;
import app.data.MedicineRecordStore;
import app.data.ReportRecordStore;
import app.data.SportRecordDao;
import app.data.TangHuaDao;
import app.dialog.CommonDialog;
import app.model.SportEntity;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseFragment;
import app.util.ToastUtil;

import java.util.List;

/**
 * The fragment is its own long-click listener, registered in initView, so the position it receives
 * indexes whichever type adapter is currently attached to listView.
 */
public class RecordListFragment2 extends BaseFragment implements AdapterView.OnItemLongClickListener {


    /** Food Record */
    public static final int TYPE_FOOD = 0;
    /** Medicine Record */
    public static final int TYPE_MEDICINE = 1;
    /** Exercise Record */
    public static final int TYPE_EXERCISE = 2;
    /** Blood Pressure Record */
    public static final int TYPE_BLOOD_PRESSURE = 3;
    /** Report Record */
    public static final int TYPE_REPORT = 4;
    /** Body Record */
    public static final int TYPE_BODY = 5;
    /** TangHua Record */
    public static final int TYPE_TANGHUA = 6;

    /**
     * Bundle key written by newInstance and read back in onCreate. If the key is absent, getInt
     * falls back to 0, which is TYPE_FOOD.
     */
    private static final String ARG_TYPE = "type";

    /**
     * A single list is shared by every record type. The adapter attached to it is the one for
     * recordType, set the first time that type's load returns rows.
     */
    private MyListviewNight listView;

    /**
     * Shown when a load finds nothing or a delete leaves the adapter with zero items. It is hidden
     * again only by initView or by a non-empty load.
     */
    private View emptyView;

    /**
     * Each adapter stays null until its type's first non-empty load. Every remove*At method
     * returns early while its adapter is null.
     */
    private FoodRecordAdapter foodAdapter;
    private MedicineRecordAdapter medicineAdapter;
    private RecordDataAdapter exerciseAdapter;
    private BloodPressureAdapter bloodPressureAdapter;
    private ReportRecordAdapter reportAdapter;
    private BodyAdapter bodyAdapter;
    private SugarRecordAdapter tangHuaAdapter;

    /**
     * Only 0 to 6 match a case. Any other value falls to the default branches, so nothing is
     * loaded and nothing can be deleted.
     */
    private int recordType;


    /**
     * Remove food item
     * @param position Position of item
     */
    @SuppressWarnings("all")
    private void removeFoodAt(final int position) {
        // With no adapter there are no rows to map a position to, so the delete does nothing.
        if (foodAdapter == null) return;
        // The position comes straight from the long press captured in onItemLongClick.
        final FoodEntity entity = foodAdapter.getItem(position);
        if (entity != null) {
            // A server id above zero marks a record the server knows about, so it is deleted
            // remotely before locally. For example, server id 42 sends id "42", while server id 0
            // skips the network entirely.
            if (entity.getServerId() > 0) {
                // The loading indicator is paired with hideLoading in onComplete below.
                showLoading();
                SignedRequest signedRequest = new SignedRequest();
                signedRequest.put("id", String.valueOf(entity.getServerId()));
                // The request carries only the server id. Local deletion happens only inside
                // onSuccess, so the local row and list row stay if onSuccess is never reached.
                RxHelper.subscribe(ApiClient.getApi().deleteFoodRecord(signedRequest.getParams()),
                        new BaseObserver<BaseModel>(){

                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                deleteFood(entity);
                            }

                            @Override
                            public void onComplete() {
                                // The base completion handling runs first, then the indicator from
                                // showLoading is dismissed.
                                super.onComplete();
                                hideLoading();
                            }
                        });
            } else {
                // The record was never sent to the server, so only the local copy is deleted.
                deleteFood(entity);
            }
        }
    }

    /**
     * Remove body item
     * @param position Position of item
     */
    @SuppressWarnings("all")
    private void removeBodyAt(final int position) {
        // Same flow as removeFoodAt, but against the body adapter and the deleteBody endpoint.
        if (bodyAdapter == null) return;
        final BodyEntity entity = bodyAdapter.getItem(position);
        if (entity != null) {
            // A synced body record is deleted remotely by server id, and an unsynced one locally
            // only.
            if (entity.getServerId() > 0) {
                showLoading();
                SignedRequest signedRequest = new SignedRequest();
                signedRequest.put("id", String.valueOf(entity.getServerId()));
                RxHelper.subscribe(ApiClient.getApi().deleteBody(signedRequest.getParams()),
                        new BaseObserver<BaseModel>(){

                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                deleteBody(entity);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                            }
                        });
            } else {
                deleteBody(entity);
            }
        }
    }

    /**
     * Remove Blood Pressure item
     * @param position Position of item
     */
    @SuppressWarnings("all")
    private void removeBloodPressureAt(final int position) {
        // Same flow as removeFoodAt, but for blood pressure records and their delete endpoint.
        if (bloodPressureAdapter == null) return;
        final BloodPressureEntity entity = bloodPressureAdapter.getItem(position);
        if (entity != null) {
            // Positive server id means a remote delete first, with deleteBloodPressure run from
            // onSuccess.
            if (entity.getServerId() > 0) {
                showLoading();
                SignedRequest signedRequest = new SignedRequest();
                signedRequest.put("id", String.valueOf(entity.getServerId()));
                RxHelper.subscribe(ApiClient.getApi().deleteBloodPressure(signedRequest.getParams()),
                        new BaseObserver<BaseModel>(){

                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                deleteBloodPressure(entity);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                            }
                        });
            } else {
                deleteBloodPressure(entity);
            }
        }
    }

    /**
     * Deletes by local id (getId), not by server id. On success it toasts, drops the entity from
     * the adapter and shows the empty view once nothing is left. On failure it only toasts, and
     * the row stays visible. The adapter is non-null here because both callers passed the null
     * check in removeBloodPressureAt.
     */
    private void deleteBloodPressure(BloodPressureEntity entity){
        if (BloodPressureStore.deleteById(getActivity(), entity.getId())) {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_success);
            bloodPressureAdapter.removeItem(entity);
            // For example, deleting the last of one row leaves a count of 0, so the empty view
            // appears over the now-blank list.
            if (bloodPressureAdapter.getCount() <= 0) {
                showEmptyView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_failed);
        }
    }

    /**
     * Local body deletion by local id, with the same toast, adapter update and empty-view rule as
     * deleteBloodPressure. It is reached only through removeBodyAt, so bodyAdapter is set.
     */
    private void deleteBody(BodyEntity entity){
        if (BodyStore.deleteById(getActivity(), entity.getId())) {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_success);
            bodyAdapter.removeItem(entity);
            if (bodyAdapter.getCount() <= 0) {
                showEmptyView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_failed);
        }
    }

    /**
     * Deletes the food row by local id through FoodDao. The adapter row is removed only when the
     * store reports success.
     */
    private void deleteFood(FoodEntity entity){
        if (FoodDao.deleteById(getActivity(), entity.getId())) {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_success);
            foodAdapter.removeItem(entity);
            if (foodAdapter.getCount() <= 0) {
                showEmptyView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_failed);
        }
    }


    /**
     * Medicine counterpart of deleteFood. The local store decides success, and a failure leaves
     * the adapter untouched.
     */
    private void deleteMedicine(MedicineEntity entity){
        if (MedicineRecordStore.deleteById(getActivity(), entity.getId())) {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_success);
            medicineAdapter.removeItem(entity);
            if (medicineAdapter.getCount() <= 0) {
                showEmptyView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_failed);
        }
    }

    /**
     * Report counterpart of deleteFood. Removal from reportAdapter follows a successful local
     * delete only.
     */
    private void deleteReport(ReportEntity entity){
        if (ReportRecordStore.deleteById(getActivity(), entity.getId())) {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_success);
            reportAdapter.removeItem(entity);
            if (reportAdapter.getCount() <= 0) {
                showEmptyView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_failed);
        }
    }


    /**
     * Exercise counterpart of deleteFood, using SportRecordDao and the exercise adapter.
     */
    private void deleteExercise(SportEntity entity){
        if (SportRecordDao.deleteById(getActivity(), entity.getId())) {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_success);
            exerciseAdapter.removeItem(entity);
            if (exerciseAdapter.getCount() <= 0) {
                showEmptyView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_failed);
        }
    }

    /**
     * Counterpart of deleteFood for TangHua records, using TangHuaDao and tangHuaAdapter.
     */
    private void deleteTangHua(TangHuaEntity entity){
        if (TangHuaDao.deleteById(getActivity(), entity.getId())) {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_success);
            tangHuaAdapter.removeItem(entity);
            if (tangHuaAdapter.getCount() <= 0) {
                showEmptyView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getContext(), R.string.record_data_delete_failed);
        }
    }

    /**
     * remove medicine item
     * @param position item position
     */
    @SuppressWarnings("all")
    private void removeMedicineAt(final int position) {
        // Same flow as removeFoodAt, using the medicine adapter and medicine delete endpoint.
        if (medicineAdapter == null) return;
        final MedicineEntity entity = medicineAdapter.getItem(position);
        if (entity != null) {
            // A synced medicine record waits for the server before deleteMedicine runs.
            if (entity.getServerId() > 0) {
                showLoading();
                SignedRequest signedRequest = new SignedRequest();
                signedRequest.put("id", String.valueOf(entity.getServerId()));
                RxHelper.subscribe(ApiClient.getApi().deleteMedicine(signedRequest.getParams()),
                        new BaseObserver<BaseModel>(){

                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                deleteMedicine(entity);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                            }
                        });
            } else {
                deleteMedicine(entity);
            }
        }
    }

    /**
     * remove report item
     * @param position item position
     */
    @SuppressWarnings("all")
    private void removeReportAt(final int position) {
        // Same flow as removeFoodAt, using the report adapter and report delete endpoint.
        if (reportAdapter == null) return;
        final ReportEntity entity = reportAdapter.getItem(position);
        if (entity != null) {
            // A positive server id sends the remote delete. Otherwise deleteReport runs
            // immediately.
            if (entity.getServerId() > 0) {
                showLoading();
                SignedRequest signedRequest = new SignedRequest();
                signedRequest.put("id", String.valueOf(entity.getServerId()));
                RxHelper.subscribe(ApiClient.getApi().deleteReport(signedRequest.getParams()),
                        new BaseObserver<BaseModel>(){

                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                deleteReport(entity);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                            }
                        });
            } else {
                deleteReport(entity);
            }
        }
    }

    /**
     * remove exercise item
     * @param position item position
     */
    private void removeExerciseAt(final int position) {
        // Same flow as removeFoodAt, using the exercise adapter and the sport-record delete
        // endpoint.
        if (exerciseAdapter == null) return;
        final SportEntity entity = exerciseAdapter.getItem(position);
        if (entity != null) {
            // Synced exercise records are removed on the server first, and deleteExercise runs
            // only on success.
            if (entity.getServerId() > 0) {
                showLoading();
                SignedRequest signedRequest = new SignedRequest();
                signedRequest.put("id", String.valueOf(entity.getServerId()));
                RxHelper.subscribe(ApiClient.getApi().deleteSportRecord(signedRequest.getParams()),
                        new BaseObserver<BaseModel>(){

                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                deleteExercise(entity);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                            }
                        });
            } else {
                deleteExercise(entity);
            }
        }
    }

    /**
     * remove tang hua item
     * @param position item position
     */
    private void removeTangHuaAt(final int position) {
        // Same flow as removeFoodAt, using tangHuaAdapter and the sugar-record delete endpoint.
        if (tangHuaAdapter == null) return;
        final TangHuaEntity entity = tangHuaAdapter.getItem(position);
        if (entity != null) {
            // A positive server id routes through the remote delete. Otherwise deleteTangHua runs
            // directly.
            if (entity.getServerId() > 0) {
                showLoading();
                SignedRequest signedRequest = new SignedRequest();
                signedRequest.put("id", String.valueOf(entity.getServerId()));
                RxHelper.subscribe(ApiClient.getApi().deleteSugarRecord(signedRequest.getParams()),
                        new BaseObserver<BaseModel>(){

                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                deleteTangHua(entity);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                            }
                        });
            } else {
                deleteTangHua(entity);
            }
        }
    }

    /**
     * Load blood pressure data
     */
    @SuppressLint("StaticFieldLeak")
    private void loadBloodPressure(){
        // The store read runs in doInBackground off the main thread. onPostExecute then updates
        // the views on the main thread.
        new AsyncTask<Void, Void, List<BloodPressureEntity>>() {

            @Override
            public List<BloodPressureEntity> doInBackground(Void... voids) {
                return BloodPressureStore.getAll(getActivity());
            }

            @Override()
            public void onPostExecute(List<BloodPressureEntity> bloodPressureEntities) {
                super.onPostExecute(bloodPressureEntities);
                // A null or empty result shows the empty view and clears any adapter already set.
                if (bloodPressureEntities != null && bloodPressureEntities.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // The adapter is created and attached once. Later loads reuse it through
                    // setItems, so the list keeps the same adapter object across resumes.
                    if (bloodPressureAdapter == null) {
                        bloodPressureAdapter = new BloodPressureAdapter(getActivity(), bloodPressureEntities);
                        listView.setAdapter(bloodPressureAdapter);
                    } else {
                        bloodPressureAdapter.setItems(bloodPressureEntities);
                    }
                } else {
                    // Empties rows left from an earlier load before showing the empty view, so
                    // stale entries do not remain after every record is gone.
                    clearList(bloodPressureAdapter);
                    showEmptyView();
                }
            }
        }.execute();
    }

    /**
     * Same load pattern as loadBloodPressure, reading all body records from BodyStore.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadBody(){
        new AsyncTask<Void, Void, List<BodyEntity>>() {

            @Override
            public List<BodyEntity> doInBackground(Void... voids) {
                return BodyStore.getAll(getActivity());
            }

            @Override()
            public void onPostExecute(List<BodyEntity> bodyEntities) {
                super.onPostExecute(bodyEntities);
                // A null or empty result clears any existing rows and shows the empty view. A
                // non-empty result hides the empty view and fills bodyAdapter.
                if (bodyEntities != null && bodyEntities.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (bodyAdapter == null) {
                        bodyAdapter = new BodyAdapter(getActivity(), bodyEntities);
                        listView.setAdapter(bodyAdapter);
                    } else {
                        bodyAdapter.setItems(bodyEntities);
                    }
                } else {
                    clearList(bodyAdapter);
                    showEmptyView();
                }
            }
        }.execute();
    }

    /**
     * Load record data of the current type
     */
    private void loadCurrentType() {
        // Called from onResume, so every return to this fragment rereads the store and picks up
        // records added elsewhere. For example, recordType 3 runs loadBloodPressure, and an
        // unknown value loads nothing, leaving the empty view hidden.
        switch (recordType) {
            case TYPE_FOOD:
                loadFood();
                break;
            case TYPE_MEDICINE:
                loadMedicine();
                break;
            case TYPE_EXERCISE:
                loadExercise();
                break;
            case TYPE_BLOOD_PRESSURE:
                loadBloodPressure();
                break;
            case TYPE_REPORT:
                loadReport();
                break;
            case TYPE_BODY:
                loadBody();
                break;
            case TYPE_TANGHUA:
                loadTangHua();
                break;
            default:
                break;
        }
    }

    /**
     * Load food data
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFood() {
        // Same load pattern as loadBloodPressure. The food DAO's read method is listAll rather
        // than getAll.
        new AsyncTask<Void, Void, List<FoodEntity>>() {

            @Override
            public List<FoodEntity> doInBackground(Void... voids) {
                return FoodDao.listAll(getActivity());
            }

            @Override()
            public void onPostExecute(List<FoodEntity> foodEntities) {
                super.onPostExecute(foodEntities);
                // Non-empty results hide the empty view and either create foodAdapter or replace
                // its items.
                if (foodEntities != null && foodEntities.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (foodAdapter == null) {
                        foodAdapter = new FoodRecordAdapter(getActivity(), foodEntities);
                        listView.setAdapter(foodAdapter);
                    } else {
                        foodAdapter.setItems(foodEntities);
                    }
                } else {
                    // Food rows from a previous load are cleared here before the empty view is
                    // shown.
                    clearList(foodAdapter);
                    showEmptyView();
                }
            }
        }.execute();
    }

    /**
     * Load Medicine data
     */
    @SuppressLint("StaticFieldLeak")
    private void loadMedicine() {
        // Same load pattern as loadBloodPressure, reading from MedicineRecordStore.
        new AsyncTask<Void, Void, List<MedicineEntity>>() {

            @Override
            public List<MedicineEntity> doInBackground(Void... voids) {
                return MedicineRecordStore.getAll(getActivity());
            }

            @Override()
            public void onPostExecute(List<MedicineEntity> medicineEntities) {
                super.onPostExecute(medicineEntities);
                // The first non-empty medicine load creates and attaches medicineAdapter, and
                // later loads call setItems on it.
                if (medicineEntities != null && medicineEntities.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (medicineAdapter == null) {
                        medicineAdapter = new MedicineRecordAdapter(getActivity(), medicineEntities);
                        listView.setAdapter(medicineAdapter);
                    } else {
                        medicineAdapter.setItems(medicineEntities);
                    }
                } else {
                    clearList(medicineAdapter);
                    showEmptyView();
                }
            }
        }.execute();
    }

    /**
     * Load Report data
     */
    @SuppressLint("StaticFieldLeak")
    private void loadReport() {
        // Same load pattern as loadBloodPressure, reading all reports from ReportRecordStore.
        new AsyncTask<Void, Void, List<ReportEntity>>() {

            @Override
            public List<ReportEntity> doInBackground(Void... voids) {
                return ReportRecordStore.getAll(getActivity());
            }

            @Override()
            public void onPostExecute(List<ReportEntity> reportEntities) {
                super.onPostExecute(reportEntities);
                // The report adapter is created once and refreshed on later loads. An empty result
                // clears it and shows the empty view.
                if (reportEntities != null && reportEntities.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (reportAdapter == null) {
                        reportAdapter = new ReportRecordAdapter(getActivity(), reportEntities);
                        listView.setAdapter(reportAdapter);
                    } else {
                        reportAdapter.setItems(reportEntities);
                    }
                } else {
                    clearList(reportAdapter);
                    showEmptyView();
                }
            }
        }.execute();
    }

    /**
     * Load Exercise data
     */
    @SuppressLint("StaticFieldLeak")
    private void loadExercise() {
        // Same load pattern as loadBloodPressure. Exercise rows are SportEntity objects shown
        // through RecordDataAdapter.
        new AsyncTask<Void, Void, List<SportEntity>>() {

            @Override
            public List<SportEntity> doInBackground(Void... voids) {
                return SportRecordDao.getAll(getActivity());
            }

            @Override()
            public void onPostExecute(List<SportEntity> records) {
                super.onPostExecute(records);
                // When records exist the empty view is hidden. Otherwise existing exercise rows
                // are cleared and the empty view is shown.
                if (records != null && records.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (exerciseAdapter == null) {
                        exerciseAdapter = new RecordDataAdapter(getActivity(), records);
                        listView.setAdapter(exerciseAdapter);
                    } else {
                        exerciseAdapter.setItems(records);
                    }
                } else {
                    clearList(exerciseAdapter);
                    showEmptyView();
                }
            }
        }.execute();
    }

    /**
     * Load TangHua data
     */
    @SuppressLint("StaticFieldLeak")
    private void loadTangHua() {
        // Same load pattern as loadBloodPressure. TangHua rows come from TangHuaDao and are shown
        // through SugarRecordAdapter.
        new AsyncTask<Void, Void, List<TangHuaEntity>>() {

            @Override
            public List<TangHuaEntity> doInBackground(Void... voids) {
                return TangHuaDao.getAll(getActivity());
            }

            @Override()
            public void onPostExecute(List<TangHuaEntity> records) {
                super.onPostExecute(records);
                // The first non-empty load attaches tangHuaAdapter, and later loads replace its
                // items.
                if (records != null && records.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (tangHuaAdapter == null) {
                        tangHuaAdapter = new SugarRecordAdapter(getActivity(), records);
                        listView.setAdapter(tangHuaAdapter);
                    } else {
                        tangHuaAdapter.setItems(records);
                    }
                } else {
                    clearList(tangHuaAdapter);
                    showEmptyView();
                }
            }
        }.execute();
    }

    /**
     * The type goes into the fragment arguments rather than a field, so it is still there when the
     * framework recreates the fragment and onCreate reads it back. For example,
     * newInstance(TYPE_REPORT) yields a report list.
     */
    public static RecordListFragment2 newInstance(int type) {
        RecordListFragment2 fragment = new RecordListFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties a list that is already set; BaseListAdapter.setItems ignores an empty list.
     */
    private void clearList(BaseListAdapter<?> adapter) {
        // A null adapter means this type never showed rows, so there is nothing to clear.
        // Otherwise the list returned by getItems is emptied in place, and notifyDataSetChanged
        // makes the list redraw with no rows.
        if (adapter != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This only makes the empty view visible. It is hidden by initView and by a non-empty load.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(View view) {
        // The list and empty view are looked up in the view passed in, which must contain the
        // list_view and empty_view_layout ids.
        listView = (MyListviewNight)view.findViewById(R.id.list_view);
        listView.setOnItemLongClickListener(this);

        emptyView = view.findViewById(R.id.empty_view_layout);
        // Starting hidden means the empty view appears only after a load or delete finds no
        // records.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the superclass call.
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built without newInstance. recordType then keeps
        // its default 0, so food records are shown.
        Bundle args = getArguments();
        if (args != null) {
            recordType = args.getInt(ARG_TYPE, 0);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Nothing is deleted on the long press itself. The remove runs only from the dialog's
        // onConfirm, using the position captured when the press happened.
        CommonDialog commonDialog = new CommonDialog(getActivity(), new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                // Same type-to-method mapping as loadCurrentType, so the remover always matches
                // the adapter that was filled for this type.
                switch (recordType) {
                    case TYPE_FOOD:
                        removeFoodAt(position);
                        break;
                    case TYPE_MEDICINE:
                        removeMedicineAt(position);
                        break;
                    case TYPE_EXERCISE:
                        removeExerciseAt(position);
                        break;
                    case TYPE_BLOOD_PRESSURE:
                        removeBloodPressureAt(position);
                        break;
                    case TYPE_REPORT:
                        removeReportAt(position);
                        break;
                    case TYPE_BODY:
                        removeBodyAt(position);
                        break;
                    case TYPE_TANGHUA:
                        removeTangHuaAt(position);
                        break;
                    default:
                        break;
                }

            }

            // Cancelling leaves the record and the list unchanged.
            @Override
            public void cancel() {

            }
        });
        commonDialog.setContent(getString(R.string.record_data_delete_tip));
        commonDialog.show();
        // Returning true marks the long press as consumed, so the list does not also deliver it as
        // an ordinary item click.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, rather than once at creation, refreshes the list every time the fragment
        // comes back into view.
        loadCurrentType();
    }



    @Override
    public int getLayoutId() {
        // The layout supplied here must contain the list and empty-view ids that initView looks
        // up.
        return R.layout.layout_listview;
    }
}
