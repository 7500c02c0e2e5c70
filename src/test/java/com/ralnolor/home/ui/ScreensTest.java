/*
 * Robolectric tests for single screens. Each test opens a screen through AppRunner, either with an
 * lwl deep link handled by MainActivity or with an explicit Intent. It moves the main looper
 * forward with run, runUntil or idle, then drives views with taps, touch events or text. Finally
 * it checks what follows: view text and state, toasts, activity results, SharedPrefs values or
 * started intents. All tests share the one Application, whose toast and started-activity records
 * the assertions read.
 */
package com.ralnolor.home.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.Views;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.thirdparty.letterbar.CityItem;
import com.ralnolor.home.ui.activity.AboutActivity;
import com.ralnolor.home.ui.activity.FeedbackActivity;
import com.ralnolor.home.ui.activity.FontSettingGuideActivity;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.activity.SelectCityActivity;
import com.ralnolor.home.ui.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens route links open (about, feedback, city, browser, share) and those nothing opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.PermissionAsking.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        // run(300) gives the link time to be routed before the top activity is read.
        Activity about = new AppRunner().open("lwl://deeplink.example/about").run(300).activity();
        assertTrue(about instanceof AboutActivity);
        assertEquals("版本 1.0.7", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void feedbackAsksForTheCameraThenOpensFeedbackWhetherGrantedOrRefused() throws Exception {
        // granted: the camera request comes after the main screen's own request, answered first
        AppRunner launched = new AppRunner().launch();
        launched.runUntil(() -> launched.activity() instanceof MainActivity).run(500);
        Views.tap(launched.activity().getWindow().getDecorView(), app.getString(R.string.tab_me));
        Views.tap(launched.run(300).activity().getWindow().getDecorView(), app.getString(R.string.setting_help));
        assertTrue(launched.run(1000).activity() instanceof FeedbackActivity);
        // In this path the camera is granted, so the rejection toast must not have been shown.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.CAMERA));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.permission_rejected_tips)));

        // Second path: the camera is denied for the whole app, then the feedback link opens the
        // screen directly.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        AppRunner runner = new AppRunner().open("lwl://deeplink.example/feedback");
        // The screen's last permission request is read from its shadow; its request code is reused
        // below so the answer matches the request.
        ShadowActivity.PermissionsRequest asked = shadowOf(runner.activity()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The test delivers the denial itself; the screen must show the rejection toast and still
        // end on FeedbackActivity.
        runner.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_rejected_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(runner.run(300).activity() instanceof FeedbackActivity);
    }

    @Test
    public void feedbackSubmitIsEnabledOnlyWithContent() throws Exception {
        Activity feedback = new AppRunner().start(new Intent(app, FeedbackActivity.class)).run(100).activity();
        EditText content = (EditText) feedback.findViewById(R.id.et_content);
        View submit = feedback.findViewById(R.id.tv_submit);
        // Submit follows the text both ways: disabled while empty, enabled once text is typed,
        // disabled again when it is cleared.
        assertFalse(submit.isEnabled());
        content.setText("很好用");
        assertTrue(submit.isEnabled());
        content.setText("");
        assertFalse(submit.isEnabled());
        content.setText("字再大一点");
        submit.performClick();
        assertEquals("submit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h280dp")  // short enough that the list scrolls S's first city to the top
    public void selectCityJumpsByLetterAndReturnsTheTappedCity() throws Exception {
        AppRunner runner = new AppRunner().open("lwl://deeplink.example/select_city").run(100);
        Activity select = runner.activity();
        assertTrue(select instanceof SelectCityActivity);
        ListView list = (ListView) select.findViewById(R.id.listview);
        // The city list fills after the screen opens, so the test waits until more than ten rows
        // exist before checking it starts at the top.
        runner.runUntil(() -> list.getCount() > 10);
        assertEquals(0, list.getFirstVisiblePosition());

        View letters = select.findViewById(R.id.letter_bar);
        // The bar is split into 27 equal slots, "#" first. S is 18 letters after A, plus 1 for
        // "#", plus 0.5 for the slot's middle, giving y = height × 19.5 / 27.
        float y = letters.getHeight() * ("S".charAt(0) - 'A' + 1.5f) / 27;  // "#", then A to Z
        // A down then an up at the same point, near the bar's left edge, counts as one tap on the
        // S slot.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        runner.run(100);
        int shanghai = list.getFirstVisiblePosition();  // S's first city is the top row
        assertEquals("上海", ((CityItem) list.getItemAtPosition(shanghai)).getName());

        // The top row is clicked at position shanghai. The screen must set RESULT_OK with the city
        // name under key_city and then finish.
        list.performItemClick(list.getChildAt(0), shanghai, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("上海", shadowOf(select).getResultIntent().getStringExtra("key_city"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void browserLinkLoadsItsUrlInAWebView() throws Exception {
        // The host comes from the lwl.api.host system property, so this test depends on it being
        // set.
        String page = System.getProperty("lwl.api.host") + "/img/page.png";
        // The page URL is encoded so its own characters stay inside the url parameter of the link.
        Activity browser = new AppRunner().open("lwl://deeplink.example/browser?url=" + Uri.encode(page)).run(300).activity();
        // The WebView is expected as the first child of fragment_container.
        WebView web = (WebView) ((ViewGroup) browser.findViewById(R.id.fragment_container)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareLinkShowsTheSheetWhoseTargetsShareAndWhoseCancelCloses() throws Exception {
        // a phone with an app that takes shared text
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "chat.example";
        target.activityInfo.name = "chat.example.Share";
        // Registering a handler for plain-text ACTION_SEND gives the share sheet a target to
        // resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        // The title arrives percent-encoded and is expected decoded as the subject. imgUrl is left
        // empty.
        String link = "lwl://deeplink.example/function?action=share&title=%E5%85%BB%E8%80%81&text=T&targetUrl="
                + Uri.encode("http://events.example/a") + "&imgUrl=";
        AppRunner runner = new AppRunner().open(link).run(300);
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // on the activity's window, which a phone needs (the link arrives before it is shown)
        assertEquals(runner.activity().getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) sheet.getContentView().getRootView().getLayoutParams()).token);
        // Cancel must close the sheet; idle lets any posted dismissal run before the check.
        Views.tap(sheet.getContentView().findViewById(R.id.tv_cancel));
        idle(400);
        assertFalse(sheet.isShowing());

        // The same link arrives again through newIntent, so the sheet must open a second time.
        runner.top().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        idle(400);
        sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // Tapping this entry closes the sheet, shows the success toast and starts an activity.
        // That activity's EXTRA_INTENT holds the share intent checked below.
        Views.tap(sheet.getContentView().findViewById(R.id.layout_share_weichat));
        idle(400);
        assertFalse(sheet.isShowing());
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("养老", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the link's text, a line break, then targetUrl.
        assertEquals("T\nhttp://events.example/a", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fontGuidePreviewsTheSlidersSizeAndSavesItAfterTheCountdown() throws Exception {
        // (its buttons take a tap 800 ms after the last; the clock starts near 0 here)
        AppRunner runner = new AppRunner().start(new Intent(app, FontSettingGuideActivity.class)).run(1000);
        Activity guide = runner.activity();
        // Skipping finishes the screen without saving; -1 is the default passed in, so it shows
        // nothing was stored.
        Views.tap(guide.findViewById(R.id.tv_next_time));
        assertTrue(guide.isFinishing());
        assertEquals(-1, SharedPrefs.getInt(app, "font_size_index", -1));

        // A new instance is started on the same runner, so saved state from the skipped one does
        // not carry over.
        guide = runner.start(new Intent(app, FontSettingGuideActivity.class)).run(100).activity();
        TextView next = (TextView) guide.findViewById(R.id.tv_next_step);
        View slider = guide.findViewById(R.id.seekbar);
        // Touching one pixel in from the right end moves the slider to its largest step.
        float x = slider.getWidth() - 1;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue(guide.findViewById(R.id.tv_huge).isSelected());
        // The preview must be 22sp in pixels; for example a scaledDensity of 2 gives 44 px, within
        // 0.01.
        assertEquals(22 * guide.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) guide.findViewById(R.id.tv_content)).getTextSize(), 0.01);
        // Choosing a size starts a countdown from 5, and the button stays disabled until it ends.
        assertEquals("继续  (5)", next.getText().toString());
        assertFalse(next.isEnabled());

        // 5200 ms covers the whole countdown with margin, after which the label loses its number.
        runner.run(5200);
        assertEquals("继续", next.getText().toString());
        Views.tap(next);
        // Index 2 is what the largest step saves.
        assertEquals(2, SharedPrefs.getInt(app, "font_size_index", -1));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void testScreenShowsTheMainLayout() throws Exception {
        Intent intent = new Intent(app, TestActivity.class).putExtra("test", "a").putExtra("test2", "b");
        Activity test = new AppRunner().start(intent).run(300).activity();
        // Beyond the visible indicator, the lookup of the home-tab text in the window's views is
        // the check that the main layout is shown.
        assertTrue(test.findViewById(R.id.indicator).isShown());
        Views.withText(test.getWindow().getDecorView(), test.getString(R.string.tab_home));
    }

    private static void idle(int millis) {
        // This moves the main looper's clock forward by millis, running the tasks that fall due,
        // as when sheets are dismissed or opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
