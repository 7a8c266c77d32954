/*
 * Rebuilds My2c2pResponse.SubMerchantContainer objects from a Parcel and creates typed arrays of
 * them for Android's Parcelable unmarshalling.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

public final class SubMerchantContainerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new My2c2pResponse.SubMerchantContainer(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new My2c2pResponse.SubMerchantContainer[size];
    }
}
