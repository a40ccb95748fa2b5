/*
 * Stand-ins for the Kotlin compiler's lookup tracking types (renamed here): a tracker that records
 * where a name was looked up, the location it reads, and the kinds of scope.
 */
package lookup

interface LookupTracker {
    val requiresPosition: Boolean

    fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)

    object NoOp : LookupTracker {
        override val requiresPosition: Boolean get() = false

        override fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {
        }
    }
}

interface LookupLocation {
    fun getLocation(): LocationInfo?
}

interface LocationInfo {
    fun getFilePath(): String

    fun getPosition(): Position
}

data class Position(val line: Int, val column: Int) {
    companion object {
        @JvmField
        val NONE = Position(-1, -1)
    }
}

enum class ScopeKind { PACKAGE, CLASSIFIER }
