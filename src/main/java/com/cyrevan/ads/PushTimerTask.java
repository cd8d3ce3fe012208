/*
 * Timer task that requests the push endpoint with parameters AdManager builds for code 100 and the
 * push product type, and parses the reply with a new NotifyMessageHandler.
 */
package com.cyrevan.ads;

import com.cyrevan.sdk.AdManager;

import java.util.TimerTask;

public final class PushTimerTask extends TimerTask {

  @Override
  public final void run() {
    final String endPoint = "http://api.adsdk.example/push.ashx" //
        + "?" + AdManager.getInstance().buildRequestParams(100, "", AdConfig.pushProductType);
    AdManager.getInstance().requestAd(endPoint, 0, new NotifyMessageHandler());
  }

}
