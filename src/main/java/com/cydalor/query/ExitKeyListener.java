/*
 * Consumes the search key by returning true for it, so the dialog does not process that key
 * itself; every other key returns false and passes through.
 */
package com.cydalor.query;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExitKeyListener implements DialogInterface.OnKeyListener
{
	private ExitApplication application;

	ExitKeyListener(ExitApplication application) {this.application = application;}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			isHandled = true; //强制截获
		}

		return isHandled;
	}
}
