/*
 * Shows deal tags as plain text rows, one per DealTagsObj, using each tag's getV() value as the
 * label.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.DealTagsObj;

import java.util.ArrayList;

public class DealAdapter extends RecyclerView.Adapter<DealAdapter.DealViewHolder> {

    /**
     * Stored by reference from the constructor and never replaced, so updating it means changing
     * this list and calling a notify method. It must be non-null because getItemCount reads its
     * size.
     */
    public ArrayList<DealTagsObj> dealTagsObjArrayList;
    public Context context;

    public DealAdapter(Context context,ArrayList<DealTagsObj> dealTagsObjArrayList){
        this.dealTagsObjArrayList = dealTagsObjArrayList ;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dealTagsObjArrayList.size();
    }

    public static class DealViewHolder extends RecyclerView.ViewHolder{
        public TextView tvV;
        public DealViewHolder(@NonNull View itemView) {
            super(itemView);
            tvV = itemView.findViewById(R.id.tv_v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DealViewHolder holder, int position) {
        DealTagsObj dealTagsObj = dealTagsObjArrayList.get(position);
        // Only the text is set, so every field a row shows is overwritten on rebind and a recycled
        // row keeps no stale label.
        holder.tvV.setText(dealTagsObj.getV());
    }

    @NonNull
    @Override
    public DealViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.deal_tags_layout, parent, false);
        return new DealViewHolder(view);
    }
}
