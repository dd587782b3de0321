package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.OOo0O
import kotlin.reflect.jvm.internal.impl.name.oo00OOoO

object SpecialAnnotationNames {
    val names: Set<oo00OOoO> = listOf(
        OOo0O.oo00OOoO,
        OOo0O.oo0o00o0,
        OOo0O.O00O0000,
        OOo0O.o0oO0Ooo,
        OOo0O.oooOoo00_3,
        OOo0O.ooOOo0Oo
    )
        .mapTo(LinkedHashSet()) { oo00OOoO.ooOO0ooo(it) }
}
