/*
 * Shows the details of one refund. onCreate binds the views, reads two refund ids from the
 * starting Intent, loads the stored login record and passes its session id into a Retrofit call.
 * The enqueued callback then either fills the detail layout from the first returned item or swaps
 * it for the empty-state frame. refundEmptyObj and refundObjList are toggled as a pair in each
 * response and failure path, so exactly one of them is visible afterwards.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Objects;

public class RefundDetailActivity extends AppCompatActivity {
    public Toolbar tbRefundDetail;
    public TextView mTitle;
    public TextView content_tv,create_time,rfSupplier,rfProduct,rfStatus,rfPrice,tvRefundDetailNumber;
    public ImageView rfImg;
    public FrameLayout refundEmptyObj;
    public LinearLayout refundObjList;
    /**
     * Filled from the "refundMId" and "refundId" extras; the first key has a capital I.
     */
    public String refundMid,refundId;

    /**
     * Overwritten by getUserData; onCreate works with the returned value held in a local variable
     * rather than this field.
     */
    public UserObj objLoginData = new UserObj();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        tbRefundDetail = (Toolbar) findViewById(R.id.toolbar_refund_detail);
        setSupportActionBar(tbRefundDetail);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        mTitle = (TextView) tbRefundDetail.findViewById(R.id.toolbar_title_refund_detail);
        mTitle.setText("Refund details");
        tbRefundDetail.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbRefundDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets tab 4 only in the shared static field; no result Intent is set before
                // closing.
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });
        rfSupplier = findViewById(R.id.tv_refund_detail_supplier_name);
        rfProduct = findViewById(R.id.tv_refund_detail_pname);
        rfStatus = findViewById(R.id.tv_refund_detail_status);
        rfPrice = findViewById(R.id.tv_refund_detail_price);
        rfImg = findViewById(R.id.refund_detail_img);
        create_time = findViewById(R.id.tv_created_time);
        content_tv = findViewById(R.id.content_tv);
        tvRefundDetailNumber = findViewById(R.id.tv_refund_detail_number);
        refundEmptyObj = findViewById(R.id.refund_empty_obj);
        refundObjList = findViewById(R.id.refund_obj_list);
        Intent i = getIntent();
        refundMid = i.getStringExtra("refundMId");
        refundId = i.getStringExtra("refundId");
        UserObj objLoginData = getUserData();
        callRefundDetail(objLoginData);

    }



    /**
     * Requests the refund view for refundMid and refundId, with fixed route and platform arguments
     * and the session id from the stored login. Retrofit delivers the callback on the Android main
     * thread, so views are updated directly.
     */
    private void callRefundDetail(UserObj objLoginData) {
        Call<RefundDetailObj> callRefundDetail = APIClient.getApi().getRefundDetail("uc_order",
                "refund_view",
                "app",
                "android",
                "1",
                refundMid,
                refundId,
                objLoginData.getSess_id());

        callRefundDetail.enqueue(new Callback<RefundDetailObj>() {
            @Override
            public void onResponse(Call<RefundDetailObj> call, Response<RefundDetailObj> response) {
                RefundDetailObj res = response.body();
                // A missing body, as Retrofit returns for a non-2xx response, shows the empty
                // state.
                if (res == null) {
                    refundEmptyObj.setVisibility(View.VISIBLE);
                    refundObjList.setVisibility(View.GONE);
                    return;
                }

                ArrayList<RefundDetaiItemObj> itemLists = new ArrayList<>();
                if (res.getItem() != null) {
                    // An empty list is treated like a missing one and shows the empty state.
                    if (res.getItem().size() == 0) {
                        refundEmptyObj.setVisibility(View.VISIBLE);
                        refundObjList.setVisibility(View.GONE);
                    } else {
                        refundEmptyObj.setVisibility(View.GONE);
                        refundObjList.setVisibility(View.VISIBLE);

                        // Only the first item is displayed. unit_price arrives as a string and
                        // must parse as a number here; the resulting double goes through
                        // MyApplication.doubleToStringNoDecimal and gets the "MMK " prefix.
                        String price = MyApplication.doubleToStringNoDecimal(Double.parseDouble(res.getItem().get(0).getUnit_price()));
                        rfPrice.setText("MMK "+price);
                        rfSupplier.setText(res.getItem().get(0).getSupplier_name());
                        rfStatus.setText(res.getItem().get(0).getRefund_info());
                        content_tv.setText(res.getItem().get(0).getContent());
                        create_time.setText(res.getItem().get(0).getCreate_time());

                        rfProduct.setText(res.getItem().get(0).getName());
                        // number is an int, so it is converted explicitly: setText with an int
                        // would be read as a string resource id.
                        tvRefundDetailNumber.setText(String.valueOf(res.getItem().get(0).getNumber()));
                        // Glide is given the application context, so the image request is not tied
                        // to this activity's lifecycle.
                        Glide.with(getApplicationContext())
                                .load(res.getItem().get(0).getDeal_icon())
                                .into(rfImg);
                    }


                } else {
                    refundEmptyObj.setVisibility(View.VISIBLE);
                    refundObjList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RefundDetailObj> call, Throwable th) {
                // A network or parsing failure shows the same empty state as an empty result.
                refundEmptyObj.setVisibility(View.VISIBLE);
                refundObjList.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reads the login JSON stored under "loginData" in the private "UserData" preferences and
     * parses it with Gson into a UserObj. It assigns the field and returns the same object.
     */
    public UserObj getUserData() {

        SharedPreferences getShared  = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return  objLoginData = new Gson().fromJson(getShared.getString("loginData",""),UserObj.class);
    }
}
