/*
 * Shows a two-pane category browser: a vertical list of top-level categories beside a two-column
 * grid of the subcategories of one of them. Once the view exists it reads the stored login, clears
 * saved filter data, wires the toolbar back button and both adapters, and requests the category
 * list from the API. The response fills the list, and fills the grid from the row the list adapter
 * reports as selected. Tapping a category swaps in a new grid adapter for its subcategories;
 * tapping a subcategory opens FilterThirdActivity with that subcategory.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.adapter.CategoryList_Adapter;
import com.talletix.shopmyarmobileapp.category_page.adapter.CategoryProduct_Adapter;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryDataObj;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryList;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    public Toolbar showMoreToolbar;
    public CategoryList_Adapter menuCategory_adapter;
    public CategoryProduct_Adapter subcategoryAdapter;
    public RecyclerView menuCategoryRecyclerView, subcategoryRecyclerView;
    public TextView toolbarTitleCategory;
    public boolean isConnected;
    public UserObj objLoginData = new UserObj();
    public ProgressBar progressBarCategory;
    /**
     * The same preferences file name that getUserData reads with a literal string.
     */
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("Category", "onViewStateRestored");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the login first, then clears filter data, so the screen starts unfiltered before
        // the layout and the category request are set up.
        objLoginData = getUserData();

        MyApplication.removeFilterData(getContext());
        initLayout(view);
    }

    private void initLayout(View view) {
        showMoreToolbar = view.findViewById(R.id.toolbar_show_more);
        menuCategoryRecyclerView = view.findViewById(R.id.rv_category_btn_list_new);
        subcategoryRecyclerView = view.findViewById(R.id.rv_category_product_list_new);
        toolbarTitleCategory = showMoreToolbar.findViewById(R.id.toolbar_title_category);
        progressBarCategory = view.findViewById(R.id.progress_bar_category);

        ((AppCompatActivity) getActivity()).setSupportActionBar(showMoreToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitleCategory.setText("Categories List");
        showMoreToolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        setUpListeners();
        setUpCategoryAdapter();
        setUpSubcategoryAdapter();
    }

    private void setUpListeners() {
        showMoreToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void setUpCategoryAdapter() {
        menuCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each category tap builds a fresh grid layout manager and adapter from that category's
        // subcategory list and replaces the grid's adapter.
        menuCategory_adapter = new CategoryList_Adapter(getContext(), new CategoryList_Adapter.CategoryListClickListener() {
            @Override
            public void onClick(CategoryList categoryObj) {
                subcategoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                CategoryProduct_Adapter categoryProductAdapter = new CategoryProduct_Adapter(getContext(), categoryObj.getBcate_type(), new CategoryProduct_Adapter.CategoryProductClickListener() {
                    @Override
                    public void onClick(CategoryProduct subCategoryObj) {
                        showSelectedFragment(subCategoryObj);
                    }
                });
                subcategoryRecyclerView.setAdapter(categoryProductAdapter);
            }
        });
        menuCategoryRecyclerView.setAdapter(menuCategory_adapter);
        // The request starts here, before setUpSubcategoryAdapter runs; its success path uses
        // subcategoryAdapter, which that later call creates.
        getCategoryList();
    }

    private void setUpSubcategoryAdapter() {
        subcategoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        subcategoryAdapter = new CategoryProduct_Adapter(getContext(), new CategoryProduct_Adapter.CategoryProductClickListener() {
            @Override
            public void onClick(CategoryProduct subCategoryObj) {
                showSelectedFragment(subCategoryObj);
            }
        });
        subcategoryRecyclerView.setAdapter(subcategoryAdapter);
    }

    /**
     * Shows the spinner, then hides it on every outcome: success, failure or no connection.
     */
    private void getCategoryList() {
        Log.d("CategoryFrg", "CategoryFrag = " + MainActivity.currentSelectedTab);
        progressBarCategory.setVisibility(View.VISIBLE);
        isConnected = ConnectivityReceiver.isConnected(getContext());
        if (isConnected) {
            APIClient.callCategoryListAPI("cate", "index", "6", "english", new APICallBackListener<CategoryDataObj>() {

                @Override
                public void success(int responseCode, String message, CategoryDataObj object) {
                    // Stops if the fragment is detached when the response arrives, since
                    // getContext is then null and the views may be gone.
                    if (getContext() == null) return;
                    progressBarCategory.setVisibility(View.GONE);
                    ArrayList<CategoryList> categoryList = object.getBcate_list();
                    // A null or empty list only shows a toast; the adapters keep whatever they
                    // already held.
                    if (categoryList == null || categoryList.isEmpty())
                        Toast.makeText(getContext(), "There is no data", Toast.LENGTH_LONG).show();
                    else {
                        menuCategory_adapter.setCategoryObjArrayList(categoryList);
                        subCategoryList(categoryList);
                    }
                }

                @Override
                public void fail(String errorMessage) {
                    Log.d("ShowMoreActivity", "Show More activity error = " + errorMessage);
                    if (getContext() == null) return;
                    progressBarCategory.setVisibility(View.GONE);
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarCategory.setVisibility(View.GONE);
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Picks the category at the list adapter's current row index, which must lie inside
     * categoryList.
     */
    private void subCategoryList(ArrayList<CategoryList> categoryList) {
        subcategoryAdapter.setCategoryObjArrayList(categoryList.get(menuCategory_adapter.getRow_index()).getBcate_type());
    }

    /**
     * Clears filter data so the filter screen starts without earlier filters. The subcategory
     * travels as the "SubCategoryObj" extra, so CategoryProduct must be Serializable or Parcelable
     * for putExtra to accept it.
     */
    private void showSelectedFragment(CategoryProduct brandCateType) {
        MyApplication.removeFilterData(getContext());
        Intent intent = new Intent(getContext(), FilterThirdActivity.class);
        intent.putExtra("SubCategoryObj", brandCateType);
        startActivity(intent);
    }

    /**
     * A null user sends an empty session id. On success the returned user replaces objLoginData
     * and is stored in preferences.
     */
    private void callUserCenterFunc(UserObj obj) {
        String apiModule = "user_center";
        String apiAct = "index";
        String ad_id = "1";
        String platform = "app";
        String apiName = "android";
        String sessionId = (obj == null) ? "" : obj.getSess_id();
        APIClient.callUserCenterAPI(apiModule, apiAct, ad_id, platform, apiName, sessionId, new APICallBackListener<UserObj>() {
            @Override
            public void success(int responseCode, String message, UserObj object) {
                objLoginData = object;
                MyApplication.saveUserDataToPreference(getContext(), object);
            }

            @Override
            public void fail(String errorMessage) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the JSON under "loginData" with Gson into a UserObj, caches it in objLoginData and
     * returns it. Needs an attached fragment, because getContext is dereferenced.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson jSer = new Gson();
        objLoginData = jSer.fromJson(sharedPreferences.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }

    /**
     * Reloads the login and repeats the category request. It touches progressBarCategory and the
     * adapters, so call it only after onViewCreated.
     */
    public void initializeCategoryFragment() {
        objLoginData = getUserData();
        getCategoryList();
    }
}
