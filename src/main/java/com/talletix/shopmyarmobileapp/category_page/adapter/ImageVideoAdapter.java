/*
 * Shows a mixed list of image and video items, choosing a holder type for each element from its
 * runtime class. Each holder loads its thumbnail through Glide. On a tap it passes its position,
 * the adapter's whole list and the type constant to the ImageVideoClickListener: images go to
 * onClick and videos to onClickVideo. The list is replaced as a whole through setmData.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.ImageData;
import com.talletix.shopmyarmobileapp.category_page.object.VideoData;

import java.util.ArrayList;

public class ImageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every element must be an ImageData or a VideoData. Any other object gets view type -1, for
     * which onCreateViewHolder creates no holder.
     */
    public ArrayList<Object> mData = new ArrayList<>();
    /**
     * These view-type ids come from getItemViewType and are also passed to the listener as the
     * flage argument, which tells it which kind was tapped.
     */
    public final static int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int RECOVERY_REQUEST = 13;
    public ImageVideoClickListener imageVideoClickListener;
    public Context context;


    public ImageVideoAdapter(Context context,ImageVideoClickListener imageVideoClickListener){
        this.context = context;
        this.imageVideoClickListener = imageVideoClickListener;
    }

    public interface ImageVideoClickListener{
        void onClick(int position,ArrayList<Object> arryObj, int flage);

        void onClickVideo(int position,ArrayList<Object> arryObj,int flage);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * An inner, non-static class, so its click handler can reach the adapter's
     * imageVideoClickListener.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder{

        public ImageView imgView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
             imgView =  itemView.findViewById(R.id.img_view);
        }

        /**
         * Runs on every bind. It loads getImgData() with error_pic options and installs a new
         * click listener that captures this bind's position. The list passed is the adapter's own
         * mData, so the listener sees any later changes to it.
         */
        public void showDetails(Context ctx,ImageData imgs, int position,ArrayList<Object> arryObj,int flage){
            RequestOptions sizeConfig=  UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(ctx).load(imgs.getImgData());
            drawableRequestBuilder.apply(sizeConfig);
            drawableRequestBuilder.into(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageVideoClickListener.onClick(position,arryObj, flage);
                }
            });
        }


    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{

        public ImageView videoImgView;
        public FrameLayout frameyoutube;


        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoImgView = itemView.findViewById(R.id.video_img_view);
            frameyoutube = itemView.findViewById(R.id.frame_youtube);
        }

        /**
         * Follows the same steps as the image holder, but the thumbnail comes from
         * getVideoDataIcon(). Taps are caught on the frame_youtube container rather than the image
         * and reported through onClickVideo.
         */
        public void showDetails(Context context, VideoData vidData, int position,ArrayList<Object> arryObj,int flage){

            RequestOptions sizeConfig=  UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(vidData.getVideoDataIcon());
            drawableRequestBuilder.apply(sizeConfig);
            drawableRequestBuilder.into(videoImgView);
            frameyoutube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageVideoClickListener.onClickVideo(position,arryObj, flage);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by runtime class, so an ImageData at position 0 and a VideoData at
        // position 1 give types 1 and 2.
        if (mData.get(position) instanceof ImageData)
            return TYPE_IMAGE;
        else if (mData.get(position) instanceof VideoData)
            return TYPE_VIDEO;
        else
            return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type, which RecyclerView set from getItemViewType when it
        // created the holder, so the casts below match the element's class.
        switch (holder.getItemViewType()) {
            case TYPE_IMAGE:
                ImageData imageData = (ImageData) mData.get(position);
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.showDetails(context,imageData,position,mData,TYPE_IMAGE);
                break;

            case TYPE_VIDEO:
                VideoData video = (VideoData) mData.get(position);
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.showDetails(context,video,position,mData,TYPE_VIDEO);
                break;

            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view ;
        // Type -1 falls through to default and leaves holder null.
        switch (viewType) {
            case TYPE_IMAGE:
                view = UiHelper.inflateLayout(parent, R.layout.recyclerview_adapterimage, parent, false);
                holder = new ImageViewHolder(view);
                break;

            case TYPE_VIDEO:
                view = UiHelper.inflateLayout(parent, R.layout.recyclerview_adaptervideo, parent, false);
                holder = new VideoViewHolder(view);
                break;

            default:
                break;
        }
        return holder;
    }

    /**
     * Clears and then copies the caller's elements, so the caller's list is not kept; passing
     * mData itself would empty it. Every row is rebound afterwards, so positions captured by click
     * listeners match the new contents.
     */
    public void setmData(ArrayList<Object> objectArrayList){
        this.mData.clear();
        mData.addAll(objectArrayList);
        notifyDataSetChanged();
    }
}
