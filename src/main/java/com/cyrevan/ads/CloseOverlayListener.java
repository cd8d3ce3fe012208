/*
 * Handles the overlay's download button. It stops the overlay timer if one is set, requests the ad
 * asynchronously, then removes the overlay from the web view.
 */
package com.cyrevan.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.cyrevan.sdk.AdManager;

final class CloseOverlayListener implements View.OnClickListener {

  private AdWebView2 webView;
  private final RelativeLayout layout;

  CloseOverlayListener(AdWebView2 webView, RelativeLayout layout) {
    this.webView = webView;
    this.layout = layout;
  }

  @Override public final void onClick(View v) {
    if (webView.timer != null) {
      webView.timer.cancel();
    }
    AdManager.getInstance().requestAsync(webView.adData);
    webView.removeView(this.layout);
  }
}
