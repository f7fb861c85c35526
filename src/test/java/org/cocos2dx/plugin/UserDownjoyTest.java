/*
 * Checks UserDownjoy against the Downjoy SDK classes under Robolectric, with a fresh Activity and
 * plug-in for each test. Each reported result is recorded as its code and message in results,
 * after a check that the adapter reporting it is the plug-in under test. The inits field counts
 * calls to the init listener. The plug-in's work waits on the main Looper, so tests drive it
 * explicitly with idle or idleFor, and the init and login helpers do the setup and fill in the
 * two-field login dialog. The codes seen are 0 for a login success, 1 for a login failure and 2
 * for a logout.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.downjoy.Downjoy;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserDownjoyTest {
    private Activity activity;
    private UserDownjoy plugin;
    /**
     * Each entry is the code, a space, then the message, so one login success prints through
     * List.toString as "[0 登陆成功]".
     */
    private final List<String> results = new ArrayList<String>();
    private int inits = 0;
    private final PluginWrapper.PluginWrapperListener listener = new PluginWrapper.PluginWrapperListener() {
        @Override
        public void onInit() {
            inits++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new UserDownjoy(activity);
        UserWrapper.setListener(new UserWrapper.UserActionListener() {
            @Override
            public void onActionResult(InterfaceUser adapter, int code, String msg) {
                // Reference equality: a result reported by any adapter other than this test's
                // plug-in fails the test.
                assertTrue(adapter == plugin);
                results.add(code + " " + msg);
            }
        });
    }

    @After
    public void tearDown() {
        // Downjoy keeps its instance in a static field, and destroy clears it, so a later test
        // starts with getInstance() returning null.
        plugin.onDestroy();
    }

    /**
     * Builds the four SDK keys. A null delay leaves out DelayMillis, the case in which onInit
     * returns false and never calls the listener.
     */
    private Map<String, String> developerInfo(String delayMillis) {
        Map<String, String> info = new HashMap<String, String>();
        if (delayMillis != null) {
            info.put("DelayMillis", delayMillis);
        }
        info.put("merchantId", "1");
        info.put("appId", "2");
        info.put("serverSeqNum", "1");
        info.put("appKey", "key");
        return info;
    }

    private void init() {
        plugin.onInit(developerInfo("500"), listener);
        // Advancing by the full 500 ms delay lets the listener run, so inits becomes 1 and the
        // splash is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void login(String username, String password) {
        plugin.login();
        // Runs any posted login work, so the dialog is shown before getLatestAlertDialog fetches
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(username);
        ((EditText) form.getChildAt(1)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        // The Activity's content view is where both the splash image and Downjoy's floating view
        // are added, so its child count shows which of them is attached.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    @Test
    public void onInitShowsSplashUntilDelayThenTellsListener() {
        plugin.onInit(developerInfo("500"), listener);
        ImageView splash = (ImageView) content().getChildAt(0);
        // onInit shows the splash at once, recognised by its 96 px bitmap width, and creates the
        // SDK instance right away as well.
        assertEquals(96, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth());
        assertNotNull(Downjoy.getInstance());

        // After 400 ms the 500 ms delay has not yet passed, so inits is still 0. The next 100 ms
        // reaches the delay: the listener runs exactly once and the splash leaves the content
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, inits);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, inits);
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void onInitWithoutDelayKeepsSplashAndNeverTellsListener() {
        // Without DelayMillis nothing is ever scheduled. Even a 60 s idle calls no listener, the
        // splash stays, and no SDK instance exists.
        assertFalse(plugin.onInit(developerInfo(null), listener));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(0, inits);
        assertEquals(1, content().getChildCount());
        assertNull(Downjoy.getInstance());
    }

    @Test
    public void loginStoresSessionAndReportsSuccess() {
        init();
        assertFalse(plugin.isLogined());
        login("alice", "secret");

        assertEquals("[0 登陆成功]", results.toString());
        assertTrue(plugin.isLogined());
        // The session ID is the member id and the token joined by &. Downjoy hands out numeric ids
        // from 10000 upward, and the token is a 36-character UUID string, hence the pattern.
        assertTrue(plugin.getSessionID().matches("\\d+&[0-9a-f-]{36}"));
        assertEquals(1, content().getChildCount()); // the floating icon asked for in onInit
    }

    @Test
    public void loginFailuresReportCodeOne() {
        // Before init no SDK instance exists, so login fails at once with code 1 and the
        // internal-error message.
        plugin.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1 登陆时发生了内部错误]", results.toString());

        results.clear();
        init();
        login("alice", "");
        // With an empty password, Downjoy calls onLoginError, and the plug-in reports
        // "onLoginError:", the error code, "|" and the message under code 1.
        assertEquals("[1 onLoginError:" + Downjoy.ERROR_EMPTY_FIELD
                + "|user name and password are required]", results.toString());
        assertFalse(plugin.isLogined());
    }

    @Test
    public void logoutReportsTwo() {
        init();
        login("bob", "secret");
        results.clear();
        plugin.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2 登出成功]", results.toString());
        assertFalse(plugin.isLogined());
        // After logout both parts of the session are null, and joining them as text gives
        // "null&null".
        assertEquals("null&null", plugin.getSessionID());
    }

    @Test
    public void enterUserCenterOpensMemberCentre() {
        init();
        login("carol", "secret");
        plugin.enterUserCenter();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog centre = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(centre.isShowing());
        // The member centre dialog shows the logged-in user name, so its text contains carol.
        assertTrue(shadowOf(centre).getMessage().toString().contains("carol"));
    }

    @Test
    public void showFloatButtonShowsAndHides() {
        init();
        // By now init has removed the splash, so the counts of 1 and then 0 reflect only the
        // floating view being attached and then removed.
        plugin.showFloatButton(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content().getChildCount());
        plugin.showFloatButton(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void lifecycleReachesSdkAndIsSafeWithout() {
        // No SDK instance exists before init, and these calls must still complete without failing.
        plugin.onPause();
        plugin.onResume();
        plugin.onDestroy();

        init();
        plugin.showFloatButton(true);
        shadowOf(Looper.getMainLooper()).idle();
        // onPause detaches the floating view, and onResume reattaches it because it had been
        // shown. onDestroy removes it and clears the shared instance.
        plugin.onPause();
        assertEquals(0, content().getChildCount());
        plugin.onResume();
        assertEquals(1, content().getChildCount());
        plugin.onDestroy();
        assertEquals(0, content().getChildCount());
        assertNull(Downjoy.getInstance());
    }

    @Test
    public void setDebugModeGatesDebugLog() {
        plugin.setDebugMode(false);
        // getSessionID writes a debug-level entry under the tag UserDownjoy only while debug mode
        // is on. The mode is set back to false at the end of the test.
        plugin.getSessionID();
        assertTrue(ShadowLog.getLogsForTag("UserDownjoy").isEmpty());
        plugin.setDebugMode(true);
        plugin.getSessionID();
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("UserDownjoy").get(0).type);
        plugin.setDebugMode(false);
    }

    @Test
    public void versionsAndOrientation() {
        assertEquals("0.2.0", plugin.getPluginVersion());
        assertEquals("0.1", plugin.getSDKVersion());
        // The test Activity starts in portrait, so isLandscape returns false. Adding the land
        // qualifier makes it true, even when the check reads the Application context.
        assertFalse(UserDownjoy.isLandscape(activity));
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(UserDownjoy.isLandscape(RuntimeEnvironment.getApplication()));
    }
}
