/*
 * Runs the cart's order confirmation screen. It loads the user's address list and picks the
 * default address, then fetches the checked cart with its rows, coupons and totals, and also
 * fetches the payment methods for that address. Coupon picks for each row are kept in
 * objCouponArrayList and sent as a JSON array to recount the totals, while a typed coupon code
 * goes through a separate recount call. Confirming runs a chain of steps: a server message popup,
 * an address check, then the order call, which opens a payment web screen under request code 61.
 * Results from the address screens (request codes 60, 64 and 65) reload the address, the cart and
 * the payment list, and clear any coupon code.
 */
package com.talletix.shopmyarmobileapp.cart_page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartConfirmObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.FeeInfoArray;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.PaidCuponObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.PaymentMethodInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.AlertRetrunObj;
import com.talletix.shopmyarmobileapp.center_page.AddressActivity;
import com.talletix.shopmyarmobileapp.center_page.AddressListActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.MallOrderActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.OrderDoneInfo;
import com.talletix.shopmyarmobileapp.center_page.Order.PaymentWebViewActivity;
import com.talletix.shopmyarmobileapp.center_page.RequestPhoneActivity;
import com.talletix.shopmyarmobileapp.center_page.adapter.PaymentRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.cod_webview.CODWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in public fields that click listeners and network callbacks share, so each
 * callback reads whatever the fields hold when it runs, not what they held when its request was
 * made.
 */
public class ConfirmOrderSecondActivity extends AppCompatActivity {

    public final String TAG = ConfirmOrderSecondActivity.class.getName();

    public RecyclerView orderRecycler, choosePayment;
    public CartSubmitRecyclerSecondAdapter c_adapter;
    /**
     * Index preselected in the coupon dialog. One value is shared by the dialogs of every cart
     * row; it is not kept per row.
     */
    public int checkedItem = 0;
    /**
     * Counts coupon picks. While it is 0, opening a dialog seeds checkedItem from the server's
     * is_checked flags. It only grows, so after the first pick every dialog, for any row, opens on
     * the last chosen index.
     */
    public int count_click = 0;
    public LinearLayout bgColorChangeLinear, cuponLinear, disLinear, tot_dis_linear;

    /**
     * Keys for the launching intent's extras, which are read only when a default address is found.
     */
    public static String ARG_CONSIGNEE = "consignee";
    public static String ARG_MOBILE = "mobile";
    public static String ARG_ADDRESS = "address";
    public static String ARG_CONSIGNEE_INFO = "consigneeInfo";
    public static String ARG_PRODUCT_DEAL_ID = "product_deal_id";

    public TextView tv_address;
    public TextView tv_consignee, tv_mobile, tv_delivery_fee, tv_sub_total, tv_pay_price, tvCupon, tvTotalDiscont, mTitle, tvPrice, tvproduct, tvSupplier;
    public TextView messageTv;
    public Button btnConfirm_order, btnConfirmOrderDisable;
    public Toolbar tbConfirmOrder;
    public Button btnNo, btnYes;
    public ImageView cart_confirm_img;
    public MaterialButton btnApply, btnRemove;
    public MaterialCardView cvChangeAddress;
    public Dialog customDialog;
    public int cupon, shipping_cost, pay_price, sub_total_price, cartItemCount;

    public String[] cuponValue;
    public Bundle bundle;
    public String[] listItems = {"one", "two", "three", "four", "five"};
    /**
     * pay_id is written by a payment row click. addressId is sent with the cart check, the
     * recounts and the order call, and is set to "0" when no default address exists.
     */
    public String id, uname, default_address, pay_id, url, change_address, addressId, qty, bid, orderid, pendingText, cart_id;

    public ProgressBar progressBarConfirmPage;
    public PaymentRecyclerViewAdapter paymentadapter;

    public TextInputEditText etCouponCode;

    public APIInterface apiInterface;
    public int cupon_type;
    public String sessionId;
    public String consignee, consigneeInfo, deal_id, mobile, address, sub_total;
    public ClipboardManager clipboardManager;

    /**
     * Kept in step with objCouponArrayList. Coupon values and totals come from the server reply,
     * not from this list.
     */
    public ArrayList<String> cuponArray = new ArrayList<>();
    /**
     * JSON form of objCouponArrayList. It is rebuilt from scratch before each use, so stale
     * entries never carry over.
     */
    public JSONArray tempJSonAray = new JSONArray();
    /**
     * One entry per cart row with a chosen coupon (row id, coupon id). Each cart check replaces it
     * from the is_checked flags, and the coupon dialog edits it.
     */
    public ArrayList<ObjCoupon> objCouponArrayList = new ArrayList<ObjCoupon>();
    public JSONArray jsonArray = new JSONArray();

