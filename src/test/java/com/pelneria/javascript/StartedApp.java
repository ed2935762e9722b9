/*
 * A test base: start builds AppActivity with Robolectric and runs it up to visible. Posted work on
 * the main looper runs when idle or idleFor drains it, and scripts reads what reached the engine
 * from logcat.
 */
package com.pelneria.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does, and reads the scripts that reached the engine. */
public abstract class StartedApp {
    protected static AppActivity start() {
        // setup() runs create, start, post-create, resume and visible, so onCreate's inits have
        // run before this returns.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        // Advances the looper's clock by that many seconds and runs the delayed tasks that fall
        // due, which is what the retry timers need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Scripts are read from logcat lines under the bridge's tag, in the order logged;
        // ShadowLog.clear empties this list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    protected static String lastScript() {
        List<String> scripts = scripts();
        // Throws if no script was sent yet.
        return scripts.get(scripts.size() - 1);
    }
}
