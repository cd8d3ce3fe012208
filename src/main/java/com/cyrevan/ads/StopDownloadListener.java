/*
 * Dialog button listener that stops a running download. It reports the action through
 * AdActivity.reportAction, asks AdManager to cancel the download with this name, cid and id, then
 * closes the dialog and finishes the activity. The name, cid and id must be the ones the download
 * was started with, because the cancel request is made with exactly these values.
 */
package com.cyrevan.ads;

import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;

public final class StopDownloadListener implements DialogInterface.OnClickListener {

  private AdActivity activity;
  private final String type;
  private final int cid;
  private final int id;
  private final int productType;
  private final String name;
  private final String url;

  public StopDownloadListener(AdActivity activity, String type, int cid, int id, int productType, String name, String url) {
    this.activity = activity;
    this.type = type;
    this.cid = cid;
    this.id = id;
    this.productType = productType;
    this.name = name;
    this.url = url;
  }

  public final void onClick(DialogInterface dialog, int i) {
    AdActivity.reportAction(this.activity, this.type, this.cid, this.id, this.productType);
    AdManager.cancelDownload(this.name, this.cid, this.id);
    dialog.cancel();
    this.activity.finish();

  }

}
