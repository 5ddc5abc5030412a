/*
 * Shows a clear icon in the right compound drawable slot whenever the field has text, and empties
 * the field when a touch ends over the icon. The other three compound drawables are kept as set.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lanlevan.box.R;

/**
 * EditText with a clear button at its end, shown while it holds text; a tap on it empties the
 * field.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = AppCompatResources.getDrawable(context, R.drawable.vector_edit_clear);
        // setCompoundDrawables draws a drawable at its own bounds, so without these the icon would
        // have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Text given in XML arrives during the super constructor, while onTextChanged still skips
        // the update, so this call shows the icon for that text.
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before clearDrawable is set.
        if (clearDrawable != null) {
            updateClearButton();
        }
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the clear button empties the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Reached only when the up event's x is at least width minus right padding minus icon
            // width. Example: width 600, padding 20 and icon 48 mean x of 532 or more. Emptying
            // the text fires onTextChanged, which removes the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
