/*
 * Dialog button listener that cancels the dialog and then finishes the owning AdActivity, without
 * reporting an action or stopping a download.
 */
package com.cyrevan.ads;

import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {

  private AdActivity activity;

  public CancelDownloadListener(AdActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int i) {
    dialog.cancel();
    this.activity.finish();
  }

}
