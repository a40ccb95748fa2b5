/*
 * Entry screen for previewing an app. A typed or passed code is sent to the authentication
 * endpoint, and on a result the outcome is stored in shared preferences. The preview properties
 * are then fetched before LoginResultRunnable continues. Launches from the app's own notifications
 * skip this screen and forward to the live or preview launcher. The two nested callbacks chain the
 * requests and move UI changes onto the main thread. Values kept across launches live in
 * preferences under previewAccessToken, previewCode and hasPreview.
 */
package com.belrito.base.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.callbacks2.AlertDialogHelper
import app.callbacks2.AnalyticsEvents
import app.callbacks2.AppNavigation
import app.callbacks2.DtoMapper
import app.res.R
import app.ui.LoginResultRunnable
import app.ui.MessageClickListener
import app.ui.ProfileClickListener
import app.ui.PushNotificationClickListener
import app.ui.ScanPreviewAuthRunnable
import com.belrito.BelritoApplication
import com.belrito.BuildConfig
import io.swagger.client.ApiCallback
import io.swagger.client.ApiException
import io.swagger.client.api.ApplicationConfigEndpointsApi
import io.swagger.client.api.AuthenticationEndpointsApi
import io.swagger.client.model.AuthenticateDto
import io.swagger.client.model.AuthenticateResponseDto
import io.swagger.client.model.PreviewApplicationPropertiesDTO

/**
 * The preview app's first screen: a previewed app's code is authenticated, then that app starts
 * (PreviewConfigActivity); the demo buttons show the features the app can use.
 */
