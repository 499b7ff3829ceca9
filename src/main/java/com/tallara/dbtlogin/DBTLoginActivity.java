/*
 * Runs one login attempt on a transient screen: it reads JSON login parameters from its launch
 * intent, hands them to the channel built by DBTLoginHelper, and passes itself as the callback.
 * Activity results and new intents are forwarded to that channel, which reports back through
 * doFinish. The first doFinish passes the result to DBTLoginHelper and closes the screen; later
 * calls are ignored.
 */
package com.tallara.dbtlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.pdragon.common.login.e.LoginParams;

/**
 * 弹出登录窗口页面<br>
 */
public class DBTLoginActivity extends Activity implements LoginCallback {
    /**
     * Intent extra key whose value is LoginParams serialized as JSON.
     */
    static final String LOGIN = "com.tallara.dbtlogin.DBTLoginActivity.LOGIN";
    private LoginChannel channel;
    /**
     * Set by the first doFinish so the helper gets exactly one result even if the channel and a
     * tap both finish.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBTLoginHelper.log("DBTLoginActivity---onCreate");
        finished = false;
        // A restored instance has no channel state to resume, so it reports "unknown" and closes
        // instead of starting a second login.
        if (savedInstanceState != null) {
            doFinish("unknown", "");
        } else {
            String data = getIntent().getStringExtra(LOGIN);
            DBTLoginHelper.log("DBTLoginActivity---onCreate---data:" + data);
            if (!TextUtils.isEmpty(data)) {
                // The channel type is read from DBTLoginHelper's static field, so it must be set
                // before this screen is launched.
                channel = DBTLoginHelper.createChannel(DBTLoginHelper.channelType);
                LoginParams params = new Gson().fromJson(data, LoginParams.class);
                channel.login(this, params.getAppId(), params.getAppKey(), this);
            } else {
                DBTLoginHelper.warn("跳转登录页面数据为空");
                doFinish("fail", "intent login is empty");
            }
        }
        // Blank content view: a tap on it counts as the user cancelling and ends the attempt with
        // "fail".
        View view = new View(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户cancel
                doFinish("fail", "用户取消登录");
            }
        });
        setContentView(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DBTLoginHelper.log("DBTLoginActivity---onNewIntent");
        if (channel != null) {
            channel.onNewIntent(this, intent);
        }
    }

    @Override
    public void doFinish(final String result, final String errMsg) {
        // Repeat calls, such as a tap after the channel has already answered, return here without
        // notifying again.
        if (finished) {
            return;
        }
        finished = true;
        DBTLoginHelper.log("DBTLoginActivity---doFinish---result:" + result + ",errMsg:" + errMsg);
        DBTLoginHelper.getInstance().notifyResult(result, errMsg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DBTLoginHelper.log("DBTLoginActivity---onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode);
        // The channel stays null when the intent had no data or the screen was restored, so
        // results are dropped in those cases.
        if (channel != null) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }
}
