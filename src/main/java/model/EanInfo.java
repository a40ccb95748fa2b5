package model;

/**
 * Whether any variant of the shown product has a barcode.
 */
public class EanInfo {
    public boolean hasEan;
}
