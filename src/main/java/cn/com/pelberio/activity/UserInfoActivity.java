/*
 * Prefills the form from the cached user, checks and sends it on save, and stores the user the
 * server returns back in SessionCache. A loading spinner covers the request and is hidden in
 * onComplete. Sex and diabetes type are sent as code 2 for female or type 2 and as 1 otherwise.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.model.UserModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.ToastUtil;

/**
 * Edits the user's basic information (nickname, sex, age, diabetes type) through updateUserInfo.
 * The "from" extra is 1 when login sends an incomplete account here: saving then opens the main
 * screen. From the user page ("from" 0) saving returns to it.
 */
public class UserInfoActivity extends BaseBarActivity {
    private EditText nickNameEdit;
    private EditText ageEdit;
    private RadioGroup sexGroup;
    private RadioGroup sufferTypeGroup;
    /**
     * Read once in initContent; only the value 1 changes what happens on success, and any other
     * value just finishes.
     */
    private int from;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.user_info_title));
        from = getIntent().getIntExtra("from", 0);
        nickNameEdit = findViewById(R.id.user_info_nickname);
        ageEdit = findViewById(R.id.user_info_age);
        sexGroup = findViewById(R.id.user_info_sex);
        sufferTypeGroup = findViewById(R.id.user_info_suffer_type);
        findViewById(R.id.user_info_save).setOnClickListener(this);
        UserModel.DataEntity user = SessionCache.getUserInfo();
        if (user != null) {
            nickNameEdit.setText(user.getNickName());
            // An age of 0 or less leaves the field blank, so the user must type one before the
            // save check passes.
            if (user.getAge() > 0) {
                ageEdit.setText(String.valueOf(user.getAge()));
            }
            // Any sex code other than 2, including an unset 0, preselects male; the type group
            // below works the same way, defaulting to type 1.
            sexGroup.check(user.getSex() == 2 ? R.id.user_info_sex_female : R.id.user_info_sex_male);
            sufferTypeGroup.check(user.getSufferType() == 2 ? R.id.user_info_type2 : R.id.user_info_type1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_info_save) {
            saveUserInfo();
        }
    }

    private void saveUserInfo() {
        String nickName = nickNameEdit.getText().toString().trim();
        String age = ageEdit.getText().toString().trim();
        // Both text fields are required after trimming; an unchecked radio group still passes and
        // sends "1".
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(age)) {
            ToastUtil.showToast(this, R.string.user_info_incomplete);
            return;
        }
        CommonParams params = new SignedRequest();
        params.put("nickname", nickName);
        params.put("age", age);
        params.put("sex", sexGroup.getCheckedRadioButtonId() == R.id.user_info_sex_female ? "2" : "1");
        params.put("suffer_type", sufferTypeGroup.getCheckedRadioButtonId() == R.id.user_info_type2 ? "2" : "1");
        showLoading();
        RxHelper.subscribe(ApiClient.getApi().updateUserInfo(params.getParams()), new BaseObserver<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                // The server's copy replaces the cached user, so the next prefill shows what was
                // saved.
                SessionCache.saveUserData(userModel.getData());
                if (from == 1) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // NEW_TASK is needed to start from the application context, and CLEAR_TASK
                    // drops the login screens, so back from the main screen does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AppUtils2.startActivityIntent(getApplicationContext(), intent);
                }
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }
}
