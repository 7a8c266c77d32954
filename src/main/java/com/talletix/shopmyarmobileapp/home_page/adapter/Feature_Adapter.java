/*
 * Shows brand banner images in a RecyclerView, loading each with Glide using rounded corners and
 * the error picture as placeholder and error image. setFeautureArrayList copies the banners into
 * the adapter's own list and redraws, and a click on a row passes its BrandBannerObj to the
 * listener given in the constructor.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

public class Feature_Adapter extends RecyclerView.Adapter<Feature_Adapter.FeatureAdapterViewHolder> {

    public ArrayList<BrandBannerObj> feautureArrayList = new ArrayList<>();
    public Context context;
    public  Feature_Adapter.FeatureAdapterClickListener featureAdapterClickListener;

    public Feature_Adapter(Context context, Feature_Adapter.FeatureAdapterClickListener featureAdapterClickListener) {
        this.context = context;
        this.featureAdapterClickListener = featureAdapterClickListener;
    }

    @Override
    public int getItemCount() {
        return feautureArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Feature_Adapter.FeatureAdapterViewHolder featureAdapterViewHolder, int i) {
        final BrandBannerObj brandBannerObj = feautureArrayList.get(i);

        // Options are built fresh for each bind and made the defaults of the context's request
        // manager before the load; RoundedCorners takes its radius of 15 in pixels.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RoundedCorners(15));
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(requestOptions);
        requestManager
                      .load(brandBannerObj.getImg())
                      .into(featureAdapterViewHolder.featureImg);

        // Replaced on every bind so a recycled row always reports the banner bound last; the
        // banner is final for this capture.
        featureAdapterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                featureAdapterClickListener.onClick(brandBannerObj);
            }
        });

    }

    @NonNull
    @Override
    public Feature_Adapter.FeatureAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = UiHelper.inflateLayout(viewGroup, R.layout.features_slider_layout, viewGroup, false);
        return new Feature_Adapter.FeatureAdapterViewHolder(itemView);
    }

    /**
     * Holds only the banner image view found in features_slider_layout.
     */
    public static class FeatureAdapterViewHolder extends RecyclerView.ViewHolder {

        public ImageView featureImg;

        public FeatureAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            featureImg = itemView.findViewById(R.id.iv_feature);
        }
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument are not seen until this
     * is called again; a null argument makes addAll throw.
     */
    public void setFeautureArrayList(ArrayList<BrandBannerObj> arrayList) {
        this.feautureArrayList.clear();
        this.feautureArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public interface FeatureAdapterClickListener {
        void onClick(BrandBannerObj brandBannerObj);
    }

}
