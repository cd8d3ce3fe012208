/*
 * Lets the skip label finish the AdActivity only once CountdownHandler has enabled it; clicks
 * before that are ignored.
 */
package com.cyrevan.ads;

import android.view.View;
import android.widget.TextView;

final class SkipClickListener implements View.OnClickListener {

  private SkipCountdownBanner banner;
  private final TextView skipView;

  SkipClickListener(SkipCountdownBanner banner, TextView skipView) {
    this.banner = banner;
    this.skipView = skipView;
  }

  /** Finishes the activity once skipping is enabled. */
  @Override public final void onClick(View v) {
    if (skipView.isEnabled()) {
      banner.activity.finish();
    }
  }
}
