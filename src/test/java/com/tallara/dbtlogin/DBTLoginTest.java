/*
 * Drives the login page under Robolectric with the stubbed QQ SDK. Each test starts a login from a
 * plain host activity, collecting results as "status:message" strings. It then builds the page
 * from the intent that was launched, and answers the QQ request the page makes. Each test uses its
 * own app id, because Tencent.createInstance caches one instance per id in a static map, and a
 * shared id would let one test's session leak into another.
 */
package com.tallara.dbtlogin;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.pdragon.common.login.e.LoginParams;
import com.tencent.tauth.Tencent;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DBTLoginTest {
    /**
     * An expires_in of "9" gives a session valid for nine seconds, which is long enough for
     * validSessionLogsOutFirst to see it as valid.
     */
    private static final String OK = "{\"openid\":\"o\",\"access_token\":\"t\",\"expires_in\":\"9\"}";
    private final List<String> results = new ArrayList<>();
    private final Activity game = Robolectric.setupActivity(Activity.class);

    private ActivityController<DBTLoginActivity> page(String appId) {
        DBTLoginHelper.getInstance().login(game, new LoginParams(appId, "key"), (r, e) -> results.add(r + ":" + e));
        // Off the list of results-to-come: only QQ's login stays there.
        return Robolectric.buildActivity(DBTLoginActivity.class, shadowOf(game).getNextStartedActivityForResult().intent);
    }

    /**
     * Takes the QQ login request the page started and replies with one extra, which the stub's
     * onActivityResultData then sorts into complete, error or cancel.
     */
    private DBTLoginActivity answer(DBTLoginActivity page, int code, String extra, String value) {
        Intent qq = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(qq, code, new Intent().putExtra(extra, value));
        return page;
    }

    @Test
    public void loginSucceeds() {
        answer(page("1").setup().get(), RESULT_OK, "response", OK);
        assertEquals(List.of("success:" + OK), results);
    }

    @Test
    public void tapCancelsOnce() {
        DBTLoginActivity page = page("2").setup().get();
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // After the tap has already reported a cancel, the later QQ answer adds nothing, so the
        // caller hears once.
        assertTrue(answer(page, RESULT_OK, "response", OK).isFinishing());
        assertEquals(List.of("fail:用户取消登录"), results);
    }

    @Test
    public void noLoginDataFails() {
        page("3");
        // page("3") only registers the callback. The page is then built from an empty intent, so
        // it has no login JSON to read.
        Robolectric.buildActivity(DBTLoginActivity.class, new Intent()).setup();
        assertEquals(List.of("fail:intent login is empty"), results);
    }

    @Test
    public void recreatedPageReportsUnknown() {
        // A page created from a saved Bundle starts no QQ request and reports "unknown" with an
        // empty message.
        assertNull(shadowOf(page("4").create(new Bundle()).get()).getNextStartedActivityForResult());
        assertEquals(List.of("unknown:"), results);
    }

    @Test
    public void cancelOrErrorFails() {
        // A cancel result reports cancel even with a response extra. The next line's error extra
        // wins even over RESULT_OK, as the stub checks for errors first.
        answer(page("5").setup().get(), RESULT_CANCELED, "response", OK);
        answer(page("5").setup().get(), RESULT_OK, "error", "err");
        assertEquals(List.of("fail:用户取消登录", "fail:err"), results);
    }

    @Test
    public void validSessionLogsOutFirst() {
        // The first login stores a token on the instance for app id "6". The second page, finding
        // that session valid, logs out before it asks again, which clears the token.
        answer(page("6").setup().get(), RESULT_OK, "response", OK);
        Tencent tencent = Tencent.createInstance("6", game);
        assertTrue(tencent.isSessionValid());
        DBTLoginActivity page = page("6").setup().get();
        assertFalse(tencent.isSessionValid());
        answer(page, RESULT_OK, "response", OK);
        assertEquals(List.of("success:" + OK, "success:" + OK), results);
    }
}
