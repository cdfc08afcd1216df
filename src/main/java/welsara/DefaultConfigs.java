/*
 * Holds one shared default SettingsData and a default BAN punishment template built on it. The
 * static block fills the string table first, because the template takes its text from the table's
 * first entry.
 */
package welsara;

public final class DefaultConfigs {
   private static final SettingsData defaultSettings = new SettingsData(null);
   private static final PunishmentTemplate defaultProfile;
   private static String[] strings;

   public static final SettingsData getDefaultSettings() {
      return defaultSettings;
   }

   public static final PunishmentTemplate getDefaultProfile() {
      return defaultProfile;
   }

   static {
      initStrings();
      defaultProfile = new PunishmentTemplate((byte) -1, strings[0], EntryType.BAN, defaultSettings);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1397885166)};
   }
}
