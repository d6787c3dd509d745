/*
 * Lets the user compare two diet or sport records: the caller's "data" extra picks diet (0) or
 * sport (1), the user opens a category dropdown and picks a meal or intensity, then taps the left
 * or right slot. Each slot tap fetches that category's items from the server through HttpUtils,
 * whose result comes back as a Message to the handler, which shows a grid dialog; choosing an item
 * fills the tapped slot and stores its time. A category must be chosen before slots can be filled,
 * and confirm stays disabled until both slots have text.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.customview.CustomGridView;
import cn.com.pelberio.mine.adapter.ContrastContentAdapter;
import cn.com.pelberio.mine.entity.ContrastDietContent;
import cn.com.pelberio.mine.entity.ContrastDietParseBean;
import cn.com.pelberio.mine.entity.ContrastSportsContent;
import cn.com.pelberio.mine.entity.ContrastSportsParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

 /**
  * 数据对比界面
  */
public class DataContrastActivity extends BaseActivity implements View.OnClickListener {

	// ------------------------widget------------------
	/** 横向布局，包含分类  */
	private RelativeLayout classificationRelativeLayout;
	/** 分类文字 */
	private TextView classificationTextView;
	/** 分类内容横向布局 */
	private RelativeLayout classificationContentRelativeLayout;
	/** 分类内容1 */
	private TextView classification1TextView;
	/** 分类内容2 */
	private TextView classification2TextView;
	/** 分类内容3 */
	private TextView classification3TextView;
	/** 分类内容4，运动时不一定存在 */
	private TextView classification4TextView;
	/** 左边对比内容 */
	private TextView contrastLeftTextView;
	/** 右边对比内容 */
	private TextView contrastRightTextView;
	/** 确定按钮 */
	private Button confirmButton;
	// --------------------接收健康数据需要的变量--------------------
	/** 全局 userId */
	private int userId;
	/** 获取运动对比内容成功 */
	public static final int GET_SPORTS_CONTENT_SUCCESS = 11;

	/**
	 * Names shown in the grid dialog, index-aligned with dietContrastList or sportsContrastList so
	 * that a clicked position selects both the label and its time.
	 */
	private String[] contrastContents;

	// ---------------------other--------------------------
	/** 显示数据类型，判断是饮食还是运动，0代表饮食，1代表运动 */
	private int dataContrastType;
	/** 分类选项是否已展开，false表示没有展开 */  
	private boolean isEstablised = false;
	/** 对比数据的类型，比如饮食有早中晚餐和加餐，运动有轻中重三类 */
	private String classification = null;
	/** 左边对比的时间 */
	private String contrastLeftTime = "";
	/** 右边对比的时间 */
	private String contrastRightTime = "";
	/** 承载饮食对比内容 */
	private List<ContrastDietContent> dietContrastList;
	/** 承载运动对比内容 */
	private List<ContrastSportsContent> sportsContrastList;

	/**
	 * Slot (left or right) tapped last; it is set before the fetch and read later by the grid's
	 * item click to decide which slot and time to fill.
	 */
	private TextView contrastTextView;

