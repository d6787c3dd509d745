/*
 * Supplies a fixed layout and title to BaseBarActivity and nothing more; all content on screen
 * comes from that layout.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import app.ui.base.BaseBarActivity;

/**
 * 达标情况分析页面
 */
public class PeriodTirAnalyseActivity extends BaseBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_period_tir_analyse;
    }

    @Override
    public void initContent(@Nullable Bundle bundle) {
        setTitle(getString(R.string.period_tri_analy_title));
    }
}
