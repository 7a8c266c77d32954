/*
 * Keeps one working copy of the user, objLoginData, which showUser refreshes from preferences on
 * every resume. The click handlers and both upload calls read its session id, sex and mobile. Both
 * save paths end in afterSave: the name goes through callProfileEdit, the photo through
 * onActivityResult then callPhotoUpload. afterSave shows the server message and, only on success,
 * fetches and stores the fresh user before redrawing. The progress bar appears when a request
 * starts and is hidden only by afterSave or its user_center callback.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.ProfileEditObj;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile screen of the account tab: shows the cached user, saves the name (profileEdit with the
 * stored sex), uploads a picked picture as the avatar (photoUploadFunc), and opens the change-mobile,
 * change-password (or, for an account without a phone, the bind-phone) and account-information
 * screens. Every save reloads user_center and caches it.
 */
public class MyProfileSecondActivity extends AppCompatActivity {
    /**
     * Request code for the image picker; onActivityResult ignores results with any other code.
     */
    public static final int PICK_PHOTO = 71;
    public Toolbar toolbarMyProfile;
    public TextView toolbarTitle, tvProfileMobile;
    public CircleImageView cvProfilePhoto;
    public TextInputEditText etProfileName;
    public Button btnSaveProfile, btnChangeMobile, btnChangePassword, btnAccountInfo;
    public ProgressBar progressBarProfile;
    /**
     * Starts as an empty user so hasMobile and the calls never see null; showUser replaces it from
     * preferences on each resume.
     */
    public UserObj objLoginData = new UserObj();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_second);
        toolbarMyProfile = findViewById(R.id.toolbar_my_profile);
        toolbarTitle = toolbarMyProfile.findViewById(R.id.toolbar_title_my_profile);
        cvProfilePhoto = findViewById(R.id.cv_profile_photo);
        etProfileName = findViewById(R.id.et_profile_name);
        tvProfileMobile = findViewById(R.id.tv_profile_mobile);
        btnSaveProfile = findViewById(R.id.btn_save_profile);
        btnChangeMobile = findViewById(R.id.btn_change_mobile);
        btnChangePassword = findViewById(R.id.btn_change_password);
        btnAccountInfo = findViewById(R.id.btn_account_info);
        progressBarProfile = findViewById(R.id.progress_bar_profile);
        setSupportActionBar(toolbarMyProfile);
        // The toolbar was just installed as the action bar, so getSupportActionBar is not null
        // here; the title is drawn in toolbarTitle instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("My Profile");
        toolbarMyProfile.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarMyProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cvProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
        btnSaveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so a name of only spaces counts as empty and is rejected before any
                // request.
                String name = Objects.requireNonNull(etProfileName.getText()).toString().trim();
                if (name.isEmpty()) {
                    etProfileName.setError("Please fill your name");
                    etProfileName.requestFocus();
                } else if (ConnectivityReceiver.isConnected(MyProfileSecondActivity.this)) {
                    callProfileEdit(name);
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decided at click time from objLoginData, which onResume has refreshed, so once
                // preferences hold a mobile these buttons lead to the change screens.
                startActivity(new Intent(MyProfileSecondActivity.this, hasMobile() ? ChangePhoneActivity.class : RequestPhoneActivity.class));
            }
        });
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileSecondActivity.this, hasMobile() ? ChangePasswordActivity.class : RequestPhoneActivity.class));
            }
        });
        btnAccountInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileSecondActivity.this, AccountInfoActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        objLoginData = MyApplication.getUserData(this);
        // getUserData returns null when nothing is stored; an empty UserObj keeps the getters
        // below from failing.
        if (objLoginData == null) {
            objLoginData = new UserObj();
        }
        etProfileName.setText(objLoginData.getUser_name());
        tvProfileMobile.setText(objLoginData.getMobile());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.person_pic);
        requestOptions.error(R.drawable.person_pic);
        // A null or failing avatar URL falls back to the person_pic drawable through the
        // placeholder and error options.
        Glide.with(this).load(objLoginData.getUser_avatar()).apply(requestOptions).into(cvProfilePhoto);
    }

    /** Changing the phone or the password starts with an SMS code to the user's phone: an account without one binds a phone first. */
    private boolean hasMobile() {
        // Null and empty strings both count as no mobile.
        return objLoginData.getMobile() != null && !objLoginData.getMobile().isEmpty();
    }

    private void callProfileEdit(String name) {
        progressBarProfile.setVisibility(View.VISIBLE);
        APIClient.getApi().profileEdit("uc_account", "update", "app", "android", "1", name, objLoginData.getSex(), objLoginData.getSess_id())
                .enqueue(new Callback<ProfileEditObj>() {
                    @Override
                    public void onResponse(Call<ProfileEditObj> call, Response<ProfileEditObj> response) {
                        ProfileEditObj obj = response.body();
                        // Counts as saved only with a parsed body and status 1. An HTTP error
                        // leaves the body null, so afterSave gets false and no message, and only
                        // hides the bar.
                        afterSave(obj != null && obj.getStatus() == 1, obj == null ? null : obj.getInfo());
                    }

                    @Override
                    public void onFailure(Call<ProfileEditObj> call, Throwable t) {
                        // afterSave with false shows the fixed message and hides the progress bar
                        // without reloading the user.
                        call.cancel();
                        afterSave(false, "Can't connect to server");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only for this request code, a confirmed pick and a returned Uri; a cancelled
        // picker leaves the old picture.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream even when reading fails; any error, including
            // one while building the upload, ends in the toast below.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Reads the whole picture into memory in 8192-byte chunks until read returns -1: a
                // 20000-byte file takes reads of 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                callPhotoUpload(bytes.toByteArray());
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Can't read the picture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void callPhotoUpload(byte[] photo) {
        // Checked here because this path, unlike the save button, reaches the request straight
        // from the picker result.
        if (!ConnectivityReceiver.isConnected(this)) {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBarProfile.setVisibility(View.VISIBLE);
        // Each form field goes as a text/plain part beside the file part; a null session id is
        // sent as an empty string, since RequestBody.create cannot take null.
        MediaType text = MediaType.parse("text/plain");
        // The picture is sent under form field file with the fixed name avatar.jpg, whatever its
        // real format.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "avatar.jpg",
                RequestBody.create(MediaType.parse("image/*"), photo));
        APIClient.getApi().photoUploadFunc(RequestBody.create(text, "uc_account"), RequestBody.create(text, "upload_avatar"),
                RequestBody.create(text, "app"), RequestBody.create(text, "android"), RequestBody.create(text, "1"),
                RequestBody.create(text, objLoginData.getSess_id() == null ? "" : objLoginData.getSess_id()), file)
                .enqueue(new Callback<LoginUserObj>() {
                    @Override
                    public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                        LoginUserObj obj = response.body();
                        // Same rule as the name save: status 1 in a parsed body counts as success.
                        afterSave(obj != null && obj.getStatus() == 1, obj == null ? null : obj.getInfo());
                    }

                    @Override
                    public void onFailure(Call<LoginUserObj> call, Throwable t) {
                        call.cancel();
                        afterSave(false, "Can't connect to server");
                    }
                });
    }

    /** On success reloads the user from user_center, caches it and marks the account tab for reload. */
    private void afterSave(boolean saved, String info) {
        // The server message is shown for success and failure alike; a null info, as from an empty
        // body, shows nothing.
        if (info != null) {
            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
        }
        // On failure the bar is hidden here; on success it stays visible until the user_center
        // call below answers.
        if (!saved) {
            progressBarProfile.setVisibility(View.GONE);
            return;
        }
        // Uses the session id from objLoginData, as read before this save.
        APIClient.callUserCenterAPI("user_center", "index", "1", "app", "android", objLoginData.getSess_id(), new APICallBackListener<UserObj>() {
            @Override
            public void fail(String message) {
                progressBarProfile.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int status, String errorMsg, UserObj apiResponse) {
                progressBarProfile.setVisibility(View.GONE);
                // Stores the server's copy before showUser, which reads preferences again, so the
                // form shows what the server now holds.
                MyApplication.saveUserDataToPreference(getApplicationContext(), apiResponse);
                MainActivity.currentSelectedTab = 4;
                showUser();
            }
        });
    }
}
