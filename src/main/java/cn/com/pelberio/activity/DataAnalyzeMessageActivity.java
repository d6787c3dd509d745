/*
 * Builds an analysis screen from mixed row types in one RecyclerView, with each row class bound to
 * its own view binder. The "type" extra picks the data source: 1 loads one day's trend chart,
 * range distribution, food and sport records from local stores; 2 and 3 parse a JSON list of food
 * or sport records from the "data" extra; 5 and 4 parse a single food or sport record. Rows are
 * appended to the shared items list on an io thread, then on the main thread the title is set and
 * the list is shown, or the error view if it is empty. Each of the food and sport sections gets at
 * most one header row, tracked by two flags.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.utils.DataAnalyzeUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.BloodSugarAdapter;
import app.adapter.BloodSugarAdapter2;
import app.adapter.FoodAdapter;
import app.adapter.TirAdapter;
import app.adapter.TitleAdapter;
import app.data.FoodDao;
import app.data.SportRecordDao;
import app.model.BloodSugarChartInfo;
import app.model.BloodSugarDetail;
import app.model.BloodSugarSummary;
import app.model.ItemListHolder;
import app.model.MenuItem2;
import app.model.SportEntity;
import app.ui.base.BaseBarActivity;
import app.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataAnalyzeMessageActivity extends BaseBarActivity {

    /**
     * Chooses each row's binder by the class of the item, as registered in initContent.
     */
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Rows in display order, appended by the add helpers on the background thread and handed to
     * the adapter once the build completes.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * time is in milliseconds; startTime and endTime are the same day's bounds in seconds, used
     * only by the daily view (type 1).
     */
    private long time;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Values 1 to 5 each select a source in loadAnalysis; any other value adds no rows and ends in
     * the error view.
     */
    private int type = 0;
    private int periodId = 0;
    /**
     * Written on the background thread according to type, then read on the main thread to set the
     * title.
     */
    private int titleRes = R.string.every_day_analyze_title;

    /**
     * Keep the food and sport sections to one header each, however many records follow.
     */
    private boolean foodHeaderAdded = false;
    private boolean sportHeaderAdded = false;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.every_day_analyze_title));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.register(BloodSugarChartInfo.class, new BloodSugarAdapter(context));
        // Food rows are BloodSugarDetail objects drawn by FoodAdapter; sport rows are
        // BloodSugarSummary objects drawn by BloodSugarAdapter2.
        adapter.register(BloodSugarDetail.class, new FoodAdapter(context));
        adapter.register(BloodSugarSummary.class, new BloodSugarAdapter2(context));
        adapter.register(MenuItem2.class, new TitleAdapter(context));
        adapter.register(ItemListHolder.class, new TirAdapter(context));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_everyday_analyze;
    }

    @Override
    public void checkNetwork() {
        // type and periodId must be read before loadAnalysis, because its background work reads
        // both.
        type = getIntent().getIntExtra("type", 0);
        periodId = getIntent().getIntExtra("periodId", 0);

        super.checkNetwork();
        loadAnalysis();

    }

    /**
     * A null detail is skipped and adds no header. The first non-null detail triggers the header
     * and is marked first, e.g. three details give a header followed by first=true, false, false.
     */
    private void addFoodItem(BloodSugarDetail detail) {
        if (detail == null)
            return;

        if (!foodHeaderAdded) {
            addFoodHeader();
            foodHeaderAdded = true;
            detail.setFirst(true);
        } else {
            detail.setFirst(false);
        }
        items.add(detail);
    }

    /**
     * A null summary is skipped; the first non-null one is preceded by the sport header.
     */
    private void addSportItem(BloodSugarSummary entity) {
        if (entity == null) {
            return;
        }
        if (!sportHeaderAdded) {
            addSportHeader();
            sportHeaderAdded = true;
        }
        items.add(entity);
    }

    private void addFoodHeader() {
        // The food header is added only when rows already precede it. In types 2 and 5 no food
        // header appears, but the flag is still set and the first detail is still marked first; in
        // type 1 the header follows the chart rows.
        if (items.size() == 0)
            return;

        MenuItem2 item = new MenuItem2();
        item.setIconResId(R.mipmap.icon_food_circle);
        item.setTitle("饮食数据分析");
        item.setShowTitle(false);
        items.add(item);
    }


    private void addSportHeader() {
        MenuItem2 item = new MenuItem2();
        item.setIconResId(R.mipmap.icon_sport_circle);
        item.setTitle("运动数据分析");
        // The divider shows only when rows come before the header, e.g. in the daily view after
        // food rows, but not for a lone sport list (type 3).
        item.setShowDivider(items.size() != 0);
        items.add(item);
    }


    private void loadAnalysis() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                // Separate ifs, but type holds one value, so at most one branch runs.
                if (DataAnalyzeMessageActivity.this.type == 1) {
                    titleRes = R.string.every_day_analyze_title;
                    loadDailyData();
                }
                if (DataAnalyzeMessageActivity.this.type == 2) {
                    titleRes = R.string.foodlist_analyze_title;
                    parseFoodList();
                }
                if (DataAnalyzeMessageActivity.this.type == 3) {
                    titleRes = R.string.sportlist_analyze_title;
                    parseSportList();
                }
                if (DataAnalyzeMessageActivity.this.type == 5) {
                    titleRes = R.string.food_analyze_title;
                    parseFoodEntity();
                }
                if (DataAnalyzeMessageActivity.this.type == 4) {
                    titleRes = R.string.sport_analyze_title;
                    parseSportEntity();
                }
                // Emits a single value after all rows are built; the value itself is ignored and
                // only signals completion.
                e.onNext(true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        setTitle(getResources().getString(titleRes));
                        if (items.size() == 0) {
                            showErrorView(true);
                        } else {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                            showContentView();
                            // The scroll is posted so that it runs after the RecyclerView has laid
                            // out the new items.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollToPosition(0);
                                }
                            });
                        }
                    }
                });

    }


    private void loadDailyData() {
        // Defaults to the current time; the day bounds are returned in milliseconds and divided to
        // seconds for the queries below.
        time = getIntent().getLongExtra("time", System.currentTimeMillis());
        startTime = DateUtil.getStartOfDay(time) / 1000;
        endTime = DateUtil.getEndOfDay(time) / 1000;

        BloodSugarChartInfo entity = DataAnalyzeUtil.buildTrendChartData(context, startTime, endTime, periodId);
        // A null chart or distribution is left out, and the following sections then start the
        // list.
        if (entity != null)
            items.add(entity);

        ItemListHolder holder = DataAnalyzeUtil.buildRangeDistribution(context, startTime, endTime, periodId);
        if (holder != null)
            items.add(holder);


        // 添加饮食数据
        List<FoodEntity> foodEntities = FoodDao.listBetween(context, startTime, endTime);
        addFoodEntities(foodEntities);

        // 添加运动数据
        List<SportEntity> sportEntities = SportRecordDao.getInRange(context, startTime, endTime);
        addSportEntities(sportEntities);

    }


    private void parseFoodList() {
        String json = getIntent().getStringExtra("data");
        // The TypeToken keeps the element type for Gson. A missing "data" extra makes fromJson
        // return null, which addFoodEntities ignores.
        List<FoodEntity> foodEntities = new Gson().fromJson(json, new TypeToken<List<FoodEntity>>() {
        }.getType());
        addFoodEntities(foodEntities);

    }

    private void parseFoodEntity() {
        String json = getIntent().getStringExtra("data");
        // A missing extra yields null here, so no food row is added.
        FoodEntity foodEntity = new Gson().fromJson(json, FoodEntity.class);
        if (foodEntity == null)
            return;

        addFoodItem(DataAnalyzeUtil.buildFoodChartData(foodEntity, context, periodId));

    }


    private void parseSportList() {
        String json = getIntent().getStringExtra("data");
        List<SportEntity> sportEntities = new Gson().fromJson(json, new TypeToken<List<SportEntity>>() {
        }.getType());
        addSportEntities(sportEntities);
    }

    private void parseSportEntity() {
        String json = getIntent().getStringExtra("data");
        SportEntity sportEntity = new Gson().fromJson(json, SportEntity.class);
        if (sportEntity == null)
            return;

        // Passes true, the same flag that only the first record of a sport list receives.
        addSportItem(DataAnalyzeUtil.buildSportChartData(sportEntity, true, context, periodId));
    }


    private void addFoodEntities(List<FoodEntity> foodEntities) {
        if (foodEntities != null && foodEntities.size() > 0) {
            for (int i = 0; i < foodEntities.size(); i++) {
                FoodEntity foodEntity = foodEntities.get(i);
                // Each record becomes a chart detail; null results are dropped in addFoodItem.
                addFoodItem(DataAnalyzeUtil.buildFoodChartData(foodEntity, context, periodId));
            }
        }
    }

    private void addSportEntities(List<SportEntity> sportEntities) {
        if (sportEntities != null && sportEntities.size() > 0) {
            for (int i = 0; i < sportEntities.size(); i++) {
                SportEntity sportEntity = sportEntities.get(i);
                // Only index 0 passes true, even when the build for that record returns null and
                // is skipped.
                addSportItem(DataAnalyzeUtil.buildSportChartData(sportEntity, i == 0, context, periodId));

            }
        }
    }
}
