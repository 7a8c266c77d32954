/*
 * Shows a list of MessageDataObj entries as rows of message_list_layout, each with a title, a
 * time, an unread badge, a combined description and an image loaded through Glide. The rows come
 * either from the caller's ArrayList, which the three-argument constructor keeps by reference, or
 * from the adapter's own list, which setMycouponListObjs refills. RecyclerView inflates a row and
 * finds its views once in onCreateViewHolder, then fills it for each position in onBindViewHolder.
 * Tapping a row passes that row's MessageDataObj to the listener given at construction.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.MessageDataObj;

import java.util.ArrayList;

public class MessageCenterRecyclerViewAdapter extends RecyclerView.Adapter<MessageCenterRecyclerViewAdapter.MessageCenterRecyclerViewHolder>{

    /**
     * Empty by default, so the two-argument constructor shows no rows until setMycouponListObjs
     * fills it.
     */
    public ArrayList<MessageDataObj> mycouponListObjs = new ArrayList<>();
    public Context context;
    public MessageCenterClickListener messageCenterClickListener;
    public MessageCenterRecyclerViewAdapter(Context context, MessageCenterClickListener clickListener) {
        this.context = context;
        this.messageCenterClickListener=clickListener;
    }
    public MessageCenterRecyclerViewAdapter(Context context, ArrayList<MessageDataObj> mDataset, MessageCenterClickListener clickListener) {
        this.context = context;
        this.mycouponListObjs = mDataset;
        this.messageCenterClickListener=clickListener;

    }
    @Override
    public int getItemCount(){
        return this.mycouponListObjs.size();
    }

    @Override
    public void onBindViewHolder(MessageCenterRecyclerViewHolder holder, int position){
        final MessageDataObj messageDataObj = mycouponListObjs.get(position);
        holder.tvTitleMsgCenter.setText(messageDataObj.getMsg_title());
        holder.tvDateMsgCenter.setText(messageDataObj.getCreate_time());
        // The unread count arrives as a string and is parsed on every bind: "3" shows the badge
        // reading 3, while "0" or a negative count hides it. A non-numeric or null value throws
        // NumberFormatException. The else branch must hide the badge because a reused holder may
        // still show an earlier row's badge.
        if(Integer.parseInt(messageDataObj.getUnread())>0){
            holder.tvNotiBadgeMsgCenter.setVisibility(View.VISIBLE);
            holder.tvNotiBadgeMsgCenter.setText(messageDataObj.getUnread());
        }else holder.tvNotiBadgeMsgCenter.setVisibility(View.GONE);
        // Title and content are joined by "!" with no spaces, so "Sale" and "Today only" give
        // "Sale!Today only".
        holder.tvDescMsgCenter.setText(messageDataObj.getTitle()+"!"+messageDataObj.getContent());

        RequestOptions requestOptions = new RequestOptions();
        // Crops to fill the view first, then rounds the corners with a 15-pixel radius. error_pic
        // shows while the image loads and when the load fails.
        requestOptions.transform(new CenterCrop(),new RoundedCorners(15));
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);


        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(messageDataObj.getImage_url());
        imageRequest.apply(requestOptions);
        imageRequest.into(holder.ivNotificationType);
        // Set on every bind so that a reused row reports the message it now shows, held in the
        // final local above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageCenterClickListener.onClick(messageDataObj);
            }
        });

    }

    @Override
    public MessageCenterRecyclerViewAdapter.MessageCenterRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = UiHelper.inflateLayout(parent, R.layout.message_list_layout, parent, false);
        MessageCenterRecyclerViewHolder mvh = new MessageCenterRecyclerViewHolder(view);
        return mvh;
    }
    public class MessageCenterRecyclerViewHolder extends RecyclerView.ViewHolder{
        public TextView tvNotiBadgeMsgCenter,tvTitleMsgCenter,tvDateMsgCenter,tvDescMsgCenter;
        public ImageView ivNotificationType;

        public MessageCenterRecyclerViewHolder(View itemView){
            super(itemView);
            tvNotiBadgeMsgCenter = (TextView)itemView.findViewById(R.id.tv_noti_badge_msgCenter);
            tvTitleMsgCenter = (TextView)itemView.findViewById(R.id.tv_title_msgCenter);
            tvDateMsgCenter = (TextView)itemView.findViewById(R.id.tv_date_msgCenter);
            tvDescMsgCenter = (TextView)itemView.findViewById(R.id.tv_desc_msgCenter);
            ivNotificationType = (ImageView)itemView.findViewById(R.id.iv_notification_type);
        }
    }
    /**
     * Copies the items into the adapter's list instead of keeping the reference, then redraws
     * every row. Since clear() runs first, passing the adapter's own list leaves it empty.
     */
    public void setMycouponListObjs(ArrayList<MessageDataObj> mycouponListObjs) {
        this.mycouponListObjs.clear();
        this.mycouponListObjs.addAll(mycouponListObjs);
        notifyDataSetChanged();
    }
    public interface MessageCenterClickListener{
        void onClick(MessageDataObj messageDataObj);
    }
}
