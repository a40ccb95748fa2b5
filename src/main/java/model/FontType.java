package model;

/**
 * The app's font weights; the font files are named by them.
 */
public enum FontType {
    DEFAULT, MEDIUM, BOLD
}
