package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Typed {

  @NotNull
  kotlin.reflect.jvm.internal.impl.types.oOO0O000 getType();
}
