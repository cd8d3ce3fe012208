package com.cyrevan.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView for ad pages that reports clicks and moves back and forward on horizontal swipes.
 *
 */

public final class AdWebView extends WebView {

  Context context;

  /**
   * Set from a "#cid|id|query" fragment by AdWebViewClient. Clicks are reported only while both
   * are above zero.
   */
  int reportCid = 0;
  int reportId = 0;
  int clickCount = 0;
  String reportQuery;

  /**
   * Points of the last down and up touches, which AdWebViewTouchListener compares to detect
   * swipes.
   */
  float touchDownX;
  float touchDownY;
  float touchUpX;
  float touchUpY;

  public AdWebView(Context context) {
    super(context);
    this.context = context;
    this.getSettings().setSupportMultipleWindows(true);
    this.getSettings().setSupportZoom(true);
    this.getSettings().setJavaScriptEnabled(true);
    this.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
    this.setWebViewClient(new AdWebViewClient(this));
    this.setOnTouchListener(new AdWebViewTouchListener(this));
  }

}
