/*
 * Shows the signed-in user's reviews. onCreate wires the toolbar and views, then reads the stored
 * login JSON through getUserData and passes its session id to getReviewList, which enqueues a
 * Retrofit request. The callback toggles an empty-state layout, copies each returned review into a
 * new list and hands it to getReviewListInfo, which installs a RecyclerView adapter. Tapping a
 * review opens the product detail screen for a result. The back arrow, the back key and a
 * successful result each write a tab index into MainActivity.currentSelectedTab before this screen
 * finishes.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.center_page.adapter.ReviewRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Objects;

public class MyReviewListActivity extends AppCompatActivity {
    public Toolbar toolbarReview;
    public TextView mTitle;
    public LinearLayout linearMyReview;
    public ReviewRecyclerViewAdapter adapter;
    public RecyclerView review_recycler;
    public UserObj objLoginData = new UserObj();
    public TextView review_product_name,review_text,review_date;
    public ImageView review_img;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_review_list);
        toolbarReview = (Toolbar) findViewById(R.id.toolbar_my_review_list);
        setSupportActionBar(toolbarReview);
        // The action bar's built-in title is hidden so the TextView inside the toolbar, set below,
        // is the only title shown.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbarReview.findViewById(R.id.toolbar_title_review_list);
        linearMyReview = (LinearLayout) findViewById(R.id.llayout_myReview);

        mTitle.setText("My Reviews");

        toolbarReview.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarReview.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes tab index 4 into the static field shared with MainActivity before
                // closing; onBackPressed does the same, so both exits leave the same value.
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });

        review_img = (ImageView) findViewById(R.id.review_list_img);
        review_product_name = (TextView) findViewById(R.id.review_product_tv);
        review_text = (TextView) findViewById(R.id.review_text);
        review_date = (TextView) findViewById(R.id.review_date);
        review_recycler = (RecyclerView) findViewById(R.id.review_list_rv);

        getReviewList(getUserData());
    }
    @Override
    public void onBackPressed() {
        MainActivity.currentSelectedTab = 4;
        super.onBackPressed();
    }
    private void getReviewList(UserObj userData) {
        // The call is asynchronous; the session id from the stored login data identifies the user
        // to the server, and the other arguments are fixed.
        APIClient.getApi().callMyReviewList("uc_review", "index", "app", "android", "1",0,0, userData.getSess_id())
                .enqueue(new Callback<MyReviewListInfo>() {
                    @Override
                    public void onResponse(Call<MyReviewListInfo> call, Response<MyReviewListInfo> response) {
                        MyReviewListInfo getReviewItem = response.body();


                        // A missing body is treated like an empty item list, so an empty or
                        // unparsed reply shows the empty-state layout.
                        ArrayList<ReviewItemObj> item = getReviewItem == null ? null : getReviewItem.getItem();
                        ArrayList<ReviewItemObj> dataSecond = new ArrayList<>();

                        // The empty-state layout is visible exactly when there is nothing to list,
                        // and hidden otherwise.
                        if(item == null || item.size() == 0){
                            linearMyReview.setVisibility(View.VISIBLE);
                        }else {
                            linearMyReview.setVisibility(View.GONE);
                        }

                        // A missing item list leaves the review list empty
                        for (int c = 0; item != null && c < item.size(); c++) {

                            // Only six fields are carried into each new object; any other field of
                            // the server's review stays unset in the copy.
                            ReviewItemObj reviewItemdata = new ReviewItemObj();

                            reviewItemdata.setName(getReviewItem.getItem().get(c).getName());
                            reviewItemdata.setCreate_time(getReviewItem.getItem().get(c).getCreate_time());
                            reviewItemdata.setData_id(getReviewItem.getItem().get(c).getData_id());
                            reviewItemdata.setDeal_icon(getReviewItem.getItem().get(c).getDeal_icon());
                            reviewItemdata.setContent(getReviewItem.getItem().get(c).getContent());
                            reviewItemdata.setCampaign_ref(getReviewItem.getItem().get(c).getCampaign_ref());
                            dataSecond.add(reviewItemdata);
                        }

                        // Called even when the list is empty, so the RecyclerView still receives
                        // an adapter, with zero rows in that case.
                        getReviewListInfo(dataSecond);
                    }

                    @Override
                    public void onFailure(Call<MyReviewListInfo> call, Throwable t) {
                        // On a network or parse failure only the empty-state layout is shown and
                        // no adapter is installed.
                        linearMyReview.setVisibility(View.VISIBLE);
                    }
                });
    }
    /**
     * Builds a fresh layout manager and adapter on each call, replacing whatever the RecyclerView
     * held.
     */
    public void getReviewListInfo(ArrayList<ReviewItemObj> getReviewItem) {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        review_recycler.setLayoutManager(linearLayoutManager);
        adapter = new ReviewRecyclerViewAdapter(getApplicationContext(), getReviewItem, new ReviewRecyclerViewAdapter.ReviewClickListener() {
            @Override
            public void onClick(ReviewItemObj reviewItemObj) {
                String refPriceChange = "";
                // A null campaign reference becomes an empty string, so the detail screen always
                // receives a non-null extra.
                refPriceChange = reviewItemObj.getCampaign_ref() == null ? "" : reviewItemObj.getCampaign_ref();
                Intent g = new Intent(MyReviewListActivity.this, ProductDetailActivity.class);
                g.putExtra("reviewId", reviewItemObj.getData_id());
                g.putExtra("ref_num_price_change", refPriceChange);
                // Request code 10 is the one onActivityResult matches.
                startActivityForResult(g,10);
            }//OnClick
        });//RecyclerView Adapter
        review_recycler.setAdapter(adapter);


    }

    /**
     * Reads the login JSON saved under loginData in the private UserData preferences, parses it
     * with Gson, and caches the result in objLoginData as well as returning it.
     */
    public UserObj getUserData() {
        SharedPreferences preference = getSharedPreferences("UserData", MODE_PRIVATE);
        objLoginData = new Gson().fromJson(preference.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for request 10 counts: its result extra, defaulting to 0,
        // becomes the selected tab and this screen closes too.
        if (requestCode == 10 && resultCode==RESULT_OK) {
                MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                finish();
        }
    }
}
