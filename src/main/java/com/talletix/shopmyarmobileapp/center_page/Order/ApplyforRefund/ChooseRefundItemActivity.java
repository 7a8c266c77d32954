/*
 * Inflates the refund item selection layout and, in onCreate, binds its checkbox, item image and
 * two text views to public fields. The fields stay null until onCreate has run, so code that
 * touches them must wait for it.
 */
package com.talletix.shopmyarmobileapp.center_page.Order.ApplyforRefund;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.R;

public class ChooseRefundItemActivity extends AppCompatActivity {

    public CheckBox chkRefund;
    public ImageView imgRefund;
    public TextView rfItem;
    public TextView rfStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_refund_item);


        chkRefund = findViewById(R.id.refund_chk);
        imgRefund = findViewById(R.id.refund_item_img);
        rfItem = findViewById(R.id.refund_item_tv);
        rfStatus = findViewById(R.id.tv_refund_status_tv);


    }
}
