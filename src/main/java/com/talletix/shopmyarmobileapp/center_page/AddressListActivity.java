/*
 * Shows the signed-in user's saved addresses in a RecyclerView and lets the user edit one, delete
 * one, make one the default or, when the screen is opened to choose an address, pick one. Each
 * network action follows the same chain: the progress bar is shown, connectivity is tested, a load
 * method either sends the Retrofit request or hides the bar and shows a toast, and the response
 * callback hides the bar or reloads the list. Deleting and setting a default both end by fetching
 * the whole list again, so the adapter is refreshed from the server rather than changed locally.
 * objLoginData, read from preferences in onCreate, supplies the session id for every request.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.AddressList_Adapter;
import com.talletix.shopmyarmobileapp.center_page.object.AddressAddReturnObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressListActivity extends AppCompatActivity {

    public Toolbar toolbarAddressList;
    public TextView mTitle;
    public ProgressBar progressBarAddress;

    public RecyclerView rvAddressList;

    public SwipeRefreshLayout swipeContainer;
    public AddressList_Adapter addressList_adapter;

    public MaterialButton fbtnNewAddress;
    /**
     * Replaced in onCreate by the user parsed from preferences; every request below reads the
     * session id from it.
     */
    public UserObj objLoginData = new UserObj();
    public boolean isConnected;
    /**
     * Set from the "paramChangeData" extra; only the value "1" makes a row tap send that address
     * back to the caller.
     */
    public String paramChangeid = "";

    // Custom POPUP DIALOG
    public Dialog customDialog;

    public Button btnNo,btnYes,btnAddressListClose;
    public TextView messageTv;

    /**
     * Builds the adapter with four listener objects. In this code each one fills a different
     * callback (edit, set default, delete, row tap) and leaves the others empty, so a change to an
     * action must be made in that listener's slot. This runs after checkConnection in onCreate,
     * and callAddressListData's response handler uses addressList_adapter, so that handler relies
     * on the response arriving after onCreate returns.
     */
    private void callAddressListAdapterFunc(){

        rvAddressList.setLayoutManager(new LinearLayoutManager(AddressListActivity.this, LinearLayoutManager.VERTICAL, false));
        addressList_adapter = new AddressList_Adapter(AddressListActivity.this,
                new AddressList_Adapter.AddressListClickListener() {
                    @Override
                    public void onEdit(AddressListObj addressList) {
                        // Opens the editor with the tapped address as the "addressObjParam" extra;
                        // onPostResume reloads the list when the user comes back.
                        Intent intent = new Intent(AddressListActivity.this, AddressActivity.class);
                        intent.putExtra("addressObjParam",addressList);
                        startActivity(intent);
                    }

                    @Override
                    public void onDelete(AddressListObj addressList) {

                    }

                    @Override
                    public void onMainClick(AddressListObj addressList) {

                    }

                    @Override
                    public void onCheckClick(AddressListObj addressList) {

                    }
                },
                new AddressList_Adapter.AddressListClickListener() {
                    @Override
                    public void onEdit(AddressListObj addressList) {

                    }

                    @Override
                    public void onDelete(AddressListObj addressList) {

                    }

                    @Override
                    public void onMainClick(AddressListObj addressList) {

                    }

                    @Override
                    public void onCheckClick(AddressListObj addressList) {

                        // Starts the set-default chain for the tapped address.
                        checkConnection_ForDefault(addressList);

                    }
                },
                new AddressList_Adapter.AddressListClickListener() {
                    @Override
                    public void onEdit(AddressListObj addressList) {

                    }

                    @Override
                    public void onDelete(AddressListObj addressList) {
                        // Deletion always goes through the confirmation dialog first; the request
                        // is sent only from its Yes button.
                        customPopupFunc(addressList);
                    }

                    @Override
                    public void onMainClick(AddressListObj addressList) {

                    }

                    @Override
                    public void onCheckClick(AddressListObj addressList) {

                    }
                },
                new AddressList_Adapter.AddressListClickListener() {
                    @Override
                    public void onEdit(AddressListObj addressList) {

                    }

                    @Override
                    public void onDelete(AddressListObj addressList) {

                    }

                    @Override
                    public void onMainClick(AddressListObj addressList) {


                        Log.d("AddressList", "onMainclick = "+addressList.getFull_address());

                        // Only a caller that passed "paramChangeData" = "1" gets the tapped
                        // address back under "result" with RESULT_OK; otherwise the tap only logs.
                        if(paramChangeid.equalsIgnoreCase("1")){
                            Intent back = new Intent();
                            back.putExtra("result",addressList);
                            setResult(RESULT_OK,back);
                            finish();
                        }
                    }

                    @Override
                    public void onCheckClick(AddressListObj addressList) {

                    }
                });

        rvAddressList.setAdapter(addressList_adapter);
    }

    /**
     * Builds a new dialog for each delete request and keeps it in customDialog so that both button
     * handlers can dismiss it.
     */
    private void customPopupFunc(AddressListObj addressList){

        customDialog = new Dialog(AddressListActivity.this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = (Button) customDialog.findViewById(R.id.btnNo);
        btnYes = (Button) customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);

        messageTv.setText("Are you sure you want to delete this address?");

        // YES button clicked
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is asynchronous, so the dialog closes at once and the progress bar
                // stands for the pending request.
                deleteAddressFunc(addressList);
                customDialog.dismiss();
            }
        });

        // NO button clicked
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        // A transparent window background lets only the custom layout's own shape show.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With back and outside taps both disabled, Yes or No is the only way to close the dialog.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);

        customDialog.show();
    }

    /**
     * The progress bar is shown here because checkConnectionToSave, unlike the other connectivity
     * checks, does not show it.
     */
    private void deleteAddressFunc(AddressListObj addressObj){
        progressBarAddress.setVisibility(View.VISIBLE);
        checkConnectionToSave(addressObj);

    }

    private void addressDeleteApi(String id_address){


        Log.d("AddressActivity","id check = "+id_address);

        // Sends the delete with the stored login's session id. Retrofit gives a null body for a
        // non-success HTTP code, and that case gets the same message as a network failure.
        APIClient.getApi().deleteAddress("uc_address","del","app","android","1",objLoginData.getSess_id(),id_address).enqueue(new Callback<AddressAddReturnObj>() {
            @Override
            public void onResponse(@NonNull Call<AddressAddReturnObj> call,@NonNull Response<AddressAddReturnObj> response) {

                AddressAddReturnObj addressReturnObj = response.body();

                if(addressReturnObj == null){
                    progressBarAddress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }


                // Status 1 means the address was deleted, and the list is fetched again so the row
                // disappears; any other status shows the server's info text.
                if(addressReturnObj.getStatus() == 1){
                    progressBarAddress.setVisibility(View.GONE);

                    checkConnection();
                }else{

                    progressBarAddress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),addressReturnObj.getInfo(),Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(@NonNull Call<AddressAddReturnObj> call, @NonNull Throwable t) {

                progressBarAddress.setVisibility(View.GONE);
                call.cancel();

                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to make addressList the default, then saves it locally and reloads the list.
     * On success the progress bar shown by checkConnection_ForDefault stays visible until
     * callAddressListData's reply hides it.
     */
    private void callAddressListData_ForDefault(final UserObj userObj,AddressListObj addressList){


        APIClient.getApi().setDefaultAddress("uc_address","set_default","app","android","1",userObj.getSess_id(), addressList.getId()).enqueue(new Callback<AddressAddReturnObj>() {
            @Override
            public void onResponse(@NonNull Call<AddressAddReturnObj> call, @NonNull Response<AddressAddReturnObj> response) {

                AddressAddReturnObj setAddressReturnObj = new AddressAddReturnObj();

                setAddressReturnObj = response.body();

                if(setAddressReturnObj == null){
                    progressBarAddress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Success is read from set_status here, not from status as in the delete reply.
                if(setAddressReturnObj.getSet_status() == 1){
                    // Both puts go through one editor, so the single commit at the end writes the
                    // id and the full address together, synchronously, before the reload starts.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("DefaultAddress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("default_address",addressList.getId());
                    editor.putString("default_full_address",addressList.getFull_address()).commit();
                    callAddressListData(userObj);
                }else{
                    progressBarAddress.setVisibility(View.GONE);
                    Log.d("AddressListActivity","else condition set status");
                    Toast.makeText(getApplicationContext(),setAddressReturnObj.getInfo(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressAddReturnObj> call, @NonNull Throwable t) {

                Log.d("AddressListActivity",call.toString());
                progressBarAddress.setVisibility(View.GONE);
                call.cancel();
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the address list for userObj's session and hands it to the adapter.
     */
    private void callAddressListData(final UserObj userObj){


        APIClient.getApi().addressListFunc("uc_address","index","1","app","android",userObj.getSess_id()).enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(@NonNull Call<AddressListMainObj> call, @NonNull Response<AddressListMainObj> response) {


                AddressListMainObj addressListMainObj = new AddressListMainObj();

                addressListMainObj = response.body();

                // Hidden before the null check so that every response path clears the bar.
                progressBarAddress.setVisibility(View.GONE);

                if(addressListMainObj == null){
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("AddressListActivity","addresslist check ="+addressListMainObj.getConsignee_list());

                // A missing consignee list leaves the rows already shown in place instead of
                // clearing them.
                if(addressListMainObj.getConsignee_list() != null){

                    addressList_adapter.setAddressObjList(addressListMainObj.getConsignee_list());
                }

            }

            @Override
            public void onFailure(@NonNull Call<AddressListMainObj> call, @NonNull Throwable error) {

                Log.d("Cart Activity",error.toString());
                call.cancel();
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                progressBarAddress.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Sends the set-default request only when connected; offline, it hides the bar that
     * checkConnection_ForDefault showed and shows a toast.
     */
    private void load_default(boolean isConnected , AddressListObj addressList){
        if(isConnected){

            callAddressListData_ForDefault(objLoginData,addressList);

        }else{

            progressBarAddress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Stores the connectivity result in the shared isConnected field, then passes it on.
     */
    private void checkConnection_ForDefault(AddressListObj addressList ){

        progressBarAddress.setVisibility(View.VISIBLE);
        isConnected = ConnectivityReceiver.isConnected(AddressListActivity.this);
        load_default(isConnected , addressList);
    }

    /**
     * Offline, this hides the bar that checkConnection showed, so the spinner never stays up
     * without a request.
     */
    private void load(boolean isConnected){
        if(isConnected){

            callAddressListData(objLoginData);
        }else{

            progressBarAddress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shared reload entry point, used by onCreate, onPostResume and a successful delete.
     */
    private void checkConnection( ){

        progressBarAddress.setVisibility(View.VISIBLE);
        isConnected = ConnectivityReceiver.isConnected(AddressListActivity.this);
        load(isConnected);
    }





    /**
     * Sends the delete request for addressList's id when connected; offline, it hides the bar that
     * deleteAddressFunc showed.
     */
    private void loadToSave(boolean isConnected , AddressListObj addressList){
        if(isConnected){

            addressDeleteApi(addressList.getId());
        }else{

            progressBarAddress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    private void checkConnectionToSave(AddressListObj addressObj){
        isConnected = ConnectivityReceiver.isConnected(AddressListActivity.this);
        loadToSave(isConnected,addressObj);
    }

    /**
     * Reads the JSON stored under "loginData" in the "UserData" preferences, parses it with Gson,
     * stores it in objLoginData and also returns it.
     */
    public UserObj getUserData(){

        SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);

        Gson gson = new Gson();

        objLoginData = gson.fromJson(sharedPreferences.getString("loginData",""), UserObj.class);

        return objLoginData;
    }


    /**
     * Does not call super; it returns RESULT_OK with "result_back" = 4 and finishes, the same
     * result as the toolbar arrow, so the caller sees one outcome for either way back.
     */
    @Override
    public void onBackPressed() {


        Intent back = new Intent();
        back.putExtra("result_back",4);

        setResult(RESULT_OK,back);

        finish();

    }

    /**
     * Runs each time the activity comes back to the foreground, so an address added or edited in
     * AddressActivity appears on return.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        checkConnection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_list);

        // Records tab 4 in MainActivity's static field; the value 4 is also what both back paths
        // return as "result_back".
        MainActivity.currentSelectedTab = 4;

        toolbarAddressList = findViewById(R.id.toolbar_address_list);
        rvAddressList = findViewById(R.id.rv_address_list);
        progressBarAddress = findViewById(R.id.progress_bar_address);

        setSupportActionBar(toolbarAddressList);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = toolbarAddressList.findViewById(R.id.toolbar_title_address);
        mTitle.setText("Addresses");

        toolbarAddressList.setNavigationIcon( R.drawable.ic_chevron_left_black_24dp);
        toolbarAddressList.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent back = new Intent();
                back.putExtra("result_back",4);

                setResult(RESULT_OK,back);

                finish();
            }
        });


        Bundle extras = getIntent().getExtras();

        if(extras != null){

            // Stays at its initial value when the screen is opened with no extras, so row taps do
            // not return a result.
            paramChangeid = extras.getString("paramChangeData");
        }

        fbtnNewAddress = findViewById(R.id.fbtn_new_address);

        fbtnNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentAddNew = new Intent(AddressListActivity.this,AddressActivity.class);
                startActivity(intentAddNew);
            }
        });

        // Login data must be loaded before checkConnection, because the list request reads its
        // session id.
        objLoginData = getUserData();

        checkConnection();
        callAddressListAdapterFunc();
    }
}
