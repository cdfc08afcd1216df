package welsara;

public class Constants {
   private static String[] entries;
   public static String valueOne;
   public static String valueTwo;
   public static String valueThree;
   public static String valueFour;
   public static String valueFive;
   public static String valueSix;
   // The prefix of the debug tools' lines and the parts of the update address; the original values are lost,
   // so they are empty.
   public static final String PREFIX = "";
   public static final String URL_HEAD = "";
   public static final String URL_MIDDLE = "";
   public static final String URL_TAIL = "";


   static {
      initEntries();
      valueOne = entries[0];
      valueTwo = entries[1];
      valueThree = entries[2];
      valueFour = entries[3];
      valueFive = entries[4];
      valueSix = entries[5];
   }

   // The text in double quotes.
   public static String quote(String text) {
      return '"' + text + '"';
   }

   // Messages.colorize, with its flag set.
   public static CharSequence colorize(CharSequence text) {
      return Messages.colorize(text, true);
   }

   private static final void initEntries() {
      entries = new String[]{StringDecoder.decode("", 709446199), StringDecoder.decode("", -487921922), StringDecoder.decode("", -406003671), StringDecoder.decode("", 595678862), StringDecoder.decode("", 1316119758), StringDecoder.decode("", -858223692)};
   }
}
