/*
 * Keeps one process-wide listener and relays each plug-in result to it. A later setListener
 * replaces the earlier listener, and results that arrive while none is set are dropped.
 */
package org.cocos2dx.plugin;

public class UserWrapper {
    /** The game's side: receives every result a user plug-in reports. */
    public interface UserActionListener {
        public void onActionResult(InterfaceUser adapter, int code, String msg);
    }

    private static UserActionListener sListener = null;

    public static void setListener(UserActionListener listener) {
        sListener = listener;
    }

    public static void onActionResult(InterfaceUser adapter, int code, String msg) {
        if (sListener != null) {
            sListener.onActionResult(adapter, code, msg);
        }
    }
}
