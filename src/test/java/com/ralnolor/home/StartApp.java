package com.ralnolor.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The start command (README): runs the app on Robolectric from its manifest through AppRunner,
 * from the launcher or from -Dlink, for -Dseconds, taps the screen where -Dtaps says, and writes
 * a PNG of the screen it reaches (-Dpng).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = AppRunner.PermissionAsking.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link", "");
        AppRunner runner = new AppRunner();
        (link.isEmpty() ? runner.launch() : runner.open(link)).run(Integer.getInteger("seconds", 8) * 1000);
        // a finger on the screen: -Dtaps="x,y;x,y" in dp from the top left, each then runs 3 s
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (!tap.trim().isEmpty()) {
                // a phone has drawn frames by the time a finger lands, so a page change drawn on (the pager's scroll) has ended
                for (int frame = 0; frame < 2; frame++) {
                    View decor = runner.activity().getWindow().getDecorView();
                    decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
                    runner.run(100);
                }
                String[] xy = tap.split(",");
                tap(runner.activity(), Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
                runner.run(3000);
            }
        }
        File png = new File(System.getProperty("png", "target/start.png"));
        writePng(runner.activity(), png);
        System.out.println("start: " + runner.activity().getClass().getName() + " -> " + png.getAbsolutePath());
    }

    private static void tap(Activity activity, float xDp, float yDp) {
        float density = activity.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xDp * density, yDp * density, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, xDp * density, yDp * density, 0));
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
            boolean over = token != null && (token == decor.getWindowToken()
                    || token == activity.getWindow().getAttributes().token);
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
