/*
 * Shows a non-draggable "buy now" bottom sheet for one product, built from a DetailObj and session
 * string passed in the fragment arguments. onCreateView fills the image, base price and purchase
 * limits, then marks the first option of each attribute group as selected. It also joins the
 * selected option ids into an underscore series and requests the price for that combination. The
 * adapter's click listener redoes the selection, series and price request each time an option is
 * tapped. The quantity picker enables or disables its increase and decrease buttons against the
 * product's per-person minimum and maximum.
 */
package com.talletix.shopmyarmobileapp.category_page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.adapter.CustomAttrAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.ApiParamObj;
import com.talletix.shopmyarmobileapp.category_page.object.AttrDetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.AttrDetailObjList_Api;
import com.talletix.shopmyarmobileapp.category_page.object.AttrListObj;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.CustomNumberPicker;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.OnVariations;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

public class BuyNowBottomSheetDialog extends BottomSheetDialogFragment {
    public String paramAttrIdSeries = "";
    public CustomNumberPicker cnpQtyManager;
    public ImageView ivCloseBuyNow;
    public RecyclerView lvAttrListBuyNow;
    /**
     * Holds the numeric ids of the currently checked options; it is replaced with a fresh list on
     * every selection pass, so it never keeps ids from an earlier pass.
     */
    public ArrayList<Integer> paramSeries = new ArrayList<Integer>();
    public TextView tvPriceBuyNow;
    public TextView tvQuantityMaxMinBuyNow;
    public TextView tvSelectedDataBuyNow;
    public BottomSheetListener mListener;
    public ImageView ivProductBuyNow;

    public boolean isConnected;
    public String userSession;


