/*
 * Parcelable creator that rebuilds a Zone from a Parcel and allocates typed Zone arrays.
 */
package com.cydalor.parse;

import android.os.Parcel;
import android.os.Parcelable;

final class ZoneCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new Zone(in);
	}

	public final Object[] newArray(int size) {
		return new Zone[size];
	}
}
