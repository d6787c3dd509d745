/*
 * Lists the stored sport records. A tap opens an analysis screen for a record, a long press
 * deletes it after the user confirms, and the bottom button opens AddSportActivity. SportRecordDao
 * supplies the records through fetchEntities, and onEntitiesLoaded binds them to one adapter that
 * is created once and refilled on later loads. A delete goes to the server first when the record
 * has a positive server id, and then to deleteSportLocal. deleteSportLocal also asks
 * LatelyWorkManager to re-check its state before updating the list.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import com.google.gson.Gson;

import app.base.activity.BaseListActivity;
import app.adapter2.RecordDataAdapter;
import app.ui.base.CommonParams;
import app.data.SportRecordDao;
import app.dialog.CommonDialog;
import app.model.SportEntity;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.AppUtils2;
import app.util.LatelyWorkManager;
import app.util.ToastUtil;

import java.util.List;

public class RecordSportActivity extends BaseListActivity<SportEntity> {

    /**
     * Null until a non-empty list has been loaded; the tap, long-press and delete paths all read
     * it.
     */
    private RecordDataAdapter adapter;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        setTitle(getString(R.string.record_data_sport_title));
        TextView btnText = (TextView) findViewById(R.id.btn_text);
        btnText.setText(getString(R.string.record_data_sport_btn));

        // The tapped position is kept and resolved to an entity only on confirm. Returning true
        // marks the long press as consumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CommonDialog commonDialog = new CommonDialog(RecordSportActivity.this, new CommonDialog.Callback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm() {
                        if (adapter == null) {
                            return;
                        }

                        SportEntity entity = adapter.getItem(position);
                        deleteSportRecord(entity);
                    }
                });

                commonDialog.setContent(getString(R.string.record_data_delete_tip));
                commonDialog.show();
                return true;
            }
        });

        // A plain tap passes the record and its period id to openSportAnalyzer.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SportEntity entity = adapter.getItem(position);
                openSportAnalyzer(entity.getPeriodId(), entity);
            }
        });
    }

    @Override
    public void onEntitiesLoaded(List<SportEntity> sportEntities) {
        // A null or empty result shows the empty view and leaves the current adapter as it was.
        if (sportEntities != null && sportEntities.size() > 0) {
            showList();
            // The first non-empty load creates and attaches the adapter; later loads replace its
            // items.
            if (adapter == null) {
                adapter = new RecordDataAdapter(this, sportEntities);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(sportEntities);
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public List<SportEntity> fetchEntities() {
        return SportRecordDao.getAll(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btn_layout:
                AppUtils2.startActivityClass(this, AddSportActivity.class);
                break;
        }
    }

    private void deleteSportRecord(final SportEntity entity) {
        if (entity == null) {
            return;
        }

        // Records with a server id above zero are deleted remotely first, and the local delete
        // waits for onSuccess. Other records are deleted locally at once.
        if (entity.getServerId() > 0) {
            showLoading();

            CommonParams params = new SignedRequest();
            params.put("id", String.valueOf(entity.getServerId()));

            RxHelper.subscribe(ApiClient.getApi().deleteSportRecord(params.getParams()), new BaseObserver<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    deleteSportLocal(entity);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Ends the loading state started before the request.
                    hideLoading();
                }
            });
        } else {
            deleteSportLocal(entity);
        }
    }

    private void deleteSportLocal(SportEntity entity) {
        // The row is removed by its local id.
        boolean ok = SportRecordDao.deleteById(getApplicationContext(), entity.getId());
        // Runs right after the delete attempt, whether or not the attempt returned true.
        LatelyWorkManager.getInstance().checkLatelyWork(getApplicationContext());

        if (ok) {
            ToastUtil.showToast(PelberioApplication.getAppContext(), R.string.record_data_delete_success);
            adapter.removeItem(entity);
            // The list is updated in place rather than reloaded, so the empty state has to be set
            // here once the last row is gone.
            if (adapter.getCount() <= 0) {
                showEmpty();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getAppContext(), R.string.record_data_delete_failed);
        }
    }

    // 查看体育日志
    private void openSportAnalyzer(int periodId, SportEntity sportEntity) {
        // Sends the period id, the whole entity serialized to a JSON string by Gson under "data",
        // and a fixed type of 4.
        Intent intent = new Intent(context, DataAnalyzeMessageActivity.class);
        // If building the extras throws, the trace is printed and the activity still starts with
        // whatever extras were already set.
        try {
            intent.putExtra("periodId", periodId);
            intent.putExtra("data", new Gson().toJson(sportEntity));
            intent.putExtra("type", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(context, intent);
    }
}
