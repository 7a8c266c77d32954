/*
 * Fills a RecyclerView with wishlist products. Each cell is inflated from wishlist_grid_layout and
 * shows the product's sub name and a rounded-corner icon loaded through Glide. The list starts
 * empty unless one is passed in, and setWishListObjs replaces its contents and refreshes all rows.
 * A tap on a cell passes its ProductObj to the click listener given at construction.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class WishlistRecyclerViewAdapter extends RecyclerView.Adapter<WishlistRecyclerViewAdapter.MyReviewRecyclerViewHolder>{

    public Context context;
    /**
     * Starts as an empty list, so the two-argument constructor gives zero rows instead of failing
     * in getItemCount. The three-argument constructor replaces it with the caller's list itself.
     */
    public ArrayList<ProductObj> wishListObjs = new ArrayList<>();
    public WishlistRecyclerViewAdapter.WishListClickListener wishListClickListener;

    public interface WishListClickListener {
        void onClick(ProductObj vo);
    }

    public WishlistRecyclerViewAdapter(Context context, WishlistRecyclerViewAdapter.WishListClickListener wishListClickListener) {
        this.context = context;
        this.wishListClickListener = wishListClickListener;
    }

    public WishlistRecyclerViewAdapter(Context context,ArrayList<ProductObj> objs, WishlistRecyclerViewAdapter.WishListClickListener wishListClickListener) {
        this.context = context;
        wishListObjs = objs;
        this.wishListClickListener = wishListClickListener;
    }


    @Override
    public WishlistRecyclerViewAdapter.MyReviewRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.wishlist_grid_layout, parent,false);
        return new WishlistRecyclerViewAdapter.MyReviewRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WishlistRecyclerViewAdapter.MyReviewRecyclerViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.tvWishTitle.setText(wishListObjs.get(position).getSub_name());

        // The same options are built on every bind. Corners are rounded with a 12-pixel radius,
        // and error_pic is shown both while the icon loads and if loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RoundedCorners(12));
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);

        // The icon comes from the product at this position, and a failed load shows the error
        // image set above.
        RequestBuilder<Drawable> req = Glide.with(context).load(wishListObjs.get(position).getIcon());
        req.apply(requestOptions).into(holder.rvWish);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the product at the position captured at bind time.
                wishListClickListener.onClick(wishListObjs.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        return wishListObjs.size();
    }

    public class MyReviewRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView rvWish;
        public TextView tvWishTitle;
        public TextView tvWishPrice;
        public TextView tvWishOldPrice;

        /**
         * Finds the image and title views of the inflated cell for binding.
         */
        public MyReviewRecyclerViewHolder(View itemView) {
            super(itemView);
            rvWish=(ImageView) itemView.findViewById(R.id.iv_wish);
            tvWishTitle = (TextView) itemView.findViewById(R.id.tv_wish_title);
        }
    }

    /**
     * Empties the current list and copies the given items into it. With the three-argument
     * constructor, the caller's own list is the one modified. notifyDataSetChanged then rebinds
     * every row.
     */
    public void setWishListObjs(ArrayList<ProductObj> wishListObjs){
        this.wishListObjs.clear();
        this.wishListObjs.addAll(wishListObjs);
        notifyDataSetChanged();
    }

}
