/*
 * When run, loads the detail page for the activity's ad id into the web view; the id is read at
 * run time, not at construction.
 */
package com.cyrevan.ads;

import android.webkit.WebView;

import com.cyrevan.sdk.AdActivity;

public final class LoadDetailRunnable implements Runnable {

  private AdActivity activity;
  private final WebView webView;

  public LoadDetailRunnable(AdActivity activity, WebView webView) {
    this.activity = activity;
    this.webView = webView;
  }

  @Override public final void run() {
    webView.loadUrl("http://api.adsdk.example/pushdetail.aspx?&adid=" + AdActivity.getId(activity));
  }
}
