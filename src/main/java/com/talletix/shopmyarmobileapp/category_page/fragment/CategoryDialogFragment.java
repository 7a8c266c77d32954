/*
 * A dialog fragment that inflates category_fragment_dialog and pins its window to the end edge at
 * full screen height, forming a side panel. newInstance places a title string in the arguments
 * Bundle. The window attributes are set in onCreateView, so they only work when the fragment is
 * shown as a dialog and getDialog() returns one.
 */
package com.talletix.shopmyarmobileapp.category_page.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talletix.shopmyarmobileapp.R;

public class CategoryDialogFragment extends DialogFragment {

    public TextView mEditText;

    public CategoryDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * Arguments go through a Bundle so they survive when the system recreates the fragment with
     * the empty constructor.
     */
    public static CategoryDialogFragment newInstance(String title) {
        CategoryDialogFragment frag = new CategoryDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment_dialog, container);

        // This assumes the fragment is shown as a dialog; otherwise getDialog() has no dialog to
        // return.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();



        // END anchors the window to the trailing side, which is the right side in left-to-right
        // layouts. MATCH_PARENT height makes it span the full height.
        wlp.gravity = Gravity.END | Gravity.RIGHT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Editing the params does not restyle the window on its own; setAttributes applies them.
        getDialog().getWindow().setAttributes(wlp);
        return view;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
