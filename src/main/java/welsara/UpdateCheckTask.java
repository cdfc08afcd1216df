/*
 * Fetches one line of text from an address and logs a note when it differs from the running
 * version. Errors are logged as warnings and go no further.
 */
package welsara;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

public final class UpdateCheckTask implements Runnable {
   private final String url;
   private final PlatformPlugin plugin;

   /**
    * The arguments arrive as an array: the address first, then the plug-in; any other order fails
    * with a ClassCastException here.
    */
   public UpdateCheckTask(@NotNull Object[] args) {
      this.url = (String)args[0];
      this.plugin = (PlatformPlugin)args[1];
   }

   @Override
   public void run() {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(this.url).openStream(), StandardCharsets.UTF_8))) {
         String latest = in.readLine();
         // Surrounding spaces are trimmed before comparing, and an empty response gives null, so
         // nothing is logged. When the versions differ, the note reads "current -> latest".
         if (latest != null && !latest.trim().equals(VersionInfo.getVersion())) {
            this.plugin.getLogger().info(VersionInfo.getVersion() + " -> " + latest.trim());
         }
      } catch (Exception e) {
         ((WelsaRaPlugin)this.plugin.getModule(WelsaRaPlugin.class)).log(1, String.valueOf(e));
      }
   }
}
