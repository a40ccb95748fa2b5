// Stand-in for the Klaviyo Android SDK's Profile (com.klaviyo:analytics), renamed profile.UserProfile
// in the code: the identifiers of one Klaviyo profile.
package profile

class UserProfile(
    val externalId: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val anonymousId: String? = null
)
