/*
 * Gson fills the private fields by name from the launch response's JSON, so each field name must
 * match its JSON key exactly, installapp included. Keys absent from the JSON leave their fields
 * null, zero or false.
 */
package com.gardeza.radhe.ringtons.model;

import java.util.List;

/**
 * The app server's answer to the launch request, read with Gson.
 */
public class SplashResponse {

    private boolean flag;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The payload under the data key: two version numbers, a url and the two app lists.
     */
    public static class Data {
        private int versionCode;
        private int hardUpdate;
        private String url;
        private List<MoreApp> moreApp;
        private List<InstallAppData> installapp;

        public int getVersionCode() {
            return versionCode;
        }

        public int getHardUpdate() {
            return hardUpdate;
        }

        public String getUrl() {
            return url;
        }

        public List<MoreApp> getMoreApp() {
            return moreApp;
        }

        public List<InstallAppData> getInstallapp() {
            return installapp;
        }
    }
}
