package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * J20: the Account tab's Facebook card starts the SDK's login; the login result is handed to the app, which asks Graph
 * for the profile and, with Facebook's answer, links the account on the shop server. Facebook's side (its login page and
 * Graph server) can't be reached here: the test plays it, through the SDK's own result intent and request callback.
 */
public class FacebookLinkTest extends CenterTestBase {
    @Test
    public void facebookLoginResultLinksTheAccount() throws Exception {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        assertEquals(View.VISIBLE, account.facebookLayout.getVisibility());
        List<Runnable> graphCalls = new ArrayList<>();
        FacebookSdk.setExecutor(graphCalls::add); // Facebook's servers: requests are held, not sent

        click(account.fb);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());

        // Facebook's login page answers with a token (what FacebookActivity returns)
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("token-1", FacebookSdk.getApplicationId(), "fb-42", Arrays.asList("email", "public_profile"),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, data);
        waitIdle();

        // the app's handling of the result: it asks Graph for the profile
        GraphRequest me = heldRequest(graphCalls);
        assertEquals("me", me.getGraphPath());
        JSONObject profile = new JSONObject().put("first_name", "Ana").put("last_name", "Lee").put("id", "fb-42").put("email", "ana@shop.example");
        me.getCallback().onCompleted(new GraphResponse(me, null, profile.toString(), profile));
        waitFor(() -> "fb-42".equals(cached(main).getCheck_fb_id()));
        assertEquals("Ana Lee", cached(main).getUser_name()); // saved on the shop server by uc_account/update
        click(main.findViewById(R.id.navigation_center)); // the tab reloads the user from the shop server
        assertEquals("fb-42", cached(main).getCheck_fb_id());
        assertEquals(View.GONE, account.facebookLayout.getVisibility());
    }

    private static UserObj cached(MainActivity main) {
        UserObj u = MyApplication.getUserData(main);
        return u == null ? new UserObj() : u;
    }

    /** The Graph request of the held SDK task (an AsyncTask's future, whose task holds the request batch). */
    private static GraphRequest heldRequest(List<Runnable> held) throws Exception {
        for (Runnable r : held) {
            for (Field f : r.getClass().getDeclaredFields()) {
                if (!f.getName().startsWith("this$")) continue;
                f.setAccessible(true);
                Object task = f.get(r);
                if (task == null || !task.getClass().getName().equals("com.facebook.GraphRequestAsyncTask")) continue;
                Method requests = task.getClass().getDeclaredMethod("getRequests");
                requests.setAccessible(true);
                List<?> batch = (List<?>) requests.invoke(task);
                for (Object q : batch) {
                    GraphRequest g = (GraphRequest) q;
                    if ("first_name,last_name,email,id".equals(g.getParameters().getString("fields"))) return g;
                }
            }
        }
        throw new AssertionError("the app made no profile request (" + held.size() + " held SDK task(s))");
    }
}
