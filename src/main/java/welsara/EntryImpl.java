/*
 * Exposes an EntryData through the public Entry interface by forwarding each getter to the wrapped
 * data. The constructor keeps a reference to that data rather than a copy, so the view always
 * shows the data's current id.
 */
package welsara;

import welsara.api.Entry;

public final class EntryImpl implements Entry {
   private final PlatformPlugin plugin;
   private final EntryData data;

   public EntryImpl(PlatformPlugin plugin, EntryData data) {
      this.plugin = plugin;
      this.data = data;
   }

   @Override
   public long getId() {
      return this.data.getId();
   }

   @Override
   public String getType() {
      // Returns the type's label rather than its constant name, because EntryType.toString gives
      // the label: WARNING reads as "warn".
      return this.data.getType().toString();
   }

   @Override
   public String getUuid() {
      return this.data.getUuid();
   }

   @Override
   public String getIp() {
      return this.data.getIp();
   }

   @Override
   public String getReason() {
      return this.data.getReason();
   }

   @Override
   public String getExecutorUuid() {
      return this.data.getExecutorUuid();
   }

   @Override
   public String getExecutorName() {
      return this.data.getExecutorName();
   }

   @Override
   public String getServer() {
      return this.data.getServer();
   }

   @Override
   public String getServerOrigin() {
      return this.data.getServerOrigin();
   }

   @Override
   public long getTime() {
      return this.data.getTime();
   }

   @Override
   public long getUntil() {
      return this.data.getUntil();
   }

   @Override
   public boolean isSilent() {
      return this.data.isSilent();
   }

   @Override
   public boolean isIpBan() {
      return this.data.isIpBan();
   }

   @Override
   public boolean isActive() {
      return this.data.isActive();
   }
}
