/*
 * Shows a confirm-order screen for a single product. It loads the saved session, resolves a
 * default shipping address and asks the server to check the product against that address. It then
 * shows consignee, line items, fees, coupons and payment methods. Address changes, per-item coupon
 * picks and a typed coupon code each trigger a server recount of the totals, and shared fields
 * such as addId, objCouponArrayList, tempJSonAray, couponUse and pay_id carry those choices from
 * one callback to the next. Confirming re-checks that an address exists, shows a server-provided
 * message, then places the order and opens a payment web view. All server calls are queued
 * Retrofit callbacks, so the screen changes only as each response arrives; address results restart
 * the load-and-reset sequence, while payment results close the screen.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.CartSubmitRecyclerSecondAdapter;
import com.talletix.shopmyarmobileapp.cart_page.ObjCoupon;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartConfirmObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartDoneInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.PaidCuponObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.PaymentMethodInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartListInfo;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.AlertRetrunObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.center_page.AddressActivity;
import com.talletix.shopmyarmobileapp.center_page.AddressListActivity;
import com.talletix.shopmyarmobileapp.center_page.RequestPhoneActivity;
import com.talletix.shopmyarmobileapp.center_page.adapter.PaymentRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.cod_webview.CODWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects the launching intent to carry "product_id" and "Qty" strings. Its extras bundle should
 * also carry "consignee", "mobile" and "address" texts, which are displayed once a default address
 * is found.
 */
public class DirectBuyNowSecondActivity extends AppCompatActivity {

    public MaterialCardView cvChangeAddress;
    public RecyclerView orderRecycler;
    public CartSubmitRecyclerSecondAdapter c_adapter;
    public TextView tvPrice;
    public ProgressBar progressBarConfirmPage;
    public TextView tv_address;
    public TextView tv_mobile;
    public TextView tv_consignee;
    public Toolbar tbConfirmOrder;
    public TextView mTitle;
    public TextInputEditText etCouponCode;
    public MaterialButton btnApply, btnRemove;
    public Button btnConfirm_order, btnConfirmOrderDisable;
    public String cart_id, address, consignee, mobile, consigneeInfo;
    public int cartCount;
    public int shipping_cost, sub_total_price, cupon_type, pay_price;
    public Bundle bundle;
    public APIInterface apiInterface;
    public LinearLayout cuponLinear, tot_dis_linear, disLinear;
    public TextView tv_delivery_fee, tv_sub_total, tv_pay_price, tvCupon, tvTotalDiscont, tvSupplier, tvproduct;
    public int cupon;
    /**
     * bid and id both hold the "product_id" extra, and id is the product id sent by the address
     * and coupon calls. addId is the address id sent to the cart calls; it is set to "0" when the
     * list has no default address. qty is the "Qty" extra, posted as the item number.
     */
    public String uname, bid, sub_total, id, addId, sessionId,
            default_address, qty, deal_id, change_address, p;
    /**
     * Starts empty and is filled by a tap in the payment list, or copied from the payment adapter
     * when that adapter's payment_id is "35". Tapping the change-address card clears it.
     */
    public String pay_id = "";
    public String url;
    public RecyclerView choosePayment;
    public PaymentRecyclerViewAdapter paymentadapter;
    public boolean isConnected;
    /**
     * Order id copied from the most recent order response.
     */
    public String orderid;
    /**
     * getUserData replaces this object, so after onCreate it and userObj refer to the same parsed
     * session until request code 64 reloads both.
     */
    public UserObj objLoginData = new UserObj();
    public String[] listItems = {"one", "two", "three", "four", "five"};
    public ArrayList<String> cuponArray = new ArrayList<>();
    /**
     * Coupon picks serialized as a JSON array with one single-key object per product, mapping p_id
     * to coupon id. It is rebuilt from objCouponArrayList before each per-item recount and before
     * each order.
     */
    public JSONArray tempJSonAray = new JSONArray();

    /**
     * The chosen coupon for each cart entry. cartSubmitOrder seeds it from the server's is_checked
     * flags, and the coupon picker dialog edits it.
     */
    public ArrayList<ObjCoupon> objCouponArrayList = new ArrayList<>();
    public JSONArray jsonArray = new JSONArray();

    /**
     * Index preselected in the coupon picker. count_click counts picks, so the server's is_checked
     * default is applied only while no pick has been made yet.
     */
    public int checkedItem = 0;
    /**
     * Shared by every popup helper; each call builds a new Dialog and overwrites this field
     * together with btnNo, btnYes and messageTv.
     */
    public Dialog customDialog;
    public Button btnNo, btnYes;
    public TextView messageTv;
    public Boolean flagalert;
    public int count_click = 0;
    public UserObj userObj;

    public String[] cuponValue;
    public ImageView cart_confirm_img;
    /**
     * The code last sent to callApplyFunction; an empty string means no typed coupon is in effect.
     */
    public String couponUse = "";

