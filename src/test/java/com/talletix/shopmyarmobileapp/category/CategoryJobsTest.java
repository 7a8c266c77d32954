/*
 * Drives category browsing, price filtering, paging, search, product detail, video, add-to-cart
 * and the wishlist from the launcher against ShopServer. openPhones from ShopTestBase, openKitchen
 * and openDetail move between screens by clicking real views and following the intents they start,
 * waiting on the main looper for each server answer. The tests assert adapter contents, view
 * visibility, toasts and the popup dialog's message. Two tests take the server down or hold one
 * call's answer, to check a page that failed to load and a screen left before its data came.
 */
package com.talletix.shopmyarmobileapp.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.ShopTestBase;
import com.talletix.shopmyarmobileapp.category_page.FilterActivity;
import com.talletix.shopmyarmobileapp.category_page.FilterThirdActivity;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.ReviewActivity;
import com.talletix.shopmyarmobileapp.category_page.SearchDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.dialog.AddCartDialog;
import com.talletix.shopmyarmobileapp.home_page.CollectionActivity;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.product_video_show.VideoViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import shopserver.ShopServer;

/** Category tab and filter, search, product detail, add to cart - each from the app's start. */
public class CategoryJobsTest extends ShopTestBase {

    /**
     * Lays the product list out 4000 tall with an UNSPECIFIED measure so the row at position has a
     * view holder to click; the product detail arrives after a server answer, hence the wait on
     * detailObj and the name.
     */
    private ProductDetailActivity openDetail(FilterThirdActivity list, int position) {
        list.productRecyclerView.measure(0, 0);
        list.productRecyclerView.layout(0, 0, 1080, 4000);
        click(list.productRecyclerView.findViewHolderForAdapterPosition(position).itemView);
        ProductDetailActivity detail = follow(list, ProductDetailActivity.class);
        waitFor(() -> detail.detailObj != null && detail.tvProductNameDetail.getText().length() > 0);
        return detail;
    }

