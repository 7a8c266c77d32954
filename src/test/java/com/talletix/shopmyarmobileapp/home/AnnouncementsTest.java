/*
 * Opens the notice list from the home page's "more" link, checks that the server's two notices are
 * listed, and follows the second notice into AnnounceActivity. The notice body is read back from
 * the WebView's last loadDataWithBaseURL call because it is rendered as HTML, not set as text.
 */
package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.AnnounceActivity;
import com.talletix.shopmyarmobileapp.home_page.AnnounceMoreActivity;

import org.junit.Test;

/** The notices list opens a notice's detail page with its content. */
public class AnnouncementsTest extends HomeTestBase {
    @Test
    public void noticeListOpensDetail() {
        MainActivity main = startApp();
        click(home(main).homeAnnounceMore);
        AnnounceMoreActivity list = follow(main, AnnounceMoreActivity.class);
        waitIdle();
        RecyclerView rv = list.findViewById(R.id.rv_announce_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // screenRow lays the list out at screen size so that position 1 has a view holder to
        // click.
        click(screenRow(list, rv, 1));
        AnnounceActivity detail = follow(list, AnnounceActivity.class);
        waitIdle();
        assertEquals("New payment method", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        String html = shadowOf((WebView) detail.findViewById(R.id.tv_announce_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Cash on delivery is now available"));
    }
}
