// Stand-in for the Cocos engine's script bridge: there is no JS engine, so each script is logged
// under this class's name, as what the game would have received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
