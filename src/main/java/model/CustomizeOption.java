package model;

/**
 * One customised item the customiser hands back: the (numeric) product and variant ids of the
 * customised product, and how many to buy.
 */
public class CustomizeOption {
    public long productId;
    public long variantId;
    public int quantity = 1;
}
