package com.gardeza.radhe.ringtons.model;

/**
 * One app of the home screen's grid.
 */
public class MoreApp {

    private String name;
    private String logo;
    private String packageName;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPackageName() {
        return packageName;
    }
}
