/*
 * Shows the signed-in user's profile and a menu of entries that open other screens. Profile data
 * comes from an "api/UserInfo" request whose reply arrives on handler. A successful reply fills
 * the text views and the avatar, then is written to a text file. When there is no network, or the
 * reply is not a success, the same six values are read back from that file instead. The view is
 * inflated once and kept in the view field, so initView runs only on first creation. onResume
 * requests fresh data each time the fragment comes back into view.
 */
package cn.com.pelberio.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.framework.LoadImageUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.TextFileLoader;
import cn.com.pelberio.core.util.TextFileMaker;
import cn.com.pelberio.core.widget.customview.CustomeCircleImageView;
import cn.com.pelberio.mine.activity.DataContrastActivity;
import cn.com.pelberio.mine.activity.MyDataActivity;
import cn.com.pelberio.mine.activity.MyMessageActivity;
import cn.com.pelberio.mine.activity.MyPackageActivity;
import cn.com.pelberio.mine.activity.MyReportActivity;
import cn.com.pelberio.mine.activity.NoviceActivity;
import cn.com.pelberio.mine.activity.QuestionnaireActivity;
import cn.com.pelberio.mine.activity.SettingActivity;
import cn.com.pelberio.mine.activity.WarningActivity;
import cn.com.pelberio.mine.entity.UserInfo;
import cn.com.pelberio.mine.entity.UserInfoParseBean;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 我的 界面
 */
public class MineFragment extends Fragment implements View.OnClickListener {
	/** The view. */
	private View view;
	
	/** The intent. */
	private Intent intent;

	/** The user image view. */
	private CustomeCircleImageView userImageView;
	
	/** The user name. */
	private String userName;
	
	/** The user gender. */
	private String userGender;
	
	/** The user age. */
	private int userAge;
	
	/** The user tel. */
	private String userTel;
	
	/** The image url. */
	private String imageUrl;
	
	/** The user id. */
	private int userId;
	
	/** The user name text view. */
	private TextView userNameTextView;
	
	/** The user id text view. */
	private TextView userIdTextView;
	
	/** The user sex text view. */
	private TextView userSexTextView;
	
	/** The user age text view. */
	private TextView userAgeTextView;
	
	/** The user tel text view. */
	private TextView userTelTextView;

	/** The user info list. */
	private List<UserInfo> userInfoList;
	
