/*
 * Makes the horizontal ViewPager page vertically. Touch coordinates are mapped between the axes
 * before the base class sees them. A page transformer cancels the pager's horizontal slide and
 * replaces it with a vertical one, so swiping up and down changes pages.
 */
package com.talletix.shopmyarmobileapp.category_page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
        public VerticalViewPager(@NonNull Context context) {
            super(context);
            init();
        }

        public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

    private void init(){
            setPageTransformer(true, new PageTransformer());
            setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public class PageTransformer implements ViewPager.PageTransformer{

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away from the current one are hidden.
            if (position < -1.0F) {
                page.setVisibility(View.INVISIBLE);
            } else if (position <= 1.0F) {
                page.setVisibility(View.VISIBLE);

                // This cancels the pager's own horizontal offset and moves the page by the same
                // fraction of its height; at position 0.5 the page shifts left by half its width
                // and down by half its height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }else{
                page.setVisibility(View.INVISIBLE);
            }
        }
    }

    private MotionEvent swapXY(MotionEvent ev){
            float width = getWidth();
            float height = getHeight();

            // Each coordinate is scaled into the other axis' range, e.g. on a 200x400 view a touch
            // at (100, 100) becomes (50, 200).
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) *  height;

            ev.setLocation(newX, newY);
            return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // Mapping twice gives back the original point, so later dispatch to child views sees
            // the unmodified coordinates.
            swapXY(ev);
            return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(swapXY(ev));
    }
}
