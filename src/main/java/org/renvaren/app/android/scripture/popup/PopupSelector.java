/*
 * Builds and shows the popup windows of the scripture screen: a grid or list of book buttons, a
 * grid of chapter buttons with an optional introduction button, and a font-size slider with theme
 * swatches. Each show method inflates a layout, turns style properties into pixel sizes, fills
 * rows of PopupButtons, records them in buttons, and passes the view to showPopup, which fits the
 * window between the top and bottom offsets. The constructor requires the hosting activity to
 * implement OnSelectListener and OnTextConfigChangeListener, and selections and text changes are
 * reported through them. The package's listener classes share this object's fields:
 * BoundsCaptureListener fills buttonBounds, onScrollChanged resets button backgrounds, and
 * ScrollToCurrentTask uses currentRowOffset and buttonHeight.
 */
package org.renvaren.app.android.scripture.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.ah;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.renvaren.app.android.common.FontManager;
import org.renvaren.app.android.common.components.ObservableScrollView;
import org.renvaren.app.android.common.components.PopupButton;
import org.renvaren.app.android.common.components.ScrollViewListener;
import org.renvaren.app.android.common.util.DisplayUtils;
import org.renvaren.app.android.scripture.R;
import org.renvaren.app.android.scripture.fragment.FootnoteDialogFragment;
import org.renvaren.app.lib.common.style.colors.ColorTheme;
import org.renvaren.app.lib.common.style.fonts.FontFace;
import org.renvaren.app.lib.common.util.Localizer;
import org.renvaren.app.lib.common.util.StringUtils;
import org.renvaren.app.lib.scripture.config.AppSettings;
import org.renvaren.app.lib.scripture.model.Book;
import org.renvaren.app.lib.scripture.model.Chapter;
import org.renvaren.app.lib.scripture.model.FootnoteListener;
import org.renvaren.app.lib.scripture.model.Project;

public class PopupSelector implements ScrollViewListener {
	/**
	 * BookClickListener compares a button's tag with this value to tell the introduction button
	 * from a chapter button. It treats a match as chapter 0.
	 */
	static String INTRO_TAG = "intro";
	Project project;
	private Activity activity;
	private View anchorView;
	/**
	 * Pixel offsets set through setTopOffset and setBottomOffset. showPopup uses them both to
	 * limit the window height and to place the window vertically, so they should be set before any
	 * show method is called.
	 */
	private int topOffset;
	private int bottomOffset;
	private PopupWindow popupWindow = null;
	
	/**
	 * False from the start of each show method until BoundsCaptureListener has recorded the bounds
	 * of that popup's buttons.
	 */
	protected boolean rectsCaptured;
	protected java.util.Map<PopupButton, Rect> buttonBounds = new java.util.HashMap<PopupButton, Rect>();
	/**
	 * Replaced with a new list by showBookPopup and showChapterPopup. It holds every button of the
	 * current book or chapter popup in creation order.
	 */
	protected List<PopupButton> buttons = null;
	ObservableScrollView scrollView;
	/**
	 * Vertical pixel position, within the rows container, of the top of the row (or of its group
	 * title) that holds the current book. It is 0 when that row is first or the current book is
	 * not shown.
	 */
	int currentRowOffset = 0;
	/**
	 * Copied from the local button height in showBookPopup only when a scroll is scheduled, for
	 * ScrollToCurrentTask to read.
	 */
	int buttonHeight;
	private boolean showGlossary;
	
	// Listener stuff
	private OnSelectListener selectListener = null;
	OnTextConfigChangeListener textConfigListener = null;

	/**
	 * Selects which LayoutParams class createButton uses. It must match the container the button
	 * is added to.
	 */
	private final int LINEAR_LAYOUT_TYPE = 0;
	private final int RELATIVE_LAYOUT_TYPE = 1;

