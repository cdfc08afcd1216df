/*
 * Value pair of a holder and a label whose equality and hash code cover both fields; null fields
 * are allowed and are equal to each other.
 */
package welsara;

public final class ChannelKey {
   private final ChannelHolder holder;
   private final String label;
   private static String[] strings;

   public ChannelHolder getHolder() {
      return this.holder;
   }

   public String getLabel() {
      return this.label;
   }

   public ChannelKey(ChannelHolder holder, String label) {
      this.holder = holder;
      this.label = label;
   }

   @Override
   public String toString() {
      // The fields are wrapped between three entries of the class's string table.
      return strings[0] + getHolder() + strings[1] + getLabel() + strings[2];
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof ChannelKey)) {
         return false;
      }
      ChannelKey that = (ChannelKey) other;
      // Both fields must be equal, with null matching only null.
      return !(getHolder() == null ? that.getHolder() != null : !getHolder().equals(that.getHolder())) && !(getLabel() == null ? that.getLabel() != null : !getLabel().equals(that.getLabel()));
   }

   @Override
   public int hashCode() {
      // Multiplier 59, with 43 standing in for a null field; when both fields are null the result
      // is (59 + 43) * 59 + 43 = 6061.
      int i = 1 * 59;
      ChannelHolder holder = getHolder();
      int result = i + (holder == null ? 43 : holder.hashCode());
      String label = getLabel();
      return (result * 59) + (label == null ? 43 : label.hashCode());
   }

   static {
      loadStrings();
   }

   private static final void loadStrings() {
      strings = new String[]{StringDecoder.decode("", -818037970), StringDecoder.decode("", -1027416192), StringDecoder.decode("", -849611460)};
   }
}
