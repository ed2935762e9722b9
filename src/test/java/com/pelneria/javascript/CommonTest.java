/*
 * Robolectric tests of start-up and of the Common bridge. Each test starts AppActivity, then reads
 * back the JSON the static methods return, or checks what reached the engine, the log file or the
 * clipboard.
 */
package com.pelneria.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.billingclient.api.a_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest extends StartedApp {
    @Test
    public void startReachesTheEngine() {
        // The store stub's connect flag is static and outlives a test, so it is set to succeed
        // before start.
        a_2.failConnect(false);
        start();
        // GooglePay's init at start connects, and a successful connect is reported true to the
        // script.
        assertTrue(scripts().contains("window.FnSdkNative.googlePayState(true);"));
    }

    @Test
    public void getMemInfoReportsTheRuntime() throws Exception {
        start();
        JSONObject info = new JSONObject(Common.getMemInfo());
        // maxMemory is fixed for the process, so it must match exactly; total and free memory
        // change, so only their order is checked.
        assertEquals(Runtime.getRuntime().maxMemory(), info.getLong("maxMemory"));
        assertTrue(info.getLong("totalMemory") >= info.getLong("freeMemory"));
    }

    @Test
    public void getSystemReportsTheLocale() throws Exception {
        start();
        JSONObject system = new JSONObject(Common.getSystem());
        assertEquals(Locale.getDefault().getLanguage(), system.getString("language"));
        assertEquals(Locale.getDefault().getCountry(), system.getString("country"));
    }

    @Test
    public void getIdReportsAdIdAndPackage() throws Exception {
        AppActivity activity = start();
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        JSONObject id = new JSONObject(Common.getId());
        // getId may give a null adId until its fetch completes, so this polls up to 100 times, 20
        // ms apart, about 2 s in all.
        for (int i = 0; i < 100 && id.isNull("adId"); i++) {
            Thread.sleep(20);
            id = new JSONObject(Common.getId());
        }
        assertEquals(adId, id.getString("adId"));
        assertEquals("com.pelneria.javascript", id.getString("packageName"));
    }

    @Test
    public void logToFileWritesTheLine() throws Exception {
        AppActivity activity = start();
        Common.logToFile("some text");
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), "log.txt").toPath()));
        // logToFile writes under the tag client, so log.txt gets the time, then "client: some
        // text" and a newline.
        assertTrue(log, log.contains("client: some text\n"));
    }

    @Test
    public void copyToClipboardSetsTheText() {
        AppActivity activity = start();
        Common.copyToClipboard("some text");
        // idle runs any posted work before the clip is read.
        idle();
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("cc", clip.getDescription().getLabel());
        assertEquals("some text", clip.getItemAt(0).getText());
    }
}
