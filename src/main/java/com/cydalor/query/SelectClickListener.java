/*
 * Routes clicks from the six province and county views of CityZoneSelectActivity by view id. Any
 * province view opens a single-choice dialog of provinceNames. Any county view opens one of
 * countyNames, but only after a province has been picked. Each dialog is stored on the activity
 * and gets button listeners that are built with this listener.
 */
package com.cydalor.query;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {
	final CityZoneSelectActivity activity;

	SelectClickListener(CityZoneSelectActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.province_layout:
		case R.id.province_right_arrow:
		case R.id.province_edit:
			this.activity.provinceDialog = DialogHelper
					.createChoiceDialog(
							this.activity,
							this.activity
									.getResources()
									.getString(R.string.input_select_province),
							this.activity.provinceNames,
							new StateChoiceListener(this),
							this.activity.getResources().getString(R.string.ok),
							new StateConfirmListener(this),
							this.activity.getResources().getString(
									R.string.cancel),
							new DismissDialogListener(this));
			this.activity.provinceDialog.show();
			break;
		case R.id.county_layout:
		case R.id.county_right_arrow:
		case R.id.county_edit:
			// With no selectedState the click does nothing, so a province has to be chosen before
			// a county.
			if (this.activity.selectedState != null) {
				this.activity.countyDialog = DialogHelper.createChoiceDialog(
						this.activity, this.activity.getResources().getString(
								R.string.input_select_county),
						this.activity.countyNames, new ZoneChoiceListener(this),
						this.activity.getResources().getString(R.string.ok),
						new ZoneConfirmListener(this), this.activity
								.getResources().getString(R.string.cancel),
						new CancelDialogListener(this));
				this.activity.countyDialog.show();
			}
		}
	}
}
