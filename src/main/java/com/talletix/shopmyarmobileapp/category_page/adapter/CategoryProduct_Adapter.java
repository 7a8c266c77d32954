/*
 * Binds category cards, each with a name and an image loaded through Glide, to a RecyclerView.
 * When a card is tapped, its name and id are written to the "subCateName" preferences under
 * "sub_cate_name" and "sub_cate_id" before the click listener receives the item. Code reached
 * through the listener can therefore read them back. Items come either from the constructor or
 * from setCategoryObjArrayList, which rebinds every row.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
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
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;

import java.util.ArrayList;

public class CategoryProduct_Adapter extends RecyclerView.Adapter<CategoryProduct_Adapter.CategoryProductViewHolder> {


    public ArrayList<CategoryProduct> categoryObjArrayList = new ArrayList<>();
    public CategoryProductClickListener categoryProductClickListener;
    public Context context;
    public int row_index;

    /**
     * Keeps the caller's list itself, so a later setCategoryObjArrayList clears and refills that
     * same list object.
     */
    public CategoryProduct_Adapter(Context context, ArrayList<CategoryProduct> categoryObjArrayList, CategoryProductClickListener categoryProductClickListener) {
        this.context = context;
        this.categoryObjArrayList = categoryObjArrayList;
        this.categoryProductClickListener = categoryProductClickListener;
    }

    /**
     * The list stays empty until setCategoryObjArrayList is called, so getItemCount returns 0
     * until then.
     */
    public CategoryProduct_Adapter(Context context, CategoryProductClickListener categoryProductClickListener) {
        this.context = context;
        this.categoryProductClickListener = categoryProductClickListener;
    }

    @Override
    public int getItemCount() {
        return categoryObjArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryProductViewHolder holder, final int position) {

        final CategoryProduct categoryObj = categoryObjArrayList.get(position);

        holder.tvCategoryName.setText(categoryObj.getName());

        RequestOptions config = null;
        RequestManager glide = null;
        RequestBuilder requestBuilder = null;
        // A null or empty image address loads the error_pic drawable directly instead of asking
        // Glide to fetch it. Both branches use error_pic as placeholder and as error image.
        if (categoryObj.getCate_img() != null && !categoryObj.getCate_img().equalsIgnoreCase("")) {
            config = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
            glide = Glide.with(context);
            glide.setDefaultRequestOptions(config);
            requestBuilder = glide.load(categoryObj.getCate_img());
        } else {
            config = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
            glide = Glide.with(context);
            glide.setDefaultRequestOptions(config);
            requestBuilder = glide.load(R.drawable.error_pic);
        }

        // Whichever branch ran, requestBuilder has been set, so the load always targets this row's
        // image view.
        requestBuilder.into(holder.imgFragmentCategoryCardList);

        holder.cvCategoryProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cate_id =categoryObj.getId() ;
                String cate_name = categoryObj.getName();
                Log.i("Sub Category Id is", cate_id);
                // The id and name are saved before the listener is called, so whatever the
                // listener opens finds the values of the card just tapped.
                SharedPreferences preferences = context.getSharedPreferences("subCateName", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("sub_cate_name",cate_name);
                editor.putString("sub_cate_id",cate_id);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so reads made right after this see the new values.
                editor.apply();
                categoryProductClickListener.onClick(categoryObj);
            }
        });

    }


    @NonNull
    @Override
    public CategoryProduct_Adapter.CategoryProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View myView = UiHelper.inflateLayout(viewGroup,R.layout.fragment_category_card_list, viewGroup, false);
        return new CategoryProduct_Adapter.CategoryProductViewHolder(myView);

    }

    public static class CategoryProductViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategoryName;
        public ImageView imgFragmentCategoryCardList;
        public MaterialCardView cvCategoryProduct;

        public CategoryProductViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_product);
            cvCategoryProduct = itemView.findViewById(R.id.cv_category_product);
            imgFragmentCategoryCardList = itemView.findViewById(R.id.img_fragment_category_card_list);
        }
    }

    /**
     * Copies the given items into the adapter's own list and rebinds every row.
     */
    public void setCategoryObjArrayList(ArrayList<CategoryProduct> categoryObjArrayList) {
        this.categoryObjArrayList.clear();
        this.categoryObjArrayList.addAll(categoryObjArrayList);
        notifyDataSetChanged();
    }

    /**
     * Called with the tapped item after its name and id have been stored in preferences.
     */
    public interface CategoryProductClickListener {
        void onClick(CategoryProduct categoryObj);
    }
}
