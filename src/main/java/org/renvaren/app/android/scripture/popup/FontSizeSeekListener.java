/*
 * Turns seek bar movement into a font size: the progress is an offset from the settings' minimum
 * font size. Each change is saved to the project settings and then reported to the activity's
 * text-config listener.
 */
package org.renvaren.app.android.scripture.popup;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final PopupSelector popup;

	FontSizeSeekListener(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 means the minimum size. With a minimum of 12, progress 6 stores 18. This
		// mirrors showFontSizePopup, which sets the bar's range to max minus min.
		popup.project.getSettings().setFontSize(popup.project.getSettings().getMinFontSize() + progress);
		popup.textConfigListener.onTextConfigChanged();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
