package com.obrovex.androidnew.entity;

/**
 * One slot of the credential photo grid: type 0 is the add button, type 2 an uploaded photo whose
 * path is the server-relative path returned by the upload.
 */
public class SelectPhotoInfo {
    private int type;
    private String path;

    public SelectPhotoInfo(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
