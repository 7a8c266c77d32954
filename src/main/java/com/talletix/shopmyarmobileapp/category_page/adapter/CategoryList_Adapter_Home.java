/*
 * Backs a RecyclerView of DealListCategoryObj buttons, each showing a name and a Glide-loaded
 * icon, with one row highlighted by tinting its icon and text purple. A tap moves the highlight
 * and reports the item to the listener. A divider view appears under every row except the last.
 * Items arrive only through setCategoryObjArrayList, and the highlighted position can also be set
 * from outside with setRow_index.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.card.MaterialCardView;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.DealListCategoryObj;

import java.util.ArrayList;

public class CategoryList_Adapter_Home extends RecyclerView.Adapter<CategoryList_Adapter_Home.CategoryListViewHolder> {

    public int row_index = 0;
    public ArrayList<DealListCategoryObj> categoryObjArrayList = new ArrayList<>();
    public CategoryList_Adapter_Home.CategoryListClickListener categoryMenuClickListener;
    public Context context;

    public int getRow_index() {
        return row_index;
    }

    /**
     * The adapter is not notified here, so the new highlight appears only once the affected rows
     * are rebound, for example by a following setCategoryObjArrayList call.
     */
    public void setRow_index(int row_index) {
        this.row_index = row_index;
    }

    public CategoryList_Adapter_Home(Context context, CategoryList_Adapter_Home.CategoryListClickListener categoryProductListClickListener) {
        this.context = context;
        this.categoryMenuClickListener = categoryProductListClickListener;
    }

    @Override
    public int getItemCount() {
        return categoryObjArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryListViewHolder holder, final int position) {

        final DealListCategoryObj categoryObj = categoryObjArrayList.get(position);
        holder.tvCategoryName.setText(categoryObj.getName());
        RequestOptions config = new RequestOptions();
        RequestManager glide = Glide.with(context);
        // error_pic serves both as the image shown while loading and as the image shown when the
        // load fails.
        config.placeholder(R.drawable.error_pic);
        config.error(R.drawable.error_pic);
        glide.setDefaultRequestOptions(config);
        RequestBuilder requestBuilder = glide.load(categoryObj.getApp_icon_img());
        requestBuilder.into(holder.imgCategoryBtnList);

        holder.cv_category_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refresh recyclerview layout
                int previous_row_index = row_index;
                // Rebinding only the previous and new positions is enough to move the highlight;
                // moving from 2 to 5 redraws rows 2 and 5. Tapping the highlighted row again makes
                // both calls target that one row.
                row_index = position;
                notifyItemChanged(previous_row_index);
                notifyItemChanged(row_index);
                // The item is looked up by the position captured when this row was bound.
                categoryMenuClickListener.onClick(categoryObjArrayList.get(position));
            }
        });

        /*
         * Set icon and text color of selected category
         * */
        if (row_index == position) {
            // Only icon tint and text colour mark the selection here. Both branches set both, so
            // recycled holders don't keep an earlier row's colours.
            holder.imgCategoryBtnList.setColorFilter(context.getResources().getColor(R.color.colorPurple_900));
            holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.colorPurple_900));

        } else {

            holder.imgCategoryBtnList.setColorFilter(context.getResources().getColor(R.color.md_grey_500));
            holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.md_grey_900));
        }

        // Horizontal line display
        int lastItemIndex = categoryObjArrayList.size() - 1;
        // With 5 items lastItemIndex is 4, so rows 0 to 3 show the divider and row 4 hides it. The
        // notifyDataSetChanged call in setCategoryObjArrayList rebinds every row, so the divider
        // follows the new last row when the list grows.
        holder.viewHorizontalLine.setVisibility(position == lastItemIndex ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public CategoryList_Adapter_Home.CategoryListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View myView = UiHelper.inflateLayout(viewGroup,R.layout.category_btn_list_adapter_home, viewGroup, false);
        return new CategoryList_Adapter_Home.CategoryListViewHolder(myView);

    }

    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategoryName;
        public ImageView imgCategoryBtnList;
        public MaterialCardView cv_category_btn;
        public View viewHorizontalLine;

        public CategoryListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name_home);
            cv_category_btn = itemView.findViewById(R.id.cv_category_btn_home);
            imgCategoryBtnList = itemView.findViewById(R.id.img_category_btn_list_home);
            viewHorizontalLine = itemView.findViewById(R.id.view_horizontal_line);
        }
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after this is called again.
     */
    public void setCategoryObjArrayList(ArrayList<DealListCategoryObj> categoryObjArrayList) {
        this.categoryObjArrayList.clear();
        this.categoryObjArrayList.addAll(categoryObjArrayList);
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped item after the highlight has moved to its row.
     */
    public interface CategoryListClickListener {
        void onClick(DealListCategoryObj categoryObj);
    }
}
