/*
 * Ordered list of name/value pairs for a POST request, kept in two parallel lists so repeated
 * names are allowed and insertion order is preserved.
 */
package cn.com.pelberio.core.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：POST请求参数(保持添加顺序，同名参数可重复)
 */
public class HttpParameters {

    /**
     * names and values share indexes; only add writes them, and it always appends to both, so
     * getName(i) and getValue(i) belong to the same pair.
     */
    private List<String> names = new ArrayList<String>();
    private List<String> values = new ArrayList<String>();

    public void add(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public int size() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }

    public String getValue(int index) {
        return values.get(index);
    }
}
