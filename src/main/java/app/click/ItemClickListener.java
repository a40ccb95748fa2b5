/*
 * Opens the variant picker for one product in a showcase section's list. The fields are stored as
 * Object and cast back in onClick, so they must hold the adapter, item holder and product types
 * passed to the constructor.
 */
package app.click;

import android.view.View;

import model.Product;

import java.util.Objects;

import app.callbacks2.ShowcaseSection;
import app.callbacks2.AppNavigation;

public final class ItemClickListener implements View.OnClickListener {
    public final Object item;
    public final int position;
    public final Object parent;
    public final Object holder;

    public ItemClickListener(ShowcaseSection.SectionAdapter sectionAdapter, ShowcaseSection.SectionAdapter.ItemHolder itemHolder, Product product, int i) {
        this.parent = sectionAdapter;
        this.holder = itemHolder;
        this.item = product;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseSection.SectionAdapter sectionAdapter = (ShowcaseSection.SectionAdapter) this.parent;
        ShowcaseSection.SectionAdapter.ItemHolder itemHolder = (ShowcaseSection.SectionAdapter.ItemHolder) this.holder;
        Product product = (Product) this.item;
        int i = this.position;
        Objects.requireNonNull(sectionAdapter);
        // A one-element array holding an empty string is passed along with the holder's context,
        // the product, its stored position and the section's listener.
        String[] strArr = {""};
        AppNavigation.showVariantPicker(itemHolder.itemView.getContext(), product, i, strArr, sectionAdapter.section.listener);
    }
}
