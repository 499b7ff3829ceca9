/*
 * Holds the app id and key for one login request; DBTLoginHelper turns it into JSON for the login
 * page.
 */
package com.pdragon.common.login.e;

public class LoginParams {
    private String appId;
    private String appKey;

    public LoginParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
