/*
 * Serves as SubMerchant.CREATOR: it rebuilds a SubMerchant from a Parcel and allocates empty
 * arrays of the requested size.
 */
package payment.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SubMerchantCreator implements Parcelable.Creator<SubMerchant>
{
    @Override
    public SubMerchant createFromParcel(Parcel in) {
        return new SubMerchant(in);
    }

    @Override
    public SubMerchant[] newArray(int size) {
        return new SubMerchant[size];
    }
}
