/*
 * Shows prize items in a RecyclerView grid and highlights one selected cell. onBindViewHolder
 * picks a picture by the item's name and colours the cell danger_color when its position equals
 * selected_position, white otherwise. setRandomPosition moves the highlight by redrawing only the
 * old and new cells, so callers can step the highlight across the grid one cell at a time.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.bumptech.glide.Glide;

import com.google.android.material.card.MaterialCardView;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.PrizeItemObj;

import java.util.List;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.GridUIViewHolder> {
    public List<PrizeItemObj> prizeItemObjList;
    public Context context;
    /**
     * Starts at 0, so the first cell is highlighted before any call to setRandomPosition.
     */
    public int selected_position = 0;
    public GridViewAdapter(List<PrizeItemObj> prizeItemObjList, Context context) {
        this.prizeItemObjList = prizeItemObjList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return prizeItemObjList.size();
    }

    @Override
    public void onBindViewHolder(GridUIViewHolder holder, int position) {
        PrizeItemObj prizeItemObj = prizeItemObjList.get(position);
        // Name matching ignores case; a name other than these three loads no image here, so the
        // ImageView keeps whatever the holder last showed.
        if (prizeItemObj.getName().equalsIgnoreCase("Phone")){
            Glide.with(context).load(R.drawable.test_cellphone).into(holder.ivPricePic);
        } else if (prizeItemObj.getName().equalsIgnoreCase("Umbrella")){
            Glide.with(context).load(R.drawable.test_umbrella).into(holder.ivPricePic);
        }else if (prizeItemObj.getName().equalsIgnoreCase("Bottle")){
            Glide.with(context).load(R.drawable.test_waterbottle).into(holder.ivPricePic);
        }
        holder.itemView.setBackgroundColor((selected_position == position? ContextCompat.getColor(context, R.color.danger_color) : ContextCompat.getColor(context, R.color.white)));
    }

    @Override
    public GridUIViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.prize_grid_ui_layout, parent, false);
        return new GridUIViewHolder(view);
    }

    public void setRandomPosition(int i){
        // Example: moving from 2 to 5 saves 2, stores 5, then rebinds cell 2 in white and cell 5
        // in danger_color; calling with the current position rebinds that one cell twice.
        int previousItem = selected_position;
        selected_position = i;
        // below line is to notify our item is changed.
        notifyItemChanged(previousItem);
        notifyItemChanged(i);

    }

    public static class GridUIViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPricePic;
        public MaterialCardView cvPrizeGrid;
        public GridUIViewHolder(View view) {
            super(view);
            ivPricePic = view.findViewById(R.id.iv_prize_pic);
            cvPrizeGrid = view.findViewById(R.id.cv_prize_grid);
        }
    }
}
