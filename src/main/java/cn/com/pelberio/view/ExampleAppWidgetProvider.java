/*
 * Renders a home-screen widget showing the latest active reading from the entity store. onReceive
 * routes the update broadcast into onUpdate. onUpdate loads the entity on an IO thread and hands
 * it to the main thread. There it chooses between two views. showHintViews shows a hint image with
 * a message. updateEntityViews shows the reading, its time, its status, and a trend arrow
 * comparing it with the readings held in the Bluetooth scanner's cache. Both paths set a click
 * target, which is the login screen when the session token is empty and the main screen otherwise,
 * and both push the views to every instance of this provider.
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

import app.user.SessionCache;
import app.data.EntityStore;
import app.sync.BluetoothScanner;
import app.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Implementation of App Widget functionality.
 */
public class ExampleAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // The new minimum width is only logged; the layout is not changed for it.
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        Log.i("widget", "宽度: " + minWidth);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        //判断如果是接受到广播是更新
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            AppWidgetManager appWidgetManage = AppWidgetManager.getInstance(context);
            // An empty id array is enough here because onUpdate never reads the ids: both view
            // builders update through a ComponentName, which covers every placed instance.
            int[] appWidgetIds = {};
            onUpdate(context, appWidgetManage, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Emits exactly one value: the latest active entity, or an empty PelberioEntity when there is
        // none, so the subscriber always gets a non-null value.
        Observable.create(new ObservableOnSubscribe<PelberioEntity>() {
            @Override
            public void subscribe(ObservableEmitter<PelberioEntity> e) {
                PelberioEntity entity = EntityStore.getLatestActiveEntity(PelberioApplication.getInstance());
                if (entity != null) {
                    e.onNext(entity);
                } else {
                    e.onNext(new PelberioEntity());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PelberioEntity>() {
            @Override
            public void accept(final PelberioEntity entity) {
                RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.example_appwidget);
                // A missing entity or a package number of zero or less shows the hint view instead
                // of a reading.
                if (entity == null || entity.getPackageNumber() <= 0) {
                    showHintViews(context, updateViews, appWidgetManager);
                } else {
                    updateEntityViews(entity, context, updateViews, appWidgetManager);
                }
            }
        });
    }

    private void updateEntityViews(PelberioEntity entity, Context context, RemoteViews rv, AppWidgetManager appWidgetManager) {
        // Any missing argument falls back to the hint view, which itself returns without updating
        // if context, views or manager is null.
        if (entity == null || context == null || rv == null || appWidgetManager == null) {
            showHintViews(context, rv, appWidgetManager);
            return;
        }
        // The hint is shown when a session period is active and the entity's data type is 1, or
        // when the entity carries period id 0.
        if ((SessionCache.getPeriodId() > 0 && entity.getDataType() == 1) || entity.getPeriodId() == 0) {
            showHintViews(context, rv, appWidgetManager);
        } else {
            rv.setViewVisibility(R.id.imgHint, View.GONE);
            rv.setViewVisibility(R.id.rlView, View.VISIBLE);
            Intent intent = new Intent();
            if (TextUtils.isEmpty(SessionCache.getToken())) {
                intent.setClass(context, LoginActivity.class);
            } else {
                intent.setClass(context, MainActivity.class);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and
            // replaces its extras rather than creating another.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.imgBg, pi);

            // The creation time is in seconds and is multiplied by a long 1000 so the product does
            // not overflow int; 1,700,000,000 × 1000 is far beyond the int range.
            rv.setTextViewText(R.id.tvTime, DateUtil.formatTime(entity.getCreateTime() * 1000L) + "分");
            // These are three separate checks, not else-if: if more than one holds, the last one
            // wins, and if none holds, the text and background keep the layout's defaults, since
            // the RemoteViews is built fresh.
            if (entity.isVerifyTargetHigh()) {
                rv.setTextViewText(R.id.tvStatus, "偏高");
                rv.setImageViewResource(R.id.imgBg, R.drawable.bg_widget_status_hight);
            }
            if (entity.isVerifyTargetLow()) {
                rv.setTextViewText(R.id.tvStatus, "偏低");
                rv.setImageViewResource(R.id.imgBg, R.drawable.bg_widget_status_low);
            }
            if (entity.isVerifyTargetNormal()) {
                rv.setTextViewText(R.id.tvStatus, "达标");
                rv.setImageViewResource(R.id.imgBg, R.drawable.bg_widget_status_normal);
            }

            rv.setTextViewText(R.id.tvNumber, entity.getBloodSugar() + "");
            LruCache<Integer, PelberioEntity> cache = BluetoothScanner.getInstance().getCache();
            if (cache != null) {
                // snapshot() returns a copy of the cache contents, so the averaging loop is not
                // disturbed by the scanner changing the cache meanwhile.
                Map<Integer, PelberioEntity> map = cache.snapshot();
                if (map != null && map.size() > 0) {
                    float total = 0f;
                    int count = map.size();
                    for (Map.Entry<Integer, PelberioEntity> entry : map.entrySet()) {
                        total += entry.getValue().getBloodSugar();
                    }
                    // The difference is the current reading minus the mean of the cached readings.
                    // For example, 6.0 against cached 5.0 and 5.6 gives a mean of 5.3 and a
                    // difference of 0.7, which selects the up arrow.
                    float discrepancy = entity.getBloodSugar() - total / count;
                    if (discrepancy > 0) {
                        // Rising bands: up to 0.1 gives the flat arrow, above 0.1 up to 0.5 the
                        // up-right arrow, and above 0.5 the up arrow.
                        if (discrepancy <= 0.1) {
                            rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
                        } else if (discrepancy > 0.1 && discrepancy <= 0.5) {
                            rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_ru_white);
                        } else {
                            rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_up_white);
                        }
                    } else {
                        // Falling bands: a difference of zero down to -0.1 gives the flat arrow,
                        // between -0.1 and -0.5 the down-right arrow, and -0.5 or below the down
                        // arrow.
                        if (discrepancy >= -0.1) {
                            rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
                        } else if (discrepancy > -0.5 && discrepancy <= -0.1) {
                            rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_rd_white);
                        } else {
                            rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_down_white);
                        }
                    }
                } else {
                    // With no cached readings there is nothing to compare against, so the flat
                    // arrow is shown.
                    rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
                }
            } else {
                rv.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow_right_white);
            }
            try {
                // Failures of the widget update are printed and swallowed, so the widget keeps its
                // previous content.
                appWidgetManager.updateAppWidget(new ComponentName(context, ExampleAppWidgetProvider.class), rv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showHintViews(Context context, RemoteViews rv, AppWidgetManager appWidgetManager) {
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
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Here the click target is bound to the hint image, whereas the reading view binds it to
        // the background image.
        rv.setOnClickPendingIntent(R.id.imgHint, pi);


        // An active session period picks the device-initializing message; otherwise the no-data
        // prompt is shown.
        if (SessionCache.getPeriodId() >0) {
            rv.setTextViewText(R.id.tvHint, "设备初始化中\n请耐心等待");
        } else {
            rv.setTextViewText(R.id.tvHint, "暂无数据\n点击开启监测");
        }
        try {
            appWidgetManager.updateAppWidget(new ComponentName(context, ExampleAppWidgetProvider.class), rv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
