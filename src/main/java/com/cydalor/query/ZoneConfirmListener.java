/*
 * Applies the chosen city by showing its name and selecting the matching zone of the selected
 * state.
 */
package com.cydalor.query;

import android.content.DialogInterface;

import com.cydalor.parse.ParseManager;

/**
 * 选择县市确定监听器
 */
final class ZoneConfirmListener implements DialogInterface.OnClickListener
{
	private SelectClickListener owner;

	ZoneConfirmListener(SelectClickListener owner) {this.owner = owner;}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// a province without cities offers none to confirm
		if (this.owner.activity.countyIndex >= this.owner.activity.countyNames.length)
			return;
		//更新县市文本值
		this.owner.activity.countyEdit.setText(this.owner.activity.countyNames[this.owner.activity.countyIndex]);
		ParseManager.getInstance();
		//取县的数据
		this.owner.activity.selectedZone = this.owner.activity.selectedState.getZones().get(this.owner.activity.countyIndex);
	}
}
