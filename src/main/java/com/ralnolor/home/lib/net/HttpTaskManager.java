/*
 * Tracks in-flight OkHttp calls per page key so a page can cancel all of its requests at once.
 * RequestDispatcher adds a call before enqueueing it and removes it when either OkHttp callback
 * fires; cancel takes every call still listed under the key. The map is guarded by this object's
 * lock.
 */
package com.ralnolor.home.lib.net;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按页面的task key管理进行中的http请求，页面销毁时取消
 */
public class HttpTaskManager {

    /**
     * volatile makes the double-checked lock below publish a fully built instance to other
     * threads.
     */
    private static volatile HttpTaskManager instance;

    private final Map<String, List<Call>> tasks = new HashMap<>();

    private HttpTaskManager() {
    }

    public static HttpTaskManager getInstance() {
        if (instance == null) {
            synchronized (HttpTaskManager.class) {
                if (instance == null) {
                    instance = new HttpTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls without a key are not kept, so they can not be cancelled by key.
     */
    public synchronized void addTask(String key, Call call) {
        // A null or empty key is not stored, so such calls cannot be cancelled by key.
        if (key == null || key.length() == 0) {
            return;
        }
        List<Call> calls = tasks.get(key);
        if (calls == null) {
            calls = new ArrayList<>();
            tasks.put(key, calls);
        }
        calls.add(call);
    }

    /**
     * Drops a finished call.
     */
    public synchronized void removeTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls != null) {
            calls.remove(call);
            // The key is dropped once its list is empty, so the map does not keep empty entries.
            if (calls.isEmpty()) {
                tasks.remove(key);
            }
        }
    }

    /**
     * 取消该key下所有未完成的请求
     */
    public void cancel(String key) {
        List<Call> calls;
        synchronized (this) {
            // The list is taken out under the lock and cancelled outside it, so the lock is not
            // held during Call.cancel.
            calls = tasks.remove(key);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
