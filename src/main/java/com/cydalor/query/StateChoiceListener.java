/*
 * Stores the tapped province row in the activity's provinceIndex without closing the dialog; the
 * confirm listener later reads that index.
 */
package com.cydalor.query;

import android.content.DialogInterface;

/**
 * 选择省份点击监听器
 */
final class StateChoiceListener implements DialogInterface.OnClickListener
{
	private SelectClickListener owner;

	StateChoiceListener(SelectClickListener owner) {this.owner = owner;}

	@Override
	public final void onClick(DialogInterface dialogInterface, int selectedIndex)
	{
		this.owner.activity.provinceIndex = selectedIndex;
	}
}
