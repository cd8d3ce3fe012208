/*
 * Dismisses the dialog on the back key and returns false, so the key event is not consumed.
 */
package com.cyrevan.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DismissOnBackListener implements DialogInterface.OnKeyListener {

  public DismissOnBackListener() {
  }

  @Override public final boolean onKey(DialogInterface i, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      i.dismiss();
    }
    return false;
  }
}
