package com.ralnolor.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app on Robolectric, as a phone does: it launches the app from its
 * manifest (the launcher activity, or the activity whose intent filter takes a link), answers
 * permission requests as a user granting them, and starts each activity the app starts, keeping
 * them as a back stack. Tests and the start command (StartApp) use it; tests that use it name
 * {@link PermissionAsking} in their @Config shadows.
 */
public class AppRunner {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppRunner() {
        // A new process has a new EventBus; this one outlives a test, and an earlier run's pages would take its events.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ApiStandIn.ensureStarted();
        PermissionAsking.asked.clear();
    }

    /** Taps the launcher icon. */
    public AppRunner launch() throws Exception {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens a link as a phone does: the intent's data, delivered to the activity that takes it. */
    public AppRunner open(String link) throws Exception {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    public AppRunner start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            intent.setClassName(app, info.activityInfo.name);
        }
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // as a phone gives the shown window focus
        stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
        return this;
    }

    /** Lets the app run for the given time: the main looper, the network, the activities it starts. */
    public AppRunner run(int millis) throws Exception {
        for (int waited = 0; waited < millis; waited += 50) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            while (!PermissionAsking.asked.isEmpty()) {
                PermissionAsking.Request request = PermissionAsking.asked.remove(0);
                shadowOf(app).grantPermissions(request.permissions);
                // the answer is the dialog's result, which the activity's own dispatch takes, ending its pending request
                shadowOf(request.activity).receiveResult(request.dialog, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.permissions.length]));
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // the system's permission dialog is answered above
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                start(next);
            }
            // a finished activity leaves the stack, and the one below it comes back
            while (stack.size() > 1 && top().get().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                top().restart().resume().windowFocusChanged(true);
            }
        }
        return this;
    }

    /** Runs until the condition holds, or 10 s. */
    public AppRunner runUntil(ApiStandIn.Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            run(50);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> top() {
        return (ActivityController<T>) stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return top().get();
    }

    public Application app() {
        return app;
    }

    /**
     * Keeps each permission request that Android asks the user (it answers one made while another
     * of the activity's is pending at once, with nothing), so the host answers each as a user would.
     */
    @Implements(Activity.class)
    public static class PermissionAsking extends ShadowActivity {
        static final List<Request> asked = new ArrayList<>();

        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void requestPermissions(String[] permissions, int requestCode) {
            Intent before = shadowOf(activity.getApplication()).peekNextStartedActivity();
            super.requestPermissions(permissions, requestCode);
            Intent dialog = shadowOf(activity.getApplication()).peekNextStartedActivity();
            if (dialog != before) {
                asked.add(new Request(activity, permissions, dialog));
            }
        }

        static class Request {
            final Activity activity;
            final String[] permissions;
            final Intent dialog;

            Request(Activity activity, String[] permissions, Intent dialog) {
                this.activity = activity;
                this.permissions = permissions;
                this.dialog = dialog;
            }
        }
    }
}
