/*
 * On each message, removes the web view's last child, which is the download overlay when that was
 * added last.
 */
package com.cyrevan.ads;

import android.os.Handler;
import android.os.Message;

final class RemoveViewHandler extends Handler {

  private AdWebView2 view;

  RemoveViewHandler(AdWebView2 view) {
    super();
    this.view = view;
  }

  @Override public final void handleMessage(Message message) {
    view.removeViewAt(view.getChildCount() - 1);
  }
}
