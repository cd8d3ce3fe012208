/*
 * Handler that, on any message, unregisters the host's broadcast receiver and clears the field, so
 * later messages skip the unregister call.
 */
package com.cyrevan.ads;

import android.os.Handler;
import android.os.Message;

import com.cyrevan.sdk.io.InstallHost;

public final class InstallHandler extends Handler {
  private InstallHost host;

  public InstallHandler(InstallHost host) {
    this.host = host;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (this.host.receiver != null) {
      this.host.context.unregisterReceiver(this.host.receiver);
      this.host.receiver = null;
    }
  }

}
