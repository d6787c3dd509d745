/*
 * Shows a confirmation screen after a record has been saved, then closes itself after a short
 * countdown. baseOnCreate keeps the intent extras and the integer "type", and initView later reads
 * both to pick the title, the banner text and which of the four label/value rows to fill from the
 * extras. initView ends by starting the countdown: a java.util.Timer fires a task every second on
 * its own thread, the task posts MESSAGE_TIMER to the handler, and the handler lowers secondsLeft
 * and finishes the activity once it reaches zero. The back key only shows a toast, so the
 * countdown is the way out.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加数据成功页面
 */
public class AddDataSuccessActivity extends BaseActivity {

    private TextView addSuccessTextView;
    /** 第一行布局 */
    private RelativeLayout line1RelativeLayout;
    private TextView line1TextView;
    private TextView lineValue1TextView;
    /** 第二行布局 */
    private RelativeLayout line2RelativeLayout;
    private TextView line2TextView;
    private TextView lineValue2TextView;
    /** 第三行布局 */
    private RelativeLayout line3RelativeLayout;
    private TextView line3TextView;
    private TextView lineValue3TextView;
    /** 第四行布局 */
    private RelativeLayout line4RelativeLayout;
    private TextView line4TextView;
    private TextView lineValue4TextView;
    /** 传过来的值 */
    private Bundle bundle;
    /** 类型 0：添加血糖成功 1：添加饮食成功 2：添加血压数据成功 3：添加用药成功 4：添加胰岛素成功 5：添加运动成功 6：添加体检报告成功 7:
     * 添加体重成功 8：添加血糖成功 */
    private int type;

