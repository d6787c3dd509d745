package cn.com.pelberio.backlog.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 类描述：菜谱做法：每行一个步骤
 * A null array gives an empty list.
 */
public class FoodMethodAdapter extends ArrayAdapter<String> {

    public FoodMethodAdapter(Context context, String[] methods) {
        super(context, android.R.layout.simple_list_item_1, methods != null ? methods : new String[0]);
    }
}
