/*
 * Base screen for record lists. Subclasses supply fetchEntities, which runs on a background
 * thread, and onEntitiesLoaded, which receives the result on the main thread and can switch
 * between the list and the empty view with showList or showEmpty. Loading restarts on every
 * onResume, so returning to the screen refreshes the data.
 */
package app.base.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.view.MyListviewNight;

import app.ui.base.BaseBarActivity;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseBarActivity {

    private View emptyView;
    public MyListviewNight listView;

    /**
     * Receives on the main thread whatever fetchEntities returned, including null.
     */
    public abstract void onEntitiesLoaded(List<T> entities);

    /**
     * Called on a background thread, so it must not touch views.
     */
    public abstract List<T> fetchEntities();

    /**
     * Each call starts a new AsyncTask, and onEntitiesLoaded is called once that task's
     * fetchEntities returns.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            public List<T> doInBackground(Void... voids) {
                return fetchEntities();
            }

            @Override
            public void onPostExecute(List<T> carbEntities) {
                super.onPostExecute(carbEntities);
                onEntitiesLoaded(carbEntities);
            }
        }.execute();

    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        listView = (MyListviewNight) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.empty_view_layout);

        // Taps on the button layout are routed to this activity's own click handler.
        findViewById(R.id.btn_layout).setOnClickListener(this);
    }

    /**
     * Both toggles use views found in initContent, so they work only after initContent has run.
     */
    public void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_base;
    }
}
