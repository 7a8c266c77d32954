package com.talletix.shopmyarmobileapp.cart_page.swipe_button;

import androidx.recyclerview.widget.RecyclerView;

// Touch helper for swipeable cart rows; the adapters only hold a field of this type.
public class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {
}