    /**
     * Binds the fetched payment methods to choosePayment with a new adapter each time. The confirm
     * button is shown as soon as a list is bound, and each row click stores its id in pay_id for
     * callPayAPI.
     */
    public void setPaymentadapter(ArrayList<PaymentMethodInfo> paymentadapter) {

        // Only logs the method names; the list itself is passed to the adapter untouched.
        for(int i=0;i<paymentadapter.size();i++)
        {
            Log.d("Confirm", "confirm data = "+paymentadapter.get(i).getName());
        }

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        choosePayment.setLayoutManager(manager);
        choosePayment.setHasFixedSize(true);

        // The click callback writes into the activity's pay_id field, which is what the order call
        // sends. It also re-shows the confirm button in case it was hidden.
        this.paymentadapter = new PaymentRecyclerViewAdapter(getApplicationContext(), paymentadapter, new PaymentRecyclerViewAdapter.PaymentAdapterClickListener() {
            @Override
            public void onClick(String payment_id) {
                ConfirmOrderSecondActivity.this.pay_id = payment_id;
                btnConfirm_order.setVisibility(View.VISIBLE);
                btnConfirmOrderDisable.setVisibility(View.GONE);

            }
        });
        choosePayment.setAdapter(this.paymentadapter);
        // Shown here as well, so a freshly loaded payment list re-enables confirming before any
        // row is clicked. onActivityResult hides the button just before it refetches this list.
        btnConfirm_order.setVisibility(View.VISIBLE);
        btnConfirmOrderDisable.setVisibility(View.GONE);

    }
    /**
     * Set to "1" after an address comes back from request 60 or 65.
     */
    public String checkfromAddressList="0";
    /**
     * The code last sent through callApplyFunction; "" means no code applied.
     */
    public String couponUse = "";
    public Boolean flagalert;
    public boolean isConnected;
    /**
     * First step of the confirm chain. It reaches the server only when ConnectivityReceiver
     * reports a connection; otherwise it shows a toast and stops.
     */
    private void callAlertAPI() {
        if (ConnectivityReceiver.isConnected(this)) {
            Log.d("MyProfileSecondActivity","loadphoto");
            callAlertloadAPI();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    private void callAlertloadAPI() {

        // On success, the server's message text goes to showConfirmPopUp, whose Yes button
        // continues the chain with callConfirmCalculate.
        APICallBackListener<AlertRetrunObj> apiCallBackListener = new APICallBackListener<AlertRetrunObj>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, AlertRetrunObj orderDoneInfo) {
                showConfirmPopUp(orderDoneInfo.getMsg());
            }
        };

        APIClient.callConfirmOrderAlertAPI(
                "cart",
                "cart_comfirm_msg",
                "app",
                "android",
                "1",
                MyApplication.getSessionId(this),
                apiCallBackListener);
    }

