/*
 * Builds and shows a delete-confirmation dialog whose body is a plain multi-line text view. Button
 * handling goes to a listener that reports only the positive choice to the caller.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.util.Callback;

public class ConfirmDialogHelper {

	/**
	 * messageId is a string resource id shown as a multi-line left-aligned message under a
	 * fixed delete title, with cancel and delete buttons.
	 */
	public static void showConfirmDialog(Context context, int messageId, Callback<Void> callback) {

		TextView guideTextView = new TextView(context);
		guideTextView.setTextColor(context.getResources().getColor(R.color.common_text_color_primary));
		// getDimensionPixelSize already returns pixels, so the unit is PX rather than sp.
		guideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimensionPixelSize(R.dimen.rate_guide_text_size));
		guideTextView.setGravity(Gravity.LEFT);
		guideTextView.setSingleLine(false);
		guideTextView.setText(context.getString(messageId));

		BaseDialog dialog = new BaseDialog(context);
		dialog.setTitle(R.string.delete_title);
		dialog.setContentView(guideTextView);
		dialog.setNegativeText(R.string.cancel);
		dialog.setPositiveText(R.string.delete);
		// The callback fires only on the delete button. Cancelling or closing just dismisses, so
		// the caller hears nothing then.
		dialog.setDialogStateListener(new ConfirmDialogListener(callback));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
