/*
 * Confirmation screen shown after a device is added, which closes itself after a short countdown.
 * initView starts a java.util.Timer that posts MESSAGE_TIMER to handler once a second. handler
 * runs on the main thread and counts secondsLeft down from 3; once it is already 0, handler
 * cancels the timer and finishes. With a 1000 ms delay and period, the ticks at 1, 2 and 3 s bring
 * it to 0, and the tick at 4 s closes the screen.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MatchDeviceSuccessActivity extends BaseActivity {

	private Timer timer;
	private int secondsLeft;
	
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(MatchDeviceSuccessActivity.class.getSimpleName(), "打开匹配设备成功页面");
		setContentView(R.layout.activity_match_device_success);
		setTitle("添加设备成功");
	}

	@Override
	public void initView() {
		waitAMoment();
	}
	public void waitAMoment(){
		if (null == timer){
			timer = new Timer();
			secondsLeft = 3;
		}
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so it only posts a message and leaves
				// the activity work to handler.
				Message msg = new Message();
				msg.what = MESSAGE_TIMER;
				handler.sendMessage(msg);
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}
	final private int MESSAGE_TIMER = 33;
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler () {
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        switch (msg.what) {
	        case MESSAGE_TIMER:
				if (secondsLeft > 0){
					secondsLeft--;
				}else{
					// Cancelling and nulling the timer stops further ticks, so finish is reached
					// once per countdown.
					if (null != timer){
						timer.cancel();
						timer = null;
					}
					finish();
				}
				break;
			default:
				break;
			}
	    } 
	};
	@Override
	public void onKeyBack() {
		// Back is swallowed apart from this toast; the screen closes only through the countdown.
		Toast.makeText(context, "页面会自动跳转", Toast.LENGTH_SHORT).show();
	}

}
