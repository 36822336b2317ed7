/*
 * Computes the absolute screen rectangles of the open guide book's parts from its top-left corner.
 * Static constants hold sizes, strides and offsets in book pixels. An instance stores bookLeft and
 * bookTop and adds them to those constants in every rectangle method. Callers can use the
 * rectangles to draw and, through Rect.contains, to hit-test. An index "in spread" runs over both
 * pages: values below the per-page count fall on the left page and the rest on the right.
 */
package net.brivalix.pikafishing.client.guide;

/**
 * Fixed geometry of the open guide book.
 * Rectangles are placed relative to the book's top-left corner.
 */
public final class GuideBookLayout {
	public static final int BOOK_WIDTH = 320;
	public static final int BOOK_HEIGHT = 224;
	public static final int PAGE_WIDTH = 108;
	private static final int BOOK_SOURCE_LEFT = 96;
	public static final int PAGE_TOP = 44;
	public static final int LEFT_PAGE = 38;
	public static final int RIGHT_PAGE = 174;

	public static final int CARD_WIDTH = 24;
	public static final int CARD_HEIGHT = 31;
	public static final int CARD_COLUMNS = 4;
	/**
	 * 16 cards per page matches 4 columns by 4 rows, and 32 per spread is two pages.
	 */
	public static final int CARDS_PER_PAGE = 16;
	public static final int CARDS_PER_SPREAD = 32;
	public static final int CARD_X_STRIDE = 31;
	public static final int CARD_Y_STRIDE = 35;
	public static final int LEFT_CARD_X_OFFSET = -2;
	public static final int RIGHT_CARD_X_OFFSET = -7;
	public static final int CARD_Y_OFFSET = -2;

	public static final int WIDGET_HEIGHT = 10;
	public static final int WIDGET_ROW_STRIDE = 16;
	public static final int CATALOG_ROW_HEIGHT = WIDGET_HEIGHT + 1;
	public static final int PROPERTY_ROW_STRIDE = 8;
	public static final int PROFILE_PREVIEW_WIDTH = 52;
	public static final int PROFILE_PREVIEW_HEIGHT = 74;
	public static final int TAG_ROWS_PER_PAGE = 8;
	public static final int TAG_ROWS_PER_SPREAD = TAG_ROWS_PER_PAGE * 2;
	public static final int DISCOVERY_FILTER_SIZE = 10;
	public static final int PROPERTY_ICON_SIZE = 10;

	public static final int MILESTONE_ROWS_PER_PAGE = 4;
	public static final int MILESTONE_PAGES = 2;
	public static final int MILESTONE_CARD_X_OFFSET = -2;
	public static final int MILESTONE_CARD_Y_OFFSET = -2;
	public static final int MILESTONE_ROW_STRIDE = CARD_Y_STRIDE;
	public static final int MILESTONE_REQUIREMENT_X_OFFSET = 33;
	/**
	 * Requirement columns step 19 px apart, plus the 2 px per-column gap added in milestoneTagX.
	 */
	public static final int MILESTONE_REQUIREMENT_X_STRIDE = WIDGET_HEIGHT + 9;
	public static final int MILESTONE_TAG_Y_OFFSET = 4;
	public static final int MILESTONE_CHECKBOX_Y_OFFSET = 16;
	public static final int MILESTONE_TAG_SIZE = WIDGET_HEIGHT + 1;
	public static final int MILESTONE_CHECKBOX_SIZE = WIDGET_HEIGHT;
	public static final float MILESTONE_NUMBER_SCALE = 0.75F;

	public static final int SETTINGS_ENTRY_WIDTH = 114;
	public static final int SETTINGS_ENTRY_HEIGHT = WIDGET_HEIGHT + 1;
	public static final int SETTINGS_ROW_STRIDE = WIDGET_ROW_STRIDE;

	public static final int BOOKMARK_WIDTH = 35;
	public static final int BOOKMARK_HEIGHT = 14;
	public static final int TURN_WIDTH = 25;
	private static final int TURN_HEIGHT = 34;
	private static final int TURN_LEFT_X = 30;
	private static final int TURN_RIGHT_X = 265;
	private static final int TURN_Y = 205;
	public static final int PAGE_NUMBER_Y_OFFSET = 144;
	public static final int SETTINGS_FIRST_ROW = 16;
	public static final int DISCOVERY_FILTER_INSET = 10;

