/*
 * Records the on-screen rectangle of each button in the popup, keyed by button, after the popup's
 * view tree is laid out. It runs once per shown popup: the show methods clear rectsCaptured, and
 * the first global layout fills buttonBounds and sets the flag again. Later layout passes leave
 * the recorded bounds unchanged.
 */
package org.renvaren.app.android.scripture.popup;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import org.renvaren.app.android.common.components.PopupButton;

class BoundsCaptureListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final PopupSelector popup;

	BoundsCaptureListener(PopupSelector popup) {
		this.popup = popup;
	}
	/**
	 * Builds the rectangle from the view's top-left screen position plus its current width and
	 * height. For example, a 50 by 50 view at (10, 200) gives left 10, top 200, right 60, bottom
	 * 250.
	 */
	private Rect measureOnScreen(View view) {
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        Rect rect = new Rect();

        rect.left = coordinates[0];
        rect.top = coordinates[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();

        return rect;
    }
	@Override
	public void onGlobalLayout() {
        // Get the screen coordinates of the buttons once.
        if (!popup.rectsCaptured)
        {		
            // Clearing first means a button that is no longer in the list does not keep an old
            // entry.
            popup.buttonBounds.clear();
            for (PopupButton button : popup.buttons)
            {
                Rect rect = measureOnScreen(button);
                popup.buttonBounds.put(button, rect);
            }
            popup.rectsCaptured = true;
        }
	}
}
