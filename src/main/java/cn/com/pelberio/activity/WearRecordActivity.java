/*
 * Lists the devices from the bind history, newest first, and opens a detail screen for a tapped
 * one. loadDevices runs once from initContent. Its success handler sorts by descending device id
 * and either creates the adapter or swaps its items. The completion handler hides the spinner and
 * shows the list or the error view, depending on whether the adapter holds any rows.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.model.DeviceListModel;
import cn.com.pelberio.view.MyListviewNight;

import app.adapter2.WearRecordAdapter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.AppUtils2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WearRecordActivity extends BaseBarActivity implements AdapterView.OnItemClickListener {

    private MyListviewNight listView;
    private WearRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wear_record;
    }

    private void loadDevices() {
        showLoading();
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getBindHistory(params.getParams()), new BaseObserver<DeviceListModel>() {
            @Override
            public void onSuccess(DeviceListModel deviceListModel) {
                List<DeviceEntity> list = deviceListModel.getData();
                // A null or empty response leaves the adapter untouched, so any list loaded
                // earlier would still be shown.
                if (list != null && list.size() > 0) {
                    // newest device (highest id) first
                    Collections.sort(list, new Comparator<DeviceEntity>() {
                        @Override
                        public int compare(DeviceEntity o1, DeviceEntity o2) {
                            // Descending order: for ids 5 and 9 this returns 1, putting 9 before
                            // 5. Equal ids return 0 and keep their order, since Collections.sort
                            // is stable.
                            if (o1.getDeviceId() > o2.getDeviceId()) {
                                return -1;
                            } else if (o1.getDeviceId() < o2.getDeviceId()) {
                                return 1;
                            }

                            return 0;
                        }
                    });

                    // The adapter is built on the first non-empty result and reused after that.
                    if (adapter == null) {
                        adapter = new WearRecordAdapter(getApplicationContext(), list);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setItems(list);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
                // With no adapter yet, or zero rows, the error view is shown; this also covers an
                // empty first response.
                if (adapter == null || adapter.getCount() <= 0) {
                    showErrorView(true);
                } else {
                    showContentView();
                }
            }
        });
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.wear_record_title));
        listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        loadDevices();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Ignores a tap that arrives before any data has loaded.
        if (adapter == null || listView == null) {
            return;
        }

        DeviceEntity entity = adapter.getItem(position);
        Intent intent = new Intent(this, DeviceDetailActivity.class);
        // The tapped device entity is handed to the detail screen under the "data" key.
        intent.putExtra("data", entity);
        AppUtils2.startActivityIntent(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
