/*
 * Lists the stored sugar records kept by TangHuaDao. A long press deletes a record after the user
 * confirms, and the bottom button opens AddSugarActivity. fetchEntities reads all records, and
 * onEntitiesLoaded shows them through one adapter that is built on the first non-empty load and
 * refilled after that. A confirmed delete enters deleteSugarRecord, which first calls
 * deleteSugarRecord on the server for records with a positive server id. deleteSugarLocal then
 * removes the stored row and updates the list.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.TangHuaEntity;
import cn.com.pelberio.model.BaseModel;

import app.base.activity.BaseListActivity;
import app.adapter2.SugarRecordAdapter;
import app.ui.base.CommonParams;
import app.data.TangHuaDao;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.AppUtils2;
import app.util.ToastUtil;

import java.util.List;

public class RecordSugarActivity extends BaseListActivity<TangHuaEntity> {

    /**
     * Unset until a non-empty list arrives; the confirm callback stops early while it is null.
     */
    private SugarRecordAdapter adapter;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        setTitle(getString(R.string.record_data_sugar_title));
        TextView btnText = (TextView) findViewById(R.id.btn_text);
        btnText.setText(getString(R.string.record_data_sugar_btn));

        // The dialog keeps the pressed position and resolves it to an entity only when the user
        // confirms. The true return marks the long press as consumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CommonDialog commonDialog = new CommonDialog(RecordSugarActivity.this, new CommonDialog.Callback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm() {
                        if (adapter == null) {
                            return;
                        }

                        TangHuaEntity entity = adapter.getItem(position);
                        deleteSugarRecord(entity);
                    }
                });

                commonDialog.setContent(getString(R.string.record_data_delete_tip));
                commonDialog.show();
                return true;
            }
        });
    }

    @Override
    public void onEntitiesLoaded(List<TangHuaEntity> tangHuaEntities) {
        // A null or empty result shows the empty state and keeps any adapter already set.
        if (tangHuaEntities != null && tangHuaEntities.size() > 0) {
            showList();
            // The first non-empty load constructs the adapter and attaches it; later loads call
            // setItems.
            if (adapter == null) {
                adapter = new SugarRecordAdapter(this, tangHuaEntities);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(tangHuaEntities);
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public List<TangHuaEntity> fetchEntities() {
        return TangHuaDao.getAll(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btn_layout:
                AppUtils2.startActivityClass(this, AddSugarActivity.class);
                break;
        }
    }

    /**
     * Shares the common record layout, which must contain the btn_text and btn_layout views used
     * here.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_base;
    }

    private void deleteSugarRecord(final TangHuaEntity entity) {
        if (entity == null) {
            return;
        }

        // A server id above zero triggers a signed server delete, and the local row goes only in
        // onSuccess. Other records are removed locally without a request.
        if (entity.getServerId() > 0) {
            showLoading();

            CommonParams params = new SignedRequest();
            params.put("id", String.valueOf(entity.getServerId()));

            RxHelper.subscribe(ApiClient.getApi().deleteSugarRecord(params.getParams()), new BaseObserver<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    deleteSugarLocal(entity);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Hides the loading view shown before the request.
                    hideLoading();
                }
            });
        } else {
            deleteSugarLocal(entity);
        }
    }

    private void deleteSugarLocal(TangHuaEntity entity) {
        // Deletes by the local id; a false result shows the failure toast and keeps the row in the
        // list.
        boolean ok = TangHuaDao.deleteById(getApplicationContext(), entity.getId());
        if (ok) {
            ToastUtil.showToast(PelberioApplication.getAppContext(), R.string.record_data_delete_success);
            adapter.removeItem(entity);
            // No reload follows, so deleting the final row must switch the screen to its empty
            // state here.
            if (adapter.getCount() <= 0) {
                showEmpty();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getAppContext(), R.string.record_data_delete_failed);
        }
    }
}
