/*
 * Turns each AdData delivered in a message into a new AdWebView2 page inside the space's banner
 * flipper. The first delivery for a space also builds the banner and logo, shows the space,
 * installs slide animations, sizes the space for the current orientation and starts flipping.
 * Later deliveries only append pages. The shared AdManager timer is started when it is not yet
 * running.
 */
package com.cyrevan.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.cyrevan.sdk.AdManager;
import com.cyrevan.sdk.AdSpace;

/**
 * Post processing of a callback with ad source.
 */
public final class AdDataHandler extends Handler {

  private AdSpace space;

  public AdDataHandler(AdSpace space) {
    super();
    this.space = space;
  }

  @Override public final void handleMessage(Message msg) {
    AdData adData;
    Bundle data = msg.getData();
    // The bundle must carry the ad under the key "data"; a message without it does nothing.
    adData = (AdData) data.get("data");
    if (adData != null) {
      // The loaded flag limits the one-time setup to the first ad a space receives.
      if (!AdSpace.isLoaded(this.space)) {
        AdSpace.setLoaded(this.space);
        AdSpace.initBanner(this.space);
        AdSpace.initLogo(this.space);
        this.space.setVisibility(View.VISIBLE);
        AdFlipper bannerView = AdSpace.getBannerView(this.space);
        // Incoming pages slide up from one parent height below (y 1.0 to 0.0) over 200 ms.
        Animation inAni = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
        inAni.setDuration(200);
        inAni.setInterpolator(new DecelerateInterpolator());
        inAni.setAnimationListener(new AdAnimationListener(bannerView));
        bannerView.setInAnimation(inAni);
        // Outgoing pages slide up and out, from y 0.0 to -1.0 parent heights.
        Animation outAni = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        outAni.setDuration(200);
        outAni.setInterpolator(new DecelerateInterpolator());
        outAni.setAnimationListener(new AdAnimationTracker(bannerView));
        bannerView.setOutAnimation(outAni);

        AdSpace.getBannerView(this.space)
            .setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup.LayoutParams lp = this.space.getLayoutParams();
        // Portrait uses fixedSize and landscape uses normalSize; each array holds width at index 0
        // and height at index 1.
        if (AdManager.getInstance().isPortrait()) {
          lp.width = this.space.fixedSize[0];
          lp.height = this.space.fixedSize[1];
        } else {
          lp.width = this.space.normalSize[0];
          lp.height = this.space.normalSize[1];
        }

        this.space.setLayoutParams(lp);

        AdSpace.getBannerView(this.space).startFlipping();
      }

      AdSpace.getBannerView(this.space)
          .addView(new AdWebView2(space, adData),
              new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                  RelativeLayout.LayoutParams.MATCH_PARENT));
      if (AdManager.timer == null) {
        AdManager.startTimer();
      }
    }
  }
}
