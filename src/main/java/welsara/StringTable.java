/*
 * Keeps a private table of strings that is built once, when the class is initialized. Each entry
 * is the result of a StringDecoder.decode call taking an empty first argument and its own int.
 * Everything the class reads from the table is produced before first use because the static
 * initializer runs ahead of any other access.
 */
package welsara;

class StringTable {
   /**
    * Private, so only code in this class can index it; valid indices run from 0 to 58, matching
    * the order of the decode calls.
    */
   private static String[] strings;

   static {
      // Runs once when the class is initialized; if decode throws here, class initialization fails
      // and every later use of the class fails too.
      initStrings();
   }

   private static final void initStrings() {
      // Position in this array literal is the index readers use, so inserting or removing a call
      // shifts every later index.
      strings = new String[]{StringDecoder.decode("", 2058517421), StringDecoder.decode("", -907634419), StringDecoder.decode("", 1971075995), StringDecoder.decode("", -1416310615), StringDecoder.decode("", 858588471), StringDecoder.decode("", 532813866), StringDecoder.decode("", 1717963298), StringDecoder.decode("", 2128741168), StringDecoder.decode("", 202428002), StringDecoder.decode("", -72887307), StringDecoder.decode("", 1392466913), StringDecoder.decode("", 700829361), StringDecoder.decode("", 863583637), StringDecoder.decode("", 127857181), StringDecoder.decode("", -779009781), StringDecoder.decode("", 1687822222), StringDecoder.decode("", 669083520), StringDecoder.decode("", -534698993), StringDecoder.decode("", -1923625025), StringDecoder.decode("", -18807014), StringDecoder.decode("", 1498198820), StringDecoder.decode("", 845704630), StringDecoder.decode("", 1061579305), StringDecoder.decode("", -483070941), StringDecoder.decode("", 477122119), StringDecoder.decode("", -1445617260), StringDecoder.decode("", 918360664), StringDecoder.decode("", -809986140), StringDecoder.decode("", 475301091), StringDecoder.decode("", -851834476), StringDecoder.decode("", 1451323398), StringDecoder.decode("", 1611312312), StringDecoder.decode("", 847621959), StringDecoder.decode("", -684516611), StringDecoder.decode("", -1746555259), StringDecoder.decode("", 1552595645), StringDecoder.decode("", -1943143866), StringDecoder.decode("", -921806060), StringDecoder.decode("", 1175787391), StringDecoder.decode("", -1447265299), StringDecoder.decode("", 338094458), StringDecoder.decode("", -78761779), StringDecoder.decode("", 234998244), StringDecoder.decode("", -1930607765), StringDecoder.decode("", -47421990), StringDecoder.decode("", -2011643123), StringDecoder.decode("", 963567756), StringDecoder.decode("", 925773593), StringDecoder.decode("", 1163000960), StringDecoder.decode("", -212431513), StringDecoder.decode("", 1901243426), StringDecoder.decode("", 1581296255), StringDecoder.decode("", -730402757), StringDecoder.decode("", 121394231), StringDecoder.decode("", 282298339), StringDecoder.decode("", 1752696538), StringDecoder.decode("", 1627194824), StringDecoder.decode("", -624504609), StringDecoder.decode("", 1708461169)};
   }
}