	/**
	 * Receives fetch results on the main thread: what 11 carries a sports bean under
	 * "sports_content" and what 1 carries a diet bean under "SuccessInfo", matching the codes and
	 * keys passed to httpGet below.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case GET_SPORTS_CONTENT_SUCCESS:
				ContrastSportsParseBean sportsContrastParseBean =
						(ContrastSportsParseBean) bundle.get("sports_content");
				// Stores the list so the dialog and its item click can index into it, then opens
				// the choice dialog.
				sportsContrastList = sportsContrastParseBean.getBusinessData().getSportNameAndTime();
				showChooseContrastClassificationView();
				break;
			case 1:
				ContrastDietParseBean dietContrastParseBean = (ContrastDietParseBean) bundle.get("SuccessInfo");
				dietContrastList = dietContrastParseBean.getBusinessData().getDescriptionAndTime();
				showChooseContrastClassificationView();
			default:
				break;
			}
		}

	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(DataContrastActivity.class.getSimpleName(), "打开数据对比页面");
		// Without extras the type stays 0, so the screen defaults to diet; Bundle.getInt also
		// yields 0 for a missing key.
		if (getIntent().getExtras() != null) {
			dataContrastType = getIntent().getExtras().getInt("data");
		}
		if (dataContrastType == 0) {
			setTitle("饮食数据对比");
		} else if (dataContrastType == 1) {
			setTitle("运动数据对比");
		}
		setContentView(R.layout.activity_data_contrast);
		// -1 is passed as the default for when no user id is stored; the value is sent unchanged
		// as the userId query parameter.
		userId = (Integer) SharedPreferencesUtils.get(this, "userId", -1);
	}

	@Override
	public void initView() {
		classificationRelativeLayout = (RelativeLayout) findViewById(R.id.classificationRelativeLayout);
		classificationRelativeLayout.setOnClickListener(this);
		classificationTextView = (TextView) findViewById(R.id.classificationTextView);
		contrastLeftTextView = (TextView) findViewById(R.id.contrastLeftTextView);
		contrastLeftTextView.setOnClickListener(this);
		contrastRightTextView = (TextView) findViewById(R.id.contrastRightTextView);
		contrastRightTextView.setOnClickListener(this);
		classificationContentRelativeLayout = (RelativeLayout) findViewById(R.id.classificationContentRelativeLayout);
		classification1TextView = (TextView) findViewById(R.id.classification1TextView);
		classification1TextView.setOnClickListener(this);
		classification2TextView = (TextView) findViewById(R.id.classification2TextView);
		classification2TextView.setOnClickListener(this);
		classification3TextView = (TextView) findViewById(R.id.classification3TextView);
		classification3TextView.setOnClickListener(this);
		classification4TextView = (TextView) findViewById(R.id.classification4TextView);
		classification4TextView.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		// Stays disabled until the grid's item click has filled both slots.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
	}

	public void onKeyBack() {
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.classificationRelativeLayout:
			// Toggles the dropdown; each time it opens, the options are relabelled for the current
			// type, with the fourth hidden for sport since sport has only three intensities.
			if (isEstablised != true) {
				isEstablised = true;
				classificationContentRelativeLayout.setVisibility(View.VISIBLE);
				// 设置按钮上的字
				switch (dataContrastType) {
				case 0: // 数据是饮食
					classification1TextView.setText("早餐");
					classification2TextView.setText("中餐");
					classification3TextView.setText("晚餐");
					classification4TextView.setVisibility(View.VISIBLE);
					classification4TextView.setText("加餐");
					break;
				case 1:  // 数据是运动
					classification1TextView.setText("轻度");
					classification2TextView.setText("中度");
					classification3TextView.setText("重度");
					classification4TextView.setVisibility(View.GONE);
					break;
				}
			} else {
				isEstablised = false;
				classificationContentRelativeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.contrastLeftTextView:
		case R.id.contrastRightTextView:
			// Remembered because the dialog's item click runs after the asynchronous fetch and
			// needs to know which slot was tapped.
			contrastTextView = (TextView) v;
			// classification is only set by picking a dropdown option; until then the tap just
			// shows a toast and nothing is fetched.
			if (classification != null && !classification.equals("分类")) {
				if (dataContrastType == 0) {
					getDietContrastData();
				} else if (dataContrastType == 1) {
					getSportsContrastData();
				}
			} else {
				ToastUtils.showShort(context, "请先选择一种需要比较的对象类型!");
			}
			break;
		case R.id.classification1TextView:
			// Picking an option stores its label as the category, shows it in the header and
			// collapses the dropdown; the other three option cases do the same.
			classification = classification1TextView.getText().toString();
			if (classification != null) {
				classificationTextView.setText(classification);
				isEstablised = false;
				classificationContentRelativeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.classification2TextView:
			classification = classification2TextView.getText().toString();
			if (classification != null) {
				classificationTextView.setText(classification);
				isEstablised = false;
				classificationContentRelativeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.classification3TextView:
			classification = classification3TextView.getText().toString();
			if (classification != null) {
				classificationTextView.setText(classification);
				isEstablised = false;
				classificationContentRelativeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.classification4TextView:
			classification = classification4TextView.getText().toString();
			if (classification != null) {
				classificationTextView.setText(classification);
				isEstablised = false;
				classificationContentRelativeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.confirmButton:
			Intent intent = new Intent(DataContrastActivity.this, DataContrastResultActivity.class);
			String contrastLeft = contrastLeftTextView.getText().toString();
			String contrastRight = contrastRightTextView.getText().toString();
			// Only types 0 and 1 add the "data" extra; both slot texts and their stored times go
			// to the result screen.
			if (dataContrastType == 0) {
				intent.putExtra("data", 0);
			} else if (dataContrastType == 1) {
				intent.putExtra("data", 1);
			}
			intent.putExtra("contrastLeft", contrastLeft);
			intent.putExtra("contrastRight", contrastRight);
			intent.putExtra("contrastLeftTime", contrastLeftTime); // 传递的是时间
			intent.putExtra("contrastRightTime", contrastRightTime);
			startActivity(intent);
			break;
		}
	}

	private void getSportsContrastData() {
		// When offline nothing is requested and no message arrives, so the tap has no visible
		// effect.
		if (NetUtils.isConnected(this)) {
			String type = "";
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			// Maps the chosen intensity label to the numeric type the sport request sends, e.g. 中度
			// gives "2"; any other label leaves type empty.
			if (classification.endsWith("轻度")) {
				type = "1";
			} else if (classification.endsWith("中度")) {
				type = "2";
			} else if (classification.endsWith("重度")) {
				type = "3";
			}
			requestParams.addQueryStringParameter("type", type);
			HttpUtils httpUtils = new HttpUtils(this, handler);
			// The result code and bundle key here must match the GET_SPORTS_CONTENT_SUCCESS case
			// and the key read in handleMessage.
			httpUtils.httpGet("api/CompareSport", requestParams, ContrastSportsParseBean.class, GET_SPORTS_CONTENT_SUCCESS, "sports_content");
		}
	}

	private void getDietContrastData() {
		if (NetUtils.isConnected(this)) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			// Unlike sport, the diet request sends the meal label itself, such as 早餐, as the type.
			requestParams.addQueryStringParameter("type", classification);
			HttpUtils httpUtils = new HttpUtils(this, handler);
			// Code 1 and key "SuccessInfo" are what the handler's diet case expects.
			httpUtils.httpGet("api/CompareDiet", requestParams, ContrastDietParseBean.class,
					1, "SuccessInfo");
		}
	}

	/** 
	 * 显示要对比的内容
	 */
	@SuppressLint("InflateParams")
	private void showChooseContrastClassificationView() {
		// Inflated without a parent because AlertDialog.setView attaches it afterwards.
		View view = getLayoutInflater().inflate(R.layout.dialog_contrast_classification, null);
		TextView chooseContrastThingTextView = (TextView) view.findViewById(R.id.chooseContrastThingTextView);
		CustomGridView contrastContentGridView = (CustomGridView) view.findViewById(R.id.contrastContentGridView);
		ArrayList<String> contrastContentList = new ArrayList<String>();
		// Builds the label list from whichever list matches the current type; labels keep the
		// server order so that positions line up with the source list.
		if (dataContrastType == 0) {
			chooseContrastThingTextView.setText("选择对比食物");
			for (ContrastDietContent content : dietContrastList) {
				contrastContentList.add(content.getDescription());
			}
		} else if (dataContrastType == 1) {
			chooseContrastThingTextView.setText("选择对比运动");
			for (ContrastSportsContent content : sportsContrastList) {
				contrastContentList.add(content.getSportName());
			}
		}
		// For example, with three sport items, clicking position 2 shows contrastContents[2] and
		// stores sportsContrastList.get(2).getTime().
		contrastContents = contrastContentList.toArray(new String[contrastContentList.size()]);
		ContrastContentAdapter contrastContentAdapter = new ContrastContentAdapter(context, contrastContents);
		contrastContentGridView.setAdapter(contrastContentAdapter);
		// A new dialog is built on every successful fetch, so the choices reflect the latest
		// server list for the current category.
		final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
		dialog.setView(view);
		dialog.setCancelable(true);
		dialog.show();
		contrastContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Fills whichever slot was tapped before the fetch, storing the chosen item's time
				// for the result screen.
				switch (contrastTextView.getId()) {
				case R.id.contrastLeftTextView:
					if (dataContrastType == 0) {
						contrastLeftTime = dietContrastList.get(position).getTime();
					} else if (dataContrastType == 1) {
						contrastLeftTime = sportsContrastList.get(position).getTime();
					}
					contrastLeftTextView.setText(contrastContents[position]);
					break;
				case R.id.contrastRightTextView:
					if (dataContrastType == 0) {
						contrastRightTime = dietContrastList.get(position).getTime();
					} else if (dataContrastType == 1) {
						contrastRightTime = sportsContrastList.get(position).getTime();
					}
					contrastRightTextView.setText(contrastContents[position]);
					break;
				}
				// The dialog closes before the check; confirm is enabled once both slots hold
				// non-empty text, and nothing on this screen disables it again.
				dialog.dismiss();
				if (!contrastLeftTextView.getText().toString().equals("")
						&& !contrastRightTextView.getText().toString().equals("")) {
					confirmButton.setBackgroundResource(R.drawable.selector_button_click);
					confirmButton.setEnabled(true);
				}

			}
		});
	}
}
