/*
 * Holds one ad's download details. A click on the dialog reports event 5 with time, starts
 * downloading the file through the activity's manager, then finishes the activity.
 */
package com.cyrevan.ads;

import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;

public final class ReportClickListener implements DialogInterface.OnClickListener {

  private AdActivity activity;
  private final String type;
  private final int cid;
  private final int id;
  private final int productType;
  private final String name;
  private final String url;
  private final int userDownload;

  /**
   * userDownload and productType pass unchanged to downloadFile, and productType also goes into
   * the report.
   */
  public ReportClickListener(AdActivity activity, String type, int cid, int id, int productType,
      String name, String url, int userDownload) {
    this.activity = activity;
    this.type = type;
    this.cid = cid;
    this.id = id;
    this.productType = productType;
    this.name = name;
    this.url = url;
    this.userDownload = userDownload;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    AdManager.getInstance().reportEventWithTime(5, type, cid, id, 0, productType);
    AdManager.getInstance().downloadFile(name, url, cid, id, productType,
        AdActivity.getManager(activity), userDownload);
    activity.finish();
  }
}
