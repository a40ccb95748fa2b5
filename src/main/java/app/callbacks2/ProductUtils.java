package app.callbacks2;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.SocialAccountDto;
import model.Product;
import storefront.AppState;
import model.SocialAccount;

/**
 * Maps the config's DTOs to stored models.
 */
public class ProductUtils {

    public static SocialAccount mapSocialAccount(SocialAccountDto dto, int position) {
        SocialAccount account = new SocialAccount();
        account.setType(dto.getType());
        account.setUsername(dto.getUsername());
        account.setUrl(dto.getUrl());
        account.setPosition(position);
        return account;
    }

    /** The products of the given collection nodes, each filed under its collection's id. */
    public static List<Product> mapProducts(List<AppState.ProductRecord> collections, List<CategoryDto> appCategories) {
        List<Product> products = new ArrayList<>();
        // The nodes are read by their type: the collections among them carry products.
        for (Object node : collections) {
            if (!(node instanceof AppState.Collection) || ((AppState.Collection) node).getProducts() == null) {
                continue;
            }
            AppState.Collection collection = (AppState.Collection) node;
            for (Product product : ProductConverter.toProducts(collection.getProducts().getEdges())) {
                RealmList<String> categories = new RealmList<>();
                categories.add(collection.getId().value);
                product.setCategories(categories);
                products.add(product);
            }
        }
        return products;
    }
}
