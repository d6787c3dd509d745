/*
 * Shows the signed-in user's profile summary and a menu of rows, each opening another settings,
 * record or device screen. initContent binds the views, sends every row's clicks to onClick and
 * subscribes to EventBus; onDestroy undoes the subscription. onResume rereads the profile and
 * device state from SessionCache each time the screen comes to the front, so changes made on other
 * screens show on return. The screen closes itself when the compact-switch screen returns
 * RESULT_OK, or when the string "closeAllActivity" is posted on the bus.
 */
package cn.com.pelberio.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.DeviceInfoActivity;
import cn.com.pelberio.activity.MySmartDeviceActivity;
import cn.com.pelberio.activity.RecordLifeActivity;
import cn.com.pelberio.activity.RelativeActivity;
import cn.com.pelberio.activity.RiskTipsActivity;
import cn.com.pelberio.activity.SetChartShowTypeActivity;
import cn.com.pelberio.activity.SetHightScopeActivity;
import cn.com.pelberio.activity.SettingActivity;
import cn.com.pelberio.activity.SwitchCompactActivity;
import cn.com.pelberio.activity.UserInfoActivity;
import cn.com.pelberio.activity.UserPraiseListActivity;
import cn.com.pelberio.activity.UserSetTimeActivity;
import cn.com.pelberio.activity.WearRecordActivity;
import cn.com.pelberio.activity.WearStepActivity;
import cn.com.pelberio.model.UserModel;

