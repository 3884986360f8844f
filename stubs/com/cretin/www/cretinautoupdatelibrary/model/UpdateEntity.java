// Stand-in for CretinAutoUpdateLibrary's UpdateEntity: the update-info bean; only the field this app reads.
package com.cretin.www.cretinautoupdatelibrary.model;

public class UpdateEntity {

    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
