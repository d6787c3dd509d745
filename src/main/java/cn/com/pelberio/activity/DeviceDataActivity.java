/*
 * Shows the stored device records in a list. initContent finds the list view and starts
 * LoadDataTask, which reads entities from EntityStore off the main thread. Its onPostExecute, back
 * on the main thread, either attaches a DeviceDataAdapter or shows the error view.
 */
package cn.com.pelberio.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.adapter2.DeviceDataAdapter;
import app.data.EntityStore;
import app.ui.base.BaseBarActivity;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.view.MyListviewNight;

import java.util.List;

public class DeviceDataActivity extends BaseBarActivity {
    private MyListviewNight listView;

    private void loadData() {
        new LoadDataTask().execute();
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.device_info_data));
        listView = findViewById(R.id.list_view);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_data;
    }

    private class LoadDataTask extends AsyncTask<Void, Void, List<PelberioEntity>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<PelberioEntity> doInBackground(Void... voids) {
            // Runs on the worker thread, so the store query does not block the UI.
            return EntityStore.getActiveEntitiesDesc(getApplicationContext());
        }

        @Override
        public void onPostExecute(List<PelberioEntity> entities) {
            super.onPostExecute(entities);
            // A null result and an empty list are handled the same way: both show the error view
            // instead of an empty list.
            if (entities != null && entities.size() > 0) {
                listView.setAdapter(new DeviceDataAdapter(getApplicationContext(), entities));
            } else {
                showErrorView(true);
            }
        }
    }
}
