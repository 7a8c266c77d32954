/*
 * Shows the signed-in user's cart, keeps a running total and checkout count, and starts checkout.
 * Once the view exists, the fragment binds its widgets, wires listeners, builds the list adapter
 * and then initializeShopCartFragment loads the cart and the default address in parallel. Each
 * adapter callback recomputes priceShow and requestCheckoutData from the adapter's checkout list.
 * Checkout sends that list to set_cart_status, then submits the order with default_addressId and
 * opens ConfirmOrderSecondActivity. Delete-all removes the cart on the server and refreshes
 * MainActivity's badge; the adapter must exist before the cart loads, because the load writes into
 * it.
 */
package com.talletix.shopmyarmobileapp.cart_page;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.adapter.ShopCartDataListAdapter;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDeleteObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartRecommendedList;
import com.talletix.shopmyarmobileapp.cart_page.object.CheckOutDataList;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCartFragment extends Fragment
{
    /**
     * Always zero in this class; it is used only as the index of the first cart group and of that
     * group's first entry when reading total_price.
     */
    public int count = 0;

    /**
     * Holds the inflated root, because initLayout and initListener look up widgets through this
     * field rather than through the onViewCreated parameter.
     */
    public View view;
    public TextView tvTotalPrice;
    public Button   btnCheckout, btnYes, btnNo;

    public Toolbar tbCart;
    public TextView toolbar_title_cart;
    public MaterialButton btnShop;

    public RecyclerView cartDataRecyclerView;
    public ShopCartDataListAdapter cartDataRecyclerViewAdapter;

    public LinearLayout linearCheckout, linearCartEmptyList, linearCartList, linearCartListTotal;
    public ProgressBar progressBarCart;
    public ImageView toolbarDelete;

    /**
     * Running cart total, rebuilt from zero by every callback that recomputes it by summing number
     * times price over the adapter's checkout list.
     */
    public double priceShow = 0;

    /**
     * Mirror of the adapter's checkout list, refilled after each adapter callback; the checkout
     * button serialises exactly this list into the set_cart_status request.
     */
    public ArrayList<CheckOutDataList> requestCheckoutData = new ArrayList<>();

    public static final String MyPREFERENCES = "UserData";
    public Dialog customDialog;
    public TextView messageTv;
    /**
     * default_addressId stays null until getUserDefaultAddressFromList finds an entry flagged as
     * default; the other three are filled from the consignee info returned by cartSubmitOrder.
     */
    public String default_addressId, consignee, address, mobile;
    public String TAG = ShopCartFragment.class.getName();

    public ShopCartFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user-center request runs asynchronously, so initLayout and the cart load that
        // follows read whatever user data is already stored, not the response of this call.
        callUserCenterAPI();

        initLayout();
    }

    private void callUserCenterAPI() {

        // On success the returned user object replaces the stored user data, which later calls
        // read through MyApplication.getUserData and getSessionId.
        APIClient.callUserCenterAPI("user_center",  "index",
                "1", "app", "android", MyApplication.getSessionId(getContext()),
                new APICallBackListener<UserObj>() {
                    @Override
                    public void success(int responseCode, String message, UserObj object) {

                        MyApplication.saveUserDataToPreference(getContext(), object);

                    }

                    @Override
                    public void fail(String errorMsg) {

                        // The callback can arrive after the fragment is detached; without a
                        // context the toast is skipped instead of being created against null.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

                    }
                });



    }

    /**
     * Requires the host to be an AppCompatActivity, because the toolbar is installed as its
     * support action bar through a cast.
     */
    private void initLayout() {

        tbCart = (Toolbar)view.findViewById(R.id.toolbar_cart);
        tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        btnCheckout = (Button) view.findViewById(R.id.btnCheckout);
        toolbarDelete = (ImageView) view.findViewById(R.id.toolbar_delete);

        ((AppCompatActivity) getActivity()).setSupportActionBar(tbCart);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title_cart = (TextView)tbCart.findViewById(R.id.toolbar_title_cart);
        toolbar_title_cart.setText("Cart");
        tbCart.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);

        linearCheckout = (LinearLayout) view.findViewById(R.id.linear_checkout);
        cartDataRecyclerView = (RecyclerView) view.findViewById(R.id.rv_cart_data_list);
        linearCartEmptyList = (LinearLayout) view.findViewById(R.id.linear_cart_empty_list);
        linearCartList = (LinearLayout) view.findViewById(R.id.linear_cart_list);
        linearCartListTotal = (LinearLayout) view.findViewById(R.id.linear_cart_list_total);
        progressBarCart = (ProgressBar) view.findViewById(R.id.progress_bar_cart);
        btnShop = (MaterialButton) view.findViewById(R.id.btn_shop);

        // Listeners, the adapter and the first cart load are all set up from here, so every widget
        // field must be bound first.
        initListener();
    }

    private void initListener() {

        tbCart.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();

            }
        });

        btnShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Tapping the total only logs the adapter's current checkout list; it changes no state.
        view.findViewById(R.id.tv_total_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartDataRecyclerViewAdapter != null) {


                    Log.d("CheckOut", "datas:" + cartDataRecyclerViewAdapter.getRequestCheckOutDetailList());
                }

            }
        });

        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("CheckOut", "btnCheckOut Data");

                // Logs each selected item's id, number, attr and attr_str before they are sent.
                for (int i=0; i<requestCheckoutData.size(); i++){

                    Log.d("ShopCartFrag", "btn check out data = " + requestCheckoutData.get(i).getId()+","+requestCheckoutData.get(i).getNumber()+","+requestCheckoutData.get(i).getAttr()+","+requestCheckoutData.get(i).getAttr_str());
                }

                // The button is disabled before the request to block repeat taps; the fail
                // callbacks re-enable it, and a cart reload enables it again when items remain.
                btnCheckout.setEnabled(false);
                callCheckCartStatusInfoAPI(requestCheckoutData);
            }
        });

        // Confirmation dialog for clearing the cart; it cannot be dismissed by back or outside
        // taps, so the user must choose Yes or No.
        toolbarDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setMessage("Are you sure you want to delete all item?");
                builder.setCancelable(false);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Requires stored user data, because deleteAllCartDataList reads the
                        // session id from it directly.
                        deleteAllCartDataList(MyApplication.getUserData(getContext()));
                        // Back navigation runs right away and does not wait for the delete
                        // response.
                        onBackPressed();
                    }
                };
                builder.setPositiveButton("Yes", dialogClickListener);
                DialogInterface.OnClickListener dialogClickListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                builder.setNegativeButton("No", dialogClickListener2);

                AlertDialog alert = builder.create();
                alert.show();

            }
        });

        // The adapter is created before initializeShopCartFragment, because the cart load clears
        // and refills it.
        setUpCartDataRecyclerViewAdapter();

        initializeShopCartFragment();
    }

    /**
     * Builds the cart adapter whose two callbacks keep tvTotalPrice, the checkout button and
     * requestCheckoutData consistent with the adapter's checkout list.
     */
    private void setUpCartDataRecyclerViewAdapter() {

        // Nested scrolling is off, so the list scrolls with its enclosing layout instead of on its
        // own.
        cartDataRecyclerView.setNestedScrollingEnabled(false);

        cartDataRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cartDataRecyclerViewAdapter = new ShopCartDataListAdapter(getContext(), new ShopCartDataListAdapter.ShopCartDataListAdapterClickListener() {
            @Override
            public void onClick() {
                priceShow = 0;
                requestCheckoutData.clear();
                Log.d("CheckOut", "ShopCart datas:" + cartDataRecyclerViewAdapter.getRequestCheckOutDetailList());
                ArrayList<CheckOutDataList> test = cartDataRecyclerViewAdapter.getRequestCheckOutDetailList();

                for (int i = 0; i < test.size(); i++) {

                    priceShow = priceShow + (test.get(i).getNumber() * test.get(i).getPrice());
                }

                // An empty selection resets the total to "0" and shows the disabled grey button
                // with a count of zero.
                if(test.size() == 0) {

                    priceShow = 0;
                    tvTotalPrice.setText("0");
                    btnCheckout.setEnabled(false);
                    btnCheckout.setText(" Checkout ( 0 ) ");
                    btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle_checkout);

                } else {

                    String total = MyApplication.doubleToStringNoDecimal(priceShow);

                    tvTotalPrice.setText(total);
                    btnCheckout.setText(" Checkout ( " + test.size() + " ) ");

                    btnCheckout.setEnabled(true);
                    btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary_checkout);
                }

                for (int i = 0; i < test.size(); i++) {

                    Log.d("ShopCartFragment", "check price data = " + test.get(i).getId() + "," + test.get(i).getNumber());
                }

                // Refilled only after the clear above, so requestCheckoutData holds exactly the
                // current selection.
                requestCheckoutData.addAll(test);
            }

           @Override
            public void onClickNumber(String id, String number) {

               priceShow = 0;
               requestCheckoutData.clear();
               ArrayList<CheckOutDataList> test = cartDataRecyclerViewAdapter.getRequestCheckOutDetailList();

               for (int i = 0; i < test.size(); i++) {

                   if(test.get(i).getId().equalsIgnoreCase(id)) {

                       // number must be a decimal integer string; Integer.parseInt throws
                       // NumberFormatException otherwise.
                       test.get(i).setNumber(Integer.parseInt(number));
                       break;
                   }
               }

               // Summed after the update, so the edited quantity is already part of the total; for
               // example, raising an item at 10 from 1 to 3 adds 20.
               for (int i = 0; i < test.size(); i++) {

                   Log.d("ShopCartFragment", "on click number check price data = " + priceShow +"," + test.get(i).getNumber() + "," + test.get(i).getPrice());

                   priceShow = priceShow + (test.get(i).getNumber() * test.get(i).getPrice());

               }

               if(test.size() == 0) {

                   priceShow = 0;
                   tvTotalPrice.setText("0");
                   btnCheckout.setEnabled(false);
                   btnCheckout.setText(" Checkout ( 0 ) ");
                   btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle_checkout);

               } else {

                   String total = MyApplication.doubleToStringNoDecimal(priceShow);

                   tvTotalPrice.setText(total);
                   btnCheckout.setEnabled(true);
                   btnCheckout.setText(" Checkout ( " + test.size() + " ) ");
                   btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary_checkout);
               }

               requestCheckoutData.addAll(test);
               Log.d("CheckOut", "ShopCart on click number datas:" + test);


            }
        });

        cartDataRecyclerView.setAdapter(cartDataRecyclerViewAdapter);
    }

    /**
     * A null user shows the empty-cart state without any cart request; otherwise the cart is
     * fetched and shown with the session id of that user.
     */
    private void getCartDataAndShow(UserObj userObj) {

        if (userObj == null) {
            linearCheckout.setVisibility(View.GONE);
            linearCartEmptyList.setVisibility(View.VISIBLE);
            linearCartList.setVisibility(View.GONE);
            linearCartListTotal.setVisibility(View.GONE);
            // In this branch the progress bar is hidden only when the recommendation call
            // succeeds.
            callCartRecommendedListAPI();
        }
        else {

            APIClient.callGetCartDataAPI("cart", "index", "1",
                    "app", "android", userObj.getSess_id(),
                    new APICallBackListener<CartDataListObj>() {
                        @Override
                        public void success(int responseCode, String message, CartDataListObj object) {

                            // Hidden first, so the spinner goes away on both the empty and the
                            // filled path.
                            progressBarCart.setVisibility(View.GONE);
                            //In case there are no items in cart
                            if(object == null || object.getCart_list() == null || object.getCart_list().size() == 0){

                                // Hiding the checkout bar, list and total while showing the empty
                                // panel keeps exactly one of the two states visible.
                                linearCheckout.setVisibility(View.GONE);
                                linearCartEmptyList.setVisibility(View.VISIBLE);
                                linearCartList.setVisibility(View.GONE);
                                linearCartListTotal.setVisibility(View.GONE);
                                callCartRecommendedListAPI();

                            } else {

                                linearCheckout.setVisibility(View.VISIBLE);
                                linearCartEmptyList.setVisibility(View.GONE);
                                linearCartList.setVisibility(View.VISIBLE);
                                linearCartListTotal.setVisibility(View.VISIBLE);
                                double price = object.getCart_list().get(count).getList().get(count).getTotal_price();
                                String total = MyApplication.doubleToStringNoDecimal(price);

                                toolbarDelete.setVisibility(View.GONE);
                                priceShow = 0;

                                // Clearing first keeps a reload, such as the one the popup's
                                // button triggers, from leaving the previous rows in the adapter.
                                cartDataRecyclerViewAdapter.clearAdapter();
                                cartDataRecyclerViewAdapter.setCartDataList(object.getCart_list());

                                // The total and checkout count are rebuilt from the adapter's
                                // checkout list, the same way the click callbacks do it.
                                ArrayList<CheckOutDataList> test = cartDataRecyclerViewAdapter.getRequestCheckOutDetailList();

                                for (int j = 0; j < test.size(); j++) {

                                    priceShow = priceShow + (test.get(j).getNumber() * test.get(j).getPrice());
                                }

                                // No items in the checkout list leaves checkout disabled with "0",
                                // even though the cart itself has rows.
                                if(test.size() == 0) {

                                    priceShow = 0;
                                    tvTotalPrice.setText("0");
                                    btnCheckout.setEnabled(false);
                                    btnCheckout.setText(" Checkout ( 0 ) ");
                                    btnCheckout.setBackgroundResource(R.drawable.grey_button_rectangle_checkout);

                                } else {

                                    String productTotal = MyApplication.doubleToStringNoDecimal(priceShow);

                                    tvTotalPrice.setText(productTotal);
                                    btnCheckout.setEnabled(true);
                                    btnCheckout.setText(" Checkout ( " + test.size() + " ) ");
                                    btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary_checkout);
                                }

                            }

                        }

                        // Only the spinner is cleared on failure; the panels that
                        // initializeShopCartFragment hid stay hidden.
                        @Override
                        public void fail(String errorMsg) {

                            progressBarCart.setVisibility(View.GONE);
                            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * Requests recommendations with the stored user's name, session id and uid, or with empty
     * strings for all three when no user is stored.
     */
    private void callCartRecommendedListAPI() {

        String username, sessionId, uid;

        if(MyApplication.getUserData(getContext()) == null) {

            username = "";
            sessionId = "";
            uid = "";
        }
        else {
            username = MyApplication.getUserData(getContext()).getUser_name();
            sessionId = MyApplication.getUserData(getContext()).getSess_id();
            uid = MyApplication.getUserData(getContext()).getUid();
        }

        APIClient.callCartRecommendedListAPI("cart", "get_recommend_list",
                "6", username, sessionId, uid,
                new APICallBackListener<CartRecommendedList>() {
                    @Override
                    public void success(int responseCode, String message, CartRecommendedList object) {

                        // On success only the progress bar is hidden.
                        progressBarCart.setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(String errorMsg) {

                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requires a non-null user, because the session id is read from it without a check.
     */
    private void deleteAllCartDataList(UserObj userObj) {

        APIClient.getApi().deletecart("cart", "del", "app",
                "android", "1", userObj.getSess_id()).enqueue(new Callback<CartDeleteObj>() {
            @Override
            public void onResponse(Call<CartDeleteObj> call, Response<CartDeleteObj> response) {
                Log.d("Tag1", "Success call=" + response.body());

                // restore cart count
                callCartCountFunction(MyApplication.getUserData(getContext()));

            }

            @Override
            public void onFailure(Call<CartDeleteObj> call, Throwable t) {

                Log.d("Product detail Activity", call.toString());

                // Cancelling marks the failed call as cancelled before the error is logged and
                // shown.
                call.cancel();
                Log.d("ProductDetailActivity", "connect 1 = " + t.getMessage());
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * A null user sends an empty session parameter, so the count request still runs.
     */
    private void callCartCountFunction(UserObj userObj) {

        String param = "";
        if(userObj == null) {

            param = "";
        } else {

            param = userObj.getSess_id();
        }

        // the session id is a credential, so only its presence is logged
        Log.d("HomeFragment", "paramSession 2=" + (param == null || param.isEmpty() ? "" : "<hidden>"));


        APIClient.getApi().cartItemCountFunction("cart", "get_cart_total",
                "app", "android", "1", param).enqueue(new Callback<CartCountObj>() {
            @Override
            public void onResponse(Call<CartCountObj> call, Response<CartCountObj> response) {

                CartCountObj cartCountObj = response.body();
                // An empty or unparsable body leaves the badge as it is.
                if (cartCountObj == null) {
                    return;
                }


                Log.d("HomeFragment", "callCartCountFunction 2=" + cartCountObj.getTotal_num());

                // instanceof is also false when the fragment is detached and getActivity() returns
                // null, so the badge is touched only in a live MainActivity.
                if (getActivity() instanceof MainActivity) {
                    // A total of "0" hides the badge; any other value is shown as text, e.g. "3".
                    if(cartCountObj.getTotal_num().equalsIgnoreCase("0")) {

                        ((MainActivity) getActivity()).cartCountBadge.setVisibility(View.GONE);
                    } else {

                        ((MainActivity) getActivity()).cartCountBadge.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).cartCountBadge.setText(cartCountObj.getTotal_num());
                    }
                }
            }

            @Override
            public void onFailure(Call<CartCountObj> call, Throwable t) {
                Log.d("ProductDetailActivity", "connect 2 = " + call + t.getMessage());

                Toast.makeText(getActivity(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Serialises the selection as {"checked_ids":[{"id":…,"attr":…,"attr_str":…,"number":…}]}; if
     * either attr or attr_str is null, both are replaced with "0" and "".
     */
    private void callCheckCartStatusInfoAPI(ArrayList<CheckOutDataList> requestCheckoutData) {

        JSONArray checkedIdsArray = new JSONArray();

        for (int i = 0; i < requestCheckoutData.size(); i++) {

            JSONObject cart = new JSONObject();

            try {
                cart.put("id", requestCheckoutData.get(i).getId());
                if(requestCheckoutData.get(i).getAttr() == null || requestCheckoutData.get(i).getAttr_str() == null) {

                    cart.put("attr", "0");
                    cart.put("attr_str", "");
                }
                else {

                    cart.put("attr", requestCheckoutData.get(i).getAttr());
                    cart.put("attr_str", requestCheckoutData.get(i).getAttr_str());
                }

                cart.put("number", requestCheckoutData.get(i).getNumber());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            checkedIdsArray.put(cart);

        }

        JSONObject parent = new JSONObject();

        try {
            parent.put("checked_ids", checkedIdsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Check_Ids" + parent.toString());

        // The JSON text goes as one string parameter, next to an empty string and the stored
        // session id.
        APIClient.callCartStatusInfoAPI("cart", "set_cart_status",
                "app", "android", "1", String.valueOf(parent), "",
                MyApplication.getSessionId(getContext()), new APICallBackListener<SetCartStatus>() {
                    @Override
                    public void success(int responseCode, String message, SetCartStatus object) {

                        // A case-insensitive "Success" from the server moves on to order
                        // submission; any other info text is shown in the popup.
                        if (object.getInfo().equalsIgnoreCase("Success")) {

                            // default_addressId is whatever the parallel address request has set
                            // by now, and stays null if no default was found or the request has
                            // not returned yet.
                            cartSubmitOrder(MyApplication.getUserData(getContext()), default_addressId);
                        } else {

                            customPopupFunc(object.getInfo());
                        }

                        Log.d(TAG, "callCartStatsInfoAPI success call = " + object.getStatus());
                    }

                    @Override
                    public void fail(String errorMsg) {
                        // Re-enabled here because the click handler disabled it and no order step
                        // follows.
                        btnCheckout.setEnabled(true);
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Shows a single-button dialog with the server's message; it cannot be cancelled, so its only
     * exit is the button that reloads the cart.
     */
    private void customPopupFunc(String message) {

        customDialog = new Dialog(getContext());
        customDialog.setContentView(R.layout.custom_popup_dialog);

        btnNo = (Button)customDialog.findViewById(R.id.btnNo);
        btnYes = (Button)customDialog.findViewById(R.id.btnYes);
        messageTv = (TextView)customDialog.findViewById(R.id.messageTv);
        messageTv.setText(message);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reloading before dismissing refreshes the list and the checkout button after the
                // server rejected the status change.
                initializeShopCartFragment();

                customDialog.dismiss();

            }
        });

        // Only one choice is offered, so the layout's second button is hidden.
        btnNo.setVisibility(View.GONE);

        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();

    }

    /**
     * Submits the order with the given address id and opens ConfirmOrderSecondActivity, passing
     * consignee details when the response has them.
     */
    private void cartSubmitOrder(UserObj userObj, String addressId) {


        APIClient.callCartSubmitOrderAPI("cart", "check",
                "app", "android", "1", userObj.getSess_id(),
                "0", addressId, new APICallBackListener<CartSubmitInfo>() {
            @Override
            public void success(int responseCode, String message, CartSubmitInfo cartSubmitInfo) {

                // With no consignee info, ARG_CONSIGNEE_INFO gets String.valueOf(null), the text
                // "null", and no consignee, mobile or address extras are set.
                if (cartSubmitInfo.getConsignee_info() == null) {

                    Bundle dataArg = new Bundle();
                    dataArg.putString(ConfirmOrderSecondActivity.ARG_CONSIGNEE_INFO, String.valueOf(cartSubmitInfo.getConsignee_info()));
                    Log.d("CartDataList", "confirmorder activity");

                    Intent intent = new Intent(getContext(), ConfirmOrderSecondActivity.class);
                    intent.putExtras(dataArg);
                    getContext().startActivity(intent);
                }
                else {

                    // Copies the consignee name, full address and mobile into the fields and into
                    // the extras the confirm screen reads.
                    ConsigneeInfo info = cartSubmitInfo.getConsignee_info();
                    consignee = info.getConsignee();
                    address = info.getFull_address();
                    mobile = info.getMobile();
                    cartSubmitInfo.setConsignee_info(info);

                    Bundle dataArg = new Bundle();
                    dataArg.putString(ConfirmOrderSecondActivity.ARG_CONSIGNEE, consignee);
                    dataArg.putString(ConfirmOrderSecondActivity.ARG_MOBILE, mobile);
                    dataArg.putString(ConfirmOrderSecondActivity.ARG_ADDRESS, address);

                    try {

                        Log.d("CartDataList", "confirmorder activity2");
                        Intent intent = new Intent(getContext(), ConfirmOrderSecondActivity.class);
                        intent.putExtras(dataArg);
                        // A failure while starting the activity is only printed; the checkout
                        // button stays disabled in that case.
                        getContext().startActivity(intent);



                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void fail(String errorMsg) {

                // Re-enabled so the user can retry after a failed submission.
                btnCheckout.setEnabled(true);
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the default shipping address for the given session and keeps its id in
     * default_addressId.
     */
    public void getUserDefaultAddressFromList(String param) {

        APIClient.callUserAddressListAPI("uc_address", "index",
                "1", "app", "android", param,
                new APICallBackListener<AddressListMainObj>() {
                    @Override
                    public void success(int responseCode, String message, AddressListMainObj object) {

                        ArrayList<AddressListObj> list = object.getConsignee_list();

                        // A null or empty list returns early, leaving default_addressId unchanged.
                        if (object.getConsignee_list() == null || list.size() == 0) {
                            return;
                        }
                        // Every entry is checked, so if several are flagged "1" the last one wins;
                        // if none is flagged, the field keeps its previous value.
                        for (int i=0; i<list.size(); i++) {
                            if (object.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                                default_addressId = object.getConsignee_list().get(i).getId();
                            }
                        }
                    }

                    @Override
                    public void fail(String errorMsg) {

                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sets MainActivity's static currentSelectedTab to 3 before handing the back press to the
     * activity.
     */
    public void onBackPressed() {
        MainActivity.currentSelectedTab = 3;
        getActivity().onBackPressed();
    }

    /**
     * Resets the screen to loading, then loads the cart and the default address when online; the
     * popup's button also calls it to reload.
     */
    public void initializeShopCartFragment() {

        Log.d("cart Fragment", "Cart Fragment func");

        // Only the spinner is visible until a response decides whether the list or the empty panel
        // is shown.
        progressBarCart.setVisibility(View.VISIBLE);
        linearCartEmptyList.setVisibility(View.GONE);
        linearCartList.setVisibility(View.GONE);
        linearCartListTotal.setVisibility(View.GONE);
        toolbarDelete.setVisibility(View.GONE);

        // Check internet connection
        if (ConnectivityReceiver.isConnected(getContext())) {

            // Both requests run at the same time and their responses may arrive in either order.
            getCartDataAndShow(MyApplication.getUserData(getContext()));
            getUserDefaultAddressFromList(MyApplication.getSessionId(getContext()));

        } else {

            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

}
