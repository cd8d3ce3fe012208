/*
 * Static helpers shared by the screens for building AlertDialogs and for moving from one activity
 * to the next with a fade.
 */
package com.cydalor.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class DialogHelper {
	
	/**
	 * With cancel false, the back key does not dismiss the dialog, so the user has to press one of
	 * its buttons.
	 */
	public static Dialog createMessageDialog(Context context,
			String title, String message,
			String positiveBtn,
			DialogInterface.OnClickListener positiveListener,
			String negativeBtn,
			DialogInterface.OnClickListener negativeListener, boolean cancel) {
		return new AlertDialog.Builder(context)
				.setTitle(title).setMessage(message)
				.setPositiveButton(positiveBtn, positiveListener)
				.setNegativeButton(negativeBtn, negativeListener)
				.setCancelable(cancel).create();
	}

	/**
	 * Item 0 starts checked, but itemsListener fires only when an item is tapped. No setCancelable
	 * call is made, so the builder default applies.
	 */
	public static Dialog createChoiceDialog(Context activity, String title,
			String[] items, DialogInterface.OnClickListener itemsListener,
			String posBtn, DialogInterface.OnClickListener posListener,
			String negBtn, DialogInterface.OnClickListener negListener) {
		return new AlertDialog.Builder(activity).setTitle(title)
				.setSingleChoiceItems(items, 0, itemsListener)
				.setPositiveButton(posBtn, posListener)
				.setNegativeButton(negBtn, negListener).create();
	}

	/**
	 * Finishing the source removes it from the back stack. overridePendingTransition is called
	 * right after startActivity and finish so the fade applies to this switch.
	 */
	public static void switchActivity(Activity from, Class to) {
		Intent i = new Intent(from, to);
		from.startActivity(i);
		from.finish();
		from.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
