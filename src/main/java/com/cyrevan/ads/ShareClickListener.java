/*
 * Calls the AdActivity's share action when the view it is attached to is clicked.
 */
package com.cyrevan.ads;

import android.view.View;

import com.cyrevan.sdk.AdActivity;

public final class ShareClickListener implements View.OnClickListener {

  private AdActivity activity;

  public ShareClickListener(AdActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    activity.share();
  }
}
