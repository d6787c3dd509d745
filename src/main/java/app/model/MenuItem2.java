/*
 * Describes one list entry with an icon resource, a title and two display flags.
 */
package app.model;

/**
 * 概述：带图标和标题的条目数据模型
 */
public class MenuItem2 {
    /**
     * 0 until set, which is not a valid resource id.
     */
    private int iconResId;
    private String title;
    /**
     * The divider and the title are shown by default; callers turn them off with the setters.
     */
    private boolean showDivider = true;
    private boolean showTitle = true;

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setIconResId(int imagResId) {
        this.iconResId = imagResId;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public void setShowDivider(boolean showFgx) {
        this.showDivider = showFgx;
    }

    public void setShowTitle(boolean showTilte) {
        this.showTitle = showTilte;
    }
}
