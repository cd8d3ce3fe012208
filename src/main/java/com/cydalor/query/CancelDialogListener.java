/*
 * Closes the county selection dialog held by the owning listener's activity, whatever button index
 * triggered the click.
 */
package com.cydalor.query;

import android.content.DialogInterface;

/**
 * 关闭县市选择界面监听器
 */
final class CancelDialogListener implements DialogInterface.OnClickListener
{
	private SelectClickListener owner;

	CancelDialogListener(SelectClickListener owner) {this.owner = owner;}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		this.owner.activity.countyDialog.dismiss();
	}
}
