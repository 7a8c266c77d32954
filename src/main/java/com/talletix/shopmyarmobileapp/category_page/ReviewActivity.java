/*
 * Shows the review list for one item. It reads the id from the "paramIdReview" extra and, when a
 * connection is available, fetches ratings over Retrofit. The response fills a header (review
 * count, average rating) and a vertical list driven by ProductDetailRatingAdapter. onCreate sets
 * up the toolbar, checks connectivity, starts the request and then creates the adapter, and the
 * request's callback later writes into both the header views and that adapter.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.adapter.ProductDetailRatingAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.RatingDetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.RatingObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Objects;

public class ReviewActivity extends AppCompatActivity {
    public RecyclerView rvRatingData;
    public String paramDataId;
    public boolean isConnected;
    public Toolbar toolbarReview;
    public TextView mTitle,tvRewiewCount,tvStartCount;
    public ProductDetailRatingAdapter productDetailRatingAdapter;
    public RatingBar rbHeader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        toolbarReview = findViewById(R.id.toolbar_review);
        setSupportActionBar(toolbarReview);
        // requireNonNull fails at once if no action bar was set; the built-in title is hidden so
        // the toolbar's own title view shows "Reviews".
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        mTitle = toolbarReview.findViewById(R.id.toolbar_title_review);
        mTitle.setText("Reviews");
        // The navigation arrow only finishes the activity, returning to whatever started it.
        toolbarReview.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarReview.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rvRatingData=findViewById(R.id.rv_rating_data);
        tvRewiewCount=findViewById(R.id.tv_review_count);
        rbHeader=findViewById(R.id.rb_header);
        tvStartCount=findViewById(R.id.tv_start_count);

        Intent intent = getIntent();
        Bundle bundleDataId = intent.getExtras();

        // With no extras or no id, no request is made and the header and list keep their layout
        // defaults.
        if (bundleDataId != null) {
            paramDataId = bundleDataId.getString("paramIdReview");
            if (paramDataId != null) {
                checkConnection(paramDataId);
            }
        }

        // Runs after the request has been enqueued. This order works because enqueue returns at
        // once and Retrofit on Android delivers the callback on the main thread, after onCreate
        // has finished and the adapter field is set.
        callReviewListAdapterFunc();
    }

    /**
     * Connectivity is sampled once, at creation, and not rechecked later.
     */
    private void checkConnection(String id){
        isConnected=ConnectivityReceiver.isConnected(this);
        load(isConnected, id);
    }

    private void load(boolean isConnected,String id){
        if (isConnected){
            callReviewList(id);
        }else{
            showOfflineErrorLayout();
        }
    }

    /**
     * All arguments except the id are fixed. The header and list are filled only when the body
     * exists and dp_count is non-null and not "0"; for example, a dp_count of "12" shows
     * "Review(12)". A non-success HTTP response gives a null body and leaves the screen unchanged.
     */
    public void callReviewList(String id) {
        Call<RatingObj> call = APIClient.getApi().reviewDataListFunc("deal", "ajax_dp_list", "app", "android", "1", id, "1");
        call.enqueue(new Callback<RatingObj>() {
            @Override
            public void onResponse(Call<RatingObj> call, Response<RatingObj> response) {
                RatingObj ratingObj = response.body();

                if (ratingObj != null && ratingObj.getDp_count()!=null && !ratingObj.getDp_count().equalsIgnoreCase("0")){
                    tvRewiewCount.setText("Review(" + ratingObj.getDp_count() + ")");
                    // avg_point must parse as a float for the rating bar, and the same string is
                    // shown as text unchanged.
                    rbHeader.setRating(Float.parseFloat(ratingObj.getSupplier_info().getAvg_point()));
                    tvStartCount.setText(ratingObj.getSupplier_info().getAvg_point());
                    ArrayList<RatingDetailObj> ratingDetailObjList = ratingObj.getList();

                    productDetailRatingAdapter.setRatingDetailObjList(ratingDetailObjList);
                }
            }

            // Called for transport failures such as no network or a timeout, not for HTTP error
            // codes.
            @Override
            public void onFailure(Call<RatingObj> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showOfflineErrorLayout(){
        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets up an empty vertical list with nested scrolling turned off; rows appear once the
     * response hands its list to the adapter.
     */
    private void callReviewListAdapterFunc(){
        rvRatingData.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager =new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvRatingData.setLayoutManager(layoutManager);
        productDetailRatingAdapter=new ProductDetailRatingAdapter(this);
        rvRatingData.setAdapter(productDetailRatingAdapter);
    }
}
