/*
 * Lists the cart grouped by supplier, one row per CartDataObj. Each row hosts a nested
 * ShopCartDataItemAdapter for that supplier's items. Item clicks and quantity changes from the
 * nested adapters are passed unchanged to the outer listener. The live nested adapters are tracked
 * in dataItemAdapters, so getRequestCheckOutDetailList can merge their checkout details across all
 * bound rows. A separate chain handles submitting the cart. callAddressListData fetches the
 * address list, picks a default address id and calls cartSubmitOrder, which opens
 * ConfirmOrderSecondActivity with the returned consignee details.
 */
package com.talletix.shopmyarmobileapp.cart_page.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.ConfirmOrderSecondActivity;
import com.talletix.shopmyarmobileapp.cart_page.ShopCartFragment;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataItemObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CheckOutDataList;
import com.talletix.shopmyarmobileapp.cart_page.object.RequestCheckout;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ShopCartDataListAdapter extends RecyclerView.Adapter<ShopCartDataListAdapter.ShopCartDataViewHolder> {

    public Context context;
    public boolean originalHeaderFlag;
    public ArrayList<CartDataObj> cartDataList = new ArrayList<>();

    public ShopCartDataListAdapterClickListener cartDataListAdapterClickListener;
    public String sessionId;
    public String controlFlag = "";
    public boolean allFlag;

    public int control_count_data = 0;


    public String cartmainName = "";
    public CartDataListObj paramListObj;
    public CartDataListObj cartDataListObj;
    public String all_cart_id;
    public int item_count;
    public CartDataItemObj cartDataItemObj = new CartDataItemObj();
    /**
     * These static lists are shared by every instance of the adapter, not held per instance.
     */
    public static ArrayList<String> checkedArray = new ArrayList<>();
    public ArrayList<String> cart_check_id_array = new ArrayList<>();
    public String cart_uncheck_id;
    public UserObj objLoginData = new UserObj();
    public String uname;
    public String detail_cart_check_id;
    public String all_detail_cart_id;
    public String all_cart_check_id;

    public static ArrayList<String> unchecked_array = new ArrayList<>();
    public static ArrayList<String> cart_check_array = new ArrayList<>();
    public static ArrayList<String> all_cart_array = new ArrayList<>();

    public ArrayList<String> detail_checkedArray = new ArrayList<>();
    public ArrayList<String> detail_unchecked_array = new ArrayList<>();

    public ArrayList<String> cart_list_price_ary = new ArrayList<>();
    public ArrayList<String> numArray = new ArrayList<>();


    public Fragment cartFragment = new ShopCartFragment();
    public long priceShow = 0;
    public ArrayList<String> cart_list_array = new ArrayList<>();
    public int qty_data_param = 0;
    public int secondprice;
    public int number;
    public int temp;
    public int firstPrice;
    public int thirdPrice;
    public String consignee;
    public String address;
    public String mobile;

    public RequestCheckout requestCheckout = new RequestCheckout();
    public RequestCheckout requestCheckoutRemove = new RequestCheckout();
    public CheckOutDataList requestCheckOutDetail = new CheckOutDataList();


    /**
     * Holds one nested adapter per currently bound row. onBindViewHolder swaps a recycled row's
     * old adapter for its new one, and clearAdapter empties the list.
     */
    public List<ShopCartDataItemAdapter> dataItemAdapters = new ArrayList<>();

    /**
     * Builds a fresh list on each call by appending each nested adapter's details in tracking
     * order. With two bound suppliers holding 2 and 3 details, the result has 5 entries. When no
     * row is bound, the result is empty.
     */
    public ArrayList<CheckOutDataList> getRequestCheckOutDetailList(){
        ArrayList<CheckOutDataList> requestCheckOutDetailList = new ArrayList<>();

        for (ShopCartDataItemAdapter dataItemAdapter : dataItemAdapters){
            requestCheckOutDetailList.addAll(dataItemAdapter.getRequestCheckOutDetailArrayList());
        }
        return requestCheckOutDetailList;

    }


    public boolean secondFlag;
    public boolean paramCheck;
    public String default_addressId;

    public ShopCartDataListAdapter(Context context, ShopCartDataListAdapterClickListener cartDataListAdapterClickListener){
        this.context = context;
        this.cartDataListAdapterClickListener = cartDataListAdapterClickListener;
    }


    /**
     * The passed list is held by reference, and allFlag takes the flag argument. The control value
     * is not stored.
     */
    public ShopCartDataListAdapter(Context context, ArrayList<CartDataObj> cartDataList, boolean flag, int control, String cartmainName, CartDataListObj paramlistObject, ShopCartDataListAdapterClickListener cartDataListAdapterClickListener){
        this.context = context;
        this.cartDataList = cartDataList;
        this.allFlag = flag;
        this.cartDataListAdapterClickListener = cartDataListAdapterClickListener;
        this.cartmainName = cartmainName;
        this.paramListObj = paramlistObject;
    }



    @Override
    public ShopCartDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View createView = UiHelper.inflateLayout(parent, R.layout.cart_data_list_layout, parent, false);

        return new ShopCartDataViewHolder(createView);
    }

    /**
     * Only forgets the tracked nested adapters; the rows on screen keep their adapters until they
     * are rebound.
     */
    public void clearAdapter(){
        dataItemAdapters.clear();
    }


    @Override
    public void onBindViewHolder(ShopCartDataViewHolder holder, @SuppressLint("RecyclerView") int position) {

        Log.d("CartDataList", "cartDataList onBindView func");
        //supplier Name
        holder.tvHeader.setText(cartDataList.get(position).getSupplier_name());
        //CartData RecycleView
        holder.rv_cart_data_item.setLayoutManager(new LinearLayoutManager(this.context));
        // A recycled holder still carries the adapter from the row it showed before. Removing that
        // adapter here keeps dataItemAdapters at one entry per bound holder. For example, with
        // three rows bound, rebinding one holder to another position removes one adapter and adds
        // one, so the count stays at three.
        RecyclerView.Adapter<?> previousAdapter = holder.rv_cart_data_item.getAdapter();
        if (previousAdapter != null) {
            dataItemAdapters.remove(previousAdapter);
        }
        // A new item adapter is made on every bind. Its callbacks forward straight to
        // cartDataListAdapterClickListener, so the outer listener must not be null.
        ShopCartDataItemAdapter shopCartDataItemAdapter = new ShopCartDataItemAdapter(this.context, cartDataList.get(position).getList(), new ShopCartDataItemAdapter.ShopCartDataItemAdapterClickListener() {
            @Override
            public void onClick() {
                cartDataListAdapterClickListener.onClick();
            }

            @Override
            public void onClickNumber(String subId, String num) {
                cartDataListAdapterClickListener.onClickNumber(subId, num);
            }

        });

        holder.rv_cart_data_item.setAdapter(shopCartDataItemAdapter);
        // The adapter is registered only after it is attached, so the next rebind of this holder
        // finds it through getAdapter and removes it.
        dataItemAdapters.add(shopCartDataItemAdapter);

    }

    // Looks up the default address, then submits the cart with it
    public void callAddressListData(UserObj paramuserObj) {
        // The request runs asynchronously, and its callbacks run later on Retrofit's callback
        // thread. This method returns before the submit step happens.
        Call<AddressListMainObj> call = APIClient.getApi().addressListFunc("uc_address", "index", "1", "app", "android", paramuserObj.getSess_id());
        call.enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                AddressListMainObj addressMainObj = new AddressListMainObj();

                // A null body, as Retrofit gives for non-success responses, shows a toast and
                // stops here, so no submit follows.
                addressMainObj = response.body();
                if (addressMainObj == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<AddressListObj> addressList = addressMainObj.getConsignee_list();

                if (addressMainObj.getConsignee_list() != null && addressList.size() != 0) {
                    // The loop does not break, so the last entry flagged "1" wins. For flags "0",
                    // "1", "1", the third entry's id is used.
                    for (int i = 0; i < addressList.size(); i++) {
                        if (addressMainObj.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                            default_addressId = addressMainObj.getConsignee_list().get(i).getId();
                        }
                    }
                }

                // The submit runs even when no entry matched or the list was empty. In that case
                // default_addressId keeps its value from an earlier call, or null on the first
                // call.
                cartSubmitOrder(paramuserObj, default_addressId);

            }

            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                call.cancel();
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Private; it is reached only from the address lookup above, which supplies the address id.
     */
    private void cartSubmitOrder(UserObj paramuserObj, String addressId) {

        Call<CartSubmitInfo> call = APIClient.getApi().cartSubmitOrder("cart", "check", "app", "android", "1", paramuserObj.getSess_id(), "0", addressId);
        call.enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {

                CartSubmitInfo cartSubmitInfo = response.body();
                if (cartSubmitInfo == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without consignee data, the confirm screen still opens. Its "consigneeInfo"
                // extra holds String.valueOf of null, which is the text "null".
                if (cartSubmitInfo.getConsignee_info() == null) {
                    Bundle b = new Bundle();
                    b.putString("consigneeInfo", String.valueOf(cartSubmitInfo.getConsignee_info()));
                    Log.d("CartDataList", "confirmorder activity");
                    Intent i = new Intent(context, ConfirmOrderSecondActivity.class);
                    i.putExtras(b);
                    context.startActivity(i);

                } else {
                    ConsigneeInfo consigneeInfo = cartSubmitInfo.getConsignee_info();
                    // These values are also kept in adapter fields, where a later submit
                    // overwrites them.
                    consignee = consigneeInfo.getConsignee();
                    address = consigneeInfo.getFull_address();
                    mobile = consigneeInfo.getMobile();
                    cartSubmitInfo.setConsignee_info(consigneeInfo);

                    Bundle b = new Bundle();
                    b.putString("consignee", consignee);
                    b.putString("mobile", mobile);
                    b.putString("address", address);
                    // A failure while starting the activity is printed and swallowed, so the
                    // confirm screen simply does not open.
                    try {
                        Log.d("CartDataList", "confirmorder activity2");
                        Intent j = new Intent(context, ConfirmOrderSecondActivity.class);
                        j.putExtras(b);
                        context.startActivity(j);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per supplier group, not per cart item.
        return cartDataList.size();
    }

    /**
     * Reads the login JSON saved under "loginData" in the private "UserData" preferences, parses
     * it with Gson and caches the result in objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences sp = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson Serializer = new Gson();
        objLoginData = Serializer.fromJson(sp.getString("loginData", ""), UserObj.class);

        return objLoginData;
    }


    /**
     * The constructor is private, so only this adapter creates holders.
     */
    public static class ShopCartDataViewHolder extends RecyclerView.ViewHolder{
        public TextView tvHeader;
        public RecyclerView rv_cart_data_item;

        private ShopCartDataViewHolder(View itemView) {
            super(itemView);

            tvHeader = itemView.findViewById(R.id.tv_header);
            rv_cart_data_item = itemView.findViewById(R.id.rv_cart_data_item);
        }
    }

    /**
     * Copies CartList into the held list and rebinds every row, which swaps each row's nested
     * adapter in dataItemAdapters. When CartList is the held list itself, it ends up empty because
     * the clear runs first.
     */
    public void setCartDataList(ArrayList<CartDataObj> CartList) {
        this.cartDataList.clear();
        this.cartDataList.addAll(CartList);
        notifyDataSetChanged();
    }

    /**
     * onClickNumber receives the item's sub id and the new number as strings, just as the nested
     * adapter reports them.
     */
    public interface ShopCartDataListAdapterClickListener{
        void onClick();
        void onClickNumber(String subId, String num);
    }



}
