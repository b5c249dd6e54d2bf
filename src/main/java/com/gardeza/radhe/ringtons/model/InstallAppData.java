package com.gardeza.radhe.ringtons.model;

/**
 * An app that the home screen's banner can show.
 */
public class InstallAppData {

    private String image;
    private String packageName;

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return packageName;
    }
}
