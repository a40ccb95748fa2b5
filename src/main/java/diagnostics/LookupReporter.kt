/*
 * Extension functions that report name lookups to a LookupTracker. Each one resolves the lookup
 * location, takes a position only when the tracker asks for one, and records the file path, the
 * scope's fully qualified name, the scope kind and the looked-up name. Calls on the NoOp tracker,
 * or calls whose location resolves to null, record nothing.
 */
@file:JvmName("LookupReporter")

package diagnostics

import descriptors.ClassScopeOwner
import descriptors.PackageFragment
import lookup.LookupLocation
import lookup.LookupTracker
import lookup.Position
import lookup.ScopeKind
import names.Name
import resolve.DescriptorNames

/**
 * Records a lookup of [name] as a classifier inside [scopeOwner].
 */
fun LookupTracker.recordClassifierLookup(
    from: LookupLocation,
    scopeOwner: ClassScopeOwner,
    name: Name,
) {
    if (this === LookupTracker.NoOp) return
    val loc = from.getLocation() ?: return
    // Position.NONE is used when the tracker does not need positions, so getPosition is called
    // only when required.
    val pos = if (requiresPosition) loc.getPosition() else Position.NONE
    val fp = loc.getFilePath()
    val scopeFq = DescriptorNames.getFqName(scopeOwner).asString()
    val kind = ScopeKind.CLASSIFIER
    val nameString = name.asString()
    record(fp, pos, scopeFq, kind, nameString)
}

/**
 * Records a lookup of [name] inside the package of [scopeOwner].
 */
fun LookupTracker.recordPackageLookup(
    from: LookupLocation,
    scopeOwner: PackageFragment,
    name: Name,
) {
    val scopeFq = scopeOwner.fqName.asString()
    val nameString = name.asString()
    if (this === LookupTracker.NoOp) return
    val loc = from.getLocation() ?: return
    val pos = if (requiresPosition) loc.getPosition() else Position.NONE
    val fp = loc.getFilePath()
    record(fp, pos, scopeFq, ScopeKind.PACKAGE, nameString)
}
