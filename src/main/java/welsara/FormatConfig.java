/*
 * A ConfigSection held as a tree of maps, read from and written to files through a StorageFormat.
 * Dotted keys walk the tree one map per part, so "a.b" reads data.get("a").get("b"). Reads and
 * writes never throw: failures are stored with setError, and each call returns this for chaining.
 * openFile and reset reload from disk, attachFile and flush write back, and setSection edits the
 * tree only in memory until one of those writes.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class FormatConfig extends ConfigSection {
   private final StorageFormat format;
   private Map data = new LinkedHashMap();

   public FormatConfig(PlatformPlugin options, StorageFormat format) {
      super(options);
      this.format = format;
   }

   @Override
   public ConfigSection openFile(File file) {
      // finish runs before reading, so a failed or missing file leaves an empty tree rather than
      // the old values.
      this.setFile(file);
      this.finish();
      try {
         if (!file.exists()) {
            // A missing file is first extracted from the bundled resource of the same name; if
            // that still yields no file, the tree stays empty.
            extractResource(file.getAbsoluteFile().getParentFile(), file.getName(), false);
         }
         if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
               this.openStream(in);
            }
         }
      } catch (Exception e) {
         this.setError(e);
      }
      return this;
   }

   @Override
   public ConfigSection openStream(InputStream stream) {
      try {
         // On a parse error the tree keeps what it held before, which after openFile is empty.
         this.data = this.format.read(new InputStreamReader(stream, Charsets.UTF_8)).data;
      } catch (Exception e) {
         this.setError(e);
      }
      return this;
   }

   @Override
   public ConfigSection reset() {
      return this.openFile(this.getFile());
   }

   @Override
   public ConfigSection finish() {
      this.data = new LinkedHashMap();
      this.setError(null);
      return this;
   }

   // Writes nothing when the format gives no text for this file, so a file is never emptied.
   @Override
   public ConfigSection attachFile(File file) {
      this.setError(null);
      try {
         StringWriter out = new StringWriter();
         this.format.write(new ParseResult(this.data, null), out);
         if (out.getBuffer().length() > 0) {
            this.writeWithHeader(file, out.toString());
         }
      } catch (Exception e) {
         this.setError(e);
      }
      return this;
   }

   @Override
   public ConfigSection flush() {
      return this.attachFile(this.getFile());
   }

   @Override
   public Object getObject(String key) {
      Object value = this.data;
      // A part that reaches a non-map value gives null: with {a:5}, "a.b" is null.
      for (String part : key.split("\\.")) {
         if (!(value instanceof Map)) {
            return null;
         }
         value = ((Map) value).get(part);
      }
      return value;
   }

   @Override
   public Object getOrDefault(String key, Object def) {
      Object value = this.getObject(key);
      return value != null ? value : def;
   }

   @Override
   public boolean getBoolean(String key) {
      return this.getBooleanOrDefault(key, false);
   }

   @Override
   public boolean getBooleanOrDefault(String key, boolean def) {
      Object value = this.getObject(key);
      // Only real Boolean values count; the string "true" returns def.
      return value instanceof Boolean ? (Boolean) value : def;
   }

   @Override
   public double getDouble(String key) {
      Object value = this.getObject(key);
      return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
   }

   @Override
   public int getIntOrDefault(String key, int def) {
      Object value = this.getObject(key);
      // Any Number is truncated, so 2.9 gives 2.
      return value instanceof Number ? ((Number) value).intValue() : def;
   }

   @Override
   public long getLongOrDefault(String key, long def) {
      Object value = this.getObject(key);
      return value instanceof Number ? ((Number) value).longValue() : def;
   }

   @Override
   public Collection getKeys(boolean deep) {
      Collection keys = new LinkedHashSet();
      // For example, {a:{b:1}} gives a and a.b when deep, and only a otherwise; keys that hold
      // sections are listed too.
      collectKeys(this.data, "", deep, keys);
      return keys;
   }

   private static void collectKeys(Map map, String prefix, boolean deep, Collection keys) {
      for (Object o : map.entrySet()) {
         Map.Entry entry = (Map.Entry) o;
         String key = prefix + entry.getKey();
         keys.add(key);
         if (deep && entry.getValue() instanceof Map) {
            collectKeys((Map) entry.getValue(), key + ".", true, keys);
         }
      }
   }

   @Override
   public String getString(String key) {
      return this.getStringOrDefault(key, null);
   }

   @Override
   public String getStringOrDefault(String key, String def) {
      Object value = this.getObject(key);
      // A section value gives def rather than its map text, while lists and numbers give their
      // toString.
      return value != null && !(value instanceof Map) ? value.toString() : def;
   }

   @Override
   public List getStringList(String key) {
      Object value = this.getObject(key);
      List list = new ArrayList();
      if (value instanceof List) {
         for (Object o : (List) value) {
            // Null elements are dropped, and a non-list value gives an empty list.
            if (o != null) {
               list.add(o.toString());
            }
         }
      }
      return list;
   }

   @Override
   public boolean isSet(String key) {
      int dot = key.lastIndexOf('.');
      Object parent = dot < 0 ? this.data : this.getObject(key.substring(0, dot));
      // Checks for the key in its parent map, so a key present with a null value still counts as
      // set. With no dot, lastIndexOf gives -1 and the whole key is looked up in the root.
      return parent instanceof Map && ((Map) parent).containsKey(key.substring(dot + 1));
   }

   @Override
   public ConfigSection setSection(String key, Object value) {
      String[] parts = key.split("\\.");
      Map map = this.data;
      for (int i = 0; i < parts.length - 1; i++) {
         Object next = map.get(parts[i]);
         // A missing or non-map part is replaced by a new map: setting a.b.c to 1 over {a:5} gives
         // {a:{b:{c:1}}}.
         if (!(next instanceof Map)) {
            next = new LinkedHashMap();
            map.put(parts[i], next);
         }
         map = (Map) next;
      }
      // A null value removes the last part instead, and any parent maps created on the way stay in
      // place.
      if (value == null) {
         map.remove(parts[parts.length - 1]);
      } else {
         map.put(parts[parts.length - 1], value);
      }
      return this;
   }
}
