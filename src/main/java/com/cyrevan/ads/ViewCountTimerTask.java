package com.cyrevan.ads;

import android.os.Message;

import java.util.TimerTask;

/**
 * @(#) ViewCountTimerTask
 * @Description Counts its runs and sends a message to the owner's handler on the fifth run.
 *
 */

final class ViewCountTimerTask extends TimerTask {

  private AdWebView2 owner;

  private int ticks = 0; // runs counted so far

  ViewCountTimerTask(AdWebView2 owner) {
    this.owner = owner;
  }

  /**
   * Sends exactly one message, on the fifth run. Later runs only count.
   */
  @Override
  public final void run() {

    this.ticks++;
    if (this.ticks == 5) {
      this.owner.handler.sendMessage(new Message());
    }

  }
}
