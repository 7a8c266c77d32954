/*
 * Shows one mall order fetched from the server and lets the user pay for it or ask for a refund.
 * onCreate reads the order id, deal id and caller tag from the intent, binds the views, shows the
 * progress bar and calls callFunctionMallOrder. That method's Retrofit callback fills the views,
 * starts a payment countdown and decides what the single action button shows and does. The button
 * opens either checkout (request 70) or the refund screen, and checkout results either close this
 * screen back to the caller or reload the order. The back key and the toolbar arrow both set
 * MainActivity.currentSelectedTab and may return a result to the caller.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.ApplyforRefund.RefundApplyActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MallOrderDetailActivity extends AppCompatActivity {
    public CountDownTimer countDownTimer;
    /**
     * Static, so this refers to the button of the most recently created instance of this activity.
     */
    public static Button btnPay;
    public TextView tvSupplier, tvUnitPrice, tvTotalPrice, mTitle;
    public String mSupplier,mProduct,mStatus, sessionId, checkPageAct = "",orderId;
    public RecyclerView rv_order_detail;
    public OrderDetailRecyclerAdapter adapter;
    public Toolbar tbOrderDetail,toolbarMallOrder;
    public String order_sn,delivery_fee,mobile,mUnitPrice,mTotalPrice,mImage,order_time,consignee,address,dealId,uname;
    public TextView order_status_tv,pay_time_tv,tv_order_sn,tv_delivery_fee,tv_order_time,tv_consignee,tv_mobile,tv_address,
            tv_minutes,tv_seconds,tvPrice,tvStatus,tvproduct,tvCouponName,tvCouponPrice;
    public ImageView order_img,imageView;
    public ProgressBar progressBarProductDetail;
    public LinearLayout discountAmountLinear;
    public UserObj objLoginData = new UserObj();
    public UserObj userObj;
    /**
     * Loads the order named by orderId with the session id of the stored login and fills the
     * screen asynchronously. It runs from onCreate, and again when checkout returns a tab other
     * than 1.
     */
    private void callFunctionMallOrder(){
        userObj = getUserData();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.error_pic)
                .error(R.drawable.error_pic);
        Log.d("Mallorder","orderId check = "+orderId +","+userObj.getSess_id());
        // The fixed arguments select the server's order-view action and the app client; only
        // orderId and the session id vary per call.
        APIClient.getApi().getOrderDetail("uc_order", "wap_view", "app", "android", "1",
                orderId,userObj.getSess_id())
                .enqueue(new Callback<OrderDetailMainObj>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onResponse(Call<OrderDetailMainObj> call, Response<OrderDetailMainObj> response) {
                        OrderDetailMainObj orderDetailMainObj=response.body();
                        // A null body, which Retrofit gives for a non-success HTTP status, is
                        // reported with the same message as a network failure.
                        if (orderDetailMainObj==null){
                            progressBarProductDetail.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Only the first entry of the paid list is shown as the coupon line; when
                        // there is none, the discount row is hidden.
                        if (orderDetailMainObj.getItem().getPaid()!=null && orderDetailMainObj.getItem().getPaid().size()!=0){
                            discountAmountLinear.setVisibility(View.VISIBLE);
                            tvCouponName.setText(orderDetailMainObj.getItem().getPaid().get(0).getName());
                            // The coupon value arrives as a string, and Double.parseDouble throws
                            // on null or non-numeric text, so the server must send a number here.
                            double db=Double.parseDouble(orderDetailMainObj.getItem().getPaid().get(0).getValue());
                            tvCouponPrice.setText(MyApplication.doubleToStringNoDecimal(db));
                        }else {
                            discountAmountLinear.setVisibility(View.GONE);
                        }

                        //Set Price
                        double total_price=Double.parseDouble(orderDetailMainObj.getItem().getDeal_total_price());
                        // The unit-price view shows the whole deal total without decimals, while
                        // the total view shows order_pay_price exactly as sent; the pay button
                        // later passes that displayed text on as the amount.
                        tvUnitPrice.setText(MyApplication.doubleToStringNoDecimal(total_price));
                        tvTotalPrice.setText(orderDetailMainObj.getItem().getOrder_pay_price());

                        //Set Order Status
                        String img = orderDetailMainObj.getItem().getOrder_status_arr().getOrder_status_img();
                        // This options object (center-crop plus 15-pixel rounded corners) becomes
                        // the request manager's default before the status image loads, so it is
                        // the one applied.
                        RequestOptions options = new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(15))
                                .placeholder(R.drawable.error_pic)
                                .error(R.drawable.error_pic);
                        RequestManager requestManager = Glide.with(getApplicationContext());
                        requestManager.setDefaultRequestOptions(options);
                        requestManager.load(img).into(imageView);
                        order_status_tv.setText(orderDetailMainObj.getItem().getOrder_status_arr().getOrder_status());
                        // These values are kept in fields; order_sn in particular is read later by
                        // the pay button's click handler.
                        consignee = orderDetailMainObj.getItem().getConsignee();
                        order_sn = orderDetailMainObj.getItem().getOrder_sn();
                        order_time = orderDetailMainObj.getItem().getCreate_time();
                        delivery_fee=orderDetailMainObj.getItem().getDelivery_fee();
                        address = orderDetailMainObj.getItem().getAddress();
                        mobile = orderDetailMainObj.getItem().getMobile();
                        Log.d("MallOrderDetail","Detail order check = "+orderDetailMainObj.getItem().getOrder_status_arr().getOrder_title());

                        //Set Time to Pay
                        if (orderDetailMainObj.getItem().getCount_time()>0){
                            long millis = TimeUnit.SECONDS.toMillis(orderDetailMainObj.getItem().getCount_time());
                            coundDownFun(millis,1000);
                        }else {
                            // With no countdown, the status title sets the pay-time text: no title
                            // clears it, a title containing "Remaining" is shown as zero seconds,
                            // and any other title is shown as it is.
                            if (orderDetailMainObj.getItem().getOrder_status_arr().getOrder_title()==null){
                                pay_time_tv.setText("");
                            }
                            else if (orderDetailMainObj.getItem().getOrder_status_arr().getOrder_title().contains("Remaining")){
                                pay_time_tv.setText("Time to pay:0s");
                            }
                            else{
                                pay_time_tv.setText(orderDetailMainObj.getItem().getOrder_status_arr().getOrder_title());
                            }

                        }

                        //OrderOperation
                        if (orderDetailMainObj.getItem().getOperation()==null || orderDetailMainObj.getItem().getOperation().size()==0){
                            btnPay.setVisibility(View.GONE);
                            btnPay.setBackgroundResource(R.drawable.grey_button_rectangle);
                        }
                        // Each operation rewrites the same single button, so when several are
                        // listed the last one decides its final text and visibility.
                        for (int i=0;orderDetailMainObj.getItem().getOperation()!=null && i<orderDetailMainObj.getItem().getOperation().size();i++){
                            // A Refund operation points the button at the refund screen, passing
                            // the deal id from the launching intent. This replaces the checkout
                            // listener from onCreate, and only onCreate sets that listener.
                            if (orderDetailMainObj.getItem().getOperation().get(i).getName().equalsIgnoreCase("Refund")){
                                btnPay.setVisibility(View.VISIBLE);
                                btnPay.setBackgroundResource(R.drawable.grey_button_rectangle);
                                btnPay.setText(orderDetailMainObj.getItem().getOperation().get(i).getName());
                                // This drawable overrides the grey background set just before, so
                                // it is the one that shows.
                                btnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.color_button_rectangle));
                                btnPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MallOrderDetailActivity.this, RefundApplyActivity.class);
                                        intent.putExtra("OrderDealId", dealId);
                                        startActivity(intent);
                                    }
                                });
                            }
                            else if (orderDetailMainObj.getItem().getOperation().get(i).getName().equalsIgnoreCase("Delete") ||
                            orderDetailMainObj.getItem().getOperation().get(i).getName().equalsIgnoreCase("Receipt") || orderDetailMainObj.getItem().getCount_time()==0){
                                btnPay.setVisibility(View.GONE);
                                btnPay.setBackgroundResource(R.drawable.grey_button_rectangle);
                            }
                            else{
                                btnPay.setVisibility(View.VISIBLE);
                                btnPay.setText(orderDetailMainObj.getItem().getOperation().get(i).getName());
                                btnPay.setBackgroundResource(R.drawable.button_background_color_primary);
                            }
                        }
                        tv_consignee.setText(consignee);
                        tv_order_sn.setText(order_sn);
                        tv_order_time.setText(order_time);
                         // delivery_fee must also parse as a number; it is shown without decimals.
                         double db_delivery_fee=Double.parseDouble(delivery_fee);
                        tv_delivery_fee.setText(MyApplication.doubleToStringNoDecimal(db_delivery_fee));
                        tv_mobile.setText(mobile);
                        tv_address.setText(address);
                        // The order's deal items go to a new adapter, which replaces any list
                        // shown by an earlier load.
                        ArrayList<OrderDealData> orderDealData = orderDetailMainObj.getItem().getDeal_order_item();
                        getOrderInfo(orderDealData);
                        progressBarProductDetail.setVisibility(View.GONE);

                    }
                    @Override
                    public void onFailure(Call<OrderDetailMainObj> call, Throwable error) {
                        progressBarProductDetail.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Starts a CountDownTimer for millis that ticks every count milliseconds and keeps it in
     * countDownTimer. Each tick shows minutes and seconds taken from getDateFromMillis, and
     * finishing does nothing.
     */
    private void coundDownFun(long millis,int count) {
        countDownTimer=  new CountDownTimer(millis, count) {
            public void onTick(long millisUntilFinished) {
                // Only the minute and second parts are shown. For example, 3725000 ms formats as
                // "01:02:05" and displays as 02min 05sec, so whole hours are not shown.
                String hms = MallOrderDetailActivity.getDateFromMillis(millisUntilFinished);
                String[] separated = hms.split(":");
                tv_minutes.setText(separated[1]+"min");
                tv_seconds.setText(separated[2]+"sec");
            }
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Formats a duration in milliseconds as HH:mm:ss by treating it as a time after the epoch.
     * Because HH wraps at 24, a duration of a day or more loses its days. A new formatter is built
     * on each call.
     */
    public static String getDateFromMillis(long d) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // GMT so a duration is formatted without the device's zone offset
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(d);
    }

    /**
     * Called with the deal item list from each successful response; the adapter receives that list
     * as given.
     */
    public void getOrderInfo(ArrayList<OrderDealData> orderDetailMainObjArrayList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_order_detail.setLayoutManager(linearLayoutManager);
        adapter = new OrderDetailRecyclerAdapter(getApplicationContext(), orderDetailMainObjArrayList);
        rv_order_detail.setAdapter(adapter);
    }

    /**
     * Reads the login JSON saved under loginData in the private UserData preferences and decodes
     * it with Gson. The result is also stored in objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPref = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String loginData = sharedPref.getString("loginData", "");
        Gson serialize = new Gson();
        objLoginData = serialize.fromJson(loginData, UserObj.class);
        return objLoginData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mall order detail", "onActivity result mall order = " + requestCode);
        // Request 61 passes the tab index returned by the child on to this activity's caller and
        // closes this screen.
        if (requestCode == 61) {
            if (resultCode == RESULT_OK) {
                // A missing "result" extra becomes tab 0.
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);

                Intent backIntent = new Intent();
                backIntent.putExtra("result", MainActivity.currentSelectedTab);

                setResult(RESULT_OK, backIntent);
                finish();
            }
        }
        else if (requestCode == 70) {
            if (resultCode == RESULT_OK) {
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                String check_page_act_back = data.getStringExtra("check_page_act_back");
                if (MainActivity.currentSelectedTab == 1) {
                    Intent backIntent = new Intent();
                    backIntent.putExtra("result", MainActivity.currentSelectedTab);
                    backIntent.putExtra("detail_order_id", orderId);
                    setResult(RESULT_OK, backIntent);
                    finish();
                }else{
                    callFunctionMallOrder();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A caller that tagged itself "MallOrderDetailPage" just gets the screen closed. Every
        // other caller, including one that sent no tag, gets tab 4 selected and a result flagged
        // order_detail_back. The toolbar arrow repeats this branching, so both places must change
        // together.
        if (checkPageAct != null) {
            if (checkPageAct.equalsIgnoreCase("MallOrderDetailPage")) {
                finish();
            } else {
                MainActivity.currentSelectedTab =4;
                Intent backIntent = new Intent();
                backIntent.putExtra("result", MainActivity.currentSelectedTab);
                backIntent.putExtra("order_detail_back",true);
                setResult(RESULT_OK, backIntent);
                finish();
            }
        } else {
            MainActivity.currentSelectedTab = 4;
            Intent backIntent = new Intent();
            backIntent.putExtra("result", MainActivity.currentSelectedTab);
            backIntent.putExtra("order_detail_back",true);
            setResult(RESULT_OK, backIntent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order_detail);
        tbOrderDetail = findViewById(R.id.toolbar_mall_order_detail);
        setSupportActionBar(tbOrderDetail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent intent = getIntent();
        // check_page_act may be absent, which leaves checkPageAct null; that is why both back
        // handlers test for null.
        checkPageAct = intent.getStringExtra("check_page_act");
        dealId = intent.getStringExtra("DealId");
        orderId = intent.getStringExtra("OrderId");
        mTitle = tbOrderDetail.findViewById(R.id.toolbar_title_order_detail);
        mTitle.setText("Order Details");
        tbOrderDetail.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // Same branching as onBackPressed.
        tbOrderDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPageAct != null) {
                    if (checkPageAct.equalsIgnoreCase("MallOrderDetailPage")) {
                        finish();
                    } else {
                        MainActivity.currentSelectedTab = 4;
                        Intent backIntent = new Intent();
                        backIntent.putExtra("result", MainActivity.currentSelectedTab);
                        backIntent.putExtra("order_detail_back",true);
                        setResult(RESULT_OK, backIntent);
                        finish();
                    }
                } else {
                    MainActivity.currentSelectedTab = 4;
                    Intent backIntent = new Intent();
                    backIntent.putExtra("result", MainActivity.currentSelectedTab);
                    backIntent.putExtra("order_detail_back",true);
                    setResult(RESULT_OK, backIntent);
                    finish();
                }
            }
        });
        progressBarProductDetail = findViewById(R.id.progress_bar_product_detail);
        rv_order_detail=findViewById(R.id.rv_order_detail);
        tvSupplier = findViewById(R.id.tv_detail_supplier_name);
        tvUnitPrice = findViewById(R.id.tv_detail_unit_price);
        tvTotalPrice = findViewById(R.id.tv_detail_total_price);
        discountAmountLinear = findViewById(R.id.discount_amount_linear);
        tvCouponPrice=findViewById(R.id.tv_coupon_price);
        tvCouponName=findViewById(R.id.tv_coupon_name);
        tv_order_sn=findViewById(R.id.tvOrderSn);
        tv_address=findViewById(R.id.tv_address);
        tv_mobile=findViewById(R.id.tv_mobile);
        tv_consignee=findViewById(R.id.tv_consignee);
        tv_delivery_fee=findViewById(R.id.tv_ship_cost);
        tv_order_time=findViewById(R.id.tv_order_time);
        order_img = findViewById(R.id.order_img);
        imageView = findViewById(R.id.order_status_iv);
        order_status_tv = findViewById(R.id.order_status_tv);
        tv_minutes=findViewById(R.id.tv_minutes);
        tv_seconds=findViewById(R.id.tv_seconds);
        pay_time_tv = findViewById(R.id.pay_time_tv);
        btnPay = findViewById(R.id.btnToPay_detail);
        // Default button action: save the order id and order_sn (null until the first response
        // arrives) to the OrderListId preferences, then open checkout with request code 70 so
        // onActivityResult can react.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("OnlineOrder", "online2");

                Log.d("MallOrder", "MallOrderDetail Page");
                // commit writes synchronously, so the values are stored before checkout starts.
                getSharedPreferences("OrderListId", Context.MODE_PRIVATE).edit().putString("orderlist_id", orderId).putString("Invoice_no", order_sn).commit();
                Intent intent = new Intent(MallOrderDetailActivity.this, OrderCheckOutActivity.class);
                intent.putExtra("check_page_act", "MallOrderDetail");
                intent.putExtra("Order_Id", orderId);
                // The amount passed is the pay-price text as displayed, not a parsed number.
                intent.putExtra("totalAmount", tvTotalPrice.getText().toString());
                startActivityForResult(intent, 70);
            }
        });
        // The progress bar stays visible from here until the order callback hides it.
        progressBarProductDetail.setVisibility(View.VISIBLE);

        callFunctionMallOrder();

    }
}
