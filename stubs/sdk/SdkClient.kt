// Stand-in for the Klaviyo Android SDK's registry (com.klaviyo:core), renamed sdk.SdkClient in the
// code: the configuration the SDK was initialised with (public API key and application context).
package sdk

import android.content.Context

object SdkClient {
    class Config(private val apiKey: String, private val applicationContext: Context?) {
        fun getApiKey(): String = apiKey

        fun getApplicationContext(): Context? = applicationContext
    }

    private var config: Config? = null

    @JvmStatic
    fun initialize(apiKey: String, applicationContext: Context) {
        config = Config(apiKey, applicationContext.applicationContext)
    }

    @JvmStatic
    fun getConfig(): Config = config ?: throw IllegalStateException("Klaviyo SDK is not initialised")
}
