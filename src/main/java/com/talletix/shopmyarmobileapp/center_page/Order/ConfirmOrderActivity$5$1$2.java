package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.DialogInterface;

public class ConfirmOrderActivity$5$1$2 implements android.content.DialogInterface.OnClickListener {

    public final ConfirmOrderActivity$5$1 this$2;

    public ConfirmOrderActivity$5$1$2(ConfirmOrderActivity$5$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
