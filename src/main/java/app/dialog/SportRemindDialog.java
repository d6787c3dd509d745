/*
 * Shows a bottom-anchored dialog with an analysis of one sport record. onCreate sets up the window
 * before the base class runs, binds the views and starts loadSummary, which builds the text
 * through DataAnalyzeUtil off the main thread and then shows it. Each click target dismisses the
 * dialog and calls recordDismissal, which hands the record to SportRecordDao.markPushed and asks
 * LatelyWorkManager to check again. The detail button also opens DataAnalyzeMessageActivity with
 * the current period id and the record as JSON.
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

import app.data.SportRecordDao;
import app.model.SportEntity;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.LatelyWorkManager;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.DataAnalyzeMessageActivity;
import cn.com.pelberio.utils.DataAnalyzeUtil;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

/**
 * 运动提醒弹框，展示本次运动的数据分析
 */
public class SportRemindDialog extends BaseDialog implements View.OnClickListener {
    private TextView timeView;
    private TextView messageView;
    /**
     * May be null when the dialog is built through the theme-only constructor; loadSummary then
     * shows nothing.
     */
    private SportEntity sportEntity;

    public SportRemindDialog(Context context, SportEntity entity) {
        this(context, R.style.ProtocolDialog);
        this.sportEntity = entity;
    }

    public SportRemindDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Must run before any content is set, because requestFeature fails once content exists; this
     * is why onCreate calls it ahead of super.onCreate and setContentView. The result is a
     * full-width, content-height window pinned to the bottom, with a transparent background and no
     * decor padding.
     */
    public void setupWindow() {
        Window window = this.getWindow();
        if(null == window) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.ProtocolDialog;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSeeMessage:
                dismiss();
                recordDismissal();
                openMessageDetail(SessionCache.getPeriodId(), sportEntity);
                break;
            case R.id.tvClose:
            // Both close targets share one path: dismiss and record, with no navigation.
            case R.id.imgDelete:
                dismiss();
                recordDismissal();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupWindow();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_sport_remind);
        // Outside taps do not dismiss the dialog; each of the three click targets calls
        // recordDismissal when it closes it.
        this.setCanceledOnTouchOutside(false);
        timeView = this.findViewById(R.id.tvTime);
        messageView = this.findViewById(R.id.tvMessage);
        this.findViewById(R.id.tvSeeMessage).setOnClickListener(this);
        this.findViewById(R.id.tvClose).setOnClickListener(this);
        this.findViewById(R.id.imgDelete).setOnClickListener(this);
        loadSummary();
    }

    private void loadSummary() {
        if(null != sportEntity) {
            Observable.create(new ObservableOnSubscribe<SpannableStringBuilder>() {
                @Override
                public void subscribe(ObservableEmitter<SpannableStringBuilder> emitter) {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    DataAnalyzeUtil.appendSportResult(sportEntity,sb,context, SessionCache.getPeriodId());
                    emitter.onNext(sb);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new io.reactivex.functions.Consumer<SpannableStringBuilder>() {
                  @Override
                  public void accept(SpannableStringBuilder builder) {
                      messageView.setText(builder);
                      // time is a long in seconds, so multiplying by 1000 gives milliseconds
                      // without int overflow; for example, 90 becomes 90000.
                      timeView.setText(DateUtil.formatMonthDay(sportEntity.getTime()*1000)+" 运动数据分析");
                  }
              }, new io.reactivex.functions.Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) {
                      // On failure the error is logged and both text views are left unchanged.
                      Log.e("SportRemindDialog", "loadSummary failed", throwable);
                  }
              });
        }
    }

    /**
     * Runs after dismiss on every click path; the LatelyWorkManager check is skipped when context
     * is null.
     */
    private void recordDismissal() {
        SportRecordDao.markPushed(context,sportEntity);
        Log.i("latelyWork","弹框关闭了，对本次展示的数据进行状态更新");
        if(null != context) {
            LatelyWorkManager.getInstance().checkLatelyWork(context);
        }
    }

    private void openMessageDetail(int periodId, SportEntity entity) {
        Intent intent = new Intent(context, DataAnalyzeMessageActivity.class);
        // A Gson failure is caught and printed, and the activity is still started with whatever
        // extras were added before the failure.
        try {
            intent.putExtra("periodId", periodId);
            intent.putExtra("data", new Gson().toJson(entity));
            intent.putExtra("type", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(context, intent);
    }
}
