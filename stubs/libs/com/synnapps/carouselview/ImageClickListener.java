/*
 * Stand-in for the carouselview library (not served by any registry reachable here): ImageClickListener,
 * told the position of a carousel page that was clicked.
 */
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
