/*
 * Stores the tapped city row in the activity's countyIndex; the confirm listener reads that index
 * when the dialog's confirm button is pressed.
 */
package com.cydalor.query;

import android.content.DialogInterface;

/**
 * 选择县市点击监听器
 */
final class ZoneChoiceListener implements DialogInterface.OnClickListener
{
	private SelectClickListener owner;

	ZoneChoiceListener(SelectClickListener owner) {this.owner = owner;}

	@Override
	public final void onClick(DialogInterface dialogInterface, int selectedIndex)
	{
		this.owner.activity.countyIndex = selectedIndex;
	}
}
