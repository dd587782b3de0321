/*
 * Declares a lookup that turns a Java structure element into its descriptor wrapper.
 */
package unnamed

interface JavaClassResolver {
    fun resolveClass(javaClass: kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement): JavaDescriptorWrapper
}
