package com.cyrevan.ads;

import java.util.TimerTask;

/**
 * Runs each second: counts the shown ad's seconds and has FlipHandler show the next ad every
 * AdSpace.interval seconds.
 */
final class AdRotationTask extends TimerTask {

  private final AdFlipper flipper;

  AdRotationTask(AdFlipper flipper) {
    this.flipper = flipper;
  }

  /**
   * Runs on the Timer's thread, not the flipper's. The flip is therefore posted to the flipper's
   * handler rather than done here.
   */
  @Override public final void run() {
    final AdWebView2 view = (AdWebView2) this.flipper.getCurrentView();
    if (view == null) {
      return;
    }
    view.incrementViewCount();
    // With one ad no flip is asked for, and its count keeps rising. With interval 10, the message
    // goes out on the 10th tick.
    if (this.flipper.getChildCount() > 1 && view.getViewCount() >= this.flipper.adSpace.interval) {
      this.flipper.handler.sendMessage(this.flipper.handler.obtainMessage());
    }
  }
}
