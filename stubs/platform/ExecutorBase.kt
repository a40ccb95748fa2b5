/*
 * Stand-in for the Kotlin standard library's platform-implementation picker base (renamed here).
 */
package platform

import impl.Implementation

open class ExecutorBase {
    open fun selectImpl(): Implementation = Implementation()
}
