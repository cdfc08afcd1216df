package welsara;

import java.util.Collection;
import java.util.List;

public interface ConfigStore {
   boolean hasKey(String key);

   Object getObject(String key);

   Object getOrDefault(String key, Object def);

   boolean hasDefault(String key);

   boolean getBoolean(String key, boolean def);

   double getDouble(String key);

   int getInt(String key, int def);

   Collection getKeys(boolean deep);

   long getLong(String key, long def);

   String getString(String key);

   String getString(String key, String def);

   List getList(String key);

   boolean isSet(String key);

   ConfigSection setSection(String key, Object value);
}
