/*
 * Launch screen that waits for privacy consent, prepares local state, may show a cached
 * advertisement, and then routes to the main or login screen. onCreate either runs initView
 * directly or waits for the agreement dialog's confirm. initView picks an ad from the list cached
 * in SessionCache, then either refreshes the user profile or goes straight to the countdown. The
 * countdown lasts 1.5 s, or 5 s with a visible skip label when an ad was picked, and its end calls
 * jumpToNextPage. The ad list fetched during the countdown is downloaded and cached in the
 * background for a later launch, not shown in this one.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.model.AdvertisingModel;
import cn.com.pelberio.model.UserModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;

import app.data.FoodDao;
import app.data.SportRecordDao;
import app.dialog.PrivacyAgreementDialog;
import app.image.ImageLoader;
import app.model.SportEntity;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.ui.base.BaseActivity;
import app.ui.base.CommonParams;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.DeviceIdUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class SplashActivity extends BaseActivity {
    private TextView adSkipTextView;
    /**
     * Set only by showRandomAd. startCountdown reads it to choose the 5 s delay and show the skip
     * label, so showRandomAd has to run before the countdown starts.
     */
    private boolean hasAd;
    private ImageView adImageView;
    /**
     * Countdown length in ms: 1500 without an ad, raised to 5000 in startCountdown when hasAd is
     * true.
     */
    private int splashDelayMillis = 1500;
    /**
     * Kept so onDestroy can cancel it; otherwise onFinish could still navigate after the screen is
     * gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void initStatusBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .transparentStatusBar() //透明状态栏
                .keyboardEnable(true) //解决软键盘与底部输入框冲突问题
                .init();
    }

    /**
     * Clears the restore flag on today's restored food records and this period's restored sport
     * records, then writes them back through the DAOs. The work runs on the io scheduler, off the
     * main thread. The source emits nothing; subscribing only triggers the work, and the Consumer
     * never receives a value.
     */
    private void resetRestoreFlags() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                List<FoodEntity> restoredToday = FoodDao.listTodayRestored(context);
                // A null or empty result skips the write.
                if (restoredToday != null && restoredToday.size() > 0) {
                    for (int i = 0; i < restoredToday.size(); i++) {
                        restoredToday.get(i).setIsRestore(0);
                    }
                    FoodDao.insertMissing(context, restoredToday);
                }
                List<SportEntity> restoredPeriod = SportRecordDao.getRestoredThisPeriod(context);
                if (restoredPeriod != null && restoredPeriod.size() > 0) {
                    for (int i = 0; i < restoredPeriod.size(); i++) {
                        restoredPeriod.get(i).setIsRestore(0);
                    }
                    SportRecordDao.insertBatch(context, restoredPeriod);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean o) {
            }
        });
    }

    /**
     * 跳过广告页，进入到主页面
     */
    private void jumpToNextPage() {
        //判断用户是否登录来决定跳转过去的页面
        if (SessionCache.isLoginComplete()) {
            //jump go main activity
            AppUtils2.startActivityClass(this, MainActivity.class);
        } else {
            //jump go login activity
            AppUtils2.startActivityClass(this, LoginActivity.class);
        }

        // Finishing removes the splash, so Back from the next screen does not return here.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //任务被重新带到前台时不再重复启动导航页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // A launch that only brings an existing task forward carries
            // FLAG_ACTIVITY_BROUGHT_TO_FRONT. Finishing here leaves the existing screens as they
            // are instead of rerunning the startup flow.
            finish();
            return;
        }
        adImageView = findViewById(R.id.imageAd);
        adSkipTextView = findViewById(R.id.tvAd);
        // Every startup step in initView waits until the privacy agreement is accepted; declining
        // in the dialog finishes the activity.
        if (PreferenceStore.getInstance().isUserAgreesPrivacy()) {
            initView();
        } else {
            //弹出协议框
            showPrivacyDialog();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountdown() {
        // 发送接口请求
        loadAdvertising();
        // 如果有广告，并且有图片，显示skip text view
        if (hasAd) {
            // Only a picked ad gets the skip label, which jumps ahead at once, and the longer 5 s
            // wait.
            adSkipTextView.setVisibility(View.VISIBLE);
            splashDelayMillis = 5000;
            adSkipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToNextPage();
                }
            });
        }
        countDownTimer = new CountDownTimer(splashDelayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds one to the whole seconds left for the label. For example, 4990 ms gives 4 +
                // 1 = 5 ("跳过5S"), and 990 ms gives 0 + 1 = 1.
                long retentionSeconds = millisUntilFinished / 1000 + 1;
                adSkipTextView.setText("跳过" + retentionSeconds + "S");
            }

            @Override
            public void onFinish() {
                // Hides the label before leaving; jumpToNextPage also finishes the activity.
                adSkipTextView.setVisibility(View.GONE);
                jumpToNextPage();
            }
        }.start();
    }

    /**
     * 请求广告列表
     */
    private void loadAdvertising() {
        CommonParams params = new SignedRequest();
        // Runs while the countdown is already going. Its result is only cached by cacheAdImages
        // and read by showRandomAd on a later launch.
        RxHelper.subscribe(ApiClient.getApi().getAdvertising(params.getParams()), new BaseObserver<AdvertisingModel>() {
            @Override
            public void onSuccess(AdvertisingModel model) {
                if (model != null && model.getData() != null) {
                    cacheAdImages(model.getData());
                }
            }
        });
    }

    /**
     * 从缓存中读取广告数据
     */
    private void showRandomAd() {
        // Reads the list last saved by cacheAdImages; null when nothing has been cached yet.
        List<AdvertisingModel.DataBean> adList = SessionCache.getAdvertisingList();
        ArrayList<AdvertisingModel.DataBean> validAdList = new ArrayList<>();
        AdvertisingModel.DataBean adData = null;
        if (adList != null) {
            for (AdvertisingModel.DataBean data : adList) {
                // 当前时间在广告时间内，并且开关是开
                long currentTime = System.currentTimeMillis() / 1000;
                // Times are compared in seconds with strict bounds, and isShow must equal 1. For
                // example, start 100 and end 200 accept a current time of 150 but not 100 or 200.
                if (data.getStartTime() < currentTime && data.getEndTime() > currentTime && data.getIsShow() == 1) {
                    validAdList.add(data);
                }
            }
            // 随机获取一条广告记录
            if (validAdList.size() > 0) {
                // Uniform random pick: with three valid ads, nextInt(3) yields index 0, 1 or 2.
                adData = validAdList.get(new Random().nextInt(validAdList.size()));
            }
        }
        // 显示广告或者隐藏广告View
        if (adData != null) {
            ImageLoader.loadIfPresent(context, adData.getCover(), adImageView);
            adImageView.setVisibility(View.VISIBLE);
            hasAd = true;
            // Final copy so the click listener can capture the picked ad.
            final AdvertisingModel.DataBean shownAd = adData;
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next screen is started and the splash finished before the web page
                    // opens, so the page appears above the main or login screen.
                    jumpToNextPage();
                    startActivity(WebViewActivity.createIntentWithTitle(context, shownAd.getUrl(), shownAd.getTitle()));
                }
            });
        } else {
            // Without a valid ad, both views are hidden and hasAd stays false.
            adImageView.setVisibility(View.GONE);
            adSkipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 用户协议弹框
     */
    private void showPrivacyDialog() {
        new PrivacyAgreementDialog(context, new PrivacyAgreementDialog.ClickCallback() {
            @Override
            public void onConfirm() {
                // Accepting runs the same startup as a launch with consent already given.
                initView();
            }

            @Override
            public void cancel() {
                // Declining closes the splash without starting any other screen.
                finish();
            }
        }).show();
    }

    /**
     * 缓存广告图片
     */
    private void cacheAdImages(List<AdvertisingModel.DataBean> adList) {
        // Runs on a plain thread because Glide's submit(...).get() blocks until each cover has
        // been downloaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AdvertisingModel.DataBean> cacheAdList = new ArrayList<>();
                List<AdvertisingModel.DataBean> oldAdList = SessionCache.getAdvertisingList();
                try {
                    for (int i = 0; i < adList.size(); i++) {
                        AdvertisingModel.DataBean data = adList.get(i);
                        // Downloads the full-size cover and returns its file. An entry whose file
                        // is missing or empty is still kept, only without a file path.
                        File file = Glide.with(context).download(data.getCover()).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        if (file != null && file.length() > 0) {
                            data.setFilePath(file.getPath());
                        }
                        cacheAdList.add(data);
                    }
                    // After the new list is built, each file path from the previous list that no
                    // new entry uses is deleted, so old covers do not pile up.
                    if (oldAdList != null) {
                        for (AdvertisingModel.DataBean oldData : oldAdList) {
                            String oldFilePath = oldData.getFilePath() != null ? oldData.getFilePath() : "";
                            boolean stillUsed = false;
                            for (AdvertisingModel.DataBean newData : cacheAdList) {
                                if (oldFilePath.equals(newData.getFilePath())) {
                                    stillUsed = true;
                                }
                            }
                            // 删除不用的图片文件
                            if (!stillUsed) {
                                new File(oldFilePath).delete();
                            }
                        }
                    }
                    // 缓存最新的数据
                    SessionCache.saveAdvertisingList(cacheAdList);
                } catch (ExecutionException e) {
                    // A failed or interrupted download ends the whole pass: no old files are
                    // deleted, and the previous list stays saved.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 从服务器获取用户信息
     */
    private void fetchUserData() {
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getUserInfo(params.getParams()), new BaseObserver<UserModel>() {
            @Override
            public void showError(String err) {
                super.showError(err);
            }

            @Override
            public void onSuccess(UserModel model) {
                // When the response carries no user data, the session state is reset and the
                // Bluetooth scanner is disconnected.
                if (model.getData() != null) {
                    SessionCache.saveUserData(model.getData());
                    saveUserBloodConfig(model);
                } else {
                    SessionCache.resetState();
                    BluetoothScanner.getInstance().disconnect();
                }
            }

            @Override
            public void onComplete() {
                // The countdown starts only here, so the splash waits for the profile request to
                // complete before timing.
                super.onComplete();
                // send countdown message
                startSplashTimer();
            }
        });
    }

    /**
     * Fingertip records are saved whenever data is present. The b value, k value and sensor time
     * are written only when the server's max blood sugar id exceeds the local one, and each only
     * when positive. For example, server id 12 against local 10 with bValue 0 and kValue 3 leaves
     * the b value unchanged and stores the ratio 3.
     */
    private void saveUserBloodConfig(UserModel model) {
        if (model != null && model.getData() != null) {
            // save fingertip blood records
            SessionCache.saveFingertipRecords(model.getData().getFingerBloodList());
            //服务端有新数据时
            if (model.getData().getMaxBloodsugarId() > SessionCache.getAppMaxBloodSugarId()) {
                // save b value
                if (model.getData().getbValue() > 0) {
                    // 默认的b值
                    SessionCache.setMistakeCurrentValue(model.getData().getbValue());
                }
                // save k value
                if (model.getData().getkValue() > 0) {
                    // 默认的权重值
                    SessionCache.setBloodSugarRatio(model.getData().getkValue());
                }
                // The sensor time is stored only together with a positive k value.
                if (model.getData().getkValue() > 0 && model.getData().getBsTime() > 0) {
                    // 上次绑定传感器的时间
                    SessionCache.setLocalBsTimeValue(model.getData().getBsTime());
                }
            }
        }
    }

    /**
     * 开始倒计时
     */
    private void startSplashTimer() {
        // Both the logged-out path and the completion of the profile request end up here.
        startCountdown();
    }

    /**
     * Runs only after privacy consent. The order matters because showRandomAd sets hasAd before
     * startCountdown reads it.
     */
    private void initView() {
        PelberioApplication.getInstance().initAfterConsent();
        AppUtils2.syncVersionCode(this);
        SessionCache.setLateWorkRemindShow(false);
        if (SessionCache.isTodayRemindRestorePush()) {
            SessionCache.setTodayRemindTime(DateUtil.getStartOfYesterday());
        }
        // Stores the id from DeviceIdUtils.buildPseudoId on each start that has consent.
        PreferenceStore.getInstance().setDeviceId(DeviceIdUtils.buildPseudoId());
        resetRestoreFlags();
        // 如果保存过广告，则显示广告数据
        showRandomAd();
        // 如果用户信息为空，就去登录，否则就同步数据并进入主界面
        if (!TextUtils.isEmpty(SessionCache.getToken())) {
            // With a saved token, the profile is refreshed first and the countdown begins when
            // that request completes. Without one, the countdown starts at once, and
            // jumpToNextPage then decides the target from SessionCache.isLoginComplete.
            fetchUserData();
        } else {
            // send countdown message
            startSplashTimer();
        }

    }
}
