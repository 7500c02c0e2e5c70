/*
 * Decides whether the app is in the foreground from activity lifecycle callbacks, and tells weakly
 * held listeners when that changes. Starting any activity that is not being recreated cancels a
 * pending background check and marks the app foreground. A pause schedules a delayed check and a
 * stop checks at once. Either check marks the app background only for the most recently started
 * activity. The foreground flag, the current activity and the pending runnable are shared by all
 * callbacks.
 */
package com.ralnolor.home.lib.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.ralnolor.home.lib.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity生命周期监听器，判断应用处于前台还是后台
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleTracker instance;

    //为监听器注册notify器
    private static Notifier FOREGROUND_NOTIFIER = new Notifier() {
        @Override
        public void invoke(ForegroundListener listener) {
            listener.onBecameForeground();
        }
    };

    private static Notifier BACKGROUND_NOTIFIER = new Notifier() {
        @Override
        public void invoke(ForegroundListener listener) {
            listener.onBecameBackground();
        }
    };

    // Activity暂停后经过这段时间仍未恢复，则应用为后台应用
    public static final long BACKGROUND_DELAY_MS = 2000;

    public static final String TAG = ActivityLifecycleTracker.class.getName();

    /**
     * Only the latest pause's runnable is kept here, and that is the one that start and stop
     * cancel.
     */
    private Runnable backgroundRunnable;

    private ListenerRegistry listeners = new ListenerRegistry();

    //是否是前台应用
    private boolean foreground = false;

    //主线程Handler
    private Handler handler = new Handler();

    /**
     * Activity from the most recent onActivityStarted. A background check counts only for this
     * activity, so stopping an older activity in the back stack changes nothing.
     */
    private Activity currentActivity;

    /**
     * 获取单例
     */
    public static ActivityLifecycleTracker getInstance() {
        // Double-checked creation. BaseApplication.instance must already be set, because the new
        // tracker registers itself with it.
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                    BaseApplication.instance.registerActivityLifecycleCallbacks(instance);
                }
            }
        }

        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    /**
     * 添加Activity状态监听器
     */
    public Cancelable addListener(ForegroundListener listener) {
        return listeners.register(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        // A pause for rotation or another configuration change is followed by recreation, so no
        // background check is scheduled.
        if (activity.isChangingConfigurations()) {
            return;
        }

        // The delayed check holds the activity only weakly. If it has been collected, get()
        // returns null and the check leaves the state as it is.
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                handleBackgrounded(weakActivity.get());
            }
        };

        handler.postDelayed(backgroundRunnable, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts and the app becomes foreground. A opens B, so A pauses and a check is
        // posted. B starts, cancels that check and becomes current. A then stops but is no longer
        // current, so the app stays foreground.
        currentActivity = activity;
        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        if (!foreground && activity != null && !activity.isChangingConfigurations()) {
            foreground = true;
            Logger.warn(TAG, "became foreground");
            listeners.dispatch(FOREGROUND_NOTIFIER);

        } else {
            Logger.info(TAG, "still foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping replaces the delayed check from the pause and decides immediately.
        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        handleBackgrounded(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Shared by the delayed check and onActivityStopped. A null activity, or one being recreated,
     * leaves the flag untouched.
     */
    private void handleBackgrounded(Activity activity) {
        if (!foreground) {
            Logger.info(TAG, "still background");

        } else if (activity == currentActivity && activity != null && !activity.isChangingConfigurations()) {
            foreground = false;
            Logger.warn(TAG, "went background");
            listeners.dispatch(BACKGROUND_NOTIFIER);

        } else {
            Logger.info(TAG, "still foreground");
        }
    }

    /**
     * a registry for holding onto listeners while using weak references so
     * registered listeners won't leak activities
     */
    private static class ListenerRegistry {
        /**
         * A copy-on-write list lets dispatch iterate over a snapshot while cancel or cleanup
         * removes entries, even from inside a listener callback.
         */
        private List<WeakReference<ForegroundListener>> listeners = new CopyOnWriteArrayList<WeakReference<ForegroundListener>>();

        public Cancelable register(ForegroundListener listener) {
            // Only this weak reference holds the listener, so the caller must keep a strong
            // reference or the listener is dropped once it is collected.
            final WeakReference<ForegroundListener> ref = new WeakReference<ForegroundListener>(listener);
            listeners.add(ref);
            return new Cancelable() {
                @Override
                public void cancel() {
                    // Removes by reference identity, so only this one registration goes.
                    listeners.remove(ref);
                }
            };
        }

        public void dispatch(Notifier notifier) {
            Iterator<WeakReference<ForegroundListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // The try covers one listener at a time, so a listener that throws is logged and
                // the rest are still notified.
                try {
                    WeakReference<ForegroundListener> ref = iterator.next();
                    ForegroundListener listener = ref.get();
                    if (listener != null) {
                        notifier.invoke(listener);
                    } else {
                        // The copy-on-write iterator cannot remove; the list itself can.
                        listeners.remove(ref);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "Listener threw exception!", e);
                }
            }
        }
    }

    //应用在前台或者后台的观察器
    public interface ForegroundListener {
        public void onBecameForeground();

        public void onBecameBackground();
    }

    //指令模式
    private interface Notifier {
        /**
         * Lets dispatch run the same loop for both the foreground and the background event.
         */
        void invoke(ForegroundListener listener);
    }

    public interface Cancelable {
        public void cancel();
    }

}
