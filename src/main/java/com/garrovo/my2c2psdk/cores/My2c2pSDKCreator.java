/*
 * Parcelable creator that rebuilds My2c2pSDK objects from a Parcel and makes My2c2pSDK arrays of
 * the requested size.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

public final class My2c2pSDKCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new My2c2pSDK(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new My2c2pSDK[size];
    }
}
