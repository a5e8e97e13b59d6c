/*
 * Builds a footnote dialog from its arguments. newInstance stores the text and the colour in a
 * Bundle, and onCreateDialog reads them back into a padded TextView that uses the project's
 * body.footnote font. The dialog has no title and closes on a touch outside it. When it is
 * dismissed, the listener given to setListener, if any, is told.
 */
package org.renvaren.app.android.scripture.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.d;
import android.view.Window;
import android.widget.TextView;

import org.renvaren.app.android.common.FontManager;
import org.renvaren.app.android.common.util.DisplayUtils;
import org.renvaren.app.android.scripture.BaseApplication;
import org.renvaren.app.lib.scripture.model.FootnoteListener;

/**
 * Shows a footnote's text on its background colour, styled as body.footnote; back or a tap
 * outside closes it, and the listener is told.
 */
public class FootnoteDialogFragment extends d {
	/**
	 * The listener is not stored in the arguments, so only this instance holds it.
	 */
	private FootnoteListener listener = null;

	public static FootnoteDialogFragment newInstance(String reference, int backgroundColor) {
		FootnoteDialogFragment fragment = new FootnoteDialogFragment();
		// These keys must match the ones onCreateDialog reads: reference and backgroundColor.
		Bundle args = new Bundle();
		args.putString("reference", reference);
		args.putInt("backgroundColor", backgroundColor);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(FootnoteListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		// Converts 12 dp to pixels; for example, 24 px at density 2.0.
		int padding = DisplayUtils.dpToPx(getActivity(), 12);
		text.setPadding(padding, padding, padding, padding);
		text.setBackgroundColor(getArguments().getInt("backgroundColor"));
		FontManager.INSTANCE.applyFont(((BaseApplication)getActivity().getApplication()).getProject(), text, "body.footnote", getActivity());
		text.setText(getArguments().getString("reference"));
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(text);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// A missing listener is skipped, so a dialog shown without setListener still closes
		// normally.
		if (listener != null)
			listener.onFootnoteClosed();
	}
}
