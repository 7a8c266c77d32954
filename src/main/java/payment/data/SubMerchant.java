/*
 * Describes one sub-merchant entry. Gson serialises it under the annotated keys, and it passes
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order: four strings, then a double.
 */
package payment.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class SubMerchant implements Parcelable {
    public static final Creator<SubMerchant> CREATOR = new SubMerchantCreator();

    @SerializedName("merchantID")
    public String merchantId;
    @SerializedName("uniqueTransactionCode")
    public String uniqueTransactionCode;
    @SerializedName("desc")
    public String description;
    /**
     * Holds the amount as text under key "amt", separate from the numeric amount below; both keys
     * are written when set.
     */
    @SerializedName("amt")
    public String amountText;
    @SerializedName("amount")
    public double amount;

    public SubMerchant()
    {

    }

    public SubMerchant(Parcel in)
    {
        this.merchantId = in.readString();
        this.uniqueTransactionCode = in.readString();
        this.description = in.readString();
        this.amountText = in.readString();
        this.amount = in.readDouble();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.merchantId);
        dest.writeString(this.uniqueTransactionCode);
        dest.writeString(this.description);
        dest.writeString(this.amountText);
        dest.writeDouble(this.amount);
    }
}
