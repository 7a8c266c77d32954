/*
 * Backs a RecyclerView of category buttons, each showing a name and an icon loaded with Glide, and
 * tracks one selected row. Tapping a card moves the selection to that row and rebinds the old and
 * new rows so that just one is highlighted. The category is then passed to the listener supplied
 * at construction. The list is either given to the constructor or replaced later with
 * setCategoryObjArrayList, which rebinds every row.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.talletix.shopmyarmobileapp.category_page.object.CategoryList;

import java.util.ArrayList;
import java.util.List;

public class CategoryList_Adapter extends RecyclerView.Adapter<CategoryList_Adapter.CategoryListViewHolder> {

    /**
     * Position of the highlighted row; it starts at 0, so the first category is highlighted before
     * any tap.
     */
    public int row_index = 0;
    public ArrayList<CategoryList> categoryObjArrayList = new ArrayList<>();
    public CategoryListClickListener categoryMenuClickListener;
    public Context context;

    public int getRow_index() {
        return row_index;
    }

    /**
     * Keeps the caller's list itself, so a later setCategoryObjArrayList clears and refills that
     * same list object.
     */
    public CategoryList_Adapter(Context context, ArrayList<CategoryList> categoryObjArrayList, CategoryListClickListener categoryMenuClickListener) {
        this.context = context;
        this.categoryObjArrayList = categoryObjArrayList;
        this.categoryMenuClickListener = categoryMenuClickListener;
    }

    /**
     * The list stays empty until setCategoryObjArrayList is called, so getItemCount returns 0
     * until then.
     */
    public CategoryList_Adapter(Context context, CategoryListClickListener categoryProductListClickListener) {
        this.context = context;
        this.categoryMenuClickListener = categoryProductListClickListener;
    }

    @Override
    public int getItemCount() {
        return categoryObjArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryListViewHolder holder, final int position) {

        final CategoryList categoryObj = categoryObjArrayList.get(position);

        holder.tvCategoryName.setText(categoryObj.getName());

        // Placeholder and error image are both error_pic, so a slow load and a failed load of an
        // icon show the same picture.
        RequestOptions config = new RequestOptions();
        RequestManager glide = Glide.with(context);
        RequestBuilder requestBuilder = null;

        config.placeholder(R.drawable.error_pic);
        config.error(R.drawable.error_pic);
        glide.setDefaultRequestOptions(config);
        requestBuilder = glide.load(categoryObj.getApp_icon_img());
        requestBuilder.into(holder.imgCategoryBtnList);

        holder.cv_category_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refresh recyclerview layout
                int previous_row_index = row_index;
                // Example: with row 0 selected, tapping row 3 sets row_index to 3, and rows 0 and
                // 3 are rebound so row 0 turns grey and row 3 turns purple. The listener runs
                // after the highlight has been updated.
                row_index = position;
                notifyItemChanged(previous_row_index);
                notifyItemChanged(row_index);
                categoryMenuClickListener.onClick(categoryObj);
            }
        });

        /*
         * Set layer background and text color of selected category
         * */
        if (row_index == position) {
            // Each branch sets every colour, because a recycled holder otherwise keeps the colours
            // of the row it showed before.
            holder.cv_category_btn.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.imgCategoryBtnList.setColorFilter(context.getResources().getColor(R.color.colorPurple_900));
            holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.colorPurple_900));

        } else {

            holder.cv_category_btn.setBackgroundColor(Color.parseColor("#e2e2e2"));
            holder.imgCategoryBtnList.setColorFilter(context.getResources().getColor(R.color.md_grey_500));
            holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.md_grey_900));
        }
    }

    @NonNull
    @Override
    public CategoryList_Adapter.CategoryListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View myView = UiHelper.inflateLayout(viewGroup,R.layout.category_btn_list_adapter, viewGroup, false);
        return new CategoryList_Adapter.CategoryListViewHolder(myView);

    }

    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategoryName;
        public ImageView imgCategoryBtnList;
        public MaterialCardView cv_category_btn;

        public CategoryListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
            cv_category_btn = itemView.findViewById(R.id.cv_category_btn);
            imgCategoryBtnList = itemView.findViewById(R.id.img_category_btn_list);
        }
    }

    /**
     * Copies the given items into the adapter's own list and rebinds every row. row_index is not
     * reset, so the same position stays highlighted after a refresh.
     */
    public void setCategoryObjArrayList(List<CategoryList> categoryObjArrayList) {
        this.categoryObjArrayList.clear();
        this.categoryObjArrayList.addAll(categoryObjArrayList);
        notifyDataSetChanged();
    }


    /**
     * Receives the tapped category after the highlight has moved to its row.
     */
    public interface CategoryListClickListener {
        void onClick(CategoryList categoryObj);
    }
}
