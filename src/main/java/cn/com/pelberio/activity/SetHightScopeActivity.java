/*
 * Lets the user choose a high and a low target value in mmol/L on three-wheel pickers, then sends
 * both to the server and stores them in the cached user data. initContent must bind the two text
 * views before loadSavedTargets writes to them, and it builds the pickers after that. The fields
 * targetHigh and targetLow are shared state: loadSavedTargets fills them from the cache, each
 * picker's select callback overwrites one of them, and saveTargets reads both. onClick opens
 * either picker or starts the save.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.UserModel;

import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置目标值
 */
public class SetHightScopeActivity extends BaseBarActivity {

    /**
     * Both targets stay 0 until the cache or a picker sets them, and saveTargets refuses any value
     * of 0 or below.
     */
    private float targetHigh, targetLow;
    private TextView highValueText, lowValueText;
    private OptionsPickerView<String> highPicker, lowPicker;


    // 加载已保存的目标值
    private void loadSavedTargets() {
        // With no cached user the targets stay 0 and the texts keep their layout defaults; a saved
        // value is shown through float-to-string, so 7 becomes "7.0mmol/L".
        UserModel.DataEntity userData = SessionCache.getUserInfo();
        if (userData != null) {
            targetHigh = userData.getTarget_high();
            String high = targetHigh + "mmol/L";
            highValueText.setText(high);
            targetLow = userData.getTarget_low();
            String low = targetLow + "mmol/L";
            lowValueText.setText(low);
        }
    }


    /**
     * 初始化高值选择器
     */
    private void setupHighPicker() {
        // The integer wheel runs 0 to 99, so together with the single dot and one decimal digit
        // the high target spans 0.0 to 99.9 in steps of 0.1.
        final List<String> intList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            intList.add(String.valueOf(i));
        }
        final List<String> dotList = new ArrayList<>();
        dotList.add(".");
        final List<String> decimalList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            decimalList.add(String.valueOf(i));
        }
        highPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For example, wheel positions (10, 0, 5) give "10" + "." + "5", so the text shows
                // "10.5mmol/L" and targetHigh becomes 10.5f.
                String int_str = intList.get(options1);
                String dot_str = dotList.get(options2);
                String decimal_str = decimalList.get(options3);
                highValueText.setText(int_str + dot_str + decimal_str + "mmol/L");
                String highStr = intList.get(options1) + dotList.get(options2) + decimalList.get(options3);
                // Parsing cannot fail, because the string is always digits, one dot and one digit.
                targetHigh = Float.parseFloat(highStr);
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(10, 0, 5)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))
                .build();
        // The three lists are set as independent wheels, so every integer, dot and decimal
        // combination can be chosen.
        highPicker.setNPicker(intList, dotList, decimalList);
    }


    /**
     * 初始化低值选择器
     */
    private void setupLowPicker() {
        final List<String> intList = new ArrayList<>();
        // The low wheel stops at 49, so the low target spans 0.0 to 49.9.
        for (int i = 0; i < 50; i++) {
            intList.add(String.valueOf(i));
        }
        final List<String> dotList = new ArrayList<>();
        dotList.add(".");
        final List<String> decimalList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            decimalList.add(String.valueOf(i));
        }
        lowPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String int_str = intList.get(options1);
                String dot_str = dotList.get(options2);
                String decimal_str = decimalList.get(options3);
                lowValueText.setText(int_str + dot_str + decimal_str + "mmol/L");
                String lowStr = intList.get(options1) + dotList.get(options2) + decimalList.get(options3);
                // For example, the starting positions (3, 0, 5) give "3.5", so targetLow becomes
                // 3.5f.
                targetLow = Float.parseFloat(lowStr);
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(3, 0, 5)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))
                .build();
        lowPicker.setNPicker(intList, dotList, decimalList);
    }



    private void saveTargets() {
        // Both checks run before any network call, so an unset target only shows a toast and keeps
        // the screen open.
        if (targetHigh <= 0) {
            ToastUtil.showToast(this, R.string.risk_tips_high_empty);
            return;
        }
        if (targetLow <= 0) {
            ToastUtil.showToast(this, R.string.risk_tips_low_empty);
            return;
        }
        // The loading indicator is hidden in onComplete below.
        showLoading();
        final CommonParams request = new SignedRequest();
        // Values are sent as float strings, so 10.5f goes out as "10.5".
        request.put("target_high", String.valueOf(targetHigh));
        request.put("target_low", String.valueOf(targetLow));
        RxHelper.subscribe(ApiClient.getApi().setTarget(request.getParams()), new BaseObserver<BaseModel>()
        {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Only code 100000 counts as success; any other code shows the server message and
                // leaves the screen open for another try.
                if (baseModel.getCode() == 100000) {
                    ToastUtil.showToast(getApplicationContext(), R.string.risk_tips_success);
                    // Writing the new targets into the cached user lets loadSavedTargets show them
                    // the next time this screen opens.
                    final UserModel.DataEntity user = SessionCache.getUserInfo();
                    user.setTarget_high(targetHigh);
                    user.setTarget_low(targetLow);
                    SessionCache.saveUserData(user);
                    finish();
                }else {
                    ToastUtil.showToast(getApplicationContext(),baseModel.getMsg());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.risk_hight_scope_title));
        // The views must be bound before loadSavedTargets, which writes to them.
        highValueText = (TextView) findViewById(R.id.high_value);
        lowValueText = (TextView) findViewById(R.id.low_value);
        // The activity is the click listener for all three views, and onClick routes by view id.
        findViewById(R.id.high_value_layout).setOnClickListener(this);
        findViewById(R.id.low_value_layout).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        loadSavedTargets();
        setupHighPicker();
        setupLowPicker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_hight_scope;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.high_value_layout:
                highPicker.show();
                break;
            case R.id.low_value_layout:
                lowPicker.show();
                break;
            case R.id.btn:
                saveTargets();
                break;
        }
    }

}