    private void alertDialog_kbzPay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Coming soon!");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", (dialogInterface, i) -> {
            builder.setCancelable(true);
            MainActivity.currentSelectedTab = 4;
            Intent intent = new Intent();
            intent.putExtra("result", MainActivity.currentSelectedTab);
            setResult(RESULT_OK, intent);
            finish();
        });
        builder.create().show();
    }

    /**
     * Second step of confirming. Reads connectivity from ConnectivityReceiver and passes it on, so
     * the confirm message is requested only when the device reports a connection.
     */
    private void callAlertAPI() {
        Log.d("MyProfileSecondActivity", "callapi photo func");
        isConnected = ConnectivityReceiver.isConnected(this);
        callAlertload(isConnected);
    }

    /**
     * Offline, only a toast is shown and the order flow stops; the user has to tap confirm again.
     */
    private void callAlertload(boolean isConnected) {
        if (isConnected) {
            Log.d("MyProfileSecondActivity", "loadphoto");
            callAlertloadAPI();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the "cart_comfirm_msg" alert text for this session. The text is shown in the Yes/No
     * popup whose Yes places the order, so an order is sent only after the user accepts this
     * message.
     */
    private void callAlertloadAPI() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<AlertRetrunObj> call = apiInterface.alertApi("cart", "cart_comfirm_msg", "app", "android", "1", userObj.getSess_id());
        call.enqueue(new Callback<AlertRetrunObj>() {
            @Override
            public void onResponse(Call<AlertRetrunObj> call, Response<AlertRetrunObj> response) {
                // A null body, such as an unparseable or unsuccessful response, is reported the
                // same way as a network failure and no popup appears.
                AlertRetrunObj alertObj = response.body();
                if (alertObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                String alertMsg = alertObj.getMsg();
                customPopupFuncOther(alertMsg);
            }

            @Override
            public void onFailure(Call<AlertRetrunObj> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a fresh cart adapter and attaches it; its rows stay empty until cartSubmitOrder hands
     * it the cart list. It runs again after each address change, so the coupon handler below is
     * bound to the new adapter.
     */
    public void getOrderInfo() {
        // Nested scrolling is switched off so the list scrolls with the enclosing page instead of
        // separately.
        orderRecycler.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mlayoutmanager = new LinearLayoutManager(getApplicationContext());
        orderRecycler.setLayoutManager(mlayoutmanager);

        c_adapter = new CartSubmitRecyclerSecondAdapter(getApplicationContext(),
                new CartSubmitRecyclerSecondAdapter.CartSubmitClickListener() {
                    @Override
                    public void onClick(SubmitCartList submitCartList) {
                    }

                    @Override
                    public void couponClick(CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder cartSubmitViewHolder, SubmitCartList submitCartList) {
                        Log.d("Confirm order", "check selected id = " + checkedItem);

                        // Builds the dialog labels from each youhui_list value. Until the first
                        // pick, checkedItem becomes the index of the last entry whose is_checked
                        // is 1; for example, flags 0,1,0 give index 1. After any pick, the user's
                        // last index is kept, including when the dialog opens for a different cart
                        // entry.
                        String[] listItems = new String[submitCartList.getYouhui_list().size()];
                        for (int i = 0; i < submitCartList.getYouhui_list().size(); i++) {
                            if (String.valueOf(submitCartList.getYouhui_list().get(i).getIs_checked()) != null) {
                                if (count_click == 0) {
                                    if (submitCartList.getYouhui_list().get(i).getIs_checked() == 1) {
                                        checkedItem = i;
                                    }
                                }
                            }
                            listItems[i] = submitCartList.getYouhui_list().get(i).getYouhui_value();

                        }

                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(DirectBuyNowSecondActivity.this);
                        mBuilder.setTitle("Choose Coupon");

                        // Each tap in the list applies immediately: it updates the row, records
                        // the pick and starts a server recount without waiting for Done.
                        mBuilder.setSingleChoiceItems(listItems, checkedItem, (dialogInterface, i) -> {
                            checkedItem = i;
                            count_click++;
                            // The "Do not use coupon" entry is shown unchanged; any other value
                            // gets a "-MMK " prefix, so a value of 500 reads "-MMK 500".
                            if (listItems[i].equalsIgnoreCase("Do not use coupon")) {
                                cartSubmitViewHolder.tvDiscount.setText(listItems[i]);
                            } else {
                                cartSubmitViewHolder.tvDiscount.setText("-MMK " + listItems[i]);
                            }
                            // For each list entry whose id matches the chosen one, stored picks
                            // for this cart entry are dropped and the chosen coupon id is stored
                            // against submitCartList's id. This keeps the list to one pick per
                            // product in the normal case.
                            for (int x = 0; x < submitCartList.getYouhui_list().size(); x++) {
                                ObjCoupon cupon = new ObjCoupon();
                                if (submitCartList.getYouhui_list().get(x).getId() == submitCartList.getYouhui_list().get(checkedItem).getId()) {
                                    if (objCouponArrayList.size() >= 1) {
                                        for (int k = 0; k < objCouponArrayList.size(); k++) {
                                            if (objCouponArrayList.get(k).getP_id() == submitCartList.getId()) {
                                                objCouponArrayList.remove(k);
                                            }
                                        }
                                    }
                                    cupon.setP_id(submitCartList.getId());
                                    cupon.setCoupon_id(submitCartList.getYouhui_list().get(checkedItem).getId());
                                    objCouponArrayList.add(cupon);
                                }
                            }

                            // Reserializes every stored pick; for example, one product with p_id
                            // "12" becomes an array holding a single object that maps "12" to its
                            // coupon id. The server then recounts totals for the current addId and
                            // product id.
                            tempJSonAray = new JSONArray();
                            for (int k = 0; k < objCouponArrayList.size(); k++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put(objCouponArrayList.get(k).getP_id(), objCouponArrayList.get(k).getCoupon_id());
                                    tempJSonAray.put(obj);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                Log.d("ConfirmOrder", "click data = " + objCouponArrayList.get(k).getP_id() + "," + objCouponArrayList.get(k).getCoupon_id());
                            }
                            Log.d("ConfirmOrder", "click data final = " + tempJSonAray.toString() + "," + addId);
                            cartCuponAmount(objLoginData, String.valueOf(tempJSonAray), addId, id, cupon_type);
                        });

                        // Done only closes the dialog, because each pick has already been sent
                        // when it was tapped.
                        mBuilder.setPositiveButton("Done", (dialog, which) -> dialog.dismiss());
                        AlertDialog mDialog = mBuilder.create();
                        mDialog.show();
                    }
                });

        orderRecycler.setAdapter(c_adapter);
    }


    /**
     * Shows the payment methods in a vertical list. Tapping one stores its id in pay_id through
     * the adapter's click callback.
     */
    public void getPaymentList(ArrayList<PaymentMethodInfo> paymentData) {
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        choosePayment.setLayoutManager(mlayoutManager);
        choosePayment.setHasFixedSize(true);
        paymentadapter = new PaymentRecyclerViewAdapter(getApplicationContext(), paymentData, new PaymentRecyclerViewAdapter.PaymentAdapterClickListener() {
            @Override
            public void onClick(String param_paid) {
                Log.d("DirectBuy", "clickfunction param_paid = " + param_paid);

                // Confirm and its disabled twin occupy the same slot and are toggled together, so
                // exactly one of them is visible after each toggle.
                pay_id = param_paid;
                btnConfirm_order.setVisibility(View.VISIBLE);
                btnConfirmOrderDisable.setVisibility(View.GONE);

            }
        });
        choosePayment.setAdapter(paymentadapter);
        // Attaching the list already reveals the active confirm button, so the button returns
        // whenever cartCheckData receives a non-empty payment list.
        btnConfirm_order.setVisibility(View.VISIBLE);
        btnConfirmOrderDisable.setVisibility(View.GONE);


    }

    /**
     * Binds views, reads the product extras and loads the session. It then starts two independent
     * requests: the address lookup, which leads to the order check, and the payment-method fetch.
     * Their callbacks run later on the main thread, in whatever order the server answers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_second_new);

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

        Intent intent = getIntent();
        bid = intent.getStringExtra("product_id");
        qty = intent.getStringExtra("Qty");
        // id mirrors bid and is the product id passed to the address lookup and then to
        // cartSubmitOrder.
        id = bid;

        tbConfirmOrder = findViewById(R.id.toolbar_confirm_order);
        cuponLinear = findViewById(R.id.cupon_linear);
        tvCupon = findViewById(R.id.tv_cupon);
        btnApply = findViewById(R.id.mbtn_apply);
        btnRemove = findViewById(R.id.mbtn_remove);
        tvTotalDiscont= findViewById(R.id.tv_tot_dis);
        btnConfirm_order = findViewById(R.id.btn_confirm_order);
        // The default title is hidden so the custom title TextView inside the toolbar is the only
        // one shown.
        setSupportActionBar(tbConfirmOrder);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = tbConfirmOrder.findViewById(R.id.toolbar_title_confirm_order);
        mTitle.setText("Confirm Order");

        tbConfirmOrder.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);

        // The back arrow sets the main screen's tab index to 3 and closes without setting a
        // result.
        tbConfirmOrder.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.currentSelectedTab = 3;
                finish();
            }
        });

        tv_address = findViewById(R.id.tv_confirm_address);
        btnConfirmOrderDisable = findViewById(R.id.btn_confirm_order_disable);
        choosePayment = findViewById(R.id.recyclerview_payment);
        etCouponCode = findViewById(R.id.et_coupon_code);

        etCouponCode.setHint("Enter Your Code No");

        // getUserData also fills objLoginData, which the confirm button and the order call use for
        // the session id.
        userObj = getUserData();

        // The adapter has to exist before the address chain runs, because that chain ends in
        // cartSubmitOrder filling c_adapter. Passing true lets an empty address list open the
        // fill-address popup.
        getOrderInfo();
        callAddressListData(userObj, id, true);

        etCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Apply stays visible in both cases. It is enabled and drawn in the accent colour
                // only while the field has text, and greyed out when the field is empty, so an
                // empty code cannot be applied from this button.
                if (etCouponCode.getText().length() > 0) {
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

        // Restores the hint whenever the field loses focus.
        etCouponCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    etCouponCode.setHint("Enter Your Code No");
                }
            }
        });

        // Starting coupon state with no code applied: Remove is hidden, and Apply is visible but
        // disabled until text is typed.
        btnRemove.setVisibility(View.GONE);
        btnApply.setVisibility(View.VISIBLE);
        btnApply.setEnabled(false);
        btnApply.setTextColor(Color.parseColor("#BDBDBD"));

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends an empty code so the server recounts without a coupon. The field is
                // unlocked and cleared first so the screen matches that empty code;
                // callApplyFunction hides the progress bar again.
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
            public void onClick(View view) {
                // pay_id is cleared because the payment list is reloaded for the new address. The
                // chosen address comes back as request code 60, and the progress bar stays up
                // until a later response hides it.
                progressBarConfirmPage.setVisibility(View.VISIBLE);
                pay_id = "";
                Intent intent1 = new Intent(DirectBuyNowSecondActivity.this, AddressListActivity.class);
                intent1.putExtra("paramChangeData", "1");
                startActivityForResult(intent1, 60);

            }
        });

        btnConfirm_order.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Checks again that the session has at least one saved address. A non-empty list
                // continues to the confirm message; an empty or missing list opens the
                // fill-address popup instead, whose form reports back as request code 64.
                Call<AddressListMainObj> call = APIClient.getApi().addressListFunc("uc_address", "index", "1", "app", "android", objLoginData.getSess_id());
                call.enqueue(new Callback<AddressListMainObj>() {
                    @Override
                    public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                        AddressListMainObj addressData = new AddressListMainObj();
                        addressData = response.body();
                        if (addressData == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ArrayList<AddressListObj> addressList = addressData.getConsignee_list();
                        if (addressData.getConsignee_list() != null) {
                            // When User has address
                            if (addressData.getConsignee_list().size() != 0) {
                                callAlertAPI();
                            }else {
                                customPopupFuncAddress();
                            }
                        }else {
                            customPopupFuncAddress();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                        // On failure the call is cancelled and only a toast is shown, so nothing
                        // is ordered.
                        Log.d("Cart Activity", t.toString());
                        call.cancel();
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("Confirm", "Apply code =" + etCouponCode.getText());
                // Hides the keyboard and shows the progress bar. Both callApplyFunction callbacks
                // hide the bar again, whatever the outcome.
                hideKeyboard(DirectBuyNowSecondActivity.this);
                couponUse = etCouponCode.getText().toString();
                progressBarConfirmPage.setVisibility(View.VISIBLE);
                callApplyFunction(couponUse);
            }
        });
        // Fetches the payment methods using addId as it stands at this point, separately from the
        // address lookup.
        cartCheckData(userObj);
    }

    /**
     * Recounts totals through count_buy_total using the per-item coupon JSON, the address id and
     * the product id. Only the subtotal, the coupon row and the two pay-price views are updated;
     * the delivery fee view keeps its earlier value.
     */
    private void cartCuponAmount(UserObj userObj, String cuponCode, String addressId, String product_id, int param_fee) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Log.d("ConfirmOrder", "before confirm price = " + addressId + "," + cuponCode.toString() + "," + product_id);
        Call<CartConfirmObj> call = apiInterface.cartConfirmOrder("cart", "count_buy_total", "app", "android", "1", userObj.getSess_id(), addressId, cuponCode,product_id);
        call.enqueue(new Callback<CartConfirmObj>() {
            @Override
            public void onResponse(Call<CartConfirmObj> call, Response<CartConfirmObj> response) {
                CartConfirmObj confirmObj = response.body();
                if (confirmObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("ConfirmOrder", "confirm price = " + confirmObj.getPay_price());

                ArrayList<PaidCuponObj> cuponObj = confirmObj.getPaid();

                // An empty selection "[]" refreshes only the subtotal and leaves the coupon row as
                // it was.
                if (cuponCode.equalsIgnoreCase("[]")){
                    if (confirmObj.getFeeinfo().get(0).getName().equalsIgnoreCase("Subtotal")) {
                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getFeeinfo().get(0).getValue()));
                    } else {
                        tv_sub_total.setText("0");
                    }
                }else {
                    // With a selection, the coupon row shows the value of the last paid entry, or
                    // is hidden when the server reports nothing paid; for example, paid values 300
                    // and 500 show "-MMK 500".
                    if(cuponObj.size()==0) {
                        cuponLinear.setVisibility(View.GONE);
                    }else {
                        for (int i = 0; i < cuponObj.size(); i++) {
                            if (cuponObj.size() != 0) {
                                cuponLinear.setVisibility(View.VISIBLE);
                                tvCupon.setText("-MMK " + cuponObj.get(i).getValue());
                            } else {
                                cuponLinear.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The subtotal is taken from the first feeinfo entry only when that entry is
                    // named "Subtotal"; any other first entry shows "0".
                    if (confirmObj.getFeeinfo().get(0).getName().equalsIgnoreCase("Subtotal")) {
                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getFeeinfo().get(0).getValue()));
                    } else {
                        tv_sub_total.setText("0");
                    }

                }

                // The server's pay_price, formatted without decimals, replaces both total views.
                tvPrice.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getPay_price()));
                tv_pay_price.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getPay_price()));

            }

            @Override
            public void onFailure(Call<CartConfirmObj> call, Throwable t) {

            }
        });

    }

    /**
     * Recounts totals for a typed code through count_buy_total. It sends addId, an empty value in
     * the slot where cartCuponAmount sends coupon JSON, and the code itself. A non-empty paid list
     * counts as an accepted code; an empty one counts as rejected or as no code.
     */
    private void callApplyFunction(String couponUse) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Log.d("ConfirmOrder", "Call Apply function direct buy= " + addId + "," + id + "," + couponUse);
        Call<CartConfirmObj> call = apiInterface.applyApi("cart", "count_buy_total", "app", "android", "1", userObj.getSess_id(), addId,"",couponUse);
        call.enqueue(new Callback<CartConfirmObj>() {
            @Override
            public void onResponse(Call<CartConfirmObj> call, Response<CartConfirmObj> response) {
                // The progress bar is hidden before the null check, so any answered request clears
                // it.
                progressBarConfirmPage.setVisibility(View.GONE);
                CartConfirmObj confirmObj = response.body();
                if (confirmObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("ConfirmOrder", "confirm price = " + confirmObj.getPay_price());

                ArrayList<PaidCuponObj> cuponObj = confirmObj.getPaid();
                Log.d("DirectBuy", "direct buy now visible coupon paid count" + cuponObj.size());
                // Accepted: Apply is swapped for Remove and the field is locked, so the code
                // cannot be edited while it is applied. The coupon row shows the last paid value.
                if (cuponObj.size() != 0) {
                    Log.d("DirectBuy", "direct buy now visible coupon" );
                    btnApply.setVisibility(View.GONE);
                    btnRemove.setVisibility(View.VISIBLE);
                    etCouponCode.setEnabled(false);
                    for (int i = 0; i < cuponObj.size(); i++) {
                        cuponLinear.setVisibility(View.VISIBLE);
                        tvCupon.setText("-MMK " + cuponObj.get(i).getValue());
                    }

                    if (confirmObj.getFeeinfo().get(0).getName().equalsIgnoreCase("Subtotal")) {
                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getFeeinfo().get(0).getValue()));
                    } else {
                        tv_sub_total.setText("0");
                    }

                } else {
                    // The server's youhui_msg is toasted only when a non-empty code was sent and
                    // the message has text, so Remove and the resets that send "" never show it.
                    if(!couponUse.equalsIgnoreCase("")) {
                        if (confirmObj.getYouhui_msg() != null) {
                            if (!confirmObj.getYouhui_msg().equalsIgnoreCase("")) {
                                Toast.makeText(DirectBuyNowSecondActivity.this, confirmObj.getYouhui_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Rejected or empty: the coupon row and Remove are hidden and the field is
                    // editable again. Apply keeps whatever state the text watcher last gave it.
                    cuponLinear.setVisibility(View.GONE);
                    btnRemove.setVisibility(View.GONE);
                    etCouponCode.setEnabled(true);

                    if (confirmObj.getFeeinfo().get(0).getName().equalsIgnoreCase("Subtotal")) {
                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getFeeinfo().get(0).getValue()));
                    } else {
                        tv_sub_total.setText("0");
                    }
                }

                // The server's pay_price overrides the locally summed total that cartSubmitOrder
                // displayed.
                tvPrice.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getPay_price()));
                tv_pay_price.setText(MyApplication.doubleToStringNoDecimal(confirmObj.getPay_price()));


            }

            @Override
            public void onFailure(Call<CartConfirmObj> call, Throwable t) {
                progressBarConfirmPage.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Fetches the cart list for the session and logs the first item's number and deal id; nothing
     * on screen changes.
     */
    private void callCartList(UserObj userObj) {
        APIClient.getApi().cartDataList("cart", "index", "1", "app", "android", userObj.getSess_id()).enqueue(new Callback<CartDataListObj>() {
            @Override
            public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {
                CartDataListObj cartData = response.body();
                if (cartData == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("cart_list_number", String.valueOf(cartData.getCart_list().get(0).getList().get(0).getNumber()));
                System.out.print("myId===" + cartData.getCart_list().get(0).getList().get(0).getDeal_id());
            }

            @Override
            public void onFailure(Call<CartDataListObj> call, Throwable t) {
                Log.d("Cart Activity", call.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callCartOrderDone(String param_number, UserObj userObj, String addressId) {
        APIClient.getApi().cartOrderDone("cart", "done", "app", "android", "1", userObj.getSess_id(), addressId, "null", id, tempJSonAray.toString()).enqueue(new Callback<CartDoneInfo>() {
            @Override
            public void onResponse(Call<CartDoneInfo> call, Response<CartDoneInfo> response) {
                CartDoneInfo cartDoneInfo = response.body();
                if (cartDoneInfo == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cartDoneInfo.getStatus().equalsIgnoreCase("1")) {
                    Log.d("DirectBuyNow", "direct fucntion");
                    callCartOrderDoneNew();
                } else if (cartDoneInfo.getStatus().equalsIgnoreCase("-2")) {
                    customPopupFuncPhone();
                }
            }

            @Override
            public void onFailure(Call<CartDoneInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Runs when the user accepts the confirm message. It rebuilds tempJSonAray from the current
     * picks, adopts the adapter's payment_id when that id is "35", then places the order.
     * addressId is only logged; the order call reads addId.
     */
    private void callbtnConfirm(UserObj userObj, String addressId) {
        tempJSonAray = new JSONArray();
        for (int k = 0; k < objCouponArrayList.size(); k++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(objCouponArrayList.get(k).getP_id(), objCouponArrayList.get(k).getCoupon_id());
                tempJSonAray.put(obj);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Log.d("ConfirmOrder", "callbtnConfirm click data = " + objCouponArrayList.get(k).getP_id() + "," + objCouponArrayList.get(k).getCoupon_id());
        }
        Log.d("ConfirmOrder", "callbtnConfirm click data final = " + tempJSonAray.toString() + "," + addressId);
        // Any other adapter payment_id leaves pay_id as set by the last payment tap.
        if ("35".equals(paymentadapter.payment_id)) {
            pay_id = paymentadapter.payment_id;
        }
        Log.d("ConfirmOrder", "pay call direct buy function apply before= " + paymentadapter.payment_id + "," + addressId + "," + pay_id + "," + etCouponCode.getText().toString());

        callCartOrderDoneNew();

    }

    /**
     * Places the order using addId, pay_id and the text currently in the coupon field. The field
     * is still filled while an accepted code is applied, because acceptance locks it.
     */
    private void callCartOrderDoneNew() {
        Log.d("ConfirmOrder", "pay call function apply= " + addId + "," + pay_id + "," + etCouponCode.getText().toString());

        APIClient.getApi().orderNewFunction("cart", "order", "app", "android", "1", addId, pay_id, "", userObj.getSess_id(), etCouponCode.getText().toString()).enqueue(new Callback<OrderDoneInfo>() {
            @Override
            public void onResponse(Call<OrderDoneInfo> call, Response<OrderDoneInfo> response) {

                // The disabled twin replaces confirm on every answered response. Confirm returns
                // only after a payment tap or a reloaded payment list.
                btnConfirm_order.setVisibility(View.GONE);
                btnConfirmOrderDisable.setVisibility(View.VISIBLE);

                OrderDoneInfo orderDoneInfo = response.body();
                if (orderDoneInfo == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 0 shows the server's info text, status 1 goes to payment and -2 asks for
                // a phone number. Any other status only leaves confirm disabled.
                orderid = orderDoneInfo.getOrder_id();

                if (orderDoneInfo.getStatus() == 0) {
                    customPopupFunc(orderDoneInfo.getInfo());
                } else if (orderDoneInfo.getStatus() == 1) {

                    // A missing pay_action is reported as "Payment Error!". When pay_id is "35",
                    // the URL opens in CODWebViewActivity with the login data attached, and
                    // nothing opens if this screen is already finishing. Any other pay_id opens
                    // PaymentWebViewActivity with the URL. Both come back as request code 61.
                    if (orderDoneInfo.getPayment_code().getPay_action() != null) {
                        Intent intent;
                        if (pay_id.equalsIgnoreCase("35")) {
                            url = orderDoneInfo.getPayment_code().getPay_action();
                            if (isFinishing())
                                return;

                            intent = new Intent(DirectBuyNowSecondActivity.this, CODWebViewActivity.class);
                            intent.putExtra("cod_pay_action", url);
                            intent.putExtra("userObj", objLoginData);
                        } else {
                            url = orderDoneInfo.getPayment_code().getPay_action();
                            intent = new Intent(DirectBuyNowSecondActivity.this, PaymentWebViewActivity.class);
                            intent.putExtra("payUrl", url);
                        }

                        startActivityForResult(intent, 61);

                    } else {
                        Log.d("OrderCheckout", "pay action null condition");

                        customPopupFunc("Payment Error!");
                    }
                } else if (orderDoneInfo.getStatus() == -2) {
                    // The phone popup opens RequestPhoneActivity; the order has to be confirmed
                    // again afterwards.
                    customPopupFuncPhone();
                }

            }

            @Override
            public void onFailure(Call<OrderDoneInfo> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server, via "cart","check", to check the product against an address. On success it
     * fills the consignee views, gives the adapter its cart list, seeds the coupon picks and shows
     * locally summed totals. A null body or a failure only hides the progress bar, with a toast
     * for the null case.
     */
    private void cartSubmitOrder(UserObj userObj, String product_id, String addressId) {
        ArrayList<SubmitCartList> cartListArray = new ArrayList<SubmitCartList>();
        APIClient.getApi().cartSubmitOrder("cart", "check", "app", "android", "1", userObj.getSess_id(), product_id, addressId).enqueue(new Callback<CartSubmitInfo>() {

            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                CartSubmitInfo prodicObj = response.body();
                if (prodicObj == null) {
                    progressBarConfirmPage.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressBarConfirmPage.setVisibility(View.GONE);

                // Everything below depends on consignee info being present; without it, the views,
                // adapter, totals and coupon picks stay as they were.
                if (prodicObj.getConsignee_info() != null) {
                    ConsigneeInfo cObj = prodicObj.getConsignee_info();

                    tv_consignee.setText(cObj.getConsignee());
                    tv_address.setText(cObj.getFull_address());
                    tv_mobile.setText(cObj.getMobile());

                    prodicObj.setConsignee_info(cObj);

                    Log.d("DirectBuy", "cart list data = " + prodicObj.getCart_list().size());
                    c_adapter.setCart_list_array(prodicObj.getCart_list());
                    // Coupon picks are rebuilt from scratch. For each cart entry, the first youhui
                    // entry with is_checked 1 is recorded and the inner loop breaks, so each
                    // product contributes at most one pick. mArray holds the same pairs but is
                    // only logged.
                    objCouponArrayList = new ArrayList<>();
                    JSONArray mArray = new JSONArray();
                    for (int x = 0; x < prodicObj.getCart_list().size(); x++) {
                        if (prodicObj.getCart_list().get(x).getYouhui_list() != null) {
                            for (int y = 0; y < prodicObj.getCart_list().get(x).getYouhui_list().size(); y++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    if (String.valueOf(prodicObj.getCart_list().get(x).getYouhui_list().get(y).getIs_checked()) != null) {
                                        {
                                            if (prodicObj.getCart_list().get(x).getYouhui_list().get(y).getIs_checked() == 1) {
                                                ObjCoupon cupon = new ObjCoupon();
                                                cupon.setP_id(prodicObj.getCart_list().get(x).getId());
                                                cupon.setCoupon_id(prodicObj.getCart_list().get(x).getYouhui_list().get(y).getId());
                                                objCouponArrayList.add(cupon);
                                                obj.put(prodicObj.getCart_list().get(x).getId(), prodicObj.getCart_list().get(x).getYouhui_list().get(y).getId());
                                                mArray.put(obj);

                                                break;


                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }


                    }
                    Log.d("ConfirmORder", "confirm order data = " + mArray.toString() + "," + objCouponArrayList.size());
                    // The payable total is the server subtotal plus the delivery fees of all
                    // entries. For example, total_price 12000 with fees 1500 and 500 gives a
                    // delivery fee of 2000 and 14000 to pay.
                    double totalPayPrice = 0;
                    double deliveryFee = 0;

                    if (prodicObj.getCart_list().size() != 0 && prodicObj.getCart_list() != null){
                        for (int i = 0; i < prodicObj.getCart_list().size(); i++) {
                            deliveryFee = deliveryFee + prodicObj.getCart_list().get(i).getDelivery_fee();
                        }
                        double subTotal = prodicObj.getTotal_data().getTotal_price();
                        totalPayPrice = subTotal + deliveryFee;
                        tv_sub_total.setText(MyApplication.doubleToStringNoDecimal(prodicObj.getTotal_data().getTotal_price()));
                        tv_delivery_fee.setText(MyApplication.doubleToStringNoDecimal(deliveryFee));
                        tvPrice.setText(MyApplication.doubleToStringNoDecimal(totalPayPrice));
                        tv_pay_price.setText(MyApplication.doubleToStringNoDecimal(totalPayPrice));
                    }else {
                        tv_sub_total.setText("0");
                        tv_delivery_fee.setText("0");
                        tvPrice.setText("0");
                        tv_pay_price.setText("0");

                    }

                    // On status 1, the first item of the first cart entry is posted to
                    // set_cart_status with the session from objLoginData.
                    if (prodicObj.getStatus() == 1) {
                        bundle = new Bundle();
                        bundle.putString("totalPayPrice", sub_total);
                        setCartStaus(objLoginData, prodicObj.getCart_list().get(0).getList().get(0));
                    }

                }
            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                progressBarConfirmPage.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Posts a JSON object of the form {"checked_ids":[{"id","attr","attr_str","number"}]} for a
     * single item. The number is the "Qty" extra, not a value from the cart response. Any status
     * other than 1 shows the server's info in a popup.
     */
    public void setCartStaus(UserObj userObj,SubmitCartListInfo submitCartListInfo) {
        JSONObject obj = new JSONObject();
        JSONArray object = new JSONArray();
        try {
            obj.put("id", submitCartListInfo.getId());
            // If either attr or attr_str is null, they fall back together to "0" and "", so the
            // two are always sent as a matching pair.
            if(submitCartListInfo.getAttr()==null || submitCartListInfo.getAttr_str()==null) {
                obj.put("attr", "0");
                obj.put("attr_str", "");
            }else{
                obj.put("attr", submitCartListInfo.getAttr());
                obj.put("attr_str", submitCartListInfo.getAttr_str());
            }
            obj.put("number", qty);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The item object is wrapped in a one-element array under "checked_ids" and sent as a
        // string form field.
        object.put(obj);
        JSONObject post_data = new JSONObject();
        try {
            post_data.put("checked_ids", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<SetCartStatus> cartCheckObjCall = APIClient.getApi()
                .checkCartStatusInfo("cart", "set_cart_status", "app", "android", "1", String.valueOf(post_data), null,userObj.getSess_id());

        cartCheckObjCall.enqueue(new Callback<SetCartStatus>() {

            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                System.out.print("UrlApi" + cartCheckObjCall.toString());
                SetCartStatus setStatusObj = response.body();
                if (setStatusObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (setStatusObj.getStatus() != 1) {
                    customPopupFunc(setStatusObj.getInfo());
                }
            }

            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                Log.d("Failure>> ", "fail call api = " + t.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Single-button message popup: No is hidden and Yes only dismisses. Back presses and outside
     * taps cannot close it, and the transparent window lets the layout draw its own background.
     */
    private void customPopupFunc(String param_message) {
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText(param_message);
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
     * HIDE_NOT_ALWAYS asks the input method to hide a keyboard unless the user forced it open;
     * with no focused view, the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads the "loginData" JSON from the private "UserData" preferences and parses it into a
     * UserObj with Gson. The result is stored in objLoginData and returned, so callers assigning
     * it to userObj share the same object.
     */
    public UserObj getUserData() {

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String tempData = sharedPref.getString("loginData", "");
        objLoginData = new Gson().fromJson(tempData, UserObj.class);
        return objLoginData;
    }

    /**
     * Non-cancellable popup asking for a shipping address. Its Yes opens AddressActivity with
     * checkConfirmOrder set to 1, and the result comes back as request code 64.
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
                Intent intent1 = new Intent(DirectBuyNowSecondActivity.this, AddressActivity.class);
                intent1.putExtra("checkConfirmOrder", 1);
                startActivityForResult(intent1, 64);
            }
        });

        btnNo.setVisibility(View.GONE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Non-cancellable popup asking the user to bind a phone number. Yes opens RequestPhoneActivity
     * without requesting a result, so nothing on this screen reloads when the user returns.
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
                Intent intent = new Intent(DirectBuyNowSecondActivity.this, RequestPhoneActivity.class);
                startActivity(intent);
            }
        });

        btnNo.setVisibility(View.GONE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Shows the server's confirm message with both buttons. Only Yes continues to callbtnConfirm;
     * No just closes, leaving the order unsent.
     */
    private void customPopupFuncOther(String alertMsg) {
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText(alertMsg);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callbtnConfirm(userObj, addId);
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

    /**
     * Fetches payment methods from "cart","check" for addId and copies id, name, code and logo
     * into new PaymentMethodInfo objects before passing them to getPaymentList. An empty payment
     * list leaves the old adapter and button state unchanged, and failures are ignored.
     */
    private List<PaymentMethodInfo> cartCheckData(UserObj userObj) {
        ArrayList<PaymentMethodInfo> arrayList = new ArrayList<PaymentMethodInfo>();
        APIClient.getApi().checkoutCounter("cart", "check", "app", "android", "1", userObj.getSess_id(), addId).enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                CartSubmitInfo prodicObj = response.body();
                if (prodicObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (prodicObj.getPayment_list().size() != 0) {
                    for (int i = 0; i < prodicObj.getPayment_list().size(); i++) {
                        PaymentMethodInfo methodAry = new PaymentMethodInfo();
                        methodAry.setId(prodicObj.getPayment_list().get(i).getId());
                        methodAry.setName(prodicObj.getPayment_list().get(i).getName());
                        methodAry.setCode(prodicObj.getPayment_list().get(i).getCode());
                        methodAry.setLogo(prodicObj.getPayment_list().get(i).getLogo());
                        arrayList.add(methodAry);
                    }
                    getPaymentList(arrayList);
                }

            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {

            }
        });
        // the list is filled asynchronously once the response arrives
        return arrayList;
    }

    /**
     * Dispatches results by request code: 60 from the address list, 65 and 64 from the address
     * form, 61 from the payment web views, and 80. For every code, a result other than RESULT_OK
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65){
            if (resultCode == RESULT_OK) {
                // A non-zero result_back means the user left without choosing, so the address list
                // is reloaded, with no popup if it is empty. Otherwise the AddressListObj in
                // "result" supplies the shown address and the new addId.
                if(data.getIntExtra("result_back", 0) != 0){
                    //back case
                    callAddressListData(userObj, id, false);

                }else{
                    AddressListObj addressObj = (AddressListObj) data.getSerializableExtra("result");

                    tv_address.setText(addressObj.getFull_address());  //Change Address Text

                    Log.d("Confirm", "address data = " + addressObj.getFull_address());
                    addId = addressObj.getId();
                }
                    // On either path the screen is reset for the current addId. The adapter is
                    // rebuilt and the order is re-checked, confirm stays disabled until the
                    // payment list returns, the coupon row is hidden, and the typed code is
                    // cleared with an empty-code recount. In the back case, addId is still the
                    // previous value here, because callAddressListData sets it later in its
                    // callback.
                    String product_id = getIntent().getStringExtra("product_id");
                    getOrderInfo();
                    cartSubmitOrder(userObj, product_id, addId);

                    btnConfirm_order.setVisibility(View.GONE);
                    btnConfirmOrderDisable.setVisibility(View.VISIBLE);

                    cartCheckData(userObj);
                    cuponLinear.setVisibility(View.GONE);
                    etCouponCode.setText("");
                    couponUse = "";
                    callApplyFunction(couponUse);
                    btnApply.setVisibility(View.VISIBLE);
                    btnApply.setEnabled(false);
                    btnRemove.setVisibility(View.GONE);
            }
        }else if (requestCode == 64){
            if (resultCode == RESULT_OK) {
                // After an address is added from the popup, the session is reloaded from
                // preferences and the address lookup runs again. That lookup calls cartSubmitOrder
                // itself on status 1, so no direct submit call is made here.
                userObj = getUserData();
                callAddressListData(userObj, id, false);
                getOrderInfo();

                btnConfirm_order.setVisibility(View.GONE);
                btnConfirmOrderDisable.setVisibility(View.VISIBLE);

                cartCheckData(userObj);
                cuponLinear.setVisibility(View.GONE);
                etCouponCode.setText("");
                couponUse = "";
                callApplyFunction(couponUse);
                btnApply.setVisibility(View.VISIBLE);
                btnApply.setEnabled(false);
                btnRemove.setVisibility(View.GONE);
            }
        } else if (requestCode == 60) {
            if (resultCode == RESULT_OK) {
                // Same handling as request code 65, here for an address chosen from the list
                // opened by the change-address card.
                if (data.getIntExtra("result_back", 0) != 0) {
                    //back case
                    callAddressListData(userObj, id, false);

                } else {
                    AddressListObj addressObj = (AddressListObj) data.getSerializableExtra("result");

                    tv_address.setText(addressObj.getFull_address());  //Change Address Text

                    Log.d("Confirm", "address data = " + addressObj.getFull_address());
                    addId = addressObj.getId();
                }

                String product_id = getIntent().getStringExtra("product_id");
                getOrderInfo();
                cartSubmitOrder(userObj, product_id, addId);

                btnConfirm_order.setVisibility(View.GONE);
                btnConfirmOrderDisable.setVisibility(View.VISIBLE);

                cartCheckData(userObj);
                cuponLinear.setVisibility(View.GONE);
                etCouponCode.setText("");
                couponUse = "";
                callApplyFunction(couponUse);
                btnApply.setVisibility(View.VISIBLE);
                btnApply.setEnabled(false);
                btnRemove.setVisibility(View.GONE);

            }

        } else if (requestCode == 61){
            if (resultCode == RESULT_OK) {
                // Payment finished: the tab index returned by the web view becomes this screen's
                // result, the mall order list opens and this screen closes.
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, intent);

                Intent gotoConfirm = new Intent(DirectBuyNowSecondActivity.this, MallOrderActivity.class);
                startActivity(gotoConfirm);
                finish();

            }
        } else if (requestCode == 80){
            if (resultCode == RESULT_OK) {
                // Passes the returned tab index up as this screen's result in the same way as 61,
                // but closes without opening the order list.
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Confirmorder", "onResume state");
    }

    /**
     * Loads the address list and makes the last entry with is_default "1" the addId. With a
     * default found, the consignee, mobile and address texts come from the launching intent's
     * extras, not from the list. remove_count true lets an empty list open the fill-address popup,
     * and a null list always opens it. The progress bar shown here is hidden by cartSubmitOrder.
     */
    private void callAddressListData(UserObj userObj, String product_id, boolean remove_count) {
        progressBarConfirmPage.setVisibility(View.VISIBLE);
        Log.d("ConfirmOrder", "confirm order call address func");
        APIClient.getApi().addressListFunc("uc_address", "index", "1", "app", "android", userObj.getSess_id()).enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                AddressListMainObj addressData = new AddressListMainObj();
                addressData = response.body();
                if (addressData == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<AddressListObj> addressList = addressData.getConsignee_list();
                if (addressData.getConsignee_list() != null) {
                    // When User has address
                    if (addressData.getConsignee_list().size() != 0) {
                        for (int x = 0; x < addressList.size(); x++) {
                            if (addressData.getConsignee_list().get(x).getIs_default().equalsIgnoreCase("1")) {
                                default_address = addressData.getConsignee_list().get(x).getId();
                            }
                        }
                        if(default_address!=null) {
                            addId = default_address;

                                Bundle bundle = getIntent().getExtras();
                                consignee = bundle.getString("consignee");
                                mobile = bundle.getString("mobile");
                                address = bundle.getString("address");
                                consigneeInfo = bundle.getString("consigneeInfo");
                                deal_id = bundle.getString("product_deal_id");

                                tv_consignee.setText(consignee);
                                tv_mobile.setText(mobile);
                                tv_address.setText(address);
                        }else{
                            // With no default, the address view becomes a prompt, addId is set to
                            // "0", and tapping the view opens the address form as request code 65.
                            tv_address.setText("Please fill address");
                            addId = "0";
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DirectBuyNowSecondActivity.this, AddressActivity.class);
                                    intent.putExtra("checkConfirmOrder", 1);
                                    startActivityForResult(intent,65);
                                }
                            });
                        }
                    } else {
                        if (remove_count == true) {
                            customPopupFuncAddress();
                        }
                    }
                } else {
                    customPopupFuncAddress();
                }

                // A status of 1 runs the order check whichever address branch was taken, so it may
                // be sent with addId "0".
                if (response.body().getStatus() == 1) {

                    cartSubmitOrder(userObj, product_id, addId);
                }
            }

            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Loads the address list, sets addId to the default entry's id and shows that entry's address,
     * consignee and mobile. This overrides the intent extras it first displays.
     */
    private void callDefaultAddress(UserObj userObj) {
        APIClient.getApi().addressListFunc("uc_address", "index", "1", "app", "android", userObj.getSess_id()).enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                AddressListMainObj addressData = new AddressListMainObj();
                addressData = response.body();
                if (addressData == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<AddressListObj> addressList = addressData.getConsignee_list();
                if (addressData.getConsignee_list() != null) {
                    // When User has address
                    if (addressData.getConsignee_list().size() != 0) {
                        for (int x = 0; x < addressList.size(); x++) {
                            if (addressData.getConsignee_list().get(x).getIs_default().equalsIgnoreCase("1")) {
                                default_address = addressData.getConsignee_list().get(x).getId();
                            }
                        }
                        if(!default_address.equalsIgnoreCase("")) {
                            addId = default_address;

                            Bundle bundle = getIntent().getExtras();
                            consignee = bundle.getString("consignee");
                            mobile = bundle.getString("mobile");
                            address = bundle.getString("address");
                            consigneeInfo = bundle.getString("consigneeInfo");
                            deal_id = bundle.getString("product_deal_id");

                            tv_consignee.setText(consignee);
                            tv_mobile.setText(mobile);
                            tv_address.setText(address);

                            for (int x = 0; x < addressList.size(); x++) {

                                if (addressData.getConsignee_list().get(x).getIs_default().equalsIgnoreCase("1")) {
                                    tv_address.setText(addressData.getConsignee_list().get(x).getFull_address());
                                    tv_consignee.setText(addressData.getConsignee_list().get(x).getConsignee());
                                    tv_mobile.setText(addressData.getConsignee_list().get(x).getMobile());
                                }

                            }
                        }else{
                            addId = "0";
                            tv_address.setText("Please fill address");
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DirectBuyNowSecondActivity.this, AddressActivity.class);
                                    intent.putExtra("checkConfirmOrder", 1);
                                    startActivityForResult(intent, 65);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });


    }

}
