/*
 * Shows one carousel banner and routes a tap on it to the matching screen. The adapter calls
 * newInstance, which stores the banner index, a starting scale and the full banner list in the
 * fragment arguments. onCreate records the screen size, and onCreateView reads the arguments back,
 * sizes the image to half the screen each way, loads the banner image with Glide and applies the
 * starting scale to the root layout. The click handler reads the banner's data and, by its ctl
 * value, opens a seasonal list, a sale web page, a brand store, a product page or a filtered
 * category list.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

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

import com.bumptech.glide.request.RequestOptions;

public class ItemFragment extends Fragment{
    public static final String POSITON = "position";
    public static final String SCALE = "scale";
    /**
     * Filled in onCreate from the display metrics and read by onCreateView to size the image.
     */
    public int screenHeight,screenWidth;
    public ArrayList<BrandBannerObj> sliderDataArrayList = new ArrayList<>();

    /**
     * The list travels as a Serializable in the argument Bundle; position must already be a real
     * banner index, as CarouselPagerAdapter.getItem makes it.
     */
    public static Fragment newInstance(HomeFragment context, int position, float scale, ArrayList<BrandBannerObj> arrayList)
    {
        Bundle b = new Bundle();
        b.putInt(POSITON, position);
        b.putFloat(SCALE, scale);
        b.putSerializable("paramarraylist", arrayList);
        return Fragment.instantiate(context.getContext(), ItemFragment.class.getName(), b);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, where the fragment already has an activity, so screenWidth and
        // screenHeight are set before onCreateView uses them.
        getWidthAndHeight();
    }

    private void getWidthAndHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent means no view is built.
        if (container == null) {
            return null;
        }
        final int postion = getArguments().getInt(POSITON);
        float scale=getArguments().getFloat(SCALE);
        sliderDataArrayList=(ArrayList<BrandBannerObj>) getArguments().getSerializable("paramarraylist");


        // Example: a 1080 by 1920 screen gives a 540 by 960 image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/2,screenHeight/2);
        LinearLayout l = (LinearLayout) inflater.inflate(R.layout.fragment_image, container, false);
        CarouselLinearLayout root = (CarouselLinearLayout) l.findViewById(R.id.root_container);
        ImageView imgView =  l.findViewById(R.id.pagerImg);
        imgView.setLayoutParams(params);
        Log.d("ItemFragment2", "item fragment = "+sliderDataArrayList.size());

        RequestOptions requestOptions = new RequestOptions();
        // Corners are rounded by 15 pixels; the same picture shows while loading and on failure.
        requestOptions.transform(new RoundedCorners(15));
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        RequestManager requestManager = Glide.with(getContext());
        requestManager.setDefaultRequestOptions(requestOptions);
        requestManager.load(sliderDataArrayList.get(postion).getImg()).into(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BrandBannerObj obj=sliderDataArrayList.get(postion);

                Intent intent=null;
                // Banners with no data do nothing on tap; a ctl value matching none of the
                // branches below also does nothing.
                if (sliderDataArrayList.get(postion).getData()!=null)
                {

                    if (obj.getData().getCtl().equalsIgnoreCase("seasonal")){

                        String url=obj.getData().getUrl();
                        String id="";
                        // The url must contain "&id=" before "&more=1". Example:
                        // "...&id=42&more=1" splits to "...&id=42", then to "42", which is passed
                        // as web_seasonal_id.
                        if (url.contains("&more=1")) {
                            // seasonal product page
                            String[] arr=url.split("&more=1");
                            String[] arr2=arr[0].split("&id=");
                             id=arr2[1];
                            Log.d("SpinWheelWebview", "pagefinish pass id = "+id);
                            intent =new Intent(getContext(), RecyclerPaginationActivity.class);
                            intent.putExtra("web_seasonal_id",id);
                        }
                        else {
                            // seasonal banner page
                            intent =new Intent(getContext(), MegaSaleWebViewActivity.class);
                            // Without "&more=1" the whole url is handed to the web view screen.
                            id=obj.getData().getUrl();
                            intent.putExtra("mega_sale_url",id);
                        }
                        startActivity(intent);

                    }

                    else if (obj.getData().getCtl().equalsIgnoreCase("store")
                            || obj.getData().getCtl().equalsIgnoreCase("brand"))
                    {
                        intent = new Intent(getContext(), BrandStoreActivity.class);
                        intent.putExtra("checkType", "home");
                        intent.putExtra("homeStoreData",sliderDataArrayList.get(postion).getData());
                        // Request code 15 lets this fragment receive BrandStoreActivity's result
                        // through onActivityResult.
                        startActivityForResult(intent, 15);
                    }
                    else if (obj.getData().getCtl().equalsIgnoreCase("product"))
                    {
                        Intent intent1 = new Intent(getContext(), ProductDetailActivity.class);
                        String product_id=  obj.getData().getData_id();
                        // The product id goes under the "PageType" key, which
                        // ProductDetailActivity reads.
                        intent1.putExtra("PageType",product_id);
                        startActivity(intent1);
                    }
                    else if (obj.getData().getCtl().equalsIgnoreCase("goods"))
                    {
                        SharedPreferences pref = getContext().getSharedPreferences("homeSlide_subCate", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Removes any stored sub-category name before FilterActivity opens.
                        editor.remove("home_slide_sub_cate_name");
                        editor.apply();
                        // Only the id carries banner data; the other fields are filled with empty
                        // strings and a zero count.
                        CategoryProduct category=new CategoryProduct();
                        category.setApp_url("");
                        category.setCate_img("");
                        category.setCate_id("");
                        category.setCount(0);
                        category.setId( obj.getData().getData_id());
                        intent = new Intent(getContext(), FilterActivity.class);
                        intent.putExtra("checkPage", "home");
                        intent.putExtra("SubCategoryObj", category);
                        startActivity(intent);

                    }
                }


            }
        });
        // Applies the scale chosen by the adapter; later swipes change it through onPageScrolled.
        root.setScaleBoth(scale);
        return l;
    }
}
