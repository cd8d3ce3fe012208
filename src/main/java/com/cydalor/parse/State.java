/*
 * Holds one province from the area XML: its name, its code and the Zone entries the parser adds
 * one at a time. Only name and code go through a Parcel, read back in the same order they are
 * written, and CREATOR rebuilds the object through StateCreator.
 */
package com.cydalor.parse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class State implements Parcelable {

	private String name = null;

	private String code = null;

	private ArrayList<Zone> zones = null;

	public State(Parcel in) {
		this.name = in.readString();
		this.code = in.readString();
	}

	/**
	 * constructor
	 */

	public State(String name, String code) {
		this.name = name;
		this.code = code;
		this.zones = new ArrayList<Zone>();
	}

	/**
	 * A null name shows as "(Default)", and toString returns the same value for display lists.
	 */
	public final String getName() {
		if (this.name == null) {
			return "(Default)";
		}
		return this.name;
	}

	public final void addZone(Zone in) {
		this.zones.add(in);
	}

	/**
	 * @return the zones
	 */

	public final ArrayList<Zone> getZones() {
		return this.zones;
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		return getName();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.code);
	}

	public static final Parcelable.Creator CREATOR = new StateCreator();
}
