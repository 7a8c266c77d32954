/*
 * Collects and submits reviews for the items of one order. onCreate reads the "reviewOrderId"
 * extra and the stored login. createReviewForm then fetches the order's items, and
 * getReviewItemList shows them through CreateReviewRecyclerViewAdapter. The OK button gets its
 * click handler only from that adapter's bind callback, so it does nothing until a row has been
 * bound. On click, createReview turns each item's text and rating into two JSON objects keyed by
 * item id plus a comma-joined id list, posts them, and closes the screen on status 1.
 */
package com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewFormActivity extends AppCompatActivity {

    public CreateReviewRecyclerViewAdapter adapter;
    public RecyclerView rvReview;
    public Toolbar toolbarReview;
    public Button btnOk;
    public FragmentTransaction fragmentTransaction;
    public TextView mTitle;
    public UserObj objLoginData = new UserObj();
    public String review_ed, reviewOrder_id, reviewItem_id;

    /**
     * arrayList and itemIdArray must be in the same order, and itemIdArray must not be longer than
     * arrayList. Both come from the same server list, so index i means the same item in each.
     */
    private void createReview(int rating, ArrayList<ReviewItemObj> arrayList, ArrayList<String> itemIdArray) {
        UserObj userObj = getUserData();
        JSONObject contentObjects = new JSONObject();
        for (int arrayList_ptr = 0; arrayList_ptr < itemIdArray.size(); arrayList_ptr++) {
            try {
                // Keys are item ids. An item whose text was never entered has a null value, and
                // JSONObject.put with null removes the key, so that item gets no content entry. A
                // null id throws JSONException, which is caught and skips only that entry.
                contentObjects.put(itemIdArray.get(arrayList_ptr),
                        arrayList.get(arrayList_ptr).getEditTextValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject pointObjects = new JSONObject();
        for (int arrayList_ptr = 0; arrayList_ptr < itemIdArray.size(); arrayList_ptr++) {
            try {
                // Ratings are ints, 0 for an untouched bar. Example: ids "11" and "12" with
                // ratings 5 and 0 give {"11":5,"12":0}.
                pointObjects.put(itemIdArray.get(arrayList_ptr),
                        arrayList.get(arrayList_ptr).getRating());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String content_string_array = String.valueOf(contentObjects);
        Log.i("content_string_array",content_string_array);

        String point_string_array = String.valueOf(pointObjects);
        Log.i("point_string_array",point_string_array);


        // Joins ids with commas: "11" and "12" become "11,12,", which is trimmed below to "11,12".
        // With no ids the string stays empty and is not trimmed.
        String item_Array = "";
        for (String itemId : itemIdArray) {
            item_Array = item_Array + itemId + ",";
        }
        if (item_Array.endsWith(",")) {
            item_Array = removeLastChar(item_Array);
        }
        Log.i("item_Array",item_Array);


        // API request
        APIClient.getApi().createReviewForm(
                "uc_order",
                "order_dp_do",
                "app",
                "android",
                "1",
                reviewOrder_id,
                content_string_array,
                point_string_array,
                item_Array,
                userObj.getSess_id()
        ).enqueue(new Callback<ReviewFormInfo>() {
            // A null body shows a fixed message. Otherwise the server text is shown, and only
            // status 1 hides the keyboard and closes the screen.
            @Override
            public void onResponse(Call<ReviewFormInfo> call, Response<ReviewFormInfo> response) {
                ReviewFormInfo info = response.body();
                if (info == null) {
                    Toast.makeText(getApplicationContext(), "Unable to submit review", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), info.getInfo(), Toast.LENGTH_SHORT).show();
                if (info.getStatus() == 1) {
                    hideKeyboard(ReviewFormActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ReviewFormInfo> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to submit review", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Fetches the order's reviewable items. userObj must be non-null, since its session id is read
     * before sending.
     */
    private void createReviewForm(UserObj userObj, String reveiwOrderId) {

        APIClient.getApi().callReviewItemList(
                "uc_order",
                "order_dp",
                "app",
                "android",
                "1",
                reveiwOrderId,
                userObj.getSess_id()
                ).enqueue(new Callback<ReviewObj>() {
            @Override
            public void onResponse(Call<ReviewObj> call, Response<ReviewObj> response) {
                ReviewObj reviewObj = response.body();
                if (reviewObj == null) {
                    Toast.makeText(getApplicationContext(), "Unable to load review items", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<ReviewItemObj> arrayList = reviewObj.getItem();
                ArrayList<String> itemIdArray = new ArrayList<>();
                // Ids are collected in list order, which keeps them index-aligned with the items
                // for createReview.
                for (int i = 0; i < reviewObj.getItem().size(); i++) {
                    itemIdArray.add(reviewObj.getItem().get(i).getId());
                }

                getReviewItemList(reviewObj.getItem(), itemIdArray);


            }

            @Override
            public void onFailure(Call<ReviewObj> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to load review items", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Does nothing when no view has focus, since there is then no window token to pass.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * The argument must be non-empty, or substring throws. createReview calls this only after
     * endsWith(",") succeeds.
     */
    public static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }


    public void getReviewItemList(ArrayList<ReviewItemObj> arrayList, ArrayList<String> itemIds) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReviewFormActivity.this.getApplicationContext());
        rvReview.setLayoutManager(linearLayoutManager);
        // The callback runs on each row bind and replaces the OK handler each time. Every
        // replacement captures the same list objects, so whichever handler is current submits the
        // latest input of all items.
        adapter = new CreateReviewRecyclerViewAdapter(getApplicationContext(), arrayList,new CreateReviewRecyclerViewAdapter.ReviewAdapterClickListener() {


            @Override
            public void onClick(boolean status, int rating, ArrayList<ReviewItemObj> items) {

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createReview(rating,items,itemIds);
                    }
                });

            }
        });
        rvReview.setAdapter(adapter);
    }

    public UserObj getUserData() {
        // Same stored-login read as the other screens, through the application context. An empty
        // preference gives null from Gson.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("loginData", "");
        objLoginData = gson.fromJson(json, UserObj.class);
        return objLoginData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_form);
        toolbarReview = findViewById(R.id.toolbar_review_form);
        setSupportActionBar(toolbarReview);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbarReview.findViewById(R.id.toolbar_title_review_form);
        mTitle.setText("Review");
        toolbarReview.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarReview.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvReview = findViewById(R.id.review_rv);
        btnOk = findViewById(R.id.dialogButtonOK);
        Intent intent = getIntent();
        reviewOrder_id = intent.getStringExtra("reviewOrderId");
        // The extra key is spelled "reviewItenId"; a sender must use exactly that key.
        reviewItem_id = intent.getStringExtra("reviewItenId");
        UserObj userObj = getUserData();
        createReviewForm(userObj, reviewOrder_id);

    }
}
