/*
 * Exercises the message center reached from the Account tab's message icon. The first test checks
 * the list of kinds and an unread badge, then opens one kind. The second seeds orders straight
 * through the Retrofit API with the signed-in session, so the order kind holds more messages than
 * one page. It then checks that scrolling to the end loads the second page, again after the detail
 * screen is stopped and restarted.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.MessageCenterActivity;
import com.talletix.shopmyarmobileapp.center_page.MessageCenterDetailActivity;
import com.talletix.shopmyarmobileapp.center_page.adapter.MessageCenterDetailRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The message icon lists the message kinds with unread counts; a kind opens its messages, a page at a time. */
public class MessagesTest extends CenterTestBase {
    @Test
    public void messageKindOpensItsMessages() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(account.imgbtnMessage);
        MessageCenterActivity kinds = follow(main, MessageCenterActivity.class);
        // Three message kinds are expected; Promotions is at index 2 and Order updates at index 1.
        waitFor(() -> kinds.messageCenterRecyclerViewAdapter.getItemCount() == 3);
        View promotions = row(kinds, kinds.rvMessageCenter, 2);
        assertEquals("Promotions", ((TextView) promotions.findViewById(R.id.tv_title_msgCenter)).getText().toString());
        TextView badge = promotions.findViewById(R.id.tv_noti_badge_msgCenter);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The Promotions badge shows its two unread messages.
        assertEquals("2", badge.getText().toString());

        click(promotions);
        MessageCenterDetailActivity detail = follow(kinds, MessageCenterDetailActivity.class);
        waitFor(() -> detail.messageCenterDetailRecyclerViewAdapter.getItemCount() == 2);
        // The texts of both rows are joined, so the check does not depend on which message comes
        // first.
        String shown = String.join("|", texts(row(detail, detail.rvMessageCenterDetail, 0))) + "|"
                + String.join("|", texts(row(detail, detail.rvMessageCenterDetail, 1)));
        assertTrue(shown, shown.contains("Home Week") && shown.contains("Water Festival Sale"));
    }

    @Test
    public void orderMessagesPageAgainAfterComingBack() throws Exception {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        // This session id is passed to each API call below, so the address and the orders belong
        // to the signed-in user.
        String sess = MyApplication.getSessionId(main);
        APIInterface api = APIClient.getApi();
        api.addAndUpdateAddress("uc_address", "save", "app", "android", "1", "1", "10", "100", "1001", "No. 1 Main Road",
                PHONE, "Demo User", "", "", "", "", "", 1, sess, null).execute();
        // The first consignee's id is the delivery address of every order placed below.
        String address = api.addressListFunc("uc_address", "index", "1", "app", "android", sess).execute().body().getConsignee_list().get(0).getId();
        // Each pass adds to the cart and then orders it. 11 orders make a first page of 10 plus 1
        // on the second page.
        for (int i = 0; i < 11; i++) { // 11 orders: 11 order messages, a page and one more
            api.addToCart("cart", "addcart", "app", "android", "1", sess, "3", null, 1, "").execute();
            api.orderNewFunction("cart", "order", "app", "android", "1", address, "35", "", sess, "").execute();
        }
        click(account.imgbtnMessage);
        MessageCenterActivity kinds = follow(main, MessageCenterActivity.class);
        waitFor(() -> kinds.messageCenterRecyclerViewAdapter.getItemCount() == 3);
        click(row(kinds, kinds.rvMessageCenter, 1)); // "Order updates"
        ActivityController<MessageCenterDetailActivity> detailController = open(kinds, MessageCenterDetailActivity.class);
        MessageCenterDetailActivity detail = detailController.get();
        MessageCenterDetailRecyclerViewAdapter messages = detail.messageCenterDetailRecyclerViewAdapter;
        for (int visit = 0; visit < 2; visit++) { // the second time after leaving the screen and coming back
            // Page 1 holds 10 messages plus the loading row, which makes 11 items with
            // isLoadingAdded set.
            waitFor(() -> messages.getItemCount() == 11 && messages.isLoadingAdded); // page 1: 10 and the loading row
            // Lays the screen out, so the measured heights used by the scroll below are set.
            layout(detail, 800);
            NestedScrollView scroll = detail.nsMessageDetail;
            // Scrolling to the top first makes the next scroll a real change of position. Without
            // it, a view already at the end on the second visit would not report a scroll.
            scroll.scrollTo(0, 0);
            // The content height minus the view height is the bottom offset; content of 2000 in a
            // view of 800 scrolls to 1200.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight()); // to the end: page 2
            // Page 2 replaces the loading row with the 11th message, so there are still 11 items
            // but the flag is cleared.
            waitFor(() -> messages.getItemCount() == 11 && !messages.isLoadingAdded);
            // A full stop and restart cycle. The next pass expects page 1 with its loading row
            // again, so coming back reloads from the first page.
            detailController.pause().stop().restart().start().resume();
        }
    }
}
