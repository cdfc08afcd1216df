/*
 * Empties a StringBuilder in place and returns the same instance so calls can be chained. A
 * 49-entry string table is built once at class load, and entry 4 names the parameter in the null
 * check.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

class StringBuilderHelper {
    private static String[] strings;


   /**
    * setLength(0) does not shrink the builder's capacity, so the builder can be reused. A null
    * builder fails the check with a NullPointerException before anything changes.
    */
   public static final StringBuilder clearBuilder(@NotNull StringBuilder b) {
        Intrinsics.checkNotNullParameter(b, strings[4]);
        b.setLength(0);
        return b;
    }

    private static final void initStrings() {
        String[] ss = new String[49];
        ss[0] = StringDecoder.decode("", 1247677191);
        ss[1] = StringDecoder.decode("", 1938594824);
        ss[2] = StringDecoder.decode("", -72907447);
        ss[3] = StringDecoder.decode("", -631426377);
        ss[4] = StringDecoder.decode("", -395843468);
        ss[5] = StringDecoder.decode("", 65811296);
        ss[6] = StringDecoder.decode("", 459134943);
        ss[7] = StringDecoder.decode("", -880981109);
        ss[8] = StringDecoder.decode("", 1667423259);
        ss[9] = StringDecoder.decode("", 1695756821);
        ss[10] = StringDecoder.decode("", -1590465294);
        ss[11] = StringDecoder.decode("", 2057561418);
        ss[12] = StringDecoder.decode("", 29463275);
        ss[13] = StringDecoder.decode("", -479077533);
        ss[14] = StringDecoder.decode("", 192314840);
        ss[15] = StringDecoder.decode("", -990245246);
        ss[16] = StringDecoder.decode("", -270575735);
        ss[17] = StringDecoder.decode("", 1736704921);
        ss[18] = StringDecoder.decode("", -399536353);
        ss[19] = StringDecoder.decode("", -1552085715);
        ss[20] = StringDecoder.decode("", -1503063963);
        ss[21] = StringDecoder.decode("", 1827470123);
        ss[22] = StringDecoder.decode("", -1987758527);
        ss[23] = StringDecoder.decode("", 159036410);
        ss[24] = StringDecoder.decode("", 1757820592);
        ss[25] = StringDecoder.decode("", 1998547771);
        ss[26] = StringDecoder.decode("", 1410609541);
        ss[27] = StringDecoder.decode("", 1802036630);
        ss[28] = StringDecoder.decode("", -1199634399);
        ss[29] = StringDecoder.decode("", 222680895);
        ss[30] = StringDecoder.decode("", -1999422550);
        ss[31] = StringDecoder.decode("", 1163939953);
        ss[32] = StringDecoder.decode("", 1260509839);
        ss[33] = StringDecoder.decode("", 271344906);
        ss[34] = StringDecoder.decode("", -936288567);
        ss[35] = StringDecoder.decode("", -1741581446);
        ss[36] = StringDecoder.decode("", 1313479128);
        ss[37] = StringDecoder.decode("", 1541805);
        ss[38] = StringDecoder.decode("", 1004487530);
        ss[39] = StringDecoder.decode("", -1107791529);
        ss[40] = StringDecoder.decode("", 2072769118);
        ss[41] = StringDecoder.decode("", 908935153);
        ss[42] = StringDecoder.decode("", -1248744897);
        ss[43] = StringDecoder.decode("", 1630162044);
        ss[44] = StringDecoder.decode("", 1679876436);
        ss[45] = StringDecoder.decode("", 1573274777);
        ss[46] = StringDecoder.decode("", 1495801322);
        ss[47] = StringDecoder.decode("", -931116457);
        ss[48] = StringDecoder.decode("", 1558559279);
        strings = ss;
    }

    static {
        // Runs at class load, so strings is filled before clearBuilder reads entry 4.
        initStrings();
   }
}
