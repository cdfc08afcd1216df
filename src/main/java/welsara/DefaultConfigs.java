package welsara;

public final class DefaultConfigs {
   private static final SettingsData defaultSettings = new SettingsData(null);
   private static final PunishmentRecord defaultProfile;
   private static String[] strings;

   public static final SettingsData getDefaultSettings() {
      return defaultSettings;
   }

   public static final PunishmentRecord getDefaultProfile() {
      return defaultProfile;
   }

   static {
      initStrings();
      defaultProfile = new PunishmentRecord((byte) -1, strings[0], EntryType.BAN, defaultSettings);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1397885166)};
   }
}
