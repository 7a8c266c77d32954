package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import c.d.a.c_2;
import c.d.a.i_2;
import c.d.a.m.q.b.t;
import c.d.a.q.d_2;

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

        d_2 requestOptions = new d_2();
        requestOptions.s(new t(15));
        requestOptions.k(R.drawable.error_pic);
        requestOptions.g(R.drawable.error_pic);
        i_2 requestBuilder = c_2.e(context);
        requestBuilder.p(requestOptions);
        requestBuilder
                      .o(brandBannerObj.getImg())
                      .e(featureAdapterViewHolder.featureImg);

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

    public static class FeatureAdapterViewHolder extends RecyclerView.ViewHolder {

        public ImageView featureImg;

        public FeatureAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            featureImg = itemView.findViewById(R.id.iv_feature);
        }
    }

    public void setFeautureArrayList(ArrayList<BrandBannerObj> arrayList) {
        this.feautureArrayList.clear();
        this.feautureArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public interface FeatureAdapterClickListener {
        void onClick(BrandBannerObj brandBannerObj);
    }

}
