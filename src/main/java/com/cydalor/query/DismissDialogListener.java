/*
 * Closes the province selection dialog held by the owning listener's activity, whatever button
 * index triggered the click.
 */
package com.cydalor.query;

import android.content.DialogInterface;

/**
 * 关闭省份选择界面监听器
 */
final class DismissDialogListener implements DialogInterface.OnClickListener
{
	private SelectClickListener owner;

	DismissDialogListener(SelectClickListener owner) {this.owner = owner;}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		this.owner.activity.provinceDialog.dismiss();
	}
}