	private final int PADDING_DP_LARGE = 8;
	private final int PADDING_DP_SMALL = 6;
	private final int MARGIN_DP = 3;
	private final int PADDING_DP_MEDIUM = 3;
	private final int BUTTON_HEIGHT_DP = 50;
	private final int BUTTON_WIDTH_DP = 50;
	private final int TITLE_HEIGHT_DP = 30;
	private final int MARGIN_XS = 2;
	private final int MARGIN_S = 3;
	private final int CHAPTER_BUTTON_WIDTH_DP = 50;
	private final int CHAPTER_BUTTON_HEIGHT_DP = 50;
	private final int INTRO_HEIGHT_DP = 35;
	private final int SPACING_DP_TWO = 2;
	private final int SPACING_DP_THREE = 3;
		
	
	public PopupSelector(Activity activity, Project project, View anchorView) {
		this.activity = activity;
		this.project = project;
		this.anchorView = anchorView;
		
		// This makes sure that the container activity has implemented
	    // the callback interface. If not, it throws an exception.
	    try {
	        // Casting the activity is the only way either listener is set. An activity lacking the
	        // interface fails here with a ClassCastException that names it, rather than later on
	        // the first click.
	        selectListener = (OnSelectListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement OnSelectListener");
	    }

	    try {
	    	textConfigListener = (OnTextConfigChangeListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement OnTextConfigChangeListener");
	    }

	}
	
	/**
	 * Width, height, margin and padding are already in pixels. RELATIVE_LAYOUT_TYPE is needed for
	 * buttons placed in a RelativeLayout, because showChapterPopup casts their params to
	 * RelativeLayout.LayoutParams to add position rules.
	 */
	private PopupButton createButton(int width, int height, int margin, int padding, 
			int layoutType) {
		// Create button
		PopupButton button = new PopupButton(activity);
		ViewGroup.MarginLayoutParams layoutParams = null;
		if (layoutType == LINEAR_LAYOUT_TYPE) {
			layoutParams = new LinearLayout.LayoutParams(width, height);
			layoutParams.setMargins(margin, margin, margin, margin);
		} else {
			layoutParams = new RelativeLayout.LayoutParams(width, height);
			layoutParams.setMargins(margin, margin, margin, margin);
		}
		button.setLayoutParams(layoutParams);
		button.setPadding(padding, padding, padding, padding);
		button.setSingleLine();
		button.setGravity(Gravity.CENTER);
		
		return button;
	}
	
	private void addLayoutListener(View view) {
		ViewTreeObserver vto = view.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new BoundsCaptureListener(this));
	}
	
	/**
	 * The height is capped by the space left between the two offsets after a further 12 is
	 * subtracted. With a 1920-pixel screen, top 200, bottom 100 and a requested 2000, the window
	 * gets 1608. The y position passed is topOffset plus bottomOffset minus a small padding.
	 */
	private void showPopup(View view, int width, int height, int gravity) {
		// Figure out correct sizing
		int topOffset = getTopOffset();
		int bottomOffset = getBottomOffset();
		
		// Show the view
		int actualHeight = Math.min(DisplayUtils.getScreenHeight(activity) - topOffset - bottomOffset - 12, height);
		popupWindow = new PopupWindow(view, width, actualHeight);
		popupWindow.setOutsideTouchable(true);
		// A transparent background drawable is set together with outside-touchable, so a touch
		// outside the window can dismiss it and PopupDismissListener then runs.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.showAtLocation(anchorView, Gravity.TOP | gravity, 0, topOffset + bottomOffset - toPixels(PADDING_DP_SMALL));
	}
	
	private void attachBookClick(TextView button) {
		button.setOnClickListener(new ChapterClickListener(this));
	}
	
	private void attachThemeClick(PopupButton button) {
		button.setOnClickListener(new ThemeClickListener(this));
	}
	
	/**
	 * Glossary books appear only when the "book-show-glossary" feature was found at the start of
	 * showBookPopup.
	 */
	private boolean isBookShown(Book book) {
		return !book.isGlossary() || this.showGlossary;
	}
	
	/**
	 * Spaces become underscores, so a group named "New Testament" looks up
	 * "Book_Group_New_Testament".
	 */
	private String toGroupKey(String name) {
		return ("Book_Group_" + name).replace(" ", "_");
	}
	
	/**
	 * Used for the introduction and chapter buttons. The touch listener is attached as well as the
	 * click listener, which reads the button's tag.
	 */
	private void attachChapterClick(TextView button) {
		this.attachTouchListener(button);

		button.setOnClickListener(new BookClickListener(this));
	}
	
	/**
	 * Wired to book buttons through ChapterClickListener, this calls onBookSelected with the book
	 * index.
	 */
	void selectBook(int bookIndex) {
		selectListener.onBookSelected(bookIndex);
	}
	
	private void attachTouchListener(TextView button) {
		button.setOnTouchListener(new ButtonTouchListener(this));
	}
	
	/**
	 * The chapter number arrives already converted from the button tag, with 0 for the
	 * introduction.
	 */
	final void selectChapter(int chapter) {
		selectListener.onChapterSelected(chapter);
	}
	
	private int toPixels(int dp) {
		return DisplayUtils.dpToPx(activity, dp);

	}
	
	private int getTopOffset() {
		return this.topOffset;
	}
	private int getBottomOffset() {
		return this.bottomOffset;
	}
	
	private AppSettings getSettings() {
		return project.getSettings();
	}
	
	private int getPopupBackgroundColor() {
		return Color.parseColor(( getSettings().getColors().getColor("PopupBackgroundColor", getSettings().getColorTheme())));
	}
	
	/**
	 * Returns pixels. A style value that converts to 0 or less falls back to the default, which is
	 * given in dp. For example, a height of "60" becomes toPixels(60), and an unset or "0" height
	 * uses toPixels(defaultValue).
	 */
	protected int getDimension(String style, String directive, int defaultValue) {
		String value = getSettings().getStylePropertyValue(style, directive);
		int valueInt = StringUtils.toInt(value);
		if (valueInt <= 0)
			valueInt = defaultValue;
		return toPixels(valueInt);
	}
	protected String localize(String key) {
		return Localizer.INSTANCE.translate(key);
	}
	
	/**
	 * Setting the field to null lets isShowing report false. The null check makes repeated calls,
	 * such as the one from PopupDismissListener after a dismissal, do nothing further.
	 */
	public void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	public void setTopOffset(int y) {
		this.topOffset = y;
	}	
	/**
	 * The background colour is the given theme's "ui.background" colour. The outline is white on
	 * the "Dark" theme and grey otherwise, and it is 3 wide for the theme now in use and 1 wide
	 * for the others. The theme name is stored as the tag, and a ThemeClickListener is attached.
	 */
	@SuppressLint("NewApi")
	public void addStyledButton(LinearLayout layout, PopupButton button, String colorKey) {
	 	String colorScheme = project.getSettings().getColorTheme();
	    // apply background color
	    String bgHex = project.getSettings().getStylePropertyColorForTheme("ui.background", "background-color", colorKey);
	    GradientDrawable shape = new GradientDrawable();
	    shape.setColor(Color.parseColor(bgHex));
	    int strokeColor;
	    if (colorScheme.equals("Dark"))
	    	strokeColor = Color.WHITE;
	    else
	    	strokeColor = Color.GRAY;
	    int strokeWidth;
	    if (colorKey.equals(colorScheme))
	    	strokeWidth = 3;
	    else
	    	strokeWidth = 1;
	    shape.setCornerRadius(5);
	    shape.setStroke(strokeWidth, strokeColor);
	    // setBackground exists only from Jelly Bean onward, so older releases use the older
	    // setter.
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
	    	button.setBackground(shape);
	    else
	    	button.setBackgroundDrawable(shape);
	    button.setTag(colorKey);
	    layout.addView(button);
		attachThemeClick(button);
	}

	public void applyTextStyle(TextView text, String style) {
		FontManager.INSTANCE.applyFont(project, text, style, activity);
	}
	
	/**
	 * Any fragment already shown under the "popup" tag is removed in the same transaction before
	 * the new footnote dialog is shown under that tag.
	 */
	public void showFootnote(String reference, FootnoteListener listener)
	{
	    ah transaction = ((android.support.v7.app.e)activity).f().a();
        Fragment prev = ((android.support.v7.app.e)activity).f().a("popup");
        if (prev != null) {
            transaction.a(prev);
        }
        transaction.a((String) null);

        // Show the footnote in a popup dialog.
	    FootnoteDialogFragment footnote = FootnoteDialogFragment.newInstance(reference, Color.parseColor(project.getSettings().getStylePropertyColor("body.footnote", "background-color")));
	    footnote.setListener(listener);
	    footnote.a(transaction, "popup");
	}

	@Override
	public void onScrollChanged(ObservableScrollView view, int l, int t,
			int oldl, int oldt) {
        // Reacts only to vertical scrolling of this selector's current scroll view. Every button
        // recorded in buttonBounds gets its own back colour again.
        if (view == this.scrollView && t != oldt)
        {
            // Clear any highlighted button.
            for (Map.Entry<PopupButton, Rect> entry : buttonBounds.entrySet())
            {
                PopupButton button = entry.getKey();

                button.setBackgroundColor(button.getBackColor());
            }
        }
    }
		
	/**
	 * Lays out the books in rows, one column in list style or as many as fit in grid style. It
	 * adds a group title row whenever the book group changes, if that feature is on, and tracks
	 * the total height and the current book's row position as it goes. After showing the window it
	 * may schedule a scroll to that row.
	 */
	@SuppressLint("RtlHardcoded")
	public void showBookPopup(boolean useListStyle)
	{
		AppSettings settings = project.getSettings();
		Book currentBook = project.getCurrentBook();
		currentRowOffset = 0;
	    int buttonMargin = toPixels(MARGIN_XS);
	    int buttonPadding = toPixels(MARGIN_S); // (vertical padding on dialog)
	    int popupMargin = toPixels(SPACING_DP_THREE);
	    int popupPadding = toPixels(PADDING_DP_LARGE);

	    // Inflate the popup_select.xml
	    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View bookView = inflater.inflate(R.layout.popup_select, null);

	    // Create divs for rows
	    LinearLayout rowsDiv = (LinearLayout)bookView.findViewById(R.id.rows);
	    this.scrollView = (ObservableScrollView)bookView.findViewById(R.id.scrollView);
	    scrollView.setScrollViewListener(this);
	    
	    rowsDiv.setPadding(buttonPadding +popupMargin, buttonPadding, buttonPadding + popupMargin, buttonPadding);
	    this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	    
	    // Generate popup dimensions
	    LinearLayout row = null;
			// The window width is the screen width minus 20, capped at 800. A 1080-pixel screen
			// therefore gives 800.
			int screenWidth = DisplayUtils.getScreenWidth(activity);
			int maxWidth = 800;
			int windowWidth = screenWidth - 20;
			if (maxWidth < windowWidth)
				windowWidth = maxWidth;
		// Horizontal padding and margin around the button area on both sides. At one pixel per dp
		// this is 16 + 12 + 6 + 6 = 40.
		int overhead = popupPadding*2 + toPixels(PADDING_DP_SMALL)*2 + buttonPadding*2 + popupMargin*2;
		int paddingX = 0;
		
		int buttonHeight;
		int buttonWidth;
		int buttonWidthPlusOverhead;
		int columns;
		String buttonStyle;
		if (useListStyle)
		{
			// Get values for list style - 1 column
			buttonStyle = "ui.button.book-list";
			
			buttonHeight = this.getDimension(buttonStyle, "height", BUTTON_HEIGHT_DP);
			paddingX = toPixels(MARGIN_S)*2;
			// In list style each button spans the whole inner width, so there is exactly one
			// column.
			buttonWidthPlusOverhead = windowWidth - overhead;
			columns = 1;
			buttonWidth = buttonWidthPlusOverhead - buttonMargin*2;
		}
		else
		{
			// Get values for Grid style - multi column
			buttonStyle = "ui.button.book-grid";
			
			buttonHeight = this.getDimension(buttonStyle, "height", BUTTON_HEIGHT_DP);
			buttonWidth = this.getDimension(buttonStyle, "width", BUTTON_WIDTH_DP);
			paddingX = toPixels(MARGIN_S);
			buttonWidthPlusOverhead = buttonWidth + buttonMargin*2;
			// If the window is narrower than one button, columns is 0, and then index == columns is
			// true for every book, so each book gets its own row.
			columns = (windowWidth - overhead)/buttonWidthPlusOverhead;
		}
		int totalWidthPlusOverhead = overhead + buttonWidthPlusOverhead*columns;
		int textWidth = buttonWidth - toPixels(9); // compensate for padding
		// Starts from the vertical overhead alone, 34 in the example. Each title row and button
		// row then adds its height plus margins.
		int height = overhead - popupMargin*2;
		
		// Get group title height
		int titleHeight = getDimension("ui.text.book-group-title", "height", TITLE_HEIGHT_DP);

		// Initialize data for populating the list
		String groupName = "";
		String bgColorName = "";
		int index = 0;
		int pos = 0;
		int fontSize = 0;
		this.buttons = new java.util.ArrayList<PopupButton>();
		boolean needGroupHeader = false;
		// Cleared so the layout listener added below records the bounds of this popup's new
		// buttons.
		this.rectsCaptured = false;
		this.showGlossary = settings.hasFeature("book-show-glossary");
		
		// Get theme
		String theme = settings.getColorTheme();

		project.updateBookColors();
		
		// Get color for button background.
		String colorString = settings.getStylePropertyColor(buttonStyle, "background-color");
		int buttonBackColor = Color.WHITE;
		if (StringUtils.isNotEmpty(colorString))
			buttonBackColor = Color.parseColor(colorString);
		
		// Get color for button foreground.
		colorString = settings.getStylePropertyColor(buttonStyle, "color");
		int buttonForColor = Color.BLACK;
		if (StringUtils.isNotEmpty(colorString))
			buttonForColor = Color.parseColor(colorString);
		
		// Get Typeface for button text.
		Typeface typeface = FontManager.INSTANCE.getTypeface(this.activity, this.project, buttonStyle);
		
		// Get bold or non-bold font				
		int typefaceStyle = FontManager.INSTANCE.isBold(this.project, buttonStyle);
		
		// Get font size for button text.
		fontSize = settings.getStylePropertyIntValue(buttonStyle, "font-size");
		
		// Get value indicating whether or not to use book group headers.
		boolean useGroupHeaders = settings.hasFeature("book-group-titles");		
		
		int bookCount = project.getBookCollection().getBooks().size();
		// Carries over between books. It changes only when a book's background colour name differs
		// from the previous book's.
		int backColor = buttonBackColor;
		for (int i = 0; i < bookCount; i++)
		{
			Book book = project.getBookCollection().getBooks().get(i);
			if (!isBookShown(book))
				continue;
				
			// Is this a new book group?
			if (useGroupHeaders)
			{
				// is this a new group?
				if (!book.getGroup().equals(groupName))
				{
					// add this book group shading title.				
					groupName = book.getGroup();
					String groupKey = toGroupKey(groupName);
					String groupTitle = this.localize(groupKey);
					
					// Need a new row for the group header.
					row = new LinearLayout(activity);
					row.setOrientation(LinearLayout.HORIZONTAL);
					rowsDiv.addView(row);
					
					// Create group title box.
					TextView title = new TextView(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, titleHeight);
					params.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
					title.setLayoutParams(params);
					this.applyTextStyle(title, "ui.text.book-group-title");
					title.setText(groupTitle);
					row.addView(title);
					
					// Increase overall height of list.
					height += titleHeight + buttonMargin*2;
					
					// A null row forces the next book onto a new row below the title.
					// needGroupHeader tells that row to place its scroll position at the title
					// instead.
					row = null;
					needGroupHeader = true;
				}
			}
			
			// Book colours apply only in grid style. In list style every button keeps the style's
			// background colour. An empty colour name, or a name with no colour for the current
			// theme, falls back to that style colour.
			if (!book.getBackgroundColorName().equals(bgColorName) && !useListStyle)
			{
				bgColorName = book.getBackgroundColorName();
				if (StringUtils.isEmpty(bgColorName))
				{
					backColor = buttonBackColor;
				}
				else
				{
					// Look up the book color for the current theme.
					colorString = settings.getBookColors().getColor(book.getBackgroundColorName(), theme);
					if (StringUtils.isNotEmpty(colorString))
						backColor = Color.parseColor(colorString);
					else
						backColor = buttonBackColor;
				}
			}
			
			// Create new row?
			if (row == null || index == columns)
			{
				// Need a new row for these items.
				row = new LinearLayout(activity);
				row.setOrientation(LinearLayout.HORIZONTAL);
				rowsDiv.addView(row);
				// The row's top inside the rows container equals the height built so far minus its
				// starting value. Example: after the first group title, height is 34 + 34 = 68, so
				// pos = 68 - 40 + 6 = 34. Subtracting the title's 34 gives 0, so scrolling stops
				// at the title.
				pos = height - overhead + popupMargin*2;
				if (needGroupHeader)
				{
					pos -= buttonMargin*2 + titleHeight;
					needGroupHeader = false;
				}
				index = 0;
				
				height += buttonMargin*2 + buttonHeight;
			}
			
			// Is this button for the current book?
			if (book == currentBook)
				this.currentRowOffset = pos; 
			
			// Create button
			PopupButton button = this.createButton(buttonWidth, buttonHeight, buttonMargin, paddingX, LINEAR_LAYOUT_TYPE);
			button.setBackgroundColor(backColor);
			button.setTextColor(buttonForColor);
			button.setTypeface(typeface, typefaceStyle);		
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			if (useListStyle)
			{
				button.setGravity((settings.isInterfaceRightToLeft() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
                String label = book.getLongName();
                if (StringUtils.isEmpty(label))
                    label = book.getName();
                // In right-to-left interfaces the list label gets a leading space.
                if (settings.isInterfaceRightToLeft())
                	label = " " + label;
				button.setText(label);
			}
			else
			{
                // Grid labels fall back from abbreviation to long name to name when each is empty.
                String label = book.getAbbreviation();
                if (StringUtils.isEmpty(label))
                    label = book.getLongName();
                if (StringUtils.isEmpty(label))
                    label = book.getName();
				button.setText(label);
			}
			DisplayUtils.shrinkTextToFit(button, textWidth);
			// The id is the position in the full book list, including books skipped above.
			// ChapterClickListener passes it to selectBook, so the selection indexes the
			// unfiltered collection.
			button.setId(i);
			if (!useListStyle)
				attachTouchListener(button);
			attachBookClick(button);
			row.addView(button);
			
			buttons.add(button);
			index++;
		}
		
		// Set background color
		int bg = this.getPopupBackgroundColor();
		View view = bookView.findViewById(R.id.insideView);
		view.setBackgroundColor(bg);
		rowsDiv.setBackgroundColor(bg);		
		// The listener fires after the popup's rows are laid out, when screen positions are known.
		this.addLayoutListener(rowsDiv);
		
		// Show the popup
		showPopup(bookView, totalWidthPlusOverhead, height, Gravity.LEFT);
		if (this.currentRowOffset > 0)
		{
			this.buttonHeight = buttonHeight;
			// Delayed by 100 ms, presumably so the scroll view has its size first.
			// ScrollToCurrentTask reads the two fields just set.
			new Handler().postDelayed(new ScrollToCurrentTask(this), 100);
		}
	}
	
	public void setBottomOffset(int y) {
		this.bottomOffset = y;
	}
	
	public boolean isShowing() {
		return popupWindow != null;
	}
	/**
	 * Lays out the current book's chapters, or only its non-empty chapters when
	 * "hide-empty-chapters" is on. The optional introduction button fills a full-width row above
	 * the chapter rows. The layout reads right to left when the chapter font is right to left.
	 */
	public void showChapterPopup() {
		int chapterButtonWidth = getDimension("ui.button.chapter-number", "width", CHAPTER_BUTTON_WIDTH_DP);
		int chapterButtonHeight = getDimension("ui.button.chapter-number", "height", CHAPTER_BUTTON_HEIGHT_DP);
		int chapterIntroHeight = getDimension("ui.button.chapter-intro", "height", INTRO_HEIGHT_DP);
		
	    int buttonMargin = toPixels(MARGIN_XS);
	    int buttonPadding = toPixels(MARGIN_S); // (vertical padding on dialog)
	    int popupMargin = toPixels(SPACING_DP_THREE);
	    int popupPadding = toPixels(PADDING_DP_LARGE);

	    // Inflate the popup_select.xml
	    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View chapterView = inflater.inflate(R.layout.popup_select, null);

	    // Create divs for rows
	    LinearLayout rowsDiv = (LinearLayout)chapterView.findViewById(R.id.rows);
	    this.scrollView = (ObservableScrollView)chapterView.findViewById(R.id.scrollView);
	    scrollView.setScrollViewListener(this);
	    
	    rowsDiv.setPadding(buttonPadding +popupMargin, buttonPadding, buttonPadding + popupMargin, buttonPadding);
	    this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

	    // Populates the arrayList based on chapters to display	
	    Book book= project.getCurrentBook();
	    AppSettings settings = project.getSettings();
		List<Chapter> chapters = settings.hasFeature("hide-empty-chapters") ? book.getNonEmptyChapters() : book.getChapters();
		
	    // Generate popup dimensions
	    ViewGroup rowDiv = null;
	    RelativeLayout relativeLayout = null;
		int index = 0;
		int columns = 5;
		int overhead = popupPadding*2 + toPixels(PADDING_DP_SMALL)*2 + buttonPadding*2 + popupMargin*2;
		// The popup may use 97% of the screen width and 80% of its height.
		int maxWidth = (int)(DisplayUtils.getScreenWidth(activity)*0.97);
		int maxHeight = (int)(DisplayUtils.getScreenHeight(activity)*.8);
		int height = overhead - popupMargin*2;
		int rowHeight = chapterButtonHeight + buttonMargin*2;
		int introHeight = chapterIntroHeight + buttonMargin*2;
		boolean haveBestLayout = false;

		// Starting from 5 columns, a column is added while the popup would be taller than
		// maxHeight and one more column still fits within maxWidth. Example at one pixel per dp,
		// with 150 chapters, 50-pixel buttons, overhead 40 and a 1080 by 1920 screen: 5 columns
		// need 30 rows, which is 1660 pixels and more than 1536. 6 columns need 25 rows, which is
		// 1390 pixels and fits.
		while (!haveBestLayout)
		{
			int rows = (int)Math.ceil(chapters.size() / (double)columns);
			int calcHeight = rows*rowHeight + overhead;
			int calcWidth = columns*(chapterButtonWidth + buttonMargin*2) + overhead;

			if (book.hasIntroduction())
			{
				calcHeight += introHeight;
			}
			
			if (calcHeight > maxHeight)
			{
				if (calcWidth < maxWidth - (chapterButtonWidth + buttonMargin*2))
				{
					// Here, increase columns and we will recalc the height & width.
					columns++;
				}
				else
				{
					haveBestLayout = true;
				}
			}
			else
			{
				haveBestLayout = true;
			}
		}
		// With the 6 columns of that example this is 40 + 54 * 6 = 364.
		int width = overhead + (chapterButtonWidth + buttonMargin*2)*columns;

		int arrayListIndex = 0;
		// Sums the intro row and each chapter row. It is added to the base height when showing,
		// giving 34 + 25 * 54 = 1384 for 150 chapters.
		int heightOffset = 0;
		
		this.buttons = new java.util.ArrayList<PopupButton>();
		this.rectsCaptured = false;
		PopupButton button = null;
		
		if (book.hasIntroduction())
		{
			// Create the intro button
			LinearLayout introRow = new LinearLayout(activity);
			introRow.setOrientation(LinearLayout.HORIZONTAL);
			rowsDiv.addView(introRow);
			heightOffset += introHeight;
			
			// The width covers all column buttons plus the inner margins between them. With the
			// button's own outer margins it matches a full row: 6 columns give 300 + 20, plus 4,
			// which equals 6 * 54.
			button = createButton(chapterButtonWidth * columns + buttonMargin * 2 * (columns - 1), chapterIntroHeight, buttonMargin, buttonPadding, LINEAR_LAYOUT_TYPE);
			
			// Unlike the text colour, the intro background colour has no fallback, so it must be a
			// colour string that parses.
			int backgroundColor = Color.parseColor(settings.getStylePropertyColor("ui.button.chapter-intro", "background-color"));
			button.setBackgroundColor(backgroundColor);
			
			String color = settings.getStylePropertyColor("ui.button.chapter-intro", "color");
			int fontColor = StringUtils.isNotEmpty(color) ? Color.parseColor(color) : Color.BLACK;
			button.setTextColor(fontColor);
			
			applyTextStyle(button, "ui.button.chapter-intro");
			
			String introLabel = localize("Chapter_Introduction_Title");
			button.setText(introLabel);
			
			button.setTag(INTRO_TAG);
			attachChapterClick(button);
			
			introRow.addView(button);
			
			buttons.add(button);
		}
		
		// Chapter specific items		
		int chapterButtonBackgroundColor = Color.parseColor(settings.getStylePropertyColor("ui.button.chapter-number", "background-color"));
		String color = settings.getStylePropertyColor("ui.button.chapter-number", "color");
		int chapterButtonFontColor =  StringUtils.isNotEmpty(color) ? Color.parseColor(color) : Color.BLACK;
		Typeface typeface = FontManager.INSTANCE.getTypeface(this.activity, this.project, "ui.button.chapter-number");
		int chapterButtonFontSize = settings.getStylePropertyIntValue("ui.button.chapter-number", "font-size");
		int typefaceStyle = FontManager.INSTANCE.isBold(this.project, "ui.button.chapter-number");
		String fontFamilyName = settings.getStylePropertyValue("ui.button.chapter-number", "font-family");
		// Only the chapter font's direction matters here. An unknown font family counts as left to
		// right.
		FontFace fontFace = project.getSettings().getFonts().getFontFace(fontFamilyName, "", "");
		boolean isFontRTL = fontFace != null ? fontFace.isRightToLeft() : false;
		int layoutType = isFontRTL ? RELATIVE_LAYOUT_TYPE : LINEAR_LAYOUT_TYPE;
		while (arrayListIndex < chapters.size())
		{
			int chapterNumber = chapters.get(arrayListIndex).getNumber();
			String chapterLabel = Integer.toString(chapterNumber);
			// The displayed label uses the settings' digit conversion. The tag keeps the plain
			// number, which BookClickListener parses.
			String label = settings.convertDigits(chapterLabel);
			
			if (rowDiv == null || index == columns)
			{
				if (!isFontRTL)
				{
					// Need a new row for these items.
					LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					rowDiv = linearLayout;
				}
				else
				{
					relativeLayout = new RelativeLayout(activity);
					relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					rowDiv = relativeLayout;
				}

				rowsDiv.addView(rowDiv);

				heightOffset += rowHeight;
				
				button = null;
				index = 0;
			}
			
			button = createButton(chapterButtonWidth, chapterButtonHeight, buttonMargin, buttonPadding, layoutType);
			// Ids within the popup follow the chapter's list position, so the previous button in
			// the same row always has an id one lower, as the right-to-left rule below relies on.
			button.setId(arrayListIndex + 100);
			button.setBackgroundColor(chapterButtonBackgroundColor);
			button.setTextColor(chapterButtonFontColor);
			button.setTypeface(typeface, typefaceStyle);		
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, chapterButtonFontSize);		
			button.setText(label);
			button.setTag(chapterLabel);
			attachChapterClick(button);

			if (isFontRTL)
			{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)button.getLayoutParams();
				// In a right-to-left row the first button is pinned to the right edge and each
				// next one sits left of the previous. index restarts at 0 on every row.
				if (index == 0)
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				else
					params.addRule(RelativeLayout.LEFT_OF, button.getId() - 1);
			}
			rowDiv.addView(button);
			buttons.add(button);
			arrayListIndex += 1;
			index += 1;
		}
		
		// Set background color for popup.
		int bg = this.getPopupBackgroundColor();	
		View insideView = chapterView.findViewById(R.id.insideView);
		insideView.setBackgroundColor(bg);
		rowsDiv.setBackgroundColor(bg);
		this.addLayoutListener(rowsDiv);

		// Show the popup
		showPopup(chapterView, Math.min(maxWidth, width ), height + heightOffset, Gravity.LEFT);
	}

	/**
	 * Shows a slider for the font size and, when the project has more than one colour theme, a row
	 * of theme swatch buttons. The window is placed against the right side.
	 */
	public void showFontSizePopup() {
	    // Inflate the popup_fontsize layout
	    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int width = (int)(DisplayUtils.getScreenWidth(activity)*.9);
		int height = toPixels(100);
	    View fontSizeView = inflater.inflate(R.layout.popup_fontsize, null);

	    // Create divs for rows
	    LinearLayout insideView = (LinearLayout)fontSizeView.findViewById(R.id.insideView);
		AppSettings settings = project.getSettings();

	    SeekBar seekBar = (SeekBar)fontSizeView.findViewById(R.id.seekBar1);
	    // The bar runs from 0 to max minus min. With a minimum of 12, a maximum of 40 and a
	    // current size of 18, the range is 0 to 28 and the progress is 6. A size below the minimum
	    // shows as 0.
	    seekBar.setMax(settings.getMaxFontSize() - settings.getMinFontSize());
	    seekBar.setProgress(Math.max(0, settings.getFontSize() - settings.getMinFontSize()));
	    
	    seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
	    // The row of theme swatches is shown only when there is more than one theme.
	    List<ColorTheme> colorThemes = project.getSettings().getColorThemes();
	    if (colorThemes.size() > 1) {
	    	LinearLayout layout = new LinearLayout(activity);
	    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    	layoutParams.setMargins(0, toPixels(10), 0, toPixels(10));
	    	layout.setLayoutParams(layoutParams);
	    	layout.setOrientation(LinearLayout.HORIZONTAL);
	    	insideView.addView(layout);
	    	
	    	int buttonMargin = toPixels(4);
	    	int buttonPadding = toPixels(4);
			// The width left after padding and further fixed amounts is divided evenly among the
			// themes, and each button's margins are subtracted from its share.
			int buttonWidth = ((width - toPixels(PADDING_DP_LARGE*2) - 12 - toPixels(10))/colorThemes.size()) - (buttonMargin * 2);
			int buttonHeight = toPixels(40);

			// One row of swatches adds its height to the window.
			height += buttonHeight;
			for (ColorTheme theme : colorThemes) {
				PopupButton button = createButton(buttonWidth, buttonHeight, buttonMargin, buttonPadding, LINEAR_LAYOUT_TYPE);
		    	addStyledButton(layout, button, theme.getName());
			}
	    }
	    insideView.setBackgroundColor(getPopupBackgroundColor());
    	
		showPopup(fontSizeView, width, height, Gravity.RIGHT);
	}

}
