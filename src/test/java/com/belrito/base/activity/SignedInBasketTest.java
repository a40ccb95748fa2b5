package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.addLine;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrito.BelritoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.callbacks2.ProfileStore;
import graphsupport.InputWrapper;
import graphsupport.ResponseObject;
import io.realm.Realm;
import storefront.AppState;
import storefront.ArticleResponse;

/** A signed-in customer's basket: the new checkout is linked to them (CheckoutRunnable3, BasketRefreshCallback, BasketLoadRunnable2). */
@RunWith(RobolectricTestRunner.class)
public class SignedInBasketTest {
    @Before
    public void setUp() throws Exception {
        new CommonBasketActivityTest().setUp();
        InputWrapper.InputObject input = query -> InputWrapper.appendObject(query, "email", "jane@example.com", "password", "secret123");
        AppState.Operation login = AppState.mutation(root -> root.mutationField("customerAccessTokenCreate",
                payload -> payload.field("customerAccessToken", token -> token.addField("accessToken")), "input", input));
        CompletableFuture<String> token = new CompletableFuture<>();
        BelritoApplication.instance.clients().mutation(login).execute(answer -> token.complete(((AppState.CustomerAccessToken) ((ResponseObject)
                ((ResponseObject) ((ArticleResponse.GraphSuccess) answer).data).get("customerAccessTokenCreate")).get("customerAccessToken")).token()));
        ProfileStore.saveAccessToken(Realm.getDefaultInstance(), token.get(20, TimeUnit.SECONDS), null);
    }

    @Test
    public void theBasketsCheckoutCarriesTheCustomersEmailAndTotal() throws Exception {
        addLine("2006", 2);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        waitFor(() -> BelritoApplication.instance.checkout != null && "jane@example.com".equals(BelritoApplication.instance.checkout.get("email"))
                && basket.progressLayout.getVisibility() == View.GONE && !CommonBasketActivity.isProcessing);
        assertEquals("Total: 50.00 USD", basket.totalText.getText().toString());
    }
}
