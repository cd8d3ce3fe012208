/*
 * A WebView page for one ad in the banner flipper. It renders the ad's HTML and draws an optional
 * one-pixel border. On its first draw it shows the logo and fires the space's ready listener once.
 * Touches are handled only when flipping is off and at least three seconds apart; they report a
 * pending auto-refresh click, then act by ad type and download mode: open AdActivity, lay a
 * download overlay over the page, or request the ad asynchronously.
 */
package com.cyrevan.ads;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;
import com.cyrevan.sdk.AdSpace;

import java.util.Timer;

/**
 * View Web Control Wrapper
 */
public final class AdWebView2 extends WebView {

  /**
   * Time of the last accepted touch in milliseconds; zero lets the first touch pass the
   * three-second check.
   */
  private long lastClickTime = 0;
  private AdSpace space;
  /**
   * Counted per page: FlipHandler resets it when the page comes into view, and AdFlipper reports
   * it on stop when it is above three.
   */
  int viewCount;
  /**
   * Set only while the download overlay is shown; the overlay's listeners cancel it.
   */
  Timer timer = null;
  Handler handler = new RemoveViewHandler(this);

  AdData adData;

  protected AdWebView2(AdSpace space, AdData data) {
    super(space.getContext());
    this.space = space;
    setDrawingCacheEnabled(true);
    adData = data;
    if (adData != null) {
      setAnimationCacheEnabled(true);
      setDrawingCacheEnabled(true);
      getSettings().setSupportMultipleWindows(false);
      getSettings().setSupportZoom(true);
      getSettings().setJavaScriptEnabled(true);
      getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
      setHorizontalScrollBarEnabled(false);
      setVerticalScrollBarEnabled(false);

      // The space's border colour applies only when the ad brings none of its own.
      if (space.borderColor != 0 && adData.getBorderColor() == 0) {
        adData.setBorderColor(space.borderColor);
      }
      if (adData.getBorderColor() != 0) {
        // One pixel of padding keeps the content clear of the border drawn in onDraw.
        setPadding(1, 1, 1, 1);
      }
      if (space.backgroundColor != 0) {
        setBackgroundColor(space.backgroundColor);
      } else {
        setBackgroundColor(0);
      }
      // When AdManager.enabled is set, the vertical HTML is used in any orientation; otherwise the
      // orientation picks vertical or horizontal.
      if (AdManager.enabled) {
        loadDataWithBaseURL("about:blank", adData.getVerticalText(), "text/html", "utf-8",
            "http://www.adsdk.example/");
      } else {
        if (AdManager.getInstance().isPortrait()) {
          loadDataWithBaseURL("about:blank", adData.getVerticalText(), "text/html", "utf-8",
              "http://www.adsdk.example/");
        } else {
          loadDataWithBaseURL("about:blank", adData.getHorizontalText(), "text/html", "utf-8",
              "http://www.adsdk.example/");
        }
      }
    }
  }

  protected final void resetViewCount() {
    viewCount = 0;
  }

  protected final void incrementViewCount() {
    viewCount++;
  }

  protected final int getViewCount() {
    return viewCount;
  }

  protected final AdData getAdData() {
    return adData;
  }

