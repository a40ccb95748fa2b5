/*
 * Builds one home-screen section from a Showcase and routes taps on it. createView inflates the
 * layout, fills a horizontal product row from getProducts through a ProductAdapter, and lists the
 * remaining entries below, with every LINK entry gathered into one LinkSection placed last.
 * openItem dispatches an entry by its type to a category screen, a shop page, the in-app web
 * screen or openShowcase, which acts only when the context is the tabbar activity. Both adapters
 * share one holder type; ProductAdapter keeps the quick-add button bound by SectionAdapter and
 * adds a tap on the whole item.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme4.activity.Theme4MainTabbarActivity;

import java.util.ArrayList;
import java.util.List;

import app.click.BindingClickListener;
import app.click.ItemClickListener;
import app.model.Link;
import app.model.LinkSection;
import app.model.Showcase;
import app.model.ShowcaseItem;
import app.res.R;
import imageloader.ImageLoader;
import io.realm.Realm;
import model.Product;

/**
 * One section of the home screen: a showcase's title, its products and its other entries, and
 * what a tap on each opens.
 */
public class ShowcaseSection {
    public final Context context;
    public final Showcase showcase;
    /**
     * The section's index on the home screen, handed on to the ProductAdapter; it is not the index
     * of any product.
     */
    public final int position;
    /** Told when a quick add from this section ends; none on the home screen. */
    public ActionCallback listener;

    public ShowcaseSection(Context context, Showcase showcase, int position) {
        this.context = context;
        this.showcase = showcase;
        this.position = position;
    }

