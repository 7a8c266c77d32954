/*
 * Shows a bottom sheet where the shopper picks product options and a quantity, then either adds
 * the product to the cart or buys it at once. onCreateView reads a DetailObj from the arguments
 * and selects the first option of each attribute. It sends the sorted option ids to the attribute
 * endpoint, whose reply sets the price, the stock cap and whether the buttons are enabled. The
 * selection lives in fields shared by the adapter callback and the cart calls: paramSeries,
 * jsonObject, tempJs, attr_key and attr_value. Add-to-cart posts the item and refreshes both cart
 * badges. Buy-now posts the item, then runs the cart check and opens the direct-order screen.
 */
package com.talletix.shopmyarmobileapp.category_page.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.object.AddToCartData;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.adapter.CustomAttrAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.ApiParamObj;
import com.talletix.shopmyarmobileapp.category_page.object.AttrDetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.AttrDetailObjList_Api;
import com.talletix.shopmyarmobileapp.category_page.object.AttrListObj;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.center_page.Order.DirectBuyNowSecondActivity;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.CustomNumberPicker;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.OnVariations;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCartDialog extends BottomSheetDialogFragment {
    /**
     * Bundle key under which the caller must store the serializable DetailObj; onCreateView reads
     * it without a null check.
     */
    public static String ARG_PRODUCT_OBJ="param_productObj";
    /**
     * Bundle key for an optional campaign reference; it defaults to an empty string and is passed
     * to the attribute lookup and to both add-to-cart calls.
     */
    public static String ARG_CAMPAIGN_REF="detailObj_campaign_ref";
    public Dialog customDialog;
    public Button btnYes, btnNo;
    public TextView messageTv;
    public ImageView ivCloseAddCart;
    public AppCompatImageButton btnCart;
    public MaterialButton addToCartBtn,buyNowBtn;
    public RecyclerView lvAttrList;
    public CustomNumberPicker cnpQtyManager;
    public ImageView ivProductAddCart;
    public TextView cartNotiBadgeDialog;
    public LinearLayout strikeLayoutAddtocart;

    public TextView tvSelectedData,txt1Data,txt2Data;
    /**
     * Option ids of the current selection, rebuilt on each option click, then sorted and joined
     * with underscores for the attribute lookup.
     */
    public ArrayList<Integer> paramSeries = new ArrayList<>();
    public BottomSheetListener mListener;
    public String userSession,id,campaign_ref;
    public boolean isConnected;
    /**
     * onAttach sets this to the host activity, and every toast, preference read and started
     * activity in this class uses it.
     */
    public Context mcontext = getActivity();
    public static final String MyPREFERENCES = "UserData" ;
    public UserObj objLoginData = new UserObj();
    /**
     * One shared map from attribute id to chosen option id; later puts for the same attribute id
     * overwrite earlier ones.
     */
    public JSONObject jsonObject=new JSONObject();
    /**
     * Each selection appends the same jsonObject reference again, so element 0 always reflects the
     * latest map; the cart calls send only element 0.
     */
    public JSONArray tempJs=new JSONArray();
    public String addId;
    /**
     * Upper bound for the increment button; it starts from can_buy for products without attributes
     * and is replaced by stock_cfg when an attribute lookup returns one.
     */
    public int checkvalue=0;
    public String attr_key,attr_value;

    public TextView tvPriceAddCart,tvPriceAddCartStrike;
    public AddCartDialog(){
    }
    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.add_card_layout, container, false);
        objLoginData = MyApplication.getUserData(mcontext);
        callUserCenterFunc();
        btnCart = (AppCompatImageButton) v.findViewById(R.id.btn_goto_cart);
        addToCartBtn=(MaterialButton) v.findViewById(R.id.btn_continue_shopping);
        buyNowBtn = (MaterialButton) v.findViewById(R.id.btn_buynow);
        cartNotiBadgeDialog=(TextView) v.findViewById(R.id.cart_noti_badge_dialog);
        ivCloseAddCart = (ImageView) v.findViewById(R.id.iv_close_add_cart);
        cnpQtyManager = (CustomNumberPicker) v.findViewById(R.id.cnp_qty_manager_add_cart);
        ivProductAddCart = (ImageView) v.findViewById(R.id.iv_product_add_cart);
        tvPriceAddCart = (TextView) v.findViewById(R.id.tv_price_add_cart);
        tvPriceAddCartStrike = (TextView) v.findViewById(R.id.tv_price_add_cart_strike);
        strikeLayoutAddtocart=(LinearLayout)v.findViewById(R.id.strike_layout_addtocart);
        txt1Data=(TextView)v.findViewById(R.id.txt1);
        txt2Data=(TextView)v.findViewById(R.id.txt2);
        tvSelectedData = (TextView) v.findViewById(R.id.tv_selected_data);
        // The product id sent to the cart comes from this preference, not from the DetailObj in
        // the arguments; an unset preference gives an empty id.
        SharedPreferences idpref= Objects.requireNonNull(getActivity()).getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE);
        id=idpref.getString("id","");
        // Fills the sheet's cart badge as soon as the view is built; the reply may arrive after
        // onCreateView returns.
        callCartCountFunction();

        Bundle bundle = getArguments();
        // Every later step reads this object, so the arguments must contain a DetailObj under
        // ARG_PRODUCT_OBJ.
        DetailObj myValue = (DetailObj) bundle.getSerializable(ARG_PRODUCT_OBJ);
        userSession=MyApplication.getSessionId(getContext());
        campaign_ref=bundle.getString(ARG_CAMPAIGN_REF,"");
        // A product with no attribute list is sold as one variant: there is no lookup, the stock
        // cap is can_buy, and the price comes straight from the DetailObj.
        if(myValue.getDeal_attr()==null) {
            //No attribute;
            checkvalue=Integer.parseInt(myValue.getCan_buy());

            /**Increase button enable or disable **/
            int getMaxPurchase=Integer.parseInt(myValue.getCan_buy());
            // can_buy above 1 enables the increase button and exactly 1 disables it; zero or a
            // negative value leaves the button as the layout set it.
            if (getMaxPurchase!=1){
                if(getMaxPurchase > 1){
                    cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                }

            }else {
                cnpQtyManager.getIncreaseButtonView().setEnabled(false);
            }

            tvPriceAddCart.setText(MyApplication.doubleToStringNoDecimal(myValue.getCurrent_price()));
        }
        else{
            // An empty attribute list is handled like a null one in the else branch below.
            if(myValue.getDeal_attr().size()!=0){
                //Dialog with Attribute
                final ArrayList<AttrDetailObj> deal_attr_series = myValue.getDeal_attr();
                lvAttrList = (RecyclerView)v.findViewById(R.id.lv_attr_list);
                paramSeries = new ArrayList<>();
                String txt = "Selected : ";

                for (int i=0;i<deal_attr_series.size();i++){

                    // Sets the default selection: the first option of every attribute is checked
                    // and every later option is cleared, whatever the server sent.
                    deal_attr_series.get(i).getAttr_list().get(0).setIs_checked("1");
                    for (int j=0;j<deal_attr_series.get(i).getAttr_list().size();j++){
                        if(j>0){
                            deal_attr_series.get(i).getAttr_list().get(j).setIs_checked("0");
                        }
                        if (deal_attr_series.get(i).getAttr_list().get(j).getIs_checked().equalsIgnoreCase("1"))
                        {
                            // When the default option is named DARK-GREEN and there are at least
                            // three images, the third image is requested for the product view.
                            if (deal_attr_series.get(i).getAttr_list().get(j).getName().equalsIgnoreCase("DARK-GREEN") && myValue.getF_images().size() > 2) {
                                Glide
                                        .with(this)
                                        .load(myValue.getF_images().get(2))
                                        .into(ivProductAddCart);
                            }

                            // Builds the visible label, e.g. options Red and XL give "Selected :
                            // Red XL".
                            txt = txt + " " + deal_attr_series.get(i).getAttr_list().get(j).getName();

                            paramSeries.add(Integer.parseInt(deal_attr_series.get(i).getAttr_list().get(j).getId()));
                            attr_key=deal_attr_series.get(i).getAttr_list().get(j).getAttr_id();
                            attr_value=  deal_attr_series.get(i).getAttr_list().get(j).getId();
                            try {
                                // Records attr_id to option id in the shared map; a JSONException
                                // is only printed and the selection continues.
                                jsonObject.put(attr_key,attr_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tempJs.put(jsonObject);

                        }
                    }

                }

                // Sorting makes the id series independent of attribute order, e.g. ids 12 and 5
                // become [5, 12] and then the string "5_12".
                Collections.sort(paramSeries);
                // Join the selected attribute ids as id1_id2_...
                String aa2 = "";
                for (int k=0;k<paramSeries.size();k++) {
                    // The last id gets no trailing underscore, so [5, 12] joins to "5_12" and a
                    // single id 7 stays "7".
                    aa2 = (k == paramSeries.size() - 1) ? aa2 + String.valueOf(paramSeries.get(k)) : aa2 + String.valueOf(paramSeries.get(k)) + "_";

                }
                tvSelectedData.setText(txt);
                // Asks the server for the price and stock of the default combination; with no
                // connection only a toast appears and the buttons keep their layout state.
                checkConnection(myValue.getId(), userSession, aa2, myValue.getUser_min_bought(),myValue.getMax_bought());

                lvAttrList.setNestedScrollingEnabled(false);


                lvAttrList.setLayoutManager(new LinearLayoutManager(getContext()));
                // The callback fires when an option is tapped, receives the adapter's whole
                // attribute list, and rebuilds the selection from the checked flags.
                CustomAttrAdapter mAdapter = new CustomAttrAdapter(deal_attr_series, getContext(), new CustomAttrAdapter.CustomAttrRecyclerClickListener() {
                    @Override
                    public void onClick(AttrListObj attrObj, String nameSelected, ArrayList<AttrDetailObj> attrDetailObjsList, String attrIdSelected, int p, int x) {
                        // Image count, used below to fall back to the error picture when the index
                        // p is out of range.
                        int images_size=myValue.getF_images().size();
                        attr_key=attrObj.getAttr_id();
                        attr_value=  attrObj.getId();
                        try {
                            // The tapped option overwrites its attribute's entry in the shared
                            // map, so element 0 of tempJs carries the new choice to the cart call.
                            jsonObject.put(attr_key,attr_value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tempJs.put(jsonObject);
                        // Starts a fresh id list on every tap, so ids from earlier selections do
                        // not pile up.
                        paramSeries = new ArrayList<>();
                        String paramIdSeries = "";
                        String txt = "";
                        for(int i=0;i<attrDetailObjsList.size();i++) {
                            for(int j=0;j<attrDetailObjsList.get(i).getAttr_list().size();j++){
                                // The option whose name equals the tapped name is checked; in the
                                // attribute whose id equals attrIdSelected, every other checked
                                // option is cleared, so each attribute ends with one choice.
                                if(attrDetailObjsList.get(i).getAttr_list().get(j).getName()==nameSelected){
                                    attrDetailObjsList.get(i).getAttr_list().get(j).setIs_checked("1");
                                }else if(attrDetailObjsList.get(i).getId()==attrIdSelected){
                                    if(attrDetailObjsList.get(i).getAttr_list().get(j).getIs_checked().equalsIgnoreCase("1")){
                                        attrDetailObjsList.get(i).getAttr_list().get(j).setIs_checked("0");
                                    }

                                }

                                // Every option still checked after the pass above adds its name to
                                // the label and its id to the series.
                                if (attrDetailObjsList.get(i).getAttr_list().get(j).getIs_checked().equalsIgnoreCase("1")) {
                                    // The picture changes only when the adapter passes x as 1 and
                                    // there are at least two images; p at or past the image count
                                    // shows the error picture.
                                    if (x == 1) {
                                        if(myValue.getF_images().size()>1){
                                            for(int k=0;k<images_size;k++){

                                                RequestManager requestManager = Glide.with(getActivity());
                                                (p>=images_size? requestManager.load(R.drawable.error_pic) : requestManager.load(myValue.getF_images().get(p)))
                                                        .into(ivProductAddCart);}
                                        }
                                    }
                                    txt = txt + " " + attrDetailObjsList.get(i).getAttr_list().get(j).getName();
                                    paramSeries.add(Integer.parseInt(attrDetailObjsList.get(i).getAttr_list().get(j).getId()));
                                    Log.i("Attr_list_id",attrDetailObjsList.get(i).getAttr_list().get(j).getId());
                                }
                            }

                        }
                        // Sorting and underscore-joining matches the format built in onCreateView,
                        // so both paths send the same key for the same combination.
                        Collections.sort(paramSeries);
                        for (int a=0;a<paramSeries.size();a++) {
                            paramIdSeries = (a == paramSeries.size() - 1) ?paramIdSeries + String.valueOf(paramSeries.get(a)) : paramIdSeries + String.valueOf(paramSeries.get(a)) + "_";


                        }
                        tvSelectedData.setText("Selected: "+txt);

                        // Refreshes price, stock cap and button state for the new combination.
                        checkConnection(myValue.getId(),userSession,paramIdSeries,myValue.getUser_min_bought(),myValue.getMax_bought());
                    }
                });
                lvAttrList.setAdapter(mAdapter);


            }
            else{
                //Add cart with no attr.

                checkvalue=Integer.parseInt(myValue.getCan_buy());

                /**Increase button enable or disable **/
                int getMaxPurchase=Integer.parseInt(myValue.getCan_buy());
                if (getMaxPurchase!=1){
                    if(getMaxPurchase > 1){
                        cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                    }

                }else {
                    cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                }
                tvPriceAddCart.setText(MyApplication.doubleToStringNoDecimal(myValue.getCurrent_price()));
            }
        }

        // Uses the error picture as both placeholder and error image, so a missing or failed image
        // still shows something.
        RequestOptions config = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
        RequestManager requestManager = Glide.with(this);
        requestManager.applyDefaultRequestOptions(config);
        requestManager.setDefaultRequestOptions(config);
        // Requires at least one image: get(0) on an empty list throws.
        requestManager
                .load(myValue.getF_images().get(0))
                .into(ivProductAddCart);

        // The struck-through original price is shown only when the current price differs from it;
        // otherwise that row is removed from the layout.
        if(myValue.getCurrent_price()!=myValue.getOrigin_price()){
            strikeLayoutAddtocart.setVisibility(View.VISIBLE);
            tvPriceAddCartStrike.setText("MMK "+MyApplication.doubleToStringNoDecimal(myValue.getOrigin_price()));
            tvPriceAddCartStrike.setPaintFlags(tvPriceAddCartStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            strikeLayoutAddtocart.setVisibility(View.GONE);
        }

        // Chooses the singular or plural unit, e.g. min 1 shows " 1 piece" and max 5 shows " 5
        // pieces.".
        String x=(Integer.parseInt(myValue.getUser_min_bought())>1)? "pieces" : "piece";
        String y=(Integer.parseInt(myValue.getUser_max_bought())>1)? "pieces" : "piece";
        txt1Data.setText(" "+ myValue.getUser_min_bought()+" "+x+"");
        txt2Data.setText(" "+ myValue.getUser_max_bought()+" "+y+".");

        Log.d("addtocar","addtocart value = "+myValue.getUser_min_bought());
        Log.d("addtocar","addtocart value maxbought= "+myValue.getMax_bought());

        // The floor is 0, so the out-of-stock case below can show a quantity of zero.
        cnpQtyManager.setMinValue(0);
        // A max_bought of zero or less blocks buying: quantity 0, both arrows and both action
        // buttons disabled and tinted grey.
        if (Integer.parseInt(myValue.getMax_bought())<=0){
            cnpQtyManager.setValue(0);
            cnpQtyManager.getDecreaseButtonView().setEnabled(false);
            cnpQtyManager.getIncreaseButtonView().setEnabled(false);
            addToCartBtn.setEnabled(false);
            buyNowBtn.setEnabled(false);
            addToCartBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.grey));
            buyNowBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.grey));

        }
        else{
            // Starts at the per-user minimum; a per-user maximum of "1" locks both arrows so the
            // quantity stays fixed.
            cnpQtyManager.setValue(Integer.parseInt(myValue.getUser_min_bought()));
            if(myValue.getUser_max_bought().equalsIgnoreCase("1")){
                cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                cnpQtyManager.getDecreaseButtonView().setEnabled(false);
            }
            addToCartBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
            buyNowBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        }

        // These handlers change only the arrow buttons; the quantity sent to the cart is whatever
        // the picker holds when a button is pressed.
        cnpQtyManager.setOnVariations(new OnVariations() {
            @Override
            public void OnChangedByTyping(int quantity) {
                // Both arrows are re-enabled first, then at most one is disabled, e.g. min 2, max
                // 5: typing 6 disables increase and typing 1 disables decrease.
                cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                if(quantity>Integer.parseInt(myValue.getUser_max_bought())){
                    cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                }
                else if(quantity<Integer.parseInt(myValue.getUser_min_bought())){
                    cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                }
            }

            @Override
            public void OnDecrementButtonClicked(int value) {
                cnpQtyManager.getIncreaseButtonView().setEnabled(true);

                Log.d("add to cart","addtocart ondecrementbutton = "+value+","+myValue.getUser_min_bought());

                // Decrease is disabled once the value reaches the minimum, e.g. min 2 and value 2
                // disables it, value 3 keeps it on.
                if(value<=Integer.parseInt(myValue.getUser_min_bought())){
                    Log.d("add to cart","condition1");
                    cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                }else{
                    Log.d("add to cart","condition2");
                    cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                }
            }

            @Override
            public void OnIncrementButtonClicked(int value) {
                cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                // Increase is disabled at the stock cap, e.g. checkvalue 4 and value 4 disables
                // it.
                if(value>=checkvalue){
                    cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                }else{
                    cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                }
            }


        });

        ivCloseAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sets the main screen's static tab index to 3 and returns RESULT_OK with result 3
                // to whatever started the host activity, then leaves it with a back press.
                MainActivity.currentSelectedTab = 3;
                intent.putExtra("result", 3);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        });

        addToCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart_func();
            }
        });

        buyNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart_buynow_func();
            }
        });
        return v;
    }

    /**
     * Posts one cart line: product id, the JSON of the selected options and the quantity. attr_key
     * and attr_value are not sent on their own.
     */
    private void AddToCart(String product_id, String attr_key, String attr_value, int quantity) {
        String deal_attr = null;
        try {
            // With no option selected the array is empty, so get(0) throws, the exception is
            // printed, and deal_attr is sent as null.
            deal_attr = String.valueOf(tempJs.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIClient.callAddToCartAPI("cart", "addcart", "app", "android", "1", objLoginData.getSess_id(), product_id, deal_attr,quantity,campaign_ref, new APICallBackListener<AddToCartData>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(mcontext, "Can't connect to server.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, AddToCartData data) {
                // A status of 1 counts as success and refreshes the badges; any other status shows
                // the server's info text in a modal popup.
                if(data.getStatus()==1) {
                    Toast.makeText(mcontext, "Add to cart successfully", Toast.LENGTH_SHORT).show();
                    callCartCountFunction();
                }
                else{

                    customPopupFunc(data.getInfo());


                }
            }
        });
    }
    /**
     * Same request as AddToCart, but a success continues to the cart check and the order screen
     * instead of showing a toast.
     */
    private void AddToCart_Buynow(String product_id, String attr_key, String attr_value, int quantity) {
        String deal_attr = null;
        try {
            deal_attr = String.valueOf(tempJs.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("AddCartDialog", "dialog buy now 2 = " + attr_key + "," + attr_value + "," + product_id + "," + deal_attr + "," + quantity + "," + campaign_ref);
        APIClient.callAddToCartAPI("cart", "addcart", "app", "android", "1", objLoginData.getSess_id(), product_id, deal_attr,quantity,campaign_ref ,new APICallBackListener<AddToCartData>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, AddToCartData data) {
                // Reads the picker after the reply arrives.
                String qty = String.valueOf(cnpQtyManager.getValue());
                // Continues to the cart check only when the server reports status 1 and a product
                // id was given.
                if(data.getStatus()==1 && product_id!=null) {
                    cartConfirmOrder(objLoginData,"",addId,qty);

                }
                else{

                    customPopupFunc(data.getInfo());


                }
            }
        });
    }
    private void addCart_buynow_func() {
        // The sheet is dismissed before the request, so the reply updates views that may no longer
        // be on screen; mcontext stays set for toasts and the next activity.
        dismiss();
        Log.d("AddCartDialog", "dialog buy now = " + attr_key + "," + attr_value + "," + id);

        AddToCart_Buynow(id, attr_key, attr_value, cnpQtyManager.getValue());
        mcontext.getSharedPreferences("AddtoCartSuccess", Context.MODE_PRIVATE).getBoolean("successcart", true);
    }
    private void addCart_func() {
        dismiss();
        AddToCart(id, attr_key, attr_value, cnpQtyManager.getValue());
        mcontext.getSharedPreferences("AddtoCartSuccess", Context.MODE_PRIVATE).getBoolean("successcart", true);
    }

    /**
     * Builds the fixed deal/get_attribute request for one product and one underscore-joined option
     * series, then applies the reply to price, stock cap and buttons.
     */
    private void callAttributeFunc(String paramDataId, String sessId, String paramAttrIdSeries, String user_min_bought, String max_bought) {
        ApiParamObj apiParamObj = new ApiParamObj();
        apiParamObj.setAct("get_attribute");
        apiParamObj.setCtl("deal");
        apiParamObj.setFrom("app");
        apiParamObj.setDevice_type("android");
        apiParamObj.setR_type("1");
        apiParamObj.setData_id(paramDataId);
        apiParamObj.setDeal_attr_id(paramAttrIdSeries);
        apiParamObj.setSess_id(sessId);

        Log.d("Addtocart","paramDataId = "+paramDataId);
        Log.d("Addtocart","paramAttrIdSeries = "+paramAttrIdSeries);


        Log.d("AddCartDialog", "add to cart data = " + "2" + apiParamObj.getCtl() + "," + apiParamObj.getAct() + "," + apiParamObj.getFrom() + "," + apiParamObj.getDevice_type() + "," + apiParamObj.getR_type() + "," + apiParamObj.getData_id() + "," + apiParamObj.getDeal_attr_id());
        APIClient.getApi().getAttributeApi(apiParamObj.getCtl(),
                apiParamObj.getAct(),
                apiParamObj.getFrom(),
                apiParamObj.getDevice_type(),
                apiParamObj.getR_type(),
                apiParamObj.getData_id(),
                apiParamObj.getDeal_attr_id(),
                apiParamObj.getSess_id(),campaign_ref
                ).enqueue(new Callback<AttrDetailObjList_Api>() {
            @Override
            public void onResponse(Call<AttrDetailObjList_Api> call, Response<AttrDetailObjList_Api> response) {
                AttrDetailObjList_Api attrdetailobj = new AttrDetailObjList_Api();
                attrdetailobj = response.body();
                // A missing body, such as after an HTTP error, returns without changing anything.
                if (attrdetailobj == null) {
                    return;
                }

                Log.d("AddCart", "Price data = " + attrdetailobj.getAttr_detail_obj().getAttr_price());
                String temp_price_after_cut_off = MyApplication.doubleToStringNoDecimal(attrdetailobj.getAttr_detail_obj().getAttr_price());
                tvPriceAddCart.setText(temp_price_after_cut_off);

                Log.d("AddCart", "cfg  = " + attrdetailobj.getAttr_detail_obj().getStock_cfg());

                // A null stock_cfg counts as zero stock but leaves checkvalue at its previous
                // value; a non-numeric value throws NumberFormatException.
                int a = attrdetailobj.getAttr_detail_obj().getStock_cfg() == null? 0 : Integer.parseInt(attrdetailobj.getAttr_detail_obj().getStock_cfg());
                if (attrdetailobj.getAttr_detail_obj().getStock_cfg() != null) {
                    checkvalue = Integer.parseInt(attrdetailobj.getAttr_detail_obj().getStock_cfg());
                }
                // Zero stock disables buying and sets the quantity to 0.
                if (a == 0) {
                    addToCartBtn.setEnabled(false);
                    buyNowBtn.setEnabled(false);
                    addToCartBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.grey));
                    buyNowBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.grey));
                    cnpQtyManager.setValue(0);
                    cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                    cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                } else {
                    // A negative stock value lands here and changes nothing; only a positive value
                    // enables buying.
                    if (a <= 0) {

                    } else {
                        addToCartBtn.setEnabled(true);
                        buyNowBtn.setEnabled(true);
                        addToCartBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                        buyNowBtn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                        cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                        Log.d("addtocar","addtocart value 2= "+Integer.parseInt(user_min_bought));
                        // Positive stock re-enables both action buttons and the increase arrow,
                        // resets the quantity to the per-user minimum, and disables decrease
                        // because the value sits at the minimum.
                        cnpQtyManager.setValue(Integer.parseInt(user_min_bought));
                        cnpQtyManager.getDecreaseButtonView().setEnabled(false);

                    }
                }
            }

            @Override
            public void onFailure(Call<AttrDetailObjList_Api> call, Throwable t) {
                Log.d("AddCartDialog", "AddCartDialog  Error= " + t.toString());
                // Cancels the call, logs the error and shows a toast; price and buttons keep their
                // current state.
                call.cancel();
                Toast.makeText(mcontext, "Can't connect to server" , Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches the cart total and mirrors it on the host activity's static badge and on the sheet's
     * own badge.
     */
    private void callCartCountFunction() {
        Log.d("HomeFragment", "callCartCountFunction");
        APIClient.callCartCountAPI("cart", "get_cart_total", "app", "android", "1", objLoginData.getSess_id(), new APICallBackListener<CartCountObj>() {
            @Override
            public void fail(String msg) {
                ((ProductDetailActivity)getContext()).cartNotiBadge.setVisibility(View.GONE);
                Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, CartCountObj data) {

                // A total of exactly "0" hides both badges; any other string is shown as the
                // count.
                if (data.getTotal_num().equalsIgnoreCase("0")) {
                    ProductDetailActivity.cartNotiBadge.setVisibility(View.GONE);
                    cartNotiBadgeDialog.setVisibility(View.GONE);
                }
                else
                {
                    ProductDetailActivity.cartNotiBadge.setVisibility(View.VISIBLE);
                    cartNotiBadgeDialog.setVisibility(View.VISIBLE);
                    ProductDetailActivity.cartNotiBadge.setText(data.getTotal_num());
                    cartNotiBadgeDialog.setText(data.getTotal_num());
                }

            }
        });
    }
    /**
     * Reloads the user profile and saves it to preferences, so a later getUserData call sees fresh
     * values; it runs in onCreateView and again in every onResume.
     */
    private void callUserCenterFunc() {
        APIClient.callUserCenterAPI("user_center", "index", "1", "app", "android", objLoginData.getSess_id(), new APICallBackListener<UserObj>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, UserObj data) {
                // Replaces the in-memory user, whose session id is sent by later cart calls.
                objLoginData = data;
                MyApplication.saveUserDataToPreference(mcontext, objLoginData);
            }
        });
    }

    /**
     * Runs the cart check for the product id from preferences and addId; the cartId and qtyData
     * arguments are not sent.
     */
    private void cartConfirmOrder(UserObj objUserData, String cartId, String addId, String qtyData) {
        Log.d("addcart", "submit_order_sessId>>" + "," + id + "," + addId);
        APIClient.callCartSubmitOrderAPI("cart", "check", "app", "android", "1", objUserData.getSess_id(), id, addId, new APICallBackListener<CartSubmitInfo>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String msg, CartSubmitInfo data) {
                if(data.getStatus()==1) {
                    // The quantity is the number of the first line in the first cart group; an
                    // absent or empty list at either level gives an empty string.
                    String qty = ((data.getCart_list() == null || data.getCart_list().size() == 0) || (data.getCart_list().get(0).getList() == null || data.getCart_list().get(0).getList().size() == 0)) ? "" : String.valueOf(data.getCart_list().get(0).getList().get(0).getNumber());
                    // Opens the direct-order screen with the product id and that quantity, then
                    // refreshes the badges.
                    Intent takeOrderIntent = new Intent(mcontext, DirectBuyNowSecondActivity.class);
                    takeOrderIntent.putExtra("product_id", id);
                    takeOrderIntent.putExtra("Qty",qty);
                    mcontext.startActivity(takeOrderIntent);
                    callCartCountFunction();
                }
                else{

                    customPopupFunc(data.getInfo());


                }
            }
        });
    }
    /**
     * Checks connectivity once and passes the result to load, which makes the attribute call or
     * shows a toast.
     */
    private void checkConnection(String paramDataId, String sessId, String paramAttrIdSeries, String user_min_bought, String max_bought) {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        load(isConnected,paramDataId,sessId,paramAttrIdSeries,user_min_bought,max_bought);
    }

    /**
     * Shows a modal message with a single button; it cannot be cancelled with back or by tapping
     * outside, so the button is the only way to close it.
     */
    private void customPopupFunc(String info) {
        customDialog = new Dialog(mcontext);
        customDialog.setContentView(R.layout.custom_popup_dialog);

        btnNo = (Button) customDialog.findViewById(R.id.btnNo);
        btnYes = (Button) customDialog.findViewById(R.id.btnYes);
        messageTv=(TextView)customDialog.findViewById(R.id.messageTv);
        messageTv.setText(info);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup also reloads the stored user data into objLoginData.
                objLoginData = MyApplication.getUserData(mcontext);
                customDialog.dismiss();

            }

        });

        // Only the Yes button is offered; No is removed from the layout.
        btnNo.setVisibility(View.GONE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);


        customDialog.show();
    }
    private void load(boolean isConnected, String paramDataId, String sessId, String paramAttrIdSeries, String user_min_bought,String max_bought) {
        if(isConnected) {
            callAttributeFunc(paramDataId, sessId, paramAttrIdSeries,user_min_bought,max_bought);

        }
        else{
            Toast.makeText(mcontext, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs after the dialog exists, so getDialog() is non-null here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the listener that lets a tap on the dim area close the sheet, so only the close
        // icon, the buttons or leaving the screen dismiss it.
        getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside).setOnClickListener(null);
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface BottomSheetListener{
        void onButtonClicked(String text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stores the host activity used for every toast, preference read and activity start in
        // this class.
        mcontext=getActivity();
        try {
            mListener = (BottomSheetListener)context;
        }catch (ClassCastException e){
            // Fails attachment with a clear message when the host does not implement
            // BottomSheetListener.
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom sheet theme; it must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The bottom-sheet view exists only once the dialog is shown, so dragging is turned off in
        // the show listener.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout bottomSheet = (FrameLayout)bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {

                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    // A non-draggable sheet cannot be swiped away; with the outside tap removed
                    // above, dismissal goes through the sheet's own controls.
                    behavior.setDraggable(false);
                }
            }
        });
        return bottomSheetDialog;
    }
    public void setArguments(Intent i){
    }

    @Override
    public void onPause() {
        // Dismissing on pause means the sheet never comes back after the user leaves the screen,
        // such as when buy-now starts the order screen.
        dismiss();
        super.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user, then asks the server for fresh profile data, each time the
        // sheet becomes visible again.
        objLoginData = MyApplication.getUserData(mcontext);
        callUserCenterFunc();
    }
}
