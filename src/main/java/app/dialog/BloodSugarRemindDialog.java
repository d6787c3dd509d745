/*
 * Shows a bottom-anchored summary of the previous day, with the day window taken from DateUtil. On
 * an io thread, loadData builds text that compares that day's entities with the day before, then
 * adds the day's food and sport results, and scores the share of readings in range. The main
 * thread then sets the text, a dated title and one of three verdicts chosen by that score. Each
 * button dismisses and records the reminder as seen, and tvSeeMessage also opens
 * DataAnalyzeMessageActivity.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.DataAnalyzeMessageActivity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.utils.DataAnalyzeUtil;

import app.data.EntityStore;
import app.data.FoodDao;
import app.data.SportRecordDao;
import app.model.SportEntity;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.LatelyWorkManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BloodSugarRemindDialog extends BaseDialog implements View.OnClickListener {

    private TextView messageView;
    private TextView rightMessageView;
    private TextView timeView;
    /**
     * Start of the analysed day in milliseconds. It is set on the io thread and read on the main
     * thread to date the title.
     */
    private long timestamp;
    /**
     * Percentage of the day's readings in range, from 0 to 100. It stays 0 when there are no
     * readings, which selects the lowest verdict.
     */
    private int score = 0;

    /**
     * Must run before super.onCreate and setContentView, because requestFeature fails once the
     * window has content. It makes the dialog full-width, content-high and pinned to the bottom,
     * and returns quietly when there is no window.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.ProtocolDialog;
        layoutParams.gravity = Gravity.BOTTOM;

        window.setAttributes(layoutParams);
        //使window透明，则只剩下布局界面
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    public BloodSugarRemindDialog(Context context) {
        this(context, R.style.ProtocolDialog);
    }


    public BloodSugarRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, then the read state is saved. The back key bypasses this
        // handler, so closing that way skips markDataRead.
        switch (v.getId()) {
            case R.id.tvSeeMessage:
                dismiss();
                markDataRead();
                openMessageActivity();
                break;
            case R.id.tvClose:
            case R.id.imgDelete:
                dismiss();
                markDataRead();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 把window属性设置给Dialog
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_blood_sugar_remind);
        setCanceledOnTouchOutside(false);
        timeView = (TextView) findViewById(R.id.tvTime);
        rightMessageView = (TextView) findViewById(R.id.tvRightMessage);
        messageView = (TextView) findViewById(R.id.tvMessage);
        findViewById(R.id.tvSeeMessage).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        findViewById(R.id.imgDelete).setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        Observable.create(new ObservableOnSubscribe<SpannableStringBuilder>() {
            @Override
            public void subscribe(ObservableEmitter<SpannableStringBuilder> e) throws Exception {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // timestamp keeps milliseconds for formatting. start and end are divided by 1000
                // because the stores are queried in seconds.
                timestamp = DateUtil.getStartOfYesterday();
                long start = DateUtil.getStartOfYesterday() / 1000;
                long end = DateUtil.getEndOfYesterday() / 1000;
                List<PelberioEntity> currentEntities =
                        EntityStore.getEntitiesInTimeRangeAscByPeriod(context,
                                start, end, SessionCache.getPeriodId());

                // Shifting both bounds back by 86400 seconds, one day, gives the same window for
                // the day before: a start S and end E become S − 86400 and E − 86400.
                List<PelberioEntity> lastEntities = EntityStore.getEntitiesInTimeRangeAscByPeriod(context,
                        start - 86400, end - 86400, SessionCache.getPeriodId());

                DataAnalyzeUtil.appendDailyRateComparison(currentEntities, lastEntities, builder);

                // Only the current day's list is scored. The previous day feeds only the
                // comparison text.
                computeScore(currentEntities);

                // Results are appended in list order, so the message reads comparison, then meals,
                // then sport. A null or empty list adds nothing.
                List<FoodEntity> foodEntityList = FoodDao.listBetween(context, start, end);
                if (foodEntityList != null && foodEntityList.size() > 0) {
                    //饮食
                    for (int j = 0; j < foodEntityList.size(); j++) {
                        DataAnalyzeUtil.appendFoodResult(foodEntityList.get(j), builder, context, SessionCache.getPeriodId());
                    }
                }

                //运动
                List<SportEntity> sportEntityList = SportRecordDao.getInRange(context, start, end);
                if (sportEntityList != null && sportEntityList.size() > 0) {
                    for (int i = 0; i < sportEntityList.size(); i++) {
                        DataAnalyzeUtil.appendSportResult(sportEntityList.get(i), builder, context, SessionCache.getPeriodId());
                    }
                }
                e.onNext(builder);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpannableStringBuilder>() {
                    @Override
                    public void accept(SpannableStringBuilder builder) {
                        // Runs on the main thread because of observeOn, so the views can be
                        // updated here.
                        messageView.setText(builder == null ? "" : builder);
                        timeView.setText(DateUtil.formatMonthDay(timestamp) + "动态血糖数据分析");
                        // Below 75 gives the first verdict, 75 to 85 inclusive the second, and
                        // above 85 the third. For example, 8 of 10 readings in range gives 80, the
                        // middle verdict.
                        if (score < 75) {
                            rightMessageView.setText("表现一般，继续加油吧！");
                        } else if (score >= 75 && score <= 85) {
                            rightMessageView.setText("表现较好，请继续加油！");
                        } else {
                            rightMessageView.setText("表现很好，请继续保持！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the log records it, and the views keep their layout
                        // text.
                        Log.e("BloodSugarRemindDialog", "loadData failed", throwable);
                    }
                });

    }

    /**
     * Counts readings strictly between 3.9 and 10 and stores the truncated percentage. For
     * example, 7 of 9 gives 700 / 9 = 77. A null or empty list leaves score unchanged.
     */
    private void computeScore(List<PelberioEntity> pelberioEntityList) {
        if (pelberioEntityList != null && pelberioEntityList.size() > 0) {
            int size = pelberioEntityList.size();
            int count = 0;
            for (int i = 0; i < size; i++) {
                PelberioEntity pelberioEntity = pelberioEntityList.get(i);
                if (pelberioEntity.getBloodSugar() > 3.9f && pelberioEntity.getBloodSugar() < 10) {
                    count++;
                }
            }
            score = count * 100 / size;
        }
    }

    /**
     * Records now as today's reminder time in SessionCache, then has LatelyWorkManager re-check
     * pending work when a context exists.
     */
    private void markDataRead() {
        SessionCache.setTodayRemindTime(System.currentTimeMillis());
        Log.i("latelyWork", "弹框关闭了，对本次展示的数据进行状态更新");
        if (context != null) {
            LatelyWorkManager.getInstance().checkLatelyWork(context);
        }
    }

    /**
     * Passes the start of yesterday in milliseconds as time, the current period id, and type 1,
     * then starts the activity through AppUtils2 with the dialog's context.
     */
    private void openMessageActivity() {
        Intent i = new Intent(getContext(), DataAnalyzeMessageActivity.class);
        try {
            i.putExtra("time", DateUtil.getStartOfYesterday());
            i.putExtra("periodId", SessionCache.getPeriodId());
            i.putExtra("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(getContext(), i);
    }
}
