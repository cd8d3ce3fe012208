/*
 * Click handler for the details screen's back button; it closes that CityZoneCodeDetails with
 * finish.
 */
package com.cydalor.query;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private CityZoneCodeDetails details;

	BackClickListener(CityZoneCodeDetails details) {
		this.details = details;
	}

	public final void onClick(View view) {
		details.finish();
	}
}
