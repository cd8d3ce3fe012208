/*
 * Parcelable creator behind State.CREATOR: it rebuilds a State from a Parcel and allocates typed
 * State arrays.
 */
package com.cydalor.parse;

import android.os.Parcel;
import android.os.Parcelable;

final class StateCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel in)
  {
    return new State(in);
  }

  public final Object[] newArray(int size)
  {
    return new State[size];
  }
}
