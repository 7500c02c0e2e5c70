/*
 * Robolectric tests that open the settings screen through AppRunner and check its two value rows:
 * the font size and the image disk cache size. The first test seeds a saved font index and 300 KiB
 * in Fresco's main disk cache before opening. It then confirms that a font choice is saved only
 * when the popup's OK is tapped, and that tapping the cache row empties the cache. The second test
 * confirms that closing the popup by an outside touch or by Back saves nothing. Both tests use
 * `label` to find a row's value view and `idle` to advance the paused main looper.
 */
package com.ralnolor.home.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralnolor.home.ApiStandIn;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.Views;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (/setting) and its font-size popup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.PermissionAsking.class)
public class SettingsTest {
    /**
     * The same Application is used for SharedPrefs reads and writes and for `shadowOf(app)`, which
     * records the popup windows shown.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rowsShowSavedFontSizeAndCacheSizeAndClearTheCache() throws Exception {
        // Index 1 is expected to show as 大 and index 2 as 超大, going by the assertions below.
        SharedPrefs.putInt(app, "font_size_index", 1);
        FileCache cache = Fresco.getImagePipelineFactory().getMainFileCache();
        SimpleCacheKey key = new SimpleCacheKey("settings-test");
        // 300 × 1024 bytes is about 0.29 MiB; the cache row is expected to round this to 0.3M.
        cache.insert(key, WriterCallbacks.from(new byte[300 * 1024]));
        Activity settings = new AppRunner().open("lwl://deeplink.example/setting").run(300).activity();
        TextView font = label(settings, R.string.settings_font);
        TextView size = label(settings, R.string.setting_clear_cache);
        assertEquals("大", font.getText().toString());
        assertEquals("0.3M", size.getText().toString());

        Views.tap(font);
        // The latest popup is the font popup that the tap just opened; its content view holds the
        // size choices and the OK button.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        Views.tap(popup.findViewById(R.id.tv_super));
        // Tapping tv_super only selects the size; tv_ok commits it, which is why the saved index
        // becomes 2.
        Views.tap(popup.findViewById(R.id.tv_ok));
        // Moves the main looper clock on so that the dismissal and any posted UI updates run
        // before the label is read.
        idle(400);
        assertEquals("超大", font.getText().toString());
        assertEquals(2, SharedPrefs.getInt(app, "font_size_index", 0));

        Views.tap(size);
        idle(400);
        assertEquals("缓存已清除", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText());
        // The toast can appear before the disk cache has dropped the key, so the test polls until
        // the key is gone.
        ApiStandIn.waitUntil(() -> !cache.hasKeySync(key));
        assertFalse(cache.hasKeySync(key));
    }

    @Test
    public void fontChoiceIsDiscardedByOutsideTouchOrBack() throws Exception {
        Activity settings = new AppRunner().open("lwl://deeplink.example/setting").run(300).activity();
        TextView font = label(settings, R.string.settings_font);

        Views.tap(font);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Views.tap(popup.getContentView().findViewById(R.id.tv_super));
        // An ACTION_DOWN at (10, 10) on place_holder counts as a touch outside the choices, so the
        // popup must close without saving tv_super.
        popup.getContentView().findViewById(R.id.place_holder)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(400);
        assertFalse(popup.isShowing());

        Views.tap(font);
        idle(400);
        // The popup is fetched again because the second tap may open a new PopupWindow, and the
        // old reference is already dismissed.
        popup = shadowOf(app).getLatestPopupWindow();
        Views.tap(popup.getContentView().findViewById(R.id.tv_big));
        // The Back key events go to the popup's own root view, so the popup handles them rather
        // than the activity.
        View window = popup.getContentView().getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(400);
        assertFalse(popup.isShowing());

        assertEquals("标准", font.getText().toString());
        // Reading with a default of -1 proves that neither tv_super nor tv_big was ever written,
        // not merely that the stored value is 0.
        assertEquals(-1, SharedPrefs.getInt(app, "font_size_index", -1));
    }

    /**
     * Finds the view whose text equals the row title, moves up to its parent row, and returns that
     * row's tv_info, which shows the row's current value.
     */
    private static TextView label(Activity activity, int title) {
        View row = (View) Views.withText(activity.getWindow().getDecorView(), activity.getString(title)).getParent();
        return (TextView) row.findViewById(R.id.tv_info);
    }

    /**
     * Runs every main-looper task that falls due within the next `millis` of the shadow clock.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
