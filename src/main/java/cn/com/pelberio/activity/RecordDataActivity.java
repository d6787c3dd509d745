/*
 * Shows a summary of health records and sends taps on it to the add and list screens of each
 * category. initContent binds the summary views, fills them with zero-count text and registers the
 * activity as click listener on an add layout and a content layout for each of eight categories;
 * onClick maps each of those ids to the activity it opens. Every onResume starts loadData, which
 * reads fingertip, food, medicine and sport records on a background thread and then rewrites the
 * four summaries on the main thread. The summaries are therefore refreshed after returning from
 * any add screen. The view fields written in initContent are read when the task finishes, so they
 * must be bound by then.
 */
package cn.com.pelberio.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.MedicineEntity;
import cn.com.pelberio.view.SpannableTextView;

import app.data.FingertipDao;
import app.data.FoodDao;
import app.data.MedicineRecordStore;
import app.data.SportRecordDao;
import app.model.SportEntity;
import app.ui.base.BaseBarActivity;
import app.util.AppUtils2;
import app.util.DateUtil;

import java.util.Arrays;
import java.util.List;

public class RecordDataActivity extends BaseBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_data;
    }

    // views

    private TextView fingertipTime;
    private TextView fingertipType;
    /**
     * Shows either today's latest reading, formatted with main_index_blood_sugar_value, or the
     * record_data_count text with a count of zero.
     */
    private SpannableTextView fingertipValue;

    private SpannableTextView foodValue;

    private SpannableTextView medicineValue;

    private SpannableTextView sportValue;

    // datas

    private List<FingertipEntity> fingertips;

    private List<FoodEntity> foods;

    private List<MedicineEntity> medicines;

    private List<SportEntity> sports;

    private float sportCalorie;

    /**
     * The four queries run in doInBackground and the views are filled in onPostExecute. The
     * results pass between them through fields of the task itself, so each call has its own.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        // The queries use the application context, but the inner class still reaches the
        // activity's views and resources in onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            private List<FingertipEntity> fingertips;
            private List<FoodEntity> foods;
            private List<MedicineEntity> medicines;
            private List<SportEntity> sports;
            private float sportCalorie;

            @Override
            public Void doInBackground(Void... voids) {
                fingertips = FingertipDao.listAll(getApplicationContext());
                foods = FoodDao.listTypeZero(getApplicationContext());
                medicines = MedicineRecordStore.getToday(getApplicationContext());
                sports = SportRecordDao.getThisWeek(getApplicationContext());
                // The total restarts at zero on each run and adds getCalorie for every sport
                // record of this week; records of 120.5 and 80 give 200.5. A null list leaves it
                // at zero.
                sportCalorie = 0;
                if (sports != null) {
                    for (SportEntity sport : sports) {
                        sportCalorie += sport.getCalorie();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Only the first fingertip entry is examined. Its createTime is in seconds and is
                // scaled to milliseconds before being compared with the start of today; the long
                // literal keeps the product from overflowing int. A null list, an empty list or a
                // first entry from before today falls to the placeholder branch.
                if (fingertips != null && fingertips.size() > 0
                        && fingertips.get(0).getCreateTime() * 1000L > DateUtil.getStartOfToday()) {
                    FingertipEntity fingertip = fingertips.get(0);
                    fingertipTime.setText(DateUtil.formatDateTime(fingertip.getCreateTime() * 1000L));
                    List<String> types = Arrays.asList(getResources().getStringArray(R.array.fingertip_sugar_type));
                    int index = 0;
                    // Type is treated as a one-based index into the fingertip_sugar_type array,
                    // with index 0 as the fallback: with four names, type 3 picks index 2, while
                    // type 0 or 5 picks index 0.
                    if ((fingertip.getType() - 1 > -1) && (fingertip.getType() - 1 < types.size())) {
                        index = fingertip.getType() - 1;
                    }
                    fingertipType.setText(types.get(index));
                    fingertipValue.setText(getString(R.string.main_index_blood_sugar_value, String.valueOf(fingertip.getValue())));
                    fingertipType.setVisibility(View.VISIBLE);
                } else {
                    fingertipTime.setText("今天监测了");
                    fingertipType.setText("");
                    fingertipType.setVisibility(View.GONE);
                    fingertipValue.setText(getString(R.string.record_data_count, 0));
                }

                // Shows how many records listTypeZero returned, followed by a literal suffix; a
                // null list shows the zero count from the resource string instead.
                if (foods != null) {
                    String foodStr = foods.size() + "次";
                    foodValue.setText(foodStr);
                } else {
                    foodValue.setText(getString(R.string.record_data_count, 0));
                }

                // Same rule as for food, applied to today's medicine records.
                if (medicines != null) {
                    String medicineStr = medicines.size() + "次";
                    medicineValue.setText(medicineStr);
                } else {
                    medicineValue.setText(getString(R.string.record_data_count, 0));
                }
                // Formats the summed float calories with record_data_sport_calorie; with no sport
                // records the value passed to the format is 0.
                String sportStr = getString(R.string.record_data_sport_calorie, sportCalorie);
                sportValue.setText(sportStr);

            }
        }.execute();
    }



    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_title));
        fingertipValue = findViewById(R.id.fingertip_value);
        fingertipTime = findViewById(R.id.tvFingertipTime);
        fingertipType = findViewById(R.id.tvFingertipType);
        fingertipTime.setText("今天监测了");
        fingertipType.setVisibility(View.GONE);
        fingertipValue.setText(getString(R.string.record_data_count, 0));
        findViewById(R.id.fingertip_content_layout).setOnClickListener(this);
        findViewById(R.id.fingertip_add_layout).setOnClickListener(this);

        foodValue = findViewById(R.id.food_value);
        foodValue.setText(getString(R.string.record_data_count, 0));
        findViewById(R.id.food_content_layout).setOnClickListener(this);
        findViewById(R.id.food_add_layout).setOnClickListener(this);

        medicineValue = findViewById(R.id.medicine_value);
        medicineValue.setText(getString(R.string.record_data_count, 0));
        findViewById(R.id.medicine_content_layout).setOnClickListener(this);
        findViewById(R.id.medicine_add_layout).setOnClickListener(this);

        sportValue = findViewById(R.id.sport_value);
        findViewById(R.id.sport_content_layout).setOnClickListener(this);
        findViewById(R.id.sport_add_layout).setOnClickListener(this);

        findViewById(R.id.bp_content_layout).setOnClickListener(this);
        findViewById(R.id.blood_pressure_add_layout).setOnClickListener(this);

        findViewById(R.id.report_content_layout).setOnClickListener(this);
        findViewById(R.id.report_add_layout).setOnClickListener(this);

        findViewById(R.id.body_content_layout).setOnClickListener(this);
        findViewById(R.id.body_add_layout).setOnClickListener(this);

        findViewById(R.id.sugar_content_layout).setOnClickListener(this);
        findViewById(R.id.sugar_add_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each add layout opens the matching add screen and each content layout opens the matching
        // list screen; any other id does nothing.
        switch (view.getId()) {
            // 血压

            case R.id.blood_pressure_add_layout:
                AppUtils2.startActivityClass(this, AddBloodPressureActivity.class);
                break;

            case R.id.bp_content_layout:
                AppUtils2.startActivityClass(this, RecordBloodPressureActivity.class);
                break;

            case R.id.body_add_layout:
                AppUtils2.startActivityClass(this, AddBodyActivity.class);
                break;

            case R.id.body_content_layout:
                AppUtils2.startActivityClass(this, RecordBodyActivity.class);
                break;
            // 血糖
            case R.id.fingertip_add_layout:
                AppUtils2.startActivityClass(this, AddFingertipActivity.class);
                break;
            case R.id.fingertip_content_layout:
                AppUtils2.startActivityClass(this, RecordFingertipActivity.class);
                break;

            // 饮食

            case R.id.food_add_layout:
                AppUtils2.startActivityClass(this, AddFoodActivity.class);
                break;
            case R.id.food_content_layout:
                AppUtils2.startActivityClass(this, RecordFoodActivity.class);
                break;

            // 报告

            case R.id.report_add_layout:
                AppUtils2.startActivityClass(this, AddReportActivity.class);
                break;
            case R.id.report_content_layout:
                AppUtils2.startActivityClass(this, RecordReportActivity.class);
                break;

            // 用药

            case R.id.medicine_add_layout:
                AppUtils2.startActivityClass(this, AddMedicineActivity.class);
                break;
            case R.id.medicine_content_layout:
                AppUtils2.startActivityClass(this, RecordMedicineActivity.class);
                break;

            // 运动

            case R.id.sport_add_layout:
                AppUtils2.startActivityClass(this, AddSportActivity.class);
                break;
            case R.id.sport_content_layout:
                AppUtils2.startActivityClass(this, RecordSportActivity.class);
                break;

            // 血糖记录
            case R.id.sugar_add_layout:
                AppUtils2.startActivityClass(this, AddSugarActivity.class);
                break;
            case R.id.sugar_content_layout:
                AppUtils2.startActivityClass(this, RecordSugarActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new task, so records added in screens opened from here show up on
        // return.
        loadData();
    }
}
