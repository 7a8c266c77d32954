/*
 * Acts as CurrencyRecord.CREATOR: createFromParcel hands the Parcel to the CurrencyRecord
 * constructor, and newArray allocates an array whose slots start null.
 */
package payment.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyRecordCreator implements android.os.Parcelable.Creator<CurrencyRecord>
{
    @Override
    public CurrencyRecord createFromParcel(Parcel in) {
        return new CurrencyRecord(in);
    }

    @Override
    public CurrencyRecord[] newArray(int size) {
        return new CurrencyRecord[size];
    }
}
