/*
 * Shows one banner of the second carousel and opens that banner's brand store when tapped.
 * CarouselPagerAdapter2 builds it through newInstance, which packs the banner index, starting
 * scale and whole banner list into the arguments. onCreate reads the screen size, and onCreateView
 * unpacks the arguments, sizes the image to half the screen, loads it with Glide at 25-pixel
 * rounded corners, wires the click and sets the starting scale.
 */
package com.talletix.shopmyarmobileapp.home_page.carouselFolder;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.talletix.shopmyarmobileapp.home_page.BrandStoreActivity;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

public class ItemFragment2 extends Fragment {
    public static final String POSITON = "position";
    public static final String SCALE = "scale";
    public static final String DRAWABLE_RESOURE = "resource";
    /**
     * Set from the display metrics in onCreate, then halved in onCreateView to size the image.
     */
    public int screenHeight;
    public int screenWidth;

    public ArrayList<BrandBannerObj> sliderDataArrayList = new ArrayList<>();

    /**
     * Expects position already reduced to a real banner index by CarouselPagerAdapter2.getItem.
     */
    public static Fragment newInstance(HomeFragment context, int position, float scale, ArrayList<BrandBannerObj> arrayList)
    {
        Bundle b = new Bundle();
        b.putInt(POSITON, position);
        b.putFloat(SCALE, scale);
        b.putSerializable("paramarraylist", arrayList);
        return Fragment.instantiate(context.getContext(), ItemFragment2.class.getName(), b);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has an activity by onCreate, so the window metrics can be read here, before
        // onCreateView.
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
        // Without a parent container the fragment shows no view.
        if (container == null) {
            return null;
        }
        final int postion = getArguments().getInt(POSITON);
        float scale=getArguments().getFloat(SCALE);
        sliderDataArrayList=(ArrayList<BrandBannerObj>) getArguments().getSerializable("paramarraylist");


        // Example: a 720 by 1280 screen gives a 360 by 640 image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/2,screenHeight/2);
        LinearLayout l = (LinearLayout) inflater.inflate(R.layout.fragment_image_2, container, false);
        CarouselLinearLayout2 root = (CarouselLinearLayout2) l.findViewById(R.id.root_container);
        ImageView imgView =  l.findViewById(R.id.pagerImg);
        imgView.setLayoutParams(params);
        Log.d("ItemFragment2", "item fragment = "+sliderDataArrayList.size());

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RoundedCorners(25));
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        RequestManager requestManager = Glide.with(getContext());
        requestManager.setDefaultRequestOptions(requestOptions);
        // The error picture is shown while loading and if the image fails.
        requestManager.load(sliderDataArrayList.get(postion).getImg()).into(imgView);
        imgView.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                // Every banner in this carousel opens the brand store, whatever its ctl value; its
                // data object is passed as homeStoreData.
                Intent intent = new Intent(getContext(), BrandStoreActivity.class);
                intent.putExtra("checkType", "home");
                intent.putExtra("homeStoreData",sliderDataArrayList.get(postion).getData());
                // Request code 15 routes BrandStoreActivity's result back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, 15);

            }
        });
        // Starts the page at the adapter's chosen scale; onPageScrolled adjusts it during swipes.
        root.setScaleBoth(scale);
        return l;
    }
}
