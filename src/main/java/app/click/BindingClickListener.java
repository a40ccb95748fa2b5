package app.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.Product;

import io.realm.RealmModel;

import app.callbacks2.ShowcaseSection;

public final class BindingClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object holder;

    /**
     * The int argument is not stored. The realm object must be a Product and the adapter a
     * ShowcaseSection.ProductAdapter, or onClick throws ClassCastException.
     */
    public BindingClickListener(RecyclerView.Adapter adapter, RealmModel realmObject, int i) {
        this.adapter = adapter;
        this.holder = realmObject;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseSection.ProductAdapter productAdapter = (ShowcaseSection.ProductAdapter) this.adapter;
        Product product = (Product) this.holder;
        productAdapter.section.openProduct(product, productAdapter.position);
    }
}
