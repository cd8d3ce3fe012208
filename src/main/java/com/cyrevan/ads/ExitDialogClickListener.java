/*
 * Dismisses the dialog, then finishes the AdActivity, whenever the view it is attached to is
 * clicked.
 */
package com.cyrevan.ads;

import android.app.AlertDialog;
import android.view.View;

import com.cyrevan.sdk.AdActivity;

public final class ExitDialogClickListener implements View.OnClickListener {
  private AdActivity activity;
  private final AlertDialog dialog;

  public ExitDialogClickListener(AdActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    dialog.dismiss();
    activity.finish();
  }
}