    /**
     * The context this fragment attaches to must implement this, or onAttach throws.
     */
    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }


    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replacing the outside-touch listener with null leaves the scrim clickable but with no
        // action, so tapping outside the sheet no longer dismisses it.
        getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside).setOnClickListener(null);
    }

    public void setArguments(Intent intent) {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host, so a host that does not implement the
            // listener fails at attach time rather than later.
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style here, before onCreateDialog runs, makes the dialog use the custom
        // bottom sheet theme.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet container is looked up when the dialog is shown, because that is when
                // its content view exists; the null check covers a layout without it.
                FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    // With dragging off, the sheet cannot be swiped down; together with the
                    // outside-touch change, the close icon becomes the in-sheet way to dismiss it.
                    behavior.setDraggable(false);
                }
            }
        });
        return bottomSheetDialog;
    }

    /**
     * Sends the product id, session and joined attribute id series to the deal attribute endpoint;
     * the response carries the price for that exact option combination.
     */
    private void callAttributeFunc(String dataId, String sessId, String attrIdSeries) {
        ApiParamObj getApiParamObj = new ApiParamObj();
        getApiParamObj.setAct("get_attribute");
        getApiParamObj.setCtl("deal");
        getApiParamObj.setFrom("app");
        getApiParamObj.setDevice_type("android");
        getApiParamObj.setR_type("1");
        getApiParamObj.setData_id(dataId);
        getApiParamObj.setDeal_attr_id(attrIdSeries);
        getApiParamObj.setSess_id(sessId);


        Call<AttrDetailObjList_Api> call = APIClient.getApi().getAttributeApi1( getApiParamObj.getCtl(),
                getApiParamObj.getAct(),
                getApiParamObj.getFrom(),
                getApiParamObj.getDevice_type(),
                getApiParamObj.getR_type(),
                getApiParamObj.getData_id(),
                getApiParamObj.getDeal_attr_id(),
                getApiParamObj.getSess_id());


        call.enqueue(new Callback<AttrDetailObjList_Api>() {


            @Override
            public void onResponse(Call<AttrDetailObjList_Api> call,  Response<AttrDetailObjList_Api> response) {
                // A response without a body leaves the price text as it was.
                if (response.body() != null) {
                    // The request is asynchronous, so this runs after onCreateView has returned
                    // and overwrites the base price it set with the combination price.
                    tvPriceBuyNow.setText(MyApplication.doubleToStringNoDecimal(response.body().getAttr_detail_obj().getAttr_price()));
                }

            }

            @Override
            public void onFailure(Call<AttrDetailObjList_Api> call, Throwable t) {
                Log.d("AddCartDialog", call.toString());
                call.cancel();
                // The fragment may already be detached when the call fails, so the toast is shown
                // only while a context is available.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void checkConnection(String dataId, String sessId, String attrIdSeries) {
        // The result is also kept in the isConnected field; when offline, load shows a toast and
        // no request is made, so the price stays unchanged.
        isConnected = ConnectivityReceiver.isConnected(getContext());
        load(isConnected, dataId, sessId, attrIdSeries);
    }

    private void load(boolean isConnected, String dataId, String sessId, String attrIdSeries) {
        if (isConnected)
            callAttributeFunc(dataId, sessId, attrIdSeries);
        else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.buy_now_layout, container, false);
        ivProductBuyNow = v.findViewById(R.id.iv_product_buy_now);
        tvPriceBuyNow = v.findViewById(R.id.tv_price_buy_now);
        tvQuantityMaxMinBuyNow = v.findViewById(R.id.tv_quantity_max_min_buy_now);
        tvSelectedDataBuyNow = v.findViewById(R.id.tv_selected_data_buy_now);
        Bundle bundle = getArguments();
        // Requires arguments holding "param_productObj" and "param_userSession"; a missing bundle
        // or product object makes the code below throw.
        DetailObj productObj = (DetailObj) bundle.getSerializable("param_productObj");
        userSession = bundle.getString("param_userSession");
        // Products without attributes skip selection and the price request and only show the base
        // price set below.
        if (productObj.getDeal_attr() != null && productObj.getDeal_attr().size() != 0) {

            ArrayList<AttrDetailObj> attrDetailObjs = productObj.getDeal_attr();
            lvAttrListBuyNow = v.findViewById(R.id.lv_attr_list_buy_now);
            paramSeries = new ArrayList<Integer>();
            String selectedVal ="Selected : ";
            for (int a = 0; a < attrDetailObjs.size(); a++) {
                // Forces a default selection of exactly one option per group, the first; an empty
                // attribute list in any group throws here.
                attrDetailObjs.get(a).getAttr_list().get(0).setIs_checked("1");
                for (int c = 0; c < attrDetailObjs.get(a).getAttr_list().size(); c++) {
                    if (c > 0) {
                        attrDetailObjs.get(a).getAttr_list().get(c).setIs_checked("0");
                    }
                    if (attrDetailObjs.get(a).getAttr_list().get(c).getIs_checked().equalsIgnoreCase("1")) {
                        Log.d("AddCartDialog", "equal 1 condition case=" + selectedVal);
                        selectedVal = selectedVal + attrDetailObjs.get(a).getAttr_list().get(c).getName();
                        // Option ids must be numeric strings, or parseInt throws
                        // NumberFormatException.
                        paramSeries.add(Integer.parseInt(attrDetailObjs.get(a).getAttr_list().get(c).getId()));
                    }
                }
            }
            // The ids are collected group by group and then reversed. For example, groups Color
            // [12 Red, 13 Blue] and Size [40 M, 41 L] give [12, 40], reversed to [40, 12], joined
            // as "40_12", and the label reads "Selected : RedM".
            Collections.reverse(paramSeries);
            // join the selected ids with "_"
            String temA = "";
            for (int c = 0; c < paramSeries.size(); c++) {
                int len = paramSeries.size() - 1;
                // Every id but the last gets a trailing underscore, so no separator is left at the
                // end; an empty list yields "".
                temA = temA + (c == len ? String.valueOf(paramSeries.get(c)) : String.valueOf(paramSeries.get(c)) + "_");
            }


            tvSelectedDataBuyNow.setText(selectedVal);

            // Fetches the price for the default combination right away.
            checkConnection(productObj.getId(), userSession, temA);

            // Nested scrolling is off so the list scrolls with the sheet instead of on its own.
            lvAttrListBuyNow.setNestedScrollingEnabled(false);
            lvAttrListBuyNow.setLayoutManager(new LinearLayoutManager(getContext()));
            CustomAttrAdapter customAttrAdapter = new CustomAttrAdapter(attrDetailObjs, getContext(), new CustomAttrAdapter.CustomAttrRecyclerClickListener() {
                @Override
                public void onClick(AttrListObj attrListObj, String s, ArrayList<AttrDetailObj> attrDetailObjs, String idd, int parentPosition, int childPosition) {
                    paramSeries = new ArrayList<Integer>();
                    String temS = "";
                    String tempName = "";
                    for (int i = 0; i < attrDetailObjs.size(); i++) {
                        for (int j = 0; j < attrDetailObjs.get(i).getAttr_list().size(); j++) {
                            if (attrDetailObjs.get(i).getAttr_list().get(j).getName() == s) {
                                attrDetailObjs.get(i).getAttr_list().get(j).setIs_checked("1");
                            } else {
                                if (attrDetailObjs.get(i).getId() == idd) {
                                    if (attrDetailObjs.get(i).getAttr_list().get(j).getIs_checked().equalsIgnoreCase("1")) {
                                        attrDetailObjs.get(i).getAttr_list().get(j).setIs_checked("0");
                                    }
                                }
                            }
                            if (attrDetailObjs.get(i).getAttr_list().get(j).getIs_checked().equalsIgnoreCase("1")) {
                                tempName = tempName + attrDetailObjs.get(i).getAttr_list().get(j).getName();
                                paramSeries.add(Integer.parseInt(attrDetailObjs.get(i).getAttr_list().get(j).getId()));
                            }
                        }
                    }
                    Collections.reverse(paramSeries);
                    for (int c = 0; c < paramSeries.size(); c++) {
                        int len = paramSeries.size() - 1;
                        temS = temS + (c == len ? String.valueOf(paramSeries.get(c)) : String.valueOf(paramSeries.get(c)) + "_");
                    }


                    tvSelectedDataBuyNow.setText("Selected: " + tempName);

                    // Each tap triggers a new price request for the new series; responses update
                    // the same price view in whatever order they arrive.
                    checkConnection(productObj.getId(), userSession, temS);

                }
            });
            lvAttrListBuyNow.setAdapter(customAttrAdapter);

        }


        // The error drawable serves as both placeholder and error image for every load from this
        // request manager.
        RequestOptions errorOptions = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
        // Binding Glide to this fragment ties the image load to the fragment's lifecycle.
        RequestManager requestManager = Glide.with(this);
        requestManager.setDefaultRequestOptions(errorOptions);
        // Requires at least one product image; an empty image list throws here.
        requestManager.load(productObj.getF_images().get(0)).into(ivProductBuyNow);
        tvPriceBuyNow.setText(MyApplication.doubleToStringNoDecimal(productObj.getCurrent_price()));
        tvQuantityMaxMinBuyNow.setText("Mininum purchase per person " + productObj.getUser_min_bought() + " Piece,Restricted purchase per person " + productObj.getUser_max_bought() + " Piece");


        ivCloseBuyNow = v.findViewById(R.id.iv_close_buy_now);

        cnpQtyManager =  v.findViewById(R.id.cnp_qty_manager);
        // Starts at a quantity of one with a picker floor of zero; the per-person limits are
        // enforced only by enabling and disabling the buttons below.
        cnpQtyManager.setValue(1);
        cnpQtyManager.setMinValue(0);
        cnpQtyManager.setOnVariations(new OnVariations() {
            @Override
            public void OnChangedByTyping(int qty) {
                cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                // The limits are strings parsed on every change. With a maximum of 5, typing 5 or
                // more disables increase; typing below the minimum disables decrease instead.
                if (qty >= Integer.parseInt(productObj.getUser_max_bought())) {
                    cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                } else if (qty < Integer.parseInt(productObj.getUser_min_bought())) {
                    cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                }
                Log.d("ExampleBottomSheet ", "change type success");
            }

            @Override
            public void OnDecrementButtonClicked(int qty) {
                // After a decrement the quantity is below where it was, so increase is always
                // re-enabled.
                cnpQtyManager.getIncreaseButtonView().setEnabled(true);
                if (qty > Integer.parseInt(productObj.getUser_min_bought())) {
                    cnpQtyManager.getDecreaseButtonView().setEnabled(true);
                } else if (qty <= Integer.parseInt(productObj.getUser_min_bought())) {
                    // At or below the minimum, decrease is disabled. With a minimum of 1, reaching
                    // 1 greys out the decrease button.
                    cnpQtyManager.getDecreaseButtonView().setEnabled(false);
                }
                Log.d("ExampleBottomSheet ", "Decrease success");
            }

            @Override
            public void OnIncrementButtonClicked(int qty) {

                // After an increment the quantity is above where it was, so decrease is always
                // re-enabled.
                cnpQtyManager.getDecreaseButtonView().setEnabled(true);

                if (qty < Integer.parseInt(productObj.getUser_max_bought())) {
                    cnpQtyManager.getIncreaseButtonView().setEnabled(true);

                } else if (qty >= Integer.parseInt(productObj.getUser_max_bought())) {
                    // At or above the maximum, increase is disabled. With a maximum of 5, reaching
                    // 5 greys it out.
                    cnpQtyManager.getIncreaseButtonView().setEnabled(false);
                }



                Log.d("ExampleBottomSheet ", "Increase success");
            }
        });


        ivCloseBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }


}
