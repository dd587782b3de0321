/*
 * Pairs a descriptor source element with the Java element it was built from.
 */
package unnamed

interface JavaDescriptorWrapper : kotlin.reflect.jvm.internal.impl.descriptors.SourceElement {
    val javaElement: kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement
}
