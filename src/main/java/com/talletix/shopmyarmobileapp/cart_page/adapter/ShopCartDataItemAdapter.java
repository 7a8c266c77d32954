/*
 * Shows each shopping-cart line item as a row with name, optional specification, unit price,
 * image, quantity stepper, selection checkbox and delete button. Each quantity step is clamped
 * against the per-user purchase cap and the stock, sent to the server through changeItemQty,
 * written back into the item and reported to the listener. Checked rows are kept in
 * requestCheckOutDetailMap, keyed by adapter position, and getRequestCheckOutDetailArrayList
 * flattens that map for checkout. Deleting asks for confirmation, then clearCartItem refreshes the
 * badge count on MainActivity and calls onBackPressed on a visible ShopCartFragment. Every request
 * takes its session id from the login JSON stored in the "UserData" shared preferences.
 */
package com.talletix.shopmyarmobileapp.cart_page.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.ShopCartFragment;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.ChangeItemQuantity;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataItemObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CheckOutDataList;
import com.talletix.shopmyarmobileapp.cart_page.object.ClearCartItemObj;
import com.talletix.shopmyarmobileapp.cart_page.object.RequestCheckout;
import com.talletix.shopmyarmobileapp.cart_page.swipe_button.RecyclerTouchListener;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.CustomNumberPicker;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.OnVariations;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context must be an AppCompatActivity for the fragment lookups to work, and a MainActivity
 * for the cart badge to be updated; other contexts skip the badge.
 */
public class ShopCartDataItemAdapter extends RecyclerView.Adapter<ShopCartDataItemAdapter.ShopCartDataItemViewHolder> {

    public Context context;
    /**
     * Backing list whose elements are changed in place by the stepper callbacks through setNumber;
     * the constructor and setTaskList store the caller's reference rather than a copy.
     */
    public ArrayList<CartDataItemObj> productArrayList;
    /**
     * The host receives onClick after every checkbox change and onClickNumber after every stepper
     * click, so it can recompute totals or the selection.
     */
    public ShopCartDataItemAdapterClickListener cartDataItemAdapterClickListener;
    public FragmentTransaction fragmentTransaction;
    public int count_data = 0, paramDataLng = 0;
    public ShopCartDataItemAdapter(Context paramContext, ArrayList<CartDataItemObj> paramProductArrayList, ShopCartDataItemAdapterClickListener paramCartDataItemAdapterClickListener){
        context = paramContext;
        productArrayList = paramProductArrayList;
        this.cartDataItemAdapterClickListener = paramCartDataItemAdapterClickListener;
    }

