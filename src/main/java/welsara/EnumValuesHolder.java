/*
 * Serializes a list of enum entries by storing only the enum class; on deserialization,
 * readResolve rebuilds the entries from that class's current constants with
 * EnumEntriesKt.enumEntries.
 */
package welsara;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class EnumValuesHolder implements Serializable {
   private final Class enumType;
   private static final long serialVersionUID = 0L;
   private static final NonInstantiable placeholder;

   private final Object readResolve() {
      return EnumEntriesKt.enumEntries((Enum[])this.enumType.getEnumConstants());
   }

   public EnumValuesHolder(@NotNull Enum[] enumValues) {
      Intrinsics.checkNotNullParameter(enumValues, messages[0]);
      // The enum class comes from the array's component type, so it is known even when the array
      // is empty.
      Class componentType = enumValues.getClass().getComponentType();
      Intrinsics.checkNotNull(componentType);
      this.enumType = componentType;
   }

   private static String[] messages;
   static {
      initStrings();
      placeholder = new NonInstantiable(null);
   }
   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", 507137407)};
   }
}
