/*
 * Triggers loading of the next page when a RecyclerView using a LinearLayoutManager is scrolled to
 * its last item. Subclasses supply the loading state, the last-page state and the fetch through
 * the three abstract methods.
 */
package com.talletix.shopmyarmobileapp.category_page.pagination;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;
    public static final int PAGE_SIZE = 10;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = this.layoutManager.getChildCount();
        int totalItemCount = this.layoutManager.getItemCount();
        int firstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();

        // The load fires when the first visible position plus the visible count reaches the item
        // count, e.g. 5 visible from position 5 with 10 items gives 10 >= 10. A negative first
        // position means nothing is laid out, and a list shorter than PAGE_SIZE never triggers a
        // load.
        if(!isLoading() && !isLastPage() &&(visibleItemCount + firstVisibleItemPosition) >= totalItemCount
        && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE){
            loadMoreItems();
        }

    }



    public abstract void loadMoreItems();
    public abstract boolean isLastPage();
    public abstract boolean isLoading();

}
