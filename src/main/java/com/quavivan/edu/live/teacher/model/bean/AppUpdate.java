/*
 * A plain holder with a getter and setter per field, whose fields stay 0 or null until set.
 */
package com.quavivan.edu.live.teacher.model.bean;

/**
 * The newest app version the server offers: its version code (compared with the installed one),
 * name, what is new, and where its apk is downloaded.
 */
public class AppUpdate {

    /**
     * AppUpdateHelper.isNewer offers the update only when this exceeds the installed code, and the
     * code also names the downloaded apk file.
     */
    private int versionCode;
    private String versionName;
    private String description;
    /**
     * Passed through RequestManager.resolve before the download starts.
     */
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
