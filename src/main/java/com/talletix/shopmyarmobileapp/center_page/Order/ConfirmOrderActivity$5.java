package com.talletix.shopmyarmobileapp.center_page.Order;

import android.os.Bundle;
import android.view.View;

import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.ConsigneeInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CuponObject;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartListInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.TotalData;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity$5 implements Callback<CartSubmitInfo> {

    public final ConfirmOrderActivity this$0;
     public final UserObj val$paramUserObj;
     public final String val$addId;
     public final String val$id;
     public final ArrayList<CuponObject> val$cuponObjectArrayList;

    public ConfirmOrderActivity$5(ConfirmOrderActivity this$0, UserObj paramUserObj, String addId, String id, ArrayList<CuponObject> cuponObjectArrayList) {
        this.this$0 = this$0;
        this.val$paramUserObj = paramUserObj;
        this.val$addId = addId;
        this.val$id = id;
        this.val$cuponObjectArrayList = cuponObjectArrayList;
    }

    @Override
    public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
        CartSubmitInfo cartSubmitInfo = response.body();

        if (cartSubmitInfo.getConsignee_info() != null) {
            ConsigneeInfo info = cartSubmitInfo.getConsignee_info();
            this$0.tv_consignee.setText(info.getConsignee());
            ConfirmOrderActivity.tv_address.setText(info.getFull_address());
            this$0.tv_mobile.setText(info.getMobile());
            cartSubmitInfo.setConsignee_info(info);
        }
        TotalData td = new TotalData();

        ArrayList<SubmitCartList> tempcartAmntarray = cartSubmitInfo.getCart_list();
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
                    if (getCupon == null) {
                        this$0.cartCuponAmount(val$paramUserObj, "", val$addId, val$id, this$0.cupon_type);
                        this$0.disLinear.setVisibility(View.GONE);
                        this$0.cuponLinear.setVisibility(View.GONE);
                        this$0.tot_dis_linear.setVisibility(View.GONE);
                    } else {
                        this$0.disLinear.setVisibility(View.VISIBLE);
                        this$0.cuponLinear.setVisibility(View.VISIBLE);
                        this$0.tot_dis_linear.setVisibility(View.VISIBLE);
                        for (this$0.cartItemCount = 0; this$0.cartItemCount < getCupon.size(); this$0.cartItemCount++) {
                            CuponObject cuponObj = new CuponObject();
                            cuponObj.setId(getCupon.get(this$0.cartItemCount).getId());
                            cuponObj.setYouhui_value(getCupon.get(this$0.cartItemCount).getYouhui_value());
                            val$cuponObjectArrayList.add(cuponObj);
                            this$0.cuponArray.add(getCupon.get(this$0.cartItemCount).getYouhui_value());
                        }
                        Set<String> duplicateRemValue = new HashSet<>();
                        duplicateRemValue.addAll(this$0.cuponArray);
                        this$0.cuponArray.clear();
                        this$0.cuponArray.addAll(duplicateRemValue);
                        this$0.cuponValue = this$0.cuponArray.toArray(new String[1]);
                        ArrayList<String> tempcartAmntarray1 = new ArrayList<>();
                        tempcartAmntarray1 = this$0.cuponArray;
                        this$0.tvDiscount.setText("-MMK " + this$0.cuponValue[0]);
                        JSONArray tempJSONArray = new JSONArray();
                        JSONObject obj = new JSONObject();
                        for (int i = 0; i < val$cuponObjectArrayList.size(); i++) {
                            try {
                                if (val$cuponObjectArrayList.get(i).getId().equalsIgnoreCase("0")) {
                                    obj.put(tempcartAmntarray.get(0).getId()
                                            , val$cuponObjectArrayList.get(0).getId());
                                    this$0.tvCupon.setText("Do not use coupon");
                                } else {
                                    obj.put(tempcartAmntarray.get(0).getId()
                                            , val$cuponObjectArrayList.get(i).getId());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tempJSONArray.put(obj);
                        }
                        this$0.cartCuponAmount(val$paramUserObj, String.valueOf(tempJSONArray), val$addId, val$id, this$0.cupon_type);


                        this$0.tvDiscount.setOnClickListener(new ConfirmOrderActivity$5$1(this, tempcartAmntarray, tempJSONArray));
                    }
                } catch (NullPointerException ex) {
                }

                submitCartList.setSupplier_name(cartSubmitInfo.getCart_list().get(j).getSupplier_name());
                submitCartList.setTotal_price(cartSubmitInfo.getCart_list().get(j).getTotal_price());
                submitCartList.setDelivery_fee(cartSubmitInfo.getCart_list().get(j).getDelivery_fee());
                submitCartList.setId(cartSubmitInfo.getCart_list().get(j).getId());
                submitCartList.setList(submitCartListInfo);
                submitCartList.setYouhui_list(val$cuponObjectArrayList);
                submitCartLists.add(submitCartList);
            }
        }


        if (cartSubmitInfo.getStatus() == 1) {
            this$0.getOrderInfo(cartSubmitInfo.getCart_list());
            this$0.bundle = new Bundle();
            this$0.bundle.putString("totalPayPrice", this$0.sub_total);
        }

    }

    @Override
    public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
    }
}
