package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.MessageCenterActivity;
import com.talletix.shopmyarmobileapp.center_page.MessageCenterDetailActivity;

import org.junit.Test;

/** J24: the message icon lists the message kinds with unread counts; a kind opens its messages. */
public class MessagesTest extends CenterTestBase {
    @Test
    public void messageKindOpensItsMessages() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(account.imgbtnMessage);
        MessageCenterActivity kinds = follow(main, MessageCenterActivity.class);
        waitFor(() -> kinds.messageCenterRecyclerViewAdapter.getItemCount() == 3);
        View promotions = row(kinds, kinds.rvMessageCenter, 2);
        assertEquals("Promotions", ((TextView) promotions.findViewById(R.id.tv_title_msgCenter)).getText().toString());
        TextView badge = promotions.findViewById(R.id.tv_noti_badge_msgCenter);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        click(promotions);
        MessageCenterDetailActivity detail = follow(kinds, MessageCenterDetailActivity.class);
        waitFor(() -> detail.messageCenterDetailRecyclerViewAdapter.getItemCount() == 2);
        String shown = String.join("|", texts(row(detail, detail.rvMessageCenterDetail, 0))) + "|"
                + String.join("|", texts(row(detail, detail.rvMessageCenterDetail, 1)));
        assertTrue(shown, shown.contains("Home Week") && shown.contains("Water Festival Sale"));
    }
}
