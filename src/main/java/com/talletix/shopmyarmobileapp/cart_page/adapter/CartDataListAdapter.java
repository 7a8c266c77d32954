/*
 * Shows the cart as one row per supplier group, each row holding a nested item list driven by
 * CartDataItemAdapter, and keeps a running total, a checkout selection and the checkout button of
 * the visible CartFragment in step with the item clicks. Binding a row either selects the whole
 * cart, filling the selection with every line and summing all prices, or resets the total to zero.
 * Each item callback merges the item adapter's checked and removed lines into the selection, adds
 * or subtracts that line's price, and installs a new checkout click listener. Checkout needs a
 * stored mobile number and then runs a chain of asynchronous calls: set_cart_status with the
 * selected lines, then the address list to find the default address, then cart check, ending in
 * ConfirmOrderSecondActivity. Most state lives in mutable fields shared by the bind code and the
 * callbacks, and a few lists are static, so they are shared by every instance of the adapter.
 */
package com.talletix.shopmyarmobileapp.cart_page.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.CartFragment;
import com.talletix.shopmyarmobileapp.cart_page.ConfirmOrderSecondActivity;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataItemObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CheckOutDataList;
import com.talletix.shopmyarmobileapp.cart_page.object.RequestCheckout;
import com.talletix.shopmyarmobileapp.center_page.AddressActivity;
import com.talletix.shopmyarmobileapp.center_page.RequestPhoneActivity;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live CartFragment is never held as a field; every step that touches the total, the buttons
 * or the select-all box looks it up again by tag and acts only if it is found and visible.
 */
public class CartDataListAdapter extends RecyclerView.Adapter<CartDataListAdapter.CartDataViewHolder> {
    public Context context;
    /**
     * One element per supplier group; getItemCount returns its size, and each group's getList()
     * holds the cart lines shown in that row's nested list.
     */
    public ArrayList<CartDataObj> cartDataList;
    /**
     * When true, a bind treats the whole cart as selected. Item callbacks overwrite it with their
     * blnSwitch value, which decides what the next bind of any row does.
     */
    public boolean allFlag;
    public CartDataListAdapterClickListener cartDataListAdapterClickListener;
    /**
     * Number of groups counted as selected. A bind sets it to the group count or to zero;
     * callbacks lower it by one or raise it by one, capped at cartDataList.size().
     */
    public int count = 0;
    public int firstPrice;
    public String address;
    public String consignee;
    public String mobile;
    public String sessionId;
    public String uname;
    /**
     * Set from blnSwitch2 on every item callback; false takes the branch that handles a single
     * line being cleared or re-added, true takes the branch that counts the group up towards full
     * selection.
     */
    public boolean secondFlag;
    public int secondprice;
    public int thirdPrice;
    public String controlFlag = "";
    public boolean paramCheck;
    public CartDataListObj paramListObj;
    public int control_count_data = 0;
    /**
     * These lists are static, so their contents outlive any one adapter and are shared by every
     * instance created while the process runs.
     */
    public static ArrayList<String> checkedArray = new ArrayList<>();
    public static ArrayList<String> unchecked_array = new ArrayList<>();
    public static ArrayList<String> cart_check_array = new ArrayList<>();
    /**
     * Cart line ids gathered while rows are bound; the checkout listener set inside the item
     * callback removes the ids picked in the detail list from it.
     */
    public static ArrayList<String> all_cart_array = new ArrayList<>();
    public String detail_cart_check_id, cart_uncheck_id, all_cart_id, all_detail_cart_id, all_cart_check_id, default_addressId;
    public int item_count,temp,number;
    public String cartmainName = "";
    public CartDataItemObj cartDataItemObj = new CartDataItemObj();
    public ArrayList<String> cart_check_id_array = new ArrayList<>();
    public UserObj objLoginData = new UserObj();
    /**
     * Replaced with the item adapter's uncheckArray on every callback, and cleared when no group
     * is counted while nothing is selected.
     */
    public ArrayList<String> detail_checkedArray = new ArrayList<>();
    public ArrayList<String> detail_unchecked_array = new ArrayList<>();
    public CartDataListObj cartDataListObj;
    public boolean originalHeaderFlag;
    public ArrayList<String> cart_list_price_ary = new ArrayList<>();
    /**
     * Quantities as strings, appended by callnumarrayFunc and read by position in
     * callDetailCheckCartStatusInfo, so its order has to match the checked id list handed to that
     * method. Nothing here clears it.
     */
    public ArrayList<String> numArray = new ArrayList<>();
    /**
     * Only used for its class's simple name, which is the tag under which the live CartFragment is
     * looked up in the activity's support fragment manager.
     */
    public Fragment cartFragment = new CartFragment();
    /**
     * Total shown as "Total: MMK ..." in the fragment; a value of zero disables the checkout
     * button and greys it.
     */
    public double priceShow = 0;
    public ArrayList<String> cart_list_array = new ArrayList<>();
    public int qty_data_param = 0;
    /**
     * Only stores what the caller passes; count starts at the given value and every other field
     * starts at its default until the first bind.
     */
    public CartDataListAdapter(Context context, ArrayList<CartDataObj> cartDataList, boolean allFlag,
                               int count, String cartmainName, CartDataListObj paramListObj,
                               CartDataListAdapterClickListener cartDataListAdapterClickListener) {
        this.context = context;
        this.cartDataList = cartDataList;
        this.allFlag = allFlag;
        this.cartDataListAdapterClickListener = cartDataListAdapterClickListener;
        this.count = count;
        this.cartmainName = cartmainName;
        this.paramListObj = paramListObj;

    }

    public interface CartDataListAdapterClickListener {
        void onClick(boolean blnSwitch, int selectCount, String id);
    }

    /**
     * One row per supplier group; the lines of a group are counted by the nested adapter, not
     * here.
     */
    @Override
    public int getItemCount() {
        return cartDataList.size();
    }