    /**
     * Recounts the cart total with a typed coupon code ("" clears it) and updates the coupon row,
     * the Apply and Remove buttons and both price labels from the reply. Every reply and every
     * failure hides the progress bar, which the Apply, Remove and address-result handlers rely on
     * after they show it.
     */
    private void callApplyFunction(String cuponCode) {

        apiInterface = APIClient.getClient().create(APIInterface.class);

        Log.d("ConfirmOrder", "Call Apply function = "+MyApplication.getSessionId(this)+","+addressId+","+id+","+cuponCode);

        // The argument before the coupon code is sent empty, so the coupon picks for each row are
        // not part of this recount.
        apiInterface.applyApi(
                "cart",
                "count_buy_total",
                "app",
                "android",
                "1",
                MyApplication.getSessionId(this),
                addressId,
                "",
                cuponCode)
                .enqueue(new Callback<CartConfirmObj>() {
                    @Override
                    public void onResponse(Call<CartConfirmObj> call, Response<CartConfirmObj> response) {

                        // Hidden before the null check, so a reply with no body still clears the
                        // spinner.
                        progressBarConfirmPage.setVisibility(View.GONE);
                        CartConfirmObj cartConfirmObj = response.body();
                        if (cartConfirmObj == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Log.d("ConfirmOrder", "confirm price = " + cartConfirmObj.getPay_price());

                        ArrayList<FeeInfoArray> feeInfoArrays = cartConfirmObj.getFeeinfo();
                        ArrayList<PaidCuponObj> paidCuponObj = cartConfirmObj.getPaid();
                        // A non-empty paid list means the code took effect: the field is locked
                        // and Remove replaces Apply. The loop writes each paid value into tvCupon,
                        // so only the last one stays shown.
                        if (paidCuponObj.size() != 0) {
                            btnApply.setVisibility(View.GONE);
                            btnRemove.setVisibility(View.VISIBLE);
                            etCouponCode.setEnabled(false);
                            for (int i = 0; i < paidCuponObj.size(); i++) {
                                cuponLinear.setVisibility(View.VISIBLE);
                                tvCupon.setText(paidCuponObj.get(i).getValue());
                            }
                        } else {

                            // The server's youhui_msg is toasted only when a code was actually
                            // sent, so clearing with "" from Remove or after an address change
                            // stays silent.
                            if(!cuponCode.equalsIgnoreCase("") && cartConfirmObj.getYouhui_msg()!=null && !cartConfirmObj.getYouhui_msg().equalsIgnoreCase(""))
                            {
                                Toast.makeText(ConfirmOrderSecondActivity.this,cartConfirmObj.getYouhui_msg(),Toast.LENGTH_SHORT).show();
                            }

                            // With no paid coupon, the field is unlocked and the coupon row
                            // hidden. Apply's state is left to the text watcher.
                            cuponLinear.setVisibility(View.GONE);
                            btnRemove.setVisibility(View.GONE);
                            etCouponCode.setEnabled(true);
                        }

                        // The subtotal is taken only from the first fee entry, and only when its
                        // name is "Subtotal"; otherwise the label shows "0".
                        if (cartConfirmObj.getFeeinfo().get(0).getName().equalsIgnoreCase("Subtotal")) {
                            tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(cartConfirmObj.getFeeinfo().get(0).getValue()));
                        } else {
                            tv_sub_total.setText("0");
                        }

                        // Both price labels get the same pay_price, formatted by
                        // doubleToStringNoDecimal.
                        tvPrice.setText(MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));
                        tv_pay_price.setText(MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));

                    }

                    @Override
                    public void onFailure(Call<CartConfirmObj> call, Throwable t) {
                        progressBarConfirmPage.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs after the user accepts the confirm popup. It re-reads the address list and then either
     * asks for a shipping address or places the order with the current addressId field.
     */
    private void callConfirmCalculate() {


        Log.d(TAG, "btnconfirm = " + addressId + "," + tv_address.getText());

        APICallBackListener<AddressListMainObj> apiCallBackListener = new APICallBackListener<AddressListMainObj>() {
            @Override
            public void fail(String msg) {

                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void success(int code, String msg, AddressListMainObj addressListMainObj) {

                // A null list and an empty list both lead to the address popup, whose Yes button
                // opens AddressActivity under request 64 instead of ordering.
                if (addressListMainObj.getConsignee_list() == null || addressListMainObj.getConsignee_list().size() == 0) {

                    customPopupFuncAddress();
                } else {
                    callPayAPI(addressId);
                }

            }
        };

        APIClient.callUserAddressListAPI(
                "uc_address",
                "index",
                "1",
                "app",
                "android",
                MyApplication.getSessionId(this),
                apiCallBackListener);
    }

    /**
     * Places the order with addressId, pay_id and the current text of the coupon field, then acts
     * on the reply's status.
     */
    private void callPayAPI() {

        Log.d(TAG, "pay call function apply= " + addressId + "," + pay_id + "," + MyApplication.getSessionId(this) + "," + etCouponCode.getText().toString());

        APICallBackListener<OrderDoneInfo> apiCallBackListener = new APICallBackListener<OrderDoneInfo>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, OrderDoneInfo orderDoneInfo) {

                // Confirm is disabled as soon as any reply arrives, before the status is checked.
                // customPopupFuncOther refetches the payment list, and setPaymentadapter then
                // shows the button again.
                btnConfirm_order.setVisibility(View.GONE);
                btnConfirmOrderDisable.setVisibility(View.VISIBLE);

                Log.d(TAG, "orderid set = " + orderid);
                // Overwritten on each reply; the log line just before it prints the value from the
                // previous order.
                orderid = orderDoneInfo.getOrder_id();

                // Status 0 shows the server's info text in a popup. Status 1 opens a payment
                // screen if pay_action is set. Any other status does nothing beyond the button
                // swap.
                if (orderDoneInfo.getStatus() == 0) {

                    customPopupFuncOther(orderDoneInfo.getInfo());

                } else if (orderDoneInfo.getStatus() == 1) {

                    if (orderDoneInfo.getPayment_code().getPay_action() != null) {

                        Intent intent;
                        // pay_id "35" opens CODWebViewActivity with the pay action and the stored
                        // user data. Any other id opens PaymentWebViewActivity with the same URL
                        // as payUrl.
                        if (pay_id.equalsIgnoreCase("35")) {

                            url = orderDoneInfo.getPayment_code().getPay_action();
                            // Skips the launch if the activity is already closing; this check
                            // applies only to this branch.
                            if (isFinishing())
                                return;

                            // cod

                            intent = new Intent(ConfirmOrderSecondActivity.this, CODWebViewActivity.class);
                            intent.putExtra("cod_pay_action", url);
                            intent.putExtra("userObj", MyApplication.getUserData(ConfirmOrderSecondActivity.this));

                        } else {

                            url = orderDoneInfo.getPayment_code().getPay_action();
                            intent = new Intent(ConfirmOrderSecondActivity.this, PaymentWebViewActivity.class);
                            intent.putExtra("payUrl", url);
                        }

                        // Request 61. onActivityResult reads the "result" extra from it to choose
                        // the main tab and decide whether to open MallOrderActivity.
                        startActivityForResult(intent, 61);

                    } else {
                        Log.d("OrderCheckout", "pay action null condition");
                        customPopupFuncOther("Payment Error!");
                    }
                }

            }
        };
        APIClient.callPayAPI(
                "cart",
                "order",
                "app",
                "android",
                "1",
                addressId,
                pay_id,
                "",
                MyApplication.getSessionId(this),
                etCouponCode.getText().toString(),
                apiCallBackListener);
    }

    /**
     * Rebuilds tempJSonAray from objCouponArrayList and logs it, then calls callPayAPI(). The
     * array is not sent by that call. The parameter hides the field; only the log reads it, while
     * the order call reads the field, which is the value callConfirmCalculate passes anyway.
     */
    private void callPayAPI(String addressId) {

        tempJSonAray = new JSONArray();

        for (int i = 0; i < objCouponArrayList.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(objCouponArrayList.get(i).getP_id(), objCouponArrayList.get(i).getCoupon_id());
                tempJSonAray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "callbtnConfirm click data = " + objCouponArrayList.get(i).getP_id() + "," + objCouponArrayList.get(i).getCoupon_id());
        }

        Log.d(TAG, "callbtnConfirm click data final = " + tempJSonAray.toString() + "," + addressId);

        Log.d(TAG, "pay call function = " + addressId + "," + pay_id + "," + MyApplication.getSessionId(this) + "," + paymentadapter.payment_id);


        // When the adapter's own payment_id is "35", it replaces pay_id. For any other value,
        // pay_id keeps what the last row click stored.
        if (paymentadapter.payment_id.equalsIgnoreCase("35")) {
            pay_id = paymentadapter.payment_id;
        }
        Log.d(TAG, "pay call function apply before= " + addressId + "," + paymentadapter.payment_id + "," + pay_id + "," + MyApplication.getSessionId(this) + "," + etCouponCode.getText().toString());
        callPayAPI();
    }
    /**
     * Needs the focused view because hideSoftInputFromWindow takes a window token. With nothing
     * focused, the keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initButtonListener() {
        // Back sets MainActivity's static currentSelectedTab to 3 before closing this screen.
        tbConfirmOrder.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentSelectedTab = 3;
                finish();
            }
        });
        // Only onTextChanged does any work. It reads the field's full text rather than the changed
        // slice.
        etCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Apply stays visible in both cases but is enabled and purple only while the field
                // has text; an empty field greys it out. For example, typing "A" enables it, and
                // deleting it disables it again.
                if (etCouponCode.getText().toString().length() > 0) {
                    btnApply.setVisibility(View.VISIBLE);
                    btnApply.setEnabled(true);
                    btnApply.setTextColor(Color.parseColor("#89417d"));
                } else {
                    btnApply.setVisibility(View.VISIBLE);
                    btnApply.setEnabled(false);
                    btnApply.setTextColor(Color.parseColor("#BDBDBD"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etCouponCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the field loses focus, the hint is set back to its prompt.
                if(b == false)
                {
                    etCouponCode.setHint("Enter Your Code No");
                }
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: unlock the field, clear the text (the watcher then disables
                // Apply), then recount with "" so the server drops the code. The spinner shown
                // here is hidden by callApplyFunction's reply.
                progressBarConfirmPage.setVisibility(View.VISIBLE);
                etCouponCode.setEnabled(true);
                btnApply.setVisibility(View.VISIBLE);
                btnApply.setEnabled(false);
                couponUse = "";
                etCouponCode.setText("");
                callApplyFunction(couponUse);
                btnRemove.setVisibility(View.GONE);
            }
        });
        cvChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBarConfirmPage.setVisibility(View.VISIBLE);
                Log.d("ConfirmOrder", "cvChangeAddress function");

                // Request 60 with paramChangeData "1". The chosen address comes back through
                // onActivityResult, which also reloads the cart and resets coupons.
                Intent intent = new Intent(ConfirmOrderSecondActivity.this, AddressListActivity.class);
                intent.putExtra("paramChangeData", "1");
                startActivityForResult(intent, 60);
            }
        });
        btnConfirm_order.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // The order is not placed here; this starts the alert, popup, address check and
                // order chain.
                callAlertAPI();

            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("Confirm", "Apply code =" + etCouponCode.getText());

                // The typed text is stored in couponUse and sent unchanged. The keyboard is hidden
                // first so the recount results stay visible.
                couponUse = etCouponCode.getText().toString();
                hideKeyboard(ConfirmOrderSecondActivity.this);
                progressBarConfirmPage.setVisibility(View.VISIBLE);
                callApplyFunction(couponUse);
            }
        });
    }

    /**
     * Binds the views, configures the toolbar and the initial Apply state, then starts the address
     * load (which leads on to the cart check) and the payment list load. Listeners are attached
     * last, once every view they touch has been found.
     */
    private void initLayout() {
        clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cvChangeAddress = findViewById(R.id.cv_change_address);
        orderRecycler = findViewById(R.id.confirm_order_recyclerview);
        tvPrice = findViewById(R.id.tv_confirm_total_price);
        progressBarConfirmPage = findViewById(R.id.progress_bar_confirm_page);
        tv_address = findViewById(R.id.tv_confirm_address);
        tv_mobile = findViewById(R.id.tv_confirm_mobile);
        tv_consignee = findViewById(R.id.tv_confirm_consignee);
        tv_delivery_fee = findViewById(R.id.tv_confirm_ship_cost);
        tv_sub_total = findViewById(R.id.tv_sub_total);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        choosePayment = findViewById(R.id.recyclerview_payment);
        etCouponCode = findViewById(R.id.et_coupon_code);
        bgColorChangeLinear = findViewById(R.id.bg_color_change_linear);
        btnConfirmOrderDisable = findViewById(R.id.btn_confirm_order_disable);

        tbConfirmOrder = findViewById(R.id.toolbar_confirm_order);
        cuponLinear = findViewById(R.id.cupon_linear);
        tvCupon = findViewById(R.id.tv_cupon);
        tvTotalDiscont = findViewById(R.id.tv_tot_dis);
        btnConfirm_order = findViewById(R.id.btn_confirm_order);
        // The toolbar becomes the action bar, so getSupportActionBar is non-null on the next line.
        // Its own title is hidden so that mTitle's text shows instead.
        setSupportActionBar(tbConfirmOrder);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = tbConfirmOrder.findViewById(R.id.toolbar_title_confirm_order);
        mTitle.setText("Confirm Order");
        btnApply = findViewById(R.id.mbtn_apply);
        btnRemove = findViewById(R.id.mbtn_remove);

        tbConfirmOrder.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tv_address = findViewById(R.id.tv_confirm_address);

        // Initial coupon state: Remove hidden, Apply visible but disabled and grey until text is
        // typed.
        etCouponCode.setHint("Enter Your Code No");
        btnRemove.setVisibility(View.GONE);
        btnApply.setVisibility(View.VISIBLE);
        btnApply.setEnabled(false);
        btnApply.setTextColor(Color.parseColor("#BDBDBD"));

        // The adapter must exist before the cart check's callback fills it with
        // setCart_list_array.
        setOrderItemAdapter();
        // Called with btnconfirm true, so an empty address list shows the address popup on first
        // load. Its success path goes on to the cart check.
        getDefaultAddressAndShowOrderItemsPrices(id, true);
        getPaymentListAndSetPaymentAdapter();
        initButtonListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_second_new);
        initLayout();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume state");
    }


    /**
     * Creates a new CartSubmitRecyclerSecondAdapter on each call; the cart check later fills its
     * rows. Its couponClick opens a single-choice coupon dialog for one cart row and recounts the
     * totals on every pick.
     */
    public void setOrderItemAdapter() {
        // Nested scrolling is turned off so the row list scrolls with the surrounding page instead
        // of on its own.
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        orderRecycler.setLayoutManager(manager);
        c_adapter = new CartSubmitRecyclerSecondAdapter(getApplicationContext(), new CartSubmitRecyclerSecondAdapter.CartSubmitClickListener() {
            @Override
            public void onClick(SubmitCartList cartlist) {

            }

            @Override
            public void couponClick(final CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder cartSubmitViewHolder, final SubmitCartList submitCartList) {

                Log.d("Confirm order", "check selected id = " + checkedItem);

                // Dialog labels come from the row's youhui_value entries. This local array hides
                // the listItems field of the same name.
                final String[] listItems = new String[submitCartList.getYouhui_list().size()];

                for (int i = 0; i < submitCartList.getYouhui_list().size(); i++) {

                    if (String.valueOf(submitCartList.getYouhui_list().get(i).getIs_checked()) != null) {

                        // The is_checked flags seed checkedItem only before the first pick. If
                        // several entries are flagged, the last one wins.
                        if (count_click == 0) {

                            if (submitCartList.getYouhui_list().get(i).getIs_checked() == 1) {
                                checkedItem = i;
                            }
                        }
                    }
                    listItems[i] = submitCartList.getYouhui_list().get(i).getYouhui_value();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmOrderSecondActivity.this);
                builder.setTitle("Choose Coupon");
                builder.setSingleChoiceItems(listItems, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ObjCoupon objCoupon;
                        checkedItem = which;
                        count_click = count_click + 1;
                        // "Do not use coupon" is shown as it is; any other value gets a "-MMK "
                        // prefix, so "500" shows as "-MMK 500" on the row.
                        if (listItems[which].equalsIgnoreCase("Do not use coupon")) {
                            cartSubmitViewHolder.tvDiscount.setText(listItems[which]);
                        } else {
                            String discountText = "-MMK " + listItems[which];
                            cartSubmitViewHolder.tvDiscount.setText(discountText);
                        }

                        for (int i = 0; i < submitCartList.getYouhui_list().size(); i++) {

                            objCoupon = new ObjCoupon();

                            // For each entry whose id matches the picked one, any stored selection
                            // for this row is removed and (row id, picked id) is added, replacing
                            // the row's earlier choice.
                            if (submitCartList.getYouhui_list().get(i).getId() == submitCartList.getYouhui_list().get(which).getId()) {

                                if (objCouponArrayList.size() >= 1) {
                                    for (int k = 0; k < objCouponArrayList.size(); k++) {
                                        if (objCouponArrayList.get(k).getP_id() == submitCartList.getId()) {
                                            objCouponArrayList.remove(k);
                                        }
                                    }
                                }
                                objCoupon.setP_id(submitCartList.getId());
                                objCoupon.setCoupon_id(submitCartList.getYouhui_list().get(which).getId());
                                objCouponArrayList.add(objCoupon);
                            }
                        }

                        // Each pick rebuilds the whole array as one single-key object per row. For
                        // example, row "12" with coupon "7" gives [{"12":"7"}].
                        tempJSonAray = new JSONArray();
                        for (int i = 0; i < objCouponArrayList.size(); i++) {

                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put(objCouponArrayList.get(i).getP_id(), objCouponArrayList.get(i).getCoupon_id());
                                tempJSonAray.put(jsonObject);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("ConfirmOrder", "click data = " + objCouponArrayList.get(i).getP_id() + "," + objCouponArrayList.get(i).getCoupon_id());
                        }

                        Log.d("ConfirmOrder", "click data final = " + tempJSonAray.toString() + "," + addressId);
                        // The recount sends the stored user's session, addressId, the id field as
                        // the product id, and cupon_type.
                        cartCuponAmount(MyApplication.getUserData(ConfirmOrderSecondActivity.this), String.valueOf(tempJSonAray), addressId, id, cupon_type);
                    }
                });

                // Done only closes the dialog; each pick has already been sent when it was
                // clicked.
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        orderRecycler.setAdapter(c_adapter);

    }

    /**
     * Recounts the totals for the coupon picks of each row through cartConfirmOrder, then updates
     * the subtotal, coupon and price labels. A failed request leaves every label as it was.
     */
    private void cartCuponAmount(UserObj userObj, String submitJsonArray, String addressId, String product_id, int type) {

        apiInterface = APIClient.getClient().create(APIInterface.class);

        Log.d("ConfirmOrder", "before confirm price = " + userObj.getSess_id() + "," + addressId + "," + submitJsonArray.toString() + "," + product_id);
        Call<CartConfirmObj> cartConfirmObjCall = apiInterface.cartConfirmOrder(
                "cart",
                "count_buy_total",
                "app",
                "android",
                "1",
                userObj.getSess_id(),
                addressId,
                submitJsonArray,
                product_id);
        cartConfirmObjCall.enqueue(new Callback<CartConfirmObj>() {
            @Override
            public void onResponse(Call<CartConfirmObj> call, Response<CartConfirmObj> response) {

                CartConfirmObj cartConfirmObj = response.body();
                if (cartConfirmObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("ConfirmOrder", "confirm price = " + cartConfirmObj.getPay_price());

                ArrayList<FeeInfoArray> feeInfoArrays = cartConfirmObj.getFeeinfo();
                ArrayList<PaidCuponObj> paidCuponObj = cartConfirmObj.getPaid();

                // "[]" means no row has a pick, so only the subtotal is updated and the coupon row
                // is left alone.
                if (submitJsonArray.equalsIgnoreCase("[]")) {

                    if (cartConfirmObj.getFeeinfo().get(0).getName().equalsIgnoreCase("Subtotal")) {
                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(cartConfirmObj.getFeeinfo().get(0).getValue()));
                    } else {
                        tv_sub_total.setText("0");
                    }

                } else {

                    // An empty paid list hides the coupon row. Otherwise tvCupon ends up with the
                    // last paid value, and the row's visibility is not changed here.
                    if (paidCuponObj.size() == 0) {
                        cuponLinear.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < paidCuponObj.size(); i++) {

                            if (paidCuponObj.size() != 0) {
                                tvCupon.setText(paidCuponObj.get(i).getValue());
                            } else {
                                cuponLinear.setVisibility(View.GONE);
                            }

                        }
                    }

                    if (cartConfirmObj.getFeeinfo().get(0).getName().equalsIgnoreCase("Subtotal")) {
                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(cartConfirmObj.getFeeinfo().get(0).getValue()));
                    } else {
                        tv_sub_total.setText("0");
                    }
                }


                // Both price labels are set in both branches from pay_price.
                tvPrice.setText(MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));
                tv_pay_price.setText(MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));

            }

            @Override
            public void onFailure(Call<CartConfirmObj> call, Throwable t) {

            }
        });
    }

    /**
     * One-button dialog asking the user to bind a phone number; Yes closes it and opens
     * RequestPhoneActivity.
     */
    private void customPopupFuncPhone() {

        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);

        messageTv.setText("Please bind your phone number first");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();

                Intent intent = new Intent(ConfirmOrderSecondActivity.this, RequestPhoneActivity.class);
                startActivity(intent);

            }
        });
        // No is hidden and the dialog cannot be cancelled or dismissed by touching outside, so Yes
        // is the only way out.
        btnNo.setVisibility(View.GONE);
        // The window background is made transparent so only the layout's own views are drawn.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Same dialog shape as the phone prompt, asking for a shipping address. Yes opens
     * AddressActivity with checkConfirmOrder 1 under request 64, whose OK result reloads the
     * address and the cart.
     */
    private void customPopupFuncAddress() {

        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);

        messageTv.setText("Please fill shipping addresss.");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                //add new address
                Intent intent = new Intent(ConfirmOrderSecondActivity.this, AddressActivity.class);
                intent.putExtra("checkConfirmOrder", 1);
                startActivityForResult(intent, 64);
            }
        });
        btnNo.setVisibility(View.GONE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Shows a server-supplied message with a single Yes button. It refetches the payment methods
     * first, and setPaymentadapter then re-shows the confirm button that callPayAPI hid.
     */
    private void customPopupFuncOther(String info) {

        getPaymentListAndSetPaymentAdapter();

        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);

        messageTv.setText(info);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();

            }
        });
        btnNo.setVisibility(View.GONE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }


    /**
     * Requests the cart "check" for addressId and copies each method's id, name, code and logo
     * into a new PaymentMethodInfo before handing the list to setPaymentadapter. A null or empty
     * list leaves the current adapter in place. The returned list is the same object the callback
     * fills.
     */
    private List<PaymentMethodInfo> getPaymentListAndSetPaymentAdapter() {

        final ArrayList<PaymentMethodInfo> paymentAryList = new ArrayList<>();

        Log.d("confirm", "confirm data session = " + MyApplication.getSessionId(this) +","+ addressId);


        APICallBackListener<CartSubmitInfo> apiCallBackListener = new APICallBackListener<CartSubmitInfo>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, CartSubmitInfo cartSubmitInfo) {

                if (cartSubmitInfo.getPayment_list() != null) {
                    if (cartSubmitInfo.getPayment_list().size() != 0) {

                        for (int i = 0; i < cartSubmitInfo.getPayment_list().size(); i++) {
                            PaymentMethodInfo paymentMethodInfo = new PaymentMethodInfo();
                            paymentMethodInfo.setId(cartSubmitInfo.getPayment_list().get(i).getId());
                            paymentMethodInfo.setName(cartSubmitInfo.getPayment_list().get(i).getName());
                            paymentMethodInfo.setCode(cartSubmitInfo.getPayment_list().get(i).getCode());
                            paymentMethodInfo.setLogo(cartSubmitInfo.getPayment_list().get(i).getLogo());
                            paymentAryList.add(paymentMethodInfo);
                        }
                        setPaymentadapter(paymentAryList);
                    }
                }
            }
        };
        APIClient.callGetPaymentMethodList(
                "cart",
                "check",
                "app",
                "android",
                "1",
                MyApplication.getSessionId(this),
                addressId,
                apiCallBackListener);

        return paymentAryList;
    }

    /**
     * Loads the address list and puts the default address id into addressId. It then shows the
     * consignee details and, when the reply's status is 1, runs the cart check. btnconfirm decides
     * whether an empty list opens the address popup.
     */
    private void getDefaultAddressAndShowOrderItemsPrices(String id, final boolean btnconfirm) {

        progressBarConfirmPage.setVisibility(View.VISIBLE);

        Log.d("ConfirmOrder", "confirm order call address func");

        APICallBackListener<AddressListMainObj> apiCallBackListener = new APICallBackListener<AddressListMainObj>() {
            @Override
            public void fail(String msg) {

                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void success(int code, String msg, AddressListMainObj addressListMainObj) {

                ArrayList<AddressListObj> addressListObjs = addressListMainObj.getConsignee_list();

                // A null list opens the popup whatever btnconfirm is. An empty list opens it only
                // when btnconfirm is true, which is the initial load and not a return from an
                // address screen.
                if (addressListMainObj.getConsignee_list() == null) {

                    customPopupFuncAddress();

                } else if (addressListMainObj.getConsignee_list().size() != 0) {

                    // Each entry flagged "1" overwrites default_address, so the last flagged one
                    // wins. default_address is a field that is not cleared here, so a value from
                    // an earlier call stays when no entry is flagged.
                    for (int i = 0; i < addressListObjs.size(); i++) {
                        if (addressListMainObj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {

                            default_address = addressListMainObj.getConsignee_list().get(i).getId();

                        }
                    }

                    // With no default address, addressId becomes "0" and tapping the label opens
                    // AddressActivity under request 65.
                    if (default_address == null) {
                        addressId = "0";
                        tv_address.setText("Please fill address");
                        tv_address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ConfirmOrderSecondActivity.this, AddressActivity.class);
                                intent.putExtra("checkConfirmOrder", 1);
                                startActivityForResult(intent, 65);
                            }
                        });

                    } else {

                        addressId = default_address;

                        // The name, mobile and address text come from the launching intent's
                        // extras, not from the list entry. The cart check that follows overwrites
                        // them with the server's consignee_info.
                        Bundle bundle = getIntent().getExtras();
                        consignee = bundle.getString(ARG_CONSIGNEE);
                        mobile = bundle.getString(ARG_MOBILE);
                        address = bundle.getString(ARG_ADDRESS);
                        consigneeInfo = bundle.getString(ARG_CONSIGNEE_INFO);
                        deal_id = bundle.getString(ARG_PRODUCT_DEAL_ID);

                        tv_consignee.setText(consignee);
                        tv_mobile.setText(mobile);
                        tv_address.setText(address);
                    }

                } else {

                    if (btnconfirm) {
                        customPopupFuncAddress();
                    }

                }

                // The cart check runs whenever status is 1, including after the popup paths, where
                // addressId may be "0" or unchanged.
                if (addressListMainObj.getStatus() == 1) {
                    callCheckCartAPIAndShowOrderItemsPrices(addressId);
                }
            }
        };

        APIClient.callUserAddressListAPI(
                "uc_address",
                "index",
                "1",
                "app",
                "android",
                MyApplication.getSessionId(this),
                apiCallBackListener);
    }

    /**
     * Fetches the checked cart for a delivery address and fills the consignee labels, the cart
     * rows, the coupons the server marked as checked, and the totals. The progress bar is hidden
     * on both outcomes, and a reply without consignee_info stops before anything else is updated.
     */
    private void callCheckCartAPIAndShowOrderItemsPrices(String deliveryId) {

        final APICallBackListener<CartSubmitInfo> listener = new APICallBackListener<CartSubmitInfo>() {
            @Override
            public void fail(String msg) {

                progressBarConfirmPage.setVisibility(View.GONE);

            }

            @Override
            public void success(int code, String msg, CartSubmitInfo cartSubmitInfo) {

                progressBarConfirmPage.setVisibility(View.GONE);

                if (cartSubmitInfo.getConsignee_info() == null) {

                    return;
                } else {
                    ConsigneeInfo consigneeInfo = cartSubmitInfo.getConsignee_info();

                    tv_consignee.setText(consigneeInfo.getConsignee());
                    tv_address.setText(consigneeInfo.getFull_address());
                    tv_mobile.setText(consigneeInfo.getMobile());

                    // Writes the same ConsigneeInfo object back onto the reply; the reply object
                    // is used only within this callback.
                    cartSubmitInfo.setConsignee_info(consigneeInfo);

                    // A null cart list gives the adapter an empty list instead of null.
                    c_adapter.setCart_list_array(cartSubmitInfo.getCart_list() == null ? new ArrayList<SubmitCartList>() : cartSubmitInfo.getCart_list());
                    // Replaced rather than cleared, so picks made in the dialog before this call
                    // are dropped and the server's is_checked flags become the new selection.
                    objCouponArrayList = new ArrayList<>();
                    JSONArray checkedCoupons = new JSONArray();

                    for (int i = 0; cartSubmitInfo.getCart_list() != null && i < cartSubmitInfo.getCart_list().size(); i++) {

                        if (cartSubmitInfo.getCart_list().get(i).getYouhui_list() != null) {
                            for (int j = 0; j < cartSubmitInfo.getCart_list().get(i).getYouhui_list().size(); j++) {

                                ObjCoupon objCoupon;
                                JSONObject jsonObject = new JSONObject();

                                if (String.valueOf(cartSubmitInfo.getCart_list().get(i).getYouhui_list().get(j).getIs_checked()) != null) {

                                    // For each row, the first coupon with is_checked 1 is
                                    // recorded. The break after a successful put stops the inner
                                    // loop there, leaving one entry per row.
                                    if (cartSubmitInfo.getCart_list().get(i).getYouhui_list().get(j).getIs_checked() == 1) {
                                        objCoupon = new ObjCoupon();
                                        objCoupon.setP_id(cartSubmitInfo.getCart_list().get(i).getId());
                                        objCoupon.setCoupon_id(cartSubmitInfo.getCart_list().get(i).getYouhui_list().get(j).getId());
                                        objCouponArrayList.add(objCoupon);
                                        try {
                                            jsonObject.put(cartSubmitInfo.getCart_list().get(i).getId(), cartSubmitInfo.getCart_list().get(i).getYouhui_list().get(j).getId());
                                            checkedCoupons.put(jsonObject);
                                            break;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Log.d("ConfirmORder", "confirm order data = "+checkedCoupons.toString()+","+objCouponArrayList.size());

                    // Pay price = total_data.total_price + the sum of every row's delivery_fee.
                    // For example, total_price 20000 with fees 1000 and 2500 gives delivery 3500,
                    // subtotal label 20000 and pay label 23500.
                    double subTotal = 0, deliveryFee = 0;

                    // A null or empty cart sets all four amount labels to "0" without reading
                    // total_data.
                    if(cartSubmitInfo.getCart_list() == null || cartSubmitInfo.getCart_list().size() == 0)
                    {
                        tv_sub_total.setText("0");
                        tv_delivery_fee.setText("0");
                        tvPrice.setText("0");
                        tv_pay_price.setText("0");
                    }
                    else
                    {
                        for (int i = 0; i < cartSubmitInfo.getCart_list().size(); i++) {
                            deliveryFee = deliveryFee + cartSubmitInfo.getCart_list().get(i).getDelivery_fee();
                        }

                        subTotal = cartSubmitInfo.getTotal_data().getTotal_price() + deliveryFee;

                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(cartSubmitInfo.getTotal_data().getTotal_price()));
                        tv_delivery_fee.setText(MyApplication.doubleToStringNoDecimal(deliveryFee));
                        tvPrice.setText(MyApplication.doubleToStringNoDecimal(subTotal));
                        tv_pay_price.setText(MyApplication.doubleToStringNoDecimal(subTotal));

                    }

                    // On status 1 the bundle field is replaced with one holding the sub_total
                    // string under "totalPayPrice".
                    if (cartSubmitInfo.getStatus() == 1) {
                        bundle = new Bundle();

                        bundle.putString("totalPayPrice", sub_total);
                    }
                }
            }
        };
        APIClient.callCheckCartAPI(
                "cart",
                "check",
                "app",
                "android",
                "1",
                MyApplication.getSessionId(this),
                deliveryId,
                listener);
    }

    /**
     * Builds {"checked_ids":[{"id":id,"attr":"","attr_str":"","number":qty}]} using the qty field
     * and posts it as set_cart_status with the given user's session. The reply is only logged, and
     * a null body shows a toast.
     */
    private void setCartStaus(UserObj userObj, String id) {

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonObject.put("id", id);
            jsonObject.put("attr", "");
            jsonObject.put("attr_str", "");
            jsonObject.put("number", qty);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(jsonObject);

        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("checked_ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIInterface apiService = APIClient.getApi();

        // The second-to-last argument is passed as null; only the JSON string and the session
        // carry data.
        Call<SetCartStatus> cartCheckObjCall = apiService.checkCartStatusInfo(
                "cart",
                "set_cart_status",
                "app",
                "android",
                "1",
                String.valueOf(jsonObject1),
                null,
                userObj.getSess_id());

        cartCheckObjCall.enqueue(new Callback<SetCartStatus>() {
            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                System.out.print("UrlApi" + cartCheckObjCall.toString());
                SetCartStatus setCartStatus = response.body();
                if (setCartStatus == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (setCartStatus.getInfo().equalsIgnoreCase("Success")) {
                }
                Log.d("Failure>> ", "success call api =" + response.body().getStatus());
            }

            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {

                Log.d("CartFail", call.toString());
                Log.d("Failure>> ", "fail call api = " + t.toString());
                // On failure the call is cancelled before the toast is shown.
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles the address picks (60, 65), a new address (64) and the payment results (61, 80).
     * Only 60, 64 and 65 fall through to the reset block at the end; every other code returns
     * early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("ConfirmOrderSecond", "confirm requestCode = " + requestCode);

        if (requestCode == 60) {


            // Any result other than RESULT_OK is ignored, and the reset block is skipped as well.
            if (resultCode != RESULT_OK)
                return;

            checkfromAddressList = "1";

            // A result_back of 0 (also the default when the extra is missing) means "result" holds
            // a serialized AddressListObj, which is shown directly and whose id becomes addressId.
            // Any other value reloads the default address instead.
            if (data.getIntExtra("result_back", 0) == 0) {

                AddressListObj addressListObj = (AddressListObj) data.getSerializableExtra("result");
                tv_address.setText(addressListObj.getFull_address());
                tv_consignee.setText(addressListObj.getConsignee());
                tv_mobile.setText(addressListObj.getMobile());

                Log.d("Confirm", "address data = " + addressListObj.getFull_address());
                addressId = addressListObj.getId();
            } else {
                getDefaultAddressAndShowOrderItemsPrices(id, false);
            }

            Log.d("Confirm", "address data id = " + addressId);

            // Re-reads product_id and Qty from the intent that launched this screen into id and
            // qty.
            Intent intent = getIntent();
            id = intent.getStringExtra("product_id");
            qty = intent.getStringExtra("Qty");

            // A new adapter is created, then the cart check for the new addressId refills the rows
            // and totals.
            setOrderItemAdapter();
            callCheckCartAPIAndShowOrderItemsPrices(addressId);
        } else if (requestCode == 64) { //from customPopFunc

            if (resultCode != RESULT_OK)
                return;
            // The default address is reloaded with btnconfirm false, so an empty list does not
            // reopen the popup.
            getDefaultAddressAndShowOrderItemsPrices(id, false);
            setOrderItemAdapter();
        } else if (requestCode == 65) {

            if (resultCode != RESULT_OK)
                return;
            // Handled like request 60, except that id and qty keep their current values.
            checkfromAddressList = "1";

            if (data.getIntExtra("result_back", 0) == 0) {

                AddressListObj addressListObj = (AddressListObj) data.getSerializableExtra("result");
                tv_address.setText(addressListObj.getFull_address());
                tv_consignee.setText(addressListObj.getConsignee());
                tv_mobile.setText(addressListObj.getMobile());

                Log.d("Confirm", "address data = " + addressListObj.getFull_address());
                addressId = addressListObj.getId();
            } else {
                getDefaultAddressAndShowOrderItemsPrices(id, false);
            }

            Log.d("Confirm", "address data id = " + addressId);

            Intent intent = getIntent();
            intent.getStringExtra("product_id");

            setOrderItemAdapter();
            callCheckCartAPIAndShowOrderItemsPrices(addressId);
        } else if (requestCode == 61) {
            if (resultCode != RESULT_OK)
                return;
            // The "result" extra (0 if missing) becomes currentSelectedTab and is passed back to
            // the caller. A value of 1 just closes this screen; any other value also opens
            // MallOrderActivity first.
            MainActivity.currentSelectedTab = data.getIntExtra("result", 0);

            if (MainActivity.currentSelectedTab == 1) {
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, intent);
                Log.d("confirm", "confirm order second = " + orderid);
                Intent intent1 = new Intent(this, MallOrderActivity.class);
                startActivity(intent1);
                finish();
            }
            return;
        } else if (requestCode == 80) {
            if (resultCode != RESULT_OK)
                return;
            // Passes the returned tab back to the caller and closes this screen, with no further
            // navigation.
            MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
            Intent intent = new Intent();
            intent.putExtra("result", MainActivity.currentSelectedTab);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        } else {
            return;
        }

        // Reset after an address change: confirm stays disabled until the payment list for the new
        // address arrives, and the coupon code is cleared and recounted with "" so totals no
        // longer include it.
        btnConfirm_order.setVisibility(View.GONE);
        btnConfirmOrderDisable.setVisibility(View.VISIBLE);
        getPaymentListAndSetPaymentAdapter();

        cuponLinear.setVisibility(View.GONE);
        etCouponCode.setText("");
        couponUse = "";
        callApplyFunction(couponUse);
        btnApply.setVisibility(View.VISIBLE);
        btnApply.setEnabled(false);
        btnRemove.setVisibility(View.GONE);
    }

    /**
     * Shows the server's confirm message in a two-button dialog. Yes starts callConfirmCalculate
     * and then closes the dialog; No only closes it. Like the other popups, each call creates a
     * new Dialog and rebinds the btnNo, btnYes and messageTv fields.
     */
    private void showConfirmPopUp(String msg) {
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);

        messageTv.setText(msg);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callConfirmCalculate();
                customDialog.dismiss();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customDialog.dismiss();

            }
        });

        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }
}
