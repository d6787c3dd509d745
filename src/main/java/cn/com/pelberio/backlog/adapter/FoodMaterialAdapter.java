package cn.com.pelberio.backlog.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 类描述：菜谱配料：每行一种配料
 * A null array gives an empty list.
 */
public class FoodMaterialAdapter extends ArrayAdapter<String> {

    public FoodMaterialAdapter(Context context, String[] materials) {
        super(context, android.R.layout.simple_list_item_1, materials != null ? materials : new String[0]);
    }
}
