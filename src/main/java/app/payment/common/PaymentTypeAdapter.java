/*
 * Shows payment options as list rows, each with a TabItem's icon and title plus a fixed arrow
 * icon. getView inflates a row only when no recycled view is supplied. It stores the row's three
 * child views in a ViewHolder kept as the view's tag, so reused rows skip the findViewById
 * lookups.
 */
package app.payment.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import payment.data.TabItem;

import com.garrovo.my2c2psdk.R;

import java.util.ArrayList;

public final class PaymentTypeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TabItem> items;

    public PaymentTypeAdapter(Context context, ArrayList<TabItem> items) {
        super();
        this.items = items;
        this.context = context;
    }

    public final int getCount() {
        return items.size();
    }


    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_my2c2p_payment_type, parent, false);

            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_payment_type_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_payment_type_icon);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_payment_type_next_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iconView.setImageDrawable(items.get(position).icon);
        holder.titleView.setText(items.get(position).title);
        // If loading the arrow drawable throws, the compat arrow drawable is used instead.
        try {
            holder.arrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_next_arrow));
        } catch (Exception e) {
            holder.arrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_next_arrow_compat));
        }
        return convertView;
    }

    /**
     * Filled once per inflated row, then read back from the view's tag whenever the row is reused.
     */
    public final class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView arrowView;
    }
}
