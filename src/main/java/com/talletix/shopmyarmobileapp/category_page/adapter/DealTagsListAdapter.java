/*
 * Shows deal tags as rows with a Glide-loaded icon and a name. The list either starts empty and is
 * filled through setDetailTagsSecondObjArrayList, or is taken from the constructor. The setter
 * replaces the contents in place and refreshes every row.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.DetailTagsSecondObj;

import java.util.ArrayList;

public class DealTagsListAdapter extends RecyclerView.Adapter<DealTagsListAdapter.DealTagsListViewHolder> {
    public Context context;
    /**
     * The list starts empty, so the one-argument constructor gives zero rows until the setter
     * fills it.
     */
    public ArrayList<DetailTagsSecondObj> detailTagsSecondObjArrayList = new ArrayList<>();

    public DealTagsListAdapter(Context context){
        this.context = context;
    }

    public DealTagsListAdapter(Context context,ArrayList<DetailTagsSecondObj> detailTagsSecondObjArrayList){
        this.context = context;
        // Keeps the caller's list itself, so a later setDetailTagsSecondObjArrayList clears and
        // refills that same caller-owned list.
        this.detailTagsSecondObjArrayList = detailTagsSecondObjArrayList;
    }


    @Override
    public int getItemCount() {
        return detailTagsSecondObjArrayList.size();
    }

    public static class DealTagsListViewHolder extends RecyclerView.ViewHolder{
        public TextView tvDealData;
        public ImageView imgDealData;

        public DealTagsListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDealData = itemView.findViewById(R.id.tv_deal_data);
            imgDealData = itemView.findViewById(R.id.img_deal_data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DealTagsListViewHolder holder, int position) {
        DetailTagsSecondObj detailTagsSecondObj = detailTagsSecondObjArrayList.get(position);
        // Options built from error_pic become the defaults for loads started from this request
        // manager, and then the getIcon() value is loaded into the row's image.
        RequestOptions sizeConfig=  UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);

        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(sizeConfig);
        requestManager.load(detailTagsSecondObj.getIcon()).into(holder.imgDealData);

        holder.tvDealData.setText(detailTagsSecondObj.getName());
    }

    @NonNull
    @Override
    public DealTagsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.deal_tags_list_layout, parent, false);
        return new DealTagsListViewHolder(view);
    }

    public void setDetailTagsSecondObjArrayList(ArrayList<DetailTagsSecondObj> detailTagsSecondObjArrayList){
        // Clearing first makes this a replace, not an append. If the argument is this adapter's
        // own list, clear empties it before addAll and the adapter ends with no rows.
        this.detailTagsSecondObjArrayList.clear();
        this.detailTagsSecondObjArrayList.addAll(detailTagsSecondObjArrayList);

        notifyDataSetChanged();
    }
}
