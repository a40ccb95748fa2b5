/*
 * Builds an address mutation for the checkout's shipping address from a saved customer address.
 * Its fields are copied into an AddressInput before the superclass constructor runs.
 */
package app.shipping;

import app.ui.AddressMutation;
import graphsupport.InputWrapper;
import storefront.AppState;

/** Sets a chosen address as the current checkout's shipping address. */
public class ShippingMutation extends AddressMutation {
    public ShippingMutation(AppState.Address address) {
        super(toInput(address));
    }

    /**
     * Static so it can be called inside super(...). Nine of the address's fields are copied, each
     * wrapped as optional with no null check, so an absent value is passed on as it is.
     */
    private static AppState.AddressInput toInput(AppState.Address address) {
        AppState.AddressInput input = new AppState.AddressInput();
        input.address1 = InputWrapper.optional(address.getAddress1());
        input.address2 = InputWrapper.optional(address.getAddress2());
        input.city = InputWrapper.optional(address.getCity());
        input.company = InputWrapper.optional(address.getCompany());
        input.country = InputWrapper.optional(address.getCountry());
        input.firstName = InputWrapper.optional(address.getFirstName());
        input.lastName = InputWrapper.optional(address.getLastName());
        input.phone = InputWrapper.optional(address.getPhone());
        input.zip = InputWrapper.optional(address.getZip());
        return input;
    }
}
