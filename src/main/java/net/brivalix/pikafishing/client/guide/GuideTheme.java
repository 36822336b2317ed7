/*
 * Color constants for drawing the guide, written as ints whose top byte is alpha. Several have an
 * alpha byte below FF and so draw translucent, such as COLOR_PREVIEW_FILL and
 * COLOR_CHECKBOX_HOVER. The private constructor keeps the class from being instantiated.
 */
package net.brivalix.pikafishing.client.guide;

public final class GuideTheme {
    public static final int COLOR_DARK = 0xFF58361E;
    public static final int COLOR_DARK_LIGHTER = 0x88000000;
    public static final int COLOR_BOOKMARK_TEXT = 0xFF080808;
    public static final int COLOR_BOOKMARK_TEXT_HOVER = 0xFF4A4A4A;
    public static final int COLOR_CATALOG_TEXT_HOVER = 0xFF6B625A;
    public static final int COLOR_MILESTONE_TAG_TEXT = 0xFFFFFCE1;
    public static final int COLOR_BROWN = 0xFF5B2E00;
    public static final int COLOR_UNDISCOVERED = 0xCCCAB58C;
    public static final int COLOR_DISABLED = 0x806A6A6A;
    public static final int COLOR_SETTINGS_HOVER = 0x16794500;
    public static final int COLOR_CHECKBOX_HOVER = 0x22FFFFFF;
    public static final int COLOR_PAGE_NUMBER_SHADOW = 0x88DECEC2;
    public static final int COLOR_PAGE_NUMBER = 0xFFB68F71;
    public static final int COLOR_TITLE_SHADOW = 0x66000000;
    public static final int COLOR_PREVIEW_FILL = 0x06794500;
    public static final int COLOR_PREVIEW_BORDER = 0x10794500;

    private GuideTheme() {}
}
