package welsara;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class EnumValuesHolder implements Serializable {
   private final Class enumType;
   private static final long serialVersionUID = 0L;
   private static final NonInstantiable placeholder;

   private final Object readResolve() {
      return EnumListFactory.create((Enum[])this.enumType.getEnumConstants());
   }

   public EnumValuesHolder(@NotNull Enum[] enumValues) {
      RuntimeChecks.checkNotNullParameter(enumValues, messages[0]);
      Class componentType = enumValues.getClass().getComponentType();
      RuntimeChecks.checkNotNull(componentType);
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
