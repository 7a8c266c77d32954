package com.talletix.shopmyarmobileapp.home_page.carouselInfinite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import b.b0.a.a_2;

import c.d.a.c_2;
import c.d.a.i_2;
import c.d.a.m.q.b.t;
import c.d.a.q.d_2;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

public class MyAdapter extends a_2 {

    public Context context;
    public LayoutInflater layoutInflater;

    public ArrayList<BrandBannerObj> sliderDataArrayList = new ArrayList<>();

    public MyAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {

        return sliderDataArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup containerView, int position) {

        View view = layoutInflater.inflate(R.layout.cart_item, containerView,false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // request options: transformation plus error_pic as placeholder and error image
        d_2 errorSize = new d_2();
        errorSize.s(new t(25));
        errorSize.k(R.drawable.error_pic);
        errorSize.g(R.drawable.error_pic);

        i_2 requestManager = c_2.e(context);
        requestManager.p(errorSize);
        requestManager.o(sliderDataArrayList.get(position).getImg()).e(imageView);

        containerView.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setSliderDataArrayList(ArrayList<BrandBannerObj> paramarray){

        sliderDataArrayList.clear();
        sliderDataArrayList.addAll(paramarray);
        notifyDataSetChanged();

    }
}
