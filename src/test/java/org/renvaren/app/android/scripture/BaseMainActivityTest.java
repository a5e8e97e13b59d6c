/*
 * Builds the app's main activity under Robolectric before each test, then presses its book,
 * chapter and text size buttons and the buttons in the popups they open. The checks cover the book
 * and chapter labels, the chapter text and its style, and the project's current book and settings.
 * Popups are read from the latest PopupWindow that the application shadow saw, and their buttons
 * are found by walking the view tree for a TextView with matching text. After each click the main
 * looper is idled so posted work runs before the checks; footnotes appear as a DialogFragment
 * tagged "popup".
 */
package org.renvaren.app.android.scripture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.dalmevik.scr.bno.AppMainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.common.components.ObservableScrollView;
import org.renvaren.app.android.common.components.PopupButton;
import org.renvaren.app.lib.scripture.config.AppSettings;
import org.renvaren.app.lib.scripture.model.Project;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Drives the running main screen and its popups as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {
    private BaseMainActivity activity;
    private Project project;
    private AppSettings settings;
    private TextView text;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        project = ((BaseApplication) activity.getApplication()).getProject();
        settings = project.getSettings();
        // The chapter text view is kept for the text, style and span checks in several tests.
        text = (TextView) activity.findViewById(R.id.chapterText);
    }

    private static void idle() {
        // Runs all work queued on the main looper, so posted UI updates happen before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private View popup() {
        // Only the latest popup window is looked at, so a test has to open a popup before calling
        // popup or button.
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first walk that adds the view itself if it is a TextView and then walks each child of
     * a ViewGroup in order, so parents come before children; it fills found and returns that same
     * list.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView)
            found.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /**
     * Returns the first TextView in the popup whose text equals label exactly, or null, so tests
     * can also assert that a button is absent.
     */
    private TextView button(String label) {
        for (TextView view : texts(popup(), new ArrayList<TextView>())) {
            if (view.getText().toString().equals(label))
                return view;
        }
        return null;
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnFirstBookChapterOneStyled() {
        assertEquals("Genesis", label(R.id.bookButton));
        assertEquals("1", label(R.id.chapterButton));
        assertEquals("In the beginning God created the heaven and the earth.", text.getText().toString());
        // Body text is expected at 20 sp, which the view holds in pixels as 20 × scaledDensity.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(Color.WHITE, ((ColorDrawable) text.getBackground()).getColor());
    }

    @Test
    public void bookThenChapterThenFootnote() {
        click(R.id.bookButton);
        // Choosing a book must leave the selector open for the chapter choice.
        button("Mk").performClick();
        idle();
        assertTrue(activity.popupSelector.isShowing());
        button("2").performClick();
        idle();
        // The "*" is the marker that Chapter.addFootnote writes into the text where the footnote
        // stands.
        assertTrue(text.getText().toString().startsWith("And again he entered into Capernaum after some days*;"));
        assertEquals("Mark", label(R.id.bookButton));
        assertEquals("2", label(R.id.chapterButton));
        Spannable chapter = (Spannable) text.getText();
        ClickableSpan marker = chapter.getSpans(0, chapter.length(), ClickableSpan.class)[0];
        // The marker is selected before it is clicked, so the test can later check that closing
        // the footnote clears the selection.
        Selection.setSelection(chapter, chapter.getSpanStart(marker), chapter.getSpanEnd(marker));
        marker.onClick(text);
        idle();
        DialogFragment footnote = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        assertTrue(footnote.getDialog().isShowing());
        footnote.getDialog().onBackPressed();
        idle();
        // -1 means there is no selection left in the text.
        assertEquals(-1, Selection.getSelectionStart(text.getText()));
    }

    @Test
    public void bookPopupGridAndList() {
        click(R.id.bookButton);
        assertNotNull(button("Old Testament"));
        assertNotNull(button("New Testament"));
        // The glossary book gets no button until the book-show-glossary feature is set.
        assertNull(button("Glo"));
        // Mk's group has a book colour, so its button takes that colour; Gen's group has none, so
        // its button stays white.
        assertEquals(Color.parseColor("#CFE3F7"), ((PopupButton) button("Mk")).getBackColor());
        assertEquals(Color.WHITE, ((PopupButton) button("Gen")).getBackColor());
        button("Jon").performClick();
        idle();
        assertEquals("Jonah", project.getCurrentBook().getName());
        click(R.id.bookButton);
        // The features are changed before the next opening of the book popup, which must then show
        // a list that includes the glossary and no abbreviation buttons.
        settings.setFeature("book-show-glossary", true);
        settings.setFeature("book-list-style", true);
        click(R.id.bookButton);
        assertNull(button("Mk"));
        TextView glossary = button("Glossary of Terms");
        // In list style, the glossary's entry is the only child of its parent view.
        assertEquals(1, ((ViewGroup) glossary.getParent()).getChildCount());
        glossary.performClick();
        idle();
        assertEquals("Glossary", project.getCurrentBook().getName());
    }

    @Test
    public void chapterPopupIntroEmptyChaptersDigitsAndRightToLeft() {
        click(R.id.chapterButton);
        button("Introduction").performClick();
        idle();
        assertEquals(project.getCurrentBook().getIntroduction(), text.getText().toString());
        // The introduction shows as chapter 0 on the chapter button.
        assertEquals("0", label(R.id.chapterButton));

        // Book index 1 has four chapters, the third of them empty, so chapter 3 gets no button.
        project.setCurrentBook(project.getBookCollection().getBooks().get(1));
        // The ten-character digit set replaces each digit 0–9 by position, so chapter 4's button
        // and label show the set's character at index 4.
        settings.setSetting("digits", "٠١٢٣٤٥٦٧٨٩");
        click(R.id.chapterButton);
        assertNull(button("٣"));
        button("٤").performClick();
        idle();
        assertEquals("So Boaz took Ruth, and she was his wife.", text.getText().toString());
        assertEquals("٤", label(R.id.chapterButton));

        // Marking the font right-to-left must lay the chapter buttons out in a RelativeLayout,
        // with chapter 1 to the right of chapter 2.
        settings.getFonts().findFont("DejaVu Serif", "", "").setProperty("rtl", "true");
        click(R.id.chapterButton);
        TextView first = button("١");
        TextView second = button("٢");
        assertTrue(first.getParent() instanceof RelativeLayout);
        assertTrue(first.getLeft() > second.getLeft());
    }

    @Test
    public void textSizePopupSetsSizeAndTheme() {
        click(R.id.textSizeButton);
        SeekBar seekBar = (SeekBar) popup().findViewById(R.id.seekBar1);
        // Progress is the font size minus 12, so the default size of 20 sits at 8, and a progress
        // of 10 gives 22.
        assertEquals(20 - 12, seekBar.getProgress());
        seekBar.setProgress(10);
        assertEquals(22, settings.getFontSize());
        assertEquals(22 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        popup().findViewWithTag("Dark").performClick();
        assertEquals("Dark", settings.getColorTheme());
        assertEquals(Color.parseColor("#121212"), ((ColorDrawable) text.getBackground()).getColor());
        // Choosing a theme also closes the selector.
        assertFalse(activity.popupSelector.isShowing());
    }

    @Test
    public void footnoteShowsReplacesAndTellsItsListener() {
        int[] closed = {0};
        // The lambda serves as the FootnoteListener that is told when the footnote closes; the
        // counter array lets both lambdas add to it.
        activity.popupSelector.showFootnote("First note", () -> closed[0]++);
        idle();
        DialogFragment first = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        TextView note = texts(first.getDialog().getWindow().getDecorView(), new ArrayList<TextView>()).get(0);
        assertEquals("First note", note.getText().toString());
        assertEquals(Color.parseColor("#FFF8C0"), ((ColorDrawable) note.getBackground()).getColor());
        // This listener adds 10 rather than 1, so the total shows which listener ran: 1 after the
        // first footnote is replaced, 11 after the second is cancelled.
        activity.popupSelector.showFootnote("Second note", () -> closed[0] += 10);
        idle();
        DialogFragment second = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        assertNotEquals(first, second);
        // Showing a second footnote must remove the first fragment and tell the first listener.
        assertFalse(first.isAdded());
        assertEquals(1, closed[0]);
        second.getDialog().cancel();
        idle();
        assertEquals(11, closed[0]);
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void touchHighlightsAButtonUntilThePopupScrolls() {
        // The test runs with a 200 dp high screen, set by the Config qualifier above.
        click(R.id.chapterButton);
        PopupButton pressed = (PopupButton) button("3");
        PopupButton other = (PopupButton) button("4");
        int[] at = new int[2];
        pressed.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Sends a touch-down at the centre of the button's on-screen position, using now as both
        // the down time and the event time.
        pressed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + pressed.getWidth() / 2, at[1] + pressed.getHeight() / 2, 0));
        // While pressed, the button's background must differ from its back colour, and other
        // buttons must keep theirs.
        assertNotEquals(pressed.getBackColor(), ((ColorDrawable) pressed.getBackground()).getColor());
        assertEquals(other.getBackColor(), ((ColorDrawable) other.getBackground()).getColor());
        ObservableScrollView scroll = (ObservableScrollView) popup().findViewById(R.id.scrollView);
        // A 5-pixel scroll of the popup must cancel the press highlight and restore the back
        // colour.
        scroll.scrollTo(0, 5);
        assertEquals(pressed.getBackColor(), ((ColorDrawable) pressed.getBackground()).getColor());
    }
}