	/** 
	 * 接收从网络获取数据后返回的信息
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		
		/* (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			// The request in getNetData passes what code 1 and bundle key "SuccessInfo", so case 1
			// is the success path. Any other what value falls to the local cache.
			super.handleMessage(msg);
			Bundle bundle;
			bundle = msg.getData();
			switch (msg.what) {
			case 1:
				UserInfoParseBean userInfoParseBean = (UserInfoParseBean) bundle.get("SuccessInfo");
				// Only the first entry is used. An empty list leaves the views as they were and
				// writes no cache.
				userInfoList = userInfoParseBean.getBusinessData().getUserInfo();
				if (userInfoList.size() > 0) {
					UserInfo userInfo = userInfoList.get(0);
					String userIdText = userInfo.getId();
					userName = userInfo.getUserName();
					userGender = userInfo.getGender();
					userAge = userInfo.getAge();
					userTel = userInfo.getPhoneNum();
					imageUrl = userInfo.getUserImg();
					
					userNameTextView.setText(userName);
					userIdTextView.setText("ID：" + userIdText);
					userSexTextView.setText(userGender);
					// Appending "" turns the int age into a String, so setText(CharSequence) is
					// called rather than the setText(int) overload that expects a resource id.
					userAgeTextView.setText(userAge+"");
					userTelTextView.setText(userTel);
					LoadImageUtils.loadMineNoCache(getActivity(), imageUrl, 0.0f, userImageView);
					// The cache is rewritten after each successful reply, so an offline start
					// shows the most recent data fetched.
					savePersonalInfo(userInfo);
				}
				break;

			default:
				// 请求失败时读取本地缓存的个人信息
				loadPersonalInfo();
				break;
			}
		}
	};

	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		Log.i(MineFragment.class.getSimpleName(), "打开我的");
		// The inflated view is kept across view recreation, so the layout and listeners are set up
		// only once.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_mine, container, false);
			initView();
		} else {
			// A View can have only one parent, and the container adds the returned view again.
			// Detaching it from its old parent first avoids the IllegalStateException that addView
			// throws for a view that already has a parent.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * 初始化界面控件并设置相应的点击事件
	 */
	@SuppressLint("SimpleDateFormat")
	public void initView() {
		// 饮食对比
		RelativeLayout dietDataContrastRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.dietDataContrastRelativeLayout);
		dietDataContrastRelativeLayout.setOnClickListener(this);
		// 运动对比
		RelativeLayout sportsDataContrastRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.sportsDataContrastRelativeLayout);
		sportsDataContrastRelativeLayout.setOnClickListener(this);
		// 用户名
		userNameTextView = (TextView) view.findViewById(R.id.minepage_usernameTextView);
		// ID
		userIdTextView = (TextView) view.findViewById(R.id.minepage_useridTextView);
		// 年龄
		userAgeTextView = (TextView) view.findViewById(R.id.minepage_ageTextView);
		// 性别
		userSexTextView = (TextView) view.findViewById(R.id.minepage_sexTextView);
		// 手机号
		userTelTextView = (TextView) view.findViewById(R.id.minepage_telnumTextView);
		// 头像
		userImageView = (CustomeCircleImageView) view.findViewById(R.id.mine_head_iconImageView);
		// 我的套餐
		RelativeLayout myPackageRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.myPackageRelativeLayout);
		myPackageRelativeLayout.setOnClickListener(this);
		// 我的消息
		RelativeLayout myMsgRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.myMsgRelativeLayout);
		myMsgRelativeLayout.setOnClickListener(this);
		// 我的数据
		RelativeLayout myDataRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.myDataRelativeLayout);
		myDataRelativeLayout.setOnClickListener(this);
		// 我的报告
		RelativeLayout myReportRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.myReportRelativeLayout);
		myReportRelativeLayout.setOnClickListener(this);
		// 问卷调查
		RelativeLayout questionnaireRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.questionnaireRelativeLayout);
		questionnaireRelativeLayout.setOnClickListener(this);
		// 健康预警
		RelativeLayout warningRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.warningRelativeLayout);
		warningRelativeLayout.setOnClickListener(this);
		// 新手入门
		RelativeLayout newEnterRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.newEnterRelativeLayout);
		newEnterRelativeLayout.setOnClickListener(this);
		// 系统设置
		RelativeLayout systemSettingsRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.systemSettingsRelativeLayout);
		systemSettingsRelativeLayout.setOnClickListener(this);
		
		// onResume also calls getNetData and runs after onCreateView. With a connection, the first
		// display therefore sends two requests.
		if (NetUtils.isConnected(getActivity())) {
			getNetData();
		}else {
			loadPersonalInfo();
		}
	}
	
	/**
	 * 从网络获取数据
	 */
	public void getNetData() {
		// 查询用户信息
		if (NetUtils.isConnected(getActivity())) {
			// The current field value, 0 before any load, is the default when no "userId" is
			// stored. The cast assumes the stored value is an Integer.
			userId = (Integer) SharedPreferencesUtils.get(getActivity(), "userId", userId);
			String rUserId = userId + "";
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", rUserId);
			// The 1 and "SuccessInfo" given here must stay equal to the case label and bundle key
			// read in handleMessage.
			new HttpUtils(getActivity(), handler).httpGet("api/UserInfo", requestParams, UserInfoParseBean.class,
					1, "SuccessInfo");
		}
		
	}
	

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both comparison entries open the same activity and differ only in the "data" extra: 0
		// for diet and 1 for sports.
		case R.id.dietDataContrastRelativeLayout:	// 饮食对比
			intent = new Intent(getActivity(), DataContrastActivity.class);
			intent.putExtra("data", 0);
			getActivity().startActivity(intent);
			break;
		case R.id.sportsDataContrastRelativeLayout:	// 运动对比
			intent = new Intent(getActivity(), DataContrastActivity.class);
			intent.putExtra("data", 1);
			getActivity().startActivity(intent);
			break;
		case R.id.myPackageRelativeLayout:	// 我的套餐
			intent = new Intent(getActivity(), MyPackageActivity.class);
			// The other entries use the fragment's own startActivity rather than the host
			// activity's. Either way, each click replaces the shared intent field.
			startActivity(intent);
			break;
		case R.id.myMsgRelativeLayout:		// 我的消息
			intent = new Intent(getActivity(), MyMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.myDataRelativeLayout:	// 我的数据
			intent = new Intent(getActivity(), MyDataActivity.class);
			startActivity(intent);
			break;
		case R.id.myReportRelativeLayout:	// 我的报告
			intent = new Intent(getActivity(), MyReportActivity.class);
			startActivity(intent);
			break;
		case R.id.questionnaireRelativeLayout:	//	问卷调查
			intent = new Intent(getActivity(), QuestionnaireActivity.class);
			startActivity(intent);
			break;
		case R.id.warningRelativeLayout:	// 健康预警
			intent = new Intent(getActivity(), WarningActivity.class);
			startActivity(intent);
			break;
		case R.id.newEnterRelativeLayout:	// 新手入门
			intent = new Intent(getActivity(), NoviceActivity.class);
			startActivity(intent);
			break;
		case R.id.systemSettingsRelativeLayout:	// 系统设置
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	private void savePersonalInfo(UserInfo userInfo) {
		// The folder plus "info.txt" must name the same file that loadPersonalInfo reads.
		TextFileMaker textFileMaker = new TextFileMaker("./sdcard/Lotanlife/personal", "info.txt", false);
		try {
			textFileMaker.open();
			// Six lines are written in a fixed order: image URL, name, id, gender, age, phone.
			// loadPersonalInfo reads them back by position, so both methods must change together.
			textFileMaker.println(userInfo.getUserImg()+"\n"+
							  userInfo.getUserName()+"\n"+
							  userInfo.getId()+"\n"+
							  userInfo.getGender()+"\n"+
							  userInfo.getAge()+"\n"+
							  userInfo.getPhoneNum());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// close runs even when open or println throws, so the file handle is released on
			// failure.
			textFileMaker.close();
		}
		
	}
	
	private void loadPersonalInfo() {
		String filePath = "./sdcard/Lotanlife/personal/info.txt";
		TextFileLoader textFileLoader = new TextFileLoader(filePath);
		try {
			textFileLoader.open("UTF-8");
			// Values are read by position in the order savePersonalInfo writes them.
			String imgUrl = String.valueOf(textFileLoader.readLine());
			String userName = String.valueOf(textFileLoader.readLine());
			String id = String.valueOf(textFileLoader.readLine());
			String gender = String.valueOf(textFileLoader.readLine());
			// If the age line is not a number, Integer.valueOf throws before any setText has run.
			// The last catch then leaves every view unchanged.
			int age = Integer.valueOf(textFileLoader.readLine());
			String phoneNum = String.valueOf(textFileLoader.readLine());
			
			// Views are only updated once all six lines have been read, so a partly read file
			// never shows mixed values.
			userNameTextView.setText(userName);
			userIdTextView.setText("ID：" + id);
			userSexTextView.setText(gender);
			userAgeTextView.setText(age+"");
			userTelTextView.setText(phoneNum);
			LoadImageUtils.loadMineNoCache(getActivity(), imgUrl, 0.0f, userImageView);
		} catch (UnsupportedEncodingException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			textFileLoader.close();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This pairs with onPageEnd in onPause, so each visible period of the fragment is reported
		// under "MainScreen".
		MobclickAgent.onPageStart("MainScreen");
		// Requests fresh profile data each time the fragment resumes. The connection check inside
		// getNetData makes this do nothing when offline.
		getNetData();
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

}
