package cn.com.pelberio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.history.ui.DataFragment;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.DataFetchManager;
import app.index.pages.IndexFragment;
import app.ui.base.BaseActivity;
import app.ui.social.SocialFragment;
import app.ui.user.UserFragment;
import app.user.PreferenceStore;
import app.util.LatelyWorkManager;
import cn.com.pelberio.fragment.index.HomeFragment;
import app.user.SessionCache;
import cn.com.pelberio.activity.LoginActivity;
import cn.com.pelberio.model.DeviceModel;
import cn.com.pelberio.entity.LatelyWorkMessage;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: four tabs (home, data, social, me) over one container. Each tab's fragment is
 * created on its first selection and then shown or hidden, so it keeps its state. In compact mode
 * (SwitchCompactActivity's flag: analysis, services and chart settings are not shown) the tabs
 * give way to the single home screen, HomeFragment, whose avatar opens the user page.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private final int[] tabIds = {R.id.tab_index, R.id.tab_data, R.id.tab_social, R.id.tab_user};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    private Fragment current;
    private Fragment compactHome;
    private RadioGroup tabs;
    /**
     * LatelyWorkManager broadcasts a due analysis report (food, sport or daily, as JSON under
     * "data"); its dialog shows over this screen.
     */
    private final BroadcastReceiver latelyWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LatelyWorkManager.getInstance().handleLatelyWork(MainActivity.this,
                    new Gson().fromJson(intent.getStringExtra("data"), LatelyWorkMessage.class));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_tabs);
        tabs.check(R.id.tab_index);
        tabs.setOnCheckedChangeListener(this);
        EventBus.getDefault().register(this);
        ContextCompat.registerReceiver(this, latelyWorkReceiver,
                new IntentFilter("com.pelberio.ACTION_LATELY_WORK_DATA"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // A fresh login (or a new phone) fetches what the server holds beyond the local data.
        fetchServerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode may have changed on the user page since the last time.
        boolean compact = PreferenceStore.getInstance().isUserSwitchCompact();
        tabs.setVisibility(compact ? View.GONE : View.VISIBLE);
        if (compact) {
            if (compactHome == null) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                compactHome = restored != null ? restored : new HomeFragment();
            }
            show(compactHome);
        } else if (current == null || current == compactHome) {
            onCheckedChanged(tabs, tabs.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(latelyWorkReceiver);
    }

    /**
     * Logout and an expired sign-in post "closeAllActivity": the stored session is cleared and
     * the main screen gives way to the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("closeAllActivity".equals(message)) {
            SessionCache.resetState();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (fragments[index] == null) {
            Fragment tab = createTab(index);
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tab.getClass().getName());
            fragments[index] = restored != null ? restored : tab;
        }
        show(fragments[index]);
    }

    private void show(Fragment fragment) {
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment, fragment.getClass().getName());
        }
        current = fragment;
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new DataFragment();
            case 2:
                return new SocialFragment();
            case 3:
                return new UserFragment();
            default:
                return new IndexFragment();
        }
    }

    /**
     * The running wear period's sensor as it was bound, then that period's readings and after them
     * (syncAll) the other periods' readings and the records; with no period running, syncAll alone.
     */
    private void fetchServerData() {
        RxHelper.subscribe(ApiClient.getApi().getBoundDevices(new SignedRequest().getParams()), new BaseObserver<DeviceModel>() {
            @Override
            public void onSuccess(DeviceModel model) {
                if (model.getData() != null) {
                    SessionCache.saveDeviceEntity(model.getData());
                }
            }

            @Override
            public void onComplete() {
                if (SessionCache.getPeriodId() > 0) {
                    DataFetchManager.getInstance().fetchPeriodAndSync(SessionCache.getPeriodId());
                } else {
                    DataFetchManager.getInstance().syncAll();
                }
            }
        });
    }
}
