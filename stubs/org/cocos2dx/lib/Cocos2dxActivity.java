// Stand-in for the Cocos engine's activity: there is no engine and no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** With no GL thread, the work runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        // Runs at once when already on the UI thread.
        runOnUiThread(runnable);
    }
}
