/*
 * Applies the chosen province: it writes the name into the province field, resets the city index
 * to 0, loads the state's zones to select the first one and fill the city names, then shows the
 * selected city's name.
 */
package com.cydalor.query;

import android.content.DialogInterface;

import com.cydalor.parse.AreaRepository;
import com.cydalor.parse.ParseManager;
import com.cydalor.parse.Zone;

import java.util.List;

/**
 * 选择省份确定监听器
 */
final class StateConfirmListener implements DialogInterface.OnClickListener
{
	private SelectClickListener owner;

	StateConfirmListener(SelectClickListener owner) {this.owner = owner;}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		//更新省份文本值
		this.owner.activity.provinceEdit.setText(this.owner.activity.provinceNames[this.owner.activity.provinceIndex]);
		//初始县市数据
		int countyIndex = 0;
		this.owner.activity.countyIndex = countyIndex;
		//初始数据
		ParseManager.getInstance();
		// provinceIndex must point to the same entry in provinceNames and in the repository's
		// state list.
		this.owner.activity.selectedState = AreaRepository.getInstance().getStates().get(this.owner.activity.provinceIndex);
		//将刚选的省份下所有县市加载进来
		if (this.owner.activity.selectedState != null)
		{
			//初始县市数据
			List<Zone> tmpZones = this.owner.activity.selectedState.getZones();
			final int len = tmpZones.size();
			// For example, three zones give a three-name array with zone 0 selected; if the state
			// is null, both fields keep their earlier values.
			if (len > 0)
			{
				//取第一个县市的数据
				this.owner.activity.selectedZone = tmpZones.get(countyIndex);
				//初始数据
				this.owner.activity.countyNames = new String[len];
				//将所有县市加载到名字数组中
				for (countyIndex = 0; countyIndex < len; countyIndex++)
					this.owner.activity.countyNames[countyIndex] = tmpZones.get(countyIndex).getName();
			}
			else
			{
				// an empty zone list leaves no city chosen and none offered
				this.owner.activity.selectedZone = null;
				this.owner.activity.countyNames = new String[0];
			}
		}

		//更新县市文本值
		this.owner.activity.countyEdit.setText(this.owner.activity.selectedZone == null ? "" : this.owner.activity.selectedZone.getName());
	}
}
