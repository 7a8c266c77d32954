package com.talletix.shopmyarmobileapp.center_page.Order;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.SubmitCartList;

import java.util.ArrayList;

import org.json.JSONArray;

public class ConfirmOrderActivity$5$1 implements View.OnClickListener {

    public final ConfirmOrderActivity$5 this$1;

     public final JSONArray val$tempJSONArray;
     public final ArrayList<SubmitCartList> val$cartListArrayList;

    public ConfirmOrderActivity$5$1(ConfirmOrderActivity$5 this$1, ArrayList<SubmitCartList> cartList, JSONArray tempJSONArray) {
        this.this$1 = this$1;
        this.val$cartListArrayList = cartList;
        this.val$tempJSONArray = tempJSONArray;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this$1.this$0);

        alert.setTitle("Choose Cupon");
        alert.setSingleChoiceItems(this$1.this$0.cuponValue, 0, new ConfirmOrderActivity$5$1$1(this));
        this$1.this$0.tvDiscount.setText("-MMK " + this$1.this$0.cuponValue[0]);
        this$1.this$0.cartCuponAmount(this$1.val$paramUserObj, String.valueOf(val$tempJSONArray), this$1.val$addId, this$1.val$id, this$1.this$0.cupon_type);
        alert.setPositiveButton("Done", new ConfirmOrderActivity$5$1$2(this));
        alert.show();
    }
}
