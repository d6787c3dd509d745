/*
 * Collects the user's name, sex, age, diabetes type and year of onset, then submits them as a GET
 * to api/AddUserInfo together with the phone number saved in preferences. The four choice fields
 * are not typed. Each opens a picker dialog whose listener updates a working field, and the
 * dialog's confirm button copies that field into the visible TextView. The next-step button reads
 * the TextViews, checks them with isEmpty and the network state, and passes this activity's
 * handler to HttpUtils. The handler then saves the returned isInputInfo flag and moves on to
 * QuestionnaireActivity.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.ApplicationCustom;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.customview.CustomPickerView;
import cn.com.pelberio.core.widget.customview.CustomeCircleImageView;
import cn.com.pelberio.main.entity.SubmitInfoParseBean;
import cn.com.pelberio.mine.activity.QuestionnaireActivity;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人基本信息录入
 */
public class PersonalInfomationActivity extends BaseActivity implements View.OnClickListener
{

	private EditText mNameEditText;

	private TextView mSexTextView;

	private TextView mAgeTextView;

	private TextView mDiabetesTypeTextView;

	private TextView mIllnessTimeTextView;

	/**
	 * Working selections shared by the picker listeners and the confirm button. Each default
	 * equals the item its picker first highlights (age index 29 is "30", year index 100 is
	 * "2000"), so confirming without scrolling shows the highlighted value.
	 */
	private String sex = "男";

	private int age = 30;

	private String diabetesType = "1型糖尿病";

	private int illnessTime = 2000;

