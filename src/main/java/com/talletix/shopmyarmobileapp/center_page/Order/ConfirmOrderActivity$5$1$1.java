package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.DialogInterface;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity$5$1$1 implements android.content.DialogInterface.OnClickListener {

    public final ConfirmOrderActivity$5$1 this$2;

    public ConfirmOrderActivity$5$1$1(ConfirmOrderActivity$5$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this$2.this$1.this$0.cuponValue[i].equalsIgnoreCase("Do not use coupon")) {
            this$2.this$1.this$0.tvDiscount.setText(this$2.this$1.this$0.cuponValue[i]);
        } else {
            this$2.this$1.this$0.tvDiscount.setText("-MMK " + this$2.this$1.this$0.cuponValue[i]);
        }
        String supId = this$2.this$1.val$cuponObjectArrayList.get(i).getId();
        JSONArray tempJSONArray = new JSONArray();
        for (int j = 0; j < this$2.val$cartListArrayList.size(); j++) {
            JSONObject obj = new JSONObject();
            try {
                if (this$2.this$1.val$cuponObjectArrayList.get(j).getId().equalsIgnoreCase("0")) {
                    obj.put(this$2.val$cartListArrayList.get(0).getId()
                            , this$2.this$1.val$cuponObjectArrayList.get(0).getId());
                    this$2.this$1.this$0.cupon_type = 0;
                    this$2.this$1.this$0.tvCupon.setText("Do not use coupon");
                } else {
                    this$2.this$1.this$0.cupon_type = 1;
                    obj.put(this$2.val$cartListArrayList.get(0).getId()
                            , this$2.this$1.val$cuponObjectArrayList.get(j).getId());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            tempJSONArray.put(obj);
        }
        System.out.print("Cupon_arrary" + tempJSONArray);
        this$2.this$1.this$0.cartCuponAmount(this$2.this$1.val$paramUserObj, String.valueOf(tempJSONArray), this$2.this$1.val$addId, this$2.this$1.val$id, this$2.this$1.this$0.cupon_type);
        Toast.makeText(this$2.this$1.this$0, this$2.this$1.val$cuponObjectArrayList.get(i).getId(), Toast.LENGTH_SHORT).show();
    }
}