    /** The message of the popup dialog shown last. */
    private static String popupMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails the test unless a dialog is showing, so a missing popup is reported here rather
        // than as a null view.
        assertTrue(d != null && d.isShowing());
        return ((TextView) d.findViewById(R.id.messageTv)).getText().toString();
    }

    @Test
    public void categoryListFiltersByPrice() {
        FilterThirdActivity list = openPhones(startApp());
        assertEquals("Phones", list.toolbar_title_filter.getText().toString());
        // The unfiltered count is kept so the wait below can tell when the filtered list has
        // replaced it.
        int all = list.productRecyclerViewAdapter.getItemCount();
        click(list.btnFilter);
        list.edStartPrice.setText("100000");
        click(list.btn_done);
        // Every product left after filtering has a current price of at least 100000.
        waitFor(() -> list.productRecyclerViewAdapter.getItemCount() < all);
        for (ProductObj p : list.productRecyclerViewAdapter.fproductObjArrayList) {
            assertTrue(p.getName(), p.getCurrent_price() >= 100000);
        }
    }

    /** From the app's start: the Category tab, Home, then Kitchen (11 products, 10 a page). */
    private FilterThirdActivity openKitchen() {
        MainActivity main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        RecyclerView tops = main.findViewById(R.id.rv_category_btn_list_new);
        // More than two category buttons must exist before the third one (index 2) can be clicked.
        waitFor(() -> tops.getChildCount() > 2);
        click(tops.getChildAt(2).findViewById(R.id.cv_category_btn)); // Home
        RecyclerView subs = main.findViewById(R.id.rv_category_product_list_new);
        waitFor(() -> subs.getChildCount() > 0);
        click(subs.getChildAt(0).findViewById(R.id.cv_category_product)); // Kitchen: 11 products, 10 a page
        // Products are not awaited here; each caller waits for the count it expects.
        FilterThirdActivity list = follow(main, FilterThirdActivity.class);
        return list;
    }

    @Test
    public void scrollingToTheListsEndLoadsTheNextPage() {
        FilterThirdActivity list = openKitchen();
        waitFor(() -> list.productRecyclerViewAdapter.getItemCount() > 0);
        assertEquals("Kitchen", list.toolbar_title_filter.getText().toString());
        // First page holds 10 of Kitchen's 11 products.
        assertEquals(10, list.productRecyclerViewAdapter.getItemCount());
        // Scrolling past the end triggers the second page, which adds the eleventh product: 10 + 1
        // = 11.
        list.productRecyclerView.scrollBy(0, 5000);
        waitFor(() -> list.productRecyclerViewAdapter.getItemCount() == 11);
    }

    @Test
    public void homeCarouselPageOpensItsSubCategory() {
        MainActivity main = startApp();
        HomeFragment home = (HomeFragment) main.homeFragment2;
        // the pager starts at page 3 (the first of three feature pages); page 5 is the third, a link to Kitchen
        View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + home.featureSlider.getId() + ":5").getView();
        click(page.findViewById(R.id.pagerImg));
        FilterActivity list = follow(main, FilterActivity.class);
        waitFor(() -> list.productObj_adapter.getItemCount() > 0);
        assertEquals("Kitchen", list.toolbar_title_filter.getText().toString());
        // The list opens on its first page: 10 products, Homely Non-stick Pan first.
        assertEquals("Homely Non-stick Pan", list.productObj_adapter.fproductObjArrayList.get(0).getName());
        assertEquals(10, list.productObj_adapter.getItemCount());
    }

    @Test
    public void searchFromHomeAndFromResultsScreen() {
        MainActivity main = startApp();
        TextView box = main.findViewById(R.id.search_box);
        // an empty keyword is not searched: the home box asks for one
        click(main.findViewById(R.id.iv_search_btn));
        // The popup shows and no screen is started for the empty keyword; Yes closes it before
        // typing.
        assertEquals("Enter search query", popupMessage());
        assertNull(shadowOf(main).peekNextStartedActivity());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        box.setText("headphones");
        click(main.findViewById(R.id.iv_search_btn));
        SearchDetailActivity search = follow(main, SearchDetailActivity.class);
        waitFor(() -> search.paginationAdapter.getItemCount() > 0);
        // "headphones" matches exactly one product.
        assertEquals(1, search.paginationAdapter.getItemCount());
        assertEquals("Bluebird Wireless Headphones", search.paginationAdapter.productObjArrayList.get(0).getName());
        // a new query from the results screen's own box replaces the list and is kept in the history
        search.searchInput.setText("speaker");
        click(search.searchBtn);
        waitFor(() -> search.paginationAdapter.getItemCount() == 1
                && search.paginationAdapter.productObjArrayList.get(0).getName().equals("Bluebird Mini Speaker"));
        // The new keyword is added to the results screen's history.
        assertTrue(search.history.contains("speaker"));
        // a keyword that matches nothing shows the no-result view instead of the grid
        search.searchInput.setText("qwertyzz");
        click(search.searchBtn);
        waitFor(() -> search.llayout_no_result.getVisibility() == View.VISIBLE);
        // The grid is hidden while the no-result view shows.
        assertEquals(View.GONE, search.rvSubCategoryProduct.getVisibility());
        // an empty keyword on the results screen is not searched either
        search.searchInput.setText("");
        click(search.searchBtn);
        assertEquals("Enter search query", popupMessage());
        // The empty keyword leaves the previous result state as it was: the no-result view still
        // shows.
        assertEquals(View.VISIBLE, search.llayout_no_result.getVisibility());
    }

    @Test
    public void productDetailShowsProductAndAllReviews() {
        ProductDetailActivity detail = openDetail(openPhones(startApp()), 0);
        // Position 0 of the Phones list is Nova X1 Smartphone.
        assertEquals("Nova X1 Smartphone", detail.tvProductNameDetail.getText().toString());
        assertTrue(detail.tabLayout.getTabCount() > 0);
        click(detail.btnReviewAll);
        ReviewActivity reviews = follow(detail, ReviewActivity.class);
        waitFor(() -> reviews.productDetailRatingAdapter.getItemCount() > 0);
        // The reviews screen's heading starts with "Review(".
        assertTrue(reviews.tvRewiewCount.getText().toString().startsWith("Review("));
    }

    @Test
    public void productVideoOpensThePlayer() {
        ProductDetailActivity detail = openDetail(openPhones(startApp()), 0); // Nova X1 has a video: the strip's first entry
        // Three entries in the photo and video strip, the video first.
        waitFor(() -> detail.imageVideoAdapter.getItemCount() == 3);
        // row() lays the detail screen out so the strip's first entry exists as a view.
        click(row(detail, detail.photovideolist, 0).findViewById(R.id.frame_youtube));
        // The intent is peeked before follow consumes it, so its video link can be checked
        // afterwards.
        Intent play = shadowOf(detail).peekNextStartedActivity();
        follow(detail, VideoViewActivity.class);
        assertTrue(play.getStringExtra("video_Link").endsWith("/video/p1.mp4"));
    }

    @Test
    public void addToCartRepricesAndUpdatesBadge() {
        ProductDetailActivity detail = openDetail(openPhones(startApp()), 0);
        // not signed in: "Grab it" opens the phone sign-in, the SMS code ends it
        click(detail.grabItBtn);
        // signInBySms follows the sign-in screen that the tap on Grab it opened.
        signInBySms(detail, "0911111111");

        // Signed in now, the same tap opens the add-to-cart sheet.
        click(detail.grabItBtn);
        AddCartDialog sheet = detail.buttonSheet;
        waitFor(() -> sheet.getView() != null && sheet.tvPriceAddCart.getText().length() > 0);
        // The first price is kept so the wait below can tell when picking the second colour has
        // repriced the sheet.
        String first = sheet.tvPriceAddCart.getText().toString();
        RecyclerView groups = sheet.getView().findViewById(R.id.lv_attr_list);
        RecyclerView colours = groups.getChildAt(0).findViewById(R.id.rv_attr_listView);
        click(colours.getChildAt(1));
        waitFor(() -> !sheet.tvPriceAddCart.getText().toString().equals(first));
        click(sheet.addToCartBtn);
        waitFor(() -> sheet.cartNotiBadgeDialog.getVisibility() == View.VISIBLE);
        // The badge counts one cart line after the first add.
        assertEquals("1", sheet.cartNotiBadgeDialog.getText().toString());

        // the stepper starts at the minimum of 1 and stops at the chosen option's stock (Black / 128 GB: 12)
        click(detail.grabItBtn);
        AddCartDialog again = detail.buttonSheet;
        waitFor(() -> again.getView() != null && again.tvPriceAddCart.getText().length() > 0);
        Button minus = again.cnpQtyManager.getDecreaseButtonView(), plus = again.cnpQtyManager.getIncreaseButtonView();
        assertFalse(minus.isEnabled());
        // Taps are capped at 50, so a plus button that never turns off fails the count check
        // instead of looping forever.
        for (int i = 0; i < 50 && plus.isEnabled(); i++) click(plus);
        // The quantity stops at 12, the stock of Black / 128 GB, and minus is on again.
        assertEquals(12, again.cnpQtyManager.getValue());
        assertTrue(minus.isEnabled());
        // more than the per-buyer limit is refused with the shop's reason, and the cart badge stays
        click(again.addToCartBtn);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.messageTv) != null);
        // The server refuses 12 when at most 3 may be bought, and the popup shows its message.
        assertEquals("You can buy at most 3 of Nova X1 Smartphone", popupMessage());
        // The static badge on the detail screen still reads 1 after the refused add.
        assertEquals("1", ProductDetailActivity.cartNotiBadge.getText().toString());
    }

    @Test
    public void enterInTheHomeSearchBoxSearches() {
        MainActivity main = startApp();
        TextView box = main.findViewById(R.id.search_box);
        box.setText("headphones");
        // Only the key-down of Enter is sent; it starts the search screen just as the search
        // button does.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchDetailActivity search = follow(main, SearchDetailActivity.class);
        waitFor(() -> search.paginationAdapter.getItemCount() > 0);
        assertEquals("Bluebird Wireless Headphones", search.paginationAdapter.productObjArrayList.get(0).getName());
    }

    @Test
    public void aPageThatFailedToLoadLoadsOnTheNextScroll() throws Exception {
        FilterThirdActivity list = openKitchen();
        waitFor(() -> list.productRecyclerViewAdapter.getItemCount() == 10);
        // the server is down for a moment: it answers the second page with an error (500, no body)
        swapServerStore(null);
        list.productRecyclerView.scrollBy(0, 5000);
        waitFor(() -> "Can't connect to server".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed page the spinner is hidden again.
        assertEquals(View.GONE, list.progressBar.getVisibility());
        ShopServer.reset();
        // scrolling back to the end asks for the page again
        list.productRecyclerView.scrollBy(0, -500);
        list.productRecyclerView.scrollBy(0, 5000);
        waitFor(() -> list.productRecyclerViewAdapter.getItemCount() == 11);
    }

    @Test
    public void productOpenedFromACollectionGoesToTheWishlist() {
        MainActivity main = startApp();
        // The first collection image on the home screen opens CollectionActivity.
        click(((HomeFragment) main.homeFragment2).collection_one_img);
        CollectionActivity coll = follow(main, CollectionActivity.class);
        // The collection's products arrive after a server answer; waitIdle lets them load before a
        // row is read.
        waitIdle();
        click(row(coll, coll.rvProduct, 0));
        ProductDetailActivity detail = follow(coll, ProductDetailActivity.class);
        waitFor(() -> detail.detailObj != null);
        // Signed out, the heart opens the phone sign-in; the second tap after it adds the product.
        click(detail.imgCollect);
        signInBySms(detail, "0911111111");
        click(detail.imgCollect);
        assertEquals("Added to your wishlist", ShadowToast.getTextOfLatestToast());
        // The filled heart shows once the product is on the wishlist.
        assertEquals(View.VISIBLE, detail.imgCollectSelected.getVisibility());
    }

    @Test
    public void leavingAProductBeforeItsDetailArrives() throws Exception {
        FilterThirdActivity list = openPhones(startApp());
        list.productRecyclerView.measure(0, 0);
        list.productRecyclerView.layout(0, 0, 1080, 4000);
        // withCallHeld keeps the deal/index answer back until the steps end, so the detail screen
        // is opened and destroyed before its data comes; the answer then goes out during the
        // waitIdle that follows.
        withCallHeld("deal/index", () -> {
            click(list.productRecyclerView.findViewHolderForAdapterPosition(0).itemView);
            followAndLeave(list, ProductDetailActivity.class);
        }); // the product's detail arrives now, after its screen is gone
        // The late answer is handled without closing the list screen and without an exception
        // reaching the test.
        assertFalse(list.isFinishing());
    }
}
