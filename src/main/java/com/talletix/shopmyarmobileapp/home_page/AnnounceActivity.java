/*
 * Shows one announcement in full. The AnnounceObj passed under the AnnounceObj extra supplies only
 * its id, and the title, date and HTML content are fetched from the server. onCreate sets up the
 * toolbar; checkConnection then tests the network, and load either starts the detail request or
 * shows a toast. The asynchronous callback fills the title and date views and renders the content
 * in a WebView. Without the extra or without a connection, the views keep what the layout gave
 * them.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceMoreObj;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;
import java.util.Locale;

public class AnnounceActivity extends AppCompatActivity {

    public TextView mTitle;
    public Toolbar toolbarAnnounce;
    public ImageView btnAnnounceBack;
    public ImageView btnAnnounceSetting;
    public WebView tvAnnounceContent;
    public AnnounceObj announceObj;
    public TextView tvTitle;
    public TextView tvDate;
    public boolean isConnected;

    public static String POPUP_CONSTANT = "mPopup";
    public static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);

        tvTitle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);

        toolbarAnnounce=findViewById(R.id.toolbar_announce);
        setSupportActionBar(toolbarAnnounce);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbarAnnounce.findViewById(R.id.toolbar_title_announce);
        mTitle.setText("Announcements");
        toolbarAnnounce.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarAnnounce.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAnnounceContent = findViewById(R.id.tv_announce_content);
        // Either the extras bundle or the serialized object may be missing, and in both cases no
        // request is made.
        Bundle b = getIntent().getExtras();
        if(b!=null) {
            announceObj = (AnnounceObj) b.getSerializable("AnnounceObj");
            if(announceObj!=null){
                checkConnection(announceObj.getId());


            }
        }

    }

    private void checkConnection(String announceId) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,announceId);

    }

    private void load(boolean isConnected,String announceId) {
        if (isConnected) {
            callannounceDetailfunc(announceId);
        } else {

            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callannounceDetailfunc(String announceId) {
        Log.d("callannounceDetailfunc","callannounceDetailfunc = "+announceId);
        // Same fixed arguments as the list request in AnnounceMoreActivity, with detail in place
        // of index, plus the announcement id.
        Call<AnnounceMoreObj> announceMoreObjApiCall = APIClient.getApi().announceMoreListDetail("notice", "detail", "app", "android","1",announceId);
        announceMoreObjApiCall.enqueue(new Callback<AnnounceMoreObj>() {
            @Override
            public void onResponse(Call<AnnounceMoreObj> call, Response<AnnounceMoreObj> response) {
                AnnounceMoreObj announceMoreObj = response.body();
                // Retrofit gives a null body for non-success replies, so this single toast covers
                // those as well as empty bodies.
                if (announceMoreObj == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                AnnounceObj announceResult = new AnnounceObj();
                announceResult = announceMoreObj.getResult();
                tvTitle.setText(announceResult.getName());
                tvDate.setText(announceResult.getCreate_time());
                // Html.fromHtml yields a Spanned, and String.valueOf keeps only its plain text,
                // which loadDataWithBaseURL then renders as text/html.
                Spanned content = Html.fromHtml(announceResult.getContent());
                tvAnnounceContent.loadDataWithBaseURL(null,String.valueOf(content),"text/html", "utf-8", null);


            }
            @Override
            public void onFailure(Call<AnnounceMoreObj> call, Throwable t) {
                call.cancel();
                Log.d("AnnounceActivity", "AnnounceActivity=" + t.getMessage());
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * nDate is in seconds: 86400 becomes 86400000 ms, one day after the epoch, formatted in the
     * device's default time zone.
     */
    private String getDate(long nDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(nDate*1000);
        String date = DateFormat.format("yyyy-MM-dd", calendar).toString();
        return date;
    }


}
