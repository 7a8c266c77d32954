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
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.ShopTestBase;
import com.talletix.shopmyarmobileapp.SplashActivity;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Helpers of the account-area job tests: phone sign-in of the seeded user, list rows, Facebook's side of its sign-in. */
abstract class CenterTestBase extends ShopTestBase {
    static final String PHONE = "0911111111"; // the seeded user of shop-data.json (password secret1)
    ActivityController<MainActivity> mainController;

    /** Starts the launcher, signs in with the seeded user's phone and its SMS code, and returns the Account tab. */
    CenterFragment signedInAccount() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        waitIdle();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.navigation_center));
        signInBySms(main, PHONE);
        mainController.pause().resume();
        waitIdle();
        return (CenterFragment) main.centerFragment;
    }

    /** Like follow, but keeps the controller (to pause and resume the screen as the system would on return). */
    <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        waitIdle();
        return c;
    }

    /**
     * Taps a Facebook button of {@code host} and plays Facebook, which can't be reached here, through the SDK's own result
     * intent and request callback: its login page answers with a token for {@code fbId}, then Graph answers the app's
     * profile request (Ana Lee, with an email).
     */
    void facebookSignIn(View button, Activity host, String fbId) throws Exception {
        List<Runnable> graphCalls = new ArrayList<>();
        FacebookSdk.setExecutor(graphCalls::add); // Facebook's servers: requests are held, not sent
        AccessToken.setCurrentAccessToken(null); // signed out of Facebook (an earlier test may have left a token)
        click(button);
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("token-1", FacebookSdk.getApplicationId(), fbId, Arrays.asList("email", "public_profile"),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, data);
        waitIdle();

        GraphRequest me = heldRequest(graphCalls); // the app's handling of the result: it asks Graph for the profile
        assertEquals("me", me.getGraphPath());
        JSONObject profile = new JSONObject().put("first_name", "Ana").put("last_name", "Lee").put("id", fbId).put("email", "ana@shop.example");
        me.getCallback().onCompleted(new GraphResponse(me, null, profile.toString(), profile));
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