    /**
     * Holds the supplier header and the nested list that gets a new CartDataItemAdapter on each
     * bind.
     */
    public static class CartDataViewHolder extends RecyclerView.ViewHolder{
        public TextView tvHeader;
        public RecyclerView rv_cart_data_item;
        private CartDataViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
            rv_cart_data_item = itemView.findViewById(R.id.rv_cart_data_item);
        }
    }

    @Override
    public CartDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_data_list_layout,parent,false);
        return new CartDataViewHolder(view);
    }
    /**
     * Passed to each new item adapter, then replaced by the object the item adapter hands back in
     * its callback; its checked ids are merged into requestCheckOutDetailArrayList and it receives
     * that list before each checkout call.
     */
    public RequestCheckout requestCheckout = new RequestCheckout();
    public RequestCheckout requestCheckoutRemove = new RequestCheckout();
    /**
     * The lines sent at checkout, one entry per cart line id, matched case-insensitively. Entries
     * added by callCheckoutPassData carry the cart quantity; entries merged from callbacks carry
     * whatever quantity the item adapter set.
     */
    public ArrayList<CheckOutDataList> requestCheckOutDetailArrayList = new ArrayList<>();
    /**
     * Lines the item adapter reports as cleared; any id found in both lists is removed from both
     * by the callback.
     */
    public ArrayList<CheckOutDataList> requestCheckOutDetailArrayListRemove = new ArrayList<>();
    /**
     * Scratch entry; callCheckoutPassData assigns a new instance before each add, so entries in
     * the list are distinct objects.
     */
    public CheckOutDataList requestCheckOutDetail = new CheckOutDataList();
    @Override
    public void onBindViewHolder(CartDataViewHolder holder, @SuppressLint("RecyclerView") int position) {

        Log.d("CartDataList","cartDataList onBindView func");

        // A rebound row keeps the selection collected from the item clicks; only "all checked" rebuilds it from the cart below.
        if (allFlag) {
            requestCheckOutDetailArrayList.clear();
            requestCheckOutDetailArrayListRemove.clear();
        }


        // Collects every line id of the whole cart, not only this row's, and appends them on each
        // bind; with two groups of three lines each, one bind adds six ids.
        for (int i = 0; i< cartDataList.size(); i++) {
            for (int j = 0; j < cartDataList.get(i).getList().size(); j++) {
                cart_list_array.add(cartDataList.get(i).getList().get(j).getId());
            }
        }
        // In a group with more than one line, each id is toggled: present ids are removed and
        // absent ones added, so binding the same row twice restores the earlier contents. A group
        // with one line only ever adds its id; get(0) expects the group to hold at least one line.
        if (cartDataList.get(position).getList().size()>1) {
            for (int j = 0; j < cartDataList.get(position).getList().size(); j++) {
                if (all_cart_array.contains(cartDataList.get(position).getList().get(j).getId())) {
                    all_cart_array.remove(cartDataList.get(position).getList().get(j).getId());
                } else {
                    all_cart_array.add(cartDataList.get(position).getList().get(j).getId());
                }
            }
        } else {
            if (!all_cart_array.contains(cartDataList.get(position).getList().get(0).getId())) {
                all_cart_array.add(cartDataList.get(position).getList().get(0).getId());
            }
        }

        holder.tvHeader.setText(cartDataList.get(position).getSupplier_name());
        Log.d("CartDataList","cartDataList onBindView func allFlag = "+allFlag);
        // Select-all case: count becomes the number of groups and the total is the sum of number
        // times unit_price over every line of every group. Lines of 2 x 1500 and 1 x 3000 give
        // 2*1500 + 1*3000 = 6000.
        if(allFlag){
            count = cartDataList.size();

            requestCheckOutDetailArrayList.clear();
            priceShow = 0;
            for(int h = 0; h < cartDataList.size(); h++) {
                for(int j = 0 ;j < cartDataList.get(h).getList().size();j++) {
                    priceShow += (cartDataList.get(h).getList().get(j).getNumber()*cartDataList.get(h).getList().get(j).getUnit_price());
                }
            }

            // Runs after the sum so that every cart line not already selected is added with its
            // cart quantity before any checkout can be pressed.
            callCheckoutPassData();

            Log.d("CartDataListAdapter","all flag = "+priceShow);
            // Binds can happen while the cart page is off screen; then only the fields change and
            // the shown total waits for a later bind or click.
            CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
            if (page6 != null && page6.isVisible()) {
                // A zero total, such as from an empty or zero-priced cart, disables the checkout
                // button and gives it the grey background.
                if(priceShow == 0){
                    page6.btnCheckout.setEnabled(false);
                    page6.btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle);
                }else{
                    page6.btnCheckout.setEnabled(true);
                    page6.btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);
                }

                page6.tvTotalPrice.setText("Total: MMK "+ MyApplication.doubleToStringNoDecimal(priceShow));
            }
        }else{
            count = 0;
            priceShow = 0;
            CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
            if (page6 != null && page6.isVisible()) {
                if(priceShow == 0){
                    page6.btnCheckout.setEnabled(false);
                    page6.btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle);
                }else{
                    page6.btnCheckout.setEnabled(true);
                    page6.btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);
                }

                page6.tvTotalPrice.setText("Total: MMK "+ MyApplication.doubleToStringNoDecimal(priceShow));
            }
        }

        // A new layout manager and item adapter are created on every bind. The item adapter
        // receives this row's lines and the current values of count, item_count, the flags,
        // cartDataItemObj and requestCheckout, so a row rebound later starts from whatever state
        // earlier clicks left.
        holder.rv_cart_data_item.setLayoutManager(new LinearLayoutManager(context));
        CartDataItemAdapter cartDataItemAdapter = new CartDataItemAdapter(context, item_count, count,cartDataList,cartDataList.size(), cartDataList.get(position).getList(),
                cartDataList.get(position).getList().size(),allFlag,secondFlag,control_count_data,cartDataItemObj,originalHeaderFlag,requestCheckout,new CartDataItemAdapter.CartDataItemAdapterClickListener() {
            // Called by the item adapter when a line's check box or quantity changes; the steps
            // below run in order: merge the selection, update flags and counters, recompute the
            // total, then reinstall the checkout listener.
            @Override
            public void onClick(boolean blnSwitch,boolean blnSwitch2,int selectCount,int controlCountPage, CartDataItemObj blnCheck, double orderPrice, int orderPriceIndex, String id, ArrayList<String> checked_id_array,ArrayList<String> uncheckArray, int qtyData, String qtyData_id, int item_count, CartDataListObj cartDataListObj,RequestCheckout requestCheckout,RequestCheckout requestCheckoutRemove) {
                Log.d("cartdata","cartDataList Onclick function");
                // From here on the adapter works on the item adapter's request objects instead of
                // its own.
                CartDataListAdapter.this.requestCheckout = requestCheckout;
                CartDataListAdapter.this.requestCheckoutRemove = requestCheckoutRemove;

                // This log already reads both objects' checked ids, so both objects and their
                // lists must be non-null when the callback fires.
                Log.d("cartdata","array data check condition 1= "+ CartDataListAdapter.this.requestCheckout.getChecked_ids().size()+"," + CartDataListAdapter.this.requestCheckOutDetailArrayList.size()+","+CartDataListAdapter.this.requestCheckoutRemove.getChecked_ids().size());

                if(CartDataListAdapter.this.requestCheckout != null) {
                    // Merge of checked lines: for each id reported, a same-id entry in the
                    // selection is dropped and the reported entry appended, so the latest quantity
                    // wins. A selection of A(1), B(2) and a report of A(3) end as B(2), A(3).
                    for(int j = 0; j < CartDataListAdapter.this.requestCheckout.getChecked_ids().size();j++) {
                        Log.d("cartdata","array data check condition 1 next= "+ CartDataListAdapter.this.requestCheckout.getChecked_ids().get(j).getId());
                        for(int k = 0; k <CartDataListAdapter.this.requestCheckOutDetailArrayList.size();k++){
                            if(CartDataListAdapter.this.requestCheckOutDetailArrayList.get(k).getId().equalsIgnoreCase(CartDataListAdapter.this.requestCheckout.getChecked_ids().get(j).getId())){
                                CartDataListAdapter.this.requestCheckOutDetailArrayList.remove(k);

                            }
                        }
                        Log.d("cartdata","array data check condition 1 next= "+ CartDataListAdapter.this.requestCheckout.getChecked_ids().size()+"," + CartDataListAdapter.this.requestCheckOutDetailArrayList.size());
                        CartDataListAdapter.this.requestCheckOutDetailArrayList.add(CartDataListAdapter.this.requestCheckout.getChecked_ids().get(j));
                    }
                    Log.d("cartdata","array data check condition 2= "+ CartDataListAdapter.this.requestCheckOutDetailArrayList.size());

                    for (int j = 0; j < CartDataListAdapter.this.requestCheckOutDetailArrayList.size(); j++) {
                        Log.d("cartdata","array data check = "+ CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getId()+","+CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getNumber());
                    }
                }else{
                    Log.d("cartdata","array data check null condition");
                }
                // Same merge for cleared lines, keyed by id, into the remove list.
                if(CartDataListAdapter.this.requestCheckoutRemove != null && CartDataListAdapter.this.requestCheckoutRemove.getChecked_ids() != null) {
                    Log.d("cartdata","array data check condition 1 remove= "+ CartDataListAdapter.this.requestCheckoutRemove.getChecked_ids().size());

                    for (int j = 0; j < CartDataListAdapter.this.requestCheckoutRemove.getChecked_ids().size(); j++) {

                        Log.d("cartdata","array data check condition 1 remove checkout remove = "+ CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.size());

                        for(int k = 0; k < CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.size();k++){
                            Log.d("cart data lsit","cart remove array data = "+ CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.get(k).getId());
                            if(CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.get(k).getId().equalsIgnoreCase(CartDataListAdapter.this.requestCheckoutRemove.getChecked_ids().get(j).getId())){
                                CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.remove(k);
                            }
                        }

                        CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.add(CartDataListAdapter.this.requestCheckoutRemove.getChecked_ids().get(j));

                    }
                    Log.d("cartdata","array data check condition 2= "+ CartDataListAdapter.this.requestCheckOutDetailArrayList.size());

                    // Cancels lines that are both selected and cleared: the matching entry leaves
                    // both lists, j is stepped back because the next entry slid into slot j, and
                    // break leaves the inner loop whose indexes just shifted. Selection A, B with
                    // removals B ends as selection A and no removals.
                    for (int j = 0; j < CartDataListAdapter.this.requestCheckOutDetailArrayList.size(); j++) {
                        Log.d("cartdata","array data check = "+ CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getId()+","+CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getNumber());

                        for(int k = 0 ;k<CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.size();k++) {
                            Log.d("cartdata","remove condition check = "+ CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.get(k).getId()+","+CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getId());

                                if (CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.get(k).getId().equalsIgnoreCase(CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getId())) {
                                    Log.d("cartdata","success case");
                                    CartDataListAdapter.this.requestCheckOutDetailArrayListRemove.remove(k);
                                    CartDataListAdapter.this.requestCheckOutDetailArrayList.remove(j);
                                    j--;
                                    break;
                                }else{
                                    Log.d("cartdata","fail case");


                                }
                        }
                    }

                }else{
                    Log.d("cartdata","array data check null condition remove");

                }
                Log.d("cartdata","array data check condition last data  tttttt = "+ CartDataListAdapter.this.requestCheckOutDetailArrayList.size());

                Log.d("CartDataLtem","CartDataItemAdapter 2" + orderPrice+",priceSHow = "+priceShow+","+count+","+secondFlag);

                cart_list_price_ary.remove(orderPrice);

                // Both flags come from the item adapter; secondFlag picks the branch below and
                // allFlag decides what the next bind of any row does.
                CartDataListAdapter.this.secondFlag = blnSwitch2;
                allFlag = blnSwitch;
                // Looked up before the branches because the full-group branch further down uses it
                // to tick or clear the select-all box.
                CartFragment cartPage = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(CartDataListAdapter.this.cartFragment.getClass().getSimpleName());
                // Keeps the id of the line that triggered this callback.
                detail_cart_check_id = blnCheck.getId();
                detail_checkedArray.clear();
                // The detail list becomes a copy of the item adapter's uncheckArray; the list
                // object itself is kept.
                detail_checkedArray.addAll(uncheckArray);
                // Remembered and handed to the next item adapter created on bind.
                control_count_data = controlCountPage;

                // Uses the cart fetched by callCartDataListFunc when one has arrived and the
                // adapter's own list otherwise; position is the row captured at bind time, so both
                // lists must still have a group at that index.
                callnumarrayFunc(qtyData, blnCheck, (cartDataListObj == null ? cartDataList : cartDataListObj.getCart_list()).get(position));

                // secondFlag false: a single line was cleared or re-added, and its price is
                // subtracted or added below.
                if(!secondFlag) {

                    // count never drops below zero; it is decremented only when controlCountPage
                    // is 0 or equals this group's line count, that is when the group as a whole
                    // stops counting.
                    if(count == 0){
                        count = 0;
                    }else if(controlCountPage == 0 || cartDataList.get(position).getList().size() == controlCountPage){
                        count--;
                    }
                    paramCheck = false;
                    CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());

                    Log.d("CartData","price second flage false = "+ blnCheck.isChkDetailData());
                    // isChkDetailData false means the line is now unchecked and its price is
                    // subtracted; the else branch further down handles a checked line and adds it.
                    if(!blnCheck.isChkDetailData()){
                        if (page6 != null && page6.isVisible()) {
                            Log.d("CartData","all flage chk = "+allFlag);

                            // Outside select-all a checkout listener is installed here. A nonzero
                            // control count hides the delete toolbar; a zero count means nothing
                            // is picked, so the detail list is emptied.
                            if(!allFlag){
                                Log.d("CartData","control_count_data = "+control_count_data);

                                if(control_count_data != 0){
                                    page6.toolbarDelete.setVisibility(View.GONE);
                                }else{
                                    detail_checkedArray.clear();
                                }

                                page6.chkAll.setChecked(false);
                                Log.d("cartdatalist","before checkout click");
                                page6.btnCheckout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.d("cart data","btnCheckout 1");

                                        // getUserData reloads the stored login into objLoginData,
                                        // so the call just below sends the current session.
                                        // Without a mobile number the user is sent to
                                        // RequestPhoneActivity instead and select-all is cleared.
                                        UserObj userData = getUserData();
                                        Log.d("cart data list","facebook login case = "+userData.getMobile());
                                        Log.d("cart data list","detail_checkedArray ="+ detail_checkedArray.size()+","+uncheckArray.size());
                                        if(userData.getMobile() != null && !userData.getMobile().equalsIgnoreCase("")){
                                            for (int j = 0; j < CartDataListAdapter.this.requestCheckOutDetailArrayList.size(); j++) {
                                                Log.d("cartdata","array data check condition last data  tttttt check btncheckout1="+ CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getId()+","+CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getNumber());
                                            }
                                            try {
                                                // The merged selection is put into requestCheckout
                                                // before the request body is built from the same
                                                // list.
                                                CartDataListAdapter.this.requestCheckout.setChecked_ids(CartDataListAdapter.this.requestCheckOutDetailArrayList);
                                                callCheckoutDataFunc(CartDataListAdapter.this.requestCheckOutDetailArrayList, CartDataListAdapter.this.objLoginData);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }else{
                                            page6.chkAll.setChecked(false);
                                            Intent intent = new Intent(CartDataListAdapter.this.context, RequestPhoneActivity.class);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                            }


                            Log.d("CartData","check false number = "+blnCheck.getNumber()+","+priceShow);

                            // The unit price is truncated to an int before any multiplication, so
                            // a price of 1499.9 counts as 1499.
                            int singlePrice = (int)blnCheck.getUnit_price();
                            // With a quantity change, the new total is based on the text currently
                            // shown rather than on priceShow. "Total: MMK 12,000" splits to
                            // "12,000", loses its commas to 12000, and with unit 1500 and quantity
                            // 2 becomes 12000 - 3000 = 9000. The shown text must start with that
                            // exact prefix and hold a plain integer, or the index or the parse
                            // fails.
                            if(qtyData != 0){
                                Log.d("cart data","itemQty = "+ qtyData);
                                Log.d("CartData","check itemqty = "+qtyData +","+0+","+priceShow);

                                CartFragment cartSubFragment = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
                                if (cartSubFragment != null && cartSubFragment.isVisible()) {

                                    // the shown total text is the base for the new total
                                    String[] separated = cartSubFragment.tvTotalPrice.getText().toString().split("Total: MMK ");
                                    String afterAppliedPriceStr = separated[1];
                                    afterAppliedPriceStr = afterAppliedPriceStr.replaceAll(",", "");
                                    int afterAppliedPriceInt = Integer.parseInt(afterAppliedPriceStr);
                                    // A shown total of zero leaves priceShow unchanged, disables
                                    // the button and rewrites the text as zero.
                                    if(afterAppliedPriceInt == 0){
                                        cartSubFragment.btnCheckout.setEnabled(false);
                                        cartSubFragment.tvTotalPrice.setText("Total: MMK " + 0);
                                    }else{
                                        priceShow = Integer.parseInt(afterAppliedPriceStr) - (singlePrice * qtyData);
                                    }

                                }else{
                                    Log.d("CartDataListAdapter","page6 = " +page6);

                                }
                            }else{
                                // Without a quantity change the whole line leaves the in-memory
                                // total: 9000 minus unit 1500 times number 2 gives 6000.
                                int singleProductPrice = (int) (singlePrice*blnCheck.getNumber());
                                priceShow = priceShow - singleProductPrice;
                            }

                            // page6 here is the fragment already checked as visible above, so its
                            // views can be updated directly.
                            if (priceShow == 0) {
                                page6.btnCheckout.setEnabled(false);
                                page6.btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle);

                            } else {
                                page6.btnCheckout.setEnabled(true);
                                page6.btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);
                            }

                            page6.tvTotalPrice.setText("Total: MMK " + MyApplication.doubleToStringNoDecimal(priceShow));

                        }
                    }else{
                        // A line was checked again while secondFlag is false: its price, unit
                        // times the changed quantity or else its stored number, is added, so 6000
                        // plus 1500 x 1 gives 7500. Delete toolbar and select-all are cleared
                        // because not every line is picked.
                        Log.d("CartData","price second flage false 2= "+blnCheck.getUnit_price());
                        if (page6 != null && page6.isVisible()) {
                            page6.toolbarDelete.setVisibility(View.GONE);
                            page6.chkAll.setChecked(false);
                            Log.d("CartData","price second flage and check true= " + blnCheck.getNumber());
                            int singlePrice = (int)blnCheck.getUnit_price();
                            int singleProductPrice;
                            if(qtyData != 0){
                                singleProductPrice = singlePrice*qtyData;
                            }else{
                                singleProductPrice = (int) (singlePrice*blnCheck.getNumber());
                            }
                            priceShow = priceShow + singleProductPrice;

                            if (priceShow == 0) {
                                page6.btnCheckout.setEnabled(false);
                                page6.btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle);

                            } else {
                                page6.btnCheckout.setEnabled(true);
                                page6.btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);
                            }

                            page6.tvTotalPrice.setText("Total: MMK " + MyApplication.doubleToStringNoDecimal(priceShow));

                        }else{
                            Log.d("CartDataListAdapter","page5 = " +page6);

                        }
                    }

                }else{
                    // secondFlag true: the group counts as one more selected group, with count
                    // capped at the number of groups; item_count grows only when count actually
                    // grew.
                    Log.d("CartData","second flage true and other  = "+blnCheck.isChkDetailData());

                    if(count >= cartDataList.size()){
                        count = cartDataList.size();

                    }else{

                        count = count+1;
                        CartDataListAdapter.this.item_count++;

                    }

                    // Not every group is selected yet: the price of the line in this row whose id
                    // matches the clicked one, compared case-insensitively, is added to the total.
                    if(count != cartDataList.size()){
                        Log.d("CartDataList","log4");

                        paramCheck = false;
                        CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
                        for(int j = 0; j < cartDataList.get(position).getList().size();j++) {
                            Log.d("CartDataList ","plus data = " + blnCheck.getId()+","+cartDataList.get(position).getList().get(j).getId());

                            if(blnCheck.getId().equalsIgnoreCase(cartDataList.get(position).getList().get(j).getId())){
                                int singlePrice = (int)cartDataList.get(position).getList().get(j).getUnit_price();
                                int singleProductPrice;
                                // A quantity from the callback takes precedence over the line's
                                // stored number; 1500 with qtyData 3 adds 4500 even if the line
                                // stores 1.
                                if(qtyData != 0){
                                    singleProductPrice = singlePrice*qtyData;
                                }else{
                                    singleProductPrice = (int) (singlePrice*cartDataList.get(position).getList().get(j).getNumber());
                                }
                                priceShow = priceShow + singleProductPrice;
                            }
                        }

                        if (page6 != null && page6.isVisible()) {
                            page6.toolbarDelete.setVisibility(View.GONE);
                            page6.chkAll.setChecked(false);
                            StringBuilder builder=new StringBuilder();
                            builder.append("Total: MMK ");
                            if(priceShow == 0){
                                page6.btnCheckout.setEnabled(false);
                                page6.btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle);

                            }else{
                                page6.btnCheckout.setEnabled(true);
                                page6.btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);
                            }

                            page6.tvTotalPrice.setText(builder.append(MyApplication.doubleToStringNoDecimal(priceShow)).toString());
                        }else{
                            Log.d("CartDataListAdapter","page6 = " +page6);
                        }

                    }else{
                        // Every group is now counted: paramCheck records full selection and the
                        // select-all box follows blnSwitch2, after which the matching line's price
                        // is added as in the branch above.
                        Log.d("CartDataList","log3");

                        paramCheck = true;
                        CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
                        if (page6 != null && page6.isVisible()) {
                            if(blnSwitch2){
                                // cartPage and page6 use the same tag lookup, so both refer to the
                                // same fragment instance.
                                cartPage.chkAll.setChecked(true);
                            }else{
                                page6.toolbarDelete.setVisibility(View.VISIBLE);
                                cartPage.chkAll.setChecked(false);
                            }

                            for(int j = 0; j < cartDataList.get(position).getList().size();j++){
                                if(blnCheck.getId().equalsIgnoreCase(cartDataList.get(position).getList().get(j).getId())) {

                                    int singlePrice = (int)cartDataList.get(position).getList().get(j).getUnit_price();
                                    int singleProductPrice;
                                    if(qtyData != 0){
                                        singleProductPrice = singlePrice*qtyData;
                                    }else{
                                        singleProductPrice = (int) (singlePrice*cartDataList.get(position).getList().get(j).getNumber());
                                    }
                                    priceShow = priceShow + singleProductPrice;

                                }

                            }

                            if(priceShow == 0){
                                page6.btnCheckout.setEnabled(false);
                                page6.btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle);
                            }else{
                                page6.btnCheckout.setEnabled(true);
                                page6.btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);

                            }
                            StringBuilder builder=new StringBuilder();
                            builder.append("Total: MMK ");

                            page6.tvTotalPrice.setText(builder.append(MyApplication.doubleToStringNoDecimal(priceShow)).toString());
                        }else{
                            Log.d("CartDataListAdapter","page6 = " +page6);
                        }
                    }
                }


                // The clicked line is kept and passed to the next item adapter built on bind.
                cartDataItemObj = blnCheck;
                CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
                if (page6 != null && page6.isVisible()) {
                    // A view keeps one click listener, so when the fragment is visible this
                    // listener is replaced by the one installed just below.
                    page6.btnCheckout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("cart data lsit","btnCheckout 2");
                            UserObj userData = getUserData();
                            if(userData.getMobile() != null && !userData.getMobile().equalsIgnoreCase("")){
                                try {
                                    for(int j = 0;j<CartDataListAdapter.this.requestCheckOutDetailArrayList.size();j++) {
                                        Log.d("cartdata","array data check condition last data  tttttt check btncheckout2="+ CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getId()+","+CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getNumber());
                                    }
                                    CartDataListAdapter.this.requestCheckout.setChecked_ids(CartDataListAdapter.this.requestCheckOutDetailArrayList);

                                    callCheckoutDataFunc(CartDataListAdapter.this.requestCheckOutDetailArrayList, CartDataListAdapter.this.objLoginData);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }else{
                                page6.chkAll.setChecked(false);
                                Intent intent = new Intent(CartDataListAdapter.this.context, RequestPhoneActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                CartFragment page7 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
                if(page7 != null && page7.isVisible()){
                    // Final checkout listener for this click. Ids picked in the detail list leave
                    // the collected cart ids; if none remain, all_cart_array is made to refer to
                    // the detail list object itself, so later changes to either show in both.
                    page7.btnCheckout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // items picked in the detail list are taken out of the full cart list
                            for(int j = 0; j < detail_checkedArray.size(); j++) {
                                all_cart_array.remove(detail_checkedArray.get(j));
                            }
                            if(all_cart_array.size() == 0){
                                all_cart_array = detail_checkedArray;
                            }
                            UserObj userData = getUserData();
                            Log.d("cart data list","facebook login case = "+userData.getMobile());
                            // Same gate as the other checkout listeners: a stored non-empty mobile
                            // number sends the selection, otherwise the phone request screen
                            // opens.
                            if(userData.getMobile() != null && !userData.getMobile().equalsIgnoreCase("")){
                                for(int j = 0;j<CartDataListAdapter.this.requestCheckOutDetailArrayList.size();j++) {
                                    Log.d("cartdata","array data check condition last data  tttttt check btncheckout3="+ CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getId()+","+CartDataListAdapter.this.requestCheckOutDetailArrayList.get(j).getNumber());
                                }
                                try {
                                    CartDataListAdapter.this.requestCheckout.setChecked_ids(CartDataListAdapter.this.requestCheckOutDetailArrayList);
                                    callCheckoutDataFunc(CartDataListAdapter.this.requestCheckOutDetailArrayList, CartDataListAdapter.this.objLoginData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // page6 is the fragment found earlier in this callback; a listener
                                // is only installed when the lookup found a visible fragment, so
                                // it is set here.
                                page6.chkAll.setChecked(false);
                                Intent intent = new Intent(CartDataListAdapter.this.context, RequestPhoneActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });
                }

            }
        });
        // The adapter is attached only after its callback is built, so the first click already
        // sees the listener above.
        holder.rv_cart_data_item.setAdapter(cartDataItemAdapter);

        // Default checkout listener for a freshly bound row; it sends whatever selection exists
        // now and is replaced by the callback's listener on the first item click.
        CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
        if (page6 != null && page6.isVisible()) {
            page6.btnCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserObj userData = getUserData();
                    if(userData.getMobile() != null && !userData.getMobile().equalsIgnoreCase("")){
                        for(int j = 0;j < requestCheckOutDetailArrayList.size(); j++) {
                            Log.d("cartdata","array data check condition last data  tttttt check btncheckout4="+ requestCheckOutDetailArrayList.get(j).getId()+","+requestCheckOutDetailArrayList.get(j).getNumber());
                        }
                        try {
                            requestCheckout.setChecked_ids(requestCheckOutDetailArrayList);
                            callCheckoutDataFunc(requestCheckOutDetailArrayList, objLoginData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        page6.chkAll.setChecked(false);
                        Intent intent = new Intent(CartDataListAdapter.this.context, RequestPhoneActivity.class);
                        context.startActivity(intent);
                    }

                }
            });
        }
        CartFragment page7 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());

    }
    /**
     * Sends the selected lines to the set_cart_status action and, on success, continues with the
     * address lookup and order check. A JSONException from the first two puts is passed to the
     * caller, while the per-line puts only log.
     */
    private void callCheckoutDataFunc(final ArrayList<CheckOutDataList> requestCheckOutDetailArrayList, final UserObj userObj) throws JSONException {
        // This first array wraps the Java list as one element and only feeds the log line below;
        // the request body is json3.
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put(requestCheckOutDetailArrayList);
        JSONObject json2 = new JSONObject();
        json2.put("checked_ids", jsonArray);

        Log.d("cart data","call checkout data func = "+json2.toString());
        JSONArray jsonArray2 = new JSONArray();
        // One JSON object per selected line: id, number, and empty attr and attr_str. A selection
        // of A(2) becomes {"checked_ids":[{"id":"A","attr":"","attr_str":"","number":2}]}.
        for(int j = 0;j < requestCheckOutDetailArrayList.size(); j++){
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id",requestCheckOutDetailArrayList.get(j).getId());
                jsonObject.put("attr", "");
                jsonObject.put("attr_str", "");
                jsonObject.put("number", requestCheckOutDetailArrayList.get(j).getNumber());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray2.put(jsonObject);
        }
        JSONObject json3 = new JSONObject();
        try {
            json3.put("checked_ids", jsonArray2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("CartListAdapter","check out case ="+json3.toString());

        // The call runs asynchronously through Retrofit, so the selection may change between
        // pressing checkout and the response; the body is built from the list as it was when the
        // call was made.
        APIClient.getApi().checkCartStatusInfo("cart", "set_cart_status", "app", "android", "1", json3.toString(), "", userObj.getSess_id()).enqueue(new Callback<SetCartStatus>() {
            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                SetCartStatus paramsetCartStatus = response.body();
                // A missing body, such as from an error response, stops the chain with a toast.
                if (paramsetCartStatus == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The info text is compared case-insensitively with "Success"; any other text is
                // shown in a blocking dialog whose button resets select-all and reloads the page.
                // getInfo must not return null here.
                if (paramsetCartStatus.getInfo().equalsIgnoreCase("Success")) {
                    callAddressListData(userObj);
                } else {
                    alertDialog_withmsg(paramsetCartStatus.getInfo());
                }

                Log.d("Failure>> ", "success call api =" + response.body().getStatus());
            }

            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                Log.d("CartFail", call.toString());
                Log.d("Failure>> ", "fail call api = " + t.toString());
                // The failed call is cancelled and the user sees the same connection toast as for
                // an empty body.
                call.cancel();
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();


            }
        });

    }
    /**
     * Adds every cart line whose id is not yet in the selection, using the cart quantity, then
     * hands the list to requestCheckout. Existing entries keep their quantity: a selection holding
     * A(3) over a cart of A(1) and B(2) becomes A(3), B(2).
     */
    private void callCheckoutPassData() {
        for(int h = 0; h < cartDataList.size();h++) {
            for (int l = 0; l < cartDataList.get(h).getList().size(); l++) {

                Log.d("cart data", "check array check all data = " + cartDataList.get(h).getList().get(l).getId());
                // A line not yet in the check-out list is added once (an empty list holds none).
                boolean found = false;
                // The scan continues after a match; found only records whether any entry matched.
                for (int m = 0; m < requestCheckOutDetailArrayList.size(); m++) {
                    if (cartDataList.get(h).getList().get(l).getId().equalsIgnoreCase(requestCheckOutDetailArrayList.get(m).getId())) {
                        found = true;
                    }
                }
                if (!found) {
                    requestCheckOutDetail = new CheckOutDataList();
                    requestCheckOutDetail.setId(cartDataList.get(h).getList().get(l).getId());
                    requestCheckOutDetail.setNumber(cartDataList.get(h).getList().get(l).getNumber());
                    requestCheckOutDetail.setAttr_str("");
                    requestCheckOutDetail.setAttr("");
                    requestCheckOutDetailArrayList.add(requestCheckOutDetail);
                }
            }
        }
        Log.d("cart data","check lsit data next = "+ requestCheckOutDetailArrayList.size());

        for (int k = 0; k < requestCheckOutDetailArrayList.size(); k++) {
            Log.d("cart data","check lsit data next = "+ requestCheckOutDetailArrayList.get(k).getId());
        }

        requestCheckout.setChecked_ids(requestCheckOutDetailArrayList);
    }
    // keeps the quantity of a checked item for the detail checkout request
    private void callnumarrayFunc(int qty,CartDataItemObj blnCheck, CartDataObj cartDataObj) {

        for (int k = 0; k< cartDataObj.getList().size(); k++) {
            if(blnCheck.isChkDetailData()) {
                if (blnCheck.getId().equalsIgnoreCase(cartDataObj.getList().get(k).getId())) {
                    numArray.add(String.valueOf(cartDataObj.getList().get(k).getNumber()));
                }
            }
        }
    }


    /**
     * Fetches the current cart for the stored session and keeps it in cartDataListObj, which the
     * item callback then prefers over the adapter's list when picking the group for a row.
     */
    private void callCartDataListFunc() {

        objLoginData = getUserData();
        APIClient.getApi().cartDataList("cart", "index", "1", "app", "android", objLoginData.getSess_id()).enqueue(new Callback<CartDataListObj>() {
            @Override
            public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {

                // A missing body shows the connection toast and leaves the previously fetched cart
                // in place.
                if (response.body() == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                cartDataListObj = response.body();

                for (int i = 0; i < cartDataListObj.getCart_list().size(); i++) {
                    for (int j = 0; j < cartDataListObj.getCart_list().get(i).getList().size(); j++) {
                            Log.d("cart data list","check detail chk = "+cartDataListObj.getCart_list().get(i).getList().get(j).getCheckOutStatus()+","+cartDataListObj.getCart_list().get(i).getList().get(j).getId());
                    }
                }
            }

            @Override
            public void onFailure(Call<CartDataListObj> call, Throwable t) {
                Log.d("Cart Activity", call.toString());
                call.cancel();
            }
        });
    }
    /*
    *
    * CHECK CART STATUS FUNCTION
    *
    * */
    private void callCheckCartStatusInfo(final ArrayList<String> cart_arr, final UserObj userData, ArrayList<String> number_array) {
        JSONArray json_array = new JSONArray();
        for (int k = 0; k < cart_arr.size(); k++) {
            JSONObject jsonObject = new JSONObject();
            try {
                if(cart_arr.size()>1) {
                    jsonObject.put("id", cart_arr.get(k));
                    jsonObject.put("attr", "");
                    jsonObject.put("attr_str", "");
                    if(number_array.size()==0){
                        jsonObject.put("number", 1);
                    }else{
                        jsonObject.put("number", number_array.get(k));
                    }

                }else{
                    jsonObject.put("id", cart_arr.get(k));
                    jsonObject.put("attr", "");
                    jsonObject.put("attr_str", "");
                    if(number_array.size()==0){
                        jsonObject.put("number", cartDataList.get(k).getList().get(0).getNumber());
                    }else{
                        jsonObject.put("number", number_array.get(k));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json_array.put(jsonObject);
        }
        JSONObject json2 = new JSONObject();
        try {
            json2.put("checked_ids", json_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same response handling as callCheckoutDataFunc: success continues to the address lookup,
        // any other info text opens the message dialog.
        APIClient.getApi().checkCartStatusInfo("cart", "set_cart_status", "app", "android", "1", String.valueOf(json2), "", userData.getSess_id()).enqueue(new Callback<SetCartStatus>() {
            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                SetCartStatus paramsetCartStatus = response.body();
                if (paramsetCartStatus == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (paramsetCartStatus.getInfo().equalsIgnoreCase("Success")) {
                    callAddressListData(userData);
                } else {
                    alertDialog_withmsg(paramsetCartStatus.getInfo());
                }

                Log.d("Failure>> ", "success call api =" + response.body().getStatus());
            }

            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                Log.d("CartFail", call.toString());
                Log.d("Failure>> ", "fail call api = " + t.toString());
                call.cancel();
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();


            }
        });

    }
    /**
     * Removes repeated ids from the caller's checkedArray in place, keeping first occurrences in
     * order, and keeps the quantity from numArray at the same positions. Ids A, B, A with
     * quantities "2", "1", "5" become A, B with "2", "1". numArray needs at least as many entries
     * as checkedArray; the quantities go out as JSON strings.
     */
    public void callDetailCheckCartStatusInfo(final ArrayList<String> checkedArray, final ArrayList<String> id_arr, final int priceParam, final int orderPrice, final int number, final String blnCheck, final ArrayList<String> checked_id_array, final int qty, final UserObj userData) {

        LinkedHashSet<String> hashSet = new LinkedHashSet<String>();
        ArrayList<String> checkedNumArray = new ArrayList<>();

        for (int k = 0; k < checkedArray.size(); k++) {
            if (hashSet.add(checkedArray.get(k))) {
                checkedNumArray.add(numArray.get(k));
            }
        }
        // The caller's list is emptied and refilled, so the caller sees the deduplicated ids
        // afterwards.
        checkedArray.clear();
        checkedArray.addAll(hashSet);


        JSONArray json_array = new JSONArray();
        for (int k = 0; k < checkedArray.size(); k++) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (checkedArray.size() > 1) {
                    jsonObject.put("id", checkedArray.get(k));
                    jsonObject.put("attr", "");
                    jsonObject.put("attr_str", "");
                    jsonObject.put("number", checkedNumArray.get(k));

                } else {
                    jsonObject.put("id", checkedArray.get(k));
                    jsonObject.put("attr", "");
                    jsonObject.put("attr_str", "");
                    jsonObject.put("number", checkedNumArray.get(k));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json_array.put(jsonObject);

        }
        JSONObject json2 = new JSONObject();
        try {
            json2.put("checked_ids", json_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success continues to the address lookup with the given user's session; other info text
        // opens the message dialog.
        APIClient.getApi().checkCartStatusInfo("cart", "set_cart_status", "app", "android", "1", String.valueOf(json2), "", userData.getSess_id()).enqueue(new Callback<SetCartStatus>() {
            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                SetCartStatus paramsetCartStatus = response.body();
                if (paramsetCartStatus == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (paramsetCartStatus.getInfo().equalsIgnoreCase("Success")) {

                    callAddressListData(userData);
                } else {
                    alertDialog_withmsg(paramsetCartStatus.getInfo());
                }

                Log.d("Failure>> ", "success call api =" + response.body().getStatus());
            }

            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                Log.d("CartFail", call.toString());
                Log.d("Failure>> ", "fail call api = " + t.toString());
                call.cancel();
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Asks for a shipping address; only a positive button exists, and it opens AddressActivity.
     */
    private void alertDialog() {
        Log.d("confirm", "alertdialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please fill shipping addresss.");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(CartDataListAdapter.this.context, AddressActivity.class);
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }

    /*
     * CALL ALERTDIALOG FUNCTION FOR PARAMETER STRING
     * */
    private void alertDialog_withmsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Builder settings are read when a dialog is created, so this affects only dialogs
                // built later from this builder, not the one on screen.
                builder.setCancelable(true);

                objLoginData = getUserData();

                CartFragment page6 = (CartFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());

                page6.chkAll.setChecked(false);
                page6.checkConnection();
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * Finds the default consignee address and then submits the cart check. The last entry whose
     * is_default is "1" wins; with no such entry default_addressId keeps whatever an earlier
     * lookup stored, and the submit goes ahead either way.
     */
    public void callAddressListData(final UserObj paramuserObj) {

        APIClient.getApi().addressListFunc("uc_address", "index", "1", "app", "android", paramuserObj.getSess_id()).enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {

                AddressListMainObj addressListMainObj = new AddressListMainObj();
                addressListMainObj = response.body();
                if (addressListMainObj == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<AddressListObj> consigneeList = addressListMainObj.getConsignee_list();
                if (addressListMainObj.getConsignee_list() != null && consigneeList.size() != 0) {
                    for (int j = 0; j < consigneeList.size(); j++) {
                        // Every address entry needs a non-null is_default value for this
                        // comparison.
                        if(addressListMainObj.getConsignee_list().get(j).getIs_default().equalsIgnoreCase("1")){
                            default_addressId = addressListMainObj.getConsignee_list().get(j).getId();
                        }
                    }
                }


                cartSubmitOrder(paramuserObj,default_addressId);

            }

            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                call.cancel();
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();


            }
        });
    }
    /*
     * SUBMIT ORDER WITH THE DEFAULT ADDRESS ID FROM THE ADDRESS LIST
     * */
    private void cartSubmitOrder(final UserObj userObj, String default_addressId) {
        APIClient.getApi().cartSubmitOrder("cart", "check", "app", "android", "1", userObj.getSess_id(), "0",default_addressId).enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {

                CartSubmitInfo cartSubitInfo = response.body();
                if (cartSubitInfo == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cartSubitInfo.getConsignee_info() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("consigneeInfo", String.valueOf(cartSubitInfo.getConsignee_info()));
                    Log.d("CartDataList", "confirmorder activity");
                    Intent intent = new Intent(context, ConfirmOrderSecondActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {
                    ConsigneeInfo consigneInfo = cartSubitInfo.getConsignee_info();
                    consignee = consigneInfo.getConsignee();
                    address = consigneInfo.getFull_address();
                    mobile = consigneInfo.getMobile();
                    cartSubitInfo.setConsignee_info(consigneInfo);
                    Bundle bundle = new Bundle();
                    bundle.putString("consignee", consignee);
                    bundle.putString("mobile", mobile);
                    bundle.putString("address", address);

                    // Starting the activity is wrapped so a failure only logs and the response
                    // handler still returns normally.
                    try {
                        Log.d("CartDataList", "confirmorder activity2");
                        Intent intent = new Intent(context, ConfirmOrderSecondActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                call.cancel();
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /*
     * GET USER DATA LOGIN DATA
     * */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        objLoginData = new Gson().fromJson(sharedPreferences.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }
}
