package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
    /** Told by a plug-in once its onInit has finished. */
    public interface PluginWrapperListener {
        public void onInit();
    }

    public static void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