    @NonNull
    @Override
    public ShopCartDataItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_cart_data_layout, parent, false);
        return new ShopCartDataItemViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        // The row count reads the backing list directly, so replacing the list should go through
        // setTaskList, which also triggers a redraw.
        return productArrayList.size();
    }

    /**
     * Begins a transaction on the activity's support fragment manager, aimed at the
     * cart_fragment_frame container with the given fragment. Any exception, including the cast
     * failing for a non-AppCompatActivity context, is caught and dropped, so the screen then stays
     * as it was.
     */
    public void executeFragment(Fragment cartFragment) {
        try {
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.cart_fragment_frame, cartFragment, null);
            fragmentTransaction.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the row's child views once per inflated row, so that rebinding a recycled row only
     * updates the values.
     */
    public static class ShopCartDataItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCartDataItem, imgBtnFav, imgBtnDelete;
        public TextView tvSpecification,tvPnameCartDataItem, tvPriceCartDataItem, tvNumber;
        public CustomNumberPicker cnpQtyManager;
        public RelativeLayout rLayout;
        public LinearLayout linearPrice;
        public CheckBox chkDetailObj;
        public ShopCartDataItemViewHolder(View viewHolder) {
            super(viewHolder);
            rLayout = viewHolder.findViewById(R.id.rLayout);
            imgBtnDelete = viewHolder.findViewById(R.id.img_btn_delete);
            tvNumber = viewHolder.findViewById(R.id.tv_number);
            linearPrice = viewHolder.findViewById(R.id.linear_price);
            tvPriceCartDataItem = viewHolder.findViewById(R.id.tv_price_cart_data_item);
            tvPnameCartDataItem = viewHolder.findViewById(R.id.tv_pname_cart_data_item);
            imgCartDataItem = viewHolder.findViewById(R.id.img_cart_data_item);
            cnpQtyManager = viewHolder.findViewById(R.id.cnp_qty_manager_cart_list);
            chkDetailObj = viewHolder.findViewById(R.id.chk_detail_obj);
            tvSpecification = viewHolder.findViewById(R.id.tv_specification);
        }

    }
    public int item_count = 0;
    public long totPrice;

    /**
     * Asks the server for the cart total using the user's session id, or an empty id when the user
     * is null. If the context is MainActivity, a total of "0" hides the badge; any other value
     * shows the badge with that text, e.g. "3" shows the badge reading 3.
     */
    private void callCartCountFunction(final UserObj paramUserObj){
        String paramSession = "";
        if(paramUserObj != null){
            paramSession = paramUserObj.getSess_id();
        }
        Log.d("HomeFragment", "paramSession 2=" + paramSession);
        APIInterface apiInterface = APIClient.getApi();
        Call<CartCountObj> call = apiInterface.cartItemCountFunction("cart","get_cart_total","app","android","1",paramSession);
        call.enqueue(new Callback<CartCountObj>() {
            @Override
            public void onResponse(Call<CartCountObj> call, Response<CartCountObj> response) {
                final CartCountObj objCartCount = response.body();
                if(objCartCount == null){
                    return;
                }
                Log.d("HomeFragment", "callCartCountFunction 2="+objCartCount.getTotal_num());

                String getTotNum = objCartCount.getTotal_num();
                if(context instanceof MainActivity){
                    if(getTotNum.equalsIgnoreCase("0")){
                        ((MainActivity)context).cartCountBadge.setVisibility(View.GONE);
                    }else{
                        ((MainActivity)context).cartCountBadge.setVisibility(View.VISIBLE);
                        ((MainActivity)context).cartCountBadge.setText(getTotNum);
                    }

                }
            }
            @Override
            public void onFailure(Call<CartCountObj> call, Throwable t) {
                // On a network failure the call is cancelled and a toast is shown; the badge keeps
                // its previous state.
                call.cancel();
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public APIInterface apiInterface;
    public RequestCheckout requestCheckout = new RequestCheckout(), requestCheckoutRemove = new RequestCheckout();
    /**
     * A LinkedHashMap keeps insertion order, so the checkout list follows the order in which rows
     * were checked, not their positions. Checking row 2 and then row 0 gives [row 2, row 0].
     * Checking the same position again replaces its entry.
     */
    public Map<Integer, CheckOutDataList> requestCheckOutDetailMap = new LinkedHashMap<>();
    /**
     * Rebuilt from the map on every call to getRequestCheckOutDetailArrayList, so its contents are
     * only current right after that call.
     */
    public ArrayList<CheckOutDataList> requestCheckOutDetailArrayList = new ArrayList<>();
    public ArrayList<String> numArray = new ArrayList<>(), checked_item_array = new ArrayList<>(), unchecked_item_array = new ArrayList<>();
    public String unchecked_id;
    /**
     * Reloads the stored user, requests the full cart list for that session and keeps the response
     * body in cartDataListObj. It runs after the server accepts a quantity change.
     */
    private void callCartDataListFunc() {

        objLoginData = getUserData();
        Call<CartDataListObj> call = APIClient.getApi().cartDataList("cart", "index", "1", "app", "android", objLoginData.getSess_id());

        call.enqueue(new Callback<CartDataListObj>() {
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

    public String item_num_string;
    /**
     * Reads the deal_id field, which the stepper callbacks set just before calling, and builds a
     * JSON object that maps it to the new quantity. For example, deal_id "57" with paramFlag 3
     * gives item_num_string {"57":3}. A response status of 0 shows the server's info text in a
     * one-button dialog; any other status reloads the cart list.
     */
    private void changeItemQty(final ShopCartDataItemViewHolder holder, UserObj paramUserObj, final int paramFlag, int paramFlag2, final int paramMax) {

        JSONObject params_main = new JSONObject();
        JSONArray item_numArray = new JSONArray();
        try {
            params_main.put(deal_id, paramFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item_numArray.put(params_main);
        try {
            // The array holds only the one object, so element 0 converted with String.valueOf is
            // that object's JSON text, which is sent as the request parameter.
            item_num_string = String.valueOf(item_numArray.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The session id comes fresh from shared preferences, which also refreshes objLoginData.
        objLoginData = getUserData();
        final String sentDealId = deal_id;
        final int oldNumber = paramFlag2;
        Call<ChangeItemQuantity> call = APIClient.getApi().changeItemQty("cart", "check_cart", "app", "android", "1", item_num_string, objLoginData.getSess_id());
        call.enqueue(new Callback<ChangeItemQuantity>() {
            @Override
            public void onResponse(Call<ChangeItemQuantity> call, Response<ChangeItemQuantity> response) {
                final ChangeItemQuantity objCartCount = response.body();
                if(objCartCount == null){
                    revertItemQty(sentDealId, oldNumber);
                    return;
                }
                Log.d("shopcart", "shopcart alert 1= "+objCartCount.getInfo());
                if(objCartCount.getStatus()  == 0){
                    Log.d("shopcart", "shopcart alert 2= "+objCartCount.getInfo());
                    customPopupFuncOther(objCartCount.getInfo());
                    revertItemQty(sentDealId, oldNumber);
                }else{
                    Log.d("shopcart", "shopcart alert 3= "+objCartCount.getInfo());
                    callCartDataListFunc();
                }
            }
            @Override
            public void onFailure(Call<ChangeItemQuantity> call, Throwable t) {
                revertItemQty(sentDealId, oldNumber);
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void revertItemQty(String paramDealId, int paramNumber) {
        for (CartDataItemObj item : productArrayList) {
            if (paramDealId != null && paramDealId.equals(item.getId())) {
                item.setNumber(paramNumber);
                cartDataItemAdapterClickListener.onClickNumber(paramDealId, String.valueOf(paramNumber));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the "loginData" string from the private "UserData" preferences and parses it with Gson
     * into a UserObj. It also caches the result in objLoginData, so every caller overwrites that
     * shared field.
     */
    public UserObj getUserData(){
        UserObj paramUserObj;
        SharedPreferences paramData = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String loginData = paramData.getString("loginData","");
        Gson loginUserData = new Gson();
        paramUserObj = loginUserData.fromJson(loginData, UserObj.class);
        objLoginData = paramUserObj;
        return paramUserObj;
    }

    /**
     * Cached login user, replaced on each getUserData call; the stepper callbacks pass it along to
     * changeItemQty.
     */
    public UserObj objLoginData = new UserObj();

    @Override
    public void onBindViewHolder(@NonNull ShopCartDataItemViewHolder holder, final int position) {
        holder.linearPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // tvNumber mirrors the item's quantity. The stepper callbacks later parse it back as the
        // count to store, so it must always hold plain digits.
        holder.tvNumber.setText(String.valueOf(productArrayList.get(position).getNumber()));
        holder.imgCartDataItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Checking a row copies its attr, attr_str, id, unit price and current number into a
        // CheckOutDataList stored under this position; unchecking removes that position. The
        // values are copied when the box is checked, so a later quantity change reaches the map
        // only if the row is checked again.
        holder.chkDetailObj.setOnCheckedChangeListener(null);
        holder.chkDetailObj.setChecked(requestCheckOutDetailMap.containsKey(position));
        holder.chkDetailObj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Log.d("OnCheck", "Add");
                    Fragment cartFrag = (ShopCartFragment) ((AppCompatActivity)context)
                            .getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
                    if (cartFrag != null && cartFrag.isVisible()) {
                    }
                    CheckOutDataList checkOutDataList = new CheckOutDataList();
                    checkOutDataList.setAttr(productArrayList.get(position).getAttr());
                    checkOutDataList.setAttr_str(productArrayList.get(position).getAttr_str());
                    checkOutDataList.setId(productArrayList.get(position).getId());
                    checkOutDataList.setPrice(productArrayList.get(position).getUnit_price());
                    checkOutDataList.setNumber(productArrayList.get(position).getNumber());

                    // Keyed by the position captured at bind time, so the entry belongs to
                    // whichever item sat at that index when the listener was set.
                    requestCheckOutDetailMap.put(position, checkOutDataList);
                }else{
                    Log.d("OnCheck", "Remove");
                    requestCheckOutDetailMap.remove(position);
                }
                // Called in both branches, so the host hears about additions and removals alike.
                cartDataItemAdapterClickListener.onClick();
                Log.d("OnCheck", "Size :" + requestCheckOutDetailArrayList.size());
            }
        });
        holder.tvPnameCartDataItem.setText(productArrayList.get(position).getName());
        // Visibility is set in both branches because recycled rows may carry the state of an
        // earlier item; an empty attr_str hides the line.
        if(productArrayList.get(position).getAttr_str().equalsIgnoreCase("")){
            holder.tvSpecification.setVisibility(View.GONE);
        }else{
            holder.tvSpecification.setVisibility(View.VISIBLE);
            holder.tvSpecification.setText("Specification: "+productArrayList.get(position).getAttr_str());
        }
        // The row shows the unit price, not the line total. The line total, e.g. 1500 × 2 = 3000,
        // is only added into the running priceToalShowSecond field.
        double priceCheckout = productArrayList.get(position).getUnit_price();
        double itemTotalPrice = priceCheckout *  productArrayList.get(position).getNumber();
        priceToalShowSecond = priceToalShowSecond + itemTotalPrice;
        // Formatted with MyApplication.doubleToStringNoDecimal, so the price shows as a whole
        // number.
        holder.tvPriceCartDataItem.setText(MyApplication.doubleToStringNoDecimal(priceCheckout));
        // Both option calls below take the error_pic drawable, and the options are applied to the
        // Glide request manager before the item's icon is loaded into the row image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        RequestManager imRequManger = Glide.with(context);
        imRequManger.setDefaultRequestOptions(requestOptions);
        imRequManger.load(productArrayList.get(position).getIcon()).into(holder.imgCartDataItem);
        // The stepper starts at the item's current number, so its increment and decrement
        // callbacks receive values relative to that.
        holder.cnpQtyManager.setValue(productArrayList.get(position).getNumber());
        Log.d("cartdatalitem", "increment button 0 = " + productArrayList.get(position).getNumber());
        holder.cnpQtyManager.setOnVariations(new OnVariations() {
            @Override
            public void OnIncrementButtonClicked(int paramFlag) {

                Log.d("cartdatalitem", "increment button 1 = "+ paramFlag+","+productArrayList.get(position).getUser_max_bought()+","+productArrayList.get(position).getCheck_info().getStock());
                if((paramFlag <= productArrayList.get(position).getUser_max_bought()) && (paramFlag <= productArrayList.get(position).getCheck_info().getStock())){
                    // deal_id must be set before changeItemQty, because that method reads the
                    // field and not a parameter.
                    deal_id = productArrayList.get(position).getId();
                    Log.d("cartdatalitem", "increment button");
                    changeItemQty(holder, objLoginData, paramFlag, productArrayList.get(position).getNumber(), productArrayList.get(position).getUser_max_bought());
                    if(paramFlag > productArrayList.get(position).getUser_max_bought()){
                        Log.d("cartdatalitem", "equal value");
                        holder.tvNumber.setText(String.valueOf(productArrayList.get(position).getUser_max_bought()));
                        holder.cnpQtyManager.setValue(productArrayList.get(position).getUser_max_bought());
                        holder.cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                        holder.cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                    }else {
                        Log.d("cartdatalitem", "not equal value");
                        holder.cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                        if(paramFlag == 0){
                            Log.d("cartdatalitem", "not equal value zero");
                            holder.tvNumber.setText(String.valueOf(1));
                            holder.cnpQtyManager.setValue(1);
                            holder.cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                        } else {
                            Log.d("cartdatalitem", "not equal value not zero");
                            holder.tvNumber.setText(String.valueOf(paramFlag));
                            holder.cnpQtyManager.setValue(paramFlag);
                            holder.cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                        }

                    }
                }else{
                    // Rejected step: the previous value, paramFlag - 1, is shown as the limit in
                    // the popup and restored in both the text and the stepper.
                    customPopupFuncQty(paramFlag - 1);
                    holder.tvNumber.setText(String.valueOf(paramFlag -1));
                    holder.cnpQtyManager.setValue(paramFlag - 1);
                    int value_check_flag = paramFlag - 1;
                    // When the restored value is exactly 1, e.g. a cap of 1 and an attempt at 2,
                    // decrease is disabled and increase enabled; for any other value the reverse
                    // holds.
                    if(value_check_flag != 1){
                        Log.d("cart data item","value check flag = "+ paramFlag);
                        holder.cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                        holder.cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                    }else{
                        holder.cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                        holder.cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                    }

                }
                // The displayed count becomes the stored quantity, and the host gets the item id
                // with that same text, so the text, the model and the host stay in step.
                productArrayList.get(position).setNumber(Integer.parseInt(holder.tvNumber.getText().toString()));
                cartDataItemAdapterClickListener.onClickNumber(productArrayList.get(position).getId(), holder.tvNumber.getText().toString());
            }

            @Override
            public void OnDecrementButtonClicked(int paramFlag) {
                if(paramFlag >= 1){
                    deal_id = productArrayList.get(position).getId();
                    changeItemQty(holder, objLoginData, paramFlag, productArrayList.get(position).getNumber(), productArrayList.get(position).getUser_max_bought());
                    if((paramFlag == 0) || (paramFlag == 1)){
                        holder.cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                        holder.tvNumber.setText(String.valueOf(1));
                        holder.cnpQtyManager.setValue(1);
                        holder.cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                    }else{
                        holder.cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                        if(paramFlag >= productArrayList.get(position).getUser_max_bought()){
                            holder.tvNumber.setText(String.valueOf(productArrayList.get(position).getUser_max_bought()));
                            holder.cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                        }else {
                            holder.tvNumber.setText(String.valueOf(paramFlag));
                            holder.cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                        }
                    }

                }else{
                    holder.cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                    holder.tvNumber.setText(String.valueOf(1));
                    holder.cnpQtyManager.setValue(1);
                    holder.cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                }

                productArrayList.get(position).setNumber(Integer.parseInt(holder.tvNumber.getText().toString()));
                cartDataItemAdapterClickListener.onClickNumber(productArrayList.get(position).getId(), holder.tvNumber.getText().toString());
            }

            @Override
            public void OnChangedByTyping(int paramFlag) {
            }
        });

        // Takes the item id of the bound position and asks for confirmation before any request is
        // made.
        holder.imgBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String card_list_id = productArrayList.get(position).getId();
                customPopupFunc("Are you sure you want to delete?", card_list_id);
            }
        });
    }

    /**
     * Uses the session id of the given user. On status 1 it refreshes the badge, then looks up the
     * fragment whose tag is ShopCartFragment's simple class name and calls onBackPressed if it is
     * visible. The cart fragment must therefore have been added with that tag for this step to
     * run.
     */
    private void clearCartItem(String cartListId, UserObj paramUserObj) {
        final String paramSess_id = paramUserObj.getSess_id();
        Call<ClearCartItemObj> call = APIClient.getApi().clearCartItem("cart", "clear_deal_cart", "app", "android", "1", paramSess_id, cartListId);
        call.enqueue(new Callback<ClearCartItemObj>() {
            @Override
            public void onResponse(Call<ClearCartItemObj> call, Response<ClearCartItemObj> response) {

                final ClearCartItemObj objCartCount = response.body();
                if(objCartCount == null){
                    return;
                }
                if(objCartCount.getStatus() == 1){
                    callCartCountFunction(objLoginData);
                    ShopCartFragment cartFrag = (ShopCartFragment) ((AppCompatActivity)context)
                            .getSupportFragmentManager().findFragmentByTag(cartFragment.getClass().getSimpleName());
                    if (cartFrag != null && cartFrag.isVisible()) {
                        cartFrag.onBackPressed();
                    }
                }


                // Logged for every response, whether or not the delete succeeded.
                Log.i("ClearCart response", String.valueOf(objCartCount.getStatus()));
            }

            @Override
            public void onFailure(Call<ClearCartItemObj> call, Throwable t) {
                // On failure the item stays in the cart and the user is told the server could not
                // be reached.
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the reference and redraws every row; checked positions in requestCheckOutDetailMap
     * are not cleared here.
     */
    public void setTaskList(ArrayList<CartDataItemObj> taskList) {
        productArrayList = taskList;
        notifyDataSetChanged();
    }

    /**
     * Clears the list and refills it from the map's values in insertion order, so the list
     * returned is the same instance each time.
     */
    public ArrayList<CheckOutDataList> getRequestCheckOutDetailArrayList() {
        requestCheckOutDetailArrayList.clear();
        requestCheckOutDetailArrayList.addAll(requestCheckOutDetailMap.values());
        return requestCheckOutDetailArrayList;
    }

    /**
     * Implemented by the host screen, which reacts to selection changes and quantity changes.
     */
    public interface ShopCartDataItemAdapterClickListener{
        public void onClickNumber(String paramDealId, String paramValue);
        public void onClick();
    }

    /**
     * Shared by all three popups; each one overwrites these fields, so they always refer to the
     * most recent dialog.
     */
    public Dialog customDialog;
    public CartDataItemObj paramcartDataItemObj = new CartDataItemObj();
    public Button btnNo, btnYes;

    public TextView messageTv;

    /**
     * Yes reloads the user, sends the delete request and closes the dialog; No only closes it. The
     * dialog cannot be dismissed by the back key or by an outside touch, so one of the two buttons
     * must be pressed. The transparent window background lets the layout's own shape show.
     */
    private void customPopupFunc(String message, String card_list_id ) {
        customDialog = new Dialog(context);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserObj paramUserObj = getUserData();
                clearCartItem(card_list_id, paramUserObj);
                customDialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show(); // dialog is here displayed

    }
    /**
     * One-button notice showing the server's message; No is hidden and Yes only closes the dialog.
     */
    private void customPopupFuncOther(String message) {
        customDialog = new Dialog(context);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btnNo.setVisibility(View.GONE);
        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show(); // dialog is here displayed

    }

    /**
     * Picks singular or plural from the count: 1 or less gives "piece", and 5 gives "at the most 5
     * pieces!". The dialog has only a Yes button to close it.
     */
    private void customPopupFuncQty(int paramQty) {
        int count = paramQty;
        String message = "";
        if(count > 1){
            message = "This item can also be purchased at the most "+count+" pieces!";
        }else{
            message = "This item can also be purchased at the most "+count+" piece!";
        }
        customDialog = new Dialog(context);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btnNo.setVisibility(View.GONE);
        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show(); // dialog is here displayed

    }

    public ArrayList<CartDataObj> paramListSecond = new ArrayList<>();
    public double priceToalShowSecond = 0.00;

    /**
     * A separate instance that is never shown; only its class's simple name is used as the tag in
     * the fragment lookups.
     */
    public Fragment cartFragment = new ShopCartFragment();
    /**
     * Filled asynchronously by callCartDataListFunc after a quantity change succeeds.
     */
    public CartDataListObj cartDataListObj;
    public int secondprice,firstPrice, thirdPrice, itemCount;
    public String detail_cart_check_id;

    public int cartDataList_size, item_qty;

    /**
     * deal_id is set by the stepper callbacks right before changeItemQty reads it.
     */
    public String deal_id, sessionId;
    public RecyclerTouchListener touchListener;
    public String all_detail_cart_id, all_cart_item_id;
    public int count;
    public boolean allFlag, secondFlag, paramOriginalHeaderFlag;

    public ArrayList<String> all_cart_check_aray = new ArrayList<>();

}
