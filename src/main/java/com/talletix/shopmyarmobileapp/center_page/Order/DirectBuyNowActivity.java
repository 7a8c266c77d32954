/*
 * Runs the confirm-order screen for a single product bought directly. On create and on every
 * resume it loads the user's addresses and picks the default one, then asks the server to check
 * the order for that product and address. The check response fills the order list and offers
 * coupons per supplier. Each coupon choice asks count_buy_total for the subtotal, discount and pay
 * price, and each such totals response also re-reads the cart and marks its effective item with
 * the requested quantity. Confirm re-fetches the addresses and, when a real address id is set,
 * places the order and opens checkout under request code 80. The async callbacks pass state to
 * each other through fields such as addId, default_address, id, chosenCuponArray and bundle.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.ObjCoupon;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartConfirmObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartDoneInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CuponObject;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitRecyclerAdapter;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.FeeInfoArray;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.PaidCuponObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartListInfo;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.center_page.AddressActivity;
import com.talletix.shopmyarmobileapp.center_page.AddressListActivity;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectBuyNowActivity extends AppCompatActivity {

    public Button btnConfirm_order;
    public RecyclerView orderRecycler;
    public Toolbar tbConfirmOrder;
    public TextView mTitle , tvPrice , tvDiscount , tvCupon  , tvTotalDiscont,tvproduct;
    /**
     * Static, so it holds the address view of whichever instance ran onCreate most recently;
     * onCreate assigns it twice with the same lookup.
     */
    public static TextView tv_address;
    public TextView tv_consignee;
    public TextView tv_mobile;
    public TextView tv_delivery_fee;
    public TextView tv_sub_total;
    public TextView tv_pay_price;
    public LinearLayout disLinear , cuponLinear , tot_dis_linear;
    public TextView tvSupplier;
    /**
     * id starts as the product_id extra, but onResume overwrites it with the id stored under
     * ProductIdForCart (empty string when absent), and callCartOrderDone sends this field; p is
     * the totalPayPrice extra, forwarded to checkout as checkoutPrice.
     */
    public String id , p ;
    public ImageView cart_confirm_img;
    public String address , change_address;

    public CartSubmitRecyclerAdapter c_adapter;



    public String cart_id;
    public int pay_price;
    public String qty;

    public APIInterface apiInterface;
    public String consignee , consigneeInfo ,sub_total, mobile;
    public int shipping_cost;
    /**
     * cuponIndex is the loop counter when coupons are collected, so after that loop it equals the
     * size of the last coupon list read.
     */
    public int cupon , cuponIndex;
    /**
     * Starts as the launch extras; a successful check replaces it with a new Bundle, and whatever
     * it holds is appended to the checkout intent.
     */
    public Bundle bundle;
    /**
     * Replaced on each getUserData call; the confirm button reads its session id from here rather
     * than from the local userObj.
     */
    public UserObj objLoginData = new UserObj();



    public String[] listItems = {"one", "two", "three", "four", "five"};
    /**
     * Rebuilt from chooseData on every coupon response so that index k here and in cuponValue
     * matches coupon chooseData[k]; cuponValue is the list the coupon dialog shows.
     */
    public ArrayList<String> cuponArray = new ArrayList<>();
    public String[] cuponValue;
    /**
     * addId is "0" when the address list has no default entry and otherwise holds the default
     * address id; the confirm button only places the order while it is not "0".
     */
    public String uname , bid , addId , sessionId  ;
    public Boolean flagalert ;
    public MaterialCardView cvChangeAddress ;
    public JSONArray tempJSonAray = new JSONArray();
    /**
     * default_address holds the id of the last list entry flagged is_default "1"; it is assigned
     * only in the address callbacks and never cleared, so a value found by an earlier response
     * carries over to later ones.
     */
    public String default_address ,deal_id;
    public int sub_total_price;
    /**
     * One JSON object per supplier group mapping the group id to the chosen coupon id, e.g.
     * [{"12":"5"},{"13":"5"}]; it stays an empty array when no coupons were offered, and
     * callCartOrderDone sends it.
     */
    private JSONArray chosenCuponArray = new JSONArray();
    /**
     * Row preselected in the coupon dialog; reset to 0 whenever coupons are reloaded.
     */
    private int chosenCuponIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

        cvChangeAddress = findViewById(R.id.cv_change_address);

        orderRecycler = findViewById(R.id.confirm_order_recyclerview);
        tvPrice = findViewById(R.id.tv_confirm_total_price);
        tv_address = findViewById(R.id.tv_confirm_address);
        tv_mobile = findViewById(R.id.tv_confirm_mobile);
        tv_consignee = findViewById(R.id.tv_confirm_consignee);
        tv_delivery_fee = findViewById(R.id.tv_confirm_ship_cost);
        tv_sub_total = findViewById(R.id.tv_sub_total);
        tv_pay_price = findViewById(R.id.tv_pay_price);

        // Requires the launching intent to carry extras; getString then falls back to an empty
        // string when totalPayPrice is missing.
        bundle = getIntent().getExtras();
        p = bundle.getString("totalPayPrice", "");

        Intent intent = getIntent();
        // Both bid and id take the product id; id feeds the first address and check round below.
        bid =  intent.getStringExtra("product_id");
        qty = intent.getStringExtra("Qty");
        id = bid;


        tbConfirmOrder = findViewById(R.id.toolbar_confirm_order);

        disLinear = findViewById(R.id.discount_linear);
        cuponLinear = findViewById(R.id.cupon_linear);
        tvDiscount = findViewById(R.id.tv_discount);
        tvCupon = findViewById(R.id.tv_cupon);
        tot_dis_linear = findViewById(R.id.tot_dis_linear);
        tvTotalDiscont = findViewById(R.id.tv_tot_dis);

        btnConfirm_order = findViewById(R.id.btn_confirm_order);

        setSupportActionBar(tbConfirmOrder);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = tbConfirmOrder.findViewById(R.id.toolbar_title_confirm_order);
        mTitle.setText("Confirm Order");
        tbConfirmOrder.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);

        tbConfirmOrder.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared MainActivity.currentSelectedTab to 3 before closing this screen.
                MainActivity.currentSelectedTab =  3 ;
                finish();
            }
        });


        // The session id from this object is sent with every request, so a logged-in user is
        // assumed.
        final UserObj userObj = getUserData();

        // Passing true makes an empty address list raise the fill-address prompt; onResume runs
        // right after onCreate with false, so a first launch issues two address and check rounds.
        callAddressListData(userObj,id,true);







        tv_address =  findViewById(R.id.tv_confirm_address);

        // After the address list screen closes, onResume re-runs the address and check round, so a
        // changed default is picked up there.
        cvChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DirectBuyNowActivity.this, AddressListActivity.class);
                startActivity(intent);
            }
        });


        btnConfirm_order.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                APIInterface apiInterface = APIClient.getApi();

                // Addresses are fetched again at confirm time so the decision uses the current
                // server list rather than the state left from the last refresh.
                Call<AddressListMainObj> call = apiInterface.addressListFunc(
                        "uc_address",
                        "index",
                        "1",
                        "app",
                        "android", objLoginData.getSess_id());
                call.enqueue(new Callback<AddressListMainObj>() {

                    @Override
                    public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                        AddressListMainObj res = new AddressListMainObj();
                        res = response.body();
                        if (res == null) {
                            Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ArrayList<AddressListObj> addressItemList = res.getConsignee_list();

                        // Places the order only with a non-empty list and an address id other than
                        // "0"; otherwise it prompts for an address. The order call uses the
                        // userObj captured in onCreate, while this list request uses objLoginData.
                        if (res.getConsignee_list() != null && res.getConsignee_list().size() != 0 && !"0".equals(addId)){
                            callCartOrderDone(userObj,addId);

                        }else {
                            alertDialog();
                        }
                    }



                    @Override
                    public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                        Log.d("Cart Activity", t.toString());

                        // Cancels the failed call before showing the error toast; the user can
                        // press confirm again.
                        call.cancel();

                        //Error message
                        Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();

                    }
                });


            }
        });



    }

    /**
     * Reads the cart so that the effective item can be marked checked with the requested quantity;
     * called after each totals response that carries a product id.
     */
    private void callCartList(UserObj userObj) {
        APIInterface apiInterface = APIClient.getApi();
        Call<CartDataListObj> call = apiInterface.cartDataList(
                "cart",
                "index",
                "1",
                "app",
                "android",
                userObj.getSess_id());
        call.enqueue(new Callback<CartDataListObj>() {
            @Override
            public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {
                CartDataListObj res = response.body();
                if (res == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                int numberForChecking = res.getCart_list().get(0).getList().get(0).getNumber();
                String cartId = null;
                // Scans only the first supplier group; the last item with is_effect 1 wins, and
                // cartId stays null when no item is effective.
                for (int i = 0 ; i < res.getCart_list().get(0).getList().size() ; i++) {
                    if (res.getCart_list().get(0).getList().get(i).getIs_effect() == 1){
                        cartId = res.getCart_list().get(0).getList().get(i).getId();
                    }

                }

                setCartStaus(userObj,cartId);
                System.out.print("myId==="+res.getCart_list().get(0).getList().get(0).getDeal_id());

            }




            @Override
            public void onFailure(Call<CartDataListObj> call, Throwable t) {
                Log.d("Cart Activity", call.toString());

                call.cancel();

                //Error message
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds {"checked_ids":[{"id":cartId,"attr":"","attr_str":"","number":qty}]} and sends it as
     * set_cart_status. org.json drops a key whose value is null, so a null cartId or qty leaves
     * that key out.
     */
    private void setCartStaus(UserObj userObj , String cartId) {
        //for check_cart_status ----------------------------------------------------------


        JSONObject finalObject = new JSONObject();
        JSONArray mysArray = new JSONArray();
        try {
            finalObject.put("id",cartId);
            finalObject.put("attr","");
            finalObject.put("attr_str", "");
            finalObject.put("number", qty);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        mysArray.put(finalObject);

        JSONObject jsonObject= new JSONObject();
        try {
            jsonObject.put("checked_ids",mysArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The JSON is sent as a string argument, together with the same module, action and
        // platform fields that the other requests use.
        Call<SetCartStatus> cartCheckObjCall = APIClient.getApi().checkCartStatusInfo("cart","set_cart_status","app","android","1",String.valueOf(jsonObject),null, userObj.getSess_id());


        cartCheckObjCall.enqueue(new Callback<SetCartStatus>(){

            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                System.out.print("UrlApi"+cartCheckObjCall.toString());
                SetCartStatus res = response.body();
                if (res == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The success flag is computed but only the status is logged; the screen does not
                // react to this response apart from the null-body toast.
                Boolean success = res.getInfo().equalsIgnoreCase("Success");
                Log.d("Failure>> " , "success call api ="+res.getStatus());



            }


            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                Log.d("CartFail", call.toString());
                Log.d("Failure>> " , "fail call api = "+t.toString());

                call.cancel();

                //Error message
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();

            }
        });




    }

    /**
     * Places the order for the product id held in the id field and the given address, then opens
     * checkout when the server reports status "1".
     */
    private void callCartOrderDone(UserObj user_obj ,String addId) {

        // chooseData is created empty here, so the coupon payload comes only from the
        // chosenCuponArray entries copied below.
        ArrayList<ObjCoupon> chooseData = new ArrayList<>();

        // Reset on each call so that repeated confirm taps do not append the same coupon entries
        // twice.
        tempJSonAray = new JSONArray();
        for (int i = 0; i < chooseData.size(); i++) {
            JSONObject finalObject = new JSONObject();
            try {
                finalObject.put(chooseData.get(i).getP_id(),chooseData.get(i).getCoupon_id());
                tempJSonAray.put(finalObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("ConfirmOrder","callbtnConfirm click data = "+chooseData.get(i).getP_id()+","+chooseData.get(i).getCoupon_id());
        }

        // Copies each per-supplier coupon mapping chosen on this screen into the payload, e.g.
        // [{"12":"5"}] when supplier group 12 uses coupon 5.
        for (int i = 0; i < chosenCuponArray.length(); i++) {
            tempJSonAray.put(chosenCuponArray.opt(i));
        }

        // The payment id is sent as the four-letter string "null", not a Java null.
        String PayMentId = "null";
        APIInterface apiInterface = APIClient.getApi();
        Call<CartDoneInfo> call = apiInterface.cartOrderDone(
                "cart",
                "done",
                "app",
                "android",
                "1",
                user_obj.getSess_id(),
                addId,
                ""+ PayMentId  , id ,
                tempJSonAray.toString());
        call.enqueue(new Callback<CartDoneInfo>() {
            @Override
            public void onResponse(Call<CartDoneInfo> call, Response<CartDoneInfo> response) {
                CartDoneInfo res = response.body();
                if (res == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                String dataId = res.getOrder_id();

                String status = res.getPay_status();
                String buyType = res.getBuy_type();

                // Only status "1" moves on; any other status leaves the user on this screen with
                // no message.
                Boolean statusCall = res.getStatus().equalsIgnoreCase("1");
                if (statusCall) {
                    Intent intent = new Intent(getApplicationContext(),OrderCheckOutActivity.class);
                    intent.putExtra("ConfirmOrderId", dataId);
                    intent.putExtra("DefaultAddressId", default_address);
                    intent.putExtra("checkoutPrice",p);
                    // Added after the explicit extras, so a key of the same name in bundle would
                    // override them; after a successful check bundle holds only totalPayPrice.
                    intent.putExtras(bundle);

                    // Request code 80 is the one onActivityResult checks to close this screen
                    // after checkout.
                    startActivityForResult(intent,80);
                }


            }

            @Override
            public void onFailure(Call<CartDoneInfo> call, Throwable t) {
                Log.d("Cart Activity", t.toString());

                //Error message
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests count_buy_total. uNm is the coupon JSON (empty string for no coupon), addressId is
     * the delivery address and ad is the product id. For example "[{"12":"5"}]" returns the totals
     * with coupon 5 applied to group 12.
     */
    final void cartCuponAmount(UserObj userObj , String uNm , String addressId , String ad) {

        // Builds its own interface from getClient and stores it in the apiInterface field, while
        // the other methods use APIClient.getApi().
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CartConfirmObj> call1 = apiInterface.cartConfirmOrder(
                "cart",
                "count_buy_total",
                "app",
                "android",
                "1",
                userObj.getSess_id(),
                addressId,
                uNm, ad);
        call1.enqueue(new Callback<CartConfirmObj>() {
            @Override
            public void onResponse(Call<CartConfirmObj> call, Response<CartConfirmObj> response) {

                CartConfirmObj cartCompanyNames = response.body();
                if (cartCompanyNames == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<FeeInfoArray> fees = cartCompanyNames.getFeeinfo();
                ArrayList<PaidCuponObj> paid = cartCompanyNames.getPaid();

                // With no coupon only the subtotal and the two price views are set; the discount
                // rows are hidden by the caller on that path.
                if (uNm.equalsIgnoreCase("")) {
                    // The first fee entry is shown as the subtotal, so at least one fee is
                    // expected in the response.
                    tv_sub_total.setText("MMK " + MyApplication.doubleToStringNoDecimal(fees.get(0).getValue()));
                    tvPrice.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartCompanyNames.getPay_price()));
                    tv_pay_price.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartCompanyNames.getPay_price()));
                } else {
                    // Each paid entry overwrites tvCupon, so only the last one stays visible, and
                    // its value is shown unformatted.
                    for (int j = 0; j < paid.size(); j++) {
                        tvCupon.setText("-MMK " + paid.get(j).getValue());

                    }

                    tv_sub_total.setText("MMK " + MyApplication.doubleToStringNoDecimal(fees.get(0).getValue()));
                    tvPrice.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartCompanyNames.getPay_price()));
                    tv_pay_price.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartCompanyNames.getPay_price()));
                    tvTotalDiscont.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartCompanyNames.getTotal_promote_price()));
                }
                // Only a non-null product id triggers the cart re-read and the status update, so
                // each totals refresh also re-marks the cart item.
                if(ad != null) {

                    callCartList(userObj);
                }

            }

            // Failures are ignored, so the totals keep their previous text.
            @Override
            public void onFailure(Call<CartConfirmObj> call, Throwable t) {

            }
        });
    }


    /**
     * flagalert decides only whether an empty address list shows the prompt; a null list always
     * shows it. The check round runs whenever the response status is 1.
     */
    private void callAddressListData(UserObj user_Obj , String id , boolean flagalert) {

        Log.d("ConfirmOrder", "confirm order call address func");
        APIInterface apiInterface = APIClient.getApi();
        Call<AddressListMainObj> call = apiInterface.addressListFunc(
                "uc_address",
                "index",
                "1",
                "app",
                "android", user_Obj.getSess_id());
        call.enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                AddressListMainObj res = new AddressListMainObj();
                res = response.body();
                if (res == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<AddressListObj> addressItemList = res.getConsignee_list();

                if (res.getConsignee_list() != null) {
                    if (res.getConsignee_list().size() != 0) {

                        for (int j = 0; j < addressItemList.size(); j++) {
                            // The last entry flagged "1" wins; getIs_default must be non-null on
                            // every entry.
                            if (res.getConsignee_list().get(j).getIs_default().equalsIgnoreCase("1")) {
                                default_address = res.getConsignee_list().get(j).getId();
                            }

                        }
                        // This null test sees a value found by any earlier response, since
                        // default_address is never reset.
                        if (default_address == null) {
                            addId = "0";
                            tv_address.setText("Please fill address");

                            // The listener stays attached after a default appears later, so the
                            // address line remains tappable.
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DirectBuyNowActivity.this, AddressActivity.class);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            addId = default_address;
                            // Consignee, mobile and address are shown from the launch extras;
                            // cartSubmitOrder later overwrites them when the check response
                            // carries consignee_info.
                            Bundle extra = getIntent().getExtras();
                            consignee = extra.getString("consignee");
                            mobile = extra.getString("mobile");
                            address = extra.getString("address");
                            consigneeInfo = extra.getString("consigneeInfo");
                            deal_id = extra.getString("product_deal_id");


                            tv_consignee.setText(consignee);
                            tv_mobile.setText(mobile);
                            tv_address.setText(address);
                        }

                    } else {
                        if (flagalert) {
                            alertDialog();
                        }
                    }
                } else {
                    alertDialog();
                }

                // Runs the check even when addId is "0". With no default address, for example, the
                // check is sent with address "0".
                if (response.body().getStatus() == 1) {
                    cartSubmitOrder(user_Obj,id,addId);
                }

            }

            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                Log.d("Cart Activity", t.toString());

                call.cancel();

                //Error message
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * The id parameter shadows the field: the check uses the product id passed in, while
     * callCartOrderDone later sends the field.
     */
    private void cartSubmitOrder(UserObj user_obj ,String id,String addId) {
        // One list for the whole response, so coupons from all supplier groups accumulate here,
        // and every group iteration below works on everything collected so far.
        final ArrayList<CuponObject> chooseData = new ArrayList<>();
        APIInterface apiInterface = APIClient.getApi();
        apiInterface.cartSubmitOrder(
                "cart",
                "check",
                "app",
                "android",
                "1",
                user_obj.getSess_id(),
                id,
                addId)
                .enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                CartSubmitInfo cartSubmitInfo = response.body();
                if (cartSubmitInfo == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }

                // set consignee info
                if (cartSubmitInfo.getConsignee_info() != null) {
                    ConsigneeInfo ConsigneeInfo = cartSubmitInfo.getConsignee_info();
                    tv_consignee.setText(ConsigneeInfo.getConsignee());
                    tv_address.setText(ConsigneeInfo.getFull_address());
                    tv_mobile.setText(ConsigneeInfo.getMobile());
                    cartSubmitInfo.setConsignee_info(ConsigneeInfo);
                }

                // set order list info
                ArrayList<SubmitCartList> submitCartList = cartSubmitInfo.getCart_list();
                ArrayList<SubmitCartList> submitCartList1 = new ArrayList<>();
                if (cartSubmitInfo.getCart_list().size() != 0) {
                    /**
                     * Order list
                     */

                    for (int i = 0; i < cartSubmitInfo.getCart_list().size(); i++) {
                        final SubmitCartList submitCartList3 = new SubmitCartList();
                        // Only name and icon are copied into the display items built for each
                        // group.
                        ArrayList<SubmitCartListInfo> submitCartListInfo = submitCartList.get(i).getList();
                        ArrayList<SubmitCartListInfo> submitCartListInfos = new ArrayList<>();
                        for (int j = 0; j < submitCartListInfo.size(); j++) {
                            SubmitCartListInfo submitCartListInfo2 = new SubmitCartListInfo();
                            submitCartListInfo2.setName(submitCartListInfo.get(j).getName());
                            submitCartListInfo2.setIcon(submitCartListInfo.get(j).getIcon());
                            submitCartListInfos.add(submitCartListInfo2);
                        }
                        // set cupon info
                        try {
                            ArrayList<CuponObject> youhui_list = submitCartList.get(i).getYouhui_list();
                            // A group without a coupon list refreshes totals without a coupon and
                            // hides the discount rows, including rows that an earlier group in the
                            // same response had shown.
                            if (youhui_list == null) {

                                cartCuponAmount(user_obj, "", addId, id);


                                disLinear.setVisibility(View.GONE);
                                cuponLinear.setVisibility(View.GONE);
                                tot_dis_linear.setVisibility(View.GONE);
                            } else {
                                disLinear.setVisibility(View.VISIBLE);
                                cuponLinear.setVisibility(View.VISIBLE);
                                tot_dis_linear.setVisibility(View.VISIBLE);


                                // get all cupon nomination
                                for (cuponIndex = 0; cuponIndex < youhui_list.size(); cuponIndex++) {
                                    CuponObject cuponObject2 = new CuponObject();
                                    cuponObject2.setId(youhui_list.get(cuponIndex).getId());
                                    cuponObject2.setYouhui_value(youhui_list.get(cuponIndex).getYouhui_value());

                                    chooseData.add(cuponObject2);

                                    cuponArray.add(youhui_list.get(cuponIndex).getYouhui_value());
                                }
                                // keep cupon values in the same order as their ids
                                cuponArray.clear();
                                // Because clear also removes values left from earlier responses,
                                // cuponValue ends exactly parallel to chooseData. For example,
                                // groups offering [A,B] then [C] give cuponValue [vA,vB,vC] after
                                // the second group.
                                for (int k = 0; k < chooseData.size(); k++) {
                                    cuponArray.add(chooseData.get(k).getYouhui_value());
                                }
                                cuponValue = cuponArray.toArray(new String[0]);



                                // set default cupon amount

                                tvDiscount.setText("-MMK " + cuponValue[0]);
                                // The default choice applies the first collected coupon to every
                                // supplier group.
                                JSONArray jsonArraydsd = new JSONArray();
                                int zc = 0;
                                for (zc = 0; zc < submitCartList.size(); zc++) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {

                                        // Maps each group id to the same coupon id; groups "12"
                                        // and "13" with first coupon "5" give
                                        // [{"12":"5"},{"13":"5"}].
                                        jsonObject.put(submitCartList.get(zc).getId(), chooseData.get(0).getId());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonArraydsd.put(jsonObject);
                                }

                                // Stored so that confirm sends the current choice and the dialog
                                // opens on row 0.
                                chosenCuponArray = jsonArraydsd;
                                chosenCuponIndex = 0;
                                // Each group that offers coupons sends a totals request, so two
                                // such groups cause two requests, the later one built after
                                // chooseData holds every collected coupon.
                                cartCuponAmount(user_obj,String.valueOf(jsonArraydsd),addId,id);

                                // Replaced on each group iteration, so the listener left in place
                                // is the one built after all coupons were collected.
                                tvDiscount.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("ResourceAsColor")
                                    @Override
                                    public void onClick(View view) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DirectBuyNowActivity.this);
                                        builder.setTitle("Choose Cupon");

                                        // which indexes both cuponValue and chooseData, which stay
                                        // parallel, so the displayed value and the coupon id sent
                                        // always belong to the same coupon.
                                        builder.setSingleChoiceItems(cuponValue, chosenCuponIndex, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                tvDiscount.setText("-MMK " + cuponValue[which]);
                                                chosenCuponIndex = which;

                                                // get cupon array id
                                                JSONArray jsonArray = new JSONArray();
                                                int zi = 0;
                                                for (zi = 0; zi < submitCartList.size(); zi++) {
                                                    JSONObject jsonObject = new JSONObject();
                                                    try {

                                                        // Rebuilds the mapping so that every supplier group
                                                        // uses the picked coupon, then stores it and
                                                        // refreshes the totals at once.
                                                        jsonObject.put(submitCartList.get(zi).getId(), chooseData.get(which).getId());

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    jsonArray.put(jsonObject);
                                                }
                                                System.out.print("Cupon_arrary" + jsonArray);
                                                chosenCuponArray = jsonArray;
                                                cartCuponAmount(user_obj,String.valueOf(jsonArray),addId,id);
                                                Toast.makeText(DirectBuyNowActivity.this, chooseData.get(which).getId(), Toast.LENGTH_SHORT).show();


                                            }
                                        });

                                        // Re-applies the current choice before the dialog shows,
                                        // so merely opening the dialog also sends a totals
                                        // request.
                                        tvDiscount.setText("-MMK " + cuponValue[chosenCuponIndex]);
                                        cartCuponAmount(user_obj,String.valueOf(chosenCuponArray),addId,id);

                                        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        };
                                        // Done only dismisses the dialog; the choice was already
                                        // applied when the row was tapped.
                                        builder.setPositiveButton("Done", onClick);

                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }
                                });

                            }
                        } catch (NullPointerException nlp) {

                        }

                        // set order List
                        submitCartList3.setSupplier_name(cartSubmitInfo.getCart_list().get(i).getSupplier_name());
                        // This copy is filled per group with the supplier, prices, id, display
                        // items and the coupons collected so far.
                        submitCartList3.setTotal_price(cartSubmitInfo.getCart_list().get(i).getTotal_price());
                        submitCartList3.setDelivery_fee(cartSubmitInfo.getCart_list().get(i).getDelivery_fee());
                        submitCartList3.setId(cartSubmitInfo.getCart_list().get(i).getId());
                        submitCartList3.setList(submitCartListInfos);
                        // Every group's copy holds the same shared chooseData list.
                        submitCartList3.setYouhui_list(chooseData);
                        submitCartList1.add(submitCartList3);
                    }
                }
                // On status 1 the server's cart list is shown as is, and bundle is replaced, so
                // checkout no longer receives the launch extras, only totalPayPrice.
                if (cartSubmitInfo.getStatus() == 1) {

                    // get order
                    getOrderInfo(cartSubmitInfo.getCart_list());
                    bundle = new Bundle();
                    bundle.putString("totalPayPrice", sub_total);
                }
            }

            // Failures are ignored; the order list and totals stay as they were.
            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {

            }
                });
    }


    /**
     * Loads the addresses like callAddressListData, but fills the views from the launch extras and
     * then overwrites them with the server's default entry. It never shows the prompt for an empty
     * or null list and never starts the check.
     */
    private void callDefaultAddress(UserObj user_obj){
        APIInterface apiInterface = APIClient.getApi();
        Call<AddressListMainObj> call = apiInterface.addressListFunc(
                "uc_address",
                "index",
                "1",
                "app",
                "android", user_obj.getSess_id());
        call.enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                AddressListMainObj res = new AddressListMainObj();
                res = response.body();
                if (res == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<AddressListObj> addressItemList = res.getConsignee_list();

                if (res.getConsignee_list() != null) {
                    if (res.getConsignee_list().size() != 0) {

                        for (int j = 0; j < addressItemList.size(); j++) {
                            if (res.getConsignee_list().get(j).getIs_default().equalsIgnoreCase("1")) {
                                default_address = res.getConsignee_list().get(j).getId();
                            }

                        }
                        // Tests for an empty string, where callAddressListData tests for null.
                        if (default_address.equalsIgnoreCase("")) {
                            addId = "0";
                            tv_address.setText("Please fill address");

                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DirectBuyNowActivity.this, AddressActivity.class);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            addId = default_address;

                            Bundle extra = getIntent().getExtras();
                            consignee = extra.getString("consignee");
                            mobile = extra.getString("mobile");
                            address = extra.getString("address");
                            consigneeInfo = extra.getString("consigneeInfo");
                            deal_id = extra.getString("product_deal_id");


                            tv_consignee.setText(consignee);
                            tv_mobile.setText(mobile);
                            tv_address.setText(address);

                            // A second pass over the list replaces the extras-based text with the
                            // full address, consignee and mobile of the last entry flagged as
                            // default.
                            for (int j = 0; j < addressItemList.size(); j++) {
                                if (res.getConsignee_list().get(j).getIs_default().equalsIgnoreCase("1")) {
                                    tv_address.setText(res.getConsignee_list().get(j).getFull_address());
                                    tv_consignee.setText(res.getConsignee_list().get(j).getConsignee());
                                    tv_mobile.setText(res.getConsignee_list().get(j).getMobile());

                                }
                            }
                        }

                    }
                }
            }


            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                Log.d("Cart Activity", t.toString());

                call.cancel();

                //Error message
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();

            }
        });
    }



    /**
     * The only button is Yes, which opens the address editor; dismissing the dialog in any other
     * way leaves the screen as it is.
     */
    private void alertDialog() {
        Log.d("confirm", "alertdialog");
        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(DirectBuyNowActivity.this);
        alertbuilder.setMessage("Please fill shipping addresss.");
        AlertDialog dialog = alertbuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(DirectBuyNowActivity.this, AddressActivity.class);
                startActivity(intent);
            }
        }).show();

    }

    /**
     * Each call creates a new adapter over the given list and replaces the previous one; the
     * adapter is built with the application context.
     */
    public void getOrderInfo(ArrayList<SubmitCartList> orderList){


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        orderRecycler.setLayoutManager(linearLayoutManager);
        c_adapter = new CartSubmitRecyclerAdapter(getApplicationContext(), orderList);
        orderRecycler.setAdapter(c_adapter);
    }

    /**
     * Re-reads and re-parses the stored login JSON on each call and keeps the result in
     * objLoginData, which the confirm button's address request reads.
     */
    public UserObj getUserData() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        Gson serializer = new Gson();
        objLoginData = serializer.fromJson(pref.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returndata){
        // Only checkout, started with request code 80, is handled, and only when it returns
        // RESULT_OK; the result extra becomes the main tab, defaulting to tab 0, before this
        // screen closes.
        if(requestCode==80)
        {
            if(resultCode == Activity.RESULT_OK){
                int result=returndata.getIntExtra("result",0);
                MainActivity.currentSelectedTab =  result ;
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        // Also runs right after onCreate, so every return to this screen, for example from an
        // address screen, reloads the addresses, the check and the totals.
        super.onResume();



        SharedPreferences pref = getApplicationContext().getSharedPreferences("ProductIdForCart", MODE_PRIVATE);
        // Overwrites the field with the stored cart product id (empty string if none);
        // callCartOrderDone sends this value.
        id = pref.getString("id", "");
        // The check in this round uses the launch intent's product id rather than the field set
        // just above.
        String productId = getIntent().getStringExtra("product_id");

        final UserObj userObj = getUserData();
        // Passing false means an empty address list is not prompted for again on resume; a null
        // list still raises the prompt.
        callAddressListData(userObj,productId,false);

    }




}
