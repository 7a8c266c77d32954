/*
 * A card-number field that keeps its text out of the usual EditText paths: getText returns an
 * empty value, getEditableText returns null, text watchers are ignored, and the selection menu and
 * long press are disabled. Keyboard input goes through a SecureInputConnection bound to the real
 * buffer, which trimmedText reads back. Each text change detects the card brand and updates the
 * card form held as the listener, so that listener must be a CardFormFragment.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.payment.util.CardUtils;
import app.payment.sdk.listener.PaymentMarker;
import app.payment.ui.CardFormFragment;
import secure.input.DoubleTapSuppressor;
import secure.input.SecureInputConnection;
import secure.input.SecureTouchListener;

import java.security.Provider;
import java.security.SecureRandom;
import java.util.Random;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SecureEditText extends EditText {

  public static final Provider provider = new BouncyCastleProvider();

  public static final Random random = new SecureRandom();

  public PaymentMarker listener;

  public boolean productionMode = false;

  public GestureDetector gestureDetector;

  public SecureEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Returning false from onCreateActionMode keeps the text-selection menu from opening, so cut,
    // copy and paste are unavailable.
    this.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());
    this.setLongClickable(false);
    this.gestureDetector =
        new GestureDetector(this.getContext(), new NoOpGestureListener());
    this.gestureDetector.setOnDoubleTapListener(new DoubleTapSuppressor());
    this.setOnTouchListener(new SecureTouchListener(this));
  }

  /**
   * Watchers are dropped, so outside code cannot observe keystrokes; the card form is updated
   * through onTextChanged instead.
   */
  @Override public void addTextChangedListener(TextWatcher watcher) {
  }

  @Override public Editable getEditableText() {
    return null;
  }

  /**
   * Each call hands back a new empty builder; the typed content stays in super.getText() and is
   * read through trimmedText.
   */
  @Override public Editable getText() {
    return new SpannableStringBuilder("");
  }

  @Override public boolean isSuggestionsEnabled() {
    return false;
  }

  @Override public boolean onCheckIsTextEditor() {
    return true;
  }

  @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // The connection gets the real buffer from super.getText(), since this class's getText returns
    // only an empty copy.
    InputConnection bic =
        new SecureInputConnection(this, super.getText());
    outAttrs.actionLabel = null;
    outAttrs.inputType = this.getInputType();
    // No IME action is requested, so the keyboard's action key triggers nothing on this field.
    outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;
    return bic;
  }

  @Override public void removeTextChangedListener(TextWatcher watcher) {
  }

  @Override public void setSelection(int i) {
    // Works on the real buffer directly, because getText here returns a detached empty copy.
    Selection.setSelection(super.getText(), i);
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    // The listener is cast to CardFormFragment without a check, so any other PaymentMarker would
    // throw ClassCastException here.
    if (text != null && listener != null) {
      CardUtils.CardBrand brand = CardUtils.detectBrand(text.toString());
      CardFormFragment form = (CardFormFragment) listener;
      form.cardType = brand;
      // MPU hides the other card fields, UPOP leaves them as they are, and every other brand shows
      // them.
      if (brand.equals(CardUtils.CardBrand.MPU)) {
        form.setCardFieldsVisibility(View.GONE);
      } else if (!brand.equals(CardUtils.CardBrand.UPOP)) {
        form.setCardFieldsVisibility(View.VISIBLE);
      }
    }
  }

  public final String trimmedText() {
    // Reads the real buffer rather than the empty getText result, so value and length reflect what
    // was typed, minus surrounding whitespace.
    return super.getText().toString().trim();
  }

  public int getTextLength() {
    return trimmedText().length();
  }

  public void setIsProductionMode(boolean isProductionMode) {
    this.productionMode = isProductionMode;
  }

  public void setSecureEditTextChangedListener(PaymentMarker listener) {
    this.listener = listener;
  }

  public final class NoOpActionModeCallback implements ActionMode.Callback {

    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return false;
    }

    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return false;
    }

    @Override public void onDestroyActionMode(ActionMode mode) {
    }

    @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return false;
    }
  }

  public final class NoOpGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override public boolean onDown(MotionEvent ev) {
      return false;
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float
        velocityX, float velocityY) {
      return false;
    }

    @Override public void onLongPress(MotionEvent ev) {
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float
        distanceX, float distanceY) {
      return false;
    }

    @Override public void onShowPress(MotionEvent ev) {
    }

    @Override public boolean onSingleTapUp(MotionEvent ev) {
      return false;
    }
  }
}
