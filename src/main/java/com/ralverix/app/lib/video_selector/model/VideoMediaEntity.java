/*
 * One entry in the local video picker: a file path, media metadata held as text, a grid item type
 * and a selection flag. Instances are built through the nested Builder.
 */
package com.ralverix.app.lib.video_selector.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 本地视频列表里的一项。itemType 0 为视频，1 为“录制”格子。时长为毫秒的文字。
 */
public class VideoMediaEntity implements MultiItemEntity, Serializable {
    private String id;
    private String path;
    private String title;
    private String dateTaken;
    /**
     * Milliseconds as text, parsed on demand by getDurationL.
     */
    private String duration;
    private String size;
    /**
     * 0 unless set, so built entries are video cells by default.
     */
    private int itemType;
    private boolean selected;

    public String getPath() {
        return path;
    }

    /**
     * Duration in milliseconds, 0 when unknown.
     */
    public long getDurationL() {
        try {
            // A null value (NullPointerException) or text that is not an integer, such as "12.5",
            // falls back to 0.
            return Long.parseLong(duration);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Fills one entity in place; id and path are required by the constructor, and the other fields
     * are optional.
     */
    public static class Builder {
        private final VideoMediaEntity entity = new VideoMediaEntity();

        public Builder(String id, String path) {
            entity.id = id;
            entity.path = path;
        }

        public Builder setTitle(String title) {
            entity.title = title;
            return this;
        }

        public Builder setDateTaken(String dateTaken) {
            entity.dateTaken = dateTaken;
            return this;
        }

        public Builder setDuration(String duration) {
            entity.duration = duration;
            return this;
        }

        public Builder setSize(String size) {
            entity.size = size;
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after build() still change the
         * entity already handed out.
         */
        public VideoMediaEntity build() {
            return entity;
        }
    }
}
