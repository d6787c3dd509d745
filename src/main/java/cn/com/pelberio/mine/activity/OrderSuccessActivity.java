/*
 * Confirms a successful booking; both its button and the back key go to the my packages page and
 * clear any activities stacked above it.
 */
package cn.com.pelberio.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;

/**
 * 预约成功页面
 */
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(OrderSuccessActivity.class.getSimpleName(), "打开预约成功页面");
		setContentView(R.layout.activity_order_success);
		setTitle("预约使用");
	}

	@Override
	public void initView() {
		//返回到首页按钮
		TextView backTextView = (TextView)findViewById(R.id.backTextView);
		backTextView.setOnClickListener(this);
	}

	@Override
	public void onKeyBack() {
		backToMyPackages();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backTextView:
			backToMyPackages();
			break;
		}
	}
	
	/**
	 * 返回到我的套餐页面
	 */
	public void backToMyPackages(){
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MyPackageActivity, such
		// as the booking pages, rather than piling a new one on top of them.
		Intent intent = new Intent(this, MyPackageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

}
