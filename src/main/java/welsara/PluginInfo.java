/*
 * Reads a Fabric mod descriptor, fabric.mod.json, from the mod's location and keeps its id,
 * display name and version. All three are read once, in the constructor.
 */
package welsara;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class PluginInfo {
   private final String id;
   private final String name;
   private final String version;

   public PluginInfo(Object location) {
      String base = location.toString();
      // A location ending in "/" is a directory, so "file:/dev/mod/" reads
      // "file:/dev/mod/fabric.mod.json". Otherwise it is a jar, so "file:/mods/x.jar" reads
      // "jar:file:/mods/x.jar!/fabric.mod.json".
      try (Reader reader = new InputStreamReader(new URL(base.endsWith("/") ? base + "fabric.mod.json" : "jar:" + base + "!/fabric.mod.json").openStream(), StandardCharsets.UTF_8)) {
         JsonObject descriptor = JsonParser.parseReader(reader).getAsJsonObject();
         this.id = descriptor.get("id").getAsString();
         // Only name is optional and falls back to the id. A missing id or version makes get
         // return null, and the call that follows throws.
         this.name = descriptor.has("name") ? descriptor.get("name").getAsString() : this.id;
         this.version = descriptor.get("version").getAsString();
      } catch (IOException e) {
         // A read failure is rethrown unchecked, so callers need not declare IOException.
         throw new UncheckedIOException(e);
      }
   }

   public String getId() {
      return this.id;
   }

   public String getName() {
      return this.name;
   }

   public String getVersion() {
      return this.version;
   }
}
