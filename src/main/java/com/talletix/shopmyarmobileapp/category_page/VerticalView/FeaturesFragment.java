/*
 * Shows a product's notes as styled HTML inside a card, using the detail object and product id
 * that newInstance places in the fragment arguments. onCreate first loads the cached login JSON
 * from the "UserData" preferences. It then asks the user-center endpoint for fresh user data with
 * that session id and stores the reply back under "loginData". onCreateView reads detailObj, which
 * onCreate has already set, and hides the card when the notes are empty. The network callbacks use
 * an application context captured up front, so they can still save and toast after this fragment
 * is detached.
 */
package com.talletix.shopmyarmobileapp.category_page.VerticalView;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.helpers.UiHelper;
import com.google.gson.Gson;

import com.google.android.material.card.MaterialCardView;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeaturesFragment extends Fragment{
    public MaterialCardView frameFeaturesDesc;
    public WebView tvProductFeaturesDetail;
    /**
     * Default empty object used when no arguments bundle was supplied; onCreate overwrites it
     * otherwise.
     */
    public DetailObj detailObj = new DetailObj();
    public UserObj objLoginData = new UserObj();
    public String productID = "";
    public SharedPreferences sharedpreferences;
    /**
     * Same preferences file and "loginData" key that getUserData reads, so a saved response is
     * what the next fragment instance loads.
     */
    public static final String MyPREFERENCES = "UserData";
    /**
     * A null cached user leaves the session id empty, and the request still goes out.
     */
    private void callUserCenterFunc(UserObj objLoginData){
        String sess_id = "";
        if(objLoginData!=null){
            sess_id = objLoginData.getSess_id();

        }
        // Taken synchronously while the fragment is attached; the application context outlives the
        // fragment, so the callbacks below do not depend on it staying attached.
        final Context appContext = getContext().getApplicationContext();
        APIClient.getApi().centerCount("user_center", "index", "1", "app","android", sess_id)
                .enqueue(new Callback<UserObj>() {
                    @Override
                    public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                        if (response.body() == null) {
                            return;
                        }
                        // Replaces the in-memory user even if the fragment has since been
                        // destroyed.
                        FeaturesFragment.this.objLoginData = response.body();
                        sharedpreferences = appContext.getSharedPreferences(MyPREFERENCES,
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        UiHelper.saveUserJson(new Gson(),FeaturesFragment.this.objLoginData,editor,"loginData") ;
                    }

                    @Override
                    public void onFailure(Call<UserObj> call, Throwable t) {

                        call.cancel();
                        // Uses the captured application context, so the message appears even when
                        // this fragment is gone.
                        Toast.makeText(appContext, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Arguments survive fragment re-creation, which plain fields would not; the keys must match
     * those read in onCreate.
     */
    public static FeaturesFragment newInstance(String text, int color, DetailObj detailObj,String productID) {
        Bundle args = new Bundle();
        args.putSerializable("param_obj", detailObj);
        args.putString("product_id",productID);
        FeaturesFragment fragment = new FeaturesFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * An empty stored string makes Gson return null, so this can return null and also sets
     * objLoginData to null. It calls getContext directly and needs the fragment attached.
     */
    public UserObj getUserData(){
        Log.d("ProductDeatailActivity","getUserData");
        SharedPreferences sharedpreferences = getContext().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        Gson mSerializer = new Gson();
        String value = sharedpreferences.getString("loginData","");
        objLoginData  = mSerializer.fromJson(value, UserObj.class);
        return objLoginData;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("freature","FeaturesFragment");
        // The cached session id is loaded first so the refresh request can send it.
        objLoginData  = getUserData();
        callUserCenterFunc(objLoginData);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailObj = (DetailObj) bundle.getSerializable("param_obj");
            productID = bundle.getString("product_id");


        }
      }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_features, viewGroup, false);
        frameFeaturesDesc = (MaterialCardView)view.findViewById(R.id.frame_features_desc);

        tvProductFeaturesDetail = (WebView) view.findViewById(R.id.tv_product_features_detail);
        // Overview mode with a wide viewport fits the laid-out page to the screen width, and the
        // zoom controls let the user enlarge the small text.
        tvProductFeaturesDetail.getSettings().setLoadWithOverviewMode(true);
        tvProductFeaturesDetail.getSettings().setUseWideViewPort(true);
        tvProductFeaturesDetail.getSettings().setJavaScriptEnabled(true);
        tvProductFeaturesDetail.getSettings().setSupportZoom(true);
        tvProductFeaturesDetail.getSettings().setBuiltInZoomControls(true);
        // Empty notes hide the card entirely instead of rendering an empty page.
        if(detailObj.getNotes().equals("")){
            frameFeaturesDesc.setVisibility(View.GONE);
        }
        else{
            frameFeaturesDesc.setVisibility(View.VISIBLE);
            // The notes are inserted into the paragraph without escaping, so markup inside them is
            // rendered as HTML.
            String htmlCode =
                    "<html>\n"+
                            "<head>\n"+"   <style>\n"+
                            "body{\n"+
                            "background-color : #e2e2e2;\n"+
                            "margin-left : 10px;\n"+
                            "margin-right : 10px;\n"+
                            "margin-top : 15px;\n"+
                            "}\n"+
                            "p.text16{\n"+
                            "font-size : 12px;\n"+
                            "}\n"+
                            ".zawgyi{\n"+
                            "font-family:Zawgyi-One;\n"+
                            "}\n"+
                            "@font-face {\n"+
                            "font-family:'Zawgyi-One';\n"+
                            "src:url('zawgyi.woff') format('woff'), url('zawgyi.ttf') format('ttf');\n"+
                            "}\n"+
                            "</style>\n"+
                            "</head>\n"+
                            "<body>\n"+
                            "<div>\n"+
                            "<p class=\"text16 zawgyi\" style=\"color:#101010;margin-left:5px;\">"+detailObj.getNotes()+"</p>\n"+
                            "</div>\n"+
                            "</body>\n"+
                            "</html>";
            // With the base set to the app's assets folder, the relative font URLs in the style
            // block load the bundled zawgyi files.
            tvProductFeaturesDetail.loadDataWithBaseURL("file:///android_asset/", htmlCode, "text/html", "utf-8",null);

        }
        return view;
    }
}
