package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.CollectionActivity;

import org.junit.Test;

/** J6: a collection's "more" opens its grid, which loads the next page on scrolling. */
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
}
