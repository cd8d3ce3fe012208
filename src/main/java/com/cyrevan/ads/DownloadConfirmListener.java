/*
 * On a dialog button click, starts a download with the type, name, url, cid and id held by the
 * AdActivity, plus the configured push product type and the value 4. It then dismisses the dialog
 * and finishes the activity.
 */
package com.cyrevan.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {

  private AdActivity activity;
  private final AlertDialog dialog;

  public DownloadConfirmListener(AdActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public final void onClick(DialogInterface i, int which) {
    AdActivity.startDownload(activity, AdActivity.getType(activity), AdActivity.getName(activity),
        AdActivity.getUrl(activity), AdActivity.getCid(activity), AdActivity.getId(activity),
        AdConfig.pushProductType, 4);
    dialog.dismiss();
    activity.finish();
  }
}
