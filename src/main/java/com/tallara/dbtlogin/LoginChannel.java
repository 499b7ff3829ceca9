/*
 * A login provider: it starts a login, takes the host activity's results and new intents, and logs
 * out.
 */
package com.tallara.dbtlogin;

import android.app.Activity;
import android.content.Intent;

public interface LoginChannel {
    void login(Activity act, String id, String key, LoginCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void logout(Activity act);
}