	private final int bookLeft;
	private final int bookTop;

	/** A guide-book rectangle using pixel coordinates. */
	public record Rect(int x, int y, int width, int height) {
		public boolean contains(double mouseX, double mouseY) {
			// Half-open on both axes, so the right and bottom edges fall outside and two rects
			// sharing an edge never both match.
			return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
		}

		public int right() {
			return x + width;
		}

		public int bottom() {
			return y + height;
		}
	}

	public static Rect icon(int x, int y) {
		return new Rect(x, y, PROPERTY_ICON_SIZE, PROPERTY_ICON_SIZE);
	}

	public GuideBookLayout(int bookLeft, int bookTop) {
		this.bookLeft = bookLeft;
		this.bookTop = bookTop;
	}

	public int bookLeft() {
		return bookLeft;
	}

	public int bookTop() {
		return bookTop;
	}

	public int leftPageX() {
		return bookLeft + LEFT_PAGE;
	}

	public int rightPageX() {
		return bookLeft + RIGHT_PAGE;
	}

	public int pageTopY() {
		return bookTop + PAGE_TOP;
	}

	public int pageNumberY() {
		return pageTopY() + PAGE_NUMBER_Y_OFFSET;
	}

	private int cardX(int indexInSpread, int indexInPage) {
		// The page is chosen from indexInSpread and the column from indexInPage; with bookLeft 0,
		// spread index 18 and page index 2 give x = 174 - 7 + 2 * 31 = 229.
		int pageX = indexInSpread < CARDS_PER_PAGE ? leftPageX() + LEFT_CARD_X_OFFSET : rightPageX() + RIGHT_CARD_X_OFFSET;
		return pageX + indexInPage % CARD_COLUMNS * CARD_X_STRIDE;
	}

	private int cardY(int indexInPage) {
		// The row is indexInPage / 4, so page index 5 sits one row down, 35 px below the first.
		return pageTopY() + CARD_Y_OFFSET + indexInPage / CARD_COLUMNS * CARD_Y_STRIDE;
	}

	public Rect cardRect(int indexInSpread, int indexInPage) {
		return new Rect(cardX(indexInSpread, indexInPage), cardY(indexInPage), CARD_WIDTH, CARD_HEIGHT);
	}

	public Rect tagRowRect(int indexInSpread) {
		// Rows 0-7 use the left page and 8-15 the right; for example index 9 lands on the right
		// page, 16 px below the page top.
		int x = indexInSpread < TAG_ROWS_PER_PAGE ? leftPageX() : rightPageX();
		int y = pageTopY() + indexInSpread % TAG_ROWS_PER_PAGE * WIDGET_ROW_STRIDE;
		return new Rect(x, y, PAGE_WIDTH, CATALOG_ROW_HEIGHT);
	}

	/** The small filter sits above the right page, flush with its right edge. */
	public Rect discoveryFilterRect() {
		// With bookLeft and bookTop at 0 this is x = 174 + 108 - 10 = 272 and y = 44 - 16 = 28,
		// one row stride above the page.
		int left = rightPageX() + PAGE_WIDTH - DISCOVERY_FILTER_SIZE;
		return new Rect(left, pageTopY() - WIDGET_ROW_STRIDE, DISCOVERY_FILTER_SIZE, DISCOVERY_FILTER_SIZE);
	}

	private int bookmarkX(int index) {
		// Bookmarks sit 49 px left of the left page, with a 0-2 px jog from index % 3; index 2
		// gives leftPageX - 47.
		return leftPageX() - 49 + index % 3;
	}

	private int milestoneBookmarkY() {
		// Integer division makes this page top + 14, the same y the default case would compute for
		// index 1.
		return pageTopY() + PAGE_NUMBER_Y_OFFSET / 10;
	}

	private int settingsBookmarkY() {
		return pageTopY() + 128;
	}

