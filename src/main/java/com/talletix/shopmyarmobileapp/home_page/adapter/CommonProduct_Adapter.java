/*
 * Generic row adapter that inflates a caller-chosen layout whose root view must implement
 * RecyclerViewRow, and hands each ProductObj to that row's showData. Data lives in newdealList,
 * which the second constructor supplies or setNewdealList refills. A row click passes the product
 * to the listener, keeps its id, sub name and origin price in fields, then writes them to the
 * "NewArrivalProduct" preferences.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class CommonProduct_Adapter<T> extends RecyclerView.Adapter<CommonProduct_Adapter.CommonProductViewHolder>{

    public Context context;
    public int layoutId;
    public String new_deal_list_product_id;
    public  String sub_name;
    public int price;
    public CommonProduct_Adapter.OnRecyclerViewItemClickListener<T> onRecyclerViewItemClickListener;
    public ArrayList<T> mDataset;

    public ArrayList<ProductObj> newdealList = new ArrayList<>();

    /**
     * Leaves newdealList as the empty list created at the field, so nothing shows until
     * setNewdealList is called.
     */
    public CommonProduct_Adapter(Context context, int layoutId
            , OnRecyclerViewItemClickListener<T> onClickListener){
        this.context = context;
        this.layoutId = layoutId;
        this.onRecyclerViewItemClickListener = onClickListener;

    }
    /**
     * Keeps the caller's list itself, not a copy, so setNewdealList later clears and refills that
     * same list object.
     */
    public CommonProduct_Adapter(Context context, ArrayList<ProductObj> newdealList, int layoutId
            , OnRecyclerViewItemClickListener<T> onClickListener){
        this.context = context;
        this.newdealList = newdealList;
        this.layoutId = layoutId;
        this.onRecyclerViewItemClickListener = onClickListener;

    }

    @NonNull
    @Override
    public CommonProduct_Adapter.CommonProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast throws ClassCastException if the root view of layoutId does not implement
        // RecyclerViewRow.
        RecyclerViewRow row = (RecyclerViewRow) LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new CommonProductViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return newdealList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull CommonProduct_Adapter.CommonProductViewHolder holder, final int position) {
        holder.mRow.showData(newdealList.get(position));
        String  productId =  newdealList.get(position).getId();
        // the row is the inflated item view, so it takes the click listener
        ((View) holder.mRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so it reads whatever is at that index
                // when the click happens.
                onRecyclerViewItemClickListener.onItemClick(newdealList.get(position));
                new_deal_list_product_id = newdealList.get(position).getId();
                sub_name = newdealList.get(position).getSub_name();
                // The cast drops the fraction: an origin price of 12999.9 is stored as "12999".
                price = (int) newdealList.get(position).getOrigin_price();

                // Written after the listener runs, so code inside onItemClick sees the previous
                // click's values.
                SharedPreferences preferences = context.getSharedPreferences("NewArrivalProduct", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("arrivalproductid", new_deal_list_product_id);
                editor.putString("arrivalproductname", sub_name);
                editor.putString("arrivalproductprice", String.valueOf(price));
                editor.commit();


            }
        });
    }


    public static class CommonProductViewHolder extends RecyclerView.ViewHolder{
        public RecyclerViewRow mRow;

        public CommonProductViewHolder(RecyclerViewRow row) {
            super((View)row);
            mRow = row;
        }
    }


    public interface OnRecyclerViewItemClickListener<T> {
        public void onItemClick(ProductObj productObj);
    }

    /**
     * Clears before adding, so passing newdealList itself would leave the list empty; a null
     * argument makes addAll throw.
     */
    public void setNewdealList(ArrayList<ProductObj> list) {
        this.newdealList.clear();
        this.newdealList.addAll(list);
        this.notifyDataSetChanged();
    }
}
