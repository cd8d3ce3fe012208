package com.cyrevan.ads;

import android.view.animation.Animation;

import com.cyrevan.sdk.AdManager;

/**
 * The out-animation of the banner: reports the show of the ad that flips out, with the seconds
 * it was shown.
 */
final class AdAnimationTracker implements Animation.AnimationListener {

  private final AdFlipper flipper;

  AdAnimationTracker(AdFlipper flipper) {
    this.flipper = flipper;
  }

  @Override public final void onAnimationStart(Animation animation) {
    final int count = this.flipper.getChildCount();
    // The out-going ad is found by stepping back one child. With fewer than two children there is
    // no other ad to report.
    if (count < 2) {
      return;
    }
    // When the out-animation starts, the displayed child is already the incoming ad, so the
    // outgoing one is the child before it, wrapping around. For example, displayed 0 of 3 children
    // gives (0 + 3 - 1) % 3 = 2.
    final AdWebView2 view =
        (AdWebView2) this.flipper.getChildAt((this.flipper.getDisplayedChild() + count - 1) % count);
    final AdData data = view.getAdData();
    // An ad view whose data has not arrived yet is not reported.
    if (data != null) {
      AdManager.getInstance().reportEventWithFlag(1, data.getType(), data.getCategoryId(),
          data.getId(), view.getViewCount(), true);
    }
  }

  @Override public final void onAnimationRepeat(Animation animation) {
  }

  @Override public final void onAnimationEnd(Animation animation) {
  }
}
