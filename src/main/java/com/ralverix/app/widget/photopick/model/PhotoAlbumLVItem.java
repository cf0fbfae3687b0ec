package com.ralverix.app.widget.photopick.model;

/**
 * 相册列表里的一个相册：文件夹路径、图片数、封面图路径与是否选中。
 */
public class PhotoAlbumLVItem {
    private final String pathName;
    private final int fileCount;
    private final String firstImagePath;
    private boolean selected;

    public PhotoAlbumLVItem(String pathName, int fileCount, String firstImagePath) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
