/*
 * A touch on the overlay stops the web view's view-count timer and asks its handler to remove the
 * last child, leaving the touch unconsumed.
 */
package com.cyrevan.ads;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

final class TouchCancelListener implements View.OnTouchListener {

  private AdWebView2 ad;

  TouchCancelListener(AdWebView2 ad) {
    this.ad = ad;
  }

  @Override public final boolean onTouch(View view, MotionEvent event) {
    ad.timer.cancel();
    ad.handler.sendMessage(new Message());
    return false;
  }
}
