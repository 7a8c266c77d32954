/*
 * ViewHolder for a payment-method row. The constructor keeps the given Context and looks up the
 * name label, icon, card container and radio button in the row view, so an adapter can fill them.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.talletix.shopmyarmobileapp.R;

public class MyViewHolder extends RecyclerView.ViewHolder {

    public int position;

    public TextView paymentName, text_cardnumber,text_payment_type,text_valid_util;
    public ImageView image_payment;
    public MaterialCardView cardview_paymentmethod;
    public Context context;
    public RadioButton radio_payment;

    public MyViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Holds the row view's id, not its adapter position, and is set only here, not on
        // rebinding.
        this.position = itemView.getId();
        paymentName = itemView.findViewById(R.id.tv_payment_name);
        image_payment = itemView.findViewById(R.id.image_payment);
        cardview_paymentmethod = itemView.findViewById(R.id.cardview_paymentmethod);
        radio_payment = itemView.findViewById(R.id.radio_payment);
    }
}
