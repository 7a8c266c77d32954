/*
 * Drives the cart tab, the confirm-order screen and buy-now checkout under Robolectric against
 * ShopServer, starting each test from the launcher. signedInWithCart signs in through the Account
 * tab, then calls the API directly to seed two cart lines and a shipping address for that session.
 * checkOut and buyNow walk the real UI from there to a confirm screen, following each started
 * intent. The tests then assert totals, coupon handling, the payment page chosen and the error
 * toasts, relying on ShopTestBase's reset before each test for a fresh cart.
 */
package com.talletix.shopmyarmobileapp.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.ShopTestBase;
import com.talletix.shopmyarmobileapp.cart_page.ConfirmOrderSecondActivity;
import com.talletix.shopmyarmobileapp.cart_page.ShopCartFragment;
import com.talletix.shopmyarmobileapp.category_page.FilterThirdActivity;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.dialog.AddCartDialog;
import com.talletix.shopmyarmobileapp.center_page.Order.DirectBuyNowSecondActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.MallOrderActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.PaymentWebViewActivity;
import com.talletix.shopmyarmobileapp.cod_webview.CODWebViewActivity;
import com.talletix.shopmyarmobileapp.customview.CustomNumberPicker.CustomNumberPicker;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart tab, confirm and pay, buy-now checkout - each from the app's start. */
public class CartJobsTest extends ShopTestBase {

