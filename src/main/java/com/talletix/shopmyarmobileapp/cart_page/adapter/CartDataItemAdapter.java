/*
 * Binds cart line items to RecyclerView rows showing name, price, quantity, image, a selection
 * checkbox and a delete button, and keeps selection state in shared fields across binds and taps.
 * Each checkbox change updates the row's flags, the checked and unchecked id lists, the running
 * count_data and the RequestCheckout detail lists, then passes all of it to the owner through
 * CartDataItemAdapterClickListener.onClick. Delete opens a confirmation dialog whose Yes calls the
 * clear-cart endpoint, refreshes the cart badge and calls onBackPressed on the visible
 * CartFragment. Every network call reads the session id through getUserData and is answered
 * asynchronously through Retrofit callbacks, so cartDataListObj holds whatever response arrived
 * last.
 */
package com.talletix.shopmyarmobileapp.cart_page.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.CartFragment;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.ChangeItemQuantity;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataItemObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataObj;
import com.talletix.shopmyarmobileapp.cart_page.object.ClearCartItemObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CheckOutDataList;
import com.talletix.shopmyarmobileapp.cart_page.object.RequestCheckout;
import com.talletix.shopmyarmobileapp.cart_page.swipe_button.RecyclerTouchListener;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.CustomNumberPicker;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartDataItemAdapter extends RecyclerView.Adapter<CartDataItemAdapter.CartDataItemViewHolder>{

    public Dialog customDialog;
    public TextView titleTv;
    public TextView messageTv;
    public Button btnNo;
    public Button btnYes;
    public Context context;
    /**
     * Header item; when not in select-all mode its checkbox state, together with
     * paramOriginalHeaderFlag, decides whether a freshly bound row starts checked.
     */
    public CartDataItemObj paramcartDataItemObj= new CartDataItemObj();
    public APIInterface apiInterface;
    public int paramDataLng = 0;
    /**
     * Running number of checked rows: recounted on bind of a row marked checked, raised on each
     * check, lowered on each uncheck, and compared with productArrayList.size() to derive
     * secondFlag.
     */
    public int count_data = 0;
    /**
     * Sum of number times truncated current price, added to on every onBindViewHolder call.
     */
    public long priceToalShowSecond = 0;
    public UserObj objLoginData = new UserObj();
    public boolean paramOriginalHeaderFlag;

    public ArrayList<CartDataItemObj> productArrayList;
    public ArrayList<String> numArray = new ArrayList<>();

    /**
     * Ids appended on every checkbox toggle and taken out again when that row is unchecked.
     */
    public ArrayList<String> checked_item_array = new ArrayList<>();
    /**
     * Receives each bound id once and loses that id each time that row's checkbox changes.
     */
    public ArrayList<String> unchecked_item_array = new ArrayList<>();
    public CartDataListObj cartDataListObj;
    public String sessionId,all_cart_item_id,item_num_string,detail_cart_check_id,unchecked_id;
    /**
     * secondFlag is true exactly when count_data equals the list size after a toggle; allFlag
     * comes from the constructor and is cleared by any uncheck.
     */
    public boolean secondFlag,allFlag;
    public CartDataItemAdapterClickListener cartDataItemAdapterClickListener;
    
    public String deal_id;
    /**
     * Holds the unit price of the last unchecked item and is passed as totPrice to the listener.
     */
    public double totPrice;
    public RecyclerTouchListener touchListener;
    /**
     * item_qty, when non-zero, multiplies the unit price for the total shown on check; itemCount
     * is only forwarded to the listener.
     */
    public int itemCount,item_qty;
    public int item_count = 0;

    public int cartDataList_size,count;


    public int firstPrice,secondprice,thirdPrice;
    public long priceShow;
    public long totalPrice_test;

    public ArrayList<CartDataObj> paramListSecond = new ArrayList<>();

    /**
     * This instance is never shown; only its class's simple name is used as the tag for finding
     * the live CartFragment.
     */
    public Fragment cartFragment = new CartFragment();
    public FragmentTransaction fragmentTransaction;

    //request for checkout
    public RequestCheckout requestCheckout = new RequestCheckout();
    /**
     * Collects removal details built while unchecking; cleared at the start of every check.
     */
    public RequestCheckout requestCheckoutRemove = new RequestCheckout();
    public ArrayList<CheckOutDataList> requestCheckOutDetailArrayList = new ArrayList<>();
    public ArrayList<CheckOutDataList> requestCheckOutDetailArrayListRemove = new ArrayList<>();

    /**
     * Receives every bound id, with repeats when a row is bound again.
     */
    public ArrayList<String> all_cart_check_aray = new ArrayList<>();

    //alert dialog
    private void alertDialog(int item_num) {
        // The text assigned is the limit sentence with item_num appended, so item_num 3 gives
        // "This item can also be purchased at the most 3 Piece"; the click handler writes back
        // into the same builder's parameters.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("This item can also be purchased at the most ".concat(item_num+" Piece"));
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", (dialog, which) -> builder.setCancelable(true));
        builder.create().show();
    }

    /**
     * Puts the given fragment into the R.id.cart_fragment_frame container; context must be an
     * AppCompatActivity, and any exception, including a failed cast, is swallowed so the call then
     * does nothing.
     */
    public void executeFragment(Fragment fragment) {
        try {
            FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.cart_fragment_frame,fragment,null);
            fragmentTransaction.commit();
        } catch (Exception ignored) {
        }
    }


    /**
     * Keeps references to the caller's lists and RequestCheckout rather than copying them, so
     * changes made by the checkbox handler are visible to the caller through those same objects.
     */
    public CartDataItemAdapter(Context context, int itemCount,
                               int count, ArrayList<CartDataObj> paramListSecond,
                               int cartDataList_size,
                               ArrayList<CartDataItemObj> paramArrayList,
                               int paramDataLng,
                               boolean allFlag, boolean secondFlag,
                               int count_data, CartDataItemObj paramcartDataItemObj,
                               boolean paramOriginalHeaderFlag,
                               RequestCheckout requestCheckout,
                               CartDataItemAdapterClickListener clickListener) {
        this.context = context;
        this.productArrayList = paramArrayList;
        this.paramDataLng = paramDataLng;
        this.cartDataItemAdapterClickListener = clickListener;
        this.allFlag = allFlag;
        this.secondFlag = secondFlag;
        this.count_data = count_data;
        this.paramcartDataItemObj = paramcartDataItemObj;
        this.paramOriginalHeaderFlag = paramOriginalHeaderFlag;
        this.cartDataList_size = cartDataList_size;
        this.count = count;
        this.itemCount = itemCount;
        this.paramListSecond = paramListSecond;
        this.requestCheckout = requestCheckout;
    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CartDataItemViewHolder holder, int position) {

        // Runs on every bind, including rebinds after scrolling or notifyDataSetChanged, so
        // all_cart_check_aray gains the same id again each time.
        all_cart_item_id = productArrayList.get(position).getId();
        if (!unchecked_item_array.contains(all_cart_item_id)) {
            unchecked_item_array.add(all_cart_item_id);
        }

        all_cart_check_aray.add(all_cart_item_id);

        Log.d("cartdataitem", "cartdata item = 1"+secondFlag);
        // In select-all mode every row is checked and the count jumps to the list size; otherwise
        // binding a row marked checked recounts the rows marked checked, and the count is held at
        // no more than the size.
        holder.chkDetailObj.setOnCheckedChangeListener(null);
        if (allFlag||secondFlag) {
            //when checkall are all clicked
            count_data = productArrayList.size();
            holder.chkDetailObj.setChecked(true);
        } else {
            if (productArrayList.get(position).isChkDetailData()) {
                count_data = 0;
                for (CartDataItemObj item : productArrayList) {
                    if (item.isChkDetailData()) {
                        count_data++;
                    }
                }
            }else {

                if (count_data>=productArrayList.size()){
                    count_data = productArrayList.size();
                }
            }

            Log.d("cartdataitem", "cartdata item 2= "+paramcartDataItemObj.isChkDetailData()+","+paramOriginalHeaderFlag);

            // A row starts checked only when both the header flag and the header item's checkbox
            // are set.
            if ((paramOriginalHeaderFlag) && (paramcartDataItemObj.isChkDetailData())) {
                holder.chkDetailObj.setChecked(true);
            } else {
                holder.chkDetailObj.setChecked(false);
            }

        }




        // Tapping the price area or the image opens ProductDetailActivity with the item's deal id
        // under the "PageType" extra.
        holder.linearPrice.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("PageType", productArrayList.get(position).getDeal_id());
            context.startActivity(intent);

        });

        holder.tvNumber.setText(String.valueOf(productArrayList.get(position).getNumber()));

        // imageview click event
        holder.imgCartDataItem.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("PageType", productArrayList.get(position).getDeal_id());
            context.startActivity(intent);
        });



        // Each toggle first starts a cart-list fetch; it completes asynchronously, so the
        // cartDataListObj handed to the listener at the end is the one stored by an earlier
        // response.
        holder.chkDetailObj.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.d("CartDataItem","check change listener");
            callCartDataListFunc();
            if (isChecked) {
                requestCheckOutDetailArrayListRemove.clear();
                // Checked branch: status 1 marks the item for checkout, and a fresh detail for
                // this row is appended after the loop removes entries whose id matches it.
                productArrayList.get(position).setCheckOutStatus(1);
                Log.d("cartdata","isChecked true requestcheckout array size = "+requestCheckOutDetailArrayList.size());
                //request checkout array
                CheckOutDataList requestCheckOutDetail;
                if (requestCheckOutDetailArrayList==null && requestCheckOutDetailArrayList.size()==0) {
                    Log.d("cartdata","condition 4");
                    requestCheckOutDetail = new CheckOutDataList();
                } else {
                    Log.d("cartdata","before condition 1");
                    if (requestCheckOutDetailArrayList.size()==0) {
                        Log.d("cartdata","before condition 1 zero");
                        requestCheckOutDetail = new CheckOutDataList();
                    } else  {
                        for (int i=0;i<requestCheckOutDetailArrayList.size();i++) {
                            Log.d("cartdata","condition 1");
                            if (requestCheckOutDetailArrayList.get(i).getId().equalsIgnoreCase(productArrayList.get(position).getId())) {
                                Log.d("cartdata","condition 2");
                                requestCheckOutDetailArrayList.remove(i);
                            }
                        }
                        requestCheckOutDetail = new CheckOutDataList();
                    }
                }

                //when isChecked is true, add to response check out object
                requestCheckOutDetail.setId(productArrayList.get(position).getId());
                // Attributes are sent empty and the quantity as the item's number.
                requestCheckOutDetail.setAttr("");
                requestCheckOutDetail.setAttr_str("");
                requestCheckOutDetail.setNumber(productArrayList.get(position).getNumber());
                requestCheckOutDetailArrayList.add(requestCheckOutDetail);
            } else  {
                Log.d("cartdata","remove condition");
                //when isChecked is false, the item is removed from the response check out array
                productArrayList.get(position).setCheckOutStatus(0);
                if (requestCheckout == null) {
                    Log.d("cartdata","requestCheckout remove null condition");
                    requestCheckOutDetailArrayList = new ArrayList<CheckOutDataList>();
                } else {
                    Log.d("cartdata","requestCheckout remove not null condition = "+requestCheckout.getChecked_ids().size());
                    requestCheckOutDetailArrayList = requestCheckout.getChecked_ids();
                }

                if (requestCheckOutDetailArrayList!=null || requestCheckOutDetailArrayList.size()!=0) {
                    Log.d("cartdata","remove condition1");
                    // The first matching entry adds one removal detail for this row and is taken
                    // out, and the loop then stops; with checked ids A, B, C and B unchecked,
                    // one B detail is added and the list becomes A, C.
                    for (int i=0;i<requestCheckOutDetailArrayList.size(); i++) {
                        Log.d("cartdata","remove condition2");

                        if (requestCheckOutDetailArrayList.get(i).getId().equalsIgnoreCase(productArrayList.get(position).getId())) {
                            CheckOutDataList requestCheckOutDetail = new CheckOutDataList();
                            requestCheckOutDetail.setId(productArrayList.get(position).getId());
                            requestCheckOutDetail.setAttr("");
                            requestCheckOutDetail.setAttr_str("");
                            requestCheckOutDetail.setNumber(productArrayList.get(position).getNumber());
                            requestCheckOutDetailArrayListRemove.add(requestCheckOutDetail);
                            Log.d("cartdata","remove condition3");
                            requestCheckOutDetailArrayList.remove(i);
                            break;
                        }
                    }
                }
            }

            Log.d("cartdata","response data list remove = "+requestCheckOutDetailArrayListRemove.size());
            Log.d("cartdata","response data list = "+requestCheckOutDetailArrayList.size());
            // Both lists are installed on their RequestCheckout objects so the listener receives
            // the current selection and removals.
            requestCheckoutRemove.setChecked_ids(requestCheckOutDetailArrayListRemove);
            requestCheckout.setChecked_ids(requestCheckOutDetailArrayList);

            // The toggled id is appended to checked_item_array on every change; the uncheck path
            // below removes it again.
            detail_cart_check_id = productArrayList.get(position).getId();
            checked_item_array.isEmpty();
            checked_item_array.add(detail_cart_check_id);
            unchecked_item_array.remove(detail_cart_check_id);
            Log.d("unchecked_item_array","unchecked_item_array ="+unchecked_item_array);


            // Looks up the live CartFragment by the tag equal to CartFragment's simple class name;
            // it is null when no fragment was added under that tag.
            CartFragment cartFragment = (CartFragment) ((AppCompatActivity)context).getSupportFragmentManager().findFragmentByTag(this.cartFragment.getClass().getSimpleName());

            Log.d("CartDataItemAdapter","cartdata = "+count_data+","+productArrayList.size());
            productArrayList.get(position).setChkDetailData(isChecked);

            if (isChecked) {
                if (cartFragment != null && cartFragment.isVisible()) {
                    cartFragment.btnCheckout.setEnabled(true);
                    cartFragment.btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);

                    //set price according to quantity
                    double totalPrice;
                    // With item_qty 3 and unit price 1500.0 the total is 4500, shown as "MMK
                    // 4500"; with item_qty 0 the item's own total price is shown, truncated to an
                    // int.
                    if (item_qty!=0) {
                        //item_qty is not zero
                        totalPrice  = (int) (productArrayList.get(position).getUnit_price() * item_qty);
                    }else {
                        //item_qty is zero
                        totalPrice  = productArrayList.get(position).getTotal_price();
                    }
                    cartFragment.tvTotalPrice.setText("MMK ".concat(String.valueOf((int) totalPrice)));

                }

                productArrayList.get(position).setChkDetailData(true);
                // Only a count already above the list size is pulled back to the size; otherwise
                // checking raises it by one.
                if (count_data>productArrayList.size()) {
                    count_data = productArrayList.size();
                }else {
                    count_data ++;
                }
            } else {

                unchecked_id = productArrayList.get(position).getId();
                if (checked_item_array.contains(unchecked_id)) {
                    //some item checked
                    checked_item_array.remove(unchecked_id);
                }

                if (detail_cart_check_id == unchecked_id) {
                    detail_cart_check_id = "";
                }

                Log.d("CartDataOtem","check unit price = "+productArrayList.get(position).getUnit_price());
                // On uncheck the unit price is kept in totPrice for the listener.
                totPrice = productArrayList.get(position).getUnit_price();

                if (cartFragment != null && cartFragment.isVisible()) {
                    checked_item_array.remove(productArrayList.get(position).getId());
                }

                // Any uncheck leaves select-all mode and lowers the count, which never goes below
                // zero.
                allFlag = false;
                productArrayList.get(position).setChkDetailData(false);

                if (count_data==0) {
                    count_data = 0;
                }else {
                    count_data --;
                }
            }

            Log.d("carddataitem","count_data = "+count_data);

            // secondFlag tells the owner whether every row is now checked, e.g. count 3 with 3
            // items gives true.
            if (count_data==productArrayList.size()) {
                secondFlag = true;
            }else {
                secondFlag = false;
            }

            Log.d("CartDataItemAdapter","allflage and secondflag = "+allFlag+","+secondFlag +","+totPrice);

            // Reports the full selection state to the owner after every toggle; the literal 0
            // fills the ghghg parameter.
            cartDataItemAdapterClickListener.onClick(allFlag,secondFlag,itemCount,count_data,
                    productArrayList.get(position),totPrice,productArrayList.size(),
                    productArrayList.get(position).getId(),unchecked_item_array,
                    checked_item_array,item_qty,unchecked_id,0,cartDataListObj,requestCheckout,requestCheckoutRemove);

        });

        holder.tvPnameCartDataItem.setText(productArrayList.get(position).getName());



        //compare integer price for showing without comma
        int price = (int)productArrayList.get(position).getCurrent_price();
        int totaitemmPrice = productArrayList.get(position).getNumber() * price;
        priceToalShowSecond += totaitemmPrice;
        Log.d("cartDataITem","totalPRice = "+priceToalShowSecond);
        holder.tvPriceCartDataItem.setText("MMK ".concat(MyApplication.doubleToStringNoDecimal(price)));

        // Both option calls take R.drawable.error_pic, and Glide then loads the item's icon into
        // the row image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        RequestManager requestManager = Glide.with(context);

        requestManager.setDefaultRequestOptions(requestOptions);
        requestManager
                .load(productArrayList.get(position).getIcon())
                .into(holder.imgCartDataItem);

        // Delete asks for confirmation first and passes this row's id to the popup, which performs
        // the removal.
        holder.imgBtnDelete.setOnClickListener(v -> {
            String id = productArrayList.get(position).getId();
            customPopupFunc("Are you sure you want to delete?", id);
        });
    }

    @NonNull
    @Override
    public CartDataItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        return new CartDataItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_data_layout, parent, false));
    }

    public static class CartDataItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rLayout;
        // cart data item textviews, imageviews, linearlayouts
        public LinearLayout linearPrice;
        public TextView tvPnameCartDataItem,tvPriceCartDataItem, tvNumber;
        public ImageView  imgCartDataItem, imgBtnDelete;
        public ImageView imgBtnFav;
        public CustomNumberPicker cnpQtyManager;
        public CheckBox chkDetailObj;

        /**
         * Looks up the row views once per holder so binding only sets values and listeners.
         */
        public CartDataItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // cart data list item
            rLayout = itemView.findViewById(R.id.rLayout);
            imgBtnDelete = itemView.findViewById(R.id.img_btn_delete);
            tvNumber = itemView.findViewById(R.id.tv_number);
            linearPrice =  itemView.findViewById(R.id.linear_price);
            tvPriceCartDataItem =  itemView.findViewById(R.id.tv_price_cart_data_item);
            tvPnameCartDataItem =  itemView.findViewById(R.id.tv_pname_cart_data_item);
            imgCartDataItem =  itemView.findViewById(R.id.img_cart_data_item);
            chkDetailObj = itemView.findViewById(R.id.chk_detail_obj);

        }
    }

    //set data on recycler view data list changes
    public void setTaskList(ArrayList<CartDataItemObj> taskList) {
        // Swapping the list and calling notifyDataSetChanged rebinds every row, which again runs
        // the per-bind bookkeeping on count_data, the id lists and the price sum.
        this.productArrayList = taskList;
        notifyDataSetChanged();
    }

    private void changeItemQty(CartDataItemViewHolder holder, UserObj loginData, int numberqty, int cartlng, int pos) {
        // Builds a one-element array holding {deal_id: numberqty} and sends the string form of
        // that element, e.g. deal_id "12" and quantity 2 give {"12":2}.
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();

        try {
            obj.put(deal_id, numberqty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        arr.put(obj);

        try {
            item_num_string = String.valueOf(arr.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        objLoginData = getUserData();

        APIInterface apiInterface = APIClient.getApi();
        // Calls the check_cart action with the session id from stored login data; status 0 shows
        // the server's info text in a dialog, any other status refetches the cart list.
        apiInterface.changeItemQty("cart",
                "check_cart",
                "app",
                "android",
                "1",
                item_num_string,
                objLoginData.getSess_id())
                .enqueue(new Callback<ChangeItemQuantity>() {
                    @Override
                    public void onResponse(Call<ChangeItemQuantity> call, Response<ChangeItemQuantity> response) {
                        ChangeItemQuantity changeItemQuantity = response.body();
                        if (changeItemQuantity == null) {
                            Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (changeItemQuantity.getStatus() == 0) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(changeItemQuantity.getInfo());
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", (dialog, which) -> builder.setCancelable(true));
                            builder.create().show();
                        } else {
                            callCartDataListFunc();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangeItemQuantity> call, Throwable t) {
                    }
                });
    }

    /**
     * Fetches the cart list for the current session and stores the body in cartDataListObj; on
     * failure it logs the call and cancels it.
     */
    private void callCartDataListFunc() {
        objLoginData = getUserData();
        APIInterface apiInterface = APIClient.getApi();
        //cart_data_list
        apiInterface.cartDataList("cart", "index", "1", "app", "android", objLoginData.getSess_id())
                .enqueue(new Callback<CartDataListObj>() {
                    @Override
                    public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {
                        cartDataListObj = response.body();
                    }

                    @Override
                    public void onFailure(Call<CartDataListObj> call, Throwable t) {
                        Log.d("Cart Activity", call.toString());
                        call.cancel();
                    }
                });
    }

    /**
     * Reads the "loginData" JSON string from the private "UserData" preferences, parses it with
     * Gson and also stores the result in objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String loginData = sharedpreferences.getString("loginData", "");
        Gson gson = new Gson();
        objLoginData = gson.fromJson(loginData, UserObj.class);
        return objLoginData;
    }

    //remove an item from the cart
    private void clearCartItem(String deal_id, UserObj loginData) {
        APIInterface apiInterface = APIClient.getApi();
        apiInterface.clearCartItem("cart", "clear_deal_cart", "app", "android", "1", loginData.getSess_id(), deal_id)
                .enqueue(new Callback<ClearCartItemObj>() {
                    @Override
                    public void onResponse(Call<ClearCartItemObj> call, Response<ClearCartItemObj> response) {
                        ClearCartItemObj clearCartItemObj = response.body();
                        //clear cart item successfly call
                        if (clearCartItemObj != null && clearCartItemObj.getStatus() == 1) {
                            callCartCountFunction(objLoginData);

                            CartFragment cartFragment = (CartFragment) ((AppCompatActivity)context).getSupportFragmentManager().findFragmentByTag(CartDataItemAdapter.this.cartFragment.getClass().getSimpleName());

                            if (cartFragment != null && cartFragment.isVisible()) {
                                cartFragment.onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ClearCartItemObj> call, Throwable t) {
                        Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void callCartCountFunction(UserObj loginData) {
        // A null login yields an empty session id instead of failing here.
        String sessionId = loginData != null ? loginData.getSess_id() : "";
        Log.i("HomeFragment", "paramSession 2=" + sessionId);
        APIInterface apiInterface = APIClient.getApi();
        apiInterface.cartItemCountFunction("cart", "get_cart_total",
                "app", "android", "1", sessionId)
                .enqueue(new Callback<CartCountObj>() {
                    @Override
                    public void onResponse(Call<CartCountObj> call, Response<CartCountObj> response) {
                        CartCountObj cartCountObj = response.body();
                        if (cartCountObj == null) {
                            return;
                        }
                        Log.d("HomeFragment", "callCartCountFunction 2=" + cartCountObj.getTotal_num());
                        // The badge is only touched when context is MainActivity; a total of "0"
                        // hides it, any other total is shown as text.
                        if (context instanceof MainActivity) {
                            if (cartCountObj.getTotal_num().equalsIgnoreCase("0")) {
                                ((MainActivity) context).cartCountBadge.setVisibility(View.GONE);
                            } else {
                                ((MainActivity) context).cartCountBadge.setVisibility(View.VISIBLE);
                                ((MainActivity) context).cartCountBadge.setText(cartCountObj.getTotal_num());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartCountObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //show alert dialog
    private void customPopupFunc(String message,String card_list_id) {
        // Builds the confirmation dialog from its own layout; Yes reloads login data and removes
        // the item, No dismisses it.
        customDialog = new Dialog(context);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);

        messageTv.setText(message);
        btnYes.setOnClickListener(v -> {
            customDialog.dismiss();
            UserObj userObj = getUserData();
            clearCartItem(card_list_id, userObj);
        });
        btnNo.setOnClickListener(v -> customDialog.dismiss());

        // The transparent window background lets the layout's own shape show, and back presses and
        // outside touches do not close the dialog.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Callback the owner implements to receive selection flags, counts, id lists, quantity, the
     * last cart-list response and both RequestCheckout objects after each checkbox change.
     */
    public interface CartDataItemAdapterClickListener  {
        void onClick(boolean allFlag, boolean secondFlag, int itemCount,
                     int count_data, CartDataItemObj cartDataItemObj,
                     double totPrice, int cartDataList_size,
                     String all_cart_item_id, ArrayList<String> unchecked_item_array,
                     ArrayList<String> checked_item_array,int item_qty,
                     String unchecked_id,
                     int ghghg,CartDataListObj cartDataListObj,RequestCheckout requestCheckout,RequestCheckout requestCheckoutRemove);
    }
}
