/*
 * The outer class has no fields of its own and only nests the record type for each list entry.
 * Each record holds plain fields with getters and setters.
 */
package com.quavafen.wallpaper.bean;

/**
 * Wallpapers as the server lists them.
 */
public class WallPaperSourceBean {

    /**
     * One wallpaper of a category, or an ad's place in the list (adType).
     */
    public static class RecordsBean {
        /**
         * Every field starts at its Java default (0, null or false) except bgResources, so a
         * record whose setters never run keeps those values; an unset type reads as 0, neither
         * live wallpaper nor picture.
         */
        private int id;
        private String title;
        private String categoryName;
        /** 1 a live wallpaper, 2 a picture. */
        private int type;
        /**
         * WallpaperItem.bind loads this URL into its picture.
         */
        private String sourceUrl;
        private String sourceUrlSmall;
        private String wpEntry;
        private boolean adType;
        /** Background drawable behind the thumbnail; -1 for none. */
        private int bgResources = -1;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * WallpaperItem.getWallpaperType returns this value.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceUrlSmall() {
            return sourceUrlSmall;
        }

        public void setSourceUrlSmall(String sourceUrlSmall) {
            this.sourceUrlSmall = sourceUrlSmall;
        }

        public String getWpEntry() {
            return wpEntry;
        }

        public void setWpEntry(String wpEntry) {
            this.wpEntry = wpEntry;
        }

        public boolean isAdType() {
            return adType;
        }

        public void setAdType(boolean adType) {
            this.adType = adType;
        }

        public int getBgResources() {
            return bgResources;
        }

        public void setBgResources(int bgResources) {
            this.bgResources = bgResources;
        }
    }
}
