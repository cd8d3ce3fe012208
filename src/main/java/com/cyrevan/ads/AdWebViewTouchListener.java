/*
 * Turns horizontal swipes on the ad web view into history navigation. The down position is stored
 * on the AdWebView. On release, a move of more than 30 pixels left goes back and more than 30
 * right goes forward, as long as the vertical drift stays under 30. Returning false leaves the
 * event to the web view for normal scrolling and clicks.
 */
package com.cyrevan.ads;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

final class AdWebViewTouchListener implements View.OnTouchListener {

  private AdWebView adWebView;

  AdWebViewTouchListener(AdWebView adWebView) {
    this.adWebView = adWebView;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {

    WebView webView = (WebView) v;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 手指按下屏幕
        adWebView.touchDownX = event.getX(); //获取当前坐标点
        adWebView.touchDownY = event.getY();
        break;

      case MotionEvent.ACTION_UP:
        // 手指离开屏幕
        adWebView.touchUpX = event.getX(); //获取当前坐标点
        adWebView.touchUpY = event.getY(); //获取当前Y坐标点

        // swipe to the left goes back
        if ((adWebView.touchUpX - adWebView.touchDownX) < -30 && Math.abs(adWebView.touchUpY - adWebView.touchDownY) < 30) {
          webView.goBack();
        }
        // swipe to the right goes forward
        else if ((adWebView.touchUpX - adWebView.touchDownX) > 30 && Math.abs(adWebView.touchUpY - adWebView.touchDownY) < 30) {
          webView.goForward();
        }
        break;
    }
    return false;
  }

}
