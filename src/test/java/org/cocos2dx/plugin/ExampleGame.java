/*
 * Walks the sign-in flow end to end under Robolectric. It builds an Activity, wraps it in
 * UserDownjoy, registers a listener that prints each result, and initialises with a 2000 ms delay
 * whose listener calls login. Posted work runs only when the test advances the main Looper, so
 * each step is followed by idleFor or idle. The login dialog is then filled in and confirmed, the
 * session is printed, and the player is logged out before onDestroy.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the game's part: loads the plug-in under Robolectric, signs a player in and out. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final UserDownjoy user = new UserDownjoy(activity);
        UserWrapper.setListener(new UserWrapper.UserActionListener() {
            @Override
            public void onActionResult(InterfaceUser adapter, int code, String msg) {
                System.out.println("result " + code + ": " + msg);
            }
        });

        Map<String, String> info = new HashMap<String, String>();
        info.put("DelayMillis", "2000");
        info.put("merchantId", "100");
        info.put("appId", "200");
        info.put("serverSeqNum", "1");
        info.put("appKey", "example-key");
        user.onInit(info, new PluginWrapper.PluginWrapperListener() {
            @Override
            public void onInit() {
                System.out.println("plug-in ready, logging in");
                user.login();
            }
        });
        // Advances the clock by the same 2000 ms set in DelayMillis, so the init listener runs,
        // and with it login, before the dialog is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        // The player types into the login dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The login form holds the user name field first and the password field second, the order
        // in which Downjoy's dialog adds them.
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText("player1");
        ((EditText) form.getChildAt(1)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click left queued on the main Looper, so the login state is read after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("isLogined: " + user.isLogined() + ", session: " + user.getSessionID());

        user.logout();
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the floating view from the Activity and clears Downjoy's shared instance.
        user.onDestroy();
    }
}
