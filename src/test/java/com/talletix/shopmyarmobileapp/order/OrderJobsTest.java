/*
 * Runs order journeys end to end against the shop server the tests are pointed at. Each test
 * starts the app, signs in by SMS code, puts one product in the cart, saves an address and places
 * an order through the API, then drives the UI from the Account tab. The fields main and sess are
 * set by signedInWithOrder and read by the other helpers, so each test calls it first. Results
 * that pass back between activities are handed over with receiveResult, and web pages are fetched
 * over HTTP by shown, with their links read by link.
 */
package com.talletix.shopmyarmobileapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.talletix.shopmyarmobileapp.center_page.Order.PaymentWebViewActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.RefundListActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormActivity;
import com.talletix.shopmyarmobileapp.cod_webview.CODWebViewActivity;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders and paying an unpaid order (the payment stand-in declines), refunds, reviews - each from the app's start. */
public class OrderJobsTest extends ShopTestBase {
    /**
     * Reassigned by each test through signedInWithOrder, and used by openFromAccount to reach the
     * Account tab.
     */
    private MainActivity main;
    /**
     * Session id of the signed-in user, sent with the direct API calls made after sign-in.
     */
    private String sess;

    /** Signs in by SMS code from the Account tab and places one order of a product with the given payment method. */
    private String signedInWithOrder(String payment) throws Exception {
        main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_center);
        signInBySms(main, "0911111111");
        sess = MyApplication.getSessionId(main);
        // The cart, address and order are made through the API with the same session, so the order
        // belongs to the user the UI is signed in as.
        APIInterface api = APIClient.getApi();
        // The responses of this call and the next are not checked; a failure shows up later as an
        // empty address list or order list.
        api.addToCart("cart", "addcart", "app", "android", "1", sess, "3", null, 1, "").execute();
        api.addAndUpdateAddress("uc_address", "save", "app", "android", "1", "1", "10", "100", "1001", "No. 1 Main Road",
                "0911111111", "Demo User", "", "", "", "", "", 1, sess, null).execute();
        // Takes the id of the first address the server lists, and the order is placed against it.
        String address = api.addressListFunc("uc_address", "index", "1", "app", "android", sess).execute().body().getConsignee_list().get(0).getId();
        // The payment argument goes straight into the new order, and the returned order id is what
        // later screens are compared against.
        return api.orderNewFunction("cart", "order", "app", "android", "1", address, payment, "", sess, "").execute().body().getOrder_id();
    }

    /** Account tab: taps the order menu row with the given label and opens the screen it starts. */
    private <T extends Activity> T openFromAccount(String label, Class<T> cls) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_center);
        RecyclerView rows = ((CenterFragment) main.centerFragment).RvOrder;
        // Waits for exactly three menu rows, so every label can be matched before the rows are
        // searched.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // RecyclerView only creates row views in a layout pass, so getChildAt finds nothing until
        // the list has been laid out.
        layout(main, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose label matches is clicked.
            if (label.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_mall_order)).getText().toString())) click(rows.getChildAt(i));
        }
        return follow(main, cls);
    }

    /** My Orders, tab All: the first order card once the list has loaded. */
    private View firstOrderCard(MallOrderActivity orders) {
        // The All tab's fragment is the one held in the order_linearlayout container.
        OnlineOrderFragment1 all = (OnlineOrderFragment1) orders.getSupportFragmentManager().findFragmentById(R.id.order_linearlayout);
        // The list loads from the server after a delay, so the test polls until at least one order
        // is there; child 0 is then read as the order just placed.
        waitFor(() -> all.adapter1 != null && all.adapter1.getItemCount() > 0);
        layout(orders, 4000);
        return all.orderRecycler.getChildAt(0);
    }

    /** What the web view shows: the stand-in's page for its URL (a redirect moves the view on), then the app sees it loaded. */
    private static String shown(WebView web) throws Exception {
        // The page is fetched over HTTP here, because Robolectric's web view records loadUrl calls
        // but does not fetch or render pages.
        HttpURLConnection c = (HttpURLConnection) new URL(web.getUrl()).openConnection();
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // HttpURLConnection follows redirects, so when the final URL differs the view is pointed
        // at it, and getUrl then returns the redirect target.
        if (!c.getURL().toString().equals(web.getUrl())) web.loadUrl(c.getURL().toString());
        // Reporting 100% progress to the app's chrome client is how these tests signal that the
        // page finished loading.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        return html;
    }

    private static String link(String html, String id) {
        // The id attribute must come directly before href in the tag; otherwise the assertion
        // fails with the whole page as its message.
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    @Test
    public void myOrdersPaysAnUnpaidOrderThroughCheckout() throws Exception {
        // With payment "36" the order is left unpaid, so its card offers Pay.
        String orderId = signedInWithOrder("36");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        TextView pay = firstOrderCard(orders).findViewById(R.id.btnToPay);
        assertEquals("Pay", pay.getText().toString());
        click(pay);
        // Peeked, not taken, so follow can still pick it up and it can be passed to receiveResult
        // later.
        Intent toCheckout = shadowOf(orders).peekNextStartedActivity();
        OrderCheckOutActivity checkout = follow(orders, OrderCheckOutActivity.class);
        assertEquals(orderId, checkout.orderId);
        waitFor(() -> checkout.paymentadapter != null);
        layout(checkout, 4000);
        click(checkout.rvPayment.findViewHolderForAdapterPosition(1).itemView); // Card Payment
        click(checkout.btnPay);
        // Pay starts the next screen only after a server reply, so the test polls for it.
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(checkout).peekNextStartedActivity();
        PaymentWebViewActivity web = follow(checkout, PaymentWebViewActivity.class);
        // The payment URL must name the order being paid.
        assertTrue(web.url, web.url.contains("act=pay&id=" + orderId));

        // "Pay now": the payment stand-in declines, its page links only back to the shop, which the web view takes for "home"
        web.payWebview.loadUrl(link(shown(web.payWebview), "pay"));
        // The second fetch reads the page that the pay link led to.
        String declined = shown(web.payWebview);
        assertTrue(declined, declined.contains("Payment declined: the order is not paid"));
        web.payWebview.loadUrl(link(declined, "home"));
        // Loading the "home" link is what makes the payment screen finish.
        shown(web.payWebview);
        assertTrue(web.isFinishing());
        // Hands the payment screen's result back to checkout, and further down checkout's result
        // back to My Orders, in the order Android would deliver them.
        shadowOf(checkout).receiveResult(toPay, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertNull(shadowOf(checkout).getNextStartedActivity()); // no PaymentSuccessfulActivity
        // Without a paid order, checkout passes on the result extra 1.
        assertEquals(1, shadowOf(checkout).getResultIntent().getIntExtra("result", 0));
        shadowOf(orders).receiveResult(toCheckout, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        // My Orders finishes on that result, so it is opened again from the Account tab below.
        assertTrue(orders.isFinishing());

        // My Orders, opened again, still offers to pay it: the server has it unpaid
        MallOrderActivity again = openFromAccount("My Orders", MallOrderActivity.class);
        assertEquals("Pay", ((TextView) firstOrderCard(again).findViewById(R.id.btnToPay)).getText().toString());
        // Also asks the server through the API, so the UI and the server state are checked
        // together.
        assertEquals("Awaiting payment", APIClient.getApi().getOrderDetail("uc_order", "wap_view", "app", "android", "1", orderId, sess)
                .execute().body().getItem().getOrder_status_arr().getOrder_status());
    }

    @Test
    public void orderDetailPaysAnUnpaidOrderOnDeliveryAndShowsThatOrder() throws Exception {
        String orderId = signedInWithOrder("36");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        click(firstOrderCard(orders));
        MallOrderDetailActivity detail = follow(orders, MallOrderDetailActivity.class);
        // btnPay is a static field, so it is polled until the detail request has set its label.
        waitFor(() -> "Pay".contentEquals(MallOrderDetailActivity.btnPay.getText()));
        click(MallOrderDetailActivity.btnPay);
        OrderCheckOutActivity checkout = follow(detail, OrderCheckOutActivity.class);
        waitFor(() -> checkout.paymentadapter != null);
        layout(checkout, 4000);
        click(checkout.rvPayment.findViewHolderForAdapterPosition(0).itemView); // Cash on Delivery
        click(checkout.btnPay);
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent toCod = shadowOf(checkout).peekNextStartedActivity();
        CODWebViewActivity cod = follow(checkout, CODWebViewActivity.class);
        WebView web = cod.mWebView;
        // Loads the order page directly instead of following a link on the COD page, then reports
        // the load as finished.
        web.loadUrl(System.getProperty("shop.base_url") + "wap/index.php?ctl=uc_order&act=index&id=" + orderId); // the page's link on
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Returning the COD screen's result to checkout is what makes checkout start the success
        // screen.
        shadowOf(checkout).receiveResult(toCod, shadowOf(cod).getResultCode(), shadowOf(cod).getResultIntent());
        PaymentSuccessfulActivity done = follow(checkout, PaymentSuccessfulActivity.class);
        assertEquals(orderId, done.tv_order_id.getText().toString());
        // The detail screen is still open underneath, so its order number can be compared with the
        // invoice number on the success screen.
        assertEquals(detail.tv_order_sn.getText().toString(), done.tv_invoice_no.getText().toString());
    }

    @Test
    public void orderDetailAppliesForARefundThatMyRefundsLists() throws Exception {
        signedInWithOrder("35");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        View card = firstOrderCard(orders);
        // the card offers no operation its buttons can't do (they pay, review or send cancel): Refund is the detail's
        assertEquals(View.GONE, card.findViewById(R.id.btnToPay).getVisibility());
        assertEquals("Receipt", ((TextView) card.findViewById(R.id.btnCancel)).getText().toString());
        click(card);
        MallOrderDetailActivity detail = follow(orders, MallOrderDetailActivity.class);
        // Waits for the button to become visible; its label is checked on the next line.
        waitFor(() -> MallOrderDetailActivity.btnPay.getVisibility() == View.VISIBLE);
        assertEquals("Refund", MallOrderDetailActivity.btnPay.getText().toString());
        click(MallOrderDetailActivity.btnPay);
        RefundApplyActivity apply = follow(detail, RefundApplyActivity.class);
        apply.refund_ed.setText("Arrived broken");
        click(apply.btnConfirm);
        // The form finishes once the server accepts the refund; the refund list is then opened
        // from the Account tab.
        waitFor(apply::isFinishing);
        RefundListActivity refunds = openFromAccount("My Refunds", RefundListActivity.class);
        // Exactly one refund must be listed, the one just applied for.
        waitFor(() -> refunds.adapter != null && refunds.adapter.getItemCount() == 1);
        layout(refunds, 4000);
        // The screen's full text is used as the failure message.
        assertTrue(allText(refunds), allText(refunds).contains("Refund processing"));
    }

    @Test
    public void refundAskedForAfterSigningOutAsksToLogIn() throws Exception {
        signedInWithOrder("35");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        click(firstOrderCard(orders));
        MallOrderDetailActivity detail = follow(orders, MallOrderDetailActivity.class);
        waitFor(() -> MallOrderDetailActivity.btnPay.getVisibility() == View.VISIBLE);
        // meanwhile the user signs out on the main screen a notification opened on top of the order detail
        MainActivity other = startApp();
        ((BottomNavigationView) other.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_center);
        CenterFragment account = (CenterFragment) other.centerFragment;
        waitFor(() -> account.btnSignOut.getVisibility() == View.VISIBLE);
        click(account.btnSignOut);
        click(account.btnYes);
        // The button still reads Refund from before the sign-out, so the refund request is sent
        // after the session has ended.
        click(MallOrderDetailActivity.btnPay); // Refund
        RefundApplyActivity apply = follow(detail, RefundApplyActivity.class);
        apply.refund_ed.setText("Arrived broken");
        click(apply.btnConfirm);
        // The toast follows the server's reply, so it is polled for.
        waitFor(() -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderDetailTheServerFailsToSendSaysSo() throws Exception {
        signedInWithOrder("36");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        View card = firstOrderCard(orders);
        // the server is down for a moment: it answers the detail with an error (500, no body)
        swapServerStore(null);
        click(card);
        MallOrderDetailActivity detail = follow(orders, MallOrderDetailActivity.class);
        waitFor(() -> "Can't connect to server".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar must be hidden on failure as well as on success.
        assertEquals(View.GONE, detail.progressBarProductDetail.getVisibility());
    }

    @Test
    public void receivedOrderIsReviewedAndShowsInMyReviews() throws Exception {
        // With payment "35" the card offers Receipt on its cancel button.
        signedInWithOrder("35");
        MallOrderActivity received = openFromAccount("My Orders", MallOrderActivity.class);
        click(firstOrderCard(received).findViewById(R.id.btnCancel)); // Receipt
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the receipt confirmation request settle before My Orders is opened again.
        waitIdle();
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        TextView review = firstOrderCard(orders).findViewById(R.id.btnToPay);
        // After receipt, the pay button carries the lowercase label "review".
        assertEquals("review", review.getText().toString());
        click(review);
        ReviewFormActivity form = follow(orders, ReviewFormActivity.class);
        waitFor(() -> form.adapter != null);
        layout(form, 4000);
        // The first review row belongs to the single product in the order.
        View row = form.rvReview.getChildAt(0);
        ((RatingBar) row.findViewById(R.id.id_review_ratingBar)).setRating(4);
        ((TextView) row.findViewById(R.id.ed_review)).setText("Works well");
        click(form.btnOk);
        // The form finishes once the review is sent, and My Reviews is then opened fresh from the
        // Account tab.
        waitFor(form::isFinishing);
        MyReviewListActivity mine = openFromAccount("My Reviews", MyReviewListActivity.class);
        waitFor(() -> mine.adapter != null && mine.adapter.getItemCount() == 1);
        layout(mine, 4000);
        assertTrue(allText(mine), allText(mine).contains("Works well"));
    }

    @Test
    public void answeringNoToCancelKeepsTheOrderPayable() throws Exception {
        signedInWithOrder("36");
        MallOrderActivity orders = openFromAccount("My Orders", MallOrderActivity.class);
        click(firstOrderCard(orders).findViewById(R.id.btnCancel)); // Cancel Order
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets anything the No answer started settle before the card is read again.
        waitIdle();
        // The same screen is read again: after No, the card must still offer both Pay and Cancel.
        View card = firstOrderCard(orders);
        assertEquals(View.VISIBLE, card.findViewById(R.id.btnToPay).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btnCancel).getVisibility());
        assertEquals("Pay", ((TextView) card.findViewById(R.id.btnToPay)).getText().toString());
    }
}
