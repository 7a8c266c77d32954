/*
 * Lists saved addresses with name, phone and full address, plus a default checkbox and edit,
 * delete and row-tap actions. Each action goes to its own listener field: edit to
 * addressListClickListener, checkbox taps to addressListClickListener1, delete to
 * addressListClickListener2 and row taps to addressListClickListener3, all sharing the
 * AddressListClickListener interface. Rows come from the constructor list or from
 * setAddressObjList, which copies into the adapter's own list. The address whose is_default is "1"
 * is shown checked, tinted and disabled, so only the other rows can be tapped to become default.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;

import java.util.ArrayList;

public class AddressList_Adapter extends RecyclerView.Adapter<AddressList_Adapter.AddressListViewHolder> {
    public ArrayList<AddressListObj> addressObjList = new ArrayList<>();
    public Context context;
    /**
     * Four slots of the same interface; a caller may pass one object for all of them or separate
     * ones, and each slot is asked for only one of the interface's methods.
     */
    public AddressListClickListener addressListClickListener,addressListClickListener1,addressListClickListener2,addressListClickListener3;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "ForOrderData";

    public AddressList_Adapter(Context context, AddressListClickListener addressListClickListener, AddressListClickListener addressListClickListener1, AddressListClickListener addressListClickListener2, AddressListClickListener addressListClickListener3) {
        this.context = context;
        this.addressListClickListener = addressListClickListener;
        this.addressListClickListener1 = addressListClickListener1;
        this.addressListClickListener2 = addressListClickListener2;
        this.addressListClickListener3 = addressListClickListener3;
    }

    public AddressList_Adapter(ArrayList<AddressListObj> addressObjList, Context context, AddressListClickListener addressListClickListener,AddressListClickListener addressListClickListener1) {
        this.addressObjList = addressObjList;
        this.context = context;
        this.addressListClickListener = addressListClickListener;
        this.addressListClickListener1 = addressListClickListener1;
    }

    @Override
    public AddressList_Adapter.AddressListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.address_adapter, parent, false);
        return new AddressList_Adapter.AddressListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressList_Adapter.AddressListViewHolder holder, int position) {
        AddressListObj addressObj = addressObjList.get(position);

        holder.tvNameAddress.setText(addressObj.getConsignee());
        // String.valueOf guarantees setText gets a CharSequence; if getMobile returns an int,
        // passing it directly would pick the setText(int) overload that looks up a string resource
        // id.
        holder.tvPhoneAddress.setText(String.valueOf(addressObj.getMobile()));
        holder.tvRegionAddress.setText(addressObj.getFull_address());

        // A click listener, not a checked-change one, reports the tap, so the setChecked calls
        // made below while binding send nothing to the listener.
        holder.chkDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListClickListener1.onCheckClick(addressObj);
                String addressId = addressObjList.get(position).getId();
            }
        });
        // Both branches set colour, checked and enabled state because a recycled holder keeps
        // whatever the previous row left; the saved defaultTextColors restores the non-default
        // look.
        if (addressObj.getIs_default().equalsIgnoreCase("1")){
            holder.chkDefault.setTextColor(Color.parseColor("#89417d"));
            holder.chkDefault.setChecked(true);
            holder.chkDefault.setEnabled(false);
        } else {
            holder.chkDefault.setTextColor(holder.defaultTextColors);
            holder.chkDefault.setChecked(false);
            holder.chkDefault.setEnabled(true);
        }

        // An empty checked-change listener replaces any one the recycled CheckBox carried, so
        // state changes do nothing beyond the click handler above.
        holder.chkDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListClickListener.onEdit(addressObj);
            }
        });

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListClickListener2.onDelete(addressObj);
            }
        });

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListClickListener3.onMainClick(addressObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressObjList.size();
    }

    /**
     * Copies the new rows into the existing list and redraws every row.
     */
    public void setAddressObjList(ArrayList<AddressListObj> addressArrayList) {
        addressObjList.clear();
        addressObjList.addAll(addressArrayList);
        notifyDataSetChanged();
    }

    public static class AddressListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNameAddress, tvPhoneAddress, tvRegionAddress;
        public CheckBox chkDefault;
        public ColorStateList defaultTextColors;
        public LinearLayout llEdit, llDelete,llMain;

        public AddressListViewHolder(View itemView) {
            super(itemView);
            tvNameAddress = itemView.findViewById(R.id.tv_name_address);
            tvPhoneAddress = itemView.findViewById(R.id.tv_phone_address);
            tvRegionAddress = itemView.findViewById(R.id.tv_region_address);
            chkDefault = itemView.findViewById(R.id.chk_default);
            // Captured once from the freshly inflated layout before any bind tints it, so
            // onBindViewHolder can restore the original colours on non-default rows.
            defaultTextColors = chkDefault.getTextColors();
            llEdit = itemView.findViewById(R.id.ll_edit);
            llDelete = itemView.findViewById(R.id.ll_delete);
            llMain=itemView.findViewById(R.id.ll_main);
        }
    }
    /**
     * One interface covers all four actions; each listener field in the adapter is invoked for
     * just one of these methods.
     */
    public interface AddressListClickListener {
        void onEdit(AddressListObj addressListObj);
        void onDelete(AddressListObj addressListObj);
        void onCheckClick(AddressListObj addressListObj);
        void onMainClick(AddressListObj addressListObj);
    }
}
