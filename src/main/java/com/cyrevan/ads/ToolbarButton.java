/*
 * Image button that loads a normal icon and an "_active" variant by name through AdManager and
 * shows the normal one. ToolbarButtonTouchListener swaps between the two as the button is pressed.
 */
package com.cyrevan.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cyrevan.sdk.AdManager;

public final class ToolbarButton extends ImageView {

  Drawable[] drawables = new Drawable[2];

  public ToolbarButton(Context context, String iconName) {
    super(context);
    this.drawables[0] = AdManager.getInstance().loadIcon(iconName);
    this.drawables[1] = AdManager.getInstance().loadIcon(iconName + "_active");
    this.setImageDrawable(this.drawables[0]);
    this.setOnTouchListener(new ToolbarButtonTouchListener(this));
  }

}
