/*
 * Carries the plugin's ServerAdapter operations over to Fabric by querying FabricLoader. Mods are
 * found by display name, dependents are found by dependency mod id and reported by display name,
 * and the server version comes from one mod container's friendly version string. Handles are acted
 * on only as PendingLogin or Toggle: sendNotice writes a refusal or enables the toggle, findPlayer
 * reads a pending login's source, and the sendMessage and describe paths never return normally.
 * The string table used for the null-check message, the version mod id and the version fallback is
 * built once in the static initializer.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModDependency;
import net.fabricmc.loader.api.metadata.ModMetadata;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FabricServerAdapter implements ServerAdapter {
   private final PlatformPlugin plugin;
   /**
    * Filled by initStrings at class load, before any method runs: index 0 is the toFabricPlugin
    * null-check message, 1 the mod id read in getServerVersion, 2 that method's fallback text.
    */
   private static String[] strings;
   
   @Override
   public PlatformPlugin getSource() {
      return this.plugin;
   }
   
   @Override
   public AbstractPunishTask resolve(final PlatformPlugin plugin) {
      return this.wrapPlugin(plugin);
   }
   
   public final FabricPlugin toFabricPlugin(final @NotNull PlatformPlugin value) {
      // A null value throws NullPointerException carrying strings[0]; a value that is not a
      // FabricPlugin throws ClassCastException at the cast.
      Intrinsics.checkNotNull(value, FabricServerAdapter.strings[0]);
      return (FabricPlugin)value;
   }
   
   public ServerPunishTask wrapPlugin(final @NotNull PlatformPlugin value) {
      return new ServerPunishTask(value);
   }
   
   @Override
   public Object findPlugin(final String key) {
      return this.findModByName(key);
   }
   
   /**
    * Scans every loaded mod in FabricLoader order and returns the first whose metadata name equals
    * name exactly, case included; the mod id is not compared, and null means no match.
    */
   public ModContainer findModByName(final @NotNull String name) {
      final Iterable allMods = FabricLoader.getInstance().getAllMods();
      final Iterator iterator = allMods.iterator();
      while (iterator.hasNext()) {
         final ModContainer container = (ModContainer)iterator.next();
         if (Intrinsics.areEqual(container.getMetadata().getName(), name)) {
            return container;
         }
      }
      return null;
   }
   
   // Names of all mods that declare a dependency on the given mod id
   @Override
   public List getDependents(final @NotNull String key) {
      final Iterable allMods = FabricLoader.getInstance().getAllMods();
      final Collection metadataList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(allMods, 10));
      for (final ModContainer container : (Iterable<ModContainer>)allMods) {
         metadataList.add(container.getMetadata());
      }
      final Collection dependents = new ArrayList<>();
      for (final Object element : metadataList) {
         final ModMetadata metadata = (ModMetadata)element;
         final Iterable dependencies = (Iterable)metadata.getDependencies();
         boolean dependsOnKey = false;
         // Non-empty collections and non-collection iterables are scanned until the first
         // dependency on key; an empty dependency collection skips the loop, so that mod is never
         // listed.
         if (!(dependencies instanceof Collection) || !((Collection)dependencies).isEmpty()) {
            for (final Object dependency : dependencies) {
               if (Intrinsics.areEqual(((ModDependency)dependency).getModId(), key)) {
                  dependsOnKey = true;
                  break;
               }
            }
         }
         if (dependsOnKey) {
            dependents.add(element);
         }
      }
      final Collection names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(dependents, 10));
      for (final Object element : dependents) {
         // Filtering runs on mod ids but the result holds display names, kept in getAllMods order.
         names.add(((ModMetadata)element).getName());
      }
      return (List)names;
   }
   
   @Override
   public Collection listServers() {
      return (Collection)ListFactory.emptyList();
   }
   
   @Override
   public boolean hasPlugin(final @NotNull String key) {
      return QueryHelperKt.hasPlugin(this, key);
   }
   
   @Override
   public String getServerVersion() {
      final Optional<ModContainer> modContainer = FabricLoader.getInstance().getModContainer(FabricServerAdapter.strings[1]);
      // An absent container yields strings[2]; otherwise the friendly version text of that mod is
      // returned.
      return modContainer.map(FabricServerAdapter::getFriendlyVersion).orElse(FabricServerAdapter.strings[2]);
   }
   
   private static String getFriendlyVersion(final ModContainer container) {
      return container.getMetadata().getVersion().getFriendlyString();
   }
   
   @Override
   public void sendNotice(final @NotNull Object handle, final @NotNull CharSequence message, final @NotNull String prefix, final boolean cancel, final @NotNull String reason) {
      // prefix, cancel and reason do not affect the outcome; a Toggle is enabled whatever the
      // message says, and any other handle is left untouched.
      if (handle instanceof PendingLogin) {
         ((PendingLogin)handle).setRefusal(message.toString());
      }
      else if (handle instanceof Toggle) {
         ((Toggle)handle).setEnabled(true);
      }
   }
   
   @Override
   public void sendMessage(final Object handle, final CharSequence message) {
      this.rejectSet(handle, message);
   }
   
   @Override
   public PlayerInfo findPlayer(final @NotNull Object handle, final boolean quietly) {
      // Only a PendingLogin resolves, to its source; any other handle ends in an exception,
      // whatever quietly is.
      if (handle instanceof PendingLogin) {
         return ((PendingLogin)handle).getSource();
      }
      Errors.throwNothing();
      throw new AbortException();
   }
   
   public Void rejectGet(final @NotNull Object handle) {
      Errors.throwNothing();
      throw new AbortException();
   }
   
   @Override
   public String describe(final Object handle) {
      // The cast only satisfies the String return type: rejectGet never returns, so no value ever
      // reaches it.
      return (String)(Object)this.rejectGet(handle);
   }
   
   public Void rejectSet(final @NotNull Object type, final @NotNull CharSequence message) {
      Errors.throwNothing();
      throw new AbortException();
   }
   
   public FabricServerAdapter(final @NotNull PlatformPlugin plugin) {
      this.plugin = plugin;
   }
   
   private static void initStrings() {
      FabricServerAdapter.strings = new String[] { StringDecoder.decode("", -307707983),
            StringDecoder.decode("", -1964142685),
            StringDecoder.decode("", 1528691442) };
   }
   
   static {
      initStrings();
   }
}
