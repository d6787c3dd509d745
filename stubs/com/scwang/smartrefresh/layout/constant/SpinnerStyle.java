// Stand-in for SmartRefreshLayout 1.1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How the header moves while pulled: Translate moves it down with the pull.
 */
public enum SpinnerStyle {
    Translate
}
