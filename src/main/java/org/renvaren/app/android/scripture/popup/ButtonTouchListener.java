package org.renvaren.app.android.scripture.popup;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.renvaren.app.android.common.components.PopupButton;

/**
 * Highlights the popup button under the finger and gives every other button its own colour back;
 * all get their colour back when the touch ends. It returns false, so the click still fires.
 */
class ButtonTouchListener implements View.OnTouchListener {
	private final PopupSelector popup;

	ButtonTouchListener(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		// ACTION_UP, ACTION_CANCEL and every other action count as not pressed, so every button
		// gets its own colour back.
		boolean pressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		// Touch points are raw screen coordinates, so the bounds in buttonBounds must be in screen
		// coordinates too.
		for (Map.Entry<PopupButton, Rect> entry : popup.buttonBounds.entrySet()) {
			PopupButton button = entry.getKey();
			int color = button.getBackColor();
			// Each channel is cut to three quarters, so 200 becomes 150. Color.rgb gives full
			// alpha, so the highlight is opaque.
			if (pressed && entry.getValue().contains((int)event.getRawX(), (int)event.getRawY())) {
				// A darker shade of the button's own colour; the remembered colour stays as it is.
				button.setBackground(new ColorDrawable(Color.rgb(Color.red(color) * 3 / 4,
						Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4)));
			}
			else {
				// Setting the remembered colour stores the same value again, so backColor does not
				// change.
				button.setBackgroundColor(color);
			}
		}
		return false;
	}
}
