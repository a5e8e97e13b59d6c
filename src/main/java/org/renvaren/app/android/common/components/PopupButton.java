package org.renvaren.app.android.common.components;

import android.content.Context;
import android.widget.TextView;

/**
 * A popup's button that remembers its own background colour, so that a highlight can be undone.
 */
public class PopupButton extends TextView {
    /**
     * 0, which is transparent, until a colour is set.
     */
    private int backColor;

    public PopupButton(Context context) {
        super(context);
    }

    /**
     * Only colours set through here are remembered. A background set with setBackground leaves
     * backColor as it was.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        this.backColor = color;
    }

    public int getBackColor() {
        return backColor;
    }
}
