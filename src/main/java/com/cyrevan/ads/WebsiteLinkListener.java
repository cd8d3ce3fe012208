package com.cyrevan.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The ad logo: opens the SDK vendor's site in the browser.
 */
public final class WebsiteLinkListener implements View.OnClickListener {

  @Override public final void onClick(View v) {
    // Starts the browser from the view's own context, so the listener holds no activity.
    v.getContext().startActivity(
        new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sdkvendor.example/")));
  }
}
