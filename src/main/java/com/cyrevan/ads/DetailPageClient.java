/*
 * Defers showing the dialog until a page finishes loading in the web view, then sets the given
 * layout as the dialog's content. Each further finished page repeats both steps.
 */
package com.cyrevan.ads;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public final class DetailPageClient extends WebViewClient {

  private final AlertDialog dialog;
  private final LinearLayout layout;

  public DetailPageClient(AlertDialog dialog, LinearLayout layout) {
    super();
    this.dialog = dialog;
    this.layout = layout;
  }

  @Override public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    dialog.show();
    dialog.setContentView(layout);
  }
}
