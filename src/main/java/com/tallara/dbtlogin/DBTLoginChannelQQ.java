/*
 * Logs in with QQ through the Tencent SDK. login stores the app id and key and creates the Tencent
 * instance on first use. It ends any valid session, then starts a login whose outcome goes to a
 * new QQLoginListener wrapping the caller's callback. The hosting activity must forward
 * onActivityResult here so the SDK can deliver its result to that listener.
 */
package com.tallara.dbtlogin;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;

import com.tencent.tauth.Tencent;

@Keep
public class DBTLoginChannelQQ implements LoginChannel {
    private String app_id, app_key;
    private Tencent mTencent;
    private Activity mAct;
    private QQLoginListener qqUICallback;
    private LoginCallback callback;

    @Override
    public void login(Activity act, String id, String key, LoginCallback callback) {
        this.app_id = id;
        this.app_key = key;
        DBTLoginHelper.log("DBTLoginChannelQQ---login---app_id:"+app_id);
        // With a null callback it returns before storing the activity or starting a login, but
        // app_id and app_key have already been overwritten.
        if (callback == null) {
            DBTLoginHelper.warn("接受QQ接口的回调为空");
            return;
        }
        this.callback = callback;
        mAct = act;
        // The instance is created only once per channel object, so a later login with a different
        // id keeps using the first one.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(app_id, mAct.getApplicationContext());
        }
        if (!mTencent.isSessionValid()) {
            DBTLoginHelper.log("-->qq isSessionValid =false 登录无效了 开始登录");
            qqUICallback = new QQLoginListener(mAct, mTencent, callback);
            mTencent.login(mAct, "all", qqUICallback);
        } else {
            DBTLoginHelper.log("-->qq isSessionValid =true 登录要有效 再登录需要退出");
            // Ending the current session first means both branches start the same fresh login.
            logout(mAct);
            qqUICallback = new QQLoginListener(mAct, mTencent, callback);
            mTencent.login(mAct, "all", qqUICallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DBTLoginHelper.log("-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Request codes used by the Tencent SDK for login results
        if (requestCode == 11101 || requestCode == 10102) {
            // The listener is null until login has run, so results that arrive earlier are
            // ignored.
            if (qqUICallback != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqUICallback);
            }
        }
    }

    /**
     * QQ login needs no handling of new intents, so this is empty.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void logout(Activity act) {
        DBTLoginHelper.log("-->logout ");
        // Before any login, app_id has not been set yet when the instance is created here.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(app_id, act.getApplicationContext());
        }
        mTencent.logout(act);
    }


}
