package com.cyrevan.ads;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.cyrevan.sdk.AdActivity;

/**
 * Counts down the remaining ad time, enables skipping at zero and finishes the activity
 * after the given number of further seconds.
 */
final class CountdownHandler extends Handler {

  private SkipCountdownBanner banner;
  private final TextView label;
  private final int seconds;

  CountdownHandler(SkipCountdownBanner banner, TextView label, int seconds) {
    super();
    this.banner = banner;
    this.label = label;
    this.seconds = seconds;
  }

  /** Cycle refresh view counter each second */
  @Override public final void handleMessage(Message message) {
    // once the activity finishes, the countdown stops
    if (banner.activity.isFinishing()) {
      banner.timer.cancel();
      return;
    }
    // Progress drops by one each tick. Positive values show the remaining time, 0 enables
    // skipping, and reaching -seconds finishes the activity. With seconds 3, the finish comes
    // three ticks after skipping is enabled. With seconds 0 the finish branch is never reached,
    // because 0 matches the skip branch first.
    AdActivity.setCurrentProgress(banner.activity, AdActivity.getCurrentProgress(banner.activity) - 1);
    if (AdActivity.getCurrentProgress(banner.activity) > 0) {
      final String format = "广告剩余时间%d秒";
      label.setText(String.format(format, AdActivity.getCurrentProgress(banner.activity)));
    } else if (AdActivity.getCurrentProgress(banner.activity) == 0) {
      label.setText("跳过广告");
      label.setEnabled(true);
    } else if (AdActivity.getCurrentProgress(banner.activity) == -this.seconds) {
      banner.activity.finish();
    }
  }
}
