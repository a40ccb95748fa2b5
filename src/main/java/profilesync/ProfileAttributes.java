package profilesync;

import klaviyo.ProfileEvent;

/**
 * The attributes of a profile sent to Klaviyo: the signed-in customer's email, phone and id.
 */
public class ProfileAttributes extends ProfileEvent {
}
