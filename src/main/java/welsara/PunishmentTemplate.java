/*
 * An immutable punishment template: a byte id, a name, an entry type and its settings. Its type
 * code is read from the type itself.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PunishmentTemplate {
   /**
    * Being a byte, the id is limited to -128..127.
    */
   private final byte id;
   @NotNull
   private final String name;
   @NotNull
   private final EntryType type;
   @NotNull
   private final SettingsData data;

   public PunishmentTemplate(byte id, @NotNull String name, @NotNull EntryType type, @NotNull SettingsData data) {
      this.id = id;
      this.name = name;
      this.type = type;
      this.data = data;
   }

   public final byte getId() {
      return this.id;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final EntryType getType() {
      return this.type;
   }

   /**
    * Delegates to the type, so the code always matches getType.
    */
   public final int getTypeCode() {
      return this.type.getCode();
   }

   @NotNull
   public final SettingsData getData() {
      return this.data;
   }
}
