/*
 * Lists payment methods from a PaymentMethodInfo list as single-choice rows, each with a
 * Glide-loaded logo, a name and a radio button. selectedPosition and payment_id hold the choice.
 * Before any tap, the row whose id is "35" is shown checked. A tap on a radio button or a row
 * records its position, reports the method id to the listener and rebinds every row, so only that
 * row stays checked. Rows use the shared MyViewHolder, which is built with the context.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.PaymentMethodInfo;
import com.talletix.shopmyarmobileapp.center_page.Order.MyViewHolder;
import com.talletix.shopmyarmobileapp.center_page.object.Payment;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecyclerViewAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {

    public List<Payment> list;
    public ArrayList<T> mDataset;
    public Context context;
    public ArrayList<PaymentMethodInfo> paymentArrayList ;
    public List<Payment> paymentList=new ArrayList<>();
    public List<PaymentMethodInfo> paymentAryList=new ArrayList<>();
    public PaymentAdapterClickListener paymentAdapterClickListener;
    public String[] payment_types={"2c2p","mpu","cash on delivery"};
    public Integer[] image={R.drawable.twoc_2p_logo,R.drawable.mpu,R.drawable.cash};
    public long id;
    public String payment_id;

    public String selectedItem;

    /**
     * -1 means no row has been tapped yet; otherwise this holds the adapter position last tapped.
     */
    public int selectedPosition=-1;

    // Provide a suitable constructor (depends on the kind of dataset)
    public PaymentRecyclerViewAdapter(Context context, ArrayList<PaymentMethodInfo> list, PaymentAdapterClickListener clickListener) {
        this.context = context;
        this.paymentArrayList = list;
        this.paymentAdapterClickListener=clickListener;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {


        View v = UiHelper.inflateLayout(parent, R.layout.custom_payment_recyclerview, parent, false);

        MyViewHolder mvh = new MyViewHolder(v, context);

        return mvh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide
                .with(context)
                .load(paymentArrayList.get(position).getLogo())
                .into(holder.image_payment);

        holder.paymentName.setText(paymentArrayList.get(position).getName());



        // Without a tapped choice, the row with id "35" is checked and sets payment_id, and every
        // other row is unchecked. If no row has that id, none is checked and payment_id keeps its
        // old value.
        if(selectedPosition ==-1){
            if(paymentArrayList.get(position).getId().equalsIgnoreCase("35"))
            {
                holder.radio_payment.setChecked(true);
                payment_id="35";
            }
            else{
                holder.radio_payment.setChecked(false);
            }


        }
        else{
            // After a tap, only the matching position is checked. For example, selectedPosition 2
            // checks row 2 and unchecks rows 0 and 1.
            holder.radio_payment.setChecked(position==selectedPosition);
        }
        // The position is stored as a tag so that itemCheckChanged can tell which row a clicked
        // view belongs to.
        holder.radio_payment.setTag(position);
        holder.cardview_paymentmethod.setTag(position);

        holder.radio_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemCheckChanged(v);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCheckChanged(v);
            }
        });
    }


    /**
     * The clicked view must carry an Integer position tag. This method stores that position and
     * its method id, tells the listener, then rebinds every row, which clears the previous check.
     */
    private void itemCheckChanged(View v) {
        selectedPosition = (Integer) v.getTag();
        payment_id=paymentArrayList.get(selectedPosition).getId();
        paymentAdapterClickListener.onClick(paymentArrayList.get(selectedPosition).getId());
        Log.i("payment_id",String.valueOf(payment_id));

        notifyDataSetChanged();
    }

    public interface PaymentAdapterClickListener{
        void onClick(String OrderId);
    }

    // Return the size of your dataset (invoked by the layout manager)

    @Override
    public int getItemCount() {
        return paymentArrayList.size();
    }
}
