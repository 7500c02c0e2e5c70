/*
 * Shows a bottom dialog for writing a new comment on an article or a reply to one comment. The
 * constructor wires the views from a view made by createView. The send button posts the text
 * through CommentRequest.sendReply, shows a toast for the result and passes it on to the caller's
 * callback. Unsent text is kept across dialog instances: cancel stores it in a static map keyed by
 * article and comment id, and the next dialog for the same pair restores and removes it. show
 * opens the soft keyboard shortly after the dialog appears.
 */
package com.ralnolor.home.feed.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.feed.request.CommentRequest;
import com.ralnolor.home.feed.ui.view.entity.FeedAuthorInfo;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.ui.dialog.AnimatedDialog;
import com.ralnolor.home.ui.dialog.LoadingDialog;
import com.ralnolor.home.ui.toast.IconToast;

public class CommentReplyDialog extends AnimatedDialog {

    /**
     * Receives onStart when sending begins, onParsed with the entity on success, and onError on a
     * failed code or a request error.
     */
    private BaseHttpCallback callback;
    private long articleId;
    /**
     * Stays 0 when there is no replyTo and forms part of the draft key, so a new comment on
     * article 42 uses the key "42-0".
     */
    private long replyCommentId;
    private EditText editText;
    private LikeMessage replyTo;
    private LoadingDialog loadingDialog;

    // unsent drafts, keyed by "articleId-replyCommentId"
    private static android.support.v4.util.ArrayMap<String, String> sTextCache = new android.support.v4.util.ArrayMap<>();

    /**
     * initViews runs here, so editText exists before show or cancel can use it; contentView must
     * contain btn_send and edit_text.
     */
    public CommentReplyDialog(Context context, View contentView, long articleId, LikeMessage replyTo, BaseHttpCallback callback) {
        super(context, contentView);
        this.articleId = articleId;
        this.replyTo = replyTo;
        this.callback = callback;
        if (replyTo != null) {
            this.replyCommentId = replyTo.getCommentId();
        }
        initViews(contentView);
        setCanceledOnTouchOutside(true);
    }


    protected void initViews(View contentView) {
        final TextView sendButton = (TextView) contentView.findViewById(R.id.btn_send);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a second tap while the request is in flight; both onParsed and onError
                // make the button clickable again.
                sendButton.setClickable(false);
                long commentId = 0;
                if (replyTo != null) {
                    commentId = replyTo.getCommentId();
                }
                String text = editText.getText().toString();
                CommentRequest.sendReply(null, articleId, commentId, text, new BaseHttpCallback<LikeMessage>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is created only here, so onParsed and onError depend
                        // on onStart having run before them.
                        loadingDialog = new LoadingDialog(getContext(), LoadingDialog.createView(getContext()));
                        loadingDialog.show();
                        callback.onStart();
                    }

                    @Override
                    public void onParsed(LikeMessage entity) {
                        super.onParsed(entity);
                        loadingDialog.dismiss();
                        sendButton.setClickable(true);
                        // Only code 1 counts as success: the dialog closes and the entity is
                        // forwarded. Any other code keeps the dialog open and reports onError(0,
                        // "") to the caller.
                        if (entity.getCode() == 1) {
                            new IconToast(getContext(), getContext().getString(R.string.send_success),
                                    R.drawable.comment_icon_okey).show();
                            finishClose();
                            callback.onParsed(entity);
                        } else {
                            new IconToast(getContext(), getContext().getString(R.string.send_fail),
                                    R.drawable.comment_icon_fail).show();
                            callback.onError(0, "");
                        }
                    }

                    @Override
                    public void onError(int stateCode, String errorStr) {
                        super.onError(stateCode, errorStr);
                        loadingDialog.dismiss();
                        sendButton.setClickable(true);
                        new IconToast(getContext(), errorStr, R.drawable.comment_icon_fail).show();
                        // Closes through finishClose directly rather than through cancel, so the
                        // typed text is not stored as a draft on this path.
                        finishClose();
                        callback.onError(stateCode, errorStr);
                    }
                });
            }
        });
        editText = (EditText) contentView.findViewById(R.id.edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // TextUtils.isEmpty checks only for null or zero length, so text of spaces alone
                // still enables sending.
                if (!TextUtils.isEmpty(editable.toString())) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });

        String hint = "";
        // Without replyTo it is a new comment; otherwise the hint names the replied-to author, or
        // stays empty.
        if (replyTo == null) {
            hint = getContext().getString(R.string.hint_comment);
        } else {
            if (replyTo != null) {
                // The name comes from the key of the author in replyTo's fromFeed; if fromFeed or
                // its author is missing, the hint stays empty.
                FeedAuthorInfo feedAuthorInfo = replyTo.getFromFeed();
                if (feedAuthorInfo != null) {
                    KeyValue userKeyValue = feedAuthorInfo.getAuthor();
                    if (userKeyValue != null) {
                        hint = String.format(getContext().getString(R.string.hint_reply_comment),
                                StringUtils.valueOf(userKeyValue.getKey()));
                    }
                }
            }
        }
        editText.setHint(hint);

        // A stored draft is put back with the cursor at its end, then removed, so each draft is
        // restored once; canceling again stores the current text anew.
        String text = sTextCache.get(articleId + "-" + replyCommentId);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
            sTextCache.remove(articleId + "-" + replyCommentId);
        }

    }

    @Override
    public void show() {
        super.show();
        // Posted 50 ms after show returns, so the focus request and the keyboard call run once the
        // dialog window is up.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 50);
    }

    @Override
    public void cancel() {
        // Empty text stores nothing, and any earlier draft for this key was already removed on
        // restore, so clearing the field and canceling discards the draft.
        String cache = editText.getText().toString();
        if (!TextUtils.isEmpty(cache)) {
            sTextCache.put(articleId + "-" + replyCommentId, cache);
        }
        finishClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the window spans the full
        // width and wraps its height.
        int screenWidth = -1;
        int screenHeight = -2;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = screenWidth;
        p.height = screenHeight;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        // ADJUST_PAN shifts the window so the input stays visible above the keyboard instead of
        // the window being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Inflates layout_comment with no parent; the result is meant to be passed to the constructor
     * as contentView.
     */
    public static View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.layout_comment, null);
    }

}
