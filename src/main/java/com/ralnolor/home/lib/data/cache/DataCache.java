/*
 * Stores text with a lifetime, and Serializable objects with none, as files under the app's cache
 * folder. Every store goes through write, which puts an 8-byte expiry time in milliseconds before
 * the payload. Every fetch goes through read, which checks that time, deletes an expired file and
 * returns the payload. Each getInstance call builds a new instance over the same folder.
 */
package com.ralnolor.home.lib.data.cache;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache in the app's cache folder: one file per key, holding the time it expires
 * (0 for never) and the value. An expired or missing entry reads as null.
 */
public class DataCache {
    private final File dir;

    /**
     * mkdirs makes sure later writes find the folder, and it is harmless when the folder already
     * exists.
     */
    private DataCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static DataCache getInstance(Context context) {
        return new DataCache(new File(context.getApplicationContext().getCacheDir(), "data_cache"));
    }

    /**
     * Keeps the text for the given number of seconds.
     */
    public void put(String key, String value, int seconds) {
        // seconds * 1000L is computed as a long, so large lifetimes do not overflow int; 60
        // seconds stored at time 1,000,000 ms expires at 1,060,000.
        write(key, System.currentTimeMillis() + seconds * 1000L, value.getBytes(UTF8));
    }

    public String get(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * Keeps the object until it is replaced.
     */
    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // An expiry of 0 means the entry never expires.
            write(key, 0, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // Uri.encode keeps the key within one file name, e.g. "a/b" becomes "a%2Fb".
        return new File(dir, Uri.encode(key));
    }

    private void write(String key, long expiresAt, byte[] data) {
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
            out.writeLong(expiresAt);
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            long expiresAt = in.readLong();
            // The payload length is the file length minus the 8 bytes of the expiry time.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            in.close();
            // 0 skips the check; any other time in the past deletes the file and reads as a miss.
            if (expiresAt != 0 && expiresAt < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final java.nio.charset.Charset UTF8 = java.nio.charset.Charset.forName("UTF-8");
}