	/**
	 * Read from the "phoneNum" preference in baseOnCreate. It is "" when nothing is stored, and
	 * isEmpty then blocks submission.
	 */
	private String phoneNumber;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what)
			{
			// What code 1 and the "SuccessInfo" key match the arguments given to httpGet in
			// onClick, so this branch handles the parsed AddUserInfo response.
			case 1:
				ToastUtils.showShort(getApplicationContext(), "信息录入成功");
				SubmitInfoParseBean submitInfoParseBean = (SubmitInfoParseBean) bundle.get("SuccessInfo");
				boolean isInputInfo = submitInfoParseBean.getBusinessData().getIsInputInfo();
				// A failed preference write is only printed, so the questionnaire still opens.
				try
				{
					SharedPreferencesUtils.put(PersonalInfomationActivity.this, "isInputInfo", isInputInfo);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Intent intent = new Intent(PersonalInfomationActivity.this, QuestionnaireActivity.class);
				intent.putExtra("intentFlag", 0);
				startActivity(intent);
				// Finishing removes the form from the back stack, so going back from the
				// questionnaire does not return here.
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState)
	{
		Log.i(PersonalInfomationActivity.class.getSimpleName(), "打开基本信息页面");
		setContentView(R.layout.activity_input_personal_info);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setTitle("基本信息");
		// Loaded once at creation and sent unchanged with the form.
		phoneNumber = (String) SharedPreferencesUtils.get(this, "phoneNum", "");
	}

	@Override
	public void initView()
	{
		ImageView leftImageView = (ImageView)findViewById(R.id.ivTitleLeft);
		leftImageView.setVisibility(View.GONE);

		// 个人照片
		final CustomeCircleImageView personalInfoImg = (CustomeCircleImageView) findViewById(R.id.basicInfoImageView);
		personalInfoImg.setOnClickListener(this);

		// 姓名
		mNameEditText = (EditText) findViewById(R.id.nameEditText);

		// 性别
		mSexTextView = (TextView) findViewById(R.id.sexTextView);
		mSexTextView.setOnClickListener(this);

		// 年龄
		mAgeTextView = (TextView) findViewById(R.id.ageTextView);
		mAgeTextView.setOnClickListener(this);

		// 糖尿病类型
		mDiabetesTypeTextView = (TextView) findViewById(R.id.diabetesTypeTextView);
		mDiabetesTypeTextView.setOnClickListener(this);

		// 患病时间
		mIllnessTimeTextView = (TextView) findViewById(R.id.illnessTimeTextView);
		mIllnessTimeTextView.setOnClickListener(this);

		// 下一步
		Button nextStepButton = (Button) findViewById(R.id.nextStepButton);
		nextStepButton.setOnClickListener(this);
	}

	@Override
	public void onKeyBack()
	{
		// The back key calls the application's exit() rather than finishing just this screen.
		ApplicationCustom.getInstance().exit();
	}

	@Override
	public void onClick(View pV)
	{
		Drawable drawable = getResources().getDrawable(R.drawable.icon_down);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		switch (pV.getId())
		{
		case R.id.sexTextView:
			showPicker(0);
			break;
		case R.id.ageTextView:
			showPicker(1);
			break;
		case R.id.diabetesTypeTextView:
			showPicker(2);
			break;
		case R.id.illnessTimeTextView:
			showPicker(3);
			break;
		case R.id.nextStepButton:
			// Submission uses the text shown in the TextViews, not the working fields. These
			// locals shadow the fields of the same names.
			String username = mNameEditText.getText().toString();
			String sex = mSexTextView.getText().toString();
			String age = mAgeTextView.getText().toString();
			String diabetesType = mDiabetesTypeTextView.getText().toString();
			String illnessTime = mIllnessTimeTextView.getText().toString();

			// isEmpty has already shown a toast when it returns true. Without a network connection
			// the click sends nothing.
			boolean hasEmptyField = isEmpty(username, sex, age, diabetesType, illnessTime, phoneNumber);
			if (!hasEmptyField && NetUtils.isConnected(this))
			{
				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter("username", username);
				requestParams.addQueryStringParameter("gender", sex);
				requestParams.addQueryStringParameter("age", age + "");
				requestParams.addQueryStringParameter("type", diabetesType);
				// Only the year digits are sent: the TextView holds e.g. "2000年", which becomes
				// "2000".
				requestParams.addQueryStringParameter("dickTime", illnessTime.replace("年", ""));
				requestParams.addQueryStringParameter("phoneNum", phoneNumber);
				requestParams.addQueryStringParameter("imgUrl", "");

				HttpUtils httpUtils = new HttpUtils(this, handler);
				// The parsed result comes back to handler with what 1 and bundle key
				// "SuccessInfo".
				httpUtils.httpGet("api/AddUserInfo", requestParams, SubmitInfoParseBean.class, 1, "SuccessInfo");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks name, sex, age, diabetes type and phone number in that order and toasts only the
	 * first missing one. It returns true unless every checked value is non-null and non-empty.
	 */
	private boolean isEmpty(String username, String sex, String age, String diabetesType, String illnessTime,
			String phoneNumber)
	{
		boolean empty = true;
		if (username == null || username.isEmpty())
		{
			ToastUtils.showShort(this, "姓名不能为空");
		}
		else if (sex == null || sex.isEmpty())
		{
			ToastUtils.showShort(this, "性别不能为空");
		}
		else if (age == null || age.isEmpty())
		{
			ToastUtils.showShort(this, "年龄不能为空");
		}
		else if (diabetesType == null || diabetesType.isEmpty())
		{
			ToastUtils.showShort(this, "糖尿病类型不能为空");
		}
		else if (phoneNumber == null || phoneNumber.isEmpty())
		{
			ToastUtils.showShort(this, "手机号不能为空");
		}
		else
		{
			empty = false;
		}
		return empty;
	}

	/**
	 * Builds and shows the picker dialog for one field: 0 sex, 1 age, 2 diabetes type, 3 year of
	 * onset. The visible TextView changes only when the confirm button is pressed.
	 */
	@SuppressLint("InflateParams")
	private void showPicker(final int type)
	{
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_personal_info_picker, null);
		TextView titleTextView = (TextView) layout.findViewById(R.id.customTitleTextView);
		final CustomPickerView picker = (CustomPickerView) layout.findViewById(R.id.picker);
		final TextView unitTextView = (TextView) layout.findViewById(R.id.unitTextView);
		final Button confirmButton = (Button) layout.findViewById(R.id.confirmButton);

		switch (type)
		{
		//0性别 1年龄 2糖尿病类型 3患病时间
		case 0://性别
			List<String> genderList = new ArrayList<String>();
			genderList.add("男");
			genderList.add("女");
			titleTextView.setText("请选择性别");
			// The text choices need no unit label.
			unitTextView.setVisibility(View.GONE);
			picker.setData(genderList);
			picker.setSelected(0);
			picker.setOnSelectListener(new CustomPickerView.onSelectListener()
			{

				@Override
				public void onSelect(String text)
				{
					sex = text;
				}
			});
			break;
		case 1://年龄
			ArrayList<String> ageList = new ArrayList<String>();
			int ageIndex = 0;
			// Fills "1" to "100". ageIndex counts 1..29, giving 29, the position of "30".
			for (int i = 1; i <= 100; i++)
			{
				ageList.add(i + "");
				if (i < 30)
				{
					ageIndex++;
				}
			}

			titleTextView.setText("请选择年龄");
			unitTextView.setText("岁");

			picker.setData(ageList);
			picker.setSelected(ageIndex);
			picker.setOnSelectListener(new CustomPickerView.onSelectListener()
			{

				@Override
				public void onSelect(String text)
				{
					// parseInt cannot fail here because the list holds only digit strings.
					age = Integer.parseInt(text);
				}
			});
			break;
		case 2://糖尿病类型
			ArrayList<String> diabetesTypeList = new ArrayList<String>();
			diabetesTypeList.add("1型糖尿病");
			diabetesTypeList.add("2型糖尿病");
			diabetesTypeList.add("妊娠型糖尿病");
			diabetesTypeList.add("其他类型糖尿病");
			diabetesTypeList.add("非糖尿病");

			titleTextView.setText("请选择患病类型");
			unitTextView.setVisibility(View.GONE);

			picker.setData(diabetesTypeList);
			picker.setSelected(0);
			picker.setOnSelectListener(new CustomPickerView.onSelectListener()
			{

				@Override
				public void onSelect(String text)
				{
					diabetesType = text;
				}
			});
			break;
		case 3://患病时间
			// The year list ends at the device clock's current year.
			Calendar curCalendar = Calendar.getInstance();
			Date curDate = new Date(System.currentTimeMillis());
			curCalendar.setTime(curDate);
			ArrayList<String> illnessTimeList = new ArrayList<String>();
			int illnessTimeIndex = 0;
			for (int year = 1900; year <= curCalendar.get(Calendar.YEAR); year++)
			{
				illnessTimeList.add(year + "");
				// Years 1900 to 1999 add 100 to the index, and position 100 holds "2000".
				if (year < 2000)
				{
					illnessTimeIndex++;
				}
			}

			titleTextView.setText("请选择患病时间");
			unitTextView.setText("年");

			picker.setData(illnessTimeList);
			picker.setSelected(illnessTimeIndex);
			picker.setOnSelectListener(new CustomPickerView.onSelectListener()
			{

				@Override
				public void onSelect(String text)
				{
					illnessTime = Integer.parseInt(text);
				}
			});
			break;

		default:
			break;
		}

		// The dialog is created only after the picker is configured. The confirm listener is
		// attached right after show.
		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(layout);
		dialog.show();
		confirmButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// type is captured from showPicker, so one listener serves all four dialogs.
				switch (type)
				{
				case 0:
					mSexTextView.setText(sex);
					dialog.dismiss();
					break;
				case 1:
					mAgeTextView.setText(age + "");
					dialog.dismiss();
					break;
				case 2:
					mDiabetesTypeTextView.setText(diabetesType);
					dialog.dismiss();
					break;
				case 3:
					// The "年" suffix added here is stripped again before submission.
					mIllnessTimeTextView.setText(illnessTime + "年");
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}

}
