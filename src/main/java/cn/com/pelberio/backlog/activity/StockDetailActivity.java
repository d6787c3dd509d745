/*
 * Lists preparation items, one per date string received in the dates intent extra, through a
 * StockTimeAdapter. The extra is read in initView, after baseOnCreate has set the title and the
 * layout.
 */
package cn.com.pelberio.backlog.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import cn.com.pelberio.R;
import cn.com.pelberio.backlog.adapter.StockTimeAdapter;
import cn.com.pelberio.core.foundation.base.BaseActivity;

public class StockDetailActivity extends BaseActivity {

    private ListView stcokDetailListView;/*备料事项*/
    private StockTimeAdapter stockTimeAdapter;
    private String[] stockDates;

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(StockDetailActivity.class.getSimpleName(), "打开备料事项页面");
        setTitle("备料事项");
        setContentView(R.layout.activity_stock_detail);
    }

    @Override
    public void initView() {
        //备料事项
        stcokDetailListView = (ListView) findViewById(R.id.stcokDetailListView);
        if (getIntent().getExtras() != null) {
            stockDates = getIntent().getExtras().getStringArray("dates");
        }
        // stockDates is still null when the activity starts without extras, and that null is
        // passed to the adapter unchanged.
        stockTimeAdapter = new StockTimeAdapter(this, stockDates);
        stcokDetailListView.setAdapter(stockTimeAdapter);
    }


    @Override
    public void onKeyBack() {
        finish();
    }


}
