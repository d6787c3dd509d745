/*
 * Help screen whose lifecycle hooks set no layout or views; pressing back simply finishes it.
 */
package cn.com.pelberio.main.activity;

import android.os.Bundle;

import cn.com.pelberio.core.foundation.base.BaseActivity;

/**
 * @功能说明:使用帮助页
 */
public class UseHelpActivity extends BaseActivity {

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onKeyBack() {
        finish();
    }

}
