package com.belrito.base.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.CustomizeOption;

/**
 * The type of the customiser's options JSON: a list of customised items.
 */
public class OptionsTypeToken extends TypeToken<ArrayList<CustomizeOption>> {
    public OptionsTypeToken(CustomizeProductDetailActivity.OptionsLoader loader) {
    }
}
