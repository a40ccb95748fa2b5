package app.klaviyo;

import klaviyo.ProfileEvent;

/**
 * The profile of an event: the signed-in customer's email, phone and id.
 */
public class CustomerProfile extends ProfileEvent {
}
