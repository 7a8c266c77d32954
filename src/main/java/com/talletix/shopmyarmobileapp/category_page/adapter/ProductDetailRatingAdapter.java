/*
 * Renders product reviews as RecyclerView rows, each with the reviewer's name, date, avatar, star
 * rating, review text and a horizontal nested list of review images run by ImgListAdapter. Data
 * comes from the constructor list or from setRatingDetailObjList, which copies a new batch into
 * the held list and rebinds every row. Each bind reads the point string twice: once as a float for
 * the rating bar and once as an int for the star label.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.RatingDetailObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailRatingAdapter extends RecyclerView.Adapter<ProductDetailRatingAdapter.RatingDataViewHolder> {
    /**
     * Starts empty so the context-only constructor can be filled later through
     * setRatingDetailObjList.
     */
    public List<RatingDetailObj> ratingDetailObjList = new ArrayList<>();
    public Context context;


    public ProductDetailRatingAdapter(Context context) {
        this.context = context;
    }

    public ProductDetailRatingAdapter(Context context, List<RatingDetailObj> ratingDetailObjList) {
        this.context = context;
        this.ratingDetailObjList = ratingDetailObjList;
    }

    @Override
    public RatingDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.rating_data_list_layout, parent, false);
        return new RatingDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RatingDataViewHolder holder, int position) {
        RatingDetailObj obj = ratingDetailObjList.get(position);

        holder.tvuname.setText(obj.getUser_name());
        holder.tvtime.setText(obj.getFormat_show_date());
        // The point string must parse as a float, otherwise binding throws NumberFormatException.
        holder.rbDetail.setRating(Float.parseFloat(obj.getPoint()));

        RequestOptions sizeConfig = new RequestOptions();
        sizeConfig.placeholder(R.drawable.error_pic);
        sizeConfig.error(R.drawable.error_pic);

        RequestManager glide = Glide.with(context);
        glide.setDefaultRequestOptions(sizeConfig);
        glide.load(obj.getUser_avatar()).into(holder.cvReviewProfile);


        holder.tvContentReview.setText(obj.getContent());


        ArrayList<String> arrayList = obj.getImages();

        // A new horizontal layout manager and ImgListAdapter are built on every bind, so a
        // recycled row always shows the images of the review it now holds.
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(context);
        horizontalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.rvImgList.setLayoutManager(horizontalLayout);

        ImgListAdapter imgListAdapter = new ImgListAdapter(context, arrayList);

        holder.rvImgList.setAdapter(imgListAdapter);


        // Here point must be a whole-number string, or parseInt throws; for example "4" gives 4
        // and the label "4 stars", while "1" gives "1 star" because only counts above 1 take the
        // plural.
        int starCount = Integer.parseInt(obj.getPoint());

        holder.tvDetailStar.setText((starCount > 1) ? obj.getPoint() + " stars" : obj.getPoint() + " star");



    }

    @Override
    public int getItemCount() {
        return ratingDetailObjList.size();
    }


    /**
     * Keeps the same list object and copies the new items into it, so a list passed to the
     * constructor is the one that gets cleared; notifyDataSetChanged then rebinds all rows.
     */
    public void setRatingDetailObjList(List<RatingDetailObj> ratingDetailObjList) {
        this.ratingDetailObjList.clear();
        this.ratingDetailObjList.addAll(ratingDetailObjList);
        notifyDataSetChanged();
    }


    public static class RatingDataViewHolder extends RecyclerView.ViewHolder {
        public TextView tvuname;
        public TextView tvtime;
        public CircleImageView cvReviewProfile;
        public RatingBar rbDetail;
        public TextView tvContentReview;
        public RecyclerView rvImgList;
        public TextView tvDetailStar;

        public RatingDataViewHolder(View itemView) {
            super(itemView);

            tvuname = itemView.findViewById(R.id.tv_uname);
            tvtime = itemView.findViewById(R.id.tv_time);
            cvReviewProfile = itemView.findViewById(R.id.cv_review_profile);
            rbDetail = itemView.findViewById(R.id.rb_detail);
            tvContentReview = itemView.findViewById(R.id.tv_content_review);
            rvImgList = itemView.findViewById(R.id.rv_img_list);
            tvDetailStar = itemView.findViewById(R.id.tv_detail_star);


        }
    }

}
