/*
 * Drives the cart's order-confirmation screen. It loads the saved login from shared preferences
 * and fetches the user's address list to pick the default address. It then asks the server to
 * check the cart for that address, fills the supplier rows and coupon choices, and prices the
 * order. Each coupon pick updates objCouponArrayList, which is rebuilt into a JSON array of {row
 * id: coupon id} objects and sent back for a new total; the confirm button re-checks that an
 * address exists and submits the order with the same JSON. All server calls are asynchronous
 * Retrofit callbacks that write shared fields such as addId, default_address, checkoutPrice and
 * bundle, so each later step reads whatever the most recently finished response left there.
 */
package com.talletix.shopmyarmobileapp.cart_page;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartConfirmObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartDoneInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CuponObject;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.FeeInfoArray;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.PaidCuponObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.center_page.AddressActivity;
import com.talletix.shopmyarmobileapp.center_page.AddressListActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.OrderCheckOutActivity;
import com.talletix.shopmyarmobileapp.center_page.RequestPhoneActivity;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmOrderSecondActivity_backup extends AppCompatActivity {

    public LinearLayout cuponLinear, disLinear, tot_dis_linear;
    public Toolbar tbConfirmOrder;
    public ImageView cart_confirm_img;
    public TextView tvCupon, tvTotalDiscont, mTitle, tvproduct, tvPrice, tvSupplier,
            tv_sub_total, tv_delivery_fee, tv_pay_price;
    public Button btnConfirm_order;
    public TextView tv_address;
    public TextView tv_consignee, tv_mobile;
    /**
     * Adapter for the supplier rows. Its coupon callback opens the coupon dialog, and
     * cartSubmitOrder replaces its list each time the cart check returns consignee info.
     */
    public CartSubmitRecyclerSecondAdapter c_adapter;
    /**
     * default_address holds the id of the entry flagged is_default "1" in an address-list
     * response. Nothing clears it, so a value found once survives later fetches; it is also sent
     * to checkout as DefaultAddressId.
     */
    public String default_address, id, cart_id;
    public int shipping_cost;
    public int cupon_type, cupon, sub_total_price, pay_price;
    public String consignee, mobile, address, consigneeInfo;
    public String bid, deal_id, sub_total, checkoutPrice;
    public Boolean flagalert;
    public RecyclerView orderRecycler;
    public MaterialCardView cvChangeAddress;
    /**
     * Loop counter kept as a field by cartSubmitOrder's coupon copy loop; after that loop it
     * equals the size of the last coupon list copied.
     */
    public int cuponIndex;
    /**
     * Index preselected in the coupon dialog. Until the first pick it is recomputed from the
     * server's is_checked flags; afterwards it keeps the last picked index. Because it is a single
     * field, the dialogs of every supplier row share it.
     */
    public int checkedItem = 0;
    /**
     * Counts picks made in any coupon dialog; once it is non-zero, couponClick stops using
     * is_checked to choose the preselected item.
     */
    public int count_click = 0;
    public String uname, sessionId, addId, change_address;
    /**
     * Login data last read by getUserData; callbacks that receive no user object take the session
     * id from here.
     */
    public UserObj objLoginData = new UserObj();
    public APIInterface apiInterface;
    public String[] listItems = {"one", "two", "three", "four", "five"};
    /**
     * Collects the coupon value of every coupon seen by cartSubmitOrder; each cart check appends
     * to it and nothing removes entries.
     */
    public ArrayList<String> cuponArray = new ArrayList<>();
    public String[] cuponValue;
    /**
     * JSON array rebuilt from objCouponArrayList before each price or order request, in the form
     * [{"rowId":"couponId"}, ...].
     */
    public JSONArray tempJSonAray = new JSONArray();
    /**
     * Current coupon choice per cart row. couponClick removes entries with the row's p_id before
     * adding the new pick, and cartSubmitOrder resets the whole list from the server's checked
     * flags.
     */
    public ArrayList<ObjCoupon> objCouponArrayList = new ArrayList<>();
    public JSONArray jsonArray = new JSONArray();
    /**
     * Extras handed to the checkout screen. It is created only after a successful cart check that
     * has consignee info, so before that it is null and callCartOrderDone adds nothing.
     */
    public Bundle bundle;
    /**
     * Set to "1" once an address has been chosen on the address list screen (request code 60).
     */
    public String checkfromAddressList = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_second);

        cvChangeAddress = findViewById(R.id.cv_change_address);
        orderRecycler = findViewById(R.id.confirm_order_recyclerview);
        tvPrice = findViewById(R.id.tv_confirm_total_price);
        tv_address = findViewById(R.id.tv_confirm_address);
        tv_mobile = findViewById(R.id.tv_confirm_mobile);
        tv_consignee = findViewById(R.id.tv_confirm_consignee);
        tv_delivery_fee = findViewById(R.id.tv_confirm_ship_cost);
        tv_sub_total = findViewById(R.id.tv_sub_total);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tbConfirmOrder = findViewById(R.id.toolbar_confirm_order);
        cuponLinear = findViewById(R.id.cupon_linear);
        tvCupon = findViewById(R.id.tv_cupon);
        tvTotalDiscont = findViewById(R.id.tv_tot_dis);
        btnConfirm_order = findViewById(R.id.btn_confirm_order);
        setSupportActionBar(tbConfirmOrder);

        // The title is shown in the toolbar's own TextView, so the action bar's default title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = tbConfirmOrder.findViewById(R.id.toolbar_title_confirm_order);
        mTitle.setText("Confirm Order");
        tbConfirmOrder.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbConfirmOrder.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the tab index that MainActivity reads to 3, then closes this screen without
                // setting a result.
                MainActivity.currentSelectedTab = 3;
                finish();
            }
        });

        // Reads the login from shared preferences and also stores it in objLoginData, which the
        // confirm button's request uses for its session id.
        final UserObj userObj =  getUserData(); //get user object

        // First address fetch, with the prompt enabled so an empty list asks for an address at
        // once. Nothing in this class assigns the id field before this point, so null goes on as
        // the product id, and cartCuponAmount then skips callCartList.
        callAddressListData(userObj,id,true);

        tv_address = findViewById(R.id.tv_confirm_address);

        // Installs the adapter before any response arrives, so cartSubmitOrder has an adapter to
        // hand the cart rows to.
        getOrderInfo();

        cvChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ConfirmOrder", "cvChangeAddress function");
                Intent intent = new Intent(ConfirmOrderSecondActivity_backup.this, AddressListActivity.class);
                intent.putExtra("paramChangeData","1");
                // Request code 60 is matched in onActivityResult, which shows the chosen address.
                startActivityForResult(intent, 60);
            }
        });



        // Calling confirm api
        btnConfirm_order.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                // Fetches the address list again at tap time rather than relying on earlier state,
                // so an address added in the meantime is seen; objLoginData supplies the session.
                Call<AddressListMainObj> addressListObjCall = APIClient.getApi().addressListFunc("uc_address", "index",
                        "1", "app", "android", objLoginData.getSess_id());

                addressListObjCall.enqueue(new Callback<AddressListMainObj>() {
                    @Override
                    public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {

                        AddressListMainObj obj_address_list = new AddressListMainObj();
                        obj_address_list = response.body();
                        if (obj_address_list == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        ArrayList<AddressListObj> addressListMainObjArrayList = obj_address_list.getConsignee_list();

                        // A missing or empty list shows the fill-address prompt and submits
                        // nothing. Otherwise the order goes out with addId, which is "0" when no
                        // entry was marked default.
                        if (obj_address_list.getConsignee_list() == null) {
                            //go to the adress fill in page
                            alertDialog();
                        } else {
                            if (obj_address_list.getConsignee_list().size() == 0) {
                                alertDialog();
                            } else {
                                // if user already have address and send order
                                callbtnConfirm(userObj, addId);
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
        });
    }

    /**
     * Runs after onCreate and again whenever the screen comes back to the front, for example after
     * AddressActivity, so the address and cart totals are reloaded. This fetch passes false, so an
     * empty list does not show the prompt a second time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Confirmorder", "onResume state");

        // product_id extra of the launching intent. When the caller did not send it, the value is
        // null and cartCuponAmount does not go on to callCartList.
        String stringId = getIntent().getStringExtra("product_id");
        UserObj objUserData = getUserData();
        callAddressListData(objUserData, stringId,false);
    }

    /**
     * Fetches the address list, puts the default address into addId and the header views, then
     * runs the cart check if the response status is 1. flagalert only decides whether an empty
     * list shows the prompt; a null list always shows it.
     */
    private void callAddressListData(final UserObj paramUserObj, final String id, final boolean flagalert) {

        // Data sending for ADDRESS
        Log.d("ConfirmOrder","confirm order call address func");
        Call<AddressListMainObj> addressListObjCall = APIClient.getApi().addressListFunc("uc_address", "index",
                "1", "app", "android", paramUserObj.getSess_id());

        addressListObjCall.enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                AddressListMainObj address_main_obj = new AddressListMainObj();
                address_main_obj = response.body();
                if (address_main_obj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<AddressListObj> addressListMainObjArrayList = address_main_obj.getConsignee_list();

                if(address_main_obj.getConsignee_list() != null) {
                    if(address_main_obj.getConsignee_list().size() == 0) {
                        if(flagalert == true) {
                            alertDialog();
                        }
                    } else {
                        // already address exist
                        for(int i = 0; i < addressListMainObjArrayList.size(); i++) {

                            // get default address to pass order api
                            if(address_main_obj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                                default_address = address_main_obj.getConsignee_list().get(i).getId();
                            }
                        }
                         // default_address is a field, so this test sees a missing default only
                         // while no earlier fetch has set it; once set, the value stays.
                         if(default_address == null) {

                             //go to the adress fill in page
                             addId = "0";
                             // Address id "0" is what the cart check and the order call receive
                             // when no default exists. Tapping this prompt opens AddressActivity,
                             // and onResume reloads the data when the user comes back.
                             tv_address.setText("Please fill address");

                             tv_address.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     Intent intent = new Intent(ConfirmOrderSecondActivity_backup.this, AddressActivity.class);
                                     startActivity(intent);

                                 }
                             });

                        } else {
                            // The header texts come from the launching intent's extras rather than
                            // from the list entry; cartSubmitOrder later overwrites them with the
                            // server's consignee info.
                            addId = default_address;

                            Bundle extras = getIntent().getExtras();
                            consignee = extras.getString("consignee");
                            mobile = extras.getString("mobile");
                            address = extras.getString("address");
                            consigneeInfo = extras.getString("consigneeInfo");
                            deal_id = extras.getString("product_deal_id");

                            tv_consignee.setText(consignee);
                            tv_mobile.setText(mobile);
                            tv_address.setText(address);
                        }
                    }

                } else {
                    alertDialog();
                }

                // Status 1 starts the cart check even after the fill-address prompt. When the list
                // was empty or null, addId keeps whatever an earlier call left, which is null on
                // the first fetch.
                Boolean susscess = response.body().getStatus() == 1;
                if (susscess) {
                        cartSubmitOrder(paramUserObj, id, addId);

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
     * Sets up the supplier list once. The adapter's coupon callback builds a single-choice dialog
     * from that row's coupon list, and each pick reprices the whole order through cartCuponAmount.
     */
    public void getOrderInfo() {

        //caling adapter for cart recyclerview
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        orderRecycler.setLayoutManager(layoutManager);

        c_adapter = new CartSubmitRecyclerSecondAdapter(getApplicationContext(), new CartSubmitRecyclerSecondAdapter.CartSubmitClickListener() {
            @Override
            public void couponClick(CartSubmitRecyclerSecondAdapter.CartSubmitViewHolder cartSubmitViewHolder, SubmitCartList submitCartList) {

                Log.d("Confirm order", "check selected id = " + checkedItem);

                // Dialog labels are the coupon values in list order, so dialog index i corresponds
                // to getYouhui_list().get(i).
                String[] cuponValue = new String[submitCartList.getYouhui_list().size()];

                for (int i = 0; i < submitCartList.getYouhui_list().size(); i++) {
                    if (String.valueOf(submitCartList.getYouhui_list().get(i).getIs_checked()) != null) {
                        // Before any pick, the preselected item is the last coupon flagged
                        // is_checked 1; for example flags [0, 1, 0] give checkedItem 1. If no
                        // coupon is flagged, the previous value stays, which is 0 at start.
                        if(count_click == 0) {
                            if(submitCartList.getYouhui_list().get(i).getIs_checked() == 1) {
                                checkedItem = i;
                            }
                        }
                    }

                    cuponValue[i] = submitCartList.getYouhui_list().get(i).getYouhui_value();



                }


                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ConfirmOrderSecondActivity_backup.this);
                dialogBuilder.setTitle("Choose Coupon");

                DialogInterface.OnClickListener cuponListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedItem = which;
                        count_click += 1;

                            // The "Do not use coupon" entry is shown as it is; any other value
                            // gets the "-MMK " prefix, so a value of 500 reads "-MMK 500".
                            if(cuponValue[which].equalsIgnoreCase("Do not use coupon")) {
                                cartSubmitViewHolder.tvDiscount.setText(cuponValue[which]);
                            } else {
                                cartSubmitViewHolder.tvDiscount.setText("-MMK " + cuponValue[which]);
                            }

                        // Finds the picked coupon by id and records it for this row: old entries
                        // with the row's p_id are removed first, then one ObjCoupon with the row
                        // id and coupon id is added.
                        for (int i = 0; i < submitCartList.getYouhui_list().size(); i++) {
                            ObjCoupon objCoupon = new ObjCoupon();

                            if(submitCartList.getYouhui_list().get(i).getId() == submitCartList.getYouhui_list().get(which).getId()) {
                                if(objCouponArrayList.size() >= 1) {
                                    for(int k = 0; k < objCouponArrayList.size(); k++) {
                                        if(objCouponArrayList.get(k).getP_id() == submitCartList.getId()){
                                            objCouponArrayList.remove(k);
                                        }
                                    }
                                }

                                objCoupon.setP_id(submitCartList.getId());
                                objCoupon.setCoupon_id(submitCartList.getYouhui_list().get(which).getId());
                                objCouponArrayList.add(objCoupon);
                            }
                        }

                        // Rebuilt from scratch on each pick so it mirrors objCouponArrayList; for
                        // example rows "12" and "15" with coupons "5" and "0" give
                        // [{"12":"5"},{"15":"0"}].
                        tempJSonAray = new JSONArray();

                        for (int k = 0; k < objCouponArrayList.size(); k++) {

                            JSONObject j = new JSONObject();

                            try {
                                j.put(objCouponArrayList.get(k).getP_id(),objCouponArrayList.get(k).getCoupon_id());
                                tempJSonAray.put(j);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.d("ConfirmOrder","click data = "+ objCouponArrayList.get(k).getP_id()+","+objCouponArrayList.get(k).getCoupon_id());
                        }

                        Log.d("ConfirmOrder","click data final = "+ tempJSonAray.toString()+","+addId);

                        // ###calling api here
                        UserObj objUserData = objLoginData;
                          // call confirm api cartCuponCall
                        cartCuponAmount(objUserData, String.valueOf(tempJSonAray),addId, id, cupon_type);


                    }
                };

                // Set a list of items to be displayed in the dialog as the content
                dialogBuilder.setSingleChoiceItems(cuponValue, checkedItem, cuponListener2);

                // Done only closes the dialog; every pick has already sent its own price request.
                dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }

            @Override
            public void onClick(SubmitCartList cl) {

            }
        });

        orderRecycler.setAdapter(c_adapter);
    }

    /**
     * Builds the coupon JSON from the current objCouponArrayList in the same way a coupon pick
     * does, then places the order with paramAddress as the address id. The session is taken from
     * objLoginData.
     */
    private void callbtnConfirm(UserObj obj, String paramAddress) {

        tempJSonAray = new JSONArray();
        for (int k = 0; k < objCouponArrayList.size(); k++) {

            JSONObject j = new JSONObject();

            try {
                j.put(objCouponArrayList.get(k).getP_id(), objCouponArrayList.get(k).getCoupon_id());
                tempJSonAray.put(j);



            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("ConfirmOrder","callbtnConfirm click data = "+ objCouponArrayList.get(k).getP_id()+","+objCouponArrayList.get(k).getCoupon_id());
        }

        Log.d("ConfirmOrder","callbtnConfirm click data final = "+ tempJSonAray.toString()+","+ paramAddress);

        // ###calling api here
        UserObj objUserData = objLoginData;

        callCartOrderDone(String.valueOf(tempJSonAray), objUserData,paramAddress);
    }

    /**
     * Address fetch that fills the header from the default entry's consignee, full address and
     * mobile and never starts the cart check. An empty or null list leaves the screen unchanged
     * and shows no prompt.
     */
    private void callDefaultAddress(final UserObj paramUserObj) {

        Call<AddressListMainObj> addressListObjCall = APIClient.getApi().addressListFunc("uc_address", "index",
                "1", "app", "android", paramUserObj.getSess_id());

        addressListObjCall.enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {

                AddressListMainObj address_main_obj = new AddressListMainObj();
                address_main_obj = response.body();
                if (address_main_obj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<AddressListObj> addressListMainObjArrayList = address_main_obj.getConsignee_list();
                if(address_main_obj.getConsignee_list() != null) {
                    if(address_main_obj.getConsignee_list().size() != 0) {
                        // already address exist
                        for(int i = 0; i < addressListMainObjArrayList.size(); i++) {

                            // get default address to pass order api
                            if(address_main_obj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                                default_address = address_main_obj.getConsignee_list().get(i).getId();
                            }
                        }

                        // The comparison is with "" rather than null, so the prompt branch runs
                        // only when default_address holds an empty string.
                        if(default_address.equalsIgnoreCase("")) {

                            //go to the adress fill in page
                            addId = "0";
                            tv_address.setText("Please fill address");

                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ConfirmOrderSecondActivity_backup.this, AddressActivity.class);
                                    startActivity(intent);

                                }
                            });

                        } else {
                            addId = default_address;

                            // The extras are applied first and are then replaced by the default
                            // entry's own fields in the loop below, so the list data is what stays
                            // on screen.
                            Bundle extras = getIntent().getExtras();
                            consignee = extras.getString("consignee");
                            mobile = extras.getString("mobile");
                            address = extras.getString("address");
                            consigneeInfo = extras.getString("consigneeInfo");
                            deal_id = extras.getString("product_deal_id");

                            tv_consignee.setText(consignee);
                            tv_mobile.setText(mobile);
                            tv_address.setText(address);



                            for (int i = 0; i < addressListMainObjArrayList.size(); i++) {
                                // show the default address
                                if (address_main_obj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                                    String uname = address_main_obj.getConsignee_list().get(i).getConsignee();
                                    String uaddress = address_main_obj.getConsignee_list().get(i).getFull_address();
                                    String umobile = address_main_obj.getConsignee_list().get(i).getMobile();

                                    tv_consignee.setText(uname);
                                    tv_address.setText(uaddress);
                                    tv_mobile.setText(umobile);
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
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the JSON stored under "loginData" in the private "UserData" preferences with Gson.
     * When nothing is stored, the empty default makes Gson return null, and that null is also put
     * in objLoginData.
     */
    public UserObj getUserData(){

        Context context = getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson gson = new Gson();

        String jsonString = sharedPreferences.getString("loginData", "");
        UserObj obj_user;
        obj_user = gson.fromJson(jsonString, UserObj.class);

        objLoginData = obj_user;
        return obj_user;
    }

    /**
     * Places the order by sending the session, the address id, the literal string "null" and the
     * coupon JSON to the cart "done" endpoint. Status "1" opens checkout; status "-2" asks the
     * user to bind a phone number; any other status changes nothing on screen.
     */
    private void callCartOrderDone(String cuponList,UserObj objUserData,String paramAddressId) {

        Call<CartDoneInfo> orderDoneObjCall = APIClient.getApi().cartOrderDone_Next("cart", "done",
                "app", "android", "1", objUserData.getSess_id(), paramAddressId, "null",cuponList);

        orderDoneObjCall.enqueue(new Callback<CartDoneInfo>() {
            @Override
            public void onResponse(Call<CartDoneInfo> call, Response<CartDoneInfo> response) {
                CartDoneInfo cart_done_obj = response.body();
                if (cart_done_obj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                String order_id = cart_done_obj.getOrder_id();
                String  pay_status = cart_done_obj.getPay_status();
                String pay_code = cart_done_obj.getBuy_type();

                Boolean susscess = cart_done_obj.getStatus().equalsIgnoreCase("1");
                if (susscess) {

                    Intent intent = new Intent(getApplicationContext(), OrderCheckOutActivity.class);
                    intent.putExtra("ConfirmOrderId", order_id);
                    intent.putExtra("DefaultAddressId", default_address);
                    intent.putExtra("checkoutPrice", checkoutPrice);
                    // bundle exists only after a successful cart check and carries totalPayPrice.
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }

                    // Request code 80 lets onActivityResult pass the checkout result on to this
                    // screen's caller.
                    startActivityForResult(intent, 80);

                } else {
                    susscess = cart_done_obj.getStatus().equalsIgnoreCase("-2");

                    if(susscess) {
                        alertDialogPhoneNumber();
                    }

                }

            }

            @Override
            public void onFailure(Call<CartDoneInfo> call, Throwable t) {
                Log.d("ConfirmOrder", t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs the cart check for the given address. It fills the consignee header from the server,
     * hands the rows to the adapter, seeds objCouponArrayList from the coupons the server marks
     * checked, and requests the priced totals. All of this happens only when the response has
     * consignee info; otherwise the response is dropped.
     */
    private void cartSubmitOrder(final UserObj paramUserObj, final String id, final String addId) {
        final ArrayList<CuponObject> cl2 = new ArrayList<>();

        Log.d("ConfirmOrder","check address id = "+ addId+","+id);

        final Call<CartSubmitInfo> submitOrdercartCall = APIClient.getApi().cartSubmitOrder_cartFg("cart", "check",
                "app", "android", "1", paramUserObj.getSess_id(), addId);


        submitOrdercartCall.enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {

                CartSubmitInfo cart_confirm_obj = response.body();
                if (cart_confirm_obj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(cart_confirm_obj.getConsignee_info() != null) {
                    ConsigneeInfo consignee = cart_confirm_obj.getConsignee_info();
                    tv_consignee.setText(consignee.getConsignee());
                    tv_address.setText(consignee.getFull_address());
                    tv_mobile.setText(consignee.getMobile());

                    cart_confirm_obj.setConsignee_info(consignee);

                    // The adapter gets the server's row objects directly, so couponClick reads
                    // these same SubmitCartList instances.
                    c_adapter.setCart_list_array(cart_confirm_obj.getCart_list());

                    // call confirm api cartCuponCall
                    objCouponArrayList = new ArrayList<>();
                    JSONArray checkedCouponArray = new JSONArray();

                    // Takes at most one coupon per row: the first with is_checked 1, after which
                    // the loop breaks. For example, a row "12" whose coupons "3" and "5" are both
                    // flagged yields only {"12":"3"}. Rows with a null coupon list add nothing.
                    for(int i = 0; i < cart_confirm_obj.getCart_list().size(); i++) {
                        if(cart_confirm_obj.getCart_list().get(i).getYouhui_list() != null) {
                            for(int k = 0; k < cart_confirm_obj.getCart_list().get(i).getYouhui_list().size(); k++) {
                                JSONObject j = new JSONObject();

                                try {
                                    if (String.valueOf(cart_confirm_obj.getCart_list().get(i).getYouhui_list().get(k).getIs_checked()) != null) {
                                        if (cart_confirm_obj.getCart_list().get(i).getYouhui_list().get(k).getIs_checked() == 1) {
                                            ObjCoupon objCoupon = new ObjCoupon();
                                            objCoupon.setP_id(cart_confirm_obj.getCart_list().get(i).getId());
                                            objCoupon.setCoupon_id(cart_confirm_obj.getCart_list().get(i).getYouhui_list().get(k).getId());
                                            objCouponArrayList.add(objCoupon);

                                            j.put(cart_confirm_obj.getCart_list().get(i).getId(), cart_confirm_obj.getCart_list().get(i).getYouhui_list().get(k).getId());
                                            checkedCouponArray.put(j);
                                            break;
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    Log.d("ConfirmORder","confirm order data = "+ checkedCouponArray.toString()+ "," +objCouponArrayList.size());
                    // Prices the order with the seeded JSON. An empty selection is sent as "[]",
                    // which show_cupon_data still treats as having coupons, because only "" counts
                    // as none.
                    cartCuponAmount(paramUserObj, String.valueOf(checkedCouponArray), addId, id, cupon_type);

                    final ArrayList<SubmitCartList> cl = cart_confirm_obj.getCart_list();

                    final ArrayList<SubmitCartList> cl1 = new ArrayList<>();

                    // Walks the rows a second time to toggle the coupon row and build copies in
                    // cl1. cl2 is created once per call and every copy is given that same list, so
                    // after the loop each copy refers to the coupons of all rows.
                    if(cart_confirm_obj.getCart_list().size() != 0) {
                        for (int j = 0; j < cart_confirm_obj.getCart_list().size(); j++) {
                            SubmitCartList sl = new SubmitCartList();
                            try {
                                // check cupon array is exist or not
                                final ArrayList<CuponObject> cuponList = cl.get(j).getYouhui_list();
                                // Visibility is set once per row, so the last row's coupon list
                                // decides whether the coupon row ends up shown.
                                if (cuponList == null) {
                                    cuponLinear.setVisibility(View.GONE);
                                } else {
                                    cuponLinear.setVisibility(View.VISIBLE);

                                    for (cuponIndex = 0; cuponIndex < cuponList.size(); cuponIndex++) {
                                        CuponObject co = new CuponObject();
                                        co.setId(cuponList.get(cuponIndex).getId());
                                        co.setYouhui_value(cuponList.get(cuponIndex).getYouhui_value());
                                        cl2.add(co);

                                        cuponArray.add(cuponList.get(cuponIndex).getYouhui_value());
                                    }

                                    // Builds an array that is only logged. The single JSONObject
                                    // is appended once per coupon, so every element shows its
                                    // final contents, and every key uses the first row's id. A
                                    // coupon with id "0" also sets the label to "Do not use
                                    // coupon".
                                    JSONArray jsonArray = new JSONArray();
                                    JSONObject object = new JSONObject();

                                    for(int h = 0; h < cl2.size(); h++){
                                        try {
                                            if(cl2.get(h).getId().equalsIgnoreCase("0")){
                                                object.put(cl.get(0).getId(), cl2.get(0).getId());
                                                tvCupon.setText("Do not use coupon");


                                            } else {
                                                object.put(cl.get(0).getId(), cl2.get(h).getId());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        jsonArray.put(object);
                                    }

                                    Log.d("ConfirmOrder","confirm check json = "+ jsonArray.toString());
                                }

                            } catch (NullPointerException e) {
                            }

                            // A NullPointerException in the coupon handling above is ignored, so
                            // the row is still copied here.
                            sl.setSupplier_name(cl.get(j).getSupplier_name());
                            sl.setTotal_price(cl.get(j).getTotal_price());
                            sl.setDelivery_fee(cl.get(j).getDelivery_fee());
                            sl.setId(cl.get(j).getId());
                            sl.setYouhui_list(cl2);

                            cl1.add(sl);
                        }
                    }

                    // Status 1 creates the checkout bundle, with totalPayPrice taken from the
                    // sub_total field. This happens only inside the consignee branch.
                    String susscess = String.valueOf(cart_confirm_obj.getStatus() == 1);
                    if(susscess.equalsIgnoreCase("true")) {
                        bundle = new Bundle();
                        bundle.putString("totalPayPrice", sub_total);
                    }
                }
            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                Log.d("ConfirmOrder", t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests totals from the count_buy_total endpoint using the session, address id (comsignee),
     * coupon JSON (cupon_id) and product id, then shows them. It creates a new APIInterface from
     * APIClient.getClient() on each call and stores it in apiInterface.
     */
    private void cartCuponAmount(final UserObj paramObje, final String cupon_id, final String comsignee,final String prod_id, final int type) {

        apiInterface = APIClient.getClient().create(APIInterface.class);


        Log.d("ConfirmOrder","before confirm price = " + comsignee + "," + cupon_id.toString() + "," + prod_id);
        final Call<CartConfirmObj> call;

        call = apiInterface.cartConfirmOrder("cart", "count_buy_total",
                "app", "android", "1", paramObje.getSess_id(), comsignee, cupon_id, prod_id);

        call.enqueue(new Callback<CartConfirmObj>() {
            @Override
            public void onResponse(Call<CartConfirmObj> call, Response<CartConfirmObj> response) {
                CartConfirmObj cart_confirm_obj = response.body();
                if (cart_confirm_obj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("ConfirmOrder","confirm price = "+ cart_confirm_obj.getPay_price());

                ArrayList<FeeInfoArray> feeInfoArrays = cart_confirm_obj.getFeeinfo();

                ArrayList<PaidCuponObj> paidArray = cart_confirm_obj.getPaid();

                // paid coupons are only shown when a coupon list was sent
                show_cupon_data(feeInfoArrays, cart_confirm_obj, paidArray, !cupon_id.equalsIgnoreCase(""));

                // With a non-null product id the cart is reloaded and one item's status is set. A
                // null id, as passed from onCreate, ends the chain here.
                if(prod_id != null) {
                    callCartList(paramObje);
                }
            }

            @Override
            public void onFailure(Call<CartConfirmObj> call, Throwable t) {
                Log.d("ConfirmOrder", t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the cart and marks one item of the first cart group through setCartStaus: the last
     * item when the group has more than one, otherwise the first. For example, four items pick
     * index 3. The response must contain a first group with at least one item.
     */
    private void callCartList(final UserObj objUserData) {

        Call<CartDataListObj> cartObjCall = APIClient.getApi().cartDataList("cart", "index",
                "1", "app", "android", objUserData.getSess_id());


        cartObjCall.enqueue(new Callback<CartDataListObj>() {
            @Override
            public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {

                CartDataListObj cartObj = response.body();
                if (cartObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(cartObj.getCart_list().get(0).getList().size() > 1) {
                    int count = cartObj.getCart_list().get(0).getList().size() - 1;
                    setCartStaus(objUserData,cartObj.getCart_list().get(0).getList().get(count).getId());
                } else {
                    setCartStaus(objUserData,cartObj.getCart_list().get(0).getList().get(0).getId());
                }

                System.out.print("myId===" + cartObj.getCart_list().get(0).getList().get(0).getDeal_id());
            }

            @Override
            public void onFailure(Call<CartDataListObj> call, Throwable t) {
                Log.d("Cart Activity", call.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends set_cart_status with a form such as
     * {"checked_ids":[{"id":prod_id,"attr":"","attr_str":"","number":1}]}. The reply is only
     * logged, and nothing on screen changes.
     */
    private void setCartStaus(final UserObj objUserData, String prod_id) {

        JSONObject form = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            form.put("id",prod_id);
            form.put("attr", "");
            form.put("attr_str", "");
            form.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(form);

        JSONObject formObject = new JSONObject();
        try {
            formObject.put("checked_ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final Call<SetCartStatus> cartCheckObjCall = APIClient.getApi().checkCartStatusInfo("cart", "set_cart_status",
                "app", "android", "1", String.valueOf(formObject), null, objUserData.getSess_id());

        cartCheckObjCall.enqueue(new Callback<SetCartStatus>() {
            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                System.out.print("UrlApi" + cartCheckObjCall.toString());
                String susscess = response.body().getInfo().equalsIgnoreCase("Success") ? "true" : "false";


                Log.d("Failure>> ", "success call api =" + response.body().getStatus());

            }

            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                Log.d("CartFail", call.toString());

                Log.d("Failure>> ", "fail call api = " + t.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Writes the price section. The subtotal is taken from the first fee entry only if that entry
     * is named "Subtotal", and "MMK 0" is shown otherwise, so feeInfoArrays must hold at least one
     * entry. The pay price fills both total views and checkoutPrice.
     */
    private void show_cupon_data(ArrayList<FeeInfoArray> feeInfoArrays, CartConfirmObj cart_confirm_obj, ArrayList<PaidCuponObj> paidArray, boolean hasCupon) {

        if(hasCupon) {
            if(paidArray.size() == 0) {
                cuponLinear.setVisibility(View.GONE);
            } else {
                // The loop overwrites the label each time, so only the last paid value stays; for
                // example values 300 and 500 show "-MMK 500". A non-empty list does not make a
                // coupon row that was hidden earlier visible again.
                for(int i = 0; i < paidArray.size(); i++) {
                    if(paidArray.size() != 0) {
                        tvCupon.setText("-MMK "+paidArray.get(i).getValue());
                    } else {
                        cuponLinear.setVisibility(View.GONE);
                    }
                }
            }
        }

        if(feeInfoArrays.get(0).getName().equalsIgnoreCase("Subtotal")) {
            tv_sub_total.setText("MMK "+ MyApplication.doubleToStringNoDecimal(feeInfoArrays.get(0).getValue()));
        } else {
            tv_sub_total.setText("MMK 0");
        }

        tvPrice.setText("MMK "+MyApplication.doubleToStringNoDecimal(cart_confirm_obj.getPay_price()));
        tv_pay_price.setText("MMK "+ MyApplication.doubleToStringNoDecimal(cart_confirm_obj.getPay_price()));
        // checkoutPrice keeps the number as formatted by MyApplication.doubleToStringNoDecimal,
        // without the "MMK " prefix, and is sent to checkout.
        checkoutPrice = MyApplication.doubleToStringNoDecimal(cart_confirm_obj.getPay_price());

    }

    /**
     * Request 80 (checkout): on RESULT_OK, copies the int extra "result" (0 if missing) into
     * MainActivity.currentSelectedTab, returns it to this screen's caller and finishes. Request 60
     * (address list): shows the chosen entry's full address, while addId and the consignee and
     * mobile views keep their earlier values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("ConfirmOrderSecond","confirm requestCode = "+ requestCode);
        if(requestCode == 80) {
            if (resultCode == RESULT_OK) {
                int count = data.getIntExtra("result", 0);

                MainActivity.currentSelectedTab = count;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else if(requestCode == 60) {
            if(resultCode == RESULT_OK) {
                checkfromAddressList = "1";
                AddressListObj sl = (AddressListObj) data.getSerializableExtra("result");

                tv_address.setText(sl.getFull_address());

                Log.d("Confirm", "address data = "+ sl.getFull_address());
            }
        }
    }

    /**
     * Asks for a shipping address and offers only a Yes button. Yes opens AddressActivity, and the
     * onResume fetch picks up the new address when the user returns; back closes the dialog
     * without navigating.
     */
    private void alertDialog() {

        Log.d("confirm","alertdialog");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ConfirmOrderSecondActivity_backup.this);
        alertDialogBuilder.setMessage("Please fill shipping addresss.");

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();

                        // Go to AddressActivity
                        Intent intent = new Intent(ConfirmOrderSecondActivity_backup.this, AddressActivity.class);
                        startActivity(intent);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show the alert dialog
        alertDialog.show();
    }

    /**
     * Shown when placing the order returns status "-2". Yes opens RequestPhoneActivity, and
     * nothing resubmits the order afterwards, so the user has to press confirm again.
     */
    private void alertDialogPhoneNumber() {
        Log.d("confirm", "alertdialog");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ConfirmOrderSecondActivity_backup.this);
        alertDialogBuilder.setMessage("Please bind your phone number first.");

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();

                        // Go to RequestPhoneActivity
                        Intent intent = new Intent(ConfirmOrderSecondActivity_backup.this, RequestPhoneActivity.class);
                        startActivity(intent);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show the alert dialog
        alertDialog.show();
    }
}
