/*
 * Works in three steps on state kept in fields. onCreate reads the order id, amount, caller tag
 * and address id from whichever extras the caller used, then loads the payment list. The Pay
 * button reads the method chosen in the adapter and calls payOrder. onActivityResult receives the
 * payment screen's answer under request 61. The caller tag check_page_act goes to the payment
 * screen and comes back to the caller as check_page_act_back with the result.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.center_page.adapter.PaymentRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.cod_webview.CODWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays an order that already exists. Started for a result by the order list (request 61, extras
 * check_page_act, Order_Id, totalAmount), the order detail (request 70, same extras) and the legacy
 * confirm screens (request 80, extras ConfirmOrderId, DefaultAddressId, checkoutPrice). It lists the
 * payment methods, asks the server for the order's payment page and opens it (COD or web payment).
 * When the page reaches the orders page (result 4) the invoice is recorded and
 * PaymentSuccessfulActivity is shown; the web view's result is handed back to the caller.
 */
public class OrderCheckOutActivity extends AppCompatActivity {
    public Toolbar tbCheckOut;
    public TextView mTitle, tvAmount;
    public RecyclerView rvPayment;
    public Button btnPay;
    public PaymentRecyclerViewAdapter paymentadapter;
    public String orderId, totalAmount, checkPageAct, addressId;
    public UserObj userObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_check_out);
        tbCheckOut = findViewById(R.id.toolbar_order_check_out);
        setSupportActionBar(tbCheckOut);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = tbCheckOut.findViewById(R.id.toolbar_title_order_check_out);
        mTitle.setText("Checkout");
        tbCheckOut.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbCheckOut.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvAmount = findViewById(R.id.tv_check_out_amount);
        rvPayment = findViewById(R.id.rv_check_out_payment);
        btnPay = findViewById(R.id.btn_check_out_pay);

        Intent intent = getIntent();
        checkPageAct = intent.getStringExtra("check_page_act");
        // Order-list and detail callers send Order_Id, the confirm screens ConfirmOrderId;
        // hasExtra picks whichever the caller sent.
        orderId = intent.hasExtra("Order_Id") ? intent.getStringExtra("Order_Id") : intent.getStringExtra("ConfirmOrderId");
        // The same choice for the amount: totalAmount if present, else checkoutPrice; it is shown
        // here and later passed to the success screen.
        totalAmount = intent.hasExtra("totalAmount") ? intent.getStringExtra("totalAmount") : intent.getStringExtra("checkoutPrice");
        // Only the confirm screens pass DefaultAddressId, so it is null for the other callers.
        addressId = intent.getStringExtra("DefaultAddressId");
        tvAmount.setText(totalAmount + " MMK");

        SharedPreferences sharedPref = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // Reads the same UserData/loginData entry that MyApplication.getUserData reads, parsing it
        // here directly.
        userObj = new Gson().fromJson(sharedPref.getString("loginData", ""), UserObj.class);

        // The cart check call is used here only for its payment_list. If the reply or the list is
        // missing, no list appears and Pay warns that no method is chosen.
        APIClient.getApi().checkoutCounter("cart", "check", "app", "android", "1", userObj.getSess_id(), addressId).enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                CartSubmitInfo info = response.body();
                if (info != null && info.getPayment_list() != null) {
                    rvPayment.setLayoutManager(new LinearLayoutManager(OrderCheckOutActivity.this));
                    // The chosen method is read from the adapter's payment_id when Pay is pressed.
                    paymentadapter = new PaymentRecyclerViewAdapter(getApplicationContext(), info.getPayment_list(), new PaymentRecyclerViewAdapter.PaymentAdapterClickListener() {
                        @Override
                        public void onClick(String param_paid) {
                        }
                    });
                    rvPayment.setAdapter(paymentadapter);
                }
            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers both a payment list that never loaded, leaving paymentadapter null, and a
                // list with no method picked yet.
                if (paymentadapter == null || paymentadapter.payment_id == null) {
                    Toast.makeText(getApplicationContext(), "Please choose a payment method", Toast.LENGTH_SHORT).show();
                } else {
                    payOrder(paymentadapter.payment_id);
                }
            }
        });
    }

    private void payOrder(final String payId) {
        APIClient.getApi().orderDone("payment", "done", "app", "android", "1", orderId, payId, userObj.getSess_id()).enqueue(new Callback<OrderDoneInfo>() {
            @Override
            public void onResponse(Call<OrderDoneInfo> call, Response<OrderDoneInfo> response) {
                OrderDoneInfo orderDoneInfo = response.body();
                // A payment page needs status 1 and a pay_action URL; if any link is missing, the
                // server's info text or a fixed error is shown instead.
                if (orderDoneInfo != null && orderDoneInfo.getStatus() == 1 && orderDoneInfo.getPayment_code() != null && orderDoneInfo.getPayment_code().getPay_action() != null) {
                    Intent intent;
                    // Payment id 35 opens CODWebViewActivity with the action and the user; every
                    // other id opens PaymentWebViewActivity with the action as payUrl.
                    if (payId.equalsIgnoreCase("35")) {
                        intent = new Intent(OrderCheckOutActivity.this, CODWebViewActivity.class);
                        intent.putExtra("cod_pay_action", orderDoneInfo.getPayment_code().getPay_action());
                        intent.putExtra("userObj", userObj);
                    } else {
                        intent = new Intent(OrderCheckOutActivity.this, PaymentWebViewActivity.class);
                        intent.putExtra("payUrl", orderDoneInfo.getPayment_code().getPay_action());
                    }
                    intent.putExtra("check_page_act", checkPageAct);
                    // Both payment screens answer under request 61, so onActivityResult handles
                    // them alike.
                    startActivityForResult(intent, 61);
                } else {
                    Toast.makeText(getApplicationContext(), orderDoneInfo == null || orderDoneInfo.getInfo() == null ? "Payment Error!" : orderDoneInfo.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDoneInfo> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment screen, or one returning no data, leaves this screen open for
        // another try.
        if (requestCode == 61 && resultCode == RESULT_OK && data != null) {
            int result = data.getIntExtra("result", 0);
            if (result == 4) {
                SharedPreferences orderPref = getSharedPreferences("OrderListId", Context.MODE_PRIVATE);
                // The invoice is recorded only when the order stored under OrderListId is this
                // one. The invoice number is appended with a trailing comma, so "A1," becomes
                // "A1,B2,", and commit writes it synchronously.
                if (orderPref.getString("orderlist_id", "").equals(orderId)) {
                    SharedPreferences invoicePref = getSharedPreferences("SuccessInvoiceNum", Context.MODE_PRIVATE);
                    invoicePref.edit().putString("SuccessInvoice", invoicePref.getString("SuccessInvoice", "") + orderPref.getString("Invoice_no", "") + ",").commit();
                }
                // The success screen is started before this activity finishes, so it shows on top
                // of the caller.
                Intent success = new Intent(OrderCheckOutActivity.this, PaymentSuccessfulActivity.class);
                success.putExtra("amountPay", totalAmount);
                startActivity(success);
            }
            // Any result, 4 or not, is handed back with the caller's tag and this screen closes.
            Intent backIntent = new Intent();
            backIntent.putExtra("result", result);
            backIntent.putExtra("check_page_act_back", checkPageAct);
            setResult(RESULT_OK, backIntent);
            finish();
        }
    }
}
