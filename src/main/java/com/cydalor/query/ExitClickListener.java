/*
 * Positive-button handler for the exit dialog: it calls exitApp, which finishes every registered
 * activity and ends the process.
 */
package com.cydalor.query;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener{
	
	private ExitApplication app;
	ExitClickListener(ExitApplication app){
		this.app = app;
		
	}
	public final void onClick(DialogInterface dialoginterface, int i) {
		app.exitApp();
		app.exitDialog.dismiss();
	}
}
