/*
 * Shows a list of recipe beans as one-line rows, putting each bean's name in the platform's simple
 * list item and reusing recycled rows.
 */
package cn.com.pelberio.backlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelberio.backlog.entity.RecommendedRecipesListBean;

import java.util.List;

/**
 * 类描述：推荐菜谱列表，每行显示菜名
 */
public class RecommendedRecipesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference; a null list reports zero rows, so getItem and getView are then not
     * reached through the list view.
     */
    private List<RecommendedRecipesListBean> recommendedRecipesList;

    public RecommendedRecipesAdapter(Context context, List<RecommendedRecipesListBean> recommendedRecipesList) {
        this.inflater = LayoutInflater.from(context);
        this.recommendedRecipesList = recommendedRecipesList;
    }

    @Override
    public int getCount() {
        return recommendedRecipesList != null ? recommendedRecipesList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recommendedRecipesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is none to recycle; android.R.id.text1 is the single
        // TextView of simple_list_item_1.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(recommendedRecipesList.get(position).getName());
        return convertView;
    }
}
