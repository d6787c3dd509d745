/*
 * Confirmation screen that turns the compact mode on or off. initContent shows the title, message
 * and button for the opposite of the current PreferenceStore flag. The button sends that change to
 * the server with changeMode. The local flag is flipped only after the server reports success, and
 * then the screen returns RESULT_OK and closes.
 */
package cn.com.pelberio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.PreferenceStore;
import app.util.ToastUtil;

public class SwitchCompactActivity extends BaseBarActivity {
    private TextView confirmButton;
    private TextView contentTitleView;
    private TextView contentMessageView;

    private void toggleCompactMode() {
        CommonParams params = new SignedRequest();
        showLoading();
        // The mode value reflects the state before the change: "1" when the flag is currently on,
        // "2" when it is off.
        String switchCompat = PreferenceStore.getInstance().isUserSwitchCompact() ? "1" : "2";
        params.put("mode", switchCompat);
        RxHelper.subscribe(ApiClient.getApi().changeMode(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                ToastUtil.showToast(context, "操作成功");
                // Flipping only on success keeps the local flag unchanged when the request does
                // not succeed.
                PreferenceStore.getInstance().setUserSwitchCompact(!PreferenceStore.getInstance().isUserSwitchCompact());
                // RESULT_OK tells the caller that the mode changed, so it can refresh what it
                // shows.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Closes the loading indicator that toggleCompactMode showed before sending the
                // request.
                hideLoading();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_compact;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.switch_compact_title));
        confirmButton = findViewById(R.id.tvConfirm);
        contentTitleView = findViewById(R.id.tvContenTitle);
        contentMessageView = findViewById(R.id.tvContenMessage);
        //老年模式状态为开，转变为关闭，反之为开
        if (PreferenceStore.getInstance().isUserSwitchCompact()) {
            contentTitleView.setText("关闭老年模式");
            contentMessageView.setText("关闭后，数据分析、服务、曲线\n设置等多项功能将正常使用");
            confirmButton.setText("关闭老年模式");
        }else {
            contentTitleView.setText("开启老年模式");
            contentMessageView.setText("开启后，数据分析、服务、曲线\n设置等多项功能将不再展示");
            confirmButton.setText("开启老年模式");
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCompactMode();
            }
        });
    }
}
