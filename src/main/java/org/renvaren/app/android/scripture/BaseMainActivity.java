/*
 * Hosts the reading screen: it takes the shared project from the application, shows chapter 1 of
 * the first book, and wires the book, chapter and text-size buttons to a PopupSelector. The popups
 * call back through OnSelectListener and OnTextConfigChangeListener, so picking a book opens the
 * chapter popup, and picking a chapter redraws the text and the button labels. FootnoteSpan reads
 * popupSelector directly, which is why that field is not private. Closing a footnote clears the
 * text selection.
 */
package org.renvaren.app.android.scripture;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import org.renvaren.app.android.common.BaseActivity;
import org.renvaren.app.android.common.FontManager;
import org.renvaren.app.android.scripture.popup.OnSelectListener;
import org.renvaren.app.android.scripture.popup.OnTextConfigChangeListener;
import org.renvaren.app.android.scripture.popup.PopupSelector;
import org.renvaren.app.lib.scripture.config.AppSettings;
import org.renvaren.app.lib.scripture.model.Book;
import org.renvaren.app.lib.scripture.model.Chapter;
import org.renvaren.app.lib.scripture.model.FootnoteListener;
import org.renvaren.app.lib.scripture.model.Project;

/**
 * The main screen: book, chapter and text-size buttons above the chapter's text, with the popups
 * that those buttons open.
 */
public class BaseMainActivity extends BaseActivity implements OnSelectListener,
        OnTextConfigChangeListener, FootnoteListener, View.OnClickListener {
    PopupSelector popupSelector;
    private Project project;
    private Button bookButton;
    private Button chapterButton;
    private TextView chapterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = ((BaseApplication) getApplication()).getProject();
        setProject(project);
        // When setup reports failure, the activity returns here, with no layout, buttons or popups
        // created.
        if (!initializeProject()) {
            return;
        }
        setContentView(R.layout.activity_main);
        bookButton = (Button) findViewById(R.id.bookButton);
        chapterButton = (Button) findViewById(R.id.chapterButton);
        chapterText = (TextView) findViewById(R.id.chapterText);
        bookButton.setOnClickListener(this);
        chapterButton.setOnClickListener(this);
        findViewById(R.id.textSizeButton).setOnClickListener(this);
        chapterText.setMovementMethod(LinkMovementMethod.getInstance());
        popupSelector = new PopupSelector(this, project, chapterText);
        // Starts on the first book, so the config must supply at least one book or get(0) throws.
        project.setCurrentBook(project.getBookCollection().getBooks().get(0));
        onTextConfigChanged();
        // Opens chapter 1, not the introduction, which is chapter 0.
        onChapterSelected(1);
    }

    @Override
    public void onClick(View view) {
        // While a popup is showing, a tap on any of the three buttons only closes it; a second tap
        // opens the chosen popup.
        if (popupSelector.isShowing()) {
            popupSelector.dismissPopup();
        }
        else if (view == bookButton) {
            placePopups();
            popupSelector.showBookPopup(project.getSettings().hasFeature("book-list-style"));
        }
        else if (view == chapterButton) {
            placePopups();
            popupSelector.showChapterPopup();
        }
        else {
            // Of the three views given this listener, only the text-size button reaches this
            // branch.
            placePopups();
            popupSelector.showFontSizePopup();
        }
    }

    /**
     * Popups open below the action bar.
     */
    private void placePopups() {
        popupSelector.setTopOffset(getVisibleTop());
        popupSelector.setBottomOffset(getActionBarHeight());
    }

    @Override
    public void onBookSelected(int bookIndex) {
        project.setCurrentBook(project.getBookCollection().getBooks().get(bookIndex));
        // Reapplies the offsets, then goes straight to the chapter popup for the newly chosen
        // book.
        placePopups();
        popupSelector.showChapterPopup();
    }

    /**
     * Shows the chapter of the current book, 0 being its introduction, with a tappable marker for
     * each footnote.
     */
    @Override
    public void onChapterSelected(int chapter) {
        Book book = project.getCurrentBook();
        // Starts as the introduction for 0 and as empty text otherwise, so a chapter number the
        // book lacks shows as empty text.
        SpannableString text = new SpannableString(chapter == 0 ? book.getIntroduction() : "");
        for (Chapter c : book.getChapters()) {
            // For chapter > 0, a chapter with a matching number replaces the text; if several
            // share that number, the last one wins.
            if (chapter > 0 && c.getNumber() == chapter) {
                text = new SpannableString(c.getText());
                for (Map.Entry<Integer, String> note : c.getFootnotes().entrySet()) {
                    // Each footnote key is a character offset, and the span covers that single
                    // character; for example, key 17 spans 17 to 18.
                    text.setSpan(new FootnoteSpan(this, note.getValue()), note.getKey(), note.getKey() + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        chapterText.setText(text);
        bookButton.setText(book.getName());
        // The label goes through convertDigits; for example, chapter 12 is shown with the config's
        // digits for 1 and 2.
        chapterButton.setText(project.getSettings().convertDigits(Integer.toString(chapter)));
    }

    @Override
    public void onFootnoteClosed() {
        // Removes the selection that LinkMovementMethod leaves on a tapped footnote marker.
        Selection.removeSelection((Spannable) chapterText.getText());
    }

    @Override
    public void onTextConfigChanged() {
        AppSettings settings = project.getSettings();
        FontManager.INSTANCE.applyFont(project, chapterText, "body", this);
        chapterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
        // The colour is resolved for the current theme. Color.parseColor throws
        // IllegalArgumentException when that value is empty or not a colour.
        chapterText.setBackgroundColor(Color.parseColor(settings.getStylePropertyColor("ui.background", "background-color")));
    }
}
