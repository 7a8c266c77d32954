/*
 * Shows one row per SubmitCartList entry, with its supplier name and a nested vertical list of
 * that entry's items. Each row gets its own CartSubmitItemRecyclerAdapter, built again on every
 * bind from the entry's getList(). The list is replaced through setCart_list_array or shared with
 * a caller through the second constructor.
 */
package com.talletix.shopmyarmobileapp.cart_page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitItemRecyclerAdapter;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;

import java.util.ArrayList;

public class CartSubmitRecyclerSecondAdapter extends RecyclerView.Adapter<CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder>{
    public Context context;
    public String supplier;
    public String id;
    /**
     * Starts empty, so an adapter built with the listener constructor shows no rows until
     * setCart_list_array fills it.
     */
    public ArrayList<SubmitCartList>cart_list_array = new ArrayList<>();
    public CartSubmitRecyclerSecondAdapter.CartSubmitClickListener cartSubmitClickListener;

    /**
     * Callback contract for a parent screen; only the first constructor stores an implementation.
     */
    public interface CartSubmitClickListener{
        void onClick(SubmitCartList su_cart_list_object);
        void couponClick(CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder cartSubmitViewHolder, SubmitCartList su_cart_list_object);
    }

    public CartSubmitRecyclerSecondAdapter(Context context, CartSubmitRecyclerSecondAdapter.CartSubmitClickListener cartSubmitClickListener){
        this.context = context;
        this.cartSubmitClickListener = cartSubmitClickListener;
    }


    /**
     * Each bind gives the nested RecyclerView a new layout manager and a new item adapter. Because
     * of this, a recycled holder never keeps the previous row's items.
     */
    @Override
    public void onBindViewHolder(CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder holder, int position) {

        holder.supplier_name.setText(cart_list_array.get(position).getSupplier_name());

        holder.rv_submit_cart_item.setLayoutManager(new LinearLayoutManager(this.context));
        CartSubmitItemRecyclerAdapter cartSubmitItemRecyclerAdapter = new CartSubmitItemRecyclerAdapter(this.context, cart_list_array.get(position).getList());

        holder.rv_submit_cart_item.setAdapter(cartSubmitItemRecyclerAdapter);

    }

    @Override
    public CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflateview = UiHelper.inflateLayout(parent, R.layout.cart_submit_order_layout_second, parent, false);

        return new CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder(inflateview);
    }

    @Override
    public int getItemCount() {
        return cart_list_array.size();
    }


    /**
     * The caller's list is held by reference rather than copied, and the click listener stays
     * null.
     */
    public CartSubmitRecyclerSecondAdapter(Context context, ArrayList<SubmitCartList>cart_list_array){
        this.context = context;
        this.cart_list_array = cart_list_array;
    }

    /**
     * Clears the held list and then copies from CartList. When CartList is that same list object,
     * the clear runs first and the rows end up empty.
     */
    public void setCart_list_array(ArrayList<SubmitCartList> CartList) {
        this.cart_list_array.clear();
        this.cart_list_array.addAll(CartList);
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) holder; only the supplier name and the nested list are looked up from the
     * inflated layout.
     */
    public class CartSubmitViewHolder extends RecyclerView.ViewHolder {
        public TextView supplier_name;
        public TextView tvDiscount;
        public RecyclerView rv_submit_cart_item;
        public EditText editTextNotes;

        public CartSubmitViewHolder(View itemView) {
            super(itemView);

            this.supplier_name = itemView.findViewById(R.id.tv_cart_supplier_name);
            this.rv_submit_cart_item = itemView.findViewById(R.id.rv_cart_item);
        }
    }
}
