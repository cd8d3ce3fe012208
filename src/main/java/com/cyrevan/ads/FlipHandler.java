/*
 * On each message, advances the banner flipper to its next page, resets that page's view count and
 * marks the space for an auto-refresh report on the next click.
 */
package com.cyrevan.ads;

import android.os.Handler;
import android.os.Message;

import com.cyrevan.sdk.AdSpace;

final class FlipHandler extends Handler {

  private AdFlipper flipper;

  FlipHandler(AdFlipper flipper) {
    super();
    this.flipper = flipper;
  }

  @Override public final void handleMessage(Message message) {
    super.handleMessage(message);
    AdSpace.getBannerView(this.flipper.adSpace).showNext();
    ((AdWebView2) AdSpace.getBannerView(this.flipper.adSpace).getCurrentView()).resetViewCount();
    this.flipper.adSpace.autoRefresh = true;
  }
}
