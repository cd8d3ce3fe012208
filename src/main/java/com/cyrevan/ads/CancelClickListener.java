/*
 * Cancels the dialog and finishes the AdActivity whenever any of its buttons is clicked.
 */
package com.cyrevan.ads;

import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  private AdActivity activity;

  public CancelClickListener(AdActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    activity.finish();
  }
}
