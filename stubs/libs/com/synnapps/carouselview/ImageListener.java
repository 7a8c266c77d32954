/*
 * Stand-in for the carouselview library (not served by any registry reachable here): ImageListener,
 * which fills the ImageView of each carousel page.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
