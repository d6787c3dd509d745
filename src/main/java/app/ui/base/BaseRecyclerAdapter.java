/*
 * Supplies a RecyclerView adapter base that keeps its items in an ArrayList and refreshes the
 * whole list after each change. It stores click and long-click listeners for subclasses to invoke
 * from their view holders, and the item count always equals the list size.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends
        RecyclerView.Adapter {
    public OnItemLongClickListener onItemLongClickListener;
    public OnItemClickListener onItemClickListener;
    public List<T> data = null;
    public Context context;
    public LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    public void addItem(T t) {
        data.add(t);
        notifyDataSetChanged();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, Object item);
    }

    public void addAll(List<T> ts) {
        data.addAll(ts);
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end gives null; a negative position reaches List.get and throws.
     */
    public T getItem(int position) {
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Returns the live list, so changes made through it happen without any notification to the
     * view.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object target);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list is cleared before copying, so passing the list returned by getData leaves the
     * adapter empty.
     */
    public void replaceData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }
}
