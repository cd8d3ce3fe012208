package com.cyrevan.ads;

import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;

public final class StopDownloadListener implements DialogInterface.OnClickListener {

  private AdActivity activity;
  private final String type;
  private final int cid;
  private final int id;
  private final int action;
  private final String link;
  private final String name;

  public StopDownloadListener(AdActivity activity, String type, int cid, int id, int action, String link, String name) {
    this.activity = activity;
    this.type = type;
    this.cid = cid;
    this.id = id;
    this.action = action;
    this.link = link;
    this.name = name;
  }

  public final void onClick(DialogInterface dialog, int i) {
    AdActivity.reportAction(this.activity, this.type, this.cid, this.id, this.action);
    AdManager.showAd(this.link, this.cid, this.id);
    dialog.cancel();
    this.activity.finish();

  }

}
