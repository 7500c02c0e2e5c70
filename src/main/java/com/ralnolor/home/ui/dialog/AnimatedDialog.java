/*
 * Dialog that plays modal_in each time it starts and modal_out before it closes. cancel and
 * dismissWithAnimation record in cancelRequested which way to close, then start the exit
 * animation. When that ends, the content root is hidden and the Dialog superclass's cancel or
 * dismiss runs on a later loop pass. finishClose closes at once using the same flag, and the back
 * key goes to backListener when one is set.
 */
package com.ralnolor.home.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.ralnolor.home.R;
import com.ralnolor.home.ui.click.ClickAction;

public class AnimatedDialog extends Dialog {
  /**
   * True when the pending close should cancel rather than dismiss; it is protected so subclasses
   * can set it before calling finishClose.
   */
  protected boolean cancelRequested;

  private View contentView;

  private View root;

  private AnimationSet enterAnim;

  private AnimationSet exitAnim;

  private ClickAction backListener;

  public AnimatedDialog(Context context, View contentView) {
    super(context, R.style.custom_dialog);
    this.contentView = contentView;
    setCancelable(true);
    setCanceledOnTouchOutside(false);
    enterAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
    exitAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
    exitAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        root.setVisibility(View.GONE);
        // Posting defers the close to a later pass of the root's message queue, after this
        // animation callback has returned.
        root.post(new Runnable() {
          @Override
          public void run() {
            if (cancelRequested) {
              AnimatedDialog.super.cancel();
            } else {
              AnimatedDialog.super.dismiss();
            }
          }
        });
      }
    });
    setOnKeyListener(new OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean rv = false;
        // Without a backListener the key is not consumed, so default back handling cancels the
        // dialog through the animated cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null) {
          backListener.perform();
          rv = true;
        }
        return rv;
      }
    });
  }

  public void setBackListener(ClickAction backListener) {
    this.backListener = backListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
    // onStart and startExit both use root, so neither may run before onCreate has set it.
    root = getWindow().getDecorView().findViewById(android.R.id.content);
  }

  @Override
  protected void onStart() {
    // Runs on every start, so each show replays the enter animation, on the root an earlier exit
    // hid.
    root.setVisibility(View.VISIBLE);
    root.startAnimation(enterAnim);
  }

  @Override
  public void cancel() {
    startExit(true);
  }

  public void dismissWithAnimation() {
    startExit(false);
  }

  // Closes right away, skipping the exit animation.
  public void finishClose() {
    if (cancelRequested) {
      super.cancel();
    } else {
      super.dismiss();
    }
  }

  private void startExit(boolean cancel) {
    cancelRequested = cancel;
    root.startAnimation(exitAnim);
  }
}
