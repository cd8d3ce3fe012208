package com.cyrevan.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;

/**
 * The upgrade dialog's button: downloads the new version named by the server's settings; with
 * no ad ids, the installed app is only launched.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
  private AdActivity activity;
  private final AlertDialog dialog;

  public UpdateDialogListener(AdActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public final void onClick(DialogInterface i, int which) {
    // The host app's label names the download.
    final String name = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    // cid and id 0 make InstalledBroadcastReceiver send no report and only launch the installed
    // app.
    AdManager.getInstance().downloadFile(name, AdConfig.upgradeLink, 0, 0,
        AdConfig.defaultProductType, null, 4);
    // The dialog is dismissed before the activity finishes.
    dialog.dismiss();
    activity.finish();
  }
}
