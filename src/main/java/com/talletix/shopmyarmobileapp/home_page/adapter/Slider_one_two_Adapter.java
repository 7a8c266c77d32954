/*
 * Shows brand banner images in a RecyclerView and passes a tapped banner to a
 * Slider_one_two_AdapterClickListener. setSliderDataArrayList copies new banners into the held
 * list and rebinds every row. Each bind loads the banner's image with Glide into the single
 * ImageView of slide_one_layout, with rounded corners and error_pic shown while loading or on
 * failure.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

public class Slider_one_two_Adapter extends RecyclerView.Adapter<Slider_one_two_Adapter.Slider_one_two_AdapterViewHolder> {
    public ArrayList<BrandBannerObj> sliderDataArrayList = new ArrayList<>();
    public Context context;
    public Slider_one_two_AdapterClickListener slider_one_two_AdapterClickListener;

    /**
     * Copies rather than keeps the caller's list, so later edits to the argument are not seen; a
     * null argument makes addAll throw.
     */
    public void setSliderDataArrayList(ArrayList<BrandBannerObj> sliderDataArrayList) {
        this.sliderDataArrayList.clear();
        this.sliderDataArrayList.addAll(sliderDataArrayList);
        notifyDataSetChanged();
    }

    /**
     * The list starts empty, so the slider shows nothing until setSliderDataArrayList is called.
     */
    public Slider_one_two_Adapter(Context context, Slider_one_two_AdapterClickListener slider_one_two_AdapterClickListener) {
        this.context = context;
        this.slider_one_two_AdapterClickListener = slider_one_two_AdapterClickListener;

    }

    @Override
    public int getItemCount() {
        return sliderDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(final Slider_one_two_AdapterViewHolder holder, int position) {
        final BrandBannerObj homeMenu = sliderDataArrayList.get(position);
        RequestOptions requestOptions = new RequestOptions();
        // Glide's RoundedCorners takes its radius in pixels, so the 15 px rounding is not scaled
        // for screen density.
        requestOptions.transform(new RoundedCorners(15));
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(homeMenu.getImg())
                .into(holder.featureImg);
        // The listener captures the banner bound at this moment; rebinding the holder to another
        // position replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider_one_two_AdapterClickListener.onClick(homeMenu);
            }
        });
    }

    @Override
    public Slider_one_two_AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_one_layout, parent, false);
        return new Slider_one_two_AdapterViewHolder(v);
    }

    /**
     * Holds the single image view of slide_one_layout, looked up once per inflated row.
     */
    public static class Slider_one_two_AdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView featureImg;

        public Slider_one_two_AdapterViewHolder(View itemView) {
            super(itemView);
            featureImg = itemView.findViewById(R.id.img_slide_one);
        }
    }

    /**
     * Implemented by the host screen to receive the tapped banner.
     */
    public interface Slider_one_two_AdapterClickListener {
        public void onClick(BrandBannerObj homeMenu);
    }
}
