/*
 * Negative-button handler for the exit dialog: it only dismisses ExitApplication.exitDialog and
 * leaves every activity running.
 */
package com.cydalor.query;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{
	
	private ExitApplication app;
	DismissClickListener(ExitApplication app){
		this.app = app;
		
	}
	public final void onClick(DialogInterface dialoginterface, int i) {
		app.exitDialog.dismiss();
	}
}
