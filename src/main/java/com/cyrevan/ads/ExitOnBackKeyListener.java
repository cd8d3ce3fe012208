/*
 * On the back key, dismisses the dialog and finishes the AdActivity. It returns false for every
 * key, so the dialog's own key handling still runs.
 */
package com.cyrevan.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cyrevan.sdk.AdActivity;

public final class ExitOnBackKeyListener implements DialogInterface.OnKeyListener {

  private AdActivity activity;
  private final AlertDialog dialog;

  public ExitOnBackKeyListener(AdActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public final boolean onKey(DialogInterface i, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dialog.dismiss();
      activity.finish();
    }
    return false;
  }
}
