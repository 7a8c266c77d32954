/*
 * Shows the shopping cart screen and keeps it in step with the server through Retrofit calls.
 * onViewCreated binds the views, reads the saved login from SharedPreferences, refreshes it from
 * the server, builds the recommendations grid and then runs checkConnection. checkConnection calls
 * load, which fetches the cart and the default address. The cart response decides whether the item
 * list or the empty-cart panel with recommendations is shown. The objLoginData field is shared by
 * these steps and is overwritten by getUserData and callUserCenterFunc. The select-all box and the
 * delete-all toolbar action both end in fresh server calls.
 */
package com.talletix.shopmyarmobileapp.cart_page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.google.gson.Gson;

import com.google.android.material.button.MaterialButton;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.adapter.CartDataListAdapter;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDeleteObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartRecommendedList;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.object.ProductRecommendObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.home_page.adapter.CommonProduct_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends Fragment {

    public RecyclerView rvCartRecommendedList, rv_cart_data_list;
    public Toolbar tbCart;
    public TextView toolbar_title_cart, tvTotalPrice;
    public CheckBox chkAll;
    public Button btnCheckout;
    public LinearLayout linearCheckout, linearCartEmptyList, linearCartList, linearCartListTotal;
    public ProgressBar progressBarCart;
    public ImageView toolbarDelete;
    public MaterialButton btnShop;
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;
    /**
     * allFlag and chkflag hold the select-all state from the last cart load; allFlag is what gets
     * passed to the list adapter.
     */
    public boolean isConnected, allFlag, chkflag;
    /**
     * countDataSave and cartmainName carry the adapter's last reported selection into the next
     * adapter, so a reload keeps it.
     */
    public int cart_list, number, countDataSave = 0;

    /**
     * These lists are static, so every CartFragment instance reads and writes the same ones.
     * callCheckCartStatusInfo reads them by index.
     */
    public static ArrayList<String> checkedArray = new ArrayList<>();
    public static ArrayList<String> unchecked_array = new ArrayList<>();

    public String sessionId;
    public CommonProduct_Adapter<ProductRecommendObj> details_recommend_adapter;
    public String cartmainName = "";
    /**
     * Replaced whenever getUserData parses the stored login or callUserCenterFunc receives a
     * server profile, so its value depends on which of these ran last.
     */
    public UserObj objLoginData = new UserObj();
    /**
     * Used as the number of checked entries in callCheckCartStatusInfo; the rest of the cart_list
     * entries count as unchecked.
     */
    public int count=0;
    public DrawerLayout mDrawer;
    public String address, consignee, default_address, mobile, uname;


    /**
     * Sets the main tab index to 3. It then closes the end drawer if it is open, or finishes the
     * activity if it is not. The host activity's own back handling runs after either branch, and
     * also when mDrawer is null.
     */
    public void onBackPressed() {
        MainActivity.currentSelectedTab = 3;
        if (null != mDrawer) { //this check prevents any nullpointerexceptions
            if (mDrawer.isDrawerOpen(GravityCompat.END)) {
                mDrawer.closeDrawers();
            } else {
                getActivity().finish();
            }
        }
        getActivity().onBackPressed();
    }


    /**
     * Reads the address book and keeps the default entry's id, consignee, mobile and address in
     * fields. Nothing in this class reads them yet. An empty body leaves the old values in place.
     */
    private void callAddressListData(final String paramSession) {
        APIClient.getApi().addressListFunc("uc_address", "index", "1", "app", "android", paramSession).enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                AddressListMainObj objAdd = new AddressListMainObj();
                objAdd = response.body();
                if (objAdd == null) {
                    return;
                }
                ArrayList<AddressListObj> addList = objAdd.getConsignee_list();
                if (objAdd.getConsignee_list() != null) {
                    // Every entry is checked, so if more than one is flagged "1" the last one
                    // wins. For example, if the second and third of three entries are defaults,
                    // the fields end up holding the third entry.
                    for (int i = 0; i < addList.size(); i++) {
                        if (objAdd.getConsignee_list().get(i).getIs_default().equalsIgnoreCase("1")) {
                            default_address = objAdd.getConsignee_list().get(i).getId();
                            consignee = objAdd.getConsignee_list().get(i).getConsignee();
                            mobile = objAdd.getConsignee_list().get(i).getMobile();
                            address = objAdd.getConsignee_list().get(i).getAddress();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                Log.d("Cart Activity", t.toString());
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Refreshes the cart badge in MainActivity. A null user sends an empty session string instead
     * of skipping the call.
     */
    private void callCartCountFunction(UserObj objLoginData) {
        String session = "";
        if (objLoginData != null) {
            session = objLoginData.getSess_id();
        }

        Log.d("HomeFragment", "paramSession 2=" + session);
        APIClient.getApi()
                .cartItemCountFunction("cart", "get_cart_total", "app", "android", "1", session).enqueue(new Callback<CartCountObj>() {
            public void onResponse(Call<CartCountObj> call, Response<CartCountObj> response) {
                CartCountObj obj = response.body();
                if (obj == null) {
                    return;
                }
                Log.d("HomeFragment","callCartCountFunction 2=" + obj.getTotal_num());
                // The badge is only touched when the host is MainActivity. A total of "0" hides
                // it, and any other total, for example "3", shows it with that text.
                if (getActivity() instanceof MainActivity) {
                    if (obj.getTotal_num().equalsIgnoreCase("0")) {
                        ((MainActivity) getActivity()).cartCountBadge.setVisibility(View.GONE);
                    } else {
                        ((MainActivity) getActivity()).cartCountBadge.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).cartCountBadge.setText(obj.getTotal_num());

                    }
                }
            }

            public void onFailure(Call<CartCountObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the server the selection state of the cart as two JSON strings: one with checked ids
     * and one with unchecked ids. objLoginData must not be null.
     */
    private void callCheckCartStatusInfo(final UserObj objLoginData, int cart_list) {
        //here send checked ids
        JSONArray checked_array = new JSONArray();
        // Takes the first count entries of checkedArray. For example, with count 2 it sends two
        // objects, each with an id, empty attr and attr_str, and the current number field as the
        // quantity.
        for (int i = 0; i < count; i++) {
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("id",  checkedArray.get(i));
                jsonobj.put("attr", "");
                jsonobj.put("attr_str", "");
                jsonobj.put("number", number);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            checked_array.put(jsonobj);
        }


        JSONObject checked_ids_obj = new JSONObject();
        try {
            checked_ids_obj.put("checked_ids", checked_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //here send unchecked ids
        JSONArray unchecked_array_nochecked_ids = new JSONArray();
        // Takes the first cart_list minus count entries of unchecked_array. For example, with
        // cart_list 5 and count 2 it sends three objects. Both static lists must hold at least
        // these many entries, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < (cart_list - count); i++) {
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("id", unchecked_array.get(i));
                jsonobj.put("attr", "");
                jsonobj.put("attr_str", "");
                jsonobj.put("number", number);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            unchecked_array_nochecked_ids.put(jsonobj);
        }


        JSONObject nochecked_ids_obj = new JSONObject();
        try {
            nochecked_ids_obj.put("nochecked_ids", unchecked_array_nochecked_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // String.valueOf turns each wrapper object into JSON text such as {"checked_ids":[...]}.
        // That text is passed to the API as an ordinary argument.
        APIClient.getApi().checkCartStatusInfo("cart", "set_cart_status", "app", "android", "1", String.valueOf(checked_ids_obj), String.valueOf(nochecked_ids_obj), objLoginData.getSess_id()).enqueue(new Callback<SetCartStatus>() {
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                SetCartStatus setCartStatus = response.body();
                if (setCartStatus == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (setCartStatus.getInfo().equalsIgnoreCase("Success")) {

                }
            }

            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                Log.d("CartFail", call.toString());

                Log.d("Failure>> ", "fail call api = " + t.toString());

                call.cancel();

            }
        });
    }

    /**
     * Loads recommended products for the empty-cart view. A null user sends empty strings for
     * name, session and uid.
     */
    private void callDataFunction(final UserObj objLoginData) {
        String sess_user_name = "";
        String sess_id_value = "";
        String uid = "";

        if (objLoginData != null) {
            sess_user_name = objLoginData.getUser_name();
            sess_id_value = objLoginData.getSess_id();
            uid = objLoginData.getUid();
        }

        APIClient.getApi().cartRecommendList("cart", "get_recommend_list", "6", sess_user_name, sess_id_value, uid).enqueue(new Callback<CartRecommendedList>() {

            public void onResponse(Call<CartRecommendedList> call, Response<CartRecommendedList> response) {
                Log.d("Tag1", "Success call=" + response.body());
                // The spinner is hidden before the null check, so an empty response still stops
                // the loading state.
                progressBarCart.setVisibility(View.GONE);
                CartRecommendedList obj = response.body();
                if (obj == null) {
                    return;
                }
                // details_recommend_adapter is created in functionRecommentList. onViewCreated
                // calls that before checkConnection so the adapter exists when this callback
                // arrives.
                details_recommend_adapter.setNewdealList(obj.getRef_list());
            }

            public void onFailure(Call<CartRecommendedList> call, Throwable t) {
                Log.d("ProductDetailActivity", call.toString());
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the current user profile with the stored session and saves the response back under
     * "loginData". Later getUserData calls then return the refreshed profile.
     */
    private void callUserCenterFunc(UserObj objLoginData) {
        String session = "";
        if (objLoginData != null) {
            session = objLoginData.getSess_id();
        }

        APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", session).enqueue(new Callback<UserObj>() {
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                UserObj model = response.body();
                if (model == null) {
                    return;
                }
                // Replaces the shared field with the server copy before saving, so calls made
                // afterward use the new profile.
                CartFragment.this.objLoginData = model;
                sharedpreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                UiHelper.saveUserJson(new Gson(), CartFragment.this.objLoginData, editor, "loginData");
            }

            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Decides between the empty-cart view and the item list. A null user never reaches the server
     * and goes straight to the empty view with recommendations.
     */
    private void checkCartDataExist(UserObj objLoginData) {
        if (objLoginData == null) {
            linearCheckout.setVisibility(View.GONE);
            linearCartEmptyList.setVisibility(View.VISIBLE);
            linearCartList.setVisibility(View.GONE);
            linearCartListTotal.setVisibility(View.GONE);
            callDataFunction(objLoginData);
        } else {
            String paramSession = objLoginData.getSess_id();


            APIClient.getApi().cartDataList("cart", "index", "1", "app", "android", paramSession).enqueue(new Callback<CartDataListObj>() {
                @Override
                public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {
                    Log.d("Tag1", "Success call=" + response.body());
                    progressBarCart.setVisibility(View.GONE);
                    CartDataListObj obj = response.body();

                    // A missing body, a missing list and an empty list all lead to the empty view,
                    // which also loads recommendations.
                    if (obj == null || obj.getCart_list() == null || obj.getCart_list().size() == 0) {
                        linearCheckout.setVisibility(View.GONE);
                        linearCartEmptyList.setVisibility(View.VISIBLE);
                        linearCartList.setVisibility(View.GONE);
                        linearCartListTotal.setVisibility(View.GONE);
                        callDataFunction(objLoginData);
                    } else {

                        linearCheckout.setVisibility(View.VISIBLE);
                        linearCartEmptyList.setVisibility(View.GONE);
                        linearCartList.setVisibility(View.VISIBLE);
                        linearCartListTotal.setVisibility(View.VISIBLE);

                        MyApplication.doubleToStringNoDecimal(obj.getCart_list().get(count).getList().get(count).getTotal_price());
                        // The select-all box sets chkflag. When it is checked, checkout is enabled
                        // and the delete-all icon appears. When it is not, the icon is hidden and
                        // the saved selection count goes back to 0 before the adapter is built.
                        if (chkAll.isChecked()) {
                            btnCheckout.setEnabled(true);
                            btnCheckout.setBackgroundResource(R.drawable.button_background_color_primary);
                            toolbarDelete.setVisibility(View.VISIBLE);
                            chkflag = true;
                        } else {
                            toolbarDelete.setVisibility(View.GONE);
                            countDataSave = 0;
                            chkflag = false;
                        }

                        allFlag = chkflag;

                        rv_cart_data_list.setNestedScrollingEnabled(false);
                        rv_cart_data_list.setLayoutManager(new LinearLayoutManager(getContext()));
                        // A new adapter is built on every load, seeded with the select-all flag,
                        // the saved count and the saved group name. Clicking chkAll reloads the
                        // data, which is how a select-all change reaches the rows.
                        CartDataListAdapter cartDataListAdapter = new CartDataListAdapter(getContext(), obj.getCart_list(), allFlag, countDataSave, cartmainName, obj, new CartDataListAdapter.CartDataListAdapterClickListener() {
                            @Override
                            public void onClick(boolean ischeckflag, int count, String checkedMainPostion) {
                                Log.d("CartActivity", "Cart Activity Data = " + ischeckflag);
                                cartmainName = checkedMainPostion;
                                countDataSave = count;
                                chkAll.setChecked(ischeckflag);
                                if (ischeckflag) {
                                    toolbarDelete.setVisibility(View.VISIBLE);
                                } else {
                                    toolbarDelete.setVisibility(View.GONE);
                                }




                            }


                        });
                        rv_cart_data_list.setAdapter(cartDataListAdapter);

                    }
                }

                @Override
                public void onFailure(Call<CartDataListObj> call, Throwable t) {
                    Log.d("Cart Activity", call.toString());
                    call.cancel();
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Asks the server to delete the whole cart for this session; the parameter must not be null.
     * Any response, whatever its body, refreshes the badge. That refresh uses the objLoginData
     * field, not the parameter.
     */
    private void deleteAllCartDataList(UserObj objLoginData) {
        APIClient.getApi().deletecart("cart", "del", "app", "android", "1", objLoginData.getSess_id()).enqueue(new Callback<CartDeleteObj>() {
            @Override
            public void onResponse(Call<CartDeleteObj> call, Response<CartDeleteObj> response) {
                Log.d("Tag1", "Success call=" + response.body());
                callCartCountFunction(CartFragment.this.objLoginData);
            }

            @Override
            public void onFailure(Call<CartDeleteObj> call, Throwable t) {
                Log.d("Product detail Activity", call.toString());
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Puts the screen in its loading state by showing the spinner and hiding all three content
     * sections and the delete icon. The cart or recommendations callbacks reveal the right section
     * later.
     */
    public void checkConnection() {
        Log.d("cart Fragment", "Cart Fragment func");
        progressBarCart.setVisibility(View.VISIBLE);
        linearCartEmptyList.setVisibility(View.GONE);
        linearCartList.setVisibility(View.GONE);
        linearCartListTotal.setVisibility(View.GONE);
        toolbarDelete.setVisibility(View.GONE);
        // ConnectivityReceiver is asked only once, here. Its answer is kept in isConnected and
        // passed straight to load.
        isConnected = ConnectivityReceiver.isConnected(getContext());
        load(isConnected);
    }

    /**
     * When offline, only a toast is shown and no request is sent.
     */
    private void load(boolean paramIsConnected) {
        if (paramIsConnected) {
            // getUserData runs first and reassigns objLoginData. The session read on the next
            // lines for the address call therefore comes from the freshly parsed preferences, not
            // from any earlier server profile.
            checkCartDataExist(getUserData());
            String session = "";
            if (objLoginData != null) {
                session = objLoginData.getSess_id();
            }
            callAddressListData(session);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the two-column recommendations grid and its click handling. It must run before any
     * recommendations response arrives, because callDataFunction writes to this adapter.
     */
    public void functionRecommentList() {
        rvCartRecommendedList.setNestedScrollingEnabled(false);
        rvCartRecommendedList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        Log.d("test","Testing aaaa");
        details_recommend_adapter = new CommonProduct_Adapter<ProductRecommendObj>(getContext(), R.layout.recommend_layout_ui, new CommonProduct_Adapter.OnRecyclerViewItemClickListener<ProductRecommendObj>() {

            @Override
            public void onItemClick(ProductObj productObj) {
                // Records tab 3 in MainActivity before opening the detail screen. The product is
                // passed as the "ProductObj" extra with request code 0.
                MainActivity.currentSelectedTab = 3;
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("ProductObj", productObj);
                startActivityForResult(intent, 0);

            }
        });
        rvCartRecommendedList.setAdapter(details_recommend_adapter);
    }

    /**
     * Parses the "loginData" JSON from preferences into a UserObj. The missing-key default is an
     * empty string. It also stores the result in objLoginData, so each call resets the shared
     * field. Callers treat a null result as no logged-in user.
     */
    public UserObj getUserData() {
        SharedPreferences prefs = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String restoredText = prefs.getString("loginData", "");

        Gson JsonHelper = new Gson();
        objLoginData = JsonHelper.fromJson(restoredText, UserObj.class);
        return objLoginData;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("Cart Fragment", "Cart Fragment page");
        rvCartRecommendedList = view.findViewById(R.id.rv_cart_recommended_list);
        tbCart = view.findViewById(R.id.toolbar_cart);
        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        chkAll = view.findViewById(R.id.chk_all);
        btnCheckout = view.findViewById(R.id.btnCheckout);
        toolbarDelete = view.findViewById(R.id.toolbar_delete);
        ((AppCompatActivity) getActivity()).setSupportActionBar(tbCart);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title_cart = tbCart.findViewById(R.id.toolbar_title_cart);
        toolbar_title_cart.setText("Cart");
        tbCart.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // The stored login is loaded first so callUserCenterFunc can send its session. The server
        // response later replaces both the field and the stored copy.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        tbCart.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        linearCheckout = view.findViewById(R.id.linear_checkout);
        rv_cart_data_list = view.findViewById(R.id.rv_cart_data_list);
        linearCartEmptyList = view.findViewById(R.id.linear_cart_empty_list);
        linearCartList = view.findViewById(R.id.linear_cart_list);
        linearCartListTotal = view.findViewById(R.id.linear_cart_list_total);
        progressBarCart = view.findViewById(R.id.progress_bar_cart);
        btnShop = view.findViewById(R.id.btn_shop);
        // The shop button and the toolbar's back arrow both hand control to the host activity's
        // back handling.
        btnShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        // The delete-all icon opens a dialog that cannot be dismissed by tapping outside it, so
        // the user has to choose Yes or No.
        toolbarDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

                alertDialogBuilder.setMessage("Are you sure you want to delete all item?");

                alertDialogBuilder.setCancelable(false);

                DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user is reread from preferences before deleting. onBackPressed then
                        // leaves the screen straight away and does not wait for the delete
                        // response.
                        UserObj userObj = getUserData();
                        deleteAllCartDataList(userObj);
                        onBackPressed();
                    }
                };


                alertDialogBuilder.setPositiveButton("Yes", listener1);


                DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };


                alertDialogBuilder.setNegativeButton("No", listener2);


                alertDialogBuilder.create().show();

            }
        });

        // Shows the spinner and reloads everything. The new adapter then picks up the box's
        // current state through chkflag and allFlag in checkCartDataExist.
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBarCart.setVisibility(View.VISIBLE);
                isConnected = ConnectivityReceiver.isConnected(getContext());
                load(isConnected);
            }
        });


        // The adapter is created before checkConnection starts any network call, because the
        // recommendations callback writes to it.
        functionRecommentList();

        checkConnection();
    }

}
