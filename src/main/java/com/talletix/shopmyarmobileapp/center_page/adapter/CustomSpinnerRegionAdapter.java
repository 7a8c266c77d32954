/*
 * BaseAdapter for a spinner of address regions, showing each AddressRegionObj's name in
 * custom_spinner_item_region. Items come from the constructor list or from setAddressData, which
 * copies into the adapter's own list and notifies observers. Item ids are just positions, so they
 * change whenever the list is reordered or refilled.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.AddressRegionObj;

import java.util.ArrayList;

public class CustomSpinnerRegionAdapter extends BaseAdapter {

    public Context mContext;
    public ArrayList<AddressRegionObj> addressData = new ArrayList<>();
    public int paramRegionId;


    public CustomSpinnerRegionAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public CustomSpinnerRegionAdapter(ArrayList<AddressRegionObj> addressData, Context mContext) {
        this.addressData = addressData;
        this.mContext = mContext;


    }

    @Override
    public int getCount() {
        return addressData.size();
    }
    @Override
    public Object getItem(int position) {
        return addressData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, discarding convertView; with a null parent the layout
        // root's layout params are not applied.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.custom_spinner_item_region,null);
        TextView textSample= (TextView) convertView.findViewById(R.id.text_sample);

         ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

        textSample.setText(addressData.get(position).getName());



        return convertView;
    }

    /**
     * When the two-argument constructor was used, addressData is the caller's list object, so that
     * list is cleared and refilled here too.
     */
    public void setAddressData(ArrayList<AddressRegionObj> addressRegionListAry) {
        addressData.clear();
        addressData.addAll(addressRegionListAry);

        notifyDataSetChanged();
    }





}
