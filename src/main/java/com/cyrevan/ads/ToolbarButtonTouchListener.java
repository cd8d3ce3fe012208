/*
 * Shows the button's active icon while a finger is down and the normal icon once it lifts; other
 * actions, including moves, leave the image as it is. Returning false lets click handling still
 * run.
 */
package com.cyrevan.ads;

import android.view.MotionEvent;
import android.view.View;

final class ToolbarButtonTouchListener implements View.OnTouchListener {

  private ToolbarButton button;

  ToolbarButtonTouchListener(ToolbarButton button) {
    this.button = button;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.button.setImageDrawable(this.button.drawables[1]);
        break;
      case MotionEvent.ACTION_UP:
        this.button.setImageDrawable(this.button.drawables[0]);
        break;
    }
    return false;
  }

}
