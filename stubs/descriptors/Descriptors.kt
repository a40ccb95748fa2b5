/*
 * Stand-ins for the Kotlin compiler's declaration descriptors (renamed here): a class that owns a
 * scope, with its full name, and a package fragment.
 */
package descriptors

import names.FqName

open class ClassScopeOwner(val fqName: FqName)

open class PackageFragment(val fqName: FqName)
