/*
 * Wraps a list of ProgressItem; the list is null until setItems is called.
 */
package app.model;

import java.util.List;

/**
 * 里面是ProgressItem列表的容器
 */
public class ItemListHolder {
    private List<ProgressItem> items;

    public List<ProgressItem> getItems() {
        return items;
    }

    public void setItems(List<ProgressItem> items) {
        this.items = items;
    }
}
