package welsara;

public final class DefaultConfigs {
   private static final SettingsData defaultSettings = new SettingsData(null, null, null, CollectionUtils.emptyList(), CollectionUtils.emptyList());
   private static final ProfileData defaultProfile;
   private static String[] strings;

   public static final SettingsData getDefaultSettings() {
      return defaultSettings;
   }

   public static final ProfileData getDefaultProfile() {
      return defaultProfile;
   }

   static {
      initStrings();
      defaultProfile = new ProfileData((byte) -1, strings[0], EntryType.PLAYER, defaultSettings, false, CollectionUtils.emptyList(), 0L, null);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1397885166)};
   }
}
