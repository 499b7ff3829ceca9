/*
 * Maps the QQ SDK's three listener outcomes onto one LoginCallback. On completion it first stores
 * the openid and token on the shared Tencent instance, so that instance reports a valid session
 * afterwards, and then passes on "success" with the raw JSON. Errors and cancellation both report
 * "fail".
 */
package com.tallara.dbtlogin;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginListener implements IUiListener {
    private Tencent mTencent;
    private LoginCallback callback;

    /**
     * The activity argument is not used.
     */
    public QQLoginListener(Activity act, Tencent tencent, LoginCallback callback) {
        this.mTencent = tencent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object response) {
        // The cast assumes the SDK hands over a JSONObject. Missing keys read as empty strings
        // through optString.
        JSONObject json = (JSONObject) response;
        mTencent.setOpenId(json.optString("openid"));
        mTencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
        callback.doFinish("success", json.toString());
    }

    @Override
    public void onError(UiError e) {
        callback.doFinish("fail", e.errorMessage);
    }

    @Override
    public void onCancel() {
        // The tests check for this fixed cancel text.
        callback.doFinish("fail", "用户取消登录");
    }
}
