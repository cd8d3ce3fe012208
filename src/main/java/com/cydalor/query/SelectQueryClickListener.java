/*
 * Checks the selection on CityZoneSelectActivity in order, province first and then city, and shows
 * a toast for the first one missing. When both are set, it opens CityZoneCodeDetails with QUERYWAY
 * "1" and the chosen Zone as the ZONE extra.
 */
package com.cydalor.query;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SelectQueryClickListener implements View.OnClickListener {
	
	private CityZoneSelectActivity activity;
	SelectQueryClickListener(CityZoneSelectActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		if (this.activity.selectedState == null) {
			Toast toast = Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.please_select_province),
					Toast.LENGTH_SHORT);
			toast.show();
		} else if (this.activity.selectedZone == null) {
			Toast toast = Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.please_select_city),
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Intent intent = new Intent(this.activity,
					CityZoneCodeDetails.class);
			intent.putExtra("QUERYWAY", "1");
			// Put as a Parcelable; the details screen reads it back with getParcelableExtra.
			intent.putExtra("ZONE", this.activity.selectedZone);
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}
}
