package cn.com.pelberio.backlog.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 类描述：备料事项：每行一个备料日期
 * A null array gives an empty list.
 */
public class StockTimeAdapter extends ArrayAdapter<String> {

    public StockTimeAdapter(Context context, String[] dates) {
        super(context, android.R.layout.simple_list_item_1, dates != null ? dates : new String[0]);
    }
}
