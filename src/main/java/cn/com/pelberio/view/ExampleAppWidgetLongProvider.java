/*
 * Fills the long home-screen widget with the latest active blood-sugar reading. onUpdate loads the
 * newest and second-newest active entities on an IO thread, stores the change between them on the
 * newest, and hands it to the main thread. There, either updateWidget draws the reading or
 * showHint draws a placeholder. Both write to every instance of this provider through its
 * ComponentName, and both make a tap open the login screen when no session token is stored and the
 * main screen otherwise.
 */
package cn.com.pelberio.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.RemoteViews;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.LoginActivity;
import cn.com.pelberio.entity.PelberioEntity;

import app.data.EntityStore;
import app.sync.BluetoothScanner;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.DateUtil;
import app.util.AppUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * widget 长组件
 */
public class ExampleAppWidgetLongProvider extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // The new minimum width is only logged; the layout is not changed here.
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        Log.i("widget", "宽度: " + minWidth);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // After the base class handles the broadcast, an update action also runs onUpdate with an
        // empty id array; the ids do not matter because both drawing paths address the provider by
        // ComponentName.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = {};
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Observable.create(new ObservableOnSubscribe<PelberioEntity>() {
            @Override
            public void subscribe(ObservableEmitter<PelberioEntity> e) {
                PelberioEntity newest = EntityStore.getLatestActiveEntity(PelberioApplication.getContext());
                PelberioEntity previousEntity = EntityStore.getSecondLatestActiveEntity(PelberioApplication.getContext());
                if (newest != null) {
                    // The change is computed only when a previous reading exists and is above 0.
                    // For example, 7.4 after 6.9 gives 0.5, which is passed through
                    // AppUtils2.round1Decimal. Otherwise the change is 0.
                    if (previousEntity != null && previousEntity.getBloodSugar() > 0.0f) {
                        newest.setChangeValue(AppUtils2.round1Decimal(newest.getBloodSugar() - previousEntity.getBloodSugar()));
                    } else {
                        newest.setChangeValue(0.0f);
                    }
                    e.onNext(newest);
                } else {
                    // With no stored reading, an empty entity is sent so the consumer still runs
                    // and can fall back to the hint.
                    e.onNext(new PelberioEntity());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PelberioEntity>() {
            @Override
            public void accept(PelberioEntity entity) {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.example_long_appwidget);
                // A null entity or a package number of 0 or less goes to the placeholder instead
                // of the reading.
                if (entity != null && entity.getPackageNumber() > 0) {
                    updateWidget(entity, context, rv, appWidgetManager);
                } else {
                    showHint(context, rv, appWidgetManager);
                }
            }
        });

    }

    private void updateWidget(PelberioEntity entity, Context context, RemoteViews rv, AppWidgetManager appWidgetManager) {
        // Any null argument falls back to showHint, which itself does nothing when context, rv or
        // the manager is null.
        if (entity == null || context == null || rv == null || appWidgetManager == null) {
            showHint(context, rv, appWidgetManager);
            return;
        }

        // && binds tighter than ||, so the placeholder shows when the session period id is above 0
        // and the data type is 1, or when the entity's period id is 0, whatever the session holds.
        if (SessionCache.getPeriodId() > 0 && entity.getDataType() == 1 || entity.getPeriodId() == 0) {//条件不满足时显示占位图
            showHint(context, rv, appWidgetManager);
            return;
        } else {
            // Hides the placeholder and shows the reading panel.
            rv.setViewVisibility(R.id.imgHint, View.GONE);
            rv.setViewVisibility(R.id.rlView, View.VISIBLE);
        }

        Intent intent = new Intent();
        if (TextUtils.isEmpty(SessionCache.getToken())) {
            intent.setClass(context, LoginActivity.class);
        } else {
            intent.setClass(context, MainActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes
        // its extras rather than adding a new one on each update.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.imgBg, pIntent);

        //显示时间
        rv.setTextViewText(R.id.tvTime, DateUtil.formatTime(entity.getCreateTime() * 1000L) + "分");

        // The three checks run in turn, so if more than one is true the last one wins; if none is
        // true, tvStatus and imgBg keep what the freshly inflated layout set.
        if (entity.isVerifyTargetHigh()) {//偏高
            rv.setTextViewText(R.id.tvStatus, "偏高");
            rv.setImageViewResource(R.id.imgBg, R.drawable.bg_widget_status_hight);
        }
        if (entity.isVerifyTargetLow()) {//偏低
            rv.setTextViewText(R.id.tvStatus, "偏低");
            rv.setImageViewResource(R.id.imgBg, R.drawable.bg_widget_status_low);
        }
        if (entity.isVerifyTargetNormal()) {
            rv.setTextViewText(R.id.tvStatus, "达标");
            rv.setImageViewResource(R.id.imgBg, R.drawable.bg_widget_status_normal);
        }
        // The reading uses Float's default formatting, e.g. 7.4 shows as 7.4 and 7 as 7.0.
        rv.setTextViewText(R.id.tvNumber, entity.getBloodSugar() + "");
        // The sign is written separately from the magnitude: -0.5 becomes "-0.5" and 0 becomes
        // "+0.0".
        rv.setTextViewText(R.id.tvChange, (entity.getChangeValue() >= 0 ? "+" : "-") + Math.abs(entity.getChangeValue()));
        // The change line is shown only while the isNotifyNewBloodSugarChange preference is on.
        rv.setViewVisibility(R.id.tvChange, PreferenceStore.getInstance().isNotifyNewBloodSugarChange() ? View.VISIBLE : View.GONE);
        //与缓存平均值比较，决定趋势箭头
        LruCache<Integer, PelberioEntity> cacheMap = BluetoothScanner.getInstance().getCache();
        // LruCache.snapshot copies the entries, so the loop does not see later changes to the live
        // cache.
        if (cacheMap != null) {
            Map<Integer, PelberioEntity> cache = cacheMap.snapshot();
            if (cache != null && cache.size() > 0) {
                int count = cache.size();
                float sum = 0;
                for (Map.Entry<Integer, PelberioEntity> entry : cache.entrySet()) {
                    sum += entry.getValue().getBloodSugar();
                }
                // The arrow compares the reading with the mean of the cached readings: within 0.1
                // either way is flat, a gap beyond 0.1 up to about 0.5 slants, and a larger one
                // points straight up or down. For example, 7.3 against cached 6.8 and 7.2 gives a
                // mean of 7.0 and a gap of about 0.3, so the up-right arrow is used.
                float discrepancy = entity.getBloodSugar() - sum / count;
                if (discrepancy > 0) {
                    if (discrepancy <= 0.1) {
                        rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
                    } else if (discrepancy > 0.1 && discrepancy <= 0.5) {
                        rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_ru_white);
                    } else {
                        rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_up_white);
                    }
                } else {
                    if (discrepancy >= -0.1) {
                        rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
                    } else if (discrepancy > -0.5 && discrepancy <= -0.1) {
                        rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_rd_white);
                    } else {
                        rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_down_white);
                    }
                }

            } else {
                // An empty cache, or no cache at all, leaves the arrow flat.
                rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
            }
        } else {
            rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
        }
        try {
            // Updates every instance of this provider; a failure is only printed, so the widget
            // keeps its previous content.
            appWidgetManager.updateAppWidget(new ComponentName(context, ExampleAppWidgetLongProvider.class), rv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示占位图
    private void showHint(Context context, RemoteViews rv, AppWidgetManager appWidgetManager) {
        if (context == null || rv == null || appWidgetManager == null) {
            return;
        }
        rv.setViewVisibility(R.id.rlView, View.GONE);
        rv.setViewVisibility(R.id.imgHint, View.VISIBLE);
        Intent intent = new Intent();
        if (TextUtils.isEmpty(SessionCache.getToken())) {
            intent.setClass(context, LoginActivity.class);
        } else {
            intent.setClass(context, MainActivity.class);
        }
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.imgHint, pIntent);
        // A positive session period id shows a "device initializing, please wait" message;
        // otherwise the text reads "no data, tap to start monitoring".
        if (SessionCache.getPeriodId() > 0) {
            rv.setTextViewText(R.id.tvHint, "设备初始化中请耐心等待");
        } else {
            rv.setTextViewText(R.id.tvHint, "暂无数据点击开启监测");
        }
        try {
            appWidgetManager.updateAppWidget(new ComponentName(context, ExampleAppWidgetLongProvider.class), rv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
