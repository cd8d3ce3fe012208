package com.cyrevan.ads;

import android.view.animation.Animation;

/**
 * The in-animation of the banner: the ad that flipped in counts its seconds from the end of it.
 */
final class AdAnimationListener implements Animation.AnimationListener {

  private final AdFlipper flipper;

  AdAnimationListener(AdFlipper flipper) {
    this.flipper = flipper;
  }

  @Override public final void onAnimationStart(Animation animation) {
  }

  @Override public final void onAnimationRepeat(Animation animation) {
  }

  @Override public final void onAnimationEnd(Animation animation) {
    final AdWebView2 view = (AdWebView2) this.flipper.getCurrentView();
    if (view != null) {
      view.resetViewCount();
    }
  }
}
