package com.cyrevan.ads;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/** Posts an empty message to a handler on each timer tick. */
final class HandlerTimerTask extends TimerTask {

  private final Handler handler;

  HandlerTimerTask(Handler handler) {
    super();
    this.handler = handler;
  }

  /**
   * The timer thread only posts messages. All UI work happens in the handler.
   */
  @Override public final void run() {
    handler.sendMessage(new Message());
  }
}
