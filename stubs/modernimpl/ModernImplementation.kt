/*
 * Stand-in for the Kotlin standard library's implementation for newer platform levels (renamed here).
 */
package modernimpl

import impl.Implementation

class ModernImplementation : Implementation()
