/*
 * When the ad space is ready, hides the activity's progress bar, overlays a disabled countdown
 * label on the ad and starts a one-second timer that drives CountdownHandler. The handler counts
 * the activity's progress down and enables the label at zero, so SkipClickListener can finish the
 * activity. The handler also finishes the activity itself once the configured extra seconds have
 * passed after that.
 */
package com.cyrevan.ads;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdSpace;

import java.util.Timer;
import java.util.TimerTask;

public final class SkipCountdownBanner implements AdSpaceCallback {

  /**
   * Package-visible so CountdownHandler and SkipClickListener can reach the activity and cancel
   * the timer.
   */
  AdActivity activity;
  private int seconds;
  Timer timer;

  /**
   * Leaves activity null, so onAdSpaceReady needs an instance built with the two-argument
   * constructor.
   */
  public SkipCountdownBanner() {
  }

  /**
   * @param activity - reference to container activity
   * @param seconds - seconds after the skip label is enabled before the activity finishes
   */
  public SkipCountdownBanner(AdActivity activity, int seconds) {
    this.activity = activity;
    this.seconds = seconds;
  }

  /** Builds a two-part path from the 8-digit hex form of the id. */
  public static String formatAdPath(int adId) {
    // For example, 255 formats as 000000ff and yields /0000/00ff; negative ids use their
    // two's-complement hex, so -1 yields /ffff/ffff.
    final String format = "%08x";
    String id = String.format(format, adId);
    final String path = "/%s/%s";
    return String.format(path, id.substring(0, 4), id.substring(4));
  }

  @Override public final void onAdSpaceReady(AdSpace ad) {
    AdActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
    TextView skipLabel = new TextView(ad.getContext());
    skipLabel.setBackgroundColor(Color.parseColor("#9f000000"));
    skipLabel.setTextColor(Color.WHITE);
    skipLabel.setPadding(10, 10, 10, 10);
    skipLabel.setText("广告剩余时间5秒");
    skipLabel.setEnabled(false);
    skipLabel.setOnClickListener(new SkipClickListener(this, skipLabel));
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(1, 1, 1, 1);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, ad.getId());
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ad.getId());
    params.addRule(RelativeLayout.BELOW, ad.getId());
    ad.addView(skipLabel, params);
    // With seconds set to 3, the label is enabled when progress reaches 0 and the activity
    // finishes three ticks later, at -3.
    Handler handler = new CountdownHandler(this, skipLabel, seconds);
    TimerTask task = new HandlerTimerTask(handler);
    timer = new Timer();
    timer.schedule(task, 1000, 1000);
  }
}
