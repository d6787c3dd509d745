// Stand-in for SmartRefreshLayout 1.1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * What a header gets to reach the layout that holds it.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
