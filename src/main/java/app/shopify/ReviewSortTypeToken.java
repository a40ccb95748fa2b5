package app.shopify;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import io.swagger.client.model.ReviewSortOptionDto;

/**
 * The type of the review sort options kept in preferences as JSON.
 */
public final class ReviewSortTypeToken extends TypeToken<ArrayList<ReviewSortOptionDto>> {
    public final Type type;

    public ReviewSortTypeToken(AppDataSync owner) {
        this.type = getType();
    }
}
