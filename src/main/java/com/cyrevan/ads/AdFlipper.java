/*
 * A ViewFlipper whose rotation is driven by its own Timer instead of the built-in flipping. It
 * runs only while the window has focus, the window is visible and the view itself is visible.
 * Stopping cancels the timer and, when the current page has been counted more than three times,
 * reports that count for its ad.
 */
package com.cyrevan.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ViewFlipper;

import com.cyrevan.sdk.AdManager;
import com.cyrevan.sdk.AdSpace;

import java.util.Timer;
import java.util.TimerTask;

/**
 * View Animation Flipper
 */
public final class AdFlipper extends ViewFlipper {

  AdSpace adSpace;
  /**
   * Guards against double scheduling, so startFlipping and stopFlipping act only on a change of
   * this flag.
   */
  boolean started = false;
  private Timer timer = null;
  private TimerTask task = null;
  /**
   * When a message arrives, FlipHandler shows the next page and resets that page's count.
   */
  public Handler handler = new FlipHandler(this);

  public AdFlipper(AdSpace adSpace, Context context) {
    super(context);
    this.adSpace = adSpace;
  }

  @Override public final void onWindowFocusChanged(boolean hasWindowFocus) {
    if (!hasWindowFocus || super.getVisibility() != View.VISIBLE) {
      stopFlipping();
    } else {
      startFlipping();
    }
    super.onWindowFocusChanged(hasWindowFocus);
  }

  @Override protected final void onWindowVisibilityChanged(int visibility) {
    if (visibility != View.VISIBLE || super.getVisibility() != View.VISIBLE) {
      stopFlipping();
    } else {
      startFlipping();
    }
    super.onWindowVisibilityChanged(visibility);
  }

  @Override public final void startFlipping() {
    if (!started) {
      Log.d("AdSpace", "Flipping timer");
      task = new AdRotationTask(this);
      timer = new Timer();
      // The first tick comes after one second, then one every second.
      timer.scheduleAtFixedRate(task, 1000, 1000);
      started = true;
    }
  }

  @Override public final void stopFlipping() {
    if (started) {
      started = false;
      task.cancel();
      timer.cancel();
      AdWebView2 view = (AdWebView2) AdSpace.getBannerView(this.adSpace).getCurrentView();
      if (view != null) {
        AdData data = view.getAdData();
        if (data != null) {
          // For example, a count of 4 is reported and a count of 3 is not.
          if (view.getViewCount() > 3) {
            AdManager.getInstance()
                .reportEventWithFlag(1, data.getType(), data.getCategoryId(), data.getId(),
                    view.getViewCount(), false);
          }
        }
      }
    }
  }
}
