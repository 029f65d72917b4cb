/*
 * Parcelable creator callbacks that rebuild MyViewPager.SavedState from a Parcel with a given
 * class loader and allocate arrays of it. The generic createFromParcel and newArray entry points
 * delegate to the typed createState and newStateArray.
 */
package com.meltania.shimao.drawable.carousel;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	public MyViewPager.SavedState createState(Parcel in, ClassLoader loader) {
		return new MyViewPager.SavedState(in, loader);
	}

	public MyViewPager.SavedState[] newStateArray(int size) {
		return new MyViewPager.SavedState[size];
	}

	public Object createFromParcel(Parcel parcel, ClassLoader classloader) {
		return createState(parcel, classloader);
	}

	public Object[] newArray(int size) {
		return newStateArray(size);
	}

	SavedStateCreator() {
	}
}
