/*
 * Full-screen image viewer: it inflates its layout, makes the title bar background transparent,
 * and loads the image at the URL from the "imageUrl" intent extra into a CustomImageView through
 * LoadImageUtils. The back key simply finishes the activity.
 */
package cn.com.pelberio.mine.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.LoadImageUtils;
import cn.com.pelberio.core.widget.customview.CustomImageView;

/**
 * 放大显示图片
 */
public class ShowImageActivity extends BaseActivity {

	private Intent intent;
	private CustomImageView imageView;
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(ShowImageActivity.class.getSimpleName(),"打开放大图片页面");
		setContentView(R.layout.activity_mine_show_image);
	}

	@SuppressLint("InflateParams")
	@Override
	public void initView() {
		((RelativeLayout) findViewById(R.id.titleRelativeLayout))
		.setBackgroundResource(android.R.color.transparent);
		intent = getIntent();
		imageView = (CustomImageView) findViewById(R.id.show_fullscreen_CustomImageView);
		// If the intent lacks the extra, getStringExtra returns null, and that null is what
		// LoadImageUtils receives.
		LoadImageUtils.load(context, intent.getStringExtra("imageUrl"), imageView);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

}