    /**
     * 定时器
     */
    private Timer timer;
    /**
     * Message code that tells the handler a timer tick arrived; any value works as long as the
     * sender and the handler use the same one.
     */
    private final int MESSAGE_TIMER = 33;
    /**
     * Ticks still to skip before the page closes; set in waitAMoment and lowered only in the
     * handler.
     */
    private int secondsLeft;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage and its finish() call run there and not on the Timer's thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MESSAGE_TIMER:
                    // Ticks come 1000 ms apart, starting 1000 ms in. With secondsLeft = 2, the ticks
                    // go 2→1 and 1→0, and the third tick closes the page, about 3 s after
                    // scheduling.
                    if (secondsLeft > 0) {
                        secondsLeft--;
                    } else {
                        // Cancelling stops the Timer thread from posting more ticks after
                        // finish(), and resetting to null lets a later waitAMoment build a fresh
                        // timer and countdown.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(AddDataSuccessActivity.class.getSimpleName(), "打开添加数据成功页面");

        setContentView(R.layout.activity_add_success);
        // The whole extras Bundle is kept because initView reads the per-type values from it, not
        // just type.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, type keeps its default of 0.
            type = bundle.getInt("type");
        }
    }

    /*初始化视图*/
    @Override
    public void initView() {
        // 初始化布局
        line1RelativeLayout = (RelativeLayout) findViewById(R.id.line1RelativeLayout);
        line2RelativeLayout = (RelativeLayout) findViewById(R.id.line2RelativeLayout);
        line3RelativeLayout = (RelativeLayout) findViewById(R.id.line3RelativeLayout);
        line4RelativeLayout = (RelativeLayout) findViewById(R.id.line4RelativeLayout);

        // 初始化控件
        line1TextView = (TextView) findViewById(R.id.line1TextView);
        lineValue1TextView = (TextView) findViewById(R.id.lineValue1TextView);

        line2TextView = (TextView) findViewById(R.id.line2TextView);
        lineValue2TextView = (TextView) findViewById(R.id.lineValue2TextView);

        line3TextView = (TextView) findViewById(R.id.line3TextView);
        lineValue3TextView = (TextView) findViewById(R.id.lineValue3TextView);

        line4TextView = (TextView) findViewById(R.id.line4TextView);
        lineValue4TextView = (TextView) findViewById(R.id.lineValue4TextView);

        addSuccessTextView = (TextView) findViewById(R.id.addSuccessTextView);

        // 根据标识不同显示界面
        switch (type) {
            // 添加血糖成功页面
            case 0:
                // Each case fills rows from its own extras keys; rows 2 to 4 are shown only where
                // a case sets them VISIBLE, and rows a case leaves alone keep the layout's own
                // visibility.
                setTitle("添加血糖成功");
                line2RelativeLayout.setVisibility(View.VISIBLE);
                line3RelativeLayout.setVisibility(View.VISIBLE);
                line1TextView.setText("时间");
                lineValue1TextView.setText(bundle.getString("time"));
                line2TextView.setText("血糖值");
                lineValue2TextView.setText(bundle.getString("bloodSugar"));
                line3TextView.setText("状态");
                lineValue3TextView.setText(bundle.getString("mode"));
                addSuccessTextView.setText("添加血糖成功");
                break;
            // 添加饮食成功
            case 1:
                // Diet entries show only the banner: row 1 is hidden and no row text is set.
                setTitle("添加饮食成功");
                line1RelativeLayout.setVisibility(View.GONE);
                addSuccessTextView.setText("添加饮食成功");
                break;
            // 添加血压数据成功
            case 2:
                setTitle("添加血压数据成功");
                line2RelativeLayout.setVisibility(View.VISIBLE);
                line1TextView.setText("时间");
                lineValue1TextView.setText(bundle.getString("time"));
                line2TextView.setText("血压");
                lineValue2TextView.setText(bundle.getString("bloodPressure"));
                addSuccessTextView.setText("添加血压数据成功");
                break;
            // 添加用药成功
            case 3:
                // 添加胰岛素成功
            case 4:
                // Types 3 and 4 share one set of rows (drug name, dose, time), so only the title
                // and banner depend on which type came in.
                if (type == 3) {
                    setTitle("添加用药成功");
                    addSuccessTextView.setText("添加用药成功");
                } else {
                    setTitle("添加胰岛素成功");
                    addSuccessTextView.setText("添加胰岛素成功");
                }
                line2RelativeLayout.setVisibility(View.VISIBLE);
                line3RelativeLayout.setVisibility(View.VISIBLE);
                line1TextView.setText("药物名称");
                lineValue1TextView.setText(bundle.getString("drugName"));
                line2TextView.setText("用药剂量");
                lineValue2TextView.setText(bundle.getString("drugDose"));
                line3TextView.setText("用药时间");
                lineValue3TextView.setText(bundle.getString("time"));
                break;
            // 添加运动成功
            case 5:
                // Exercise is the only type that fills all four rows.
                setTitle("添加运动成功");
                line2RelativeLayout.setVisibility(View.VISIBLE);
                line3RelativeLayout.setVisibility(View.VISIBLE);
                line4RelativeLayout.setVisibility(View.VISIBLE);
                line1TextView.setText("运动类型");
                lineValue1TextView.setText(bundle.getString("sportsType"));
                line2TextView.setText("运动时间");
                lineValue2TextView.setText(bundle.getString("sportsTime"));
                line3TextView.setText("运动时长");
                lineValue3TextView.setText(bundle.getString("sportsDuration"));
                line4TextView.setText("消耗热量");
                lineValue4TextView.setText(bundle.getString("sportsEnergy"));
                addSuccessTextView.setText("添加运动成功");
                break;
            // 添加体检报告成功
            case 6:
                setTitle("添加体检报告成功");
                line1RelativeLayout.setVisibility(View.GONE);
                addSuccessTextView.setText("添加体检报告成功");
                break;
            // 添加体重成功
            case 7:
                // Weight fills row 1 only and changes no visibility.
                setTitle("添加体重成功");
                line1TextView.setText("体重");
                lineValue1TextView.setText(bundle.getString("weight"));
                addSuccessTextView.setText("添加体重成功");
                break;
            // 添加血糖成功
            case 8:
                // Type 8 matches type 0 but leaves out the status row, so row 3 is neither shown
                // nor filled.
                setTitle("添加血糖成功");
                line2RelativeLayout.setVisibility(View.VISIBLE);
                line1TextView.setText("时间");
                lineValue1TextView.setText(bundle.getString("time"));
                line2TextView.setText("血糖值");
                lineValue2TextView.setText(bundle.getString("bloodSugar"));
                addSuccessTextView.setText("添加血糖成功");
                break;
        }

        // Called at the end of each initView, so the countdown starts once the rows are filled.
        waitAMoment();
    }

    /*倒计时结束后自动关闭页面*/
    public void waitAMoment() {
        // Only the first call creates the timer and sets the countdown. A later call adds another
        // task to the same timer, which shares secondsLeft, so ticks come faster.
        if (this.timer == null) {
            this.timer = new Timer();
            this.secondsLeft = 2;
        }
        // Runs on the Timer's background thread, so it does no UI work itself and hands each tick
        // to the handler as a Message.
        TimerTask timerTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = MESSAGE_TIMER;
                AddDataSuccessActivity.this.handler.sendMessage(message);
            }
        };
        // First run after 1000 ms, then every 1000 ms until the timer is cancelled.
        this.timer.schedule(timerTask, 1000L, 1000L);
    }

    @Override
    public void onKeyBack() {
        // Back is absorbed here: the toast tells the user the page leaves by itself, and closing
        // is left to the countdown.
        Toast.makeText(context, "页面会自动跳转", Toast.LENGTH_SHORT).show();

    }
}
