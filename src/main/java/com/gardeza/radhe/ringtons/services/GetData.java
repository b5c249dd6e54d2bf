package com.gardeza.radhe.ringtons.services;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Hands out the one AsyncHttpClient that the app's requests share.
 */
public class GetData {

    private static AsyncHttpClient client;

    public static AsyncHttpClient GetClient(Context context) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
