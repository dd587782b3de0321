/*
 * Holds the ClassIds of a fixed group of JVM annotations, each made top-level from its fully
 * qualified name; the LinkedHashSet keeps listing order and drops repeats.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.name.ClassId

object SpecialAnnotationNames {
    val names: Set<ClassId> = listOf(
        JvmAnnotationNames.METADATA_FQ_NAME,
        JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
        JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
        JvmAnnotationNames.TARGET_ANNOTATION,
        JvmAnnotationNames.RETENTION_ANNOTATION,
        JvmAnnotationNames.DOCUMENTED_ANNOTATION
    )
        .mapTo(LinkedHashSet()) { ClassId.topLevel(it) }
}
