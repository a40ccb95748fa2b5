package com.belrito.base.model.klaviyo;

/**
 * One line of an e-commerce analytics event. A line counts once unless its quantity is set.
 */
public class FirebaseItem {
    public String id;
    public String name;
    public String category;
    public int quantity = 1;
    public Double price;
}
