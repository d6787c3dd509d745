/*
 * Shows blood sugar readings in a list under a fixed header, loading them off the main thread with
 * an AsyncTask. initContent reads the query type, day timestamp and period id from the launching
 * intent, then starts the task. doInBackground uses those fields to pick one EntityStore query.
 * onPostExecute hands a non-empty result to DetailAdapter, creating it on first use, and
 * DetailAdapter binds each entity into a recycled row cached by DetailViewHolder.
 */
package cn.com.pelberio.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.view.MyListviewNight;

import app.adapter2.BaseListAdapter;
import app.data.EntityStore;
import app.ui.base.BaseBarActivity;
import app.user.SessionCache;
import app.util.DateUtil;

import java.util.List;

/**
 * 血糖数据明细
 */
public class BloodSugarDetailActivity extends BaseBarActivity {


    /**
     * Values for the EXTRA_FROM extra. Each one picks the EntityStore query in doInBackground. Any
     * value without a case, including the default 0 used when the extra is missing, falls through
     * to EntityStore.getPeriodEntitiesDesc.
     */
    public final static int FROM_RANGE = 1;
    public final static int FROM_CURRENT_NORMAL = 2;
    public final static int FROM_CURRENT_LOW = 3;
    public final static int FROM_CURRENT_HIGH = 4;
    public final static int FROM_LIST_5 = 5;

    public final static int FROM_PERIOD_ALL = 6;
    public final static int FROM_PERIOD_NORMAL = 7;
    public final static int FROM_PERIOD_LOW = 8;
    public final static int FROM_PERIOD_HIGH = 9;

    /**
     * Selects the EntityStore query in doInBackground; set once from EXTRA_FROM before the task
     * starts.
     */
    private int fromType;
    /**
     * Epoch milliseconds from EXTRA_TIME, defaulting to 0; only the FROM_RANGE query reads it.
     */
    private long time;
    /**
     * Period used by the FROM_PERIOD_* queries; taken from the intent or, failing that, from
     * SessionCache.
     */
    private int periodId;


