/*
 * Robolectric tests of the article detail page, driven through the Feeds helpers and matched on
 * the row texts Feeds.texts returns, where each shown text ends in "|". They open articles from
 * the home list or a hot topic, send comments and replies from the dialog sheet, like a comment
 * and the article, share, and change the font size. Most tests wait with runUntil on the visible
 * text or on a dialog's state before asserting, and some redraw a row through the adapter into the
 * same view to check that recycled rows keep the right state. The qualifiers fix a 360x720 dp
 * screen at xxhdpi, so pixel checks such as the comment header's top repeat.
 */
package com.ralnolor.home.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnolor.home.ApiStandIn;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.Views;
import com.ralnolor.home.account.ui.view.CommentItemView;
import com.ralnolor.home.c.fontsize.FontSizes;
import com.ralnolor.home.feed.ui.view.FeedDetailContentItemView;
import com.ralnolor.home.feed.ui.view.HotTopicItemView;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page's jobs: opening it, comments, replies and likes, the article's like, share and font size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = AppRunner.PermissionAsking.class)
public class FeedDetailTest {

    @Test
    public void aRowOrAHotTopicOpensTheArticleInItsBlocksAndBackClosesIt() throws Exception {
        final AppRunner r = Feeds.home();
        ListView home = Feeds.list(r.activity());
        // performItemClick takes the row view, its position and its id; 2 is passed for both
        // position and id.
        home.performItemClick(Feeds.row(home, 2), 2, 2);
        r.runUntil(() -> Feeds.texts(Feeds.detail(r.activity())).contains("|最新评论|"));
        ListView list = Feeds.detail(r.activity());
        // Rows 0 and 1 hold the title block and the body text; row 2 shows no text at all.
        assertTrue(Feeds.texts(Feeds.row(list, 0)).startsWith("社区养老服务中心新增日间照料床位|养老|"));
        assertTrue(Feeds.texts(Feeds.row(list, 1)).startsWith("本周起，街道社区养老服务中心新增二十张日间照料床位"));
        assertEquals("", Feeds.texts(Feeds.row(list, 2)));
        // Row 5 is the like and share block; rows 6 and 7 are the comments header and the hot
        // comments header, and the latest comments header comes after the hot comments.
        assertTrue(Feeds.texts(Feeds.row(list, 5)).matches("喜欢\\|已有\\d+人喜欢\\|微信\\|朋友圈\\|"));
        assertEquals("评论|", Feeds.texts(Feeds.row(list, 6)));
        assertEquals("热门评论|", Feeds.texts(Feeds.row(list, 7)));
        assertTrue(Feeds.texts(Feeds.row(list, 8)).contains("我们小区也想办一个"));
        assertTrue(Feeds.position(list, "最新评论|") > 8);

        // the comment count takes the list to the comments
        r.activity().findViewById(R.id.tv_comment_num).performClick();
        r.run(100);
        // getChildAt counts only rows on screen, so the header at adapter position 6 is child 6
        // minus the first visible position.
        View header = list.getChildAt(6 - list.getFirstVisiblePosition());
        assertEquals("评论|", Feeds.texts(header));
        // The header is scrolled to 15 dp below the top; at xxhdpi (density 3) that is 45 px.
        assertEquals(ResourceUtils.dpToPx(r.app(), 15f), header.getTop());

        r.activity().findViewById(R.id.iv_back).performClick();
        r.runUntil(() -> r.activity() instanceof MainActivity).run(800);
        // Row 1 of the home list holds a hot topic; tapping it opens that topic's article.
        Views.find(Feeds.row(home, 1), HotTopicItemView.class).performClick();
        r.runUntil(() -> Feeds.texts(Feeds.detail(r.activity())).contains("|评论|"));
        assertTrue(Feeds.texts(Feeds.row(Feeds.detail(r.activity()), 0)).startsWith("长期护理保险试点范围继续扩大|政策|"));
    }

