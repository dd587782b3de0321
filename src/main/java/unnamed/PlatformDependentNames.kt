/*
 * Holds the qualified annotation name that NotPlatformDependentFilter checks functions against.
 */
@file:JvmName("PlatformDependentNames")

package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

internal val platformDependentFqName: FqName =
        FqName("kotlin.internal.PlatformDependent")
