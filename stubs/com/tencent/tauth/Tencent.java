// A plain stand-in for the QQ SDK: the QQ app and its sign-in service can't be had here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    private static final Map<String, Tencent> instances = new HashMap<>();
    private String openId, accessToken;
    private long expiresAt;

    public static synchronized Tencent createInstance(String appId, Context context) {
        return instances.computeIfAbsent(appId, id -> new Tencent());
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void logout(Context context) {
        openId = accessToken = null;
    }

    /**
     * Here the scope and listener are ignored and an activity is only started for a result, which
     * the caller answers itself. The real SDK reports the outcome to the listener.
     */
    public void login(Activity act, String scope, IUiListener listener) {
        act.startActivityForResult(new Intent("com.tencent.tauth.LOGIN"), 11101);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        Intent answer = data == null ? new Intent() : data;
        try {
            if (answer.hasExtra("error")) {
                listener.onError(new UiError(answer.getStringExtra("error")));
            } else if (resultCode == Activity.RESULT_OK && answer.hasExtra("response")) {
                listener.onComplete(new JSONObject(answer.getStringExtra("response")));
            } else {
                listener.onCancel();
            }
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }
}