  @Override protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int color = this.adData == null ? 0 : this.adData.getBorderColor();
    if (color != 0) {
      Paint paint = new Paint();
      paint.setColor(color);
      int left = getLeft();
      int top = getTop();
      int right = getRight() - 1;
      int bottom = getBottom() - 1;
      canvas.drawLine(left, top, right, top, paint);
      canvas.drawLine(right, top, right, bottom, paint);
      canvas.drawLine(right, bottom, left, bottom, paint);
      canvas.drawLine(left, bottom, left, top, paint);
    }
    if (AdSpace.getLogoView(this.space).getVisibility() != VISIBLE) {
      AdSpace.getLogoView(this.space).setVisibility(VISIBLE);
    }
    // Locking the space and clearing the listener after the call make onAdSpaceReady fire once,
    // even though onDraw runs on every frame.
    synchronized (this.space) {
      if (AdSpace.getListener(this.space) != null) {
        AdSpace.getListener(this.space)
            .onAdSpaceReady(this.space);
        AdSpace.clearListener(this.space);
      }
    }
  }

  /** Click event received. */
  @Override public final boolean onTouchEvent(MotionEvent event) {
    if (this.adData != null) {
      if (!space.flipEnabled) {
        long currentTime = System.currentTimeMillis();
        // Touches within three seconds of the last accepted one are ignored. With the last
        // accepted touch at 10000 ms, a touch at 12500 is dropped and one at 13001 is handled.
        if (currentTime - lastClickTime > 3000) {
          lastClickTime = currentTime;

          // FlipHandler sets autoRefresh on each flip. The first accepted click on a newly shown
          // page therefore sends both reports, then clears the flag.
          if (space.autoRefresh) {
            AdManager.getInstance()
                .reportEventWithFlag(1, adData.getType(), adData.getCategoryId(), adData.getId(), 2,
                    true);
            AdManager.getInstance()
                .reportEventWithFlag(2, adData.getType(), adData.getCategoryId(), adData.getId(), 0,
                    true);
            space.autoRefresh = false;
          }

          if (this.adData.getType().equals("install")) {
            // Modes 1 and 4 request the ad directly; any mode other than 1 to 4 does nothing here
            // but the animation.
            switch (AdConfig.downloadMode) {
              case 2:
                Intent intent = new Intent(getContext(), AdActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("create", 1);
                extras.putInt("Action", 0);
                // The link is replaced with a detail page for this ad id before the ad is handed
                // to AdActivity.
                adData.setLink("http://api.adsdk.example/ads/downdetail.aspx?&adid=" + adData.getId());
                extras.putSerializable("adData", adData);
                intent.putExtras(extras);
                getContext().startActivity(intent);
                break;
              case 3:
                RelativeLayout overlay = new RelativeLayout(space.context);
                RelativeLayout.LayoutParams layout =
                    new RelativeLayout.LayoutParams(space.getWidth(), space.getHeight());
                overlay.setLayoutParams(layout);
                Button button = new Button(space.context);
                button.setTextColor(Color.WHITE);
                button.setTextSize(16.0f);
                button.setText(AdConfig.downloadButtonText);
                button.setBackgroundDrawable(AdManager.getInstance().loadIcon("download_button"));
                RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                buttonLp.addRule(RelativeLayout.CENTER_VERTICAL);
                // The right margin keeps the button clear of the logo, with five more pixels.
                buttonLp.setMargins(0, 0, AdSpace.getLogoView(space).getWidth() + 5, 0);
                button.setLayoutParams(buttonLp);
                button.setOnClickListener(new CloseOverlayListener(this, overlay));
                overlay.addView(button);
                GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { Color.parseColor("#33000000"), Color.parseColor("#ff000000") });
                overlay.setBackgroundDrawable(gradientDrawable);
                this.addView(overlay);
                // A touch on the overlay cancels the timer and removes the overlay through the
                // handler.
                overlay.setOnTouchListener(new TouchCancelListener(this));
                timer = new Timer();
                // ViewCountTimerTask runs every second after a one-second delay, until an overlay
                // listener cancels the timer.
                timer.schedule(new ViewCountTimerTask(this), 1000, 1000);
                break;
              case 1:
              case 4:
                AdManager.getInstance().requestAsync(adData);
                break;
            }
          } else {
            AdManager.getInstance().requestAsync(this.adData);
          }

          // Scales from 1x to 2x about the centre for 100 ms as click feedback.
          ScaleAnimation shake = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF,
              0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
          shake.setDuration(100);
          shake.setFillEnabled(true);
          this.startAnimation(shake);
          this.lastClickTime = System.currentTimeMillis();
        }
      }
    }
    // The superclass handler is never called, and returning false leaves the event to the parent
    // views.
    return false;
  }
}
