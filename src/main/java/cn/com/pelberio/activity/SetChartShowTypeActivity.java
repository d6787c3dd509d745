/*
 * Lets the user choose one of three chart display types, stored in SessionCache as 0, 1 or 2. Each
 * of the three rows is clickable. On first show and after every click, updateSelection redraws the
 * highlight from the stored value, so the screen shows what SessionCache holds.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import app.ui.base.BaseBarActivity;
import app.user.SessionCache;

public class SetChartShowTypeActivity extends BaseBarActivity {
    /**
     * Each row layout is paired with the icon of the same number, and both always get the same
     * selected state.
     */
    private ConstraintLayout typeOneLayout;
    private ConstraintLayout typeTwoLayout;
    private ConstraintLayout typeThreeLayout;

    private ImageView typeOneImage;
    private ImageView typeTwoImage;
    private ImageView typeThreeImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_chart_show_type;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.set_chart_title));
        typeOneLayout = findViewById(R.id.lineType1);
        typeTwoLayout = findViewById(R.id.lineType2);
        typeThreeLayout = findViewById(R.id.lineType3);

        typeOneImage = findViewById(R.id.imgType1);
        typeTwoImage = findViewById(R.id.imgType2);
        typeThreeImage = findViewById(R.id.imgType3);


        typeOneLayout.setOnClickListener(this);
        typeTwoLayout.setOnClickListener(this);
        typeThreeLayout.setOnClickListener(this);

        // Reads the stored type rather than a default, so the screen opens with the current choice
        // highlighted.
        int chartType = SessionCache.getChartType();
        updateSelection(chartType);
    }

    @Override
    public void onClick(View v) {
        // The row clicked is saved as 0, 1 or 2, and the highlight is then redrawn from
        // SessionCache.getChartType().
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lineType1:
                SessionCache.setChartType(0);
                break;
            case R.id.lineType2:
                SessionCache.setChartType(1);
                break;
            case R.id.lineType3:
                SessionCache.setChartType(2);
                break;
        }
        int chartType = SessionCache.getChartType();
        updateSelection(chartType);
    }

    /**
     * Clears all three rows and icons before marking the chosen one, so only one is ever
     * highlighted. A value outside 0 to 2 leaves none selected.
     */
    private void updateSelection(int chartType) {
        typeOneLayout.setSelected(false);
        typeTwoLayout.setSelected(false);
        typeThreeLayout.setSelected(false);
        typeOneImage.setSelected(false);
        typeTwoImage.setSelected(false);
        typeThreeImage.setSelected(false);


        switch (chartType) {
            case 0:
                typeOneLayout.setSelected(true);
                typeOneImage.setSelected(true);
                break;
            case 1:
                typeTwoLayout.setSelected(true);
                typeTwoImage.setSelected(true);
                break;
            case 2:
                typeThreeLayout.setSelected(true);
                typeThreeImage.setSelected(true);
                break;
        }
    }
}
