/*
 * Decides when to tell the user that a daily, food or sport analysis is ready, and shows the
 * matching dialog plus a notification. On an IO thread, checkLatelyWork picks the earliest-due
 * candidate among the daily report, the first unpushed food record and the first unsynced sport
 * record, then saves its time in SessionCache. On the main thread it broadcasts that choice as
 * JSON once it is due and a device may connect. handleLatelyWork takes such a message and runs the
 * matching check. A passing check replaces any open dialog and posts a notification. A failing
 * check records state and calls checkLatelyWork again to move to the next candidate. Closing the
 * dialog runs resetReportState.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.dialog.BaseDialog;
import app.dialog.BloodSugarRemindDialog;
import app.dialog.FoodRecordDetailDialog;
import app.dialog.SportRemindDialog;
import app.data.EntityStore;
import app.data.FoodDao;
import app.data.SportRecordDao;
import app.model.SportEntity;
import app.user.NotificationHelper;
import app.user.PreferenceStore;
import app.user.SessionCache;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.LatelyWorkMessage;
import cn.com.pelberio.entity.PelberioEntity;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class LatelyWorkManager {

    /**
     * Log tag shared by every Log.i call here.
     */
    private String logTag = "latelyWork";
    //当前展示中的数据
    private List<LatelyWorkMessage> latelyWorkMessages = new ArrayList<>();
    //标识当前的展示的事每日数据
    private int typeDaily = 0;
    //标识当前展示的是运动数据
    private int typeSport = 1;
    //标识当前展示的是饮食数据
    private int typeFood = 2;
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static LatelyWorkManager instance;
    /**
     * Set by handleLatelyWork to the application context of whatever context it is given.
     */
    private Context context;
    /**
     * The report dialog currently shown by this manager; every passing check dismisses it before
     * replacing it, so at most one of its dialogs is open at a time.
     */
    private BaseDialog dialog;
    public static LatelyWorkManager getInstance() {
        if (instance == null) {
            instance = new LatelyWorkManager();
        }
        return instance;
    }

    private LatelyWorkManager() {
    }

    /**
     * 当前展示的记录弹框被用户关闭
     * 用户关闭弹框后，将之前显示的数据视为已经关闭则在状态栏中不展示，待数据查询弹框提示
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        // Cancel and dismiss both call resetReportState, so closing the dialog either way clears
        // the reminder flag and the notification.
        @Override
        public void onCancel(DialogInterface dialog) {
            resetReportState();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            resetReportState();
        }
    };

    /**
     * Undoes what showReportDialog sets: clears the SessionCache reminder flag and cancels the
     * related notification.
     */
    private void resetReportState() {
        Log.i(logTag, "弹框关闭了，对本次展示的数据进行状态更新");
        //表示当前所提示的数据已经删除，则不再进行状态提示
        SessionCache.setLateWorkRemindShow(false);

        //关闭通知
        NotificationHelper.getInstance().cancelRelativeNotification();
    }

    /**
     * 发送分析报告已生成的通知
     */
    private void showReportDialog(int type) {
        // The codes compared here are this class's own fields (daily 0, sport 1, food 2), not the
        // LatelyWorkMessage codes; any other value leaves the text empty yet still sets the flag
        // and posts the notification.
        String showMsg = "";
        if (type == typeDaily) { //展示的是每日数据
            showMsg = "您的每日分析报告已经生成，请查看。";
        }
        if (type == typeFood) { //展示的是饮食数据
            showMsg = "您的饮食分析报告已经生成，请查看。";
        }
        if (type == typeSport) { //展示的是运动数据
            showMsg = "您的运动分析报告已经生成，请查看。";
        }
        //标记正在有事件数据展示
        SessionCache.setLateWorkRemindShow(true);
        NotificationHelper.getInstance()
                .notifyAnalyze("示例动态血糖仪提示您", showMsg);
    }



    /**
     * 检查昨天的数据是否足以生成每日分析报告
     * @param context 上下文
     */
    private void checkDailyReport(Context context) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Yesterday's bounds come in milliseconds and are divided by 1000, because record
                // times in this code are in seconds.
                long startTime = DateUtil.getStartOfYesterday()/1000;
                long endTime = DateUtil.getEndOfYesterday()/1000;

                List<PelberioEntity> list =
                        EntityStore.getEntitiesInTimeRangeAscByPeriod(context,startTime,endTime, SessionCache.getPeriodId());
                // The report counts as ready only with at least 450 readings from yesterday for
                // the current period; a null list counts as not ready.
                if (list != null && list.size() >= 450){
                    emitter.onNext(true);
                }else {
                    emitter.onNext(false);
                }
            }
        } ) .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean data) {
                        if (data) {
                            if (dialog != null) {
                                // The old dialog's dismiss listener is removed first, so closing
                                // it does not run resetReportState and clear the flag that the new
                                // dialog's notification is about to set.
                                dialog.setOnDismissListener(null);
                                dialog.dismiss();
                                dialog = null;
                            }
                            dialog = new BloodSugarRemindDialog(context);
                            dialog.setOnCancelListener(cancelListener);
                            dialog.setOnDismissListener(dismissListener);
                            dialog.show();
                            //在数据中标记，该报告已经被拉取
                            SessionCache.setTodayRemindRestorePush(false);
                            showReportDialog(typeDaily);

                        } else {
                            // Storing the current time as today's remind time means that, once
                            // past 6 AM, checkLatelyWork no longer picks the daily report, and the
                            // next candidate is checked at once.
                            SessionCache.setTodayRemindTime(System.currentTimeMillis());
                            SessionCache.setTodayRemindRestorePush(true);
                            checkLatelyWork(context);
                        }
                    }
                });
    }

    /**
     * 判断食物分析报告的相关数据
     */
    private void checkFoodReport(Context context, FoodEntity foodEntity) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                //判断当前的事物前，其前后的数据是否具备生成分析报告的条件
                long beforeTime = foodEntity.getTime();
                // Both windows are 180 s long. For a meal at t = 1000 s the before window is [820,
                // 1000] and the after window is [8020, 8200], ending two hours after the meal.
                long windowStart = beforeTime - 180;
                PelberioEntity beforeEntity = EntityStore.getFirstEntityInRange(context,windowStart,beforeTime,SessionCache.getPeriodId());
                long afterTime = beforeTime + 7200;
                long afterEndTime = windowStart + 7200;
                // afterEndTime is passed as the first bound and is the earlier of the two
                // after-window times.
                PelberioEntity afterEntity = EntityStore.getFirstEntityInRange(context,afterEndTime,afterTime,SessionCache.getPeriodId());
                //记录当前的事件由于数据不足而删除
                if (beforeEntity == null || afterEntity == null) {
                    // With either window empty, the record goes to FoodDao.markRestored and false
                    // is emitted, which moves on to the next candidate.
                    FoodDao.markRestored(context,foodEntity);
                    emitter.onNext(false);
                } else {
                    emitter.onNext(true);
                }
            }
        } ) .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean data) {
                        if (data) {
                            if (dialog != null) {
                                dialog.setOnDismissListener(null);
                                dialog.dismiss();
                                dialog = null;
                            }
                            dialog = new FoodRecordDetailDialog(context, foodEntity);
                            dialog.setOnCancelListener(cancelListener);
                            dialog.setOnDismissListener(dismissListener);
                            dialog.show();
                            // Each passing check shows its dialog first, then posts the matching
                            // notification.
                            showReportDialog(typeFood);
                        } else {
                            checkLatelyWork(context);

                        }
                    }
                });
    }

    /**
     * 判断运动是否具备提示的条件
     */
    private void checkSportReport(Context context, SportEntity sportEntity) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                //判断当前的事物前，其前后的数据是否具备生成分析报告的条件
                long beforeTime = sportEntity.getTime();
                long windowStart = beforeTime - 180;

                // The after window is the last 180 s of the activity: for t = 1000 s and duration
                // 1800 s it is [2620, 2800], while the before window is [820, 1000].
                long afterTime = beforeTime + sportEntity.getDuration();
                long afterEndTime = windowStart + sportEntity.getDuration();
                PelberioEntity beforeEntity = EntityStore.getFirstEntityInRange(context,windowStart,beforeTime,SessionCache.getPeriodId());

                Log.i(logTag,"血糖数据: "+new Gson().toJson(beforeEntity));
                PelberioEntity afterEntity = EntityStore.getFirstEntityInRange(context,afterEndTime,afterTime,SessionCache.getPeriodId());

                if (beforeEntity == null || afterEntity == null) {
                    // Missing data on either side passes the record to
                    // SportRecordDao.markRestored, and then checkLatelyWork looks for the next
                    // candidate.
                    SportRecordDao.markRestored(context,sportEntity);
                    emitter.onNext(false);
                } else {
                    emitter.onNext(true);
                }
            }
        } ) .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean data) {
                        if (data) {
                            if (dialog != null) {
                                dialog.setOnDismissListener(null);
                                dialog.dismiss();
                                dialog = null;
                            }
                            dialog = new SportRemindDialog(context, sportEntity);
                            dialog.setOnCancelListener(cancelListener);
                            dialog.setOnDismissListener(dismissListener);
                            dialog.show();
                            showReportDialog(typeSport);
                        } else {
                            checkLatelyWork(context);
                        }
                    }
                });
    }

    /**
     * 检查当前最后同步的数据
     */
    public void checkLatelyWork(Context context) {

        // Returns without any query or broadcast while the preference store reports
        // isUserSwitchCompact.
        if (PreferenceStore.getInstance().isUserSwitchCompact()){
            return;
        }
        Log.i(logTag, "开始检测数据中尚未提示用户的数据");
        io.reactivex.Observable.create(new ObservableOnSubscribe<LatelyWorkMessage>() {

            @Override
            public void subscribe(ObservableEmitter<LatelyWorkMessage> emitter) {
                //检查用户近期的饮食记录
                FoodEntity foodEntity = FoodDao.findFirstUnpushed(context);

                //检查用户近期的运动记录
                SportEntity sportEntity = SportRecordDao.getFirstUnsynced(context);

                LatelyWorkMessage msg = new LatelyWorkMessage();
                 // The daily report is a candidate while today's remind time is still before 6 AM
                 // today, and it becomes due at 6 AM, in seconds.
                 if (SessionCache.getTodayRemindTime() < DateUtil.getSixAmToday()) {
                    //开始显示每日分析报告
                    msg.setType(2);
                    msg.setTime(DateUtil.getSixAmToday() / 1000);
                }
                //标记饮食分析是否可以显示
                long foodTime = 0;
                //标记运动分析是否可以显示
                long sportTime = 0;
                if (foodEntity != null) {
                    // A meal becomes due 2 h 15 min after it, at t + 8100 s; an exercise record
                    // becomes due 15 min after it ends.
                    foodTime = foodEntity.getTime() + (2 * 60 * 60) + 900;
                }
                if (sportEntity != null) {
                    sportTime = sportEntity.getTime() + sportEntity.getDuration() + 900;
                }
                // A later candidate replaces the current one only when strictly earlier, or when
                // the time is still 0, so ties favour daily over food over sport. Example: daily
                // due at S, food at S - 600 and sport at S - 300 keeps food.
                if ((foodTime < msg.getTime() || msg.getTime() == 0) && foodTime > 0) {
                    msg.setTime(foodTime);
                    msg.setType(0);
                }
                if ((sportTime < msg.getTime() || msg.getTime() == 0) && sportTime > 0) {
                    msg.setTime(sportTime);
                    msg.setType(1);
                }

                // The message carries both records whichever type wins.
                msg.setFoodEntity(foodEntity);
                msg.setSportEntity(sportEntity);
                // The chosen due time is saved to SessionCache before the message is emitted.
                SessionCache.setLateWorkTime(msg.getTime());
                Log.i(logTag,"数据分析的结果: "+new Gson().toJson(msg));
                emitter.onNext(msg);
            }
        } ) .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<LatelyWorkMessage>() {
                    @Override
                    public void accept(LatelyWorkMessage data) {
                        if (data != null) {
                            // Broadcast only when the due time in seconds is positive and has
                            // passed and SessionCache allows a device connection; otherwise
                            // nothing happens until the next call.
                            if (data.getTime() < System.currentTimeMillis()/1000&&data.getTime()>0
                                    &&SessionCache.isCanConnectDevice()) {
                                Log.i(logTag,"开启弹框提示");
                                Intent intent = new Intent("com.pelberio.ACTION_LATELY_WORK_DATA");
                                Gson gson = new Gson();
                                // The whole message, with both records, travels as JSON in the
                                // data extra of the custom action.
                                intent.putExtra("data", gson.toJson(data));
                                PelberioApplication.getInstance().sendBroadcast(intent);
                            }else {
                                Log.i(logTag, "还未到提示的时间");
                            }
                        }
                    }
                });
    }

    /**
     * 该处理存在弊端，当前是查询到那类型的数据本次就提示那类，其他的类型（如果准备好）放待下次提示
     */
    public void handleLatelyWork(Context mContext, LatelyWorkMessage entity) {
        // Only the application context is stored; the checks themselves get the caller's context,
        // on which the dialogs are built.
        this.context = mContext.getApplicationContext();
        if (entity != null) {
            // Message type codes differ from the fields above: 0 is food, 1 sport, 2 daily; any
            // other type does nothing.
            if (entity.getType() == 0) { //检查饮食数据
                checkFoodReport(mContext, entity.getFoodEntity());
            } else if (entity.getType() == 1) { //检查运动数据
                checkSportReport(mContext, entity.getSportEntity());
            } else if (entity.getType() == 2) { //检查每日数据
                checkDailyReport(mContext);
            }
        }
    }

}
