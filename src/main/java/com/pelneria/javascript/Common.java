/*
 * Collects device and process details for the game's script side and offers a clipboard helper.
 * init must run first. It stores the activity in a static field that copyToClipboard uses, fetches
 * the advertising ID on a one-shot background executor, and finds the current process name by
 * matching its pid in ActivityManager's running-process list. getMemInfo, getSystem and getId each
 * package values into a JSON object string. getId reports whatever adId and packageName hold at
 * call time, so it sees them unset until init's work has finished.
 */
package com.pelneria.javascript;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class Common {
    private static final String TAG = "Common";
    /**
     * Set by init; copyToClipboard dereferences it, so init has to be called first.
     */
    private static AppActivity this_tmp;
    private static Common mInstance = null;
    private static String packageName;
    /**
     * Written from the executor thread in init, so getId can run before this value exists.
     */
    private static String adId;


    public static Common getInstance() {
        if (mInstance == null) {
            mInstance = new Common();
        }
        return mInstance;
    }

    /**
     * All three figures are byte counts from the Java runtime of this process, not device-wide
     * memory.
     */
    public static String getMemInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("maxMemory", Runtime.getRuntime().maxMemory());
        map.put("totalMemory", Runtime.getRuntime().totalMemory());
        map.put("freeMemory", Runtime.getRuntime().freeMemory());
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    public static String getSystem() {
        Map<String, Object> map = new HashMap<>();
        // Only the default locale's language and country codes are sent, as two keys of one JSON
        // object.
        map.put("language", Locale.getDefault().getLanguage());
        map.put("country", Locale.getDefault().getCountry());
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    public static String getId() {
        Map<String, Object> map = new HashMap<>();
        map.put("adId", adId);
        map.put("packageName", packageName);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    public static void logToFile(String tagName) {
        LogUtils.writeToFile("client", tagName);
    }

    public void init(AppActivity this_tmp) {
        Log.d(TAG, "init");
        Common.this_tmp = this_tmp;
        // The advertising ID lookup blocks, so it runs off the calling thread. shutdown lets the
        // queued task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this_tmp.getApplicationContext());
                } catch (IOException e) {
                    // Any lookup failure is rethrown unchecked on the executor thread, and adId
                    // stays unset.
                    throw new RuntimeException(e);
                } catch (GooglePlayServicesNotAvailableException e) {
                    throw new RuntimeException(e);
                } catch (GooglePlayServicesRepairableException e) {
                    throw new RuntimeException(e);
                }
                adId = adInfo.getId();
                Log.d(TAG, adId);
            }
        });
        executor.shutdown();
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) this_tmp.getSystemService(Context.ACTIVITY_SERVICE);
        // packageName takes the process name of the entry whose pid matches this process. If no
        // entry matches, the field keeps its earlier value.
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                packageName = processInfo.processName;
                break;
            }
        }

    }

    /**
     * Posted to the UI thread; the clip label is fixed, and only text becomes the clip content.
     */
    public static void copyToClipboard(final String text) {
        this_tmp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) this_tmp.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("cc", text);
                clipboard.setPrimaryClip(clip);
            }
        });

    }
}
