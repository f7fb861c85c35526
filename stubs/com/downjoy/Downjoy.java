/*
 * Stand-in for the Downjoy platform SDK (a sign-in service that is not rebuilt here). It lets the
 * plug-in's code run: a plain login dialog, a plain member centre dialog and a small plain floating
 * view on the activity. Members live in memory only; no server is asked.
 */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Downjoy {
    public static final int ERROR_EMPTY_FIELD = 101;
    public static final int ERROR_NOT_LOGGED_IN = 102;

    private static Downjoy sInstance = null;
    /** Member ids by user name, kept for as long as the process runs. */
    private static final Map<String, String> sMemberIds = new HashMap<String, String>();

    private Activity mActivity;
    private boolean mIconAfterLogin = false;
    private boolean mFloatingShown = false;
    private TextView mFloatingButton = null;
    private String mUsername = null;

    private Downjoy(Context context) {
        mActivity = (Activity) context;
    }

    public static Downjoy getInstance(Context context, String merchantId, String appId,
            String serverSeqNum, String appKey) {
        sInstance = new Downjoy(context);
        return sInstance;
    }

    public static Downjoy getInstance() {
        return sInstance;
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        mIconAfterLogin = show;
    }

    public void openLoginDialog(Context context, final CallbackListener listener) {
        final EditText username = new EditText(context);
        username.setHint("user name");
        final EditText password = new EditText(context);
        password.setHint("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(username);
        form.addView(password);
        new AlertDialog.Builder(context).setTitle("Downjoy login").setView(form)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = username.getText().toString();
                        if (name.length() == 0 || password.getText().length() == 0) {
                            listener.onLoginError(new DownjoyError(ERROR_EMPTY_FIELD,
                                    "user name and password are required"));
                            return;
                        }
                        if (!sMemberIds.containsKey(name)) {
                            sMemberIds.put(name, String.valueOf(10000 + sMemberIds.size()));
                        }
                        mUsername = name;
                        Bundle bundle = new Bundle();
                        bundle.putString("dj_mid", sMemberIds.get(name));
                        bundle.putString("dj_username", name);
                        bundle.putString("dj_nickname", name);
                        bundle.putString("dj_token", UUID.randomUUID().toString());
                        if (mIconAfterLogin) {
                            showFloatingButton();
                        }
                        listener.onLoginSuccess(bundle);
                    }
                }).show();
    }

    public void logout(Context context, CallbackListener listener) {
        if (mUsername == null) {
            listener.onLogoutError(new DownjoyError(ERROR_NOT_LOGGED_IN, "nobody is logged in"));
            return;
        }
        mUsername = null;
        listener.onLogoutSuccess();
    }

    public void openMemberCenterDialog(Context context, CallbackListener listener) {
        if (mUsername == null) {
            listener.onError(new Error("nobody is logged in"));
            return;
        }
        new AlertDialog.Builder(context).setTitle("Downjoy member centre")
                .setMessage("Member " + mUsername + " (id " + sMemberIds.get(mUsername) + ")")
                .setPositiveButton("OK", null).show();
    }

    public void showFloatingButton() {
        mFloatingShown = true;
        attachFloatingButton();
    }

    public void hideFloatingButton() {
        mFloatingShown = false;
        detachFloatingButton();
    }

    /** The activity goes to the background: the floating button leaves it until resume. */
    public void pause() {
        detachFloatingButton();
    }

    public void resume(Activity activity) {
        mActivity = activity;
        if (mFloatingShown) {
            attachFloatingButton();
        }
    }

    public void destroy() {
        detachFloatingButton();
        sInstance = null;
    }

    private void attachFloatingButton() {
        if (mFloatingButton != null) {
            return;
        }
        mFloatingButton = new TextView(mActivity);
        mFloatingButton.setText("DJ");
        mFloatingButton.setTextColor(Color.WHITE);
        mFloatingButton.setBackgroundColor(0xffe0701a);
        mActivity.addContentView(mFloatingButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
    }

    private void detachFloatingButton() {
        if (mFloatingButton != null) {
            ((ViewGroup) mFloatingButton.getParent()).removeView(mFloatingButton);
            mFloatingButton = null;
        }
    }
}
