/*
 * Stand-in for the Kotlin compiler's descriptor naming helpers (renamed here).
 */
package resolve

import descriptors.ClassScopeOwner
import names.FqName

object DescriptorNames {
    @JvmStatic
    fun getFqName(owner: ClassScopeOwner): FqName = owner.fqName
}
