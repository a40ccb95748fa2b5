/*
 * Stand-ins for the Kotlin compiler's names (renamed here): a simple name and a dotted full name.
 */
package names

class Name(private val name: String) {
    fun asString(): String = name
}

class FqName(private val fqName: String) {
    fun asString(): String = fqName
}
