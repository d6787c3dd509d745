/*
 * Wraps a list of strings that starts as an empty ArrayList, so getItems returns a non-null list
 * unless setItems is given null.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 里面是String列表的容器
 */
public class StringListHolder {
    private List<String> items = new ArrayList<String>();

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