    @Test
    public void moreCommentsLoadWhenTheCommentsAreScrolledToTheEnd() throws Exception {
        // 21 comments on article 29 from device 2: one more than the first page of 20, so a second
        // page must load.
        for (int i = 0; i < 21; i++) {
            ApiStandIn.post("info/reply.htm", "devid", 2, "aid", 29, "msg", "第" + i + "条");
        }
        final AppRunner r = Feeds.article(29);
        final ListView list = Feeds.detail(r.activity());
        assertEquals(20, comments(list));
        // Selecting the last row brings the end of the comments into view, where the next page is
        // asked for.
        list.setSelection(list.getCount() - 1);
        r.runUntil(() -> comments(list) > 20);
        // The comment count button must match the comment rows now shown, with its suffix.
        assertEquals(((TextView) r.activity().findViewById(R.id.tv_comment_num)).getText(), comments(list) + "评论");
    }

    /**
     * Counts only CommentItemView rows, so headers and article blocks are left out.
     */
    private static int comments(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) {
            n += Feeds.row(list, i) instanceof CommentItemView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aCommentIsSentFromTheSheetAndShowsOnTopOfTheLatest() throws Exception {
        final AppRunner r = Feeds.article(2);
        Activity a = r.activity();
        // The count button's text is the number plus a suffix; stripping the suffix gives the
        // number, e.g. "12评论" gives 12.
        int count = Integer.parseInt(((TextView) a.findViewById(R.id.tv_comment_num)).getText().toString().replace("评论", ""));
        Dialog sheet = openSheet(r, a.findViewById(R.id.btn_comment));
        EditText edit = (EditText) sheet.findViewById(R.id.edit_text);
        assertEquals("写下你的评论…", edit.getHint());

        // too long: the server refuses it, the sheet stays
        edit.setText(new String(new char[501]).replace('\0', '长'));
        // new char[501] holds 501 NUL characters; replacing each with one character makes a
        // 501-character comment.
        sheet.findViewById(R.id.btn_send).performClick();
        r.run(1000);
        assertTrue(ShadowToast.showedCustomToast("发送失败", R.id.tv_content));
        assertTrue(sheet.isShowing());
        // The sheet is still showing, so the latest dialog is another one made after it, closed by
        // now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a closed sheet keeps the draft
        edit.setText("先写一半");
        // cancel closes the sheet; reopening it must show the text typed before.
        sheet.cancel();
        sheet = openSheet(r, a.findViewById(R.id.btn_comment));
        edit = (EditText) sheet.findViewById(R.id.edit_text);
        assertEquals("先写一半", edit.getText().toString());

        edit.setText("说得对，先坐一会儿再起");
        sheet.findViewById(R.id.btn_send).performClick();
        final Dialog sent = sheet;
        // The sheet closes once the comment is accepted.
        r.runUntil(() -> !sent.isShowing());
        assertTrue(ShadowToast.showedCustomToast("发送成功", R.id.tv_content));
        assertEquals((count + 1) + "评论", ((TextView) a.findViewById(R.id.tv_comment_num)).getText().toString());
        ListView list = Feeds.detail(a);
        // The new comment goes first under the latest comments header, at the row after it.
        assertTrue(Feeds.texts(Feeds.row(list, Feeds.position(list, "最新评论|") + 1)).contains("说得对，先坐一会儿再起"));
    }

    /**
     * Taps the button, lets the sheet open, and gives the latest dialog as the sheet.
     */
    private static Dialog openSheet(AppRunner r, View button) throws Exception {
        button.performClick();
        r.run(200);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCommentRowRepliesToItsCommentAndLikesIt() throws Exception {
        final AppRunner r = Feeds.article(2);
        final ListView list = Feeds.detail(r.activity());
        View row = Feeds.row(list, Feeds.position(list, "浴室防滑垫一定要有"));
        // the row's buttons ignore taps in the first 800 ms of the (test) clock
        r.run(800);
        Dialog sheet = openSheet(r, row.findViewById(R.id.tv_reply));
        // The hint names the comment's author, showing the sheet answers that comment.
        assertEquals("回复 王医生：", ((EditText) sheet.findViewById(R.id.edit_text)).getHint());
        ((EditText) sheet.findViewById(R.id.edit_text)).setText("王医生说得对");
        sheet.findViewById(R.id.btn_send).performClick();
        r.runUntil(() -> Feeds.position(list, "王医生说得对") > 0);
        View reply = Feeds.row(list, Feeds.position(list, "王医生说得对"));
        // The reply row starts with 0 likes and quotes the comment it answers with its author.
        assertTrue(Feeds.texts(reply).contains("|0人点赞|王医生说得对|王医生|浴室防滑垫一定要有"));

        reply.findViewById(R.id.tv_like).performClick();
        r.runUntil(() -> Feeds.texts(reply).contains("已点赞"));
        // One like takes the count from 0 to 1.
        assertTrue(Feeds.texts(reply).contains("|1人点赞|"));
    }

    @Test
    public void theLikeBlockLikesTheArticleAndKeepsItsCountWhenRedrawn() throws Exception {
        final AppRunner r = Feeds.article(26);
        ListView list = Feeds.detail(r.activity());
        // The like block is found by its last text, the second share button.
        int position = Feeds.position(list, "朋友圈|");
        final View block = Feeds.row(list, position);
        // Keeping only the digits gives the like count, e.g. a block text with "已有12人喜欢" gives 12;
        // this holds only while no other text in the block has digits.
        int likes = Integer.parseInt(Feeds.texts(block).replaceAll("\\D", ""));
        block.findViewById(R.id.like_layout).performClick();
        r.runUntil(() -> Feeds.texts(block).contains("感谢您的喜欢"));
        assertEquals((likes + 1) + "人喜欢|感谢您的喜欢|微信|朋友圈|", Feeds.texts(block));
        // Redrawing the block's position through the adapter into the same view must keep the
        // liked state and new count.
        assertEquals(Feeds.texts(block), Feeds.texts(list.getAdapter().getView(position, block, list)));
    }

    @Test
    public void shareOpensTheShareSheetAndTheArticlesWechatButtonShares() throws Exception {
        final AppRunner r = Feeds.article(1);
        r.activity().findViewById(R.id.tv_share).performClick();
        r.run(500);
        assertTrue(Feeds.popup().contains("微信"));

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "com.example.chat.Share";
        // Registers one app that handles a text/plain ACTION_SEND, so the package manager has an
        // app to send to.
        shadowOf(r.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        ListView list = Feeds.detail(r.activity());
        Feeds.row(list, Feeds.position(list, "朋友圈|")).findViewById(R.id.layout_share_weichat).performClick();
        // The started activity carries the send intent as its EXTRA_INTENT extra; the subject is
        // the article's title.
        Intent send = shadowOf(r.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("社区养老服务中心新增日间照料床位", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(ShadowToast.showedToast("WEIXIN 分享成功啦"));
    }

    @Test
    public void aNewFontSizeIsSavedAndTheTextTakesItAtOnce() throws Exception {
        final AppRunner r = Feeds.article(1);
        r.activity().findViewById(R.id.tv_font).performClick();
        r.run(500);
        PopupWindow popup = shadowOf(r.app()).getLatestPopupWindow();
        // tv_big is picked, then tv_ok confirms it; the size takes effect only after confirming.
        popup.getContentView().findViewById(R.id.tv_big).performClick();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        r.run(800);
        // The choice is saved as index 1 under "font_size_index".
        assertEquals(1, SharedPrefs.getInt(r.app(), "font_size_index", 0));

        ListView list = Feeds.detail(r.activity());
        // Child 1 is the article's text block while the list is at its top.
        View shown = list.getChildAt(1);
        assertTrue(shown instanceof FeedDetailContentItemView);
        assertEquals(FontSizes.indexToSize(1), size(shown), 0.01);
        // the row redrawn for another text part keeps the size; for a picture-only part it shows no text
        assertEquals(FontSizes.indexToSize(1), size(list.getAdapter().getView(3, shown, list)), 0.01);
        assertEquals("", Feeds.texts(list.getAdapter().getView(2, shown, list)));
    }

    /**
     * getTextSize is in pixels; dividing by scaledDensity gives it back in sp, the unit
     * FontSizes.indexToSize is compared in.
     */
    private static float size(View row) {
        TextView text = (TextView) row.findViewById(R.id.tv_content);
        return text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity;
    }
}
