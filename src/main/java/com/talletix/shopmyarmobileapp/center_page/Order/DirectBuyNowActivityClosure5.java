package com.talletix.shopmyarmobileapp.center_page.Order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import b.b.a.h_2;

import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CuponObject;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartListInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.TotalData;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import j.b_2;
import j.d_2;
import j.n;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectBuyNowActivityClosure5 implements d_2<CartSubmitInfo> {

    private final DirectBuyNowActivity activity;
    private final UserObj paramUserObj;
    private final String addId;
    private final String id;
    private final ArrayList cuponObjectArrayList;

    public DirectBuyNowActivityClosure5(DirectBuyNowActivity activity, UserObj paramUserObj, String addId, String id, ArrayList cuponObjectArrayList) {
        this.activity = activity;
        this.paramUserObj = paramUserObj;
        this.addId = addId;
        this.id = id;
        this.cuponObjectArrayList = cuponObjectArrayList;
    }

    @Override
    public void onResponse(b_2<CartSubmitInfo> call, n<CartSubmitInfo> response) {
        CartSubmitInfo cartSubmitInfo = response.b;

        // set consignee info
        if (cartSubmitInfo.getConsignee_info() != null) {
            ConsigneeInfo ConsigneeInfo = cartSubmitInfo.getConsignee_info();
            activity.tv_consignee.setText(ConsigneeInfo.getConsignee());
            DirectBuyNowActivity.tv_address.setText(ConsigneeInfo.getFull_address());
            activity.tv_mobile.setText(ConsigneeInfo.getMobile());
            cartSubmitInfo.setConsignee_info(ConsigneeInfo);
        }

        // set order list info
        new TotalData();
        ArrayList<SubmitCartList> submitCartList = cartSubmitInfo.getCart_list();
        ArrayList<SubmitCartList> submitCartList1 = new ArrayList<>();
        if (cartSubmitInfo.getCart_list().size() != 0) {
            /**
             * Order list
             */

            for (int i = 0; i < cartSubmitInfo.getCart_list().size(); i++) {
                final SubmitCartList submitCartList3 = new SubmitCartList();
                ArrayList<SubmitCartListInfo> submitCartListInfo = submitCartList.get(i).getList();
                ArrayList<SubmitCartListInfo> submitCartListInfos = new ArrayList<>();
                for (int j = 0; j < submitCartListInfo.size(); j++) {
                    SubmitCartListInfo submitCartListInfo2 = new SubmitCartListInfo();
                    submitCartListInfo2.setName(submitCartListInfo.get(j).getName());
                    submitCartListInfo2.setIcon(submitCartListInfo.get(j).getIcon());
                    submitCartListInfos.add(submitCartListInfo2);
                }
                // set cupon info
                try {
                    ArrayList<CuponObject> youhui_list = submitCartList.get(i).getYouhui_list();
                    if (youhui_list == null) {

                        activity.cartCuponAmount(paramUserObj, "", addId, id);


                        activity.disLinear.setVisibility(View.GONE);
                        activity.cuponLinear.setVisibility(View.GONE);
                        activity.tot_dis_linear.setVisibility(View.GONE);
                    } else {
                        activity.disLinear.setVisibility(View.VISIBLE);
                        activity.cuponLinear.setVisibility(View.VISIBLE);
                        activity.tot_dis_linear.setVisibility(View.VISIBLE);


                        // get all cupon nomination
                        for (activity.cuponIndex = 0; activity.cuponIndex < youhui_list.size(); activity.cuponIndex++) {
                            CuponObject cuponObject2 = new CuponObject();
                            cuponObject2.setId(youhui_list.get(activity.cuponIndex).getId());
                            cuponObject2.setYouhui_value(youhui_list.get(activity.cuponIndex).getYouhui_value());

                            cuponObjectArrayList.add(cuponObject2);

                            activity.cuponArray.add(youhui_list.get(activity.cuponIndex).getYouhui_value());
                        }
                        // drop duplicate cupon values
                        Set<String> set = new HashSet<>();
                        set.addAll(activity.cuponArray);
                        activity.cuponArray.clear();
                        activity.cuponArray.addAll(set);
                        activity.cuponValue = activity.cuponArray.toArray(new String[0]);

                        ArrayList<String> checkArray = new ArrayList<>();
                        checkArray =  activity.cuponArray;


                        // set default cupon amount

                        activity.tvDiscount.setText("-MMK " + activity.cuponValue[0]);
                        JSONArray jsonArraydsd = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        int zc = 0;
                        for (zc = 0; zc < submitCartList.size(); zc++) {
                            try {

                                jsonObject.put(submitCartList.get(zc).getId(), ((CuponObject) cuponObjectArrayList.get(0)).getId());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArraydsd.put(jsonObject);
                        }

                        activity.cartCuponAmount(paramUserObj,String.valueOf(jsonArraydsd),addId,id);

                        activity.tvDiscount.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onClick(View view) {
                                h_2.a_2 builder = new h_2.a_2(activity);
                                builder.a.f = "Choose Cupon";

                                builder.b(activity.cuponValue, 0, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.tvDiscount.setText("-MMK " + activity.cuponValue[which]);

                                        ((CuponObject) cuponObjectArrayList.get(which)).getId();

                                        // get cupon array id
                                        JSONArray jsonArray = new JSONArray();
                                        int zi = 0;
                                        for (zi = 0; zi < submitCartList.size(); zi++) {
                                            JSONObject jsonObject = new JSONObject();
                                            try {

                                                jsonObject.put(submitCartList.get(zi).getId(), ((CuponObject) cuponObjectArrayList.get(which)).getId());

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            jsonArray.put(jsonObject);
                                        }
                                        System.out.print("Cupon_arrary" + jsonArray);
                                        activity.cartCuponAmount(paramUserObj,String.valueOf(jsonArray),addId,id);
                                        Toast.makeText(activity, ((CuponObject) cuponObjectArrayList.get(which)).getId(), Toast.LENGTH_SHORT).show();


                                    }
                                });

                                activity.tvDiscount.setText("-MMK " + activity.cuponValue[0]);
                                activity.cartCuponAmount(paramUserObj,String.valueOf(jsonArraydsd),addId,id);

                                builder.a.i = "Done";
                                DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                };
                                AlertController.b_2 params = builder.a;
                                params.j = onClick;

                                h_2 dialog = builder.a();
                                dialog.show();
                            }
                        });

                    }
                } catch (NullPointerException nlp) {

                }

                // set order List
                submitCartList3.setSupplier_name(cartSubmitInfo.getCart_list().get(i).getSupplier_name());
                submitCartList3.setTotal_price(cartSubmitInfo.getCart_list().get(i).getTotal_price());
                submitCartList3.setDelivery_fee(cartSubmitInfo.getCart_list().get(i).getDelivery_fee());
                submitCartList3.setId(cartSubmitInfo.getCart_list().get(i).getId());
                submitCartList3.setList(submitCartListInfos);
                submitCartList3.setYouhui_list(cuponObjectArrayList);
                submitCartList1.add(submitCartList3);
            }
        }
        if (cartSubmitInfo.getStatus() == 1) {

            // get order
            activity.getOrderInfo(cartSubmitInfo.getCart_list());
            activity.bundle = new Bundle();
            activity.bundle.putString("totalPayPrice", activity.sub_total);
        }
    }

    @Override
    public void onFailure(b_2<CartSubmitInfo> call, Throwable t) {

    }
}
