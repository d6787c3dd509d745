/*
 * Lists locally stored body records using the same flow as the blood pressure list.
 * BaseListActivity loads them through fetchEntities and shows them via onEntitiesLoaded. A
 * confirmed long press deletes a record, on the server first when it has a server id. The bottom
 * button opens the manual body entry screen.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.BodyEntity;
import cn.com.pelberio.model.BaseModel;

import app.adapter2.BodyAdapter;
import app.base.activity.BaseListActivity;
import app.data.BodyStore;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.AppUtils2;
import app.util.ToastUtil;

import java.util.List;

/**
 * 身体数据
 */
public class RecordBodyActivity extends BaseListActivity<BodyEntity> {
    /**
     * Null until onEntitiesLoaded first receives records.
     */
    private BodyAdapter adapter ;

    /**
     * A null item from the adapter is ignored.
     */
    private void deleteRecord(final BodyEntity entity) {
        if (entity == null)
            return;

        // Server-backed records leave local storage only after the delete request reports success;
        // otherwise both copies stay.
        if (entity.getServerId() > 0) {
            showLoading();
            SignedRequest request = new SignedRequest();
            request.put("id", String.valueOf(entity.getServerId()));
            RxHelper.subscribe(ApiClient.getApi().deleteBody(request.getParams()), new BaseObserver<BaseModel>() {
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
        } else {
            deleteLocalRecord(entity);
        }
    }

    /**
     * Local removal uses the entity's local id, not its server id. A store failure shows a toast
     * and leaves the list as it was.
     */
    private void deleteLocalRecord(BodyEntity entity){
        boolean success = BodyStore.deleteById(getApplicationContext(), entity.getId());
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
        setTitle(getString(R.string.record_data_body_title));
        TextView tvBtn = findViewById(R.id.btn_text);
        tvBtn.setText(getString(R.string.record_data_body_btn));

        // Returning true consumes the long press, and the dialog decides whether anything is
        // deleted.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                CommonDialog dialog = new CommonDialog(RecordBodyActivity.this, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        if (adapter == null)
                            return;
                        // Reads the item at the captured position when the user confirms, not when
                        // the row was pressed.
                        BodyEntity current = adapter.getItem(i) ;
                        deleteRecord(current);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setContent(RecordBodyActivity.this.getString(R.string.record_data_delete_tip));
                dialog.show();
                return true;
            }
        });
    }

    /**
     * Reuses the adapter after the first load. With no records only the empty view changes, and
     * the adapter keeps its previous items.
     */
    @Override
    public void onEntitiesLoaded(List<BodyEntity> entities) {
        if (entities == null || entities.size() <= 0) {
            showEmpty();
        } else {
            showList();
            if (adapter == null) {
                adapter = new BodyAdapter(this,entities);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(entities);
            }
        }
    }

    @Override
    public List<BodyEntity> fetchEntities() {
        // Returns whatever the body store currently holds.
        return BodyStore.getAll(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn_layout) {
            // 跳转手动录入身体数据界面
            AppUtils2.startActivityClass(this,AddBodyActivity.class);
        }
    }
}
