/*
 * Backs the review form list, with one row per ReviewItemObj holding an image, a text box and a
 * rating bar. Row input lives in the item objects, not in the views. The holder's text and rating
 * listeners write into the item at the holder's adapter position, and onBindViewHolder copies
 * those values back into reused views. Each bind also calls the listener with the whole list,
 * which is how the owning screen reaches the items.
 */
package com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import java.util.ArrayList;

public class CreateReviewRecyclerViewAdapter extends RecyclerView.Adapter<CreateReviewRecyclerViewAdapter.ReviewRecyclerViewHolder> {

    public Context context;
    public ArrayList<ReviewItemObj> reviewItemObjArrayList;
    public int mrating;
    public ImageView img_review;
    public RatingBar ratingBar;
    public EditText review_text_tv;
    public Button btnOk;
    public TextView mTitle;
    public Toolbar toolbarReview;
    public UserObj objLoginData = new UserObj();
    public String review_ed;
    public String reviewOrder_id;
    public String reviewItem_id;
    /**
     * Invoked on every bind, not on a user click.
     */
    public ReviewAdapterClickListener reviewAdapterClickListener;

    /**
     * status is always true from this adapter. rating is the bound row's rating as an int.
     */
    public interface ReviewAdapterClickListener {
        public void onClick(boolean status, int rating, ArrayList<ReviewItemObj> arrayList);

    }

    public CreateReviewRecyclerViewAdapter(Context context,
                                           ArrayList<ReviewItemObj> reviewObjs,
                                           ReviewAdapterClickListener listener

    ) {
        this.context = context;
        this.reviewItemObjArrayList = reviewObjs;
        this.reviewAdapterClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list shows no rows and never invokes the listener.
        return reviewItemObjArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewRecyclerViewHolder holder, final int position) {
        Glide.with(context).load(reviewItemObjArrayList.get(position).getDeal_icon()).into(holder.img_review);
        // Views are reused, so text and rating are restored from the model; without this a reused
        // row would show another item's input. setText also fires the holder's TextWatcher, which
        // writes the same text back to the item.
        holder.review_text_tv.setText(reviewItemObjArrayList.get(position).getEditTextValue());
        holder.ratingBar.setRating(reviewItemObjArrayList.get(position).getRating());
        // Reads back the rating the bar has just received; for example, a stored 4 gives 4.
        int mRating = (int)holder.ratingBar.getRating();
        reviewAdapterClickListener.onClick(true,mRating,reviewItemObjArrayList);

    }

    @NonNull
    @Override
    public ReviewRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_review,parent,false);

        return new ReviewRecyclerViewHolder(view);
    }

    public class ReviewRecyclerViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_review;
        public EditText review_text_tv;
        public String review_content;

        public RatingBar ratingBar;

        public ReviewRecyclerViewHolder(@NonNull View itemView) {

            super(itemView);

            img_review  = itemView.findViewById(R.id.image_img);
            review_text_tv = itemView.findViewById(R.id.ed_review);
            ratingBar = itemView.findViewById(R.id.id_review_ratingBar);
            float mRating = ratingBar.getRating();

            review_text_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // getAdapterPosition maps this holder to its item at the moment of the edit.
                    // Each change stores the full current text, not just the delta.
                    ReviewItemObj reviewItemObj =  reviewItemObjArrayList.get(getAdapterPosition());
                    reviewItemObj.setEditTextValue(review_text_tv.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    // The float rating is truncated, so 3.5 stars is stored as 3.
                    int mRating = (int) ratingBar.getRating();
                    ReviewItemObj reviewItemObj =  reviewItemObjArrayList.get(getAdapterPosition());
                    reviewItemObj.setRating(mRating);

                }
            });

            String msg = "review_content>>" + review_content;
            System.out.print(msg);
        }
    }

}
