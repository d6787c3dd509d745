/*
 * Shows the food records of one category, reloads them on a background task each time the fragment
 * resumes, and lets the user open or delete a record. newInstance stores the category in the
 * arguments, onCreate reads it into type, and loadRecords uses type to pick the FoodDao query. The
 * result either fills the one shared adapter or shows the empty view. A confirmed long press goes
 * through deleteRecord, which for synced records waits for the server delete before
 * deleteLocalRecord removes the row, updates the adapter and sets the empty view from the
 * remaining count.
 */
package app.chart.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.DataAnalyzeMessageActivity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.view.MyListviewNight;

import com.google.gson.Gson;

import app.adapter2.FoodRecordAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.CommonParams;
import app.data.FoodDao;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.AppUtils2;
import app.util.LatelyWorkManager;
import app.util.ToastUtil;

import java.util.List;

/**
 * 饮食记录列表
 */
public class RecordListFragment extends BaseFragment {

    /**
     * Arguments key: newInstance writes the category under it and onCreate reads it back.
     */
    private static final String TYPE_KEY = "type";

    /**
     * Category values for newInstance. loadRecords maps each of the five to one FoodDao query, and
     * TYPE_TENTH lists every record.
     */
    public static final int TYPE_FIRST = 0;

    public static final int TYPE_SECOND = 1;

    public static final int TYPE_THIRD = 2;

    public static final int TYPE_FOURTH = 3;

    public static final int TYPE_TENTH = 10;

    private MyListviewNight listView;

    private View emptyView;

    /**
     * 适配器
     */
    private FoodRecordAdapter adapter;

    /**
     * 类型
     */
    private int type;

    /**
     * 初始化视图
     */
    @Override
    public void initView(View view) {
        this.listView = view.findViewById(R.id.list_view);
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up only after the user confirms. adapter stays null until the
                // first non-empty load, and in that case confirming returns without deleting
                // anything.
                CommonDialog commonDialog = new CommonDialog(getActivity(), new CommonDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        if(null == adapter ){
                            return;
                        }
                        final FoodEntity entity = adapter.getItem(position);
                        // 删除记录
                        deleteRecord(entity);
                    }
                    @Override
                    public void cancel() {
                    }
                });
                commonDialog.setContent(getString(R.string.record_data_delete_tip));
                commonDialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The period id is passed on separately, and the whole entity goes along with it.
                final FoodEntity entity = adapter.getItem(position);
                openDataAnalyze(entity.getPeriodId(), entity);
            }
        });
        this.emptyView = view.findViewById(R.id.empty_view_layout);
        // Stays hidden until the first load decides whether there is anything to show.
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            // With no arguments at all, type keeps the field default 0 (TYPE_FIRST). With a bundle
            // that lacks the key, it becomes TYPE_SECOND.
            this.type = bundle.getInt(TYPE_KEY, TYPE_SECOND);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 加载记录
        this.loadRecords();
    }

    /**
     * 显示空视图
     */
    private void showEmptyView(){
        if(null != emptyView)
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空视图
     */
    private void hideEmptyView(){
        if(null != emptyView)
            emptyView.setVisibility(View.GONE);
    }

    /**
     * 加载记录
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRecords(){
        // The database query runs in doInBackground. Views and the adapter are touched only in
        // onPostExecute on the main thread.
        new AsyncTask<Void, Void, List<FoodEntity>>() {
            @Override
            public List<FoodEntity> doInBackground(Void... voids) {
                List<FoodEntity> entities = null;
                // A type outside the five constants matches no case and returns null, which
                // onPostExecute handles like an empty list.
                switch (type){
                    case TYPE_FIRST:
                        entities = FoodDao.listTypeZero(getActivity());
                        break;
                    case TYPE_SECOND:
                        entities = FoodDao.listTypeOne(getActivity());
                        break;
                    case TYPE_THIRD:
                        entities = FoodDao.listTypeTwo(getActivity());
                        break;
                    case TYPE_FOURTH:
                        entities = FoodDao.listTypeThree(getActivity());
                        break;
                    case TYPE_TENTH:
                        entities = FoodDao.listAll(getActivity());
                        break;
                }
                return entities;
            }
            @Override
            public void onPostExecute(List<FoodEntity> foodEntityList) {
                super.onPostExecute(foodEntityList);
                if(null != foodEntityList && foodEntityList.size() > 0){
                    hideEmptyView();
                    // The adapter is created once and attached to the list. Later loads pass it
                    // the new list through setItems instead of replacing it.
                    if(null == adapter){
                        adapter = new FoodRecordAdapter(getActivity(), foodEntityList);
                        listView.setAdapter(adapter);
                    }else{
                        adapter.setItems(foodEntityList);
                    }
                }else{
                    showEmptyView();
                    // On an empty result the old items are cleared in place, so rows from an
                    // earlier load stop showing.
                    if(null != adapter){
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
    }

    /**
     * @param type 类型
     * @return 带参实例
     */
    public static RecordListFragment newInstance(int type){
        // The type is kept in the arguments bundle so it is still there when the system recreates
        // the fragment and onCreate runs again.
        RecordListFragment fragment = new RecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 删除饮食记录
     * @param entity 实体
     */
    private void deleteRecord(final FoodEntity entity){
        // A null entity is ignored, so neither the server nor the database is touched.
        if(null == entity) return;
        // 如果本地数据的服务器id大于0，则需要调用服务端接口删除
        if(entity.getServerId() > 0){
            // A server id above zero marks a record known to the server. The remote delete comes
            // first, and the local row is removed only from onSuccess.
            showLoading();
            CommonParams mParams = new SignedRequest();
            mParams.put("id", String.valueOf(entity.getServerId()));
            RxHelper.subscribe(ApiClient.getApi().deleteFoodRecord(mParams.getParams()), new BaseObserver<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    deleteLocalRecord(entity);
                }
                @Override
                public void onComplete() {
                    super.onComplete();
                    // Closes the loading indicator opened above once the request stream completes.
                    hideLoading();
                }
            });
        }else{
            // A server id of zero or below means the record exists only locally, so it is removed
            // from the database directly.
            deleteLocalRecord(entity);
        }
    }

    /**
     * 删除本地记录
     * @param entity 饮食实体
     */
    private void deleteLocalRecord(final FoodEntity entity){
        boolean result = FoodDao.deleteById(getActivity(), entity.getId());
        // checkLatelyWork runs after the delete attempt whether or not the row was removed.
        LatelyWorkManager.getInstance().checkLatelyWork(getActivity());
        if(result){
            ToastUtil.showToast(PelberioApplication.getInstance(), R.string.record_data_delete_success);
            // On success the list drops the item and the empty view follows the remaining count.
            // For example, deleting the only record leaves a count of 0 and shows the empty view.
            adapter.removeItem(entity);
            if(adapter.getCount() <= 0){
                showEmptyView();
            }else{
                hideEmptyView();
            }
        }else{
            ToastUtil.showToast(PelberioApplication.getInstance(), R.string.record_data_delete_failed);
        }
    }

    /**
     * 打开记录详情
     */
    private void openDataAnalyze(int periodId, FoodEntity foodEntity){
        Intent intent = new Intent(getContext(), DataAnalyzeMessageActivity.class);
        try {
            intent.putExtra("periodId", periodId);
            intent.putExtra("data", new Gson().toJson(foodEntity));
            // The analysis screen receives three extras: the period id, the record as Gson JSON,
            // and a fixed type value of 5.
            intent.putExtra("type", 5);
        }catch (Exception e){
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(getContext(), intent);
    }

}
