/*
 * EditText subclass that keeps a clear drawable in the right compound slot while the text is
 * non-empty, treats a finger lifted over that slot as a clear request, and forwards search or done
 * IME actions. onTextChanged drives the drawable's visibility, so clearing the text also hides it.
 * setListener must be called before the control is tapped or an editor action arrives, since both
 * paths call the listener directly.
 */
package com.jetmobile.jetmobile_lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jetmobile.jetmobile_lib.R;

/**
 * An EditText with a clear control on the right, shown while there is text. A tap on it empties
 * the text and calls didClearText(); the IME search or done action calls onSearch().
 */
public class ClearableEditText extends EditText {

	public interface onClearableEditText {
		void didClearText();

		void onSearch();
	}

	private Drawable clear;
	private onClearableEditText listener;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		clear = getContext().getDrawable(R.drawable.btn_close_on_off);
		// Compound drawables are only drawn with bounds; the intrinsic size is used.
		clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
		updateClear();
	}

	public void setListener(onClearableEditText listener) {
		this.listener = listener;
	}

	/** Shows the clear control only while there is text (also runs from super's constructor). */
	private void updateClear() {
		Drawable[] d = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right slot changes.
		setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			// setText triggers onTextChanged, which removes the clear drawable again.
			setText("");
			listener.didClearText();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onEditorAction(int actionCode) {
		// The default handling runs first; search and done both report as onSearch.
		super.onEditorAction(actionCode);
		if (actionCode == EditorInfo.IME_ACTION_SEARCH || actionCode == EditorInfo.IME_ACTION_DONE) {
			listener.onSearch();
		}
	}
}
