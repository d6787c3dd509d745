/*
 * Holds one message entry: title, content, time, icon resource and URL, all set and read through
 * plain accessors.
 */
package app.model;

/**
 * 概述：消息条目的内容
 */
public class MessageItem {

    private String title;
    /**
     * Stored as a long with no unit fixed here; 0 until set.
     */
    private long time;
    private String content;
    /**
     * 0 until setIconResId is called.
     */
    private int iconResId;
    /**
     * Null until set.
     */
    private String url;

    public String getContent() {
        return content;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconResId(int drawableId) {
        this.iconResId = drawableId;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
