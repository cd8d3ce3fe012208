package com.cyrevan.ads;

import android.content.DialogInterface;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;

public final class ReportClickListener implements DialogInterface.OnClickListener {

  private AdActivity activity;
  private final String url;
  private final int adId;
  private final int type;
  private final int value;
  private final String title;
  private final String target;
  private final int flag;

  public ReportClickListener(AdActivity activity, String url, int adId, int type, int value,
      String title, String target, int flag) {
    this.activity = activity;
    this.url = url;
    this.adId = adId;
    this.type = type;
    this.value = value;
    this.title = title;
    this.target = target;
    this.flag = flag;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    AdManager.getInstance().reportEventWithTime(5, url, adId, type, 0, value);
    AdManager.getInstance().downloadFile(title, target, adId, type, value,
        AdActivity.getManager(activity), flag);
    activity.finish();
  }
}
