package com.ralnolor.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part of running the app on Robolectric. It starts the
 * API stand-in, launches the app from its manifest as a phone does (the launcher activity, or the
 * activity whose intent filter takes -Dlink), answers permission requests as a user granting them,
 * starts each activity the app starts, and writes a PNG of the screen it reaches (-Dpng).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = StartApp.PermissionAsking.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStandIn.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        Activity top = run(app, intent, Integer.getInteger("seconds", 8));
        File png = new File(System.getProperty("png", "target/start.png"));
        writePng(top, png);
        System.out.println("start: " + top.getClass().getName() + " -> " + png.getAbsolutePath());
    }

    /** Runs the app for the given time and returns the activity on top. */
    public static Activity run(Application app, Intent intent, int seconds) throws Exception {
        ActivityController<?> top = launch(app, intent, null);
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            while (!PermissionAsking.asked.isEmpty()) {
                PermissionAsking.Request request = PermissionAsking.asked.remove(0);
                shadowOf(app).grantPermissions(request.permissions);
                request.activity.onRequestPermissionsResult(request.code, request.permissions,
                        new int[request.permissions.length]);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // the system's permission dialog is answered above
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                System.out.println("start: started " + next);
                top = launch(app, next, top);
            }
        }
        return top.get();
    }

    private static ActivityController<?> launch(Application app, Intent intent, ActivityController<?> from) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            intent.setClassName(app, info.activityInfo.name);
        }
        if (from != null && !from.get().isFinishing()) {
            from.pause().stop();
        } else if (from != null) {
            from.pause().stop().destroy();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Keeps every permission request, so the host answers each as a user would. */
    @Implements(Activity.class)
    public static class PermissionAsking extends ShadowActivity {
        static final List<Request> asked = new ArrayList<>();

        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void requestPermissions(String[] permissions, int requestCode) {
            super.requestPermissions(permissions, requestCode);
            asked.add(new Request(activity, permissions, requestCode));
        }

        static class Request {
            final Activity activity;
            final String[] permissions;
            final int code;

            Request(Activity activity, String[] permissions, int code) {
                this.activity = activity;
                this.permissions = permissions;
                this.code = code;
            }
        }
    }

    /** Draws the activity's window and the windows over it (popups, dialogs) into a PNG. */
    public static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : rootViews()) {
            // windows over this activity: popups (tied to its window) and dialogs (to its token)
            Object token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            boolean over = token != null && (token == decor.getWindowToken() || token == decor.getApplicationWindowToken());
            if (root != decor && over && root.isShown() && root.getWidth() > 0) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return (List<View>) views.get(instance);
    }
}
