/*
 * Shows a form for adding or editing a delivery address, fills four linked region spinners from
 * the region API, and sends the form to the save or delete endpoint. onCreate picks edit mode when
 * the "addressObjParam" extra holds an AddressListObj and prefills the fields from it; otherwise
 * it starts an empty form with the logged-in user's mobile number. checkConnection("0") starts a
 * chain in which each region response fills one spinner and requests the next level:
 * callRegionApi, then callRegionApi1, then callRegionApi12 and callRegionApi13 as regions and
 * cities are selected. The spinner listeners and the default switch write into the shared
 * saveParamAddressObj, which addressSaveApi reads when the Save button is pressed. A successful
 * save either finishes or, when checkConfirmOrder is 1, opens AddressListActivity and passes its
 * OK result back to this activity's caller.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.CustomSpinnerRegionAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.AddressAddReturnObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressRegionObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressRegionObjList;
import com.talletix.shopmyarmobileapp.center_page.object.SaveParamAddressObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

public class AddressActivity extends AppCompatActivity {

    /**
     * Reused by both the delete confirmation and the success popup, so customDialog always refers
     * to the dialog built most recently.
     */
    public Dialog customDialog;
    public Button btnNo, btnYes;
    public TextView messageTv;

    /**
     * One adapter per spinner level; each is replaced wholesale by setAddressData when that
     * level's response arrives.
     */
    public CustomSpinnerRegionAdapter customSpinnerAdapter_Country, customSpinnerAdapter_Township, customSpinnerAdapter_City, customSpinnerAdapter_Region;

    /**
     * Shared accumulator for the save request: region ids come from the spinner listeners,
     * is_default comes from the switch or the edited address, and the id comes from addressId just
     * before sending.
     */
    public SaveParamAddressObj saveParamAddressObj = new SaveParamAddressObj();

    public TextInputEditText etName, etPhno, etAddress, etZip, etUnit;
    public TextInputLayout addressInputLayout;

    public SharedPreferences sharedpreferences;
    public boolean isConnected;
    public Toolbar toolbarMyAddress;
    public MaterialButton mbtnEditAddress;
    public ImageView toolbarDeleteAddress;
    public TextView toolbarTitleAddress;
    public Switch switchOnOff;
    /**
     * Stays this empty object when no extras arrive, and becomes null when extras exist but lack
     * "addressObjParam"; the region callbacks only search for a stored id when it is non-null.
     */
    public AddressListObj addressListObjData=new AddressListObj();
    public ProgressBar progressBarAddressEdit;
    /**
     * Empty for a new address, otherwise the edited address's id; copied into saveParamAddressObj
     * by addressSaveApi.
     */
    public String addressId="";

    public Spinner spnCountry, spnRegion, spnCity, spnTownship;

    public UserObj objLoginData=new UserObj();
    /**
     * Read from the "checkConfirmOrder" extra (getInt yields 0 when the key is absent); when it is
     * 1, a successful save opens the address list instead of finishing.
     */
    public int checkConfirmOrder=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        toolbarMyAddress = (Toolbar) findViewById(R.id.toolbar_my_address);

        mbtnEditAddress = (MaterialButton) findViewById(R.id.mbtn_edit_address);
        etName = (TextInputEditText) findViewById(R.id.et_name);
        etPhno = (TextInputEditText) findViewById(R.id.et_phno);
        etAddress = (TextInputEditText) findViewById(R.id.et_address);
        addressInputLayout=(TextInputLayout)findViewById(R.id.address_input_layout);
        switchOnOff = (Switch) findViewById(R.id.switch_on_off);
        toolbarDeleteAddress = (ImageView) findViewById(R.id.toolbar_delete_address);
        progressBarAddressEdit=(ProgressBar)findViewById(R.id.progress_bar_address);
        // The title TextView sits inside the toolbar layout, which is why the default action-bar
        // title is switched off below.
        toolbarTitleAddress = (TextView) toolbarMyAddress.findViewById(R.id.toolbar_title_address);

        setSupportActionBar(toolbarMyAddress);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMyAddress.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarMyAddress.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard while the focused field still has a window token, before the
                // activity goes away.
                hideKeyboard(AddressActivity.this);
                finish();
            }
        });

        // Must run before the add-mode branches, which read the mobile number from this object.
        objLoginData = getUserData();

        spnCountry = (Spinner) findViewById(R.id.spn_country);
        spnRegion = (Spinner) findViewById(R.id.spn_region);
        spnCity = (Spinner) findViewById(R.id.spn_city);
        spnTownship = (Spinner) findViewById(R.id.spn_township);

        // Each field restores its hint whenever it loses focus.
        etName.setHint("Personal Name");
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    etName.setHint("Personal Name");
                }
            }
        });

        etPhno.setHint("Phone number");
        etPhno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    etPhno.setHint("Phone number");
                }
            }
        });

        etAddress.setHint("No 12(B), Sample Street, Example Quarter");
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    etAddress.setHint("No 12(B), Sample Street, Example Quarter");
                }
            }
        });
        // Makes the multi-line address field scroll its own text while it is focused, instead of
        // letting an enclosing scrolling parent take the gesture.
        etAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Check if the EditText has focus
                if (etAddress.hasFocus()) {
                    // Stops the parent from intercepting the rest of this gesture, so drags move
                    // the text inside the field.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Check if it's a scrolling event
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                        // Let the parent handle the scroll
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        // Consuming the event here keeps the field from acting on it once the
                        // parent has been allowed to scroll.
                        return true;
                    }
                }
                // Return false to pass the event to the EditText for editing mode
                return false;
            }
        });

        // Shows the progress bar and, if online, requests the top-level region list with "0" as
        // the parent id; the bar stays visible until the chain ends or fails.
        checkConnection("0");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            checkConfirmOrder = bundle.getInt("checkConfirmOrder");
            if(checkConfirmOrder==1){
                checkConfirmOrder=1;
            }
            // A null result here selects add mode; the delete icon is only made visible in the
            // edit branch.
            addressListObjData = (AddressListObj) bundle.getSerializable("addressObjParam");
            if(addressListObjData != null){
                toolbarTitleAddress.setText("Edit Address");
                mbtnEditAddress.setText("Save");
                toolbarDeleteAddress.setVisibility(View.VISIBLE);
                addressId=addressListObjData.getId();
                etName.setText(addressListObjData.getConsignee());
                etPhno.setText(addressListObjData.getMobile());
                etAddress.setText(addressListObjData.getAddress());
                // The switch listener is registered further down, so setChecked here does not fire
                // it, which is why is_default is written directly; the unchecked case leaves
                // saveParamAddressObj untouched.
                if(addressListObjData.getIs_default().equalsIgnoreCase("1")){
                    switchOnOff.setChecked(true);
                    saveParamAddressObj.setIs_default(1);
                }else{
                    switchOnOff.setChecked(false);
                }
            }else {
                toolbarTitleAddress.setText("Add New Address");
                mbtnEditAddress.setText("Save");
                // New addresses start with the logged-in user's mobile number as the phone.
                etPhno.setText(objLoginData.getMobile());
                addressId="";
            }

        }else{
            toolbarTitleAddress.setText("Add New Address");
            mbtnEditAddress.setText("Save");
            etPhno.setText(objLoginData.getMobile());
            addressId="";
        }

        // Save goes through checkAddressForm and then gotoSave("Save"), which routes to
        // addressSaveApi when connected.
        mbtnEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAddressForm();
            }
        });
        // Builds a confirmation dialog each time; Yes dismisses it first and then starts the
        // delete path through gotoSave("Delete").
        toolbarDeleteAddress.setOnClickListener(v -> {
            customDialog = new Dialog(this);
            customDialog.setContentView(R.layout.custom_popup_dialog);
            ((TextView) customDialog.findViewById(R.id.messageTv)).setText("Are you sure you want to delete this address?");
            customDialog.findViewById(R.id.btnYes).setOnClickListener(view -> { customDialog.dismiss(); deleteAddressFunc(); });
            customDialog.findViewById(R.id.btnNo).setOnClickListener(view -> customDialog.dismiss());
            customDialog.show();
        });

        // Keeps is_default as 1 or 0 so that the save request sends the switch's current state.
        switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    saveParamAddressObj.setIs_default(1);
                }else {
                    saveParamAddressObj.setIs_default(0);
                }
            }
        });

        // These adapters are created after the region request was enqueued; Retrofit delivers
        // Android callbacks on the main thread, which is busy running onCreate, so they exist
        // before any response is handled.
        callCustomSpinnerAdapterFunc_Country();
        callCustomSpinnerAdapterFunc_Region();
        callCustomSpinnerAdapterFunc_City();
        callCustomSpinnerAdapterFunc_Township();

    }

    /**
     * The country spinner is disabled, so its value is set only in code, by the top-level region
     * response.
     */
    private void callCustomSpinnerAdapterFunc_Country() {

        customSpinnerAdapter_Country = new CustomSpinnerRegionAdapter(getApplicationContext());
        spnCountry.setEnabled(false);
        spnCountry.setClickable(false);
        spnCountry.setAdapter(customSpinnerAdapter_Country);
    }

    private void callCustomSpinnerAdapterFunc_Region() {
        customSpinnerAdapter_Region = new CustomSpinnerRegionAdapter(getApplicationContext());
        spnRegion.setAdapter(customSpinnerAdapter_Region);
    }

    private void callCustomSpinnerAdapterFunc_City() {
        customSpinnerAdapter_City = new CustomSpinnerRegionAdapter(getApplicationContext());
        spnCity.setAdapter(customSpinnerAdapter_City);
    }

    private void callCustomSpinnerAdapterFunc_Township() {
        customSpinnerAdapter_Township = new CustomSpinnerRegionAdapter(getApplicationContext());
        spnTownship.setAdapter(customSpinnerAdapter_Township);
    }

    /**
     * Loads the top-level list, puts a placeholder first, auto-selects the first real entry,
     * records its id as region_lv1, and loads the next level from it.
     */
    private void callRegionApi(String regionId) {
        Call<AddressRegionObjList> addressRegionApi = APIClient.getApi().addressRegionApi("delivery_region", "app", "app", "android", "1", regionId);
        addressRegionApi.enqueue(new Callback<AddressRegionObjList>() {
            @Override
            public void onResponse(Call<AddressRegionObjList> call, Response<AddressRegionObjList> response) {
                AddressRegionObjList countryObj = response.body();
                if (countryObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    progressBarAddressEdit.setVisibility(View.GONE);
                    return;
                }
                final ArrayList<AddressRegionObj> regionObj = countryObj.getRegion_list();
                // Reversing, appending and reversing again puts the placeholder at index 0 and
                // keeps the server order: [A,B,C] becomes [C,B,A], then [C,B,A,P], then [P,A,B,C].
                Collections.reverse(regionObj);

                // Put the placeholder entry at the top of the list
                AddressRegionObj region = new AddressRegionObj();
                region.setId( "Mobile_Country" );
                region.setName("Select a Country");
                regionObj.add(region);
                Collections.reverse(regionObj);
                int regionLv1 = 0;
                if(addressListObjData != null){
                    for (int i = 0; i < regionObj.size(); i++) {
                        if( regionObj.get(i).getId().equalsIgnoreCase(addressListObjData.getRegion_lv1())){
                            regionLv1=i;
                            break;
                        }
                    }
                }
                customSpinnerAdapter_Country.setAddressData(regionObj);
                // Index 1 is the first real entry after the placeholder, so the response must hold
                // at least one region.
                spnCountry.setSelection(1, true);
                saveParamAddressObj.setRegion_lv1(String.valueOf(regionObj.get(1).getId()));
                // Continues the chain with the selected country's id, which produces the region
                // spinner's list.
                callRegionApi1(regionObj.get(1).getId());
            }

            @Override
            public void onFailure(Call<AddressRegionObjList> call, Throwable t) {
                // Cancelling and hiding the progress bar ends the chain here, so the lower
                // spinners keep their previous contents.
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                progressBarAddressEdit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the region spinner with a "Mobile_Region" placeholder at index 0 and, in edit mode,
     * selects the stored region_lv2 entry; otherwise it selects index 0.
     */
    private void callRegionApi1(String regionLv1){
        Log.d("AddressActivity", "Api 1 = " + regionLv1);
        Call<AddressRegionObjList> addressRegionApi = APIClient.getApi().addressRegionApi("delivery_region", "app", "app", "android", "1", regionLv1);
        addressRegionApi.enqueue(new Callback<AddressRegionObjList>() {
            @Override
            public void onResponse(Call<AddressRegionObjList> call, Response<AddressRegionObjList> response) {
                AddressRegionObjList countryObj = response.body();
                if (countryObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    progressBarAddressEdit.setVisibility(View.GONE);
                    return;
                }
                final ArrayList<AddressRegionObj> addressRegionObj = countryObj.getRegion_list();
                Collections.reverse(addressRegionObj);

                AddressRegionObj region = new AddressRegionObj();
                region.setId( "Mobile_Region" );
                region.setName("Select a Region");
                addressRegionObj.add(region);
                Collections.reverse(addressRegionObj);
                int regionLv2 = 0;
                if(addressListObjData != null){
                    // Finds the index of the saved region id in the list that includes the
                    // placeholder; if there is no match, regionLv2 stays 0 and the placeholder is
                    // shown.
                    for (int i = 0; i < addressRegionObj.size(); i++) {
                        if( addressRegionObj.get(i).getId().equalsIgnoreCase(addressListObjData.getRegion_lv2())){
                            regionLv2=i;
                            break;
                        }
                    }
                }
                customSpinnerAdapter_Region.setAddressData(addressRegionObj);
                Log.d("AddressActivity", "region select = " + regionLv2);
                spnRegion.setSelection(regionLv2);
                // Spinner reports selection changes during its next layout, so the entry just
                // selected also arrives here. The listener closes over this response's list, so
                // the positions match the adapter's current data.
                spnRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen id, even the placeholder's, is stored as region_lv2 and used
                        // as the parent id for the city request.
                        saveParamAddressObj.setRegion_lv2(String.valueOf(addressRegionObj.get(position).getId()));
                        callRegionApi12(addressRegionObj.get(position).getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<AddressRegionObjList> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                progressBarAddressEdit.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same steps as the region level, one level down: "Mobile_City" placeholder first, the stored
     * region_lv3 selected in edit mode, and each selection stored and used to load townships.
     */
    private void callRegionApi12(String regionLv2){
        Log.d("AddressActivity", " Api 2" + regionLv2);
        Call<AddressRegionObjList> addressRegionApi = APIClient.getApi().addressRegionApi("delivery_region", "app", "app", "android", "1", regionLv2);
        addressRegionApi.enqueue(new Callback<AddressRegionObjList>() {
            @Override
            public void onResponse(Call<AddressRegionObjList> call, Response<AddressRegionObjList> response) {
                AddressRegionObjList countryObj = response.body();
                if (countryObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    progressBarAddressEdit.setVisibility(View.GONE);
                    return;
                }
                final ArrayList<AddressRegionObj> addressCityObj = countryObj.getRegion_list();
                Collections.reverse(addressCityObj);

                AddressRegionObj city = new AddressRegionObj();
                city.setId( "Mobile_City" );
                city.setName("Select a City");
                addressCityObj.add(city);
                Collections.reverse(addressCityObj);
                int regionLv3 = 0;
                if(addressListObjData != null){
                    for (int i = 0; i < addressCityObj.size(); i++) {
                        if( addressCityObj.get(i).getId().equalsIgnoreCase(addressListObjData.getRegion_lv3())){
                            regionLv3=i;
                            break;
                        }
                    }
                }
                // Replacing the adapter data on every region change also discards the previous
                // region's cities.
                customSpinnerAdapter_City.setAddressData(addressCityObj);

                spnCity.setSelection(regionLv3);
                spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each city selection overwrites region_lv3 and starts a new township
                        // request, replacing any township list shown before.
                        saveParamAddressObj.setRegion_lv3(String.valueOf(addressCityObj.get(position).getId()));
                        callRegionApi13(addressCityObj.get(position).getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            @Override
            public void onFailure(Call<AddressRegionObjList> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                progressBarAddressEdit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Last level of the chain: fills the township spinner, selects the stored region_lv4 in edit
     * mode, and stores later selections; it starts no further request.
     */
    private void callRegionApi13(String regionLv3){
        Log.d("AddressActivity", " Api 3" + regionLv3);
        Call<AddressRegionObjList> addressRegionApi = APIClient.getApi().addressRegionApi("delivery_region", "app", "app", "android", "1", regionLv3);
        addressRegionApi.enqueue(new Callback<AddressRegionObjList>() {
            @Override
            public void onResponse(Call<AddressRegionObjList> call, Response<AddressRegionObjList> response) {
                AddressRegionObjList countryObj = response.body();
                if (countryObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    progressBarAddressEdit.setVisibility(View.GONE);
                    return;
                }
                final ArrayList<AddressRegionObj> addressTownshipObj = countryObj.getRegion_list();
                Collections.reverse(addressTownshipObj);

                AddressRegionObj township = new AddressRegionObj();
                township.setId( "Mobile_Township" );
                township.setName("Select a Township");
                addressTownshipObj.add(township);
                Collections.reverse(addressTownshipObj);
                int regionLv4 = 0;
                if(addressListObjData != null){
                    for (int i = 0; i < addressTownshipObj.size(); i++) {
                        if( addressTownshipObj.get(i).getId().equalsIgnoreCase(addressListObjData.getRegion_lv4())){
                            regionLv4=i;
                            break;
                        }
                    }
                }
                customSpinnerAdapter_Township.setAddressData(addressTownshipObj);

                spnTownship.setSelection(regionLv4);
                spnTownship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Only the id is stored here; the township choice has no effect until Save
                        // sends saveParamAddressObj.
                        saveParamAddressObj.setRegion_lv4(String.valueOf(addressTownshipObj.get(position).getId()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // On the success path the progress bar is hidden only here, after all four levels
                // have loaded.
                progressBarAddressEdit.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<AddressRegionObjList> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                progressBarAddressEdit.setVisibility(View.GONE);
            }
        });
    }

    private void checkAddressForm() {

        String name = etName.getText().toString();
        String phno = etPhno.getText().toString();
        String address = etAddress.getText().toString();

        // Hands off to the save path with the "Save" tag, which loadToSave routes to
        // addressSaveApi.
        gotoSave("Save");
    }

    /**
     * Shows progress before the connectivity check; load hides it again when offline.
     */
    private void checkConnection(String regionId) {
        progressBarAddressEdit.setVisibility(View.VISIBLE);
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, regionId);
    }
    /**
     * Unlike checkConnection, this path does not touch the progress bar.
     */
    private void checkConnectionToSave(String transId) {
        isConnected = ConnectivityReceiver.isConnected(this);
        loadToSave(isConnected, transId);
    }

    private void load(boolean isConnected,String regionId) {

        if (isConnected) {
            callRegionApi(regionId);
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            progressBarAddressEdit.setVisibility(View.GONE);
        }
    }

    /**
     * A case-insensitive "Delete" tag deletes the address passed in the extras; any other tag
     * saves the form. Offline, nothing is sent and only a toast appears.
     */
    private void loadToSave(boolean isConnected,String transId) {
        if (isConnected) {
           if(transId.equalsIgnoreCase("Delete")){
               // Uses the passed address's own id; the delete icon that leads here is only shown
               // in edit mode, where that object is set.
               addressDeleteApi(addressListObjData.getId());
            }else{
               addressSaveApi();
           }

        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void gotoSave(String transID) {
        checkConnectionToSave(transID);
    }

    /**
     * Sends the session id and the address id to the delete endpoint; status 1 closes the screen,
     * and any other status shows the server's info text.
     */
    private void addressDeleteApi(String deleteId){
        Log.d("AddressActivity", "id check = " + deleteId);
        Call<AddressAddReturnObj> deleteAddressApi = APIClient.getApi().deleteAddress("uc_address", "del", "app", "android", "1", objLoginData.getSess_id() , deleteId);
        deleteAddressApi.enqueue(new Callback<AddressAddReturnObj>() {
            @Override
            public void onResponse(Call<AddressAddReturnObj> call, Response<AddressAddReturnObj> response) {
                AddressAddReturnObj resonsedata = response.body();
                if (resonsedata == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(resonsedata.getStatus() == 1){
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(), resonsedata.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddressAddReturnObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the save request from the region ids and flag in saveParamAddressObj and the text
     * fields as they read now, with empty strings in five fields the form does not collect.
     */
    private void addressSaveApi(){

        // An empty addressId marks a new address; in edit mode it carries the existing id so the
        // same call updates that address.
        saveParamAddressObj.setId(addressId);
        Call<AddressAddReturnObj> addressAndUpdateApi = APIClient.getApi()
                .addAndUpdateAddress("uc_address", "save", "app", "android", "1",
                saveParamAddressObj.getRegion_lv1(), saveParamAddressObj.getRegion_lv2(), saveParamAddressObj.getRegion_lv3(),
                saveParamAddressObj.getRegion_lv4(), etAddress.getText().toString(), etPhno.getText().toString(), etName.getText().toString(),
                "", "", "", "", "", saveParamAddressObj.getIs_default(), objLoginData.getSess_id(), saveParamAddressObj.getId());

        addressAndUpdateApi.enqueue(new Callback<AddressAddReturnObj>() {
            @Override
            public void onResponse(Call<AddressAddReturnObj> call, Response<AddressAddReturnObj> response) {
                AddressAddReturnObj resonsedata = response.body();
                if (resonsedata == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On status 1, the keyboard is hidden before the success popup so it doesn't cover
                // the dialog; other statuses show the server's info text and keep the form open.
                if(resonsedata.getStatus() == 1){
                    hideKeyboard(AddressActivity.this);
                    Log.d("AddressActivity", "checkconfirmorder = " + checkConfirmOrder);
                    customPopup(checkConfirmOrder);
                }else{
                    Toast.makeText(getApplicationContext(), resonsedata.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddressAddReturnObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows a single-button success dialog that can't be cancelled, so the Yes button is the only
     * way on. The parameter shadows the field with the same value.
     */
    private void customPopup(final int checkConfirmOrder) {
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = (Button) customDialog.findViewById(R.id.btnNo);
        btnYes = (Button) customDialog.findViewById(R.id.btnYes);
        messageTv =(TextView) customDialog.findViewById(R.id.messageTv);

        messageTv.setText("Your shipping address has been saved successfully.");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                if(checkConfirmOrder==1){
                    Intent addressListActivityIntent = new Intent(AddressActivity.this, AddressListActivity.class);
                    addressListActivityIntent.putExtra("paramChangeData", "1");
                    // Request code 60 is the code onActivityResult checks before it passes the
                    // list's result back.
                    startActivityForResult(addressListActivityIntent, 60);
                }else{
                    finish();
                }
            }
        });
        btnNo.setVisibility(View.GONE);
        // A transparent window background lets the custom layout set the dialog's visible shape.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Parses the JSON stored under "loginData" in the "UserData" preferences with Gson, and stores
     * the result in objLoginData as well as returning it.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String retValue = sharedPreferences.getString("loginData", "");
        Gson jsd = new Gson();
        return objLoginData = jsd.fromJson(retValue, UserObj.class);
    }

    private void deleteAddressFunc() {
        gotoSave("Delete");
    }

    /**
     * The keyboard can only be hidden through a window token, so when no view has focus the call
     * does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only request 60 with RESULT_OK forwards the address list's data to this activity's caller
     * and closes; any other result leaves this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 60) && (resultCode == RESULT_OK)) {
            setResult(RESULT_OK, data);
            finish();//finishing activity
        }
    }
}
