package unnamed

interface JavaDescriptorWrapper : kotlin.reflect.jvm.internal.impl.descriptors.o0ooOO0O {
    val javaElement: kotlin.reflect.jvm.internal.impl.load.java.structure.ooOO0ooo
}
