package com.cyrevan.ads;

import android.view.animation.Animation;

/**
 * The in-animation of the banner. It needs no action: FlipHandler has already reset the seconds
 * of the ad that flips in.
 */
final class AdAnimationListener implements Animation.AnimationListener {

  /**
   * The flipper is not kept; this listener acts on no event.
   */
  AdAnimationListener(AdFlipper flipper) {
  }

  @Override public final void onAnimationStart(Animation animation) {
  }

  @Override public final void onAnimationRepeat(Animation animation) {
  }

  @Override public final void onAnimationEnd(Animation animation) {
  }
}
