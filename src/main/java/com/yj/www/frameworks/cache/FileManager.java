/*
 * Offers a process-wide singleton that reads and writes whole files as UTF-8 text and stores long
 * values under a key in a named private SharedPreferences file. The file methods swallow
 * IOException: reads fall back to "" and writes only print the stack trace, so callers cannot tell
 * an empty file from a failed read. Both stream methods close their stream in finally through the
 * shared close helper.
 */
package com.yj.www.frameworks.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes cache files (UTF-8 text) and the long values kept beside them in preferences.
 */
public class FileManager {

    private static FileManager instance;

    private FileManager() {
    }

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * The whole file as text; "" when the file is missing or cannot be read.
     */
    public String readFileContent(File file) {
        // Directories and missing paths both give "" without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunks are gathered in memory and decoded only after the last one, so a multi-byte
            // character split across two chunks still decodes correctly; the whole file is held in
            // memory at once.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the file's content; a failed write is only printed.
     */
    public void writeToFile(File file, String content) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file and creates a missing one; a missing
            // parent directory makes it throw, which lands in the catch with nothing written.
            out = new FileOutputStream(file);
            // content must not be null: a null here throws NullPointerException, which the
            // IOException catch does not cover.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes the files and sub-directories inside directory; the directory itself stays.
     */
    public boolean clearDirectory(File directory) {
        boolean result = true;
        // A null directory, or a path that cannot be listed, gives null here, and the method
        // returns true having deleted nothing.
        File[] files = directory == null ? null : directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children are cleared first because File.delete removes only an empty
                    // directory; once any delete fails result stays false, but the loop still goes
                    // on.
                    result &= clearDirectory(file);
                }
                result &= file.delete();
            }
        }
        return result;
    }

    public void writeToPreferences(Context context, String preferenceFileName, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        // apply writes asynchronously, so a failed write is not reported to the caller.
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 0 when the key was never written.
     */
    public long getFromPreferences(Context context, String preferenceFileName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        // A stored 0 looks the same as a key that was never written.
        return preferences.getLong(key, 0);
    }

    /**
     * Errors from close are dropped so they cannot replace the result or the exception of the read
     * or write.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
