/*
 * Collects a product from its detail page and checks that it appears in the wishlist. The product
 * is reached through the Category tab: the first subcategory card opens FilterThirdActivity, and
 * its first row opens ProductDetailActivity. The Account tab is then selected again, and its first
 * service row opens WishListActivity, whose single row must reopen a detail page with the same
 * product name. The private follow overload clicks a row and then takes the activity it starts.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.FilterThirdActivity;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.WishListActivity;

import org.junit.Test;

/** A product collected from its page shows under "My Wishlist"; tapping it opens the product again. */
public class WishListTest extends CenterTestBase {
    @Test
    public void collectedProductIsListedAndOpens() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        RecyclerView subs = main.findViewById(R.id.rv_category_product_list_new);
        // Waits for the adapter, its items and the laid-out children alike, because getChildAt(0)
        // needs a bound view, not only a count.
        waitFor(() -> subs.getAdapter() != null && subs.getAdapter().getItemCount() > 0 && subs.getChildCount() > 0);
        click(subs.getChildAt(0).findViewById(R.id.cv_category_product));
        FilterThirdActivity products = follow(main, FilterThirdActivity.class);
        waitFor(() -> products.productRecyclerViewAdapter.getItemCount() > 0);
        ProductDetailActivity detail = follow(products, row(products, products.productRecyclerView, 0), ProductDetailActivity.class);
        // The name view is filled after detailObj arrives, and waiting on both keeps the name read
        // below from being empty.
        waitFor(() -> detail.detailObj != null && detail.tvProductNameDetail.getText().length() > 0);
        String name = detail.tvProductNameDetail.getText().toString();
        click(detail.imgCollect);
        // The selected collect icon has to show right after the click.
        assertEquals(View.VISIBLE, detail.imgCollectSelected.getVisibility());

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_center);
        // waitIdle lets the Account fragment finish showing before its rows are clicked.
        waitIdle();
        click(row(main, account.RvService, 0)); // "My Wishlist"
        WishListActivity wishes = follow(main, WishListActivity.class);
        // Exactly one entry is expected: the product collected above.
        waitFor(() -> wishes.productDetailWishAdapter.getItemCount() == 1);
        View first = row(wishes, wishes.rvMyWishlist, 0);
        // Only checks that the row shows some text; the name itself is compared on the reopened
        // detail page.
        assertTrue(String.join("|", texts(first)).length() > 0);
        click(first);
        ProductDetailActivity again = follow(wishes, ProductDetailActivity.class);
        waitFor(() -> again.tvProductNameDetail.getText().length() > 0);
        assertEquals(name, again.tvProductNameDetail.getText().toString());
    }

    private <T extends android.app.Activity> T follow(android.app.Activity from, View row, Class<T> cls) {
        click(row);
        return follow(from, cls);
    }
}
