/*
 * On a click of the view it is attached to, starts the download from the activity's stored ad
 * fields, AdConfig.pushProductType and the value 4. It then dismisses the dialog and finishes the
 * activity.
 */
package com.cyrevan.ads;

import android.app.AlertDialog;
import android.view.View;

import com.cyrevan.sdk.AdActivity;

public final class DownloadDialogClickListener implements View.OnClickListener {

  private AdActivity activity;
  private final AlertDialog dialog;

  public DownloadDialogClickListener(AdActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    AdActivity.startDownload(activity, AdActivity.getType(activity), AdActivity.getName(activity),
        AdActivity.getUrl(activity), AdActivity.getCid(activity), AdActivity.getId(activity),
        AdConfig.pushProductType, 4);
    dialog.dismiss();
    activity.finish();
  }
}
