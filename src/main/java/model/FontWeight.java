package model;

/**
 * The weight of the app font a text is shown in.
 */
public enum FontWeight {
    DEFAULT, MEDIUM, BOLD
}
