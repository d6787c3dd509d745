/*
 * Shows a device info screen whose list is filled once, from a background AsyncTask started when
 * the content is initialized. The task's result goes straight into a new adapter on the main
 * thread, and only a null result shows the error view.
 */
package cn.com.pelberio.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.view.MyListviewNight;

import app.adapter2.CurrentItemAdapter;
import app.data.EntityStore;
import app.ui.base.BaseBarActivity;

import java.util.List;

/**
 * Lists the entities returned by EntityStore.getUserEntitiesDesc using CurrentItemAdapter.
 */
public class CurrentDetailActivity extends BaseBarActivity {
    private MyListviewNight listView;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.device_info_title));
        listView = findViewById(R.id.list_view);
        loadEntities();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_current;
    }

    private void loadEntities() {
        new LoadListTask().execute();
    }


    /**
     * doInBackground runs the store query off the main thread; onPostExecute runs on the main
     * thread, where it can touch listView.
     */
    public class LoadListTask extends AsyncTask<Void, Void, List<PelberioEntity>> {

        private LoadListTask() {
        }

        @Override
        public List<PelberioEntity> doInBackground(Void... params) {
            // Passes the activity itself as the context, whereas the adapter below receives the
            // application context.
            return EntityStore.getUserEntitiesDesc(CurrentDetailActivity.this);
        }

        @Override
        public void onPostExecute(List<PelberioEntity> list) {
            super.onPostExecute(list);
            // Only null counts as failure: an empty list still installs an adapter and shows no
            // error view.
            if (list != null) {
                CurrentItemAdapter listAdapter = new CurrentItemAdapter(getApplicationContext(), list);
                listView.setAdapter(listAdapter);
            } else {
                showErrorView(true);
            }
        }
    }
}
