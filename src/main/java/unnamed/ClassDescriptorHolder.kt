/*
 * Contract for a Typed value that also carries a reflection ClassDescriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorHolder : Typed {
    val classDescriptor: ClassDescriptor
}
