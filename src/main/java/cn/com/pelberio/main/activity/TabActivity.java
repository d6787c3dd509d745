/*
 * Main tab screen with four content tabs and a middle button that opens a status dialog instead of
 * showing a page. initView first checks the saved login and setup flags and redirects to the login
 * or setup screens when setup is incomplete. It then builds the tabs from parallel arrays indexed
 * 0 to 4, selects the tab asked for by the intent's tabIndex extra, and sends the device's push
 * registration ID to the server. Each resume reads a saved backlog flag or push extras on the
 * current intent, then switches to or refreshes the backlog, doctor or home tab. tabIndex is
 * shared state written by tab clicks, intents and push handling, and closing the app takes two
 * back presses within two seconds.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.ApplicationCustom;
import cn.com.pelberio.core.foundation.base.BaseFragmentActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.dialog.AddYourStatusDialog;
import cn.com.pelberio.core.widget.title.ITitle;
import cn.com.pelberio.core.widget.title.TitleCustom;
import cn.com.pelberio.main.fragment.AdviceFragment;
import cn.com.pelberio.main.fragment.BacklogFragment;
import cn.com.pelberio.main.fragment.HomePageFragment;
import cn.com.pelberio.main.fragment.MineFragment;
import cn.com.pelberio.main.inter.IFragmentListener;
import cn.com.pelberio.mine.activity.QuestionnaireActivity;
import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TabActivity extends BaseFragmentActivity implements IFragmentListener {
	// Tab
	public FragmentTabHost fragmentTabHost;
	// Fragment集合（索引2为中间的添加状态按钮，没有对应的Fragment）
	private Class<?>[] fragmentArray = new Class<?>[] { HomePageFragment.class, BacklogFragment.class, null, AdviceFragment.class, MineFragment.class };
	// Tab图片集合
	private int[] tabImageViewArray = new int[] { R.drawable.selector_tab_homepage, R.drawable.selector_tab_backlog, -1, R.drawable.selector_tab_doctor, R.drawable.selector_tab_mine };
	// Tab文字集合
	private String[] tabTextviewArray = new String[] { "首页", "待办", "", "医生", "我的" };
	// 记录用户首次点击返回键的时间
	private long exitTime = 0;
	// 添加状态页面窗口
	private AddYourStatusDialog addYourStatusDialog;
	// Layout渲染view
	private LayoutInflater layoutInflater;
	// 当前选中的Tab索引
	private int tabIndex = -1;
	// 各个Tab选项卡索引
	private final int tabHome = 0;
	private final int tabBacklog = 1;
	private final int tabBlank = 2;
	private final int tabAdvice = 3;
	private final int tabMine = 4;
	// 本机RegistionId
	private String registrationId;
	// 记录用户Id
	private int userId;
	// 此Handler用来发送本机RegistionId
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Case 1 matches the request code passed as the fourth argument to httpGet in
			// sendRegistionId, so a successful ID upload is logged here and other messages are
			// ignored.
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log4jUtils.info(TabActivity.class.getSimpleName(), "已成功发送本机RegistionId, registionId = " + registrationId);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(TabActivity.class.getSimpleName(), "打开Tab选项卡主页");

		setContentView(R.layout.activity_tab);

		// Defaults to the current tabIndex, which is -1 at startup; showTab treats -1 as no
		// request and leaves the host on the tab it already shows.
		tabIndex = getIntent().getIntExtra("tabIndex", tabIndex);

		// Automatic activity duration tracking is turned off, so onResume and onPause report the
		// page sessions to the analytics agent themselves.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	public ITitle titleBar() {

		return new TitleCustom(Window.FEATURE_NO_TITLE, this);
	}

	@Override
	public void initView() {
		// 校验是否已经填写过基本信息
		boolean isEntered = hasBasicInformationBeenEntered();
		// 获取本机RegistionId
		registrationId = JPushInterface.getRegistrationID(getApplicationContext());
		// 实例化layoutInflater
		layoutInflater = LayoutInflater.from(this);
		// 实例化TabHost对象，得到TabHost
		fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Fragments for the tabs are placed in the realtabcontent container; setup has to run
		// before any addTab call.
		fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// 得到fragment的个数
		int count = fragmentArray.length;

		// The image, text and fragment arrays are parallel, so index i of each describes the same
		// tab; they must keep the same length and order.
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(tabTextviewArray[i]).setIndicator(getTabItemView(i));
			// 将Tab按钮添加进Tab选项卡中
			fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
		}

		// Runs only after every tab has been added, because setCurrentTab can only select a tab
		// that exists.
		showTab();

		// 发送本机RegistionId
		if (isEntered) {
			sendRegistionId();
		}
	}

	/**
	 * @功能说明: 校验是否已经填写过基本信息
	 * @return 是否已经填写过基本信息
	 */
	private boolean hasBasicInformationBeenEntered() {
		// Setup counts as complete when there is a non-empty phone number, a stored user ID other
		// than -1, and a true isInputInfo flag; the password and questionnaire flags are not part
		// of this test.
		Boolean isEntered = false;
		String phoneNum = (String) SharedPreferencesUtils.get(TabActivity.this, "phoneNum", "");
		boolean isSetPassword = (Boolean) SharedPreferencesUtils.get(TabActivity.this, "isSetPassword", false);
		boolean isInputPersonalInfo = (Boolean) SharedPreferencesUtils.get(TabActivity.this, "isInputInfo", false);
		boolean isInvestigated = (Boolean) SharedPreferencesUtils.get(TabActivity.this, "isInvestigated", false);
		// Also fills the userId field that sendRegistionId later sends; -1 means no user is
		// stored.
		userId = (Integer) SharedPreferencesUtils.get(TabActivity.this, "userId", -1);
		if (null != phoneNum && !phoneNum.equals("") && userId != -1 && isInputPersonalInfo) {
			isEntered = true;
		}
		// When setup is incomplete, the first matching branch opens the next unfinished step:
		// login if the phone number or user ID is missing, otherwise password setup, otherwise
		// personal info. Each branch finishes this activity, yet initView still builds the tabs
		// afterwards.
		if (!isEntered && (phoneNum == null || phoneNum.equals("") || userId == -1)) {
			// 跳转到登录页
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		} else if (!isEntered && phoneNum != null && !phoneNum.equals("") && userId != -1 && !isSetPassword) {
			// 跳转到设置密码页
			Intent intent = new Intent(this, SetPasswordActivity.class);
			intent.putExtra("phoneNum", phoneNum);
			startActivity(intent);
			this.finish();
		} else if (!isEntered && phoneNum != null && !phoneNum.equals("") && userId != -1 && isSetPassword && !isInputPersonalInfo) {
			// 跳转到输入基本信息页
			Intent intent = new Intent(this, PersonalInfomationActivity.class);
			startActivity(intent);
			this.finish();
		} else if (!isEntered && phoneNum != null && !phoneNum.equals("") && userId != -1 && isSetPassword && isInputPersonalInfo && !isInvestigated) {
			// 跳转到输入问卷调查页
			Intent intent = new Intent(this, QuestionnaireActivity.class);
			startActivity(intent);
			this.finish();
		}
		return isEntered;
	}

	/**
	 * @功能说明: 发送本机RegistionId
	 */
	private void sendRegistionId() {
		// Returns without sending when there is no registration ID or no network connection;
		// within this activity the send is tried only from initView.
		if (null != registrationId) {
			// 判断是否联网
			if (NetUtils.isConnected(this)) {
				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter("userId", userId + "");
				requestParams.addQueryStringParameter("registionId", registrationId);

				// 发送网络请求
				HttpUtils httpUtils = new HttpUtils(this, handler);
				// Sent as a GET with userId and registionId query parameters, which the handler's
				// case 1 logs on success.
				httpUtils.httpGet("api/UpdateJpushRegistionId", requestParams, BaseParseBean.class, 1, "SuccessInfo");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// 通过极光回推来的数据跳转到相应Tab页
		boolean isBacklog = (Boolean) SharedPreferencesUtils.get(this, "isBacklog", false);
		// A set isBacklog flag is handled first, so any intent extras are ignored on that resume.
		if (isBacklog) {
			try {
				// 设置第一次进入闹钟设置页面的标识
				SharedPreferencesUtils.remove(TabActivity.this, "isFirstToSetAlarm");
				SharedPreferencesUtils.remove(this, "isBacklog");
				SharedPreferencesUtils.put(TabActivity.this, "isFirstToSetAlarm", false);
				SharedPreferencesUtils.put(this, "isBacklog", false);
			} catch (Exception e) {
				Log4jUtils.error(TabActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
				return;
			}
			// 判断是否已处于待办页面
			if (BacklogFragment.isForeground) {
				// Finds the backlog fragment among the manager's fragments by class name, and
				// calling its onResume directly makes it reload its data without a tab switch.
				int backlogIndex = 0;
				for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
					Fragment f = getSupportFragmentManager().getFragments().get(i);
					if (f.getClass().getSimpleName().equals("BacklogFragment")) {
						backlogIndex = i;
						break;
					}
				}
				// 刷新待办页面数据
				getSupportFragmentManager().getFragments().get(backlogIndex).onResume();
			} else {
				// Otherwise the backlog tab is selected and the notification with ID 1 is
				// cancelled.
				tabIndex = tabBacklog;
				fragmentTabHost.setCurrentTab(tabBacklog);
				// 清除待办页面的通知
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(1);
			}
		} else if (null != getIntent().getExtras()) {
			Bundle bundle = getIntent().getExtras();
			// When isReceived is true the tab is never changed: only the home or doctor fragment
			// is refreshed, and only if it is in the foreground.
			boolean isReceived = bundle.getBoolean("isReceived");
			if (isReceived) {
				int doctorNotificationIndex = 0;
				int homePageNotificationIndex = 0;
				// 查找首页和医生页面的索引
				for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
					Fragment f = getSupportFragmentManager().getFragments().get(i);
					if (f.getClass().getSimpleName().equals("HomePageFragment")) {
						homePageNotificationIndex = i;
					}
					if (f.getClass().getSimpleName().equals("AdviceFragment")) {
						doctorNotificationIndex = i;
					}
				}
				if (HomePageFragment.isForeground) {
					// 刷新首页页面数据
					getSupportFragmentManager().getFragments().get(homePageNotificationIndex).onResume();
				} else if (AdviceFragment.isForeground) {
					// 刷新医生页面数据
					getSupportFragmentManager().getFragments().get(doctorNotificationIndex).onResume();
				}
			} else {
				// 通过点击通知栏消息跳转到相应Tab页
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				// msgType stays empty when the intent has no push extras, so no tab is switched.
				// Example: extras {"type":"2"} open the doctor tab (index 3), {"type":"4"} open
				// the backlog tab (index 1), and any other type leaves the current tab.
				String msgType = "";
				if (null != extras) {
					try {
						msgType = new JSONObject(extras).getString("type");
					} catch (JSONException e) {
						Log4jUtils.error(TabActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
						return;
					}
				}
				if (msgType.equals("1") || msgType.equals("2")) {
					tabIndex = tabAdvice;
					fragmentTabHost.setCurrentTab(tabAdvice);
				} else if (msgType.equals("4")) {
					tabIndex = tabBacklog;
					fragmentTabHost.setCurrentTab(tabBacklog);
				}
			}
		}

		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(context);
	}

	/**
	 * @功能说明: 给选项卡添加图标、文字和内容
	 * @param index
	 * @return
	 */
	@SuppressLint("InflateParams")
	private View getTabItemView(int index) {
		// Builds one indicator view from tab_item, using the image and text at the same index in
		// the parallel arrays.
		View view = layoutInflater.inflate(R.layout.tab_item, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabImageViewArray[index]);

		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTextviewArray[index]);

		return view;
	}

	@Override
	public void logicProgress() {
		// The tab indicators get their own click handlers: each content tab records tabIndex and
		// switches to itself, while the middle indicator at index 2, which has no fragment class,
		// opens the status dialog and is not selected.
		fragmentTabHost.getCurrentTab();
		// 首页Tab
		fragmentTabHost.getTabWidget().getChildAt(tabHome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabIndex = tabHome;
				fragmentTabHost.setCurrentTab(tabHome);
			}

		});
		// 待办Tab
		fragmentTabHost.getTabWidget().getChildAt(tabBacklog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabIndex = tabBacklog;
				fragmentTabHost.setCurrentTab(tabBacklog);
			}
		});
		// 中间的添加状态按钮
		fragmentTabHost.getTabWidget().getChildAt(tabBlank).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is fetched again on every click and shown with the mystyle window
				// animation.
				addYourStatusDialog = AddYourStatusDialog.getInstance(TabActivity.this);
				addYourStatusDialog.getWindow().setWindowAnimations(R.style.mystyle);
				addYourStatusDialog.show();
			}
		});
		// 医生Tab
		fragmentTabHost.getTabWidget().getChildAt(tabAdvice).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabIndex = tabAdvice;
				fragmentTabHost.setCurrentTab(tabAdvice);
			}
		});
		// 我的Tab
		fragmentTabHost.getTabWidget().getChildAt(tabMine).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabIndex = tabMine;
				fragmentTabHost.setCurrentTab(tabMine);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps the current tabIndex when the new intent lacks the extra; setIntent makes the
		// onResume that follows read this intent's extras instead of those of the launching
		// intent.
		tabIndex = intent.getIntExtra("tabIndex", tabIndex);
		showTab();
		setIntent(intent);
	}

	/**
	 * @功能说明: 展示选项卡
	 */
	private void showTab() {
		// Only the four content tab indices select a tab; -1 and the middle index 2 fall to
		// default and leave the current tab as it is. Example: tabIndex 3 shows the doctor tab.
		switch (tabIndex) {
		case tabHome:
			fragmentTabHost.setCurrentTab(tabIndex);
			break;
		case tabBacklog:
			fragmentTabHost.setCurrentTab(tabIndex);
			break;
		case tabAdvice:
			fragmentTabHost.setCurrentTab(tabIndex);
			break;
		case tabMine:
			fragmentTabHost.setCurrentTab(tabIndex);
			break;
		default:
			break;
		}
	}

	@Override
	public void onKeyBack() {
		// exitTime starts at 0, so the first press always shows the hint. Example: a second press
		// 1500 ms later gives 1500 ≤ 2000 and closes every activity, while a press after 2500 ms
		// shows the hint again and restarts the two-second window.
		if (System.currentTimeMillis() - exitTime > 2000) {
			// 弹出提示
			ToastUtils.showLong(getApplicationContext(), "再按一次退出程序");

			exitTime = System.currentTimeMillis();

			// The analytics profile sign-off is sent on the hint press, not on the press that
			// closes the app.
			MobclickAgent.onProfileSignOff();
		} else {
			// 关闭程序
			ApplicationCustom.getInstance().finishAll();
		}
	}

	@Override
	public void onFragmentChange(boolean hasMsg) {
		// The Mine tab's icon is reset to the default selector.
		ImageView imageView = (ImageView) fragmentTabHost.getTabWidget().getChildAt(tabMine).findViewById(R.id.imageview);
		// hasMsg is not read, so every call gives the same result.
		imageView.setImageResource(R.drawable.selector_tab_mine);
	}

}
