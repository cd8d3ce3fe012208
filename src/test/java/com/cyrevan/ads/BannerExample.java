package com.cyrevan.ads;

import com.cyrevan.sdk.AdSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's short example: starts the stand-in ad server, attaches an AdSpace to an activity as
 * an app's layout would, and prints the ads that the banner shows:
 * mvn -q test -Dtest=BannerExample
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

  @Test
  public void banner() throws Exception {
    AdSdkTest.server();
    AdSdkTest.host("860000000000001");
    final AdSpace space = AdSdkTest.attach(0, 2);
    System.out.println("ad server stand-in on 127.0.0.1:" + AdSdkTest.server.port());
    for (int i = 0; i < AdSpace.getBannerView(space).getChildCount(); i++) {
      final AdData ad = AdSdkTest.ad(space, i).getAdData();
      System.out.println("banner ad " + ad.getId() + " (" + ad.getType() + "): " + ad.getName()
          + " -> " + ad.getLink());
    }
  }
}
