/*
 * Lists locally stored blood pressure records through BaseListActivity, which calls fetchEntities
 * and passes the result to onEntitiesLoaded. A long press asks for confirmation. Records with a
 * positive server id are deleted on the server first, and only then from local storage and the
 * adapter. The bottom button opens the manual entry screen.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.model.BaseModel;

import app.adapter2.BloodPressureAdapter;
import app.base.activity.BaseListActivity;
import app.data.BloodPressureStore;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.AppUtils2;
import app.util.ToastUtil;

import java.util.List;

/**
 * 血压数据
 */
public class RecordBloodPressureActivity extends BaseListActivity<BloodPressureEntity> {
    /**
     * Stays null until the first non-empty load, so delete paths must check it.
     */
    private BloodPressureAdapter adapter ;


    /**
     * A positive server id means the record also exists remotely. The local copy is removed only
     * in onSuccess, so a failed request leaves the record in both the store and the list.
     */
    private void deleteRecord(final BloodPressureEntity entity) {
        if (entity == null)
            return;
        // 在线数据
        if (entity.getServerId() > 0) {
            showLoading();
            SignedRequest request = new SignedRequest();
            request.put("id", String.valueOf(entity.getServerId()));
            RxHelper.subscribe(ApiClient.getApi().deleteBloodPressure(request.getParams()), new BaseObserver<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    deleteLocalRecord(entity);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                }
            });
        } else { // 本地数据
            deleteLocalRecord(entity);
        }
    }


    /**
     * Deletes by local id, then removes the same entity from the adapter. When that was the last
     * item, the empty view replaces the list.
     */
    private void deleteLocalRecord(BloodPressureEntity entity){
        boolean success = BloodPressureStore.deleteById(getApplicationContext(), entity.getId());
        if (success) {
            ToastUtil.showToast(PelberioApplication.getInstance(), R.string.record_data_delete_success);
            adapter.removeItem(entity);
            if (adapter.getCount() <= 0){
                showEmpty(); ;
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getInstance(), R.string.record_data_delete_failed);
        }
    }


    @Override
    public void initContent(@Nullable Bundle bundle) {
        super.initContent(bundle);
        setTitle(getString(R.string.record_data_blood_pressure_title));
        TextView tvBtn = findViewById(R.id.btn_text);
        tvBtn.setText(getString(R.string.record_data_blood_pressure_btn));


        // The row position i is captured now and read again on confirm, so it refers to whatever
        // item sits there at that moment.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                CommonDialog dialog = new CommonDialog(RecordBloodPressureActivity.this, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // If nothing non-empty has loaded yet there is no adapter to read the item
                        // from.
                        if (adapter == null)
                            return;
                        BloodPressureEntity current = adapter.getItem(i) ;
                        deleteRecord(current);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setContent(RecordBloodPressureActivity.this.getString(R.string.record_data_delete_tip));
                dialog.show();
                return true;
            }
        });
    }

    /**
     * The first non-empty load creates the adapter, and later loads replace its items. An empty
     * load shows the empty view but keeps the old adapter.
     */
    @Override
    public void onEntitiesLoaded(List<BloodPressureEntity> entities) {
        if (entities == null || entities.size() <= 0) {
            showEmpty();
        } else {
            showList();
            if (adapter == null) {
                adapter = new BloodPressureAdapter(this,entities);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(entities);
            }
        }
    }

    @Override
    public List<BloodPressureEntity> fetchEntities() {
        return BloodPressureStore.getAll(this);
    }

    @Override
    public void onClick(View view) {
        // Only the bottom button layout reacts; other clicks routed here are ignored.
        if(view.getId()==R.id.btn_layout) {
            // 跳转手动录入血压界面
            AppUtils2.startActivityClass(this,AddBloodPressureActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_base;
    }
}
