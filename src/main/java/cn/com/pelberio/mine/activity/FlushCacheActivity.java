/*
 * Sets the title of a cache-clearing screen, but sets no layout and binds no views; the back key
 * simply finishes the activity.
 */
package cn.com.pelberio.mine.activity;

import android.os.Bundle;
import android.util.Log;

import cn.com.pelberio.core.foundation.base.BaseActivity;

/**
 * 清除缓存页面
 */
public class FlushCacheActivity extends BaseActivity {


	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(FlushCacheActivity.class.getSimpleName(), "打开清除缓存页面");
		setTitle("清除缓存");
	}

	@Override
	public void initView() {

	}

	@Override
	public void onKeyBack() {
		finish();
	}

}
