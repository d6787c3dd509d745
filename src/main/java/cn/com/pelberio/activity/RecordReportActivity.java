/*
 * Lists the saved report records. A long press deletes a record after the user confirms, and the
 * bottom button opens AddReportActivity. fetchEntities pulls every record from ReportRecordStore,
 * and onEntitiesLoaded shows them through one adapter that is created on the first non-empty load
 * and refilled afterwards. A confirmed delete enters deleteReportRecord, which calls deleteReport
 * on the server when the record has a positive server id. deleteReportLocal runs only after that
 * call succeeds, or at once for records with no such id.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.ReportEntity;
import cn.com.pelberio.model.BaseModel;

import app.base.activity.BaseListActivity;
import app.adapter2.ReportRecordAdapter;
import app.ui.base.CommonParams;
import app.data.ReportRecordStore;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.AppUtils2;
import app.util.ToastUtil;

import java.util.List;

public class RecordReportActivity extends BaseListActivity<ReportEntity> {

    /**
     * Null until the first non-empty load; the confirm callback returns early while it is null.
     */
    private ReportRecordAdapter adapter;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        setTitle(getString(R.string.record_data_report_title));
        TextView btnText = (TextView) findViewById(R.id.btn_text);
        btnText.setText(getString(R.string.record_data_report_btn));

        // The dialog's confirm callback looks up the entity at the captured position only when it
        // runs. The true return marks the long press as consumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CommonDialog commonDialog = new CommonDialog(RecordReportActivity.this, new CommonDialog.Callback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm() {
                        if (adapter == null) {
                            return;
                        }

                        ReportEntity entity = adapter.getItem(position);
                        deleteReportRecord(entity);
                    }
                });

                commonDialog.setContent(getString(R.string.record_data_delete_tip));
                commonDialog.show();
                return true;
            }
        });
    }

    @Override
    public void onEntitiesLoaded(List<ReportEntity> reportEntities) {
        // A null or empty result shows the empty view and keeps any adapter already attached.
        if (reportEntities != null && reportEntities.size() > 0) {
            showList();
            // The adapter is made once and set on the list; later results go through setItems.
            if (adapter == null) {
                adapter = new ReportRecordAdapter(this, reportEntities);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(reportEntities);
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public List<ReportEntity> fetchEntities() {
        return ReportRecordStore.getAll(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btn_layout:
                AppUtils2.startActivityClass(this, AddReportActivity.class);
                break;
        }
    }

    /**
     * Uses the shared record layout; the ids used here, btn_text and btn_layout, are looked up in
     * it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_base;
    }

    private void deleteReportRecord(final ReportEntity entity) {
        if (entity == null) {
            return;
        }

        // A server id above zero sends a signed delete request first, and the local row is removed
        // only from onSuccess. Any other id deletes locally straight away.
        if (entity.getServerId() > 0) {
            showLoading();

            CommonParams params = new SignedRequest();
            params.put("id", String.valueOf(entity.getServerId()));

            RxHelper.subscribe(ApiClient.getApi().deleteReport(params.getParams()), new BaseObserver<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    deleteReportLocal(entity);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Hides the loading view shown before the request started.
                    hideLoading();
                }
            });
        } else {
            deleteReportLocal(entity);
        }
    }

    private void deleteReportLocal(ReportEntity entity) {
        // The local id picks the row; on false the failure toast shows and the list is left
        // unchanged.
        boolean ok = ReportRecordStore.deleteById(getApplicationContext(), entity.getId());
        if (ok) {
            ToastUtil.showToast(PelberioApplication.getAppContext(), R.string.record_data_delete_success);
            adapter.removeItem(entity);
            // Because nothing reloads the list here, removing the last item switches to the empty
            // state directly.
            if (adapter.getCount() <= 0) {
                showEmpty();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getAppContext(), R.string.record_data_delete_failed);
        }
    }
}
