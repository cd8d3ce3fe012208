package com.cyrevan.ads;

import android.view.View;

import com.cyrevan.sdk.AdActivity;

/**
 * Moves the ad page's web view one step forward in its history.
 */
public final class ForwardClickListener implements View.OnClickListener {
  private AdActivity activity;

  public ForwardClickListener(AdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    AdActivity.getWebView(this.activity).goForward();
  }
}
