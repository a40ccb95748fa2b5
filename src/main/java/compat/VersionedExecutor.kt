package compat

import impl.Implementation
import impl.LegacyImplementation
import modernimpl.ModernImplementation
import platform.ExecutorBase

/**
 * Chooses the implementation from the Android SDK level, which is read through reflection.
 */
open class VersionedExecutor : ExecutorBase() {

    class SdkVersionHolder {
        companion object {
            @JvmField
            val instance: SdkVersionHolder = SdkVersionHolder()

            // Null when the level cannot be read or is not positive
            @JvmField
            val sdkVersion: Int? = (try {
                // Reading through reflection means a missing android.os.Build yields null instead
                // of a crash.
                grab_version()
            } catch (e: Throwable) {
                null
            })?.takeIf { it > 0 }

            private fun grab_version(): Int? {
                val cls = Class.forName("android.os.Build\$VERSION")
                val field = cls.getField("SDK_INT")
                return field.get(null) as? Int
            }
        }
    }


    public override fun selectImpl(): Implementation {
        val sdk = SdkVersionHolder.sdkVersion
        return when {
            // Only a known level below 34 picks the legacy implementation. An unknown level, which
            // is null, gets the modern one.
            sdk != null && sdk < 34 -> LegacyImplementation()
            else -> ModernImplementation()
        }
    }
}
