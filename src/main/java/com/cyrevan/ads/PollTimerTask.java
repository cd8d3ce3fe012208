/*
 * On each tick, messages the space's refresh handler when a known upgrade version is newer than
 * the device's current version. A value of -1 on either side skips it: 5 against 3 sends a
 * message, 3 against 3 does not.
 */
package com.cyrevan.ads;

import android.os.Message;

import com.cyrevan.sdk.AdManager;
import com.cyrevan.sdk.AdSpace;

import java.util.TimerTask;

public final class PollTimerTask extends TimerTask {

  private AdSpace space;

  public PollTimerTask(AdSpace space) {
    super();
    this.space = space;
  }

  @Override public final void run() {
    if (AdConfig.upgradeVersion != -1) {
      int currentVersion = AdManager.getInstance().deviceInfo.currentVersion;
      if (currentVersion != -1 && AdConfig.upgradeVersion > currentVersion) {
        Message msg = AdSpace.getRefreshHandler(space).obtainMessage();
        AdSpace.getRefreshHandler(space).sendMessage(msg);
      }
    }
  }
}
