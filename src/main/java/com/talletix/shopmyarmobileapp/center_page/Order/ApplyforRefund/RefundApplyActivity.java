/*
 * Lets the user submit a refund request for one order line. onCreate sets up the toolbar, reads
 * the order line id from the "OrderDealId" extra and loads the stored login once. Pressing confirm
 * sends the typed reason, that id and the session to the server through Retrofit. The reply text
 * is shown as a toast, and a status of 1 also hides the pay button on the order detail screen
 * before this screen closes.
 */
package com.talletix.shopmyarmobileapp.center_page.Order.ApplyforRefund;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.MallOrderDetailActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundApplyActivity extends AppCompatActivity {
    public Button btnConfirm;
    public EditText refund_ed;
    public Toolbar tbRefund;
    public TextView mTitle;
    public UserObj objLoginData = new UserObj();
    /**
     * Order line id from the launching intent; it is null if the extra was missing, and it is sent
     * as is.
     */
    public String orderDetailId;

    /**
     * The call is enqueued, so the callbacks run later, on the main thread on Android. A null
     * userObj, as when no login is stored, is sent as an empty session id.
     */
    private void applyOrderRefund(UserObj userObj, String reason) {
        APIClient.getApi().applyRefundInfo("uc_order", "do_refund", "app", "android", "1", orderDetailId, "0", reason, userObj == null ? "" : userObj.getSess_id()).enqueue(
                new Callback<ApplyRefundObj>() {
                    @Override
                    public void onResponse(Call<ApplyRefundObj> call, Response<ApplyRefundObj> response) {
                        ApplyRefundObj res = response.body();
                        // A null body means a non-2xx reply or an empty body. The HTTP status
                        // message is shown, and the screen stays open.
                        if (res == null) {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), res.getInfo(), Toast.LENGTH_SHORT).show();
                        // Only status 1 hides the static pay button of MallOrderDetailActivity.
                        // Any other status still shows the server text and closes the screen.
                        if (res.getStatus() == 1) {
                            MallOrderDetailActivity.btnPay.setVisibility(View.GONE);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ApplyRefundObj> call, Throwable t) {
                        // A network or conversion failure only shows a toast, and the screen stays
                        // open.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Parses the JSON stored under "loginData" in the "UserData" preferences with Gson. A missing
     * or empty value yields null, which is also stored in objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("loginData", "");
        objLoginData = gson.fromJson(json, UserObj.class);
        return objLoginData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        tbRefund = findViewById(R.id.toolbar_refund);
        setSupportActionBar(tbRefund);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = tbRefund.findViewById(R.id.toolbar_title_refund);
        mTitle.setText("Apply for a refund");
        tbRefund.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbRefund.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        refund_ed = findViewById(R.id.refund_reason_ed);
        btnConfirm = findViewById(R.id.btn_confirm_refund);
        Intent intent = getIntent();
        orderDetailId = intent.getStringExtra("OrderDealId");
        // The login is read once here and captured by the click listener. A later change to the
        // stored login is not seen while this screen lives.
        final UserObj userObj = getUserData();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = refund_ed.getText().toString();
                applyOrderRefund(userObj, reason);
            }
        });

    }
}
