package com.cyrevan.ads;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdSpace;

/**
 * Told by PollTimerTask that a newer version of the app is out: opens the upgrade dialog
 * (AdActivity Action -2).
 */
public final class AdLaunchHandler extends Handler {

  private final AdSpace space;

  public AdLaunchHandler(AdSpace space) {
    // Handler() binds to the looper of the constructing thread. It must therefore be built on a
    // thread that has a Looper.
    super();
    this.space = space;
  }

  /**
   * The message's content is ignored. Any message opens the upgrade dialog.
   */
  @Override public final void handleMessage(Message msg) {
    final Intent intent = new Intent(this.space.getContext(), AdActivity.class);
    intent.putExtra("Action", -2);
    this.space.getContext().startActivity(intent);
  }
}
