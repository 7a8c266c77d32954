/*
 * Builds one page of a home banner carousel and sends a tap on its image to another screen.
 * newInstance packs the page position, a scale and the whole banner list into the fragment's
 * arguments. onCreate records the screen size. onCreateView reads the arguments back, sizes and
 * loads the image, and hands the scale to the root layout. The click listener picks the target
 * activity from the banner data's ctl value.
 */
package com.talletix.shopmyarmobileapp.home_page.carouselFolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.FilterActivity;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;
import com.talletix.shopmyarmobileapp.home_page.BrandStoreActivity;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;
import com.talletix.shopmyarmobileapp.home_page.MegaSaleWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.RecyclerPaginationActivity;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

public class ItemFragment3 extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreateView; if only one side changes, getInt and
     * getFloat return their default of 0.
     */
    public static final String POSITON = "position";
    public static final String SCALE = "scale";
    public static final String DRAWABLE_RESOURE = "resource";

    public ArrayList<BrandBannerObj> sliderDataArrayList = new ArrayList<>();
    public int row_index=0;
    /**
     * Pixel size of the default display, set by getWidthAndHeight in onCreate, which runs before
     * onCreateView needs it.
     */
    public int screenHeight, screenWidth;

    private void getWidthAndHeight(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Every page stores the full list, and pos picks its entry, so pos must be a valid index into
     * paramarraylist.
     */
    public static Fragment newInstance(HomeFragment context, int pos,float scale,ArrayList<BrandBannerObj> paramarraylist) {
        Bundle b = new Bundle();
        b.putInt(POSITON, pos);
        b.putFloat(SCALE, scale);
        b.putSerializable("paramarraylist",paramarraylist);
        return Fragment.instantiate(context.getContext(), ItemFragment3.class.getName(), b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidthAndHeight();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment has no place in a layout, so no view is built and no
        // image is loaded.
        if (container == null) {
            return null;
        }
        final int position = getArguments().getInt(POSITON);
        float scale = getArguments().getFloat(SCALE);
        sliderDataArrayList = (ArrayList<BrandBannerObj>) getArguments().getSerializable("paramarraylist");
        // Half the screen in each direction, e.g. a 1080 by 1920 pixel display gives a 540 by 960
        // image; integer division drops an odd pixel.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/2);

        LinearLayout l = (LinearLayout) inflater.inflate(R.layout.fragment_image_3,
                container,
                false);

        CarouselLinearLayout3 root = (CarouselLinearLayout3) l.findViewById(R.id.root_container);
        ImageView img = (ImageView) l.findViewById(R.id.pagerImg);
        img.setLayoutParams(layoutParams);

        Log.d("ItemFragment2","item fragment = "+sliderDataArrayList.size());

        // request options: transformation plus error_pic as placeholder and error image
        RequestOptions errorSize = new RequestOptions();
        errorSize.transform(new RoundedCorners(25));
        errorSize.placeholder(R.drawable.error_pic);
        errorSize.error(R.drawable.error_pic);

        RequestManager requestManager = Glide.with(getContext());
        // Set as the manager's defaults before the load, so the load below gets the 25 pixel
        // corner radius and error_pic without passing options itself.
        requestManager.setDefaultRequestOptions(errorSize);
        requestManager.load(sliderDataArrayList.get(position).getImg()).into(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrandBannerObj brandBannerObj = sliderDataArrayList.get(position);
                // A banner without data does nothing on tap. ctl is compared ignoring case, so
                // "Store" opens BrandStoreActivity; a value other than seasonal, store, brand,
                // product or goods starts nothing.
                if (sliderDataArrayList.get(position).getData() != null) {
                    if (!brandBannerObj.getData().getCtl().equalsIgnoreCase("seasonal")){

                        if (brandBannerObj.getData().getCtl().equalsIgnoreCase("store")||brandBannerObj.getData().getCtl().equalsIgnoreCase("brand")){

                            Intent intent = new Intent(getContext(), BrandStoreActivity.class);
                            intent.putExtra("checkType","home");
                            intent.putExtra("homeStoreData",sliderDataArrayList.get(position).getData());
                            startActivity(intent);

                        }else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("product")){

                            Intent cate_intent = new Intent(getContext(), ProductDetailActivity.class);
                            cate_intent.putExtra("PageType", brandBannerObj.getData().getData_id());
                            startActivity(cate_intent);

                        }else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("goods")){

                            SharedPreferences sharedPrefer = getContext().getSharedPreferences("homeSlide_subCate", Context.MODE_PRIVATE);
                            //For Clearing the Values
                            SharedPreferences.Editor editor1 = sharedPrefer.edit();
                            editor1.remove("home_slide_sub_cate_name");
                            editor1.apply();

                            // Only the id comes from the banner; the other fields get empty
                            // strings and a zero count before the object goes to FilterActivity.
                            CategoryProduct subCateObj = new CategoryProduct();
                            subCateObj.setApp_url("");
                            subCateObj.setCate_img("");
                            subCateObj.setCate_id("");
                            subCateObj.setCount(0);
                            subCateObj.setId(brandBannerObj.getData().getData_id());

                            String sub_cate_id = subCateObj.getId();
                            // getName reads a field not set above, so the stored name is whatever
                            // a new CategoryProduct holds.
                            String sub_cate_name = subCateObj.getName();
                            Log.i("Sub Category Id is", sub_cate_id);

                            // The id is saved here as well as sent in the intent; apply writes to
                            // disk later, but later reads of these preferences see the new values
                            // at once.
                            SharedPreferences sharedPrefer_subCateName = getActivity().getSharedPreferences("subCateName", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = sharedPrefer_subCateName.edit();
                            editor.putString("sub_cate_name", sub_cate_name);
                            editor.putString("sub_cate_id", sub_cate_id);
                            editor.apply();

                            Intent intent = new Intent(getContext(), FilterActivity.class);
                            intent.putExtra("checkPage","home");

                            intent.putExtra("SubCategoryObj",subCateObj);
                            startActivity(intent);

                        }

                    }else {

                        Intent intent;
                        String check = "";
                        String key = "";

                        String tempurl = brandBannerObj.getData().getUrl();

                        // a "&more=1" url carries the seasonal id after "&id="
                        if (tempurl.contains("&more=1")) {
                            // split takes a regex, but neither "&more=1" nor "&id=" has special
                            // characters. For "…&id=42&more=1", temp1[0] ends in "&id=42" and
                            // temp2[1] is "42". Everything between them is kept, so
                            // "&id=42&x=1&more=1" gives "42&x=1".
                            String[] temp1 = tempurl.split("&more=1");

                            String[] temp2 = temp1[0].split("&id=");
                            check = temp2[1];
                            Log.d("SpinWheelWebview", "pagefinish pass id = " + check);

                            intent = new Intent(getContext(), RecyclerPaginationActivity.class);
                            key = "web_seasonal_id";
                        }else {

                            intent = new Intent(getContext(), MegaSaleWebViewActivity.class);
                            key = "mega_sale_url";
                            check = brandBannerObj.getData().getUrl();
                        }
                        intent.putExtra(key,check);
                        startActivity(intent);

                    }

                }
            }
        });

        // The scale from the arguments goes to the root CarouselLinearLayout3 after the view is
        // built.
        root.setScaleBoth(scale);

        return l;
    }

}
