/*
 * Declares protobuf extensions on Kotlin metadata messages, built with the lite runtime, and
 * registers them all in one call. Most carry repeated, unpacked annotation lists on field 150 of
 * their own containing message. Package has an int32 on 151. Property also has a constant value on
 * 151 and getter and setter annotation lists on 152 and 153. Numbers are scoped per containing
 * message, so 150 and 151 are reused across types but stay distinct within each one. A parser
 * decodes these fields as typed extensions only when given a registry filled by
 * registerExtensions.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class ProtoExtensions {

  /**
   * Singular int32 on Package field 151; reading it from a package without the field yields the
   * default 0.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer>
      packageVersion = GeneratedMessageLite.newSingularGeneratedExtension(
      ProtoBuf.Package.getDefaultInstance(),
      0,
      null,
      null,
      151,
      WireFormat.FieldType.INT32,
      Integer.class);

  /**
   * Repeated message extension on Class field 150. The null enum map fits a message type, and
   * false means elements are not packed.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>>
      classAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Class.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>
      constructorAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Constructor.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>>
      functionAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Function.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>
      propertyAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Property.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  /**
   * Field 152 keeps getter annotations apart from the property's own list on 150.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>
      propertyGetterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Property.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      152,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  /**
   * Field 153 is the fourth distinct number on Property, after 150, 151 and 152.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>
      propertySetterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Property.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      153,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  /**
   * Singular message on Property field 151. The default is Value's default instance, so reading it
   * from a property without the field gives an empty Value rather than null.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>
      compileTimeValue = GeneratedMessageLite.newSingularGeneratedExtension(
      ProtoBuf.Property.getDefaultInstance(),
      ProtoBuf.Annotation.Argument.Value.getDefaultInstance(),
      ProtoBuf.Annotation.Argument.Value.getDefaultInstance(),
      null,
      151,
      WireFormat.FieldType.MESSAGE,
      ProtoBuf.Annotation.Argument.Value.class);

  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>
      enumEntryAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.EnumEntry.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>>
      parameterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.ValueParameter.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>>
      typeAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Type.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>>
      typeParameterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.TypeParameter.getDefaultInstance(),
      ProtoBuf.Annotation.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      ProtoBuf.Annotation.class);

  /**
   * Adds all twelve extensions. Any extension left out here would not be decoded as a typed
   * extension when parsing with this registry.
   */
  public static void registerExtensions(ExtensionRegistryLite registry) {
    registry.add(packageVersion);
    registry.add(classAnnotations);
    registry.add(constructorAnnotations);
    registry.add(functionAnnotations);
    registry.add(propertyAnnotations);
    registry.add(propertyGetterAnnotations);
    registry.add(propertySetterAnnotations);
    registry.add(compileTimeValue);
    registry.add(enumEntryAnnotations);
    registry.add(parameterAnnotations);
    registry.add(typeAnnotations);
    registry.add(typeParameterAnnotations);
  }
}
