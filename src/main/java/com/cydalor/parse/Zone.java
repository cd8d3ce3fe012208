package com.cydalor.parse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city with its postal code and telephone area code.
 */
public class Zone implements Parcelable {

	private String name = null;

	private String postCode = null;

	private String areaCode = null;

	/**
	 * Reads name, postCode, areaCode, the same order writeToParcel writes them.
	 */
	public Zone(Parcel in) {
		this.name = in.readString();
		this.postCode = in.readString();
		this.areaCode = in.readString();
	}

	public Zone(String name, String postCode, String areaCode) {
		this.name = name;
		this.postCode = postCode;
		this.areaCode = areaCode;
	}

	public final String getName() {
		return this.name;
	}

	public final String getPostCode() {
		return this.postCode;
	}

	public final String getAreaCode() {
		return this.areaCode;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * A Zone shown as text shows its city name. This is null if the name was null.
	 */
	public String toString() {
		return getName();
	}

	/**
	 * The write order must match the read order in Zone(Parcel).
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.postCode);
		dest.writeString(this.areaCode);
	}

	public static final Parcelable.Creator CREATOR = new ZoneCreator();
}
