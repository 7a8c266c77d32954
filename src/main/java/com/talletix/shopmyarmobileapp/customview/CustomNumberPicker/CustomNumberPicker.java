/*
 * A horizontal counter widget made of a minus button, a text field and a plus button, inflated
 * from a layout and found by child position. Button clicks go through increment and decrement,
 * which change mValue by mStepSize, write it into the field and report the result to the
 * OnVariations listener. Every text change, typed or set from code, passes a TextWatcher that
 * clamps the text against mMinValue and mMaxValue and sets mValue from it. setOnVariations has to
 * be called before any click or focused edit, because each of those paths calls mListener
 * directly.
 */
package com.talletix.shopmyarmobileapp.customview.CustomNumberPicker;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talletix.shopmyarmobileapp.R;

public class CustomNumberPicker extends LinearLayout {

    /**
     * Created with no looper argument, so RepeatedlyUpdater steps run on the thread that built the
     * view.
     */
    public Handler repeatUpdateHandler  = new Handler();

    /**
     * Read by RepeatedlyUpdater; while either flag is true each step posts the next, and clearing
     * both ends the chain.
     */
    public boolean mAutoIncrement  = false;
    public boolean mAutoDecrement  = false;
    /**
     * Mirrors the field's focus; afterTextChanged calls OnChangedByTyping only while it is true,
     * so text set from code while unfocused is not reported.
     */
    public boolean isFocused;

    public int mMaxValue = 99;
    public int mMinValue = 1;
    /**
     * Starts at 0 until setValue or an edit sets it, and afterwards is kept equal to the field's
     * text by afterTextChanged.
     */
    public int mValue;
    public int mStepSize = 1 ;

    /**
     * Delay in milliseconds between repeated steps.
     */
    public static int REP_DELAY = 50;

    public Button btnMinus;
    public EditText edtNumberPicker;
    public Button btnPlus;

    public OnVariations mListener;

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_number_picker, this, true);


        // Children are taken by index in the inflated layout's order: minus at 0, field at 1, plus
        // at 2; the casts depend on that order.
        btnPlus = (Button) this.getChildAt(2);
        edtNumberPicker = (EditText) this.getChildAt(1);
        btnMinus = (Button) this.getChildAt(0);


        btnPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increment();
            }
        });
        btnMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement();
            }
        });
        edtNumberPicker.addTextChangedListener(new TextWatcher() {
            public CharSequence oldValue;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilling an emptied field with 1 fires afterTextChanged again, and that second
                // pass parses the new text.
                if (s.toString().equals("")){
                    s.replace(0,s.length(),"1");
                }else {
                    // Example with min 1 and max 99: typing 150 becomes 99, while 0 puts back the
                    // text held before this edit.
                    int value_spinner = Integer.parseInt(s.toString());
                    if (value_spinner > mMaxValue) {
                        s.replace(0, s.length(), String.valueOf(mMaxValue));
                    } else if (value_spinner < mMinValue) {
                        Log.d("customnumber", "editable data = " + s.length() + "," + oldValue);
                        // oldValue was saved by beforeTextChanged for this same edit, so it is the
                        // text before the keystroke.
                        s.replace(0, s.length(), oldValue);
                    }
                }

                // Parsed again after any replace, so mValue matches what the field finally shows.
                mValue = Integer.parseInt(s.toString());
                if(isFocused) {
                    mListener.OnChangedByTyping(mValue);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // keep a copy of the text so a value below the minimum can be reverted
                oldValue = s.toString();
            }
        });

        edtNumberPicker.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocused = hasFocus;
            }
        });
    }

    private void ResetmValue() {
        mValue = 1;
    }

    private void initializemValue() {
        // Setting the text runs the watcher, which may clamp it and then sets mValue from the
        // field.
        edtNumberPicker.setText(String.valueOf(mValue));
    }

    /**
     * Example with min 1 and step 2: a value of 2 becomes 0, the watcher restores the earlier text
     * "2", and the listener receives 2.
     */
    public void decrement(){
        if(mValue > mMinValue) {
            mValue = mValue - mStepSize  ;
            initializemValue();
            mListener.OnDecrementButtonClicked(mValue);
        }

    }

    public Button getDecreaseButtonView()
    {
        return this.btnMinus;
    }

    public Button getIncreaseButtonView()
    {
        return this.btnPlus;
    }


    /**
     * The text goes through the same watcher as typing, so it must parse as an int and gets
     * clamped.
     */
    public void setedtNumberPicker(String numberPicker){
        edtNumberPicker.setText(numberPicker);
    }

    public EditText getedtNumberPicker(){
        return edtNumberPicker;
    }

    public int getValue(){
        return mValue;
    }

    public int getStepSize(){
        return mStepSize;
    }

    /**
     * Example with max 99 and step 5: 97 becomes 102, the watcher writes 99 back, and the listener
     * receives 99.
     */
    public void increment(){
        if(mValue < mMaxValue) {
            mValue = mValue + mStepSize;
            initializemValue();
            mListener.OnIncrementButtonClicked(mValue);
        }

    }

    public void setMaxValue(int maxValue){
        mMaxValue = maxValue;
    }

    public void setMinValue(int minValue){
        mMinValue = minValue;
    }

    public void setOnVariations(OnVariations listener){
        mListener = listener;
    }

    public void setStepSize(int stepSize){
        mStepSize = stepSize;
    }

    /**
     * The value passes the field's watcher, so out-of-range values are clamped as typed ones are.
     */
    public void setValue(int value){
        mValue = value;
        initializemValue();
    }


    /**
     * Press-and-hold stepping: each run does one step and posts a fresh instance after REP_DELAY;
     * increment wins if both flags are set.
     */
    public class RepeatedlyUpdater implements Runnable {
        @Override
        public void run() {
            if( mAutoIncrement ){
                increment();
                repeatUpdateHandler.postDelayed( new RepeatedlyUpdater(), REP_DELAY);
            } else if( mAutoDecrement ){
                decrement();
                repeatUpdateHandler.postDelayed( new RepeatedlyUpdater(), REP_DELAY );
            }
        }
    }
}