    /** Signs in by SMS code from the Account tab, then puts two products (two shops) and an address on the account. */
    private MainActivity signedInWithCart() throws Exception {
        MainActivity main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_center);
        // The session id read next comes from this sign-in, so the cart and address calls below
        // are made for this account and show up in its cart screens.
        signInBySms(main, "0911111111");
        String sess = MyApplication.getSessionId(main);
        // The cart is seeded through the Retrofit API with synchronous execute() calls rather than
        // the UI, so both lines exist before the cart tab first asks for them; status 1 is
        // asserted for products "3" and "5".
        APIInterface api = APIClient.getApi();
        assertEquals(1, api.addToCart("cart", "addcart", "app", "android", "1", sess, "3", null, 1, "").execute().body().getStatus());
        assertEquals(1, api.addToCart("cart", "addcart", "app", "android", "1", sess, "5", null, 1, "").execute().body().getStatus());
        // The address save's result is not checked; its consignee "Demo User" is what
        // cartTabTotalsCheckedItemsAndChecksOut later reads back from the confirm screen's intent.
        api.addAndUpdateAddress("uc_address", "save", "app", "android", "1", "1", "10", "100", "1001", "No. 1 Main Road",
                "0911111111", "Demo User", "", "", "", "", "", 1, sess, null).execute();
        return main;
    }

    /** Cart tab: check the first shop's item, raise its quantity, check out. */
    private ConfirmOrderSecondActivity checkOut(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
        // The cart fills in after a server answer, so the wait on the list's visibility must come
        // before any row is read.
        ShopCartFragment cart = (ShopCartFragment) main.cartFragment;
        waitFor(() -> cart.linearCartList.getVisibility() == View.VISIBLE);
        // Without a layout pass the RecyclerView creates no row views and getChildAt(0) below
        // would be null.
        layout(main);
        // Two outer rows, one per shop, since the two seeded products come from different shops.
        assertEquals(2, cart.cartDataRecyclerView.getAdapter().getItemCount());
        // Each outer row holds a nested RecyclerView of that shop's lines; this takes the first
        // line of the first shop.
        View row = ((RecyclerView) cart.cartDataRecyclerView.getChildAt(0).findViewById(R.id.rv_cart_data_item)).getChildAt(0);
        ((CheckBox) row.findViewById(R.id.chk_detail_obj)).setChecked(true);
        // Checking the line reprices the total: one line at quantity 1 gives 5000.
        assertEquals(MyApplication.doubleToStringNoDecimal(5000), cart.tvTotalPrice.getText().toString());
        // One tap on plus makes the quantity 2, so the total becomes 2 x 5000 = 10000, while the
        // checkout label counts checked lines (1), not units.
        click(((CustomNumberPicker) row.findViewById(R.id.cnp_qty_manager_cart_list)).getIncreaseButtonView());
        assertEquals(MyApplication.doubleToStringNoDecimal(10000), cart.tvTotalPrice.getText().toString());
        assertEquals(" Checkout ( 1 ) ", cart.btnCheckout.getText().toString());
        click(cart.btnCheckout);
        // Checkout starts the next screen only after a server answer; peek waits without taking
        // the intent, which follow then takes.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main, ConfirmOrderSecondActivity.class);
    }

    @Test
    public void cartTabTotalsCheckedItemsAndChecksOut() throws Exception {
        ConfirmOrderSecondActivity confirm = checkOut(signedInWithCart());
        assertEquals("Demo User", confirm.getIntent().getStringExtra(ConfirmOrderSecondActivity.ARG_CONSIGNEE));
        // only the checked line, at its new quantity, goes on: 2 x 5000 plus the Main Store's delivery fee
        waitFor(() -> confirm.tv_pay_price.getText().length() > 0);
        // 11500 less the 10000 of goods gives a delivery fee of 1500.
        assertEquals(1, confirm.c_adapter.getItemCount());
        assertEquals(MyApplication.doubleToStringNoDecimal(11500), confirm.tv_pay_price.getText().toString());
    }

    @Test
    public void confirmOrderAppliesCouponAndPaysCashOnDelivery() throws Exception {
        ConfirmOrderSecondActivity confirm = checkOut(signedInWithCart());
        // Both the payment list and the price must have arrived, since applying a coupon and
        // confirming work on them.
        waitFor(() -> confirm.paymentadapter != null && confirm.tv_pay_price.getText().length() > 0);
        // Lays the confirm screen out so its buttons and payment rows exist as views.
        layout(confirm);
        // An unknown code is refused with a toast: the remove button stays hidden and the price
        // stays 11500.
        confirm.etCouponCode.setText("NOSUCHCODE");
        click(confirm.btnApply);
        waitFor(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, confirm.btnRemove.getVisibility());
        assertEquals(MyApplication.doubleToStringNoDecimal(11500), confirm.tv_pay_price.getText().toString());
        // WELCOME2000 takes 2000 off: 11500 - 2000 = 9500, and the remove button appears.
        confirm.etCouponCode.setText("WELCOME2000");
        click(confirm.btnApply);
        waitFor(() -> confirm.btnRemove.getVisibility() == View.VISIBLE);
        assertEquals("2000", confirm.tvCupon.getText().toString());
        assertEquals(MyApplication.doubleToStringNoDecimal(9500), confirm.tv_pay_price.getText().toString());

        // Confirming asks in a popup first; the order is placed only after Yes.
        click(confirm.btnConfirm_order);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        // the confirm message carries the pay price, the coupon taken off
        assertTrue(((TextView) ask.findViewById(R.id.messageTv)).getText().toString().contains(" 9500 MMK"));
        click(ask.findViewById(R.id.btnYes));
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The intent is peeked and kept, because receiveResult below needs the very intent that
        // started the cash-on-delivery screen, and follow consumes it.
        Intent toCod = shadowOf(confirm).peekNextStartedActivity();
        CODWebViewActivity cod = follow(confirm, CODWebViewActivity.class);
        // orderid is set once the order is placed, and the cash-on-delivery URL carries it.
        assertNotNull(confirm.orderid);
        assertTrue(cod.url_pass, cod.url_pass.contains("act=cod&id=" + confirm.orderid));

        // the cash-on-delivery page links on to the orders page: the web view hands back tab 4, then My Orders opens
        WebView web = cod.mWebView;
        // Robolectric's WebView fetches nothing, so loading the orders URL and reporting 100%
        // progress by hand is what drives the chrome client to finish the screen with result 4.
        web.loadUrl(System.getProperty("shop.base_url") + "wap/index.php?ctl=uc_order&act=index&id=" + confirm.orderid);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(cod.isFinishing());
        assertEquals(4, shadowOf(cod).getResultIntent().getIntExtra("result", 0));
        // Hands the result back to the confirm screen as the system would; that is what opens
        // MallOrderActivity and finishes the confirm screen.
        shadowOf(confirm).receiveResult(toCod, shadowOf(cod).getResultCode(), shadowOf(cod).getResultIntent());
        Intent orders = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MallOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    /** Phones list -> the named product -> Grab it -> Buy now, after {@code more} taps on the quantity's plus. */
    private DirectBuyNowSecondActivity buyNow(MainActivity main, String name, int more) {
        FilterThirdActivity list = openPhones(main);
        // Linear search by product name; a name missing from the list runs past its end and
        // throws, failing the test.
        int pos = 0;
        while (!name.equals(list.productRecyclerViewAdapter.fproductObjArrayList.get(pos).getName())) pos++;
        // Measuring with 0 (UNSPECIFIED) and laying out 4000 tall gives every row up to pos a view
        // holder; findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.productRecyclerView.measure(0, 0);
        list.productRecyclerView.layout(0, 0, 1080, 4000);
        click(list.productRecyclerView.findViewHolderForAdapterPosition(pos).itemView);
        ProductDetailActivity detail = follow(list, ProductDetailActivity.class);
        waitFor(() -> detail.detailObj != null && detail.tvProductNameDetail.getText().length() > 0);
        click(detail.grabItBtn);
        // The add-to-cart sheet fills in its price after a server answer, so it is read only once
        // its view and price exist.
        AddCartDialog sheet = detail.buttonSheet;
        waitFor(() -> sheet.getView() != null && sheet.tvPriceAddCart.getText().length() > 0);
        // more = 0 keeps the quantity at 1; more = 1 makes it 2.
        for (int i = 0; i < more; i++) click(sheet.cnpQtyManager.getIncreaseButtonView());
        click(sheet.buyNowBtn);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return follow(detail, DirectBuyNowSecondActivity.class);
    }

    @Test
    public void buyNowOfAProductInTheCartChecksOutTheChosenQuantity() throws Exception {
        // one Clear Phone Case is in the cart; buy now with 2 chosen: 2 x 5000 plus the Main Store's delivery fee
        DirectBuyNowSecondActivity buy = buyNow(signedInWithCart(), "Clear Phone Case", 1);
        // One line on the buy-now screen means only the chosen product is checked out, not the
        // cart's other line.
        waitFor(() -> buy.c_adapter != null && buy.c_adapter.getItemCount() == 1 && buy.tv_pay_price.getText().length() > 0);
        // Same 11500 as the cart checkout: the chosen quantity 2 is used, not the single unit
        // already in the cart.
        assertEquals(MyApplication.doubleToStringNoDecimal(11500), buy.tv_pay_price.getText().toString());
    }

    @Test
    public void buyNowChecksOutOnlyThatProductAndPaysOnline() throws Exception {
        // Nova Lite is not among the seeded cart lines, so it is checked out on its own.
        DirectBuyNowSecondActivity buy = buyNow(signedInWithCart(), "Nova Lite", 0);

        // the two cart lines stay out: Nova Lite 120000 plus the Nova store's delivery fee
        waitFor(() -> buy.paymentadapter != null && buy.c_adapter != null && buy.c_adapter.getItemCount() == 1
                && buy.tv_pay_price.getText().toString().contains(MyApplication.doubleToStringNoDecimal(121000)));
        // Position 1 of the payment list is the method that leads to the payment web page rather
        // than cash on delivery.
        layout(buy);
        click(buy.choosePayment.findViewHolderForAdapterPosition(1).itemView);
        click(buy.btnConfirm_order);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(PaymentWebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The payment URL must name the order just placed.
        assertTrue(pay.getStringExtra("payUrl"), pay.getStringExtra("payUrl").contains("act=pay&id=" + buy.orderid));
    }

    @Test
    public void buyNowSaysSoWhenTheServerAnswersWithAnError() throws Exception {
        DirectBuyNowSecondActivity buy = buyNow(signedInWithCart(), "Nova Lite", 0);
        waitFor(() -> buy.paymentadapter != null && buy.tv_pay_price.getText().toString().contains(MyApplication.doubleToStringNoDecimal(121000)));
        layout(buy);
        // the server is down for a moment: every call is answered with an error (500, no body)
        Dialog before = ShadowDialog.getLatestDialog();
        // swapServerStore(null) hands back the live data; restoring it in finally keeps the server
        // up for the later steps even if an assertion here fails.
        Object saved = swapServerStore(null);
        try {
            // Clearing old toasts keeps a stale message from satisfying the wait below.
            ShadowToast.reset();
            buy.etCouponCode.setText("WELCOME2000");
            click(buy.btnApply);
            waitFor(() -> "Can't connect to server".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the spinner is hidden again and the price keeps its 121000, the
            // coupon not taken off.
            assertEquals(View.GONE, buy.progressBarConfirmPage.getVisibility());
            assertTrue(buy.tv_pay_price.getText().toString().contains(MyApplication.doubleToStringNoDecimal(121000)));
            ShadowToast.reset();
            // With the server down, confirming fails before any popup is shown: the latest dialog
            // is still the one from before.
            click(buy.btnConfirm_order);
            waitFor(() -> "Can't connect to server".equals(ShadowToast.getTextOfLatestToast()));
            assertSame(before, ShadowDialog.getLatestDialog());
        } finally {
            swapServerStore(saved);
        }
        // only placing the order fails: the confirmed order opens no payment page
        buy.etCouponCode.setText("");
        // The coupon is cleared and the online method chosen again before a fresh confirm.
        click(buy.choosePayment.findViewHolderForAdapterPosition(1).itemView);
        click(buy.btnConfirm_order);
        // Waits for a new popup, not the one seen before the outage.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        // Only the cart/order handler fails here; all other calls answer as usual, and
        // withCallFailing puts the handler back after the steps and a waitIdle.
        withCallFailing("cart/order", () -> click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes)));
        assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
        // No payment page is started when placing the order fails.
        assertNull(shadowOf(buy).peekNextStartedActivity());
    }
}