	private int bookmarkY(int index) {
		// Index 0 sits at the page top, indices 1 and 2 take fixed spots, and any other index
		// stacks by bookmark height; index 3 gives page top + 42.
		return switch (index) {
			case 1 -> milestoneBookmarkY();
			case 2 -> settingsBookmarkY();
			default -> pageTopY() + index * BOOKMARK_HEIGHT;
		};
	}

	public Rect bookmarkRect(int index) {
		return new Rect(bookmarkX(index), bookmarkY(index), BOOKMARK_WIDTH, BOOKMARK_HEIGHT);
	}

	public Rect returnBookmarkRect() {
		return bookmarkRect(0);
	}

	public Rect turnLeftRect() {
		return new Rect(bookLeft + TURN_LEFT_X, bookTop + TURN_Y, TURN_WIDTH, TURN_HEIGHT);
	}

	public Rect turnRightRect() {
		return new Rect(bookLeft + TURN_RIGHT_X, bookTop + TURN_Y, TURN_WIDTH, TURN_HEIGHT);
	}

	public Rect profilePreviewRect() {
		return new Rect(leftPageX(), pageTopY(), PROFILE_PREVIEW_WIDTH, PROFILE_PREVIEW_HEIGHT);
	}

	public Rect settingsButtonRect(int row) {
		// Rows start 16 px below the page top and step 16 px; the value rect uses the same row on
		// the right page.
		return new Rect(leftPageX(), pageTopY() + SETTINGS_FIRST_ROW + row * SETTINGS_ROW_STRIDE, SETTINGS_ENTRY_WIDTH, SETTINGS_ENTRY_HEIGHT);
	}

	public Rect settingsValueRect(int row) {
		return new Rect(rightPageX(), pageTopY() + SETTINGS_FIRST_ROW + row * SETTINGS_ROW_STRIDE, SETTINGS_ENTRY_WIDTH, SETTINGS_ENTRY_HEIGHT);
	}

	private int milestonePageX(int indexInSpread) {
		// Spread indices 0-3 go to the left page, and every index from 4 upward goes to the right
		// page.
		int page = indexInSpread / MILESTONE_ROWS_PER_PAGE;
		return (page == 0 ? leftPageX() : rightPageX()) + MILESTONE_CARD_X_OFFSET;
	}

	private int milestoneRowY(int indexInSpread) {
		int rowOnPage = indexInSpread % MILESTONE_ROWS_PER_PAGE;
		return pageTopY() + MILESTONE_CARD_Y_OFFSET + rowOnPage * MILESTONE_ROW_STRIDE;
	}

	public Rect milestoneCardRect(int indexInSpread) {
		return new Rect(milestonePageX(indexInSpread), milestoneRowY(indexInSpread), CARD_WIDTH, CARD_HEIGHT);
	}

	private int milestoneTagX(int indexInSpread, int requirementIndex) {
		// Example: requirement 1 sits 33 + 19 + 4 = 56 px right of its page's milestone x.
		return milestonePageX(indexInSpread)
			+ MILESTONE_REQUIREMENT_X_OFFSET
			+ requirementIndex * MILESTONE_REQUIREMENT_X_STRIDE
			// 2px gap before each requirement column
			+ (requirementIndex + 1) * 2;
	}

	public Rect milestoneTagRect(int indexInSpread, int requirementIndex) {
		// Tags sit 5 px below the row top and checkboxes 17 px below, in the same column, so each
		// checkbox lies under its tag.
		return new Rect(
			milestoneTagX(indexInSpread, requirementIndex),
			milestoneRowY(indexInSpread) + 1 + MILESTONE_TAG_Y_OFFSET,
			MILESTONE_TAG_SIZE,
			MILESTONE_TAG_SIZE
		);
	}

	public Rect milestoneCheckboxRect(int indexInSpread, int requirementIndex) {
		return new Rect(
			milestoneTagX(indexInSpread, requirementIndex),
			milestoneRowY(indexInSpread) + 1 + MILESTONE_CHECKBOX_Y_OFFSET,
			MILESTONE_CHECKBOX_SIZE,
			MILESTONE_CHECKBOX_SIZE
		);
	}
}
