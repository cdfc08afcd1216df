package welsara;

public final class QueryHelperKt {
   private QueryHelperKt() {
   }

   public static boolean hasPlugin(ServerAdapter source, String name) {
      return source.findPlugin(name) != null;
   }

   // Default-arguments form: bit 4 of mask leaves out the prefix, bit 8 gives the cancel flag its default, true.
   public static void sendNotice(ServerAdapter source, Object target, CharSequence message, CharSequence prefix, boolean cancel, String reason, int mask, Object marker) {
      // Mask 12 gives an empty prefix and cancel true, whatever prefix and cancel are passed.
      source.sendNotice(target, message, (mask & 4) != 0 ? "" : String.valueOf(prefix), (mask & 8) != 0 || cancel, reason);
   }
}
