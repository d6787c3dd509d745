/*
 * Shows the About screen. It displays the version text, links to the user agreement and privacy
 * pages, opens the dialer for a service number and unlocks a device-info screen through repeated
 * logo taps. It also uploads the Bluetooth log in two steps. uploadFile posts the log file as a
 * multipart form together with the signed request parameters. On a success code, the returned file
 * path goes to uploadLog, which reports it through a second API call.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.UploadModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.BluetoothLogger;
import app.util.ToastUtil;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.Map;

public class AboutActivity extends BaseBarActivity {
    /**
     * Static, so the tap count survives closing and reopening this screen for the life of the
     * process, and nothing here resets it.
     */
    private static int clickCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.about_title));
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.about_version, "3.0.2"));
        findViewById(R.id.logo).setOnClickListener(this);
        findViewById(R.id.protocol_layout).setOnClickListener(this);
        findViewById(R.id.service_phone_layout).setOnClickListener(this);
        findViewById(R.id.protocol_layout2).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logo:
                // The check comes before the increment. The first ten taps only count from 0 up to
                // 10, and the eleventh and every later tap open the device-info screen.
                // SessionCache records that it was shown.
                if (clickCount >= 10){
                    AppUtils2.startActivityClass(this,DeviceInfoActivity.class);
                    SessionCache.setShowDeviceInfo(true);
                }
                clickCount++;
                break;
            case R.id.protocol_layout:
                WebViewActivity.openWithTitle(this,"https://service.example/m/protocol/user","用户协议");
                break;
            case R.id.protocol_layout2:
                WebViewActivity.openWithTitle(this,"https://service.example/m/protocol/privacy","隐私政策");
                break;
            case R.id.service_phone_layout:
                callServicePhone();
                break;
            case R.id.btn:
                uploadFile();
                break;
        }
    }

    private void callServicePhone() {
        // ACTION_DIAL only fills the number into the dialer. The user still places the call.
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivityIntent(this, call);
    }

    /**
     * Second step of the upload: sends the server-side path returned by uploadFile as log_path.
     * When this request completes, it hides the loading indicator that uploadFile showed.
     */
    private void uploadLog(String logPath){
        CommonParams params = new SignedRequest();
        params.put("log_path",logPath);
        RxHelper.subscribe(ApiClient.getApi().uploadBtLog(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                ToastUtil.showToast(context,"日志上传成功");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    private void uploadFile(){
        CommonParams params = new SignedRequest();
        params.getParams();

        RequestBody requestBody;
        okhttp3.MultipartBody.Builder build = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);

        File logFile = BluetoothLogger.getLogFile(context);
        // The log file becomes the form part named file, using its own name as the filename. The
        // signed parameters follow as plain text parts.
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
        build.addFormDataPart("file",logFile.getName(),requestBody);

        Map<String, String> map = params.getParams();
        for (String key : map.keySet()) {
            String value = map.get(key);
            // Null or empty parameter values are left out instead of being sent as empty form
            // fields.
            if (!TextUtils.isEmpty(value)) {
                build.addFormDataPart(key,value);
            }
        }
        showLoading();
        RxHelper.subscribe(ApiClient.getApi().uploadSingle(build.build().parts()), new BaseObserver<UploadModel>() {
            @Override
            public void showError(String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(UploadModel model) {
                // On code 100000, the returned file path is handed to uploadLog, whose onComplete
                // hides the loading indicator.
                if (100000 == model.getCode()){
                    uploadLog(model.getData().getFile());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
