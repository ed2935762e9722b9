/*
 * A static log helper: init stores the file, and writeToFile prints to logcat and appends one
 * timestamped line to that file, opening and closing it on each call.
 */
package com.pelneria.javascript;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs a line and appends it, with the time and the tag, to the log file that AppActivity hands
 * over at start.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static File logFile;

    public static void init(File file) {
        logFile = file;
    }

    /**
     * Synchronized on the class, so lines written through this method from different threads do
     * not interleave.
     */
    public static synchronized void writeToFile(String tag, String text) {
        Log.d(tag, text);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Opened in append mode; an IOException goes only to logcat and is never thrown to the
        // caller.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + tag + ": " + text + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write log failed", e);
        }
    }
}
