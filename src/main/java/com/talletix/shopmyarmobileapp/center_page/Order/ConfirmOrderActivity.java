/*
 * Drives the order-confirmation screen: it loads the saved login from shared preferences, fetches
 * the user's address list to find the default address, then sends a cart check with that address
 * and shows the returned supplier groups in a RecyclerView. When the check returns coupon lists,
 * it picks the first coupon, asks the server to recount totals through count_buy_total, and lets
 * the user pick another coupon from a dialog, which recounts again. The confirm button fetches the
 * address list once more and, when no product id was passed in, calls the done endpoint and opens
 * OrderCheckOutActivity with the new order id. The Retrofit callbacks share state through fields
 * (addId, default_address, bundle, cupon_type, cuponValue) that earlier responses write and later
 * steps read, so the address fetch must finish before the cart check and the confirm step use
 * them. A RESULT_OK coming back under request code 65 (address entry) or 80 (checkout) closes this
 * screen.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.google.android.material.card.MaterialCardView;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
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

public class ConfirmOrderActivity extends AppCompatActivity {
    public CartSubmitRecyclerAdapter c_adapter;
    /**
     * Static, so it holds the view of the most recently created instance; cartSubmitOrder writes
     * to it through the class name and onCreate assigns it twice with the same view id.
     */
    public static TextView tv_address;
    public Toolbar tbConfirmOrder;
    public TextView mTitle;
    public TextView tv_consignee, tv_mobile, tv_delivery_fee, tv_sub_total, tv_pay_price, tvproduct, tvSupplier, tvPrice, tvDiscount, tvCupon, tvTotalDiscont;
    public Boolean flagalert;
    public MaterialCardView cvChangeAddress;
    public Button btnConfirm_order;
    public RecyclerView orderRecycler;
    public ImageView cart_confirm_img;
    public UserObj objLoginData = new UserObj();
    public APIInterface apiInterface;
    /**
     * Read from the "totalPayPrice" intent extra in onCreate (empty string when absent) and
     * forwarded unchanged to checkout as "checkoutPrice".
     */
    public String totalPayPrice;
    public LinearLayout disLinear,cuponLinear;
    public LinearLayout tot_dis_linear;
    /**
     * Id of the consignee entry whose is_default is "1"; it stays null until a response contains
     * such an entry, and it is never reset, so a later list with no default keeps the earlier id.
     */
    public String default_address;
    public String consigneeInfo,id,cart_id;
    /**
     * addId is "0" when the address list has no default entry, otherwise the default entry's id;
     * it is sent both to the cart check and to the done request.
     */
    public String addId,consignee,mobile,address,deal_id,sub_total;
    /**
     * Only used as the loop counter while copying a group's coupon list in cartSubmitOrder.
     */
    public int cartItemCount;
    public int shipping_cost;
    public int sub_total_price;
    /**
     * Created only when the cart check returns status 1; its entries are copied into the checkout
     * intent by callCartOrderDone.
     */
    public Bundle bundle;
    /**
     * Set to 0 when the picked coupon id is "0" and to 1 for any other id, then passed along to
     * cartCuponAmount on each pick.
     */
    public int cupon_type;
    /**
     * Labels shown in the coupon picker; index k lines up with index k of the coupon object list
     * built in cartSubmitOrder, which is how a tapped row is mapped back to its coupon id.
     */
    public String[] cuponValue;
    public String[] listItems = {"one", "two", "three", "four", "five"};
    /**
     * Collects coupon values across every group and every cart check, then is rebuilt through a
     * HashSet, so duplicates are dropped and the insertion order is not kept.
     */
    public ArrayList<String> cuponArray = new ArrayList<>();
    public int pay_price;
    public int cupon;
    public String uname,bid,change_address;
    public String sessionId;




    /**
     * Loads the cart list, takes the first group and marks one of its items as checked through
     * setCartStaus: the last item when the group holds more than one, otherwise the only item.
     */
    private void callCartList(UserObj paramUserObj) {
        APIInterface api = APIClient.getApi();
        Call<CartDataListObj> call = api.cartDataList("cart", "index", "1", "app", "android", paramUserObj.getSess_id());
        call.enqueue(new Callback<CartDataListObj>() {
            @Override
            public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {
                CartDataListObj cobj = response.body();
                if (cobj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: a first group with 3 items gives size 3 - 1 = 2, so the third item's id
                // is sent; a group with 1 item sends index 0.
                if((cobj.getCart_list().get(0).getList().size()) > 1) {
                    int size = cobj.getCart_list().get(0).getList().size()-1;
                    setCartStaus(paramUserObj,
                            cobj.getCart_list().get(0).getList().get(size).getId());
                } else {
                    setCartStaus(paramUserObj,
                            cobj.getCart_list().get(0).getList().get(0).getId());
                }
                // Debug print of the first item's deal id, written to standard output rather than
                // to the Android log.
                System.out.print("myId==="+ cobj.getCart_list().get(0).getList().get(0).getDeal_id());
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
     * Fetches the address list, records the default address in default_address and addId, fills
     * the consignee views, and, when the response status is 1, starts the cart check with the
     * product id and addId. flagalert decides whether an empty or missing list pops the "fill
     * address" dialog; onCreate passes true and onResume passes false, so the dialog is not raised
     * a second time on first launch.
     */
    private void callAddressListData(UserObj paramuserObj ,String id_s, boolean flagalert) {
        Log.d("ConfirmOrder", "confirm order call address func");
        APIInterface api = APIClient.getApi();
        Call<AddressListMainObj> call = api.addressListFunc("uc_address", "index", "1", "app", "android", paramuserObj.getSess_id());
        call.enqueue(new Callback<AddressListMainObj>() {
            // Field of the anonymous callback, overwritten with the response body before it is
            // read.
            AddressListMainObj cobj = new AddressListMainObj();

            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {


                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                cobj = response.body();
                ArrayList<AddressListObj> cosignee_lists = cobj.getConsignee_list();

                if (cobj.getConsignee_list() != null) {

                    if (cobj.getConsignee_list().size() != 0) {
                        // Every entry is scanned with no break, so if several entries are flagged
                        // default, the last one wins.
                        for (int i = 0; i < cosignee_lists.size(); i++) {
                            if (cobj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                                default_address = cobj.getConsignee_list().get(i).getId();
                            }
                        }
                        // Because default_address is a field, an id found by an earlier response
                        // still counts here even if this list has none flagged.
                        if (default_address == null) {
                            addId = "0";
                            tv_address.setText("Please fill address");
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                                    intent.putExtra("checkConfirmOrder", 1);
                                    // Request code 65 matches onActivityResult, which closes this
                                    // screen when address entry returns RESULT_OK.
                                    startActivityForResult(intent, 65);
                                }
                            });

                        } else {
                            addId = default_address;
                            // Consignee, mobile and address text come from the extras this
                            // activity was started with, not from the response; the launching
                            // intent must carry extras or this read fails.
                            Bundle get_saveInstance_data = getIntent().getExtras();

                            consignee = get_saveInstance_data.getString("consignee");
                            mobile = get_saveInstance_data.getString("mobile");
                            address = get_saveInstance_data.getString("address");
                            consigneeInfo = get_saveInstance_data.getString("consigneeInfo");
                            deal_id = get_saveInstance_data.getString("product_deal_id");
                            tv_consignee.setText(consignee);
                            tv_mobile.setText(mobile);
                            tv_address.setText(address);


                        }
                    } else {
                        if(flagalert) {
                            alertDialog();
                        }

                    }


                } else {
                    if(flagalert) {
                        alertDialog();
                    }
                }

                // Runs whichever branch was taken above; when the list was empty and no earlier
                // call set addId, the cart check is sent with whatever addId already holds.
                if (response.body().getStatus() == 1) {
                    cartSubmitOrder(paramuserObj,id_s, addId);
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
     * One-button dialog whose "Yes" closes itself and opens AddressActivity for result under code
     * 65, the same path as tapping the empty address text.
     */
    private void alertDialog() {
        Log.d("confirm", "alertdialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmOrderActivity.this);
        builder.setMessage("Please fill shipping addresss.");
        DialogInterface.OnClickListener m = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent submit = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                submit.putExtra("checkConfirmOrder",1);
                startActivityForResult(submit,65);

            }

        };
        builder.setPositiveButton("Yes", m);


        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts the done request with the chosen address id, the literal string "null" as type and
     * empty payment and bank values. A status of "1" opens OrderCheckOutActivity for result under
     * code 80, carrying the order id, default_address, totalPayPrice and everything stored in
     * bundle.
     */
    private void callCartOrderDone(UserObj objLoginData, String addressId) {
        APIInterface api = APIClient.getApi();
        String type = "null";
        String payment = "";
        String bank_id = "";
        Call<CartDoneInfo> call = api.cartOrderDone("cart", "done", "app", "android", "1",
                objLoginData.getSess_id(), addressId, type, payment, bank_id);
        call.enqueue(new Callback<CartDoneInfo>() {
            @Override
            public void onResponse(Call<CartDoneInfo> call, Response<CartDoneInfo> response) {
                CartDoneInfo cobj = response.body();
                if (cobj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // order_d and order_id hold the same value; only order_d is forwarded.
                String order_d = cobj.getOrder_id();
                String order_id = cobj.getOrder_id();
                String status = cobj.getPay_status();
                String buy_type = cobj.getBuy_type();

                if (cobj.getStatus().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(getApplicationContext(), OrderCheckOutActivity.class);
                    intent.putExtra("ConfirmOrderId", order_d);
                    intent.putExtra("DefaultAddressId",default_address);
                    intent.putExtra("checkoutPrice",totalPayPrice);
                    // bundle is filled by cartSubmitOrder, so the cart check must have returned
                    // status 1 before this point for its entries to reach checkout.
                    intent.putExtras(bundle);
                    startActivityForResult(intent,80);

                }

            }

            @Override
            public void onFailure(Call<CartDoneInfo> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * Same address fetch as callAddressListData, but it also overwrites the consignee, mobile and
     * address views with the default entry's values from the response, and it does not start a
     * cart check afterwards.
     */
    private void callDefaultAddress(UserObj paramuserObj) {

        APIInterface api = APIClient.getApi();
        Call<AddressListMainObj> call = api.addressListFunc("uc_address", "index", "1", "app", "android", paramuserObj.getSess_id());
        call.enqueue(new Callback<AddressListMainObj>() {
            AddressListMainObj cobj = new AddressListMainObj();

            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {

                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                cobj = response.body();
                ArrayList<AddressListObj> cosignee_lists = cobj.getConsignee_list();

                if (cobj.getConsignee_list() != null) {

                    if (cobj.getConsignee_list().size() != 0) {
                        for (int i = 0; i < cosignee_lists.size(); i++) {
                            if (cobj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                                default_address = cobj.getConsignee_list().get(i).getId();
                            }
                        }
                        // An empty id is handled like a missing default: addId becomes "0" and the
                        // address text becomes a link to AddressActivity.
                        if(default_address.equalsIgnoreCase("")){
                            addId = "0";
                            tv_address.setText("Please fill address");
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                                    intent.putExtra("checkConfirmOrder", 1);
                                    startActivityForResult(intent, 65);
                                }
                            });
                        } else {
                            addId = default_address;
                            Bundle get_saveInstance_data = getIntent().getExtras();

                            consignee = get_saveInstance_data.getString("consignee");
                            mobile = get_saveInstance_data.getString("mobile");
                            address = get_saveInstance_data.getString("address");
                            consigneeInfo = get_saveInstance_data.getString("consigneeInfo");
                            deal_id = get_saveInstance_data.getString("product_deal_id");
                            tv_consignee.setText(consignee);
                            tv_mobile.setText(mobile);
                            tv_address.setText(address);
                            // Second pass over the list so the response's own full address,
                            // consignee and mobile replace the text that was just taken from the
                            // intent extras.
                            for (int i = 0; i <cosignee_lists.size() ; i++) {
                                if(cobj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")){
                                    tv_address.setText(cobj.getConsignee_list().get(i).getFull_address());
                                    tv_consignee.setText(cobj.getConsignee_list().get(i).getConsignee());
                                    tv_mobile.setText(cobj.getConsignee_list().get(i).getMobile());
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
     * Asks count_buy_total for totals given a coupon selection and shows them. Callers pass the
     * address id as checked_id, a JSON array string of group-to-coupon mappings (or an empty
     * string for none) as cuponIds, and the product id. After the views are updated, a non-null
     * product id also starts callCartList.
     */
    final void cartCuponAmount(UserObj paramUserObj, String cuponIds, String checked_id, String productid, int cuponVal) {

        // Builds its interface from APIClient.getClient() and stores it in the apiInterface field,
        // unlike the other requests, which use APIClient.getApi().
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CartConfirmObj> call = apiInterface.cartConfirmOrder("cart", "count_buy_total",
                "app", "android", "1", paramUserObj.getSess_id(), checked_id, cuponIds, productid);
        call.enqueue(new Callback<CartConfirmObj>() {
            @Override
            public void onResponse(Call<CartConfirmObj> call, Response<CartConfirmObj> response) {
                CartConfirmObj cartConfirmObj = response.body();
                if (cartConfirmObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<PaidCuponObj> paidCuponObjs = cartConfirmObj.getPaid();
                // With no coupon string only the subtotal (first feeinfo value), the price and the
                // pay price are shown; the coupon and total-discount rows are left untouched.
                if (cuponIds.equalsIgnoreCase("")){
                    tv_sub_total.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartConfirmObj.getFeeinfo().get(0).getValue()));
                    tvPrice.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));
                    tv_pay_price.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));

                }else {


                    // Each paid entry overwrites tvCupon, so the last entry's value is what stays
                    // shown; with an empty paid list the loop body never runs and tvCupon keeps
                    // its previous text.
                    for (int i = 0; i < paidCuponObjs.size(); i++) {
                        if (paidCuponObjs.size() != 0) {
                            tvCupon.setText("-MMK "+paidCuponObjs.get(i).getValue());

                        } else {
                            tvCupon.setText("Do not use coupon");

                        }

                    }

                    tv_sub_total.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartConfirmObj.getFeeinfo().get(0).getValue()));
                    tvPrice.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));
                    tv_pay_price.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartConfirmObj.getPay_price()));

                    // Total discount is shown only when a coupon string was sent.
                    tvTotalDiscont.setText("MMK " + MyApplication.doubleToStringNoDecimal(cartConfirmObj.getTotal_promote_price()));
                }

                // Example: started with a product id, each recount is followed by callCartList,
                // which then marks one cart item checked through setCartStaus.
                if(productid != null){
                    callCartList(paramUserObj);
                }

            }

            // A failed recount leaves the totals from the previous response on screen and shows no
            // message.
            @Override
            public void onFailure(Call<CartConfirmObj> call, Throwable t) {

            }
        });

    }

    /**
     * Sends the cart check for the product id and address id. For each supplier group it copies
     * item names and icons, then either hides the discount rows and requests plain totals (no
     * coupon list) or collects the coupons, preselects the first, requests totals with it and
     * wires tvDiscount to a picker. Status 1 hands the response's cart list to the RecyclerView
     * and creates bundle.
     */
    private void cartSubmitOrder(UserObj paramUserObj, String id, String addId) {

        // Created once per call and shared by every group, so with several groups it holds all
        // their coupons in group order, and the picker labels and ids follow that same order.
        final ArrayList<CuponObject> cuponObjectArrayList = new ArrayList<>();
        Log.d("ConfirmOrder", "check address id = " + addId + "," + id);
        APIInterface api = APIClient.getApi();
        Call<CartSubmitInfo> call = api.cartSubmitOrder("cart", "check", "app", "android", "1", paramUserObj.getSess_id(), id, addId);
        call.enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                CartSubmitInfo cartSubmitInfo = response.body();
                if (cartSubmitInfo == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Consignee details returned by the check replace whatever the address fetch put
                // in the views.
                if (cartSubmitInfo.getConsignee_info() != null) {
                    ConsigneeInfo info = cartSubmitInfo.getConsignee_info();
                    tv_consignee.setText(info.getConsignee());
                    ConfirmOrderActivity.tv_address.setText(info.getFull_address());
                    tv_mobile.setText(info.getMobile());
                    cartSubmitInfo.setConsignee_info(info);
                }

                ArrayList<SubmitCartList> tempcartAmntarray = cartSubmitInfo.getCart_list();
                // This rebuilt copy is filled group by group, while getOrderInfo below is given
                // the response's own cart list.
                ArrayList<SubmitCartList> submitCartLists = new ArrayList<>();
                if (cartSubmitInfo.getCart_list().size() != 0) {
                    for (int j = 0; j < cartSubmitInfo.getCart_list().size(); j++) {
                        SubmitCartList submitCartList = new SubmitCartList();
                        ArrayList<SubmitCartListInfo> cartListArrayList = tempcartAmntarray.get(j).getList();
                        ArrayList<SubmitCartListInfo> submitCartListInfo = new ArrayList<>();
                        for (int i = 0; i < cartListArrayList.size(); i++) {
                            SubmitCartListInfo info = new SubmitCartListInfo();
                            info.setName(cartListArrayList.get(i).getName());
                            info.setIcon(cartListArrayList.get(i).getIcon());
                            submitCartListInfo.add(info);
                        }

                        try {
                            ArrayList<CuponObject> getCupon = tempcartAmntarray.get(j).getYouhui_list();
                            // A group without a coupon list requests totals with an empty coupon
                            // string and hides the discount, coupon and total-discount rows.
                            if (getCupon == null) {
                                cartCuponAmount(paramUserObj, "", addId, id, cupon_type);
                                disLinear.setVisibility(View.GONE);
                                cuponLinear.setVisibility(View.GONE);
                                tot_dis_linear.setVisibility(View.GONE);
                            } else {
                                disLinear.setVisibility(View.VISIBLE);
                                cuponLinear.setVisibility(View.VISIBLE);
                                tot_dis_linear.setVisibility(View.VISIBLE);
                                for (cartItemCount = 0; cartItemCount < getCupon.size(); cartItemCount++) {
                                    CuponObject cuponObj = new CuponObject();
                                    cuponObj.setId(getCupon.get(cartItemCount).getId());
                                    cuponObj.setYouhui_value(getCupon.get(cartItemCount).getYouhui_value());
                                    cuponObjectArrayList.add(cuponObj);
                                    cuponArray.add(getCupon.get(cartItemCount).getYouhui_value());
                                }
                                // Dedupes through a HashSet; only cuponArray is affected,
                                // cuponValue below keeps every entry so indexes still match the
                                // coupon objects.
                                Set<String> duplicateRemValue = new HashSet<>();
                                duplicateRemValue.addAll(cuponArray);
                                cuponArray.clear();
                                cuponArray.addAll(duplicateRemValue);
                                cuponValue = new String[cuponObjectArrayList.size()];
                                for (int k = 0; k < cuponObjectArrayList.size(); k++) {
                                    cuponValue[k] = cuponObjectArrayList.get(k).getYouhui_value();
                                }
                                // The first coupon is the default selection, matching the picker's
                                // preselected index 0.
                                tvDiscount.setText("-MMK " + cuponValue[0]);
                                // Builds one object per group mapping group id to the first coupon
                                // id. Example: groups "12" and "15" with first coupon id "7" give
                                // [{"12":"7"},{"15":"7"}]. Both branches put the same pair; id "0"
                                // additionally sets the coupon row to "Do not use coupon".
                                JSONArray tempJSONArray = new JSONArray();
                                for (int i = 0; i < tempcartAmntarray.size(); i++) {
                                    JSONObject obj = new JSONObject();
                                    try {
                                        if (cuponObjectArrayList.get(0).getId().equalsIgnoreCase("0")) {
                                            obj.put(tempcartAmntarray.get(i).getId()
                                                    , cuponObjectArrayList.get(0).getId());
                                            tvCupon.setText("Do not use coupon");
                                        } else {
                                            obj.put(tempcartAmntarray.get(i).getId()
                                                    , cuponObjectArrayList.get(0).getId());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    tempJSONArray.put(obj);
                                }
                                // Sent inside the per-group loop, so a check returning several
                                // groups with coupon lists fires one recount per group.
                                cartCuponAmount(paramUserObj, String.valueOf(tempJSONArray), addId, id, cupon_type);


                                // Replaced on every group iteration; the listener from the last
                                // group with coupons is the one that stays.
                                tvDiscount.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("ResourceAsColor")
                                    @Override
                                    public void onClick(View view) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(ConfirmOrderActivity.this);

                                        alert.setTitle("Choose Cupon");
                                        // Index 0 is preselected each time the dialog opens,
                                        // whichever coupon was picked before.
                                        alert.setSingleChoiceItems(cuponValue, 0, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The "Do not use coupon" label is shown as is; any
                                                // other value gets the "-MMK " prefix.
                                                if (cuponValue[i].equalsIgnoreCase("Do not use coupon")) {
                                                    tvDiscount.setText(cuponValue[i]);
                                                } else {
                                                    tvDiscount.setText("-MMK " + cuponValue[i]);
                                                }
                                                String supId = cuponObjectArrayList.get(i).getId();
                                                JSONArray tempJSONArray = new JSONArray();
                                                // Same group-to-coupon mapping as the default
                                                // selection, using the tapped coupon's id for every
                                                // group.
                                                for (int j = 0; j < tempcartAmntarray.size(); j++) {
                                                    JSONObject obj = new JSONObject();
                                                    try {
                                                        if (cuponObjectArrayList.get(i).getId().equalsIgnoreCase("0")) {
                                                            obj.put(tempcartAmntarray.get(j).getId()
                                                                    , cuponObjectArrayList.get(i).getId());
                                                            cupon_type = 0;
                                                            tvCupon.setText("Do not use coupon");
                                                        } else {
                                                            cupon_type = 1;
                                                            obj.put(tempcartAmntarray.get(j).getId()
                                                                    , cuponObjectArrayList.get(i).getId());
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    tempJSONArray.put(obj);
                                                }
                                                System.out.print("Cupon_arrary" + tempJSONArray);
                                                // Each tap recounts totals at once; the Done button
                                                // only dismisses the dialog.
                                                cartCuponAmount(paramUserObj, String.valueOf(tempJSONArray), addId, id, cupon_type);
                                                // Shows the picked coupon id as a toast.
                                                Toast.makeText(ConfirmOrderActivity.this, cuponObjectArrayList.get(i).getId(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        alert.show();
                                    }
                                });
                            }
                        } catch (NullPointerException ex) {
                        }

                        submitCartList.setSupplier_name(cartSubmitInfo.getCart_list().get(j).getSupplier_name());
                        submitCartList.setTotal_price(cartSubmitInfo.getCart_list().get(j).getTotal_price());
                        submitCartList.setDelivery_fee(cartSubmitInfo.getCart_list().get(j).getDelivery_fee());
                        submitCartList.setId(cartSubmitInfo.getCart_list().get(j).getId());
                        submitCartList.setList(submitCartListInfo);
                        // Every group is given the same shared coupon list.
                        submitCartList.setYouhui_list(cuponObjectArrayList);
                        submitCartLists.add(submitCartList);
                    }
                }


                if (cartSubmitInfo.getStatus() == 1) {
                    getOrderInfo(cartSubmitInfo.getCart_list());
                    bundle = new Bundle();
                    // Stores the sub_total field under the "totalPayPrice" key; callCartOrderDone
                    // copies these entries into the checkout intent.
                    bundle.putString("totalPayPrice", sub_total);
                }

            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
            }
        });

    }

    /**
     * Marks a single cart item as checked by posting set_cart_status with a one-entry checked_ids
     * array, quantity 1 and empty attributes. The response is only logged; a "Success" info value
     * triggers nothing else.
     */
    private void setCartStaus(UserObj paramUserObj, String cart_id) {

        // Request body: {"checked_ids":[{"id":..., "attr":"", "attr_str":"", "number":1}]}
        JSONArray checked_ids = new JSONArray();
        JSONObject checkid = new JSONObject();
        try {
            checkid.put("id", cart_id);
            checkid.put("attr", "");
            checkid.put("attr_str", "");
            checkid.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checked_ids.put(checkid);

        JSONObject checked_id = new JSONObject();
        try {
            checked_id.put("checked_ids", checked_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The checked_ids object goes as a JSON string and null is passed in the slot after it.
        Call<SetCartStatus> cartCheckObjCall = APIClient.getApi().checkCartStatusInfo("cart",
                "set_cart_status", "app", "android", "1", String.valueOf(checked_id), null,
                paramUserObj.getSess_id());
        cartCheckObjCall.enqueue(new Callback<SetCartStatus>() {
            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                SetCartStatus cartCheckObj = response.body();
                if (cartCheckObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                System.out.print("UrlApi" + cartCheckObjCall.toString());
                String status = cartCheckObj.getInfo();
                if (status.equalsIgnoreCase("Success")) {

                }
                Log.d("Failure>> ", "success call api =" + cartCheckObj.getStatus());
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
     * Creates a new adapter on each call, so a repeated cart check replaces the list instead of
     * appending to it.
     */
    public void getOrderInfo(ArrayList<SubmitCartList> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        orderRecycler.setLayoutManager(layoutManager);
        c_adapter = new CartSubmitRecyclerAdapter(getApplicationContext(), list);
        orderRecycler.setAdapter(c_adapter);

    }

    /**
     * Reads the "loginData" JSON string from the "UserData" preferences with Gson; it also stores
     * the result in objLoginData, which the confirm button's request reads.
     */
    public UserObj getUserData() {

        SharedPreferences userData = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        objLoginData = new Gson().fromJson(userData.
                getString("loginData", ""), UserObj.class);
        return objLoginData;

    }

    /**
     * Address entry (65) or checkout (80) returning RESULT_OK copies the "result" extra (0 when
     * absent) into MainActivity.currentSelectedTab and closes this screen; data must be non-null
     * in those cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 80&& resultCode == RESULT_OK) || (requestCode == 65 && resultCode == RESULT_OK)) {
            MainActivity.currentSelectedTab = data.getIntExtra("result",0);
            finish();
        }
    }

    /**
     * Binds the views, reads the extras and sets up the toolbar, then starts the first address
     * fetch with the dialog enabled, which chains into the cart check. Android calls onResume
     * right after onCreate, so a first launch runs two address fetches and two cart checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

        cvChangeAddress = findViewById(R.id.cv_change_address);
        orderRecycler = findViewById(R.id.confirm_order_recyclerview);
        tvPrice = findViewById(R.id.tv_confirm_total_price);
        tv_address = (TextView) findViewById(R.id.tv_confirm_address);
        tv_mobile = findViewById(R.id.tv_confirm_mobile);
        tv_consignee = findViewById(R.id.tv_confirm_consignee);
        tv_delivery_fee = findViewById(R.id.tv_confirm_ship_cost);
        tv_sub_total = findViewById(R.id.tv_sub_total);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        // getExtras() must be non-null here.
        totalPayPrice = getIntent().getExtras().getString("totalPayPrice","");


        // A null product id means the order comes from the cart; the confirm button only reaches
        // the done request in that case.
        bid = getIntent().getStringExtra("product_id");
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
            public void onClick(View view) {
                // Back from the toolbar selects tab 3 before closing.
                MainActivity.currentSelectedTab = 3;
                finish();
            }
        });


        UserObj userObj = getUserData();
        callAddressListData(userObj,id,true);

        // Assigns the same view that was already bound above.
        tv_address = findViewById(R.id.tv_confirm_address);


        // The address list is started without a request code, so returning from it lands in
        // onResume, which fetches addresses and sends the cart check again.
        cvChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent addressListIntent = new Intent(ConfirmOrderActivity.this, AddressListActivity.class);
                startActivity(addressListIntent);

            }
        });
        // Confirm fetches the address list again to check one exists before ordering, using the
        // objLoginData field that getUserData set in onCreate.
        btnConfirm_order.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {

                APIInterface api = APIClient.getApi();
                Call<AddressListMainObj> call = api.addressListFunc("uc_address", "index", "1", "app", "android", objLoginData.getSess_id());
                call.enqueue(new Callback<AddressListMainObj>() {
                    AddressListMainObj cobj = new AddressListMainObj();

                    @Override
                    public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        cobj = response.body();
                        ArrayList<AddressListObj> cosignee_lists = cobj.getConsignee_list();

                        if (cobj.getConsignee_list() != null) {

                            if (cobj.getConsignee_list().size() != 0) {
                                // A non-empty list with a null product id sends the done request
                                // with the addId recorded by the earlier address fetch; with a
                                // product id, nothing is sent here.
                                if(bid == null) {
                                    callCartOrderDone(userObj, addId);
                                }

                            } else {
                                // An empty or missing address list always raises the dialog here,
                                // regardless of any flag.
                                alertDialog();

                            }
                        } else {
                            alertDialog();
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
     * On every return to the screen it reloads login data, fetches addresses and re-sends the cart
     * check without the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences uiCartSharedPref = getApplicationContext().getSharedPreferences("ProductIdForCart", MODE_PRIVATE);
        // Overwrites id from the "ProductIdForCart" preferences (empty when unset), while the
        // fetch below is given the "product_id" extra instead.
        id = uiCartSharedPref.getString("id","");
        String productId= getIntent().getStringExtra("product_id");
        callAddressListData(getUserData(), productId, false);
    }
}
