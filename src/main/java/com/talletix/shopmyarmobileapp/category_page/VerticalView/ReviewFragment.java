/*
 * Shows a product's review summary inside a fragment that is built from a DetailObj, a product id
 * and a review id passed through newInstance's argument Bundle. onCreate first loads the stored
 * login data from the "UserData" preferences and starts an asynchronous user_center request that
 * rewrites that stored data when a body arrives, then unpacks the arguments. onCreateView inflates
 * the layout and attaches an empty ProductDetailRatingAdapter. It then either hides the review
 * frame, when the count is missing or "0", or fills the header, the rating list and a button that
 * opens ReviewActivity with the review id.
 */
package com.talletix.shopmyarmobileapp.category_page.VerticalView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.google.gson.Gson;

import com.google.android.material.button.MaterialButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ReviewActivity;
import com.talletix.shopmyarmobileapp.category_page.adapter.ProductDetailRatingAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.RatingDetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.RatingObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class ReviewFragment extends Fragment {

    public WebView tvConsumption;
    public DetailObj detailObj = new DetailObj();
    public FrameLayout frameConsumption, frameReview, frameWebviewDescription;
    public RecyclerView rvRatingData;
    public ProductDetailRatingAdapter productDetailRatingAdapter;
    public TextView tvRewiewCount, tvStartCount;
    public RatingBar rbHeader;
    public MaterialButton btnReviewAll;
    public String productID = "";
    public String reviewID = "";

    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "UserData";
    public UserObj objLoginData = new UserObj();

    /**
     * Stores the DetailObj, product id and review id in the argument Bundle under the keys
     * onCreate reads back, so they are restored along with the fragment when the system re-creates
     * it.
     */
    public static ReviewFragment newInstance(String param1, int currentPosition, DetailObj detailObj, String productId, String reviewId) {
        Bundle args = new Bundle();
        args.putSerializable("param_obj", detailObj);
        args.putString("product_id", productId);
        args.putString("review_id", reviewId);
        ReviewFragment fragmentClass = new ReviewFragment();
        fragmentClass.setArguments(args);
        return fragmentClass;
    }

    /**
     * Gson rebuilds a UserObj from the JSON saved under "loginData". When nothing is saved, the
     * empty default string makes Gson return null, which callUserCenterFunc allows for. The result
     * also overwrites objLoginData as a side effect.
     */
    public UserObj getUserData() {
        Log.d("ProductDeatailActivity", "getUserData");
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Gson serializer = new Gson();
        objLoginData = serializer.fromJson(sharedPreferences.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }

    /**
     * Sends the session id, or an empty one when no user is stored, to the user_center index
     * endpoint without waiting. The callback, not this method, later updates objLoginData and the
     * saved "loginData" entry.
     */
    private void callUserCenterFunc(UserObj userObj){
        String sess_id = "";
        if(userObj == null) sess_id = "";
        else sess_id = userObj.getSess_id();
        // The application context is captured up front so that the success callback can still
        // write preferences after the fragment detaches and getContext() returns null.
        final Context appContext = getContext().getApplicationContext();

        APIClient.getApi().centerCount("user_center",
                "index", "1","app", "android",
                sess_id).enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                // An empty body leaves both objLoginData and the stored JSON as they were.
                if (response.body() == null) {
                    return;
                }
                objLoginData = response.body();
                sharedpreferences = appContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Gson serializer = new Gson();
                // Persists the refreshed user, so the next getUserData call sees the server's copy
                // instead of the older one.
                UiHelper.saveUserJson(serializer ,objLoginData, editor, "loginData");
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                // The failure can arrive after the fragment has detached; this guard keeps the
                // Toast from being given a null context.
                if (getContext() == null) return;
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objLoginData = this.getUserData();
        // This runs before the arguments are read, and its result only arrives later on the
        // callback, so it has no effect on this fragment's layout.
        callUserCenterFunc(objLoginData);
        Bundle bundle = getArguments();
        // Without arguments, detailObj stays the empty DetailObj from the field initialiser and
        // both ids stay empty strings.
        if (bundle != null) {
            detailObj = (DetailObj) bundle.getSerializable("param_obj");
            productID = bundle.getString("product_id");
            reviewID = bundle.getString("review_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_review, container, false);
        frameReview = root.findViewById(R.id.frame_review);
        rvRatingData = root.findViewById(R.id.rv_rating_data);
        tvRewiewCount = root.findViewById(R.id.tv_review_count);
        rbHeader = root.findViewById(R.id.rb_header);
        tvStartCount = root.findViewById(R.id.tv_start_count);
        btnReviewAll = root.findViewById(R.id.btn_review_all);


        // The adapter must exist before the branch below hands it the rating list.
        callRatingAdapterFunc();

        RatingObj rObj = detailObj.getReview();

        /**** Display review section within vertical fragment ****/
        if (rObj.getDp_count() == null || rObj.getDp_count().equalsIgnoreCase("0")) {
            frameReview.setVisibility(View.GONE);
        } else {
            frameReview.setVisibility(View.VISIBLE);
            tvRewiewCount.setText("Review(" + rObj.getDp_count() + ")");
            // Float.parseFloat needs avg_point to be numeric text; for example "4.5" sets the bar
            // to four and a half stars, and the same text is shown beside it.
            rbHeader.setRating(Float.parseFloat(rObj.getSupplier_info().getAvg_point()));
            tvStartCount.setText(rObj.getSupplier_info().getAvg_point());

            ArrayList<RatingDetailObj> ratingList = rObj.getList();
            // The entries come inside DetailObj, so no network request is made for them here.
            productDetailRatingAdapter.setRatingDetailObjList(ratingList);

            /**** Show All Review Click Listener ****/
            btnReviewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ReviewActivity receives the review id under the extra key "paramIdReview".
                    Intent intent = new Intent(getContext(), ReviewActivity.class);
                    intent.putExtra("paramIdReview", reviewID);
                    startActivity(intent);
                }
            });
        }

        return root;
    }

    private void callRatingAdapterFunc() {
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        rvRatingData.setNestedScrollingEnabled(false);
        rvRatingData.setLayoutManager(new LinearLayoutManager(getContext()));
        productDetailRatingAdapter = new ProductDetailRatingAdapter(getContext());
        rvRatingData.setAdapter(productDetailRatingAdapter);
    }

}
