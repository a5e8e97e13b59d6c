package org.renvaren.app.android.scripture;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable footnote marker in the chapter text; a tap shows the footnote's text.
 */
class FootnoteSpan extends ClickableSpan {
    /**
     * The activity stays referenced for as long as this span is in the shown text.
     */
    final BaseMainActivity activity;
    final String note;

    FootnoteSpan(BaseMainActivity activity, String note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        // popupSelector is set in onCreate before any chapter text exists, so it is present
        // whenever a span can be tapped.
        activity.popupSelector.showFootnote(note, activity);
    }
}
