/*
 * Runnable with two jobs chosen by kind. Kind 0 parses a JSON string of option values with Gson
 * and applies them to the customize-product activity. Any other kind copies a stored address into
 * the shipping fragment's form fields and country picker. target and data are untyped and cast in
 * run, so each kind needs a target and data of the matching types.
 */
package app.ui;

import android.text.InputType;
import android.text.TextUtils;

import storefront.AppState;
import com.google.gson.Gson;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.OptionsTypeToken;
import com.belrito.base.fragment.CommonShippingFragment;
import models.CountryCode;
import models.CountryLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ProductOptionsRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public ProductOptionsRunnable(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CustomizeProductDetailActivity.OptionsLoader loader = (CustomizeProductDetailActivity.OptionsLoader) target;
                String json = (String) data;
                try {
                    // Null or empty JSON is skipped without any callback, and a parse or apply
                    // exception is printed and goes no further.
                    if (!TextUtils.isEmpty(json)) {
                        // The generic list type comes from OptionsTypeToken, so Gson builds the
                        // element type it declares.
                        Type type = new OptionsTypeToken(loader).getType();
                        ArrayList list = (ArrayList) new Gson().fromJson(json, type);
                        // The parsed list is passed both to setOptionValues and to the
                        // OptionsAppliedCallback created with it.
                        CustomizeProductDetailActivity.setOptionValues(loader.activity, list, new OptionsAppliedCallback(loader, list));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                AppState.Address address = (AppState.Address) data;
                // Each field is written only when the address has a value for it, so a null field
                // keeps whatever the input already holds.
                if (address.getCompany() != null) {
                    fragment.companyInput.setText(address.getCompany());
                }
                if (address.getAddress1() != null) {
                    fragment.address1Input.setText(address.getAddress1());
                }
                if (address.getAddress2() != null) {
                    fragment.address2Input.setText(address.getAddress2());
                }
                if (address.getCity() != null) {
                    fragment.cityInput.setText(address.getCity());
                }
                if (address.getCountryCode() != null) {
                    String countryCode = address.getCountryCode().toString();
                    // The code is recorded on the fragment and in CountryCode.selected, then the
                    // picker is set from it and the name read back, so countryName is the picker's
                    // name for that code.
                    fragment.countryCode = countryCode;
                    CountryCode.selected = countryCode;
                    fragment.countryPicker.setDefaultCountryUsingNameCode(countryCode);
                    fragment.countryName = fragment.countryPicker.getDefaultCountryName();
                    // the dotted capital I is normalised before the lookup
                    fragment.loadProvinces(new CountryLoader(fragment.getContext(), fragment.countryCode.replace("\u0130", "I")));
                    // The country text is set only after loadProvinces has been given a loader for
                    // the normalised code.
                    fragment.countryInput.setText(fragment.countryName);
                }
                if (address.getZip() != null) {
                    fragment.zipInput.setText(address.getZip());
                }
                if (address.getFirstName() != null) {
                    // The first-name field's input type is set to capitalise words before its text
                    // is filled.
                    fragment.firstNameInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    fragment.firstNameInput.setText(address.getFirstName());
                }
                if (address.getPhone() != null) {
                    fragment.phoneInput.setText(address.getPhone());
                }
                if (address.getLastName() != null) {
                    fragment.lastNameInput.setText(address.getLastName());
                }
                break;
            }
        }
    }
}