import app.ui.base.BaseBarActivity;
import app.user.SessionCache;
import app.image.ImageLoader;
import app.util.AnalyticsHelper;
import app.util.AppUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeUserActivity extends BaseBarActivity {


	@Override
	public int getLayoutId() {

		return R.layout.activity_home_user;
	}

	/**
	 * Profile views filled by refreshUserInfo; that method dereferences them, so they must be
	 * bound before onResume runs.
	 */
	private ImageView avatarImage;
	private TextView nickNameText;
	private TextView mobileText;

	/**
	 * Each row registered here is dispatched by id in onClick; a row id without a matching case
	 * there does nothing when tapped.
	 */
	@Override
	public void initContent(@Nullable Bundle savedInstanceState) {
		setTitle(getString(R.string.main_user_title));
		findViewById(R.id.user_info_layout).setOnClickListener(this);
		avatarImage = (ImageView) findViewById(R.id.user_image);
		nickNameText = (TextView) findViewById(R.id.user_name);
		mobileText = (TextView) findViewById(R.id.user_id);
		findViewById(R.id.user_alarm_layout).setOnClickListener(this);
		// Kept as fields because refreshUserInfo shows or hides this row and its separator
		// together.
		deviceInfoLine = findViewById(R.id.device_info_line);
		deviceInfoLayout = findViewById(R.id.device_info_layout);
		deviceInfoLayout.setOnClickListener(this);
		findViewById(R.id.device_manager_layout).setOnClickListener(this);
		findViewById(R.id.user_record_layout).setOnClickListener(this);
		findViewById(R.id.user_hight_scope_layout).setOnClickListener(this);
		findViewById(R.id.user_relative_layout).setOnClickListener(this);
		findViewById(R.id.user_life_layout).setOnClickListener(this);
		findViewById(R.id.user_intro_layout).setOnClickListener(this);
		findViewById(R.id.user_setting_layout).setOnClickListener(this);
		findViewById(R.id.user_time_set_layout).setOnClickListener(this);
		findViewById(R.id.user_praise_layout).setOnClickListener(this);
		findViewById(R.id.watch_login_layout).setOnClickListener(this);
		findViewById(R.id.device_chart_type_layout).setOnClickListener(this);
		findViewById(R.id.user_switch_compact_layout).setOnClickListener(this);
		// Lets onMessageEvent receive posted strings; must be paired with the unregister in
		// onDestroy or the bus keeps a reference to a finished screen.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1100 is the request code used only for the compact-switch row; any other result code
		// leaves this screen open.
		if (requestCode == 1100 && resultCode ==
				RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.user_info_layout:
				 intent = new Intent(context, UserInfoActivity.class);
				 // Opened with "from" set to 0; the receiving screen decides what that value
				 // means.
				 intent.putExtra("from", 0);
				AppUtils2.startActivityIntent(context, intent);
				break;
			case R.id.user_alarm_layout:
				AnalyticsHelper.getInstance().onHighLowSettingEvent();
				AppUtils2.startActivityClass(context, RiskTipsActivity.class);
				break;
			case R.id.device_info_layout:
				AnalyticsHelper.getInstance().onHomeDataConnectEvent();
				AppUtils2.startActivityClass(context, DeviceInfoActivity.class);
				break;
			case R.id.device_manager_layout:
				// Delegates to the helper instead of naming a target screen here.
				AppUtils2.openDeviceDetail(context);
				break;
			case R.id.user_record_layout:
				AppUtils2.startActivityClass(context, WearRecordActivity.class);
				break;
			case R.id.user_hight_scope_layout:
				AnalyticsHelper.getInstance().onTargetRangeEvent();
				AppUtils2.startActivityClass(context, SetHightScopeActivity.class);
				break;
			case R.id.user_relative_layout:
				AppUtils2.startActivityClass(context, RelativeActivity.class);
				break;
			case R.id.user_life_layout:
				AppUtils2.startActivityClass(context, RecordLifeActivity.class);
				break;
			case R.id.user_intro_layout:
				// Unlike the plain rows, this one passes from=1 and step=0 to the wear-step
				// screen.
				intent = new Intent(context, WearStepActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("step", 0);
				AppUtils2.startActivityIntent(context, intent);
				break;
			case R.id.user_setting_layout:
				AppUtils2.startActivityClass(context, SettingActivity.class);
				break;
			case R.id.user_time_set_layout:
				AnalyticsHelper.getInstance().onLoginEvent();
				AppUtils2.startActivityClass(context, UserSetTimeActivity.class);
				break;
			case R.id.user_praise_layout:
				AppUtils2.startActivityClass(context, UserPraiseListActivity.class);
				break;
			case R.id.watch_login_layout:
				AppUtils2.startActivityClass(context, MySmartDeviceActivity.class);
				break;
			case R.id.device_chart_type_layout:
				AnalyticsHelper.getInstance().onChartShowEvent();
				AppUtils2.startActivityClass(context, SetChartShowTypeActivity.class);
				break;
			case R.id.user_switch_compact_layout:
				// The only row started for a result, which is what lets onActivityResult close
				// this screen afterwards.
				intent = new Intent(context, SwitchCompactActivity.class);
				startActivityForResult(intent, 1100);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread whatever thread posted it; any string other than
	 * "closeAllActivity" is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(String message) {
		if ("closeAllActivity".equals(message)) {
			finish();
		}
	}

	/**
	 * Refreshing on every resume, not only at creation, picks up profile or device changes made
	 * elsewhere.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		UserModel.DataEntity userInfo = SessionCache.getUserInfo();
		// With no cached user the profile views keep whatever they showed before.
		if (userInfo != null) {
			ImageLoader.loadWithError(context, userInfo.getAvatar(), avatarImage, R.mipmap.ic_user);
			// Nickname present: name on the first line, mobile on the second. Nickname null or "":
			// the mobile moves to the first line and the second line is hidden.
			if (!TextUtils.isEmpty(userInfo.getNickName())) {
				nickNameText.setText(userInfo.getNickName());
				mobileText.setText(userInfo.getMobile());
				mobileText.setVisibility(View.VISIBLE);
			} else {
				nickNameText.setText(userInfo.getMobile());
				mobileText.setVisibility(View.GONE);
			}
		}
		// The device-info row and its separator appear only while a device entity is cached.
		if (SessionCache.getDeviceEntity() != null) {
			deviceInfoLine.setVisibility(View.VISIBLE);
			deviceInfoLayout.setVisibility(View.VISIBLE);
		} else {
			deviceInfoLine.setVisibility(View.GONE);
			deviceInfoLayout.setVisibility(View.GONE);
		}
	}

	private View deviceInfoLine;
	private View deviceInfoLayout;
}
