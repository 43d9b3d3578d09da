/*
 * Collects int arrays of attribute ids as public static final fields for framework views to use.
 * The final modifier fixes only the array references, so any code that reads these fields can
 * still rewrite the elements.
 */
package com.zenmenix.bbsframework;

public final class StyleableRes {
    /**
     * Six of these arrays are empty: the four written as {} and the two built with new int[0]
     * behave the same, each having length zero.
     */
    public static final int[] emptyStyleable = {};
    public static final int[] optionalStyleable = {16842931};
    public static final int[] pullRefreshStyleable = {2130772048, 2130772049, 2130772050};
    public static final int[] screenSizeStyleable = {16843071};
    public static final int[] emptyIntArray = new int[0];
    public static final int[] progressStyleable = {2130772000, 2130772034, 2130772035, 2130772039, 2130772041};
    public static final int[] tabStyleable = {2130772051, 2130772052};
    public static final int[] switchStyleable = {2130772053};
    public static final int[] ratingStyleable = {2130772038, 2130772066, 2130772067};
    public static final int[] themeStyleable = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] spinnerStyleable = {};
    public static final int[] listStyleable = {};
    public static final int[] tabBarStyleable = {2130772072};
    public static final int[] buttonStyleable = {2130772073, 2130772074, 2130772075, 2130772076};
    public static final int[] toolbarStyleable = {16843039, 16843296, 16843364, 2130772077, 2130772078};
    public static final int[] emptyAttrs = {};
    public static final int[] cardStyleable = {2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088};
    public static final int[] gridStyleable = {16842970, 2130772089, 2130772090};
    public static final int[] emptyStyleableList = new int[0];
}
