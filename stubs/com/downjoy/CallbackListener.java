/*
 * Stand-in for the Downjoy platform SDK's CallbackListener (the SDK is a sign-in service that is not
 * rebuilt here): each callback does nothing unless the caller overrides it.
 */
package com.downjoy;

import android.os.Bundle;

public class CallbackListener {
    public void onLoginSuccess(Bundle bundle) {
    }

    public void onLoginError(DownjoyError error) {
    }

    public void onLogoutSuccess() {
    }

    public void onLogoutError(DownjoyError error) {
    }

    public void onError(Error error) {
    }
}
