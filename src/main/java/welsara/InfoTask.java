package welsara;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class InfoTask extends PluginTask {
   public InfoTask(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public void run() {
      String version = VersionInfo.getVersion();
      String shortVersion = version.substring(0, 4);
      MessageUtils.sendMessage((PluginTask)this, (CharSequence)(strings[0] + shortVersion + strings[1]));
      MessageUtils.sendMessage((PluginTask)this, (CharSequence)strings[2]);
      MessageUtils.sendMessage((PluginTask)this, (CharSequence)strings[3]);
      String[] firstItems = new String[]{strings[4], strings[5], strings[6], strings[7]};
      List<String> firstLines = new ArrayList<>(firstItems.length);
      for (String item : firstItems) {
         firstLines.add(strings[8] + item);
      }
      // 62 marks the prefix, postfix, limit, truncated and transform arguments as defaults
      MessageUtils.sendMessage((PluginTask)this, (CharSequence) CollectionUtils.joinToString((Iterable)firstLines, (CharSequence)strings[9], null, null, 0, null, null, 62, null));
      MessageUtils.sendMessage((PluginTask)this, (CharSequence)strings[10]);
      String[] secondItems = new String[]{strings[11], strings[12], strings[13], strings[14], strings[15], strings[16], strings[17], strings[18], strings[19], strings[20], strings[21], strings[22], strings[23], strings[24], strings[25], strings[26], strings[27], strings[28], strings[29], strings[30], strings[31], strings[32], strings[33], strings[34]};
      List<String> secondLines = new ArrayList<>(secondItems.length);
      for (String item : secondItems) {
         secondLines.add(strings[35] + item);
      }
      MessageUtils.sendMessage((PluginTask)this, (CharSequence) CollectionUtils.joinToString((Iterable)secondLines, (CharSequence)strings[36], null, null, 0, null, null, 62, null));
   }

   private static String[] strings = new String[69];

   private static final void initStrings() {
      strings[0] = StringDecoder.decode("",1029622108);
      strings[1] = StringDecoder.decode("",567480156);
      strings[2] = StringDecoder.decode("",441373525);
      strings[3] = StringDecoder.decode("",-2019277623);
      strings[4] = StringDecoder.decode("",1401772407);
      strings[5] = StringDecoder.decode("",-1954895383);
      strings[6] = StringDecoder.decode("",685770984);
      strings[7] = StringDecoder.decode("",-730934831);
      strings[8] = StringDecoder.decode("",1171676205);
      strings[9] = StringDecoder.decode("",-1641420042);
      strings[10] = StringDecoder.decode("",1461787263);
      strings[11] = StringDecoder.decode("",1442444964);
      strings[12] = StringDecoder.decode("",1112882314);
      strings[13] = StringDecoder.decode("",1491762718);
      strings[14] = StringDecoder.decode("",1009838056);
      strings[15] = StringDecoder.decode("",927945649);
      strings[16] = StringDecoder.decode("",-1437962648);
      strings[17] = StringDecoder.decode("",1822292215);
      strings[18] = StringDecoder.decode("",1120428715);
      strings[19] = StringDecoder.decode("",1746719612);
      strings[20] = StringDecoder.decode("",514843845);
      strings[21] = StringDecoder.decode("",-308677161);
      strings[22] = StringDecoder.decode("",1988571722);
      strings[23] = StringDecoder.decode("",-1551426190);
      strings[24] = StringDecoder.decode("",-1992036602);
      strings[25] = StringDecoder.decode("",2082601817);
      strings[26] = StringDecoder.decode("",1947395521);
      strings[27] = StringDecoder.decode("",358099437);
      strings[28] = StringDecoder.decode("",743446987);
      strings[29] = StringDecoder.decode("",-299698594);
      strings[30] = StringDecoder.decode("",1245122547);
      strings[31] = StringDecoder.decode("",-547008128);
      strings[32] = StringDecoder.decode("",1116809455);
      strings[33] = StringDecoder.decode("",174578627);
      strings[34] = StringDecoder.decode("",-541763824);
      strings[35] = StringDecoder.decode("",941051134);
      strings[36] = StringDecoder.decode("",1393928130);
      strings[37] = StringDecoder.decode("",1299249451);
      strings[38] = StringDecoder.decode("",-1134286813);
      strings[39] = StringDecoder.decode("",-1356034678);
      strings[40] = StringDecoder.decode("",200027926);
      strings[41] = StringDecoder.decode("",83373827);
      strings[42] = StringDecoder.decode("",1936697471);
      strings[43] = StringDecoder.decode("",-616217856);
      strings[44] = StringDecoder.decode("",409050870);
      strings[45] = StringDecoder.decode("",-527612446);
      strings[46] = StringDecoder.decode("",-1238262853);
      strings[47] = StringDecoder.decode("",46044260);
      strings[48] = StringDecoder.decode("",79139853);
      strings[49] = StringDecoder.decode("",-1292323965);
      strings[50] = StringDecoder.decode("",-1644240551);
      strings[51] = StringDecoder.decode("",-1513003633);
      strings[52] = StringDecoder.decode("",-1695346794);
      strings[53] = StringDecoder.decode("",19127560);
      strings[54] = StringDecoder.decode("",353102951);
      strings[55] = StringDecoder.decode("",-355704254);
      strings[56] = StringDecoder.decode("",-1292552844);
      strings[57] = StringDecoder.decode("",-1202797830);
      strings[58] = StringDecoder.decode("",-739716751);
      strings[59] = StringDecoder.decode("",-740965894);
      strings[60] = StringDecoder.decode("",1831309931);
      strings[61] = StringDecoder.decode("",1396566696);
      strings[62] = StringDecoder.decode("",-937042508);
      strings[63] = StringDecoder.decode("",-336135141);
      strings[64] = StringDecoder.decode("",-547229269);
      strings[65] = StringDecoder.decode("",-402698342);
      strings[66] = StringDecoder.decode("",1483281950);
      strings[67] = StringDecoder.decode("",1485509101);
      strings[68] = StringDecoder.decode("",-288608967);
   }

   static {
      initStrings();
   }
}
