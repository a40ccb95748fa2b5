/*
 * Stand-ins for the Kotlin standard library's platform implementations (renamed here): the default
 * one and the one for older Android levels.
 */
package impl

open class Implementation

class LegacyImplementation : Implementation()
