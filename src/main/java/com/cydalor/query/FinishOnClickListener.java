/*
 * Button handler for ZoneLookupTask's not-found dialog: pressing OK closes the CityZoneCodeDetails
 * screen.
 */
package com.cydalor.query;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	
	private CityZoneCodeDetails details;
	
	FinishOnClickListener(CityZoneCodeDetails details){
		this.details = details;
	}
	
	public final void onClick(DialogInterface dialoginterface, int i) {
		details.finish();
	}
}