    /**
     * Stays null until the first non-empty load; later loads replace its items instead of building
     * a new adapter.
     */
    private DetailAdapter adapter;
    private MyListviewNight listView;

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TIME = "time";

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.blood_sugar_data_title));
        fromType = this.getIntent().getIntExtra(EXTRA_FROM, 0);
        time = this.getIntent().getLongExtra(EXTRA_TIME, 0);
        listView = findViewById(R.id.list_view);
        View headerView = LayoutInflater.from(this).
                inflate(R.layout.layout_blood_sugar_detail_header, listView, false);
        // Adds the header only when the list has none yet, so the list never ends up with two
        // copies of it.
        if (listView.getHeaderViewsCount() < 1) {
            listView.addHeaderView(headerView);
        }
        // The default -1 and any other negative value fall back to the session period; 0 is kept
        // as given.
        periodId = getIntent().getIntExtra("periodId", -1);
        if (periodId < 0)
            periodId = SessionCache.getPeriodId();

        // Must run after fromType, time and periodId are set, because the task reads those fields
        // on its background thread.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_sugar_detail;
    }

    private void loadData() {
        new LoadDataTask().execute();
    }

    public class DetailViewHolder {
        public TextView timeView;
        public TextView valueView;
        public TextView fingertipValueView;
        public TextView reportValueView;

        private DetailViewHolder() {
        }
    }


    public class DetailAdapter extends BaseListAdapter<PelberioEntity> {
        public DetailAdapter(Context context) {
            super(context);
        }

        public DetailAdapter(Context context, List<PelberioEntity> array) {
            super(context, array);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DetailViewHolder viewHolder;
            // A null convertView means no row can be recycled, so a row is inflated and its views
            // are cached in the tag; recycled rows reuse the cached holder.
            if (convertView == null) {
                viewHolder = new DetailViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.
                        layout_blood_sugar_detail, parent, false);
                viewHolder.timeView = convertView.findViewById(R.id.time);
                viewHolder.valueView = convertView.findViewById(R.id.value);
                viewHolder.fingertipValueView = convertView.findViewById(R.id.fingertip_value);
                viewHolder.reportValueView = convertView.findViewById(R.id.report_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DetailViewHolder) convertView.getTag();
            }
            PelberioEntity item = getItem(position);
            if (item != null) {
                // createTime is in seconds; multiplying by the long literal keeps the product in
                // long arithmetic, e.g. 1700000000 s becomes 1700000000000 ms, which is far above
                // the int maximum of 2147483647.
                viewHolder.timeView.setText(DateUtil.formatDotMonthDayTime(item.getCreateTime() * 1000L));
                // Data type 3 shows the reading in the fingertip column and blanks the main one;
                // every other type does the reverse. Both columns are set each time so that a
                // recycled row never keeps text from its previous item.
                if (item.getDataType() == 3) {
                    viewHolder.valueView.setText("");
                    viewHolder.fingertipValueView.setText(String.valueOf(item.getBloodSugar()));
                } else {
                    viewHolder.valueView.setText(String.valueOf(item.getBloodSugar()));
                    viewHolder.fingertipValueView.setText("");
                }

                // Status 0 shows "否" (no); every other status shows "是" (yes).
                if (item.getStatus() == 0) {
                    viewHolder.reportValueView.setText("否");
                } else {
                    viewHolder.reportValueView.setText("是");
                }

            }

            return convertView;
        }
    }


    public class LoadDataTask extends AsyncTask<Void, Void, List<PelberioEntity>> {

        private LoadDataTask() {
        }

        @Override
        public List<PelberioEntity> doInBackground(Void... params) {
            switch (fromType) {
                case FROM_RANGE:
                    // The day bounds come back in milliseconds and are divided down to the seconds
                    // that createTime uses, so readings from the whole day of time are returned.
                    return EntityStore.getEntitiesInTimeRangeDesc(getApplicationContext(),
                            DateUtil.getStartOfDay(time) / 1000,
                            DateUtil.getEndOfDay(time) / 1000);
                case FROM_CURRENT_NORMAL:
                    return EntityStore.getCurrentNormalTargetDesc(getApplicationContext());
                case FROM_CURRENT_LOW:
                    return EntityStore.getCurrentLowTargetDesc(getApplicationContext());

                case FROM_CURRENT_HIGH:
                    return EntityStore.getCurrentHighTargetDesc(getApplicationContext());

                // This case and the three below filter by periodId; the FROM_CURRENT_* cases above
                // take no period.
                case FROM_PERIOD_ALL:
                    return EntityStore.getEntitiesByPeriodDesc(getApplicationContext(), periodId);

                case FROM_PERIOD_NORMAL:
                    return EntityStore.getNormalTargetEntitiesDesc(getApplicationContext(), periodId);

                case FROM_PERIOD_LOW:
                    return EntityStore.getLowTargetEntitiesDesc(getApplicationContext(), periodId);

                case FROM_PERIOD_HIGH:
                    return EntityStore.getHighTargetEntitiesDesc(getApplicationContext(), periodId);

                default:
                    return EntityStore.getPeriodEntitiesDesc(getApplicationContext());
            }
        }

        @Override
        public void onPostExecute(List<PelberioEntity> bloodSugarEntities) {
            super.onPostExecute(bloodSugarEntities);
            hideLoading();
            // A null or empty result is treated alike and shows the error view; the adapter, if
            // one exists, is left unchanged.
            if (bloodSugarEntities != null && bloodSugarEntities.size() > 0) {
                if (adapter == null) {
                    adapter = new DetailAdapter(getApplicationContext(), bloodSugarEntities);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setItems(bloodSugarEntities);
                }

            } else {
                showErrorView(true);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Paired with hideLoading in onPostExecute.
            showLoading();
        }
    }
}
