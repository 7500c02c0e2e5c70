/*
 * Fixed-size loading dialog: onCreate sizes the window to 160 by 160 dp and centres it, and
 * createView inflates dialog_loading for use as its content. Unlike AnimatedDialog, cancel skips
 * the exit animation and closes immediately as a cancel. onContentSet is an empty hook the
 * constructor calls once the base dialog is built.
 */
package com.ralnolor.home.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;

public class LoadingDialog extends AnimatedDialog {

  public LoadingDialog(Context context, View contentView) {
    super(context, contentView);
    onContentSet(contentView);
  }

  protected void onContentSet(View contentView) {

  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public void cancel() {
    cancelRequested = true;
    finishClose();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = ResourceUtils.dpToPx(getContext(), 160.0F);
    lp.height = ResourceUtils.dpToPx(getContext(), 160.0F);
    getWindow().setAttributes(lp);
    getWindow().setGravity(Gravity.CENTER);
  }

  public static View createView(Context context) {
    return LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
  }
}
