package welsara;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The lookup the login check asks for a note on a player's address (AbstractPunishTask.translateName): a text there
 * refuses the login with the deny screen. DependencyDownloader builds it from the files it downloads into the cache
 * folder, but nothing starts DependencyDownloader, so WelsaRaPlugin.getAddressLookup() stays null and no lookup runs. It is
 * kept minimal: what the lost lookup read from its files is not known, so it has no note on any address.
 */
public final class AddressLookup {
   private final PlatformPlugin plugin;
   private final File folder;
   private final File jar;

   /**
    * Stores its arguments; nothing is opened or read here.
    */
   public AddressLookup(@NotNull PlatformPlugin plugin, @NotNull File folder, @NotNull File jar) {
      this.plugin = plugin;
      this.folder = folder;
      this.jar = jar;
   }

   // The note on the address; null, none.
   @Nullable
   public String resolve(@Nullable String address) {
      return null;
   }
}
