package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.CollectionActivity;


import org.junit.Test;

import shopserver.ShopServer;

/** A collection's "more" opens its grid, which loads the next page on scrolling, also after a page failed to load. */
public class CollectionTest extends HomeTestBase {
    @Test
    public void collectionGridPages() {
        MainActivity main = startApp();
        click(home(main).collection_one_img);
        CollectionActivity coll = follow(main, CollectionActivity.class);
        waitIdle();
        assertEquals("Best Sellers", ((TextView) coll.findViewById(R.id.toolbar_collection_title)).getText().toString());
        RecyclerView rv = coll.findViewById(R.id.rv_product_brand);
        assertEquals(10, rv.getAdapter().getItemCount());
        screenRow(coll, rv, 0);
        rv.scrollBy(0, 5000);
        waitIdle();
        assertEquals(13, rv.getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailedToLoadLoadsOnTheNextScroll() throws Exception {
        MainActivity main = startApp();
        click(home(main).collection_one_img);
        CollectionActivity coll = follow(main, CollectionActivity.class);
        waitIdle();
        RecyclerView rv = coll.findViewById(R.id.rv_product_brand);
        screenRow(coll, rv, 0);
        // the server is down for a moment: it answers the second page with an error (500, no body)
        swapServerStore(null);
        rv.scrollBy(0, 5000);
        waitFor(() -> coll.progressBar.getVisibility() == View.GONE);
        ShopServer.reset();
        // scrolling back to the end asks for the page again
        rv.scrollBy(0, -500);
        rv.scrollBy(0, 5000);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }
}
