/*
 * Checks the Spin & Win rewards list twice. The first test creates a prize by calling the shop's
 * spin URL with the user's session cookie, follows that prize through copying its code to the
 * clipboard and into BrandStoreActivity, and then waits for OkHttp's dispatcher to drain so no
 * call spills into the next test. The second test swaps the static APIClient.api for one pointing
 * at a local HttpServer that answers 500. It resets api to null and stops the server in finally,
 * so later tests never keep calling the broken server.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.SpinWinListActivity;
import com.talletix.shopmyarmobileapp.home_page.BrandStoreActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.Test;

/** A prize won on the spin page is listed under "Spin & Win Rewards"; its code copies, the row opens its store. */
public class SpinRewardsTest extends CenterTestBase {
    @Test
    public void wonPrizeIsListedCopiedAndOpensItsStore() throws Exception {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        spin(MyApplication.getSessionId(main)); // the spin page's "Spin" link (the web view can't run it here)

        click(row(main, account.RvRewards, 0)); // "Spin & Win Rewards"
        SpinWinListActivity rewards = follow(main, SpinWinListActivity.class);
        // The list loads asynchronously, and exactly one row is expected because only one spin was
        // made.
        waitFor(() -> rewards.mySpinWinRecyclerViewAdapter.getItemCount() == 1);
        View prize = row(rewards, rewards.rvMySpinWin, 0);
        assertTrue(((TextView) prize.findViewById(R.id.tv_coupon_title)).getText().toString().startsWith("Spin prize"));
        String code = ((TextView) prize.findViewById(R.id.tv_coupon_code)).getText().toString();
        // The code itself is passed as the assert message, so a failure shows the text that came
        // back.
        assertTrue(code, code.startsWith("SPIN"));

        click(prize.findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) rewards.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the code shown on the row.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(prize);
        BrandStoreActivity store = follow(rewards, BrandStoreActivity.class);
        // The extra is what marks this entry into BrandStoreActivity, and the test pins its value.
        assertEquals("spinwinPage", store.getIntent().getStringExtra("checkType"));
        // the store's loads answer within this test, not in the next one
        waitFor(() -> ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        waitIdle();
    }

    /**
     * Calls the spin action directly with PHPSESSID set to the signed-in session, so the prize
     * goes to this user; any status other than 200 fails the test.
     */
    private static void spin(String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shop.base_url") + "wap/index.php?ctl=index&act=spin_do").openConnection();
        c.setRequestProperty("Cookie", "PHPSESSID=" + session);
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void serverErrorOnTheRewardsListKeepsTheUserSignedIn() throws Exception {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        String session = MyApplication.getUserData(main).getSess_id();
        AtomicInteger answered = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // the shop answers every call with 500
        // Every request gets status 500 with no body (length -1) and is counted, so the test can
        // tell when both calls have been answered.
        broken.createContext("/", x -> { x.sendResponseHeaders(500, -1); x.close(); answered.incrementAndGet(); });
        broken.start();
        // Rebuilds the Retrofit client with only the base URL changed, so the app's other client
        // settings stay in place.
        APIClient.api = APIClient.getClient().newBuilder().baseUrl("http://127.0.0.1:" + broken.getAddress().getPort() + "/").build().create(APIInterface.class);
        try {
            click(row(main, account.RvRewards, 0)); // "Spin & Win Rewards"
            SpinWinListActivity rewards = follow(main, SpinWinListActivity.class);
            // Both conditions are needed: two answers (user_center and the list) and the progress
            // bar hidden, which shows the error path has run.
            waitFor(() -> answered.get() == 2 && rewards.progressBarSpinWin.getVisibility() == View.GONE); // user_center and the list
            waitIdle();
        } finally {
            // Done in finally so a failed assert cannot leave the broken server wired into later
            // tests.
            APIClient.api = null;
            broken.stop(0);
        }
        UserObj user = MyApplication.getUserData(main);
        assertNotNull("the stored user was wiped", user);
        assertEquals(session, user.getSess_id());
    }
}
