/*
 * Shows the receipt after a payment. The order id and invoice number come from the "OrderListId"
 * preferences and the paid amount from the "amountPay" intent extra, so the caller must store the
 * first two and pass the third before starting it.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.R;

public class PaymentSuccessfulActivity extends AppCompatActivity {
    public TextView tv_order_id,tv_order_no,tv_invoice_no,tv_amount_pay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_successful);

        SharedPreferences orderListSharedPreferences = getSharedPreferences("OrderListId",Context.MODE_PRIVATE);
        String orderId = orderListSharedPreferences.getString("orderlist_id","");
        String invoiceNo = orderListSharedPreferences.getString("Invoice_no","");
        String amountPay = getIntent().getStringExtra("amountPay");

        tv_order_id=(TextView) findViewById(R.id.tv_order_id);
        tv_order_no=(TextView) findViewById(R.id.tv_order_no);
        tv_invoice_no=(TextView) findViewById(R.id.tv_invoice_no);
        tv_amount_pay=(TextView) findViewById(R.id.tv_amount_pay);

        tv_order_id.setText(orderId);
        // The amount string is shown as given, followed by the MMK currency suffix.
        tv_amount_pay.setText(amountPay+" MMK");
        tv_invoice_no.setText(invoiceNo);
        // The displayed order number is the stored id with a fixed run of zeros put in front by
        // string concatenation, so its length grows with the id.
        tv_order_no.setText("00000000000000000"+orderId);



    }
}
