/*
 * Keeps a mutable list behind a ListView adapter: subclasses supply getView, and this class
 * answers count, item and id from the shared items list. Each change that alters the list calls
 * notifyDataSetChanged. The list may be null until the first add, and getCount and getItem treat
 * null as empty.
 */
package app.adapter2;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, List<T> datas) {
        this.context = context;
        this.items = datas;
    }

    public void addItem(T data) {
        if (data == null) return;
        if (items == null) {
            items = new ArrayList<>();
        }
        // Duplicates are found with equals, so a null item or one already present leaves both the
        // list and the views unchanged.
        if (!items.contains(data)) {
            items.add(data);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> datas) {
        if (items == null) {
            // With no list yet, the caller's list is adopted by reference, so later adds also
            // change the caller's list.
            items = datas;
        } else {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItem(T data) {
        if (data != null && items != null) {
            items.remove(data);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> datas) {
        // A null or empty list is ignored, so setItems cannot clear the adapter; the old items
        // stay shown.
        if (datas == null || datas.isEmpty()) return;
        items = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        if (items == null || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are added or removed ahead of a row.
        return position;
    }

}
