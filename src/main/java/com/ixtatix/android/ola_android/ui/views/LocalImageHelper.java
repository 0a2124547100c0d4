package com.ixtatix.android.ola_android.ui.views;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pictures checked in LocalAlbumActivity, shared with the screen that opened it: the
 * album fills getCheckedItems() and returns RESULT_OK, the caller reads the list and clears it.
 * currentSize is how many pictures the caller already holds; the album allows at most
 * "image_size" minus that many more.
 */
public class LocalImageHelper {

    private static final LocalImageHelper INSTANCE = new LocalImageHelper();

    private final List<LocalFile> mCheckedItems = new ArrayList<LocalFile>();
    private int mCurrentSize;

    private LocalImageHelper() {
    }

    public static LocalImageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The live list of checked pictures, in the order they were checked.
     */
    public List<LocalFile> getCheckedItems() {
        return mCheckedItems;
    }

    public int getCurrentSize() {
        return mCurrentSize;
    }

    public void setCurrentSize(int currentSize) {
        mCurrentSize = currentSize;
    }

    /**
     * One picture of the device: its content uri (originalUri), the uri its thumbnail loads from
     * and the file path (originUrl) that uploads read.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private String originUrl;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getOriginUrl() {
            return originUrl;
        }

        public void setOriginUrl(String originUrl) {
            this.originUrl = originUrl;
        }
    }
}