class ScanActivity : BelritoBaseActivity() {
    lateinit var loadingLayout: View
    lateinit var previewLayout: View
    lateinit var previewBanner: TextView
    lateinit var preferences: SharedPreferences
    /**
     * This is loaded from preferences at start and replaced each time PreviewAuthCallback gets a
     * result.
     */
    @JvmField
    var accessToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tapped notification of the app's own (abandoned basket, welcome push) is tracked, then the
        // app starts with it: the live app at its launcher, the preview app under its stored code.
        if (intent.hasExtra("abandonCart") || intent.hasExtra("welcomePush")) {
            // When abandonCart is true, the abandoned-basket event is tracked with the stored id.
            // Every other case reaching here, including abandonCart false, counts as a welcome
            // push.
            if (intent.getBooleanExtra("abandonCart", false)) {
                AnalyticsEvents.getInstance().trackAbandonedCartOpened(BelritoApplication.instance.sharedPrefs.getString("abondonedId", null))
            } else {
                AnalyticsEvents.getInstance().trackWelcomePushOpened()
            }
            // The incoming extras are copied, and notification is then forced to true. previewCode
            // is written last from preferences, so the stored code replaces any previewCode in the
            // incoming extras.
            startActivity(Intent(this, if (AppNavigation.isPreviewApp()) PreviewConfigActivity::class.java else LiveConfigActivity::class.java)
                .putExtras(intent).putExtra("notification", true)
                .putExtra("previewCode", BelritoApplication.instance.sharedPrefs.getString("previewCode", null)))
            // Returning here skips the rest of onCreate, so no layout is set on this pass.
            finish()
            return
        }
        setContentView(R.layout.activity_scan)
        loadingLayout = findViewById(R.id.loadingLayout)
        previewLayout = findViewById(R.id.previewLayout)
        previewBanner = findViewById(R.id.previewBanner)
        preferences = BelritoApplication.instance.sharedPrefs
        accessToken = preferences.getString("previewAccessToken", null)
        val code = findViewById<EditText>(R.id.previewCode)
        findViewById<View>(R.id.previewStart).setOnClickListener { authenticate(code.text.toString().trim()) }
        findViewById<View>(R.id.previewLogin).setOnClickListener { startActivity(Intent(this, CommonPreviewLoginActivity::class.java)) }
        findViewById<View>(R.id.demoMessage).setOnClickListener(MessageClickListener(this))
        findViewById<View>(R.id.demoProfile).setOnClickListener(ProfileClickListener(this))
        findViewById<View>(R.id.demoPush).setOnClickListener(PushNotificationClickListener(this))
        // The banner shows the stored code only if an earlier authentication set hasPreview.
        showPreview(if (preferences.getBoolean("hasPreview", false)) preferences.getString("previewCode", null) else null)
        // A code given by the preview sign-in screen is authenticated at once.
        intent.getStringExtra("previewCode")?.let { code.setText(it); authenticate(it) }
    }

    /** Asks the backend whether the code names an app to preview. */
    fun authenticate(code: String) {
        // The overlay is hidden in PreviewPropertiesCallback once the properties request returns.
        loadingLayout.visibility = View.VISIBLE
        val request = DtoMapper.toAuthenticateDto(code, AuthenticateDto.EnvironmentEnum.PREVIEW, AppNavigation.getDeviceId())
        // The request object travels with the callback, which passes it together with any
        // exception to ScanPreviewAuthRunnable.
        AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).authenticatePreviewAsync(request, PreviewAuthCallback(this, code, request))
    }

    /** Shows the previewed app's code and the demo buttons; null hides them. */
    fun showPreview(code: String?) {
        previewBanner.text = code
        previewBanner.visibility = if (code == null) View.GONE else View.VISIBLE
        previewLayout.visibility = if (code == null) View.GONE else View.VISIBLE
    }

    /**
     * Keeps the code that was sent, so it can be stored under previewCode once the request returns
     * a result.
     */
    class PreviewAuthCallback(@JvmField val activity: ScanActivity, val code: String, val request: AuthenticateDto) :
        ApiCallback<AuthenticateResponseDto> {
        override fun a(e: ApiException, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            // The exception and its response body are handed on together, and the work moves to
            // the UI thread.
            activity.runOnUiThread(ScanPreviewAuthRunnable(this, request, e, e.responseBody))
        }

        override fun b(bytesWritten: Long, contentLength: Long, done: Boolean) {
        }

        /**
         * Storing comes before the next request. The value of result.b() is written as
         * previewAccessToken along with the code and hasPreview, the same value is given to the
         * API client, and only then are the preview properties requested for the app version.
         */
        override fun c(result: AuthenticateResponseDto, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            activity.accessToken = result.b()
            activity.preferences.edit().putString("previewAccessToken", result.b()).putString("previewCode", code)
                .putBoolean("hasPreview", true).apply()
            BelritoApplication.instance.apiClient.l(result.b())
            ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient)
                .getPreviewApplicationPropertiesAsync(BelritoApplication.instance.getAppVersion(), PreviewPropertiesCallback(activity))
        }

        override fun d(bytesRead: Long, contentLength: Long, done: Boolean) {
        }
    }

    /**
     * Second step of the chain; both of its outcomes hide the loading overlay on the UI thread.
     */
    class PreviewPropertiesCallback(@JvmField val activity: ScanActivity) : ApiCallback<PreviewApplicationPropertiesDTO> {
        override fun a(e: ApiException, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            activity.runOnUiThread {
                activity.loadingLayout.visibility = View.GONE
                AlertDialogHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.button_title_ok), null, true)
            }
        }

        override fun b(bytesWritten: Long, contentLength: Long, done: Boolean) {
        }

        override fun c(result: PreviewApplicationPropertiesDTO, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            activity.runOnUiThread {
                activity.loadingLayout.visibility = View.GONE
                // The banner is refreshed from preferences, which the authentication step already
                // wrote, before LoginResultRunnable runs synchronously with the properties.
                activity.showPreview(activity.preferences.getString("previewCode", null))
                LoginResultRunnable(this, result, 1).run()
            }
        }

        override fun d(bytesRead: Long, contentLength: Long, done: Boolean) {
        }
    }

    companion object {
        /** Starts the previewed app under its code. */
        @JvmStatic
        fun startPreview(activity: ScanActivity) {
            // The code comes from preferences, so it is the last stored one, not whatever the text
            // box holds now.
            val intent = Intent(activity, PreviewConfigActivity::class.java)
            intent.putExtra("previewCode", activity.preferences.getString("previewCode", null))
            activity.startActivity(intent)
        }

        /** The backend's demo page of a feature (message, your_profile, push_notification). */
        @JvmStatic
        fun openDemoScreen(activity: ScanActivity, key: String) {
            val intent = Intent(activity, CommonShowcaseUrlActivity::class.java)
            // For example, key message gives SERVER_URL followed by /demo/message.
            intent.putExtra("url", BuildConfig.SERVER_URL + "/demo/" + key)
            activity.startActivity(intent)
        }
    }
}
