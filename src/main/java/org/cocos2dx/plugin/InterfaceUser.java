/*
 * Declares the calls a game makes on a user sign-in plug-in: setup through configDeveloperInfo or
 * onInit, login and logout, session and login-state queries, version and debug settings, and the
 * Activity lifecycle events it must receive. In the tests, the UserDownjoy implementation reports
 * each login or logout result through UserWrapper.onActionResult.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

import java.util.Hashtable;
import java.util.Map;

/** The user plug-in's side that the game calls: sign-in jobs and the Activity lifecycle. */
public interface InterfaceUser {
    public void configDeveloperInfo(Hashtable<String, String> cpInfo);
    /**
     * The listener's onInit signals that setup is done, and the tests call login only after it.
     */
    public boolean onInit(Map<String, String> cpInfo, PluginWrapper.PluginWrapperListener listener);
    public void login();
    public void logout();
    public boolean isLogined();
    public String getSessionID();
    public void setDebugMode(boolean debug);
    public String getPluginVersion();
    public String getSDKVersion();
    public void onStart();
    public void onResume();
    public void onPause();
    public void onStop();
    public void onDestroy();
    public void onAppForeground();
    public void onAppBackground();
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
