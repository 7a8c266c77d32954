package com.talletix.shopmyarmobileapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.ShopTestBase;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.Order.ApplyforRefund.RefundApplyActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.MallOrderActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.MallOrderDetailActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.MyReviewListActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.OnlineOrderFragment1;
import com.talletix.shopmyarmobileapp.center_page.Order.OrderCheckOutActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.PaymentSuccessfulActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.RefundListActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormActivity;
import com.talletix.shopmyarmobileapp.cod_webview.CODWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.OTPActivity;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J27-J29: my orders and paying an unpaid order, refunds, reviews - each from the app's start. */
public class OrderJobsTest extends ShopTestBase {
    private MainActivity main;
    private String sess;

    /** Signs in by SMS code from the Account tab and places one order of a product with the given payment method. */
    private String signedInWithOrder(String payment) throws Exception {
        main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_center);
        LoginRegisterActivity login = follow(main, LoginRegisterActivity.class);
        login.tiMobile.setText("0911111111");
        click(login.fbtnMobile);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, next).setup().get();
        otp.otpView.setText(next.getStringExtra("sms_code"));
        waitFor(otp::isFinishing);
        sess = MyApplication.getSessionId(main);
        APIInterface api = APIClient.getApi();
        api.addToCart("cart", "addcart", "app", "android", "1", sess, "3", null, 1, "").execute();
        api.addAndUpdateAddress("uc_address", "save", "app", "android", "1", "1", "10", "100", "1001", "No. 1 Main Road",
                "0911111111", "Demo User", "", "", "", "", "", 1, sess, null).execute();
        String address = api.addressListFunc("uc_address", "index", "1", "app", "android", sess).execute().body().getConsignee_list().get(0).getId();
        return api.orderNewFunction("cart", "order", "app", "android", "1", address, payment, "", sess, "").execute().body().getOrder_id();
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Account tab: taps the order menu row with the given label and opens the screen it starts. */
    private <T extends Activity> T openFromAccount(String label, Class<T> cls) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_center);
        RecyclerView rows = ((CenterFragment) main.centerFragment).RvOrder;
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        layout(main);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_mall_order)).getText().toString())) click(rows.getChildAt(i));
        }
        return follow(main, cls);
    }

    /** My Orders, tab All: the first order card once the list has loaded. */
    private View firstOrderCard(MallOrderActivity orders) {
        OnlineOrderFragment1 all = (OnlineOrderFragment1) orders.getSupportFragmentManager().findFragmentById(R.id.order_linearlayout);
        waitFor(() -> all.adapter1 != null && all.adapter1.getItemCount() > 0);
        layout(orders);
        return all.orderRecycler.getChildAt(0);
    }

    @Test
    public void myOrdersPaysAnUnpaidOrderThroughCheckout() throws Exception {
        String orderId = signedInWithOrder("36");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        View card = firstOrderCard(orders);
        TextView pay = card.findViewById(R.id.btnToPay);
        assertEquals("Pay", pay.getText().toString());
        assertEquals("Cancel Order", ((TextView) card.findViewById(R.id.btnCancel)).getText().toString());
        click(pay);
        OrderCheckOutActivity checkout = follow(orders, OrderCheckOutActivity.class);
        assertEquals(orderId, checkout.orderId);
        waitFor(() -> checkout.paymentadapter != null);
        layout(checkout);
        click(checkout.btnPay);
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent toCod = shadowOf(checkout).peekNextStartedActivity();
        CODWebViewActivity cod = follow(checkout, CODWebViewActivity.class);
        assertTrue(cod.url_pass, cod.url_pass.contains("act=cod&id=" + orderId));

        // the pay page links on to the orders page: the web view hands back tab 4, the checkout shows the success page
        WebView web = cod.mWebView;
        web.loadUrl(System.getProperty("shop.base_url") + "wap/index.php?ctl=uc_order&act=index&id=" + orderId);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(checkout).receiveResult(toCod, shadowOf(cod).getResultCode(), shadowOf(cod).getResultIntent());
        PaymentSuccessfulActivity done = follow(checkout, PaymentSuccessfulActivity.class);
        String sn = main.getSharedPreferences("OrderListId", Context.MODE_PRIVATE).getString("Invoice_no", "");
        assertEquals(sn, done.tv_invoice_no.getText().toString());
        assertTrue(main.getSharedPreferences("SuccessInvoiceNum", Context.MODE_PRIVATE).getString("SuccessInvoice", "").contains(sn));
        assertEquals(4, shadowOf(checkout).getResultIntent().getIntExtra("result", 0));
        assertEquals("Awaiting delivery", APIClient.getApi().getOrderDetail("uc_order", "wap_view", "app", "android", "1", orderId, sess)
                .execute().body().getItem().getOrder_status_arr().getOrder_status());
    }

    @Test
    public void orderDetailAppliesForARefundThatMyRefundsLists() throws Exception {
        signedInWithOrder("35");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        click(firstOrderCard(orders));
        MallOrderDetailActivity detail = follow(orders, MallOrderDetailActivity.class);
        waitFor(() -> MallOrderDetailActivity.btnPay.getVisibility() == View.VISIBLE);
        assertEquals("Refund", MallOrderDetailActivity.btnPay.getText().toString());
        click(MallOrderDetailActivity.btnPay);
        RefundApplyActivity apply = follow(detail, RefundApplyActivity.class);
        apply.refund_ed.setText("Arrived broken");
        click(apply.btnConfirm);
        waitFor(apply::isFinishing);
        RefundListActivity refunds = openFromAccount("My Refunds", RefundListActivity.class);
        waitFor(() -> refunds.adapter != null && refunds.adapter.getItemCount() == 1);
        layout(refunds);
        assertTrue(allText(refunds), allText(refunds).contains("Refund processing"));
    }

    @Test
    public void receivedOrderIsReviewedAndShowsInMyReviews() throws Exception {
        String orderId = signedInWithOrder("35");
        APIClient.getApi().cancelOrder("uc_order", "cancel", "app", "android", "1", orderId, 1, sess).execute(); // confirm receipt
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        TextView review = firstOrderCard(orders).findViewById(R.id.btnToPay);
        assertEquals("review", review.getText().toString());
        click(review);
        ReviewFormActivity form = follow(orders, ReviewFormActivity.class);
        waitFor(() -> form.adapter != null);
        layout(form);
        View row = form.rvReview.getChildAt(0);
        ((RatingBar) row.findViewById(R.id.id_review_ratingBar)).setRating(4);
        ((TextView) row.findViewById(R.id.ed_review)).setText("Works well");
        click(form.btnOk);
        waitFor(form::isFinishing);
        MyReviewListActivity mine = openFromAccount("My Reviews", MyReviewListActivity.class);
        waitFor(() -> mine.adapter != null && mine.adapter.getItemCount() == 1);
        layout(mine);
        assertTrue(allText(mine), allText(mine).contains("Works well"));
    }
}
