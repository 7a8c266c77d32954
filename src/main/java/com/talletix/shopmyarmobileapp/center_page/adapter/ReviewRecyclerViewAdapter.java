/*
 * Shows a list of review entries in a RecyclerView. Each row is inflated from review_list_layout,
 * and its holder keeps the date, content and product name text views plus one image view.
 * onBindViewHolder copies the entry at a position into those views and loads its icon with Glide.
 * A tap on a row is passed to the listener given at construction.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewItemObj;

import java.util.ArrayList;

public class ReviewRecyclerViewAdapter extends RecyclerView.Adapter<ReviewRecyclerViewAdapter.MyReviewRecyclerViewHolder>{

    public Context context;
    /**
     * The list is kept as passed in, not copied. getItemCount and binding both read it directly,
     * so a change the caller makes to it shows only after the adapter is told of the change.
     */
    public ArrayList<ReviewItemObj> reviewList ;
    public ReviewClickListener reviewClickListener;

    public interface ReviewClickListener {
        void onClick(ReviewItemObj vo);
    }

    public ReviewRecyclerViewAdapter(Context context, ArrayList<ReviewItemObj> objs, ReviewClickListener reviewClickListener) {
        this.context = context;
        reviewList = objs;
        this.reviewClickListener = reviewClickListener;
    }


    @Override
    public MyReviewRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.review_list_layout, parent,false);
        return new MyReviewRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyReviewRecyclerViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.reviewDate.setText(reviewList.get(position).getCreate_time());
        holder.reviewContent.setText(reviewList.get(position).getContent());
        holder.productName.setText(reviewList.get(position).getName());
        // Glide loads the icon asynchronously into the image view, tied to the lifecycle of
        // context.
        Glide.with(context).load(reviewList.get(position).getDeal_icon()).into(holder.reviewImg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the entry by the position captured when the row was bound and hands it
                // to the listener.
                reviewClickListener.onClick(reviewList.get(position));
            }
        });



    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return reviewList.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding does not search the layout again.
     */
    public class MyReviewRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView reviewImg;
        public TextView reviewDate,productName,reviewContent;

        public MyReviewRecyclerViewHolder(View itemView) {
            super(itemView);
            reviewDate=(TextView) itemView.findViewById(R.id.review_date);
            reviewImg = (ImageView) itemView.findViewById(R.id.review_list_img);
            productName = (TextView)itemView.findViewById(R.id.review_product_tv);
            reviewContent = (TextView) itemView.findViewById(R.id.review_text);
        }
    }

}
