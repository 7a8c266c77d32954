/*
 * Shows a list of image URL strings as RecyclerView rows, one picture per row loaded through Glide
 * with a shared placeholder and error drawable. The adapter keeps the caller's list by reference,
 * so the count and each bind read whatever the list holds at that moment.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class ImgListAdapter extends RecyclerView.Adapter<ImgListAdapter.ImgListHolder> {
    /**
     * Held by reference and not copied; it must be non-null because getItemCount reads its size
     * directly.
     */
    public ArrayList<String> arrayList;
    public Context context;

    public ImgListAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ImgListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.img_list_layout, parent, false);
        return new ImgListHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgListHolder holder, int position) {
        String obj = arrayList.get(position);
        Log.d("ImgListAdapter", "img data = " + obj);
        RequestOptions sizeConfig = new RequestOptions();
        // The same drawable shows while the image loads and stays in place when the load fails.
        sizeConfig.placeholder(R.drawable.error_pic);
        sizeConfig.error(R.drawable.error_pic);

        RequestManager glide = Glide.with(context);
        glide.setDefaultRequestOptions(sizeConfig);
        // Each string goes to Glide as the load source; loading into the holder's view lets Glide
        // drop any request still pending from a recycled row.
        glide.load(obj).into(holder.ivReview);



    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ImgListHolder extends RecyclerView.ViewHolder {
        public ImageView ivReview;

        public ImgListHolder(View itemView) {
            super(itemView);

            ivReview = itemView.findViewById(R.id.iv_review);



        }
    }




}
