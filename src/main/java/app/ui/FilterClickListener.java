/*
 * Handles clicks for four screens by action code: returning the selected shipping rate, closing
 * the size guide, voting on a review, and applying a price range filter. The price branch reads
 * the fragment's min and max inputs and falls back to its price bounds. It caps both values at
 * maxPrice and writes the cleaned values back. It then adds a FilterValue to the host activity's
 * selectedFilters and closes.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

import java.util.ArrayList;
import java.util.Locale;

import model.FeatureFlags;
import app.extras.ShippingRateBundle;
import app.filters.FilterValue;

/**
 * Click listener that runs one of several actions, chosen by action code.
 */
public final class FilterClickListener implements android.view.View.OnClickListener {
    public final int action;
    /**
     * Cast in onClick according to action: CommonSelectShippingActivity for 0, SizeGuideActivity
     * for 1, ReviewHolder for 2, and FilterRangeTypeFragment otherwise.
     */
    public final Object target;

    public FilterClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (action) {
            case 0: {
                CommonSelectShippingActivity activity = (CommonSelectShippingActivity) target;
                Intent intent = activity.getIntent();
                // ShippingRateClickListener sets the activity's selectedRate, and it goes into the
                // bundle's values under "shipppingRate". The built bundle is added under the same
                // key to the activity's own launching intent, which is returned with result code
                // 500.
                ShippingRateBundle bundle = new ShippingRateBundle();
                ((ArrayMap) bundle.values).put("shipppingRate", activity.selectedRate);
                activity.setResult(500, intent.putExtra("shipppingRate", bundle.build()));
                activity.finish();
                break;
            }
            case 1:
                ((SizeGuideActivity) target).onBackPressed();
                break;
            case 2: {
                ReviewListAdapter.ReviewHolder holder = (ReviewListAdapter.ReviewHolder) target;
                // Both vote buttons are disabled and dimmed to half opacity before the vote is
                // sent, so these buttons cannot be clicked again.
                holder.noButton.setEnabled(false);
                holder.noButton.setAlpha(0.5F);
                holder.yesButton.setEnabled(false);
                holder.yesButton.setAlpha(0.5F);
                ReviewListAdapter adapter = holder.adapter;
                // The review is found at the holder's stored position in the adapter's reviews
                // list and passed to voteReview with false.
                ReviewListAdapter.voteReview(adapter, adapter.context, adapter.reviews.get(holder.position), false);
                break;
            }
            default: {
                FilterRangeTypeFragment fragment = (FilterRangeTypeFragment) target;
                FilterValue filterValue = new FilterValue();
                // The new value keeps the id and key of the filter's first value, so the values
                // list must not be empty.
                filterValue.id = fragment.filter.values.get(0).id;
                filterValue.key = fragment.filter.values.get(0).key;
                // An empty field falls back to minPrice (or maxPrice), and so does text that is not
                // a number, such as "1.000,00". Commas and minus signs become dots: "12,5" gives
                // "12.5" and "-5" gives ".5".
                String min = (!TextUtils.isEmpty(fragment.minInput.getText())
                        ? fragment.minInput.getText().toString().replace(",", ".")
                        : String.valueOf(fragment.minPrice).replace(",", ".")).replace("-", ".");
                String max = (!TextUtils.isEmpty(fragment.maxInput.getText())
                        ? fragment.maxInput.getText().toString().replace(",", ".")
                        : String.valueOf(fragment.maxPrice).replace(",", ".")).replace("-", ".");
                float minValue;
                float maxValue;
                try {
                    minValue = Float.parseFloat(min);
                } catch (NumberFormatException e) {
                    minValue = fragment.minPrice;
                }
                try {
                    maxValue = Float.parseFloat(max);
                } catch (NumberFormatException e) {
                    maxValue = fragment.maxPrice;
                }
                // Formatting with the US locale always gives a dot separator and two decimals, so
                // 12.5 becomes "12.50".
                String formattedMin = String.format(new Locale("en", "US"), "%.2f", Float.valueOf(minValue));
                String formattedMax = String.format(new Locale("en", "US"), "%.2f", Float.valueOf(maxValue));
                if (!TextUtils.isEmpty(formattedMin) && !TextUtils.isEmpty(formattedMax)) {
                    try {
                        // Both bounds are capped only from above, at maxPrice. With maxPrice 99,
                        // an input of 150 is written back as "99.00", and a minimum of 120 also
                        // becomes "99.00". No value is raised up to minPrice.
                        if (Float.parseFloat(formattedMin) > fragment.maxPrice) {
                            fragment.minInput.setText(String.format(new Locale("en", "US"), "%.2f", fragment.maxPrice));
                        } else {
                            fragment.minInput.setText(formattedMin);
                        }
                        if (Float.parseFloat(formattedMax) > fragment.maxPrice) {
                            fragment.maxInput.setText(String.format(new Locale("en", "US"), "%.2f", fragment.maxPrice));
                        } else {
                            fragment.maxInput.setText(formattedMax);
                        }
                    } catch (Exception e) {
                    }
                }
                // The inputs are read again after the rewrite, so the stored value and the label
                // use the capped text, again with two decimals.
                if (!TextUtils.isEmpty(fragment.minInput.getText())) {
                    formattedMin = String.format(new Locale("en", "US"), "%.2f",
                            Float.valueOf(Float.parseFloat(fragment.minInput.getText().toString().replace(",", "."))));
                }
                if (!TextUtils.isEmpty(fragment.maxInput.getText())) {
                    formattedMax = String.format(new Locale("en", "US"), "%.2f",
                            Float.valueOf(Float.parseFloat(fragment.maxInput.getText().toString().replace(",", "."))));
                }
                // The value joins the bounds with a colon, as in "10.00:99.00". The label swaps
                // dots for commas and puts the store currency symbol before each bound, giving
                // 10,00 and 99,00.
                filterValue.value = formattedMin.replace(",", ".") + ":" + formattedMax.replace(",", ".");
                filterValue.label = BelritoApplication.instance.getStore().currencySymbol + formattedMin.replace(".", ",")
                        + " - " + BelritoApplication.instance.getStore().currencySymbol + formattedMax.replace(".", ",");
                ((CommonFiltersActivity) fragment.getActivity()).updateFilter(fragment.filter);
                // With storefront filters on, entries keyed "filter.v.price" are removed first,
                // and the new range is then added whatever its bounds. In the other mode the check
                // rounds both sides to whole numbers, so with minPrice 0 a minimum of 0.40 still
                // counts as unchanged.
                if (FeatureFlags.useStorefrontFilters()) {
                    ((CommonFiltersActivity) fragment.getActivity()).selectedFilters.removeIf(selected -> "filter.v.price".equals(selected.key));
                }
                // Example: with minPrice 0 and maxPrice 99, inputs 0 and 99 count as the default
                // range and add nothing.
                if (!FeatureFlags.useStorefrontFilters()) {
                    // Only add the range when it differs from the full default range.
                    if (!TextUtils.isEmpty(fragment.minInput.getText()) && !TextUtils.isEmpty(fragment.maxInput.getText())
                            && (Math.round(Float.parseFloat(String.valueOf(fragment.minInput.getText()))) != Math.round(fragment.minPrice)
                            || Math.round(Float.parseFloat(String.valueOf(fragment.maxInput.getText()))) != Math.round(fragment.maxPrice))) {
                        ((CommonFiltersActivity) fragment.getActivity()).selectedFilters.add(filterValue);
                    }
                } else {
                    ((CommonFiltersActivity) fragment.getActivity()).selectedFilters.add(filterValue);
                }
                ((CommonFiltersActivity) fragment.getActivity()).filtersChanged = true;
                // Back is pressed on the host activity only after selectedFilters is updated and
                // filtersChanged is set to true.
                fragment.getActivity().onBackPressed();
                break;
            }
        }
    }
}
