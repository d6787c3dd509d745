/*
 * Shows the app's current version on an about screen and opens AgreementActivity when the
 * agreement row is tapped; the views looked up in initView come from the layout set in
 * baseOnCreate, and back simply finishes the screen.
 */
package cn.com.pelberio.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.util.ApkUtils;

public class AboutActivity extends BaseActivity {

	/** 跳转到用户协议界面 */
	private RelativeLayout agreementRelativeLayout;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AboutActivity.class.getSimpleName(), "打开关于页面");
		setTitle("关于");
		setContentView(R.layout.activity_mine_about);
	}

	@Override
	public void initView() {
		String version = ApkUtils.getVersionName(context);
		/** 显示当前版本号 */
		TextView versionNumberTextView = (TextView) findViewById(R.id.version_number_TextView);
		// The version name's first character is dropped before the rest is appended, so a version
		// name of length zero would throw here.
		versionNumberTextView.setText("乐糖LOTAN" + version.substring(1));
		agreementRelativeLayout = (RelativeLayout) findViewById(R.id.agreementRelativeLayout);
		agreementRelativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, AgreementActivity.class);
				startActivity(intent);
			}
		});
	}

	public void onKeyBack() {
		finish();
	}

}