    /** The section's view: the showcase's name, its products in a row, then its other entries. */
    public View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_showcase_section, parent, false);
        TextView title = view.findViewById(R.id.title);
        title.setText(showcase.getName());
        // The title is tappable only when the showcase has group items, so the title of a plain
        // showcase does nothing on tap.
        if (showcase.getGroupItems() != null && !showcase.getGroupItems().isEmpty()) {
            title.setOnClickListener(v -> openShowcase(showcase.getId(), showcase.getName(), showcase.getType(), showcase));
        }
        RecyclerView productList = view.findViewById(R.id.productList);
        productList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        productList.setAdapter(new ProductAdapter(this, position, getProducts()));
        LinearLayout entries = view.findViewById(R.id.entries);
        List<Link> links = new ArrayList<>();
        for (ShowcaseItem item : getItems()) {
            // PRODUCT entries are skipped here because getProducts has already put them in the
            // product row; LINK entries are held back, and every other type becomes a tappable
            // entry row.
            if ("LINK".equals(item.getType())) {
                links.add(new Link(item.getShortCode(), item.getTitle(), item.getValue()));
            } else if (!"PRODUCT".equals(item.getType())) {
                View entry = inflater.inflate(R.layout.item_showcase_entry, entries, false);
                ((TextView) entry.findViewById(R.id.title)).setText(item.getTitle());
                // An entry without an image shows its title alone.
                if (TextUtils.isEmpty(item.getImageUrl())) {
                    entry.findViewById(R.id.image).setVisibility(View.GONE);
                } else {
                    // This cast needs the context to be an Activity whenever an entry has an
                    // image.
                    ImageLoader.with((Activity) context).load(item.getImageUrl()).into(entry.findViewById(R.id.image));
                }
                entry.setOnClickListener(v -> openItem(item));
                entries.addView(entry);
            }
        }
        // The link entries together make one link section.
        if (!links.isEmpty()) {
            // It is added after all entry rows, so the links sit at the bottom wherever they
            // appeared in the item list.
            entries.addView(new LinkSection(context, links));
        }
        return view;
    }

    /** The showcase's entries; a group showcase has none of its own. */
    public List<ShowcaseItem> getItems() {
        // A null list becomes an empty one, so callers can loop over it without a null check.
        return showcase.getItems() != null ? showcase.getItems() : new ArrayList<>();
    }

    /** The stored products of the showcase, then the products its entries name. */
    public List<Product> getProducts() {
        List<Product> products = new ArrayList<>();
        if (showcase.getProducts() != null) {
            products.addAll(showcase.getProducts());
        }
        // Example: two stored products and items [PRODUCT a, LINK, PRODUCT b] give four products,
        // the stored two first, then a and b; nothing is deduplicated, so a product that is both
        // stored and named appears twice.
        for (ShowcaseItem item : getItems()) {
            if ("PRODUCT".equals(item.getType())) {
                Product product = ProfileStore.findProduct(item.getValue());
                // When the store has no such product, one is built from the entry's id, title and
                // image, so the row still shows it.
                if (product == null) {
                    product = new Product();
                    product.setProductId(item.getValue());
                    product.setTitle(item.getTitle());
                    product.setImageUrl(item.getImageUrl());
                }
                products.add(product);
            }
        }
        return products;
    }

    /** Opens what an entry points at: a collection, a page, a web address or another showcase. */
    public void openItem(ShowcaseItem item) {
        // String.valueOf turns a null type into "null", so an entry without a type falls to
        // default and does nothing instead of throwing in the switch.
        switch (String.valueOf(item.getType())) {
            case "CATEGORY":
                context.startActivity(AppNavigation.getPageIntent(context, "category")
                        .putExtra("categoryId", item.getValue())
                        .putExtra("menuName", item.getTitle())
                        .putExtra("from", "SHOWCASE"));
                break;
            case "PAGE":
                // The value is used as the page handle; with no url given, UrlUtils builds the
                // address from the shop domain followed by /pages/ and the handle.
                UrlUtils.openPage(context, item.getValue(), item.getTitle(), null, null, null, "SHOWCASE");
                break;
            case "URL":
                context.startActivity(AppNavigation.getPageIntent(context, "showcaseUrl")
                        .putExtra("url", item.getValue())
                        .putExtra("title", item.getTitle()));
                break;
            case "SHOWCASE":
            case "GROUP":
                // The showcase is looked up by the entry's value in the default Realm; if none is
                // found, openShowcase receives null and does nothing.
                openShowcase(item.getValue(), item.getTitle(), item.getType(),
                        ProfileStore.getShowcaseById(Realm.getDefaultInstance(), item.getValue()));
                break;
            default:
                break;
        }
    }

    /** Shows a showcase on the home screen, a group showcase as swipeable pages. */
    public void openShowcase(String id, String name, String type, Showcase showcase) {
        // Outside the tabbar activity, or without a showcase, nothing happens; only the id and
        // whether the showcase has group items reach the activity.
        if (showcase != null && context instanceof Theme4MainTabbarActivity) {
            ((Theme4MainTabbarActivity) context).openShowcase(id, showcase.getGroupItems() != null && !showcase.getGroupItems().isEmpty());
        }
    }

    /** Opens the product detail screen for the product. */
    public void openProduct(Product product, int position) {
        Intent intent = AppNavigation.getPageIntent(context, "productDetail")
                .putExtra("productId", product.getProductId())
                .putExtra("from", "SHOWCASE");
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The products of a section, each with its quick-add button. */
    public static class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ItemHolder> {
        public final ShowcaseSection section;
        public final List<Product> products;

        public SectionAdapter(ShowcaseSection section, List<Product> products) {
            this.section = section;
            this.products = products;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            Product product = products.get(position);
            holder.title.setText(product.getTitle());
            holder.price.setText(product.getFormattedPrice());
            // As in createView, section.context must be an Activity for this cast.
            ImageLoader.with((Activity) section.context).load(product.getImageUrl()).into(holder.image);
            // A new listener is set on every bind because holders are recycled, so it carries the
            // row's current product and position rather than ones bound earlier.
            holder.addButton.setOnClickListener(new ItemClickListener(this, holder, product, position));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView title;
            public final TextView price;
            public final View addButton;

            public ItemHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                price = itemView.findViewById(R.id.price);
                addButton = itemView.findViewById(R.id.addButton);
            }
        }
    }

    /** The products of a section; a tap on one opens it. */
    public static class ProductAdapter extends SectionAdapter {
        /**
         * The section's position, not the position of a product.
         */
        public final int position;

        public ProductAdapter(ShowcaseSection section, int position, List<Product> products) {
            super(section, products);
            this.position = position;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Here position is the parameter, the product's index in the list, which shadows the
            // section's position field; the quick-add listener set by super stays in place.
            holder.itemView.setOnClickListener(new BindingClickListener(this, products.get(position), position));
        }
    }
}
