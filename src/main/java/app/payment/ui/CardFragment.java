/*
 * Lists the available payment options and opens the chosen option's fragment in the host
 * My3DSActivity. Options come from tabItems.items in onCreate or from showPaymentOptions. A
 * single option skips the list and opens its fragment at once, and an empty list ends with code
 * 501. onCreateView builds the adapter and sizes the list to fit every row.
 */
package app.payment.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.payment.common.PaymentTypeAdapter;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My3DSActivity;

import payment.data.TabItem;

import java.util.ArrayList;

public final class CardFragment extends BasePaymentFragment implements AdapterView.OnItemClickListener {


    /**
     * The adapter is built over this same list, so a row's position is its index here.
     */
    public ArrayList<TabItem> options = new ArrayList<TabItem>();
    public Button cancelButton;
    public TextView titleView;
    public ListView listView;
    public PaymentTypeAdapter adapter;

    public CardFragment() {
    }

    public final void showPaymentOptions(ArrayList<TabItem> channelOptions, boolean showInput) {
        // Does nothing until onCreateView has created the adapter and the fragment is attached,
        // and also does nothing for a null channelOptions.
        if (adapter != null && isAdded()) {
            if (channelOptions != null) {
                this.options = channelOptions;
                // A new adapter is built because options now refers to channelOptions, not to the
                // list the previous adapter was built over.
                adapter = new PaymentTypeAdapter(getActivity(), this.options);
                listView.setAdapter(adapter);
                // An empty list ends the flow with code 501 unless showInput is true.
                if (this.options.size() == 0 && !showInput) {
                    String message = getResources().getString(R.string.my2c2pSDK_invalid_payment_option_not_found);
                    ((My3DSActivity) getActivity()).finishWithError("501", message, null);
                } else {
                    // With exactly one option the list is skipped; a selected option hides the
                    // loading view first. An IllegalStateException from slideInFragment is caught and
                    // ignored.
                    if (this.options.size() == 1) {
                        if (!this.options.get(0).selected) {
                            try {
                                ((My3DSActivity) getActivity()).slideInFragment(this.options.get(0).fragment);
                            } catch (IllegalStateException ex) {

                            }
                        } else {
                            ((My3DSActivity) getActivity()).setProcessingVisibility(View.GONE);
                            try {
                                ((My3DSActivity) getActivity()).slideInFragment(this.options.get(0).fragment);
                            } catch (IllegalStateException ex) {

                            }
                        }
                    } else {
                        setListHeight(listView);
                        ((My3DSActivity) getActivity()).setProcessingVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first means the fragment starts with no options when there are no merchant
        // details.
        options.clear();

        if (merchantDetails != null) {
            // options now refers to the same list object as tabItems.items, so clearing that
            // list, as PaymentFragment.onResume does, empties this one too.
            options = tabItems.items;
            if (options.size() == 1) {
                if (!options.get(0).selected) {
                    ((My3DSActivity) getActivity()).slideInFragment(options.get(0).fragment);
                } else {
                    ((My3DSActivity) getActivity()).setProcessingVisibility(View.GONE);
                    ((My3DSActivity) getActivity()).slideInFragment(options.get(0).fragment);
                }
            } else {
                ((My3DSActivity) getActivity()).setProcessingVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // position indexes options, which must be the list the adapter shows; with no options,
        // navigateBack runs instead.
        if (options.size() != 0) {
            listView.setScrollbarFadingEnabled(true);
            ((My3DSActivity) getActivity()).slideInFragment(options.get(position).fragment);
        } else {
            ((My3DSActivity) getActivity()).navigateBack();
        }
    }


    // Sizes the list to 60dp per option plus the dividers between them.
    public final void setListHeight(ListView listview) {

        if (listview == null) {
            return;
        }

        int totalHeight = 0;
        int height = 0;
        for (int i = 0; i < options.size(); i++) {
            // Each row is 60dp in pixels; for example, at display density 2, three options give
            // 360 px before dividers are added.
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            totalHeight += height;
        }

        ViewGroup.LayoutParams params = listview.getLayoutParams();

        // Dividers sit only between rows, so there is one fewer divider than options.
        params.height = totalHeight + (listview.getDividerHeight() * Math.max(0, options.size() - 1));
        listview.setLayoutParams(params);
        listview.requestLayout();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_type, container, false);
        listView = layout.findViewById(R.id.listview);

        adapter = new PaymentTypeAdapter(getActivity(), options);
        listView.setAdapter(adapter);
        // Row taps arrive in onItemClick.
        listView.setOnItemClickListener(this);

        cancelButton = layout.findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.GONE);

        titleView = layout.findViewById(R.id.tv_fragment_title);
        titleView.setText(getResources().getString(R.string.my2c2pSDK_payment_type_select));

        // Sizes the list from the options held when the view is created.
        setListHeight(listView);

        return layout;
    }
}
