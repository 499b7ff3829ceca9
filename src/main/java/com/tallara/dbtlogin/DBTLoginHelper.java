/*
 * Starts a login by serializing the params into the intent that opens DBTLoginActivity, and relays
 * the page's outcome to the caller. The single shared instance keeps one callback, so starting a
 * new login replaces the earlier caller. createChannel builds a provider implementation by class
 * name.
 */
package com.tallara.dbtlogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.pdragon.common.login.e.LoginParams;

public class DBTLoginHelper {
    private static final DBTLoginHelper instance = new DBTLoginHelper();
    public static String channelType = "QQ";
    private LoginCallback callback;

    public static DBTLoginHelper getInstance() {
        return instance;
    }

    public static void log(String msg) {
        Log.d("DBTLogin", msg);
    }

    public static void warn(String msg) {
        Log.w("DBTLogin", msg);
    }

    public static LoginChannel createChannel(String type) {
        try {
            // Appends the type to a fixed prefix: "QQ" loads DBTLoginChannelQQ. That class needs
            // an accessible no-argument constructor, and any reflection failure becomes an
            // IllegalArgumentException carrying the type.
            return (LoginChannel) Class.forName("com.tallara.dbtlogin.DBTLoginChannel" + type).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type, e);
        }
    }

    public void login(Activity act, LoginParams params, LoginCallback callback) {
        this.callback = callback;
        act.startActivity(new Intent(act, DBTLoginActivity.class)
                .putExtra(DBTLoginActivity.LOGIN, new Gson().toJson(params)));
    }

    /**
     * Before any login this does nothing. The callback is kept after the call, so it receives
     * every later result until the next login replaces it.
     */
    public void notifyResult(String result, String errMsg) {
        if (callback != null) {
            callback.doFinish(result, errMsg);
        }
    }
}
