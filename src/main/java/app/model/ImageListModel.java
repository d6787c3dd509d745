/*
 * Holds a list of image URLs and an optional selected URL; neither is checked against the other.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class ImageListModel {
    private String selectedUrl; // 默认选中的地址
    /**
     * Both constructors replace this empty list with the caller's list, stored by reference, so it
     * can end up null.
     */
    private List<String> imageUrls = new ArrayList<String>();  // 所有的图片

    public ImageListModel(List<String> imaUrl) {
        this.imageUrls = imaUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public void setImageUrls(List<String> imaUrl) {
        this.imageUrls = imaUrl;
    }

    public void setSelectedUrl(String selectUrl) {
        this.selectedUrl = selectUrl;
    }

    public ImageListModel(String selectUrl, List<String> imaUrl) {
        this.selectedUrl = selectUrl;
        this.imageUrls = imaUrl;
    }
}
