/*
 * Lets the user pick a wake-up time and a sleep time as HH:mm on one shared hour/minute picker,
 * then sends both to the server. Both values start from the cached user info. The endTimeSelected
 * flag, set by whichever row was tapped, decides which field a confirmed pick writes. Submit
 * checks that both are set, and only after the server accepts them does it write them back into
 * the session cache and close the screen.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.UserModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class UserSetTimeActivity extends BaseBarActivity {

    private TextView startTimeView;

    private TextView endTimeView;

    /**
     * Holds the current HH:mm strings. They start as the cached values, may be null or empty, and
     * are replaced on each confirmed pick.
     */
    private String wakeupTime;
    private String sleepTime;
    private OptionsPickerView<String> picker;
    /**
     * Routes the shared picker's result: false writes the wake-up row and wakeupTime, true writes
     * the sleep row and sleepTime.
     */
    private boolean endTimeSelected =false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_set_time;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.user_time_set_title));
        startTimeView =  findViewById(R.id.tvSartTime);
        endTimeView =  findViewById(R.id.tvEndTime);
        wakeupTime = SessionCache.getUserInfo().getWakeup_time();
        sleepTime = SessionCache.getUserInfo().getSleep_time();

        // A null or empty cached value shows a placeholder prompt instead, and the field stays
        // empty, so submit refuses it until a time is picked.
        if(wakeupTime!=null && wakeupTime.length() > 0){
            startTimeView.setText(wakeupTime);
        }else{
            startTimeView.setText("请选择");
        }

        if(sleepTime!=null && sleepTime.length() > 0){
            endTimeView.setText(sleepTime);
        }else{
            endTimeView.setText("请选择");
        }

        // The picker must exist before the listeners below are attached, because tapping either
        // row calls picker.show().
        initTimePicker();

        findViewById(R.id.tvSartTime_layout).setOnClickListener(this);
        findViewById(R.id.tvEndTime_layout).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this::onClick);

    }


    private void initTimePicker(){
        // Wheel entries are plain numbers, 0 to 23 and 0 to 59, so a selected index equals the
        // value it shows.
        final List<String> hours = new ArrayList<>();
        final List<String> minutes = new ArrayList<>();

        for(int i=0; i < 24; i++){
            hours.add(String.valueOf(i));
        }

        for(int i=0; i<60;i++){
            minutes.add(String.valueOf(i));
        }

        // The night-mode colours for cancel text, unselected text and both backgrounds are chosen
        // once here from the session state, so the built picker keeps them until it is built
        // again.
        picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
//选中第1.2.3集合里面选项的index
                String hour = hours.get(options1);
                String minute = minutes.get(options2);
                // Single digits are left-padded: options1 7 and options2 5 give hour "07", minute
                // "05" and time "07:05".
                if(hour.length() == 1){
                    hour = "0"+hour;
                }

                if(minute.length() == 1){
                    minute = "0"+minute;
                }

                String time = hour+":"+minute;
                if(!endTimeSelected) {
                    startTimeView.setText(time);
                    wakeupTime = time;
                }else {
                    endTimeView.setText(time);
                    sleepTime = time;
                }

            }



        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok)).setSubmitColor(getResources().getColor(R.color.picker_confirm)).setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus()?R.color.picker_cancle_night:R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select)).setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus()?R.color.picker_unselect_night:R.color.picker_unselect)).setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus()?R.color.picker_content_bg_night:R.color.picker_content_bg)).setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus()?R.color.picker_title_bg_night:R.color.picker_title_bg)).setContentTextSize(16).setLineSpacingMultiplier(2.5f).setDividerColor(getResources().getColor(R.color.color_wheel_line)).build();
        // Two independent wheels for hours and minutes; the third list is null, so options3 is not
        // used in the callback.
        picker.setNPicker(hours, minutes, null);


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tvEndTime_layout:
                // The flag is read only in the select callback, which fires on a later confirm
                // tap, so setting it after show() still routes the result to the sleep time.
                picker.show();
                endTimeSelected = true;
                break;

            case R.id.tvSartTime_layout:
                picker.show();
                endTimeSelected = false;
                break;

            case R.id.btn:
                submitTimeSettings();
                break;
        }
    }

    private void submitTimeSettings(){
        // If either time is missing, a toast is shown and no request is sent.
        if(wakeupTime == null || wakeupTime.length() == 0){
            ToastUtil.showToast(context,"请先选择起床时间");
            return;
        }
        if(sleepTime == null || sleepTime.length() == 0){
            ToastUtil.showToast(context,"请先选择作息时间");
            return;
        }

        // The request carries only the two HH:mm strings.
        CommonParams params = new SignedRequest();
        params.put("wakeup_time",wakeupTime);
        params.put("sleep_time",sleepTime);

        RxHelper.subscribe(ApiClient.getApi().setWakeupSleepTime(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void showError(String msg) {
                ToastUtil.showToast(UserSetTimeActivity.this.context,msg);
            }

            @Override
            public void onSuccess(BaseModel response) {
                ToastUtil.showToast(UserSetTimeActivity.this.context,"设置成功");
                // The cache is updated only on success, so a failed call leaves the old times
                // cached while this screen keeps the new picks.
                UserModel.DataEntity info = SessionCache.getUserInfo();
                info.setWakeup_time(wakeupTime);
                info.setSleep_time(sleepTime);
                SessionCache.saveUserData(info);
                UserSetTimeActivity.this.finish();
            }

        });
    }
}
