package com.cyrevan.ads;

import android.view.View;

import com.cyrevan.sdk.AdActivity;

/**
 * Reloads the page shown in the AdActivity's web view.
 */
public final class ReloadClickListener implements View.OnClickListener {
  private AdActivity activity;

  public ReloadClickListener(AdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    AdActivity.getWebView(this.activity).reload();
  }
}
