/*
 * Defines a yes/no test over a class and one of its functions, with two ready filters: one accepts
 * every pair, the other rejects functions that carry the PlatformDependent annotation.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

internal interface DescriptorFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AlwaysAcceptFilter :
            DescriptorFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            return true;
        }
    }

    object NotPlatformDependentFilter : DescriptorFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            // Only the function's own annotations are checked; the class descriptor plays no part
            // in the decision.
            return !functionDescriptor.annotations.hasAnnotation(platformDependentFqName)
        }
    }
}
