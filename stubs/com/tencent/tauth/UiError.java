// A plain stand-in for the QQ SDK's error, which can't be had here.
package com.tencent.tauth;

public class UiError {
    /**
     * Only a message here. The SDK's UiError also carries an error code and detail.
     */
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
