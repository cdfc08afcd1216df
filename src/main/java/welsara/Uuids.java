/*
 * Holds the all-zero UUID, its string form, and a SenderInfo made from a null UUID and that nil
 * UUID, all created once at class load.
 */
package welsara;

import java.util.UUID;

public final class Uuids {
   private static final UUID nilUuid = new UUID(0L, 0L);

   public static final UUID getNilUuid() {
      return nilUuid;
   }

   /**
    * Declared after nilUuid, so static initialization order ensures nilUuid already exists when
    * this runs.
    */
   private static final String nilUuidString = nilUuid.toString();

   public static final String getNilUuidString() {
      return nilUuidString;
   }

   private static final SenderInfo nilSender;

   public static final SenderInfo getNilSender() {
      return nilSender;
   }

   static {
      nilSender = new SenderInfo((UUID)null, nilUuid);
   }
}
