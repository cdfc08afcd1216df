/*
 * Declares keyed read access to configuration values. It has plain getters and OrDefault variants
 * that take a fallback, checks for whether a key exists or is set, key listing with a deep flag,
 * and setSection for writing a value under a key.
 */
package welsara;

import java.util.Collection;
import java.util.List;

public interface ConfigStore {
   boolean hasKey(String key);

   boolean containsKey(String key);

   Object getObject(String key);

   Object getOrDefault(String key, Object def);

   boolean getBoolean(String key);

   boolean getBooleanOrDefault(String key, boolean def);

   double getDouble(String key);

   int getIntOrDefault(String key, int def);

   Collection getKeys(boolean deep);

   long getLongOrDefault(String key, long def);

   String getString(String key);

   String getStringOrDefault(String key, String def);

   List getStringList(String key);

   boolean isSet(String key);

   ConfigSection setSection(String key, Object value);
}
