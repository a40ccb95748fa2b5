// Stand-in for the Klaviyo Android SDK's profile request formatting (com.klaviyo:analytics): the
// profile's identifiers as JSON:API attribute pairs, the ones that are set.
package api.request

import profile.UserProfile

object ProfileRequest {
    fun formatProfile(profile: UserProfile): Array<Pair<String, Any?>> = listOf(
        "external_id" to profile.externalId,
        "email" to profile.email,
        "phone_number" to profile.phoneNumber,
        "anonymous_id" to profile.anonymousId
    ).filter { it.second != null }.toTypedArray()
}
