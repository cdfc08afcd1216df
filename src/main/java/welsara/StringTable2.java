/*
 * Loads a fixed table of 26 strings once, when the class initializes; as a Table subclass it adds
 * no instance members of its own.
 */
package welsara;

class StringTable2 extends Table {
   /**
    * Holds slots 0 to 25, each assigned by initStrings, and stays null until the class is
    * initialized.
    */
   private static  String[] strings;

   static {
      // Runs once per class load, before any static code here can read strings.
      initStrings();
   }

   /**
    * Each slot comes from StringDecoder.decode with its own integer key. The array length must
    * stay in step with the highest index written, or the last assignment throws
    * ArrayIndexOutOfBoundsException.
    */
   private static final void initStrings() {
      strings = new String[26];
      strings[0] = StringDecoder.decode("", 363989165);
      strings[1] = StringDecoder.decode("", 1156243763);
      strings[2] = StringDecoder.decode("", 1687858131);
      strings[3] = StringDecoder.decode("", 495235533);
      strings[4] = StringDecoder.decode("", 319744304);
      strings[5] = StringDecoder.decode("", -1696724247);
      strings[6] = StringDecoder.decode("", -381700067);
      strings[7] = StringDecoder.decode("", 890383193);
      strings[8] = StringDecoder.decode("", 1001040858);
      strings[9] = StringDecoder.decode("", -1190781501);
      strings[10] = StringDecoder.decode("", -1167074794);
      strings[11] = StringDecoder.decode("", -1184966714);
      strings[12] = StringDecoder.decode("", -1426836953);
      strings[13] = StringDecoder.decode("", -696268518);
      strings[14] = StringDecoder.decode("", 1579814823);
      strings[15] = StringDecoder.decode("", -1962247136);
      strings[16] = StringDecoder.decode("", -964794761);
      strings[17] = StringDecoder.decode("", 1579545385);
      strings[18] = StringDecoder.decode("", 1846490660);
      strings[19] = StringDecoder.decode("", -1913383333);
      strings[20] = StringDecoder.decode("", -912709514);
      strings[21] = StringDecoder.decode("", 122369737);
      strings[22] = StringDecoder.decode("", -28850542);
      strings[23] = StringDecoder.decode("", -1242504787);
      strings[24] = StringDecoder.decode("", 1230291835);
      strings[25] = StringDecoder.decode("", 1742157120);
   }
}
