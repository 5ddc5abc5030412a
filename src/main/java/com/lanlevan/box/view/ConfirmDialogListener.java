/*
 * Dialog listener that, on the positive button, calls the callback with null when one is set and
 * then dismisses. On close it only dismisses.
 */
package com.lanlevan.box.view;

import com.lanlevan.box.util.Callback;
import com.lanlevan.box.util.UiUtil;

final class ConfirmDialogListener implements DialogStateListener {
	final Callback callback;

	ConfirmDialogListener(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onPositiveClick(BaseDialog dialog) {
		if (callback != null) {
			callback.onResult(null);
		}
		UiUtil.dismissDialog(dialog);
	}

	@Override
	public void onDialogClose(BaseDialog dialog) {
		UiUtil.dismissDialog(dialog);
	}
}
