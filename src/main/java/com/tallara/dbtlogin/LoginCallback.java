/*
 * Receives one login outcome: a status word such as "success" or "fail", plus detail text.
 */
package com.tallara.dbtlogin;

public interface LoginCallback {
    void doFinish(String result, String errMsg);
}
