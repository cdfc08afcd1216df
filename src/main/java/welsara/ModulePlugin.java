/*
 * Gives a plugin its shared behavior through default methods that read and write one
 * ModuleManager. Configuration, modules, the sender cache, the executor and the lifecycle flags
 * all live there, so an implementer supplies only getModuleManager, getSenderKey and createSender.
 * start and disable hand the lifecycle to the manager. getConfigFile returns the loaded config
 * only after loadConfigFile has run, and loadConfig uses whichever FileLoader setFileLoader last
 * stored.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public interface ModulePlugin extends PlatformPlugin {
   ModuleManager getModuleManager();

   String getSenderKey(Object handle);

   Sender createSender(Object handle);

   @Override
   default void start() {
      this.getModuleManager().start();
   }

   @Override
   default void disable() {
      this.getModuleManager().stop();
   }

   @Override
   default ConfigSection getConfigFile() {
      return this.getModuleManager().config;
   }

   @Override
   default ConfigSection loadConfigFile() {
      // The main config is config.yml in the data folder, stored on the manager so getConfigFile
      // can return it.
      ConfigSection config = this.loadConfig(new File(this.getDataFolder(), "config.yml"));
      this.getModuleManager().config = config;
      return config;
   }

   @Override
   default ConfigSection loadConfig(File file) {
      return this.getModuleManager().fileLoader.load(this, file);
   }

   @Override
   default void setFileLoader(FileLoader loader) {
      this.getModuleManager().fileLoader = loader;
   }

   @Override
   default PluginModule[] getModules() {
      return this.getModuleManager().modules;
   }

   @Override
   default PluginModule[] scanModules() {
      return this.getModuleManager().scanModules();
   }

   @Override
   default PluginModule getModule(Class type) {
      return this.getModuleManager().getModule(type);
   }

   @Override
   default boolean enableModule(PluginModule module) {
      boolean enabled = module.enable();
      // A module that enables and also provides senders becomes the provider, replacing any
      // earlier one.
      if (enabled && module instanceof SenderProvider) {
         this.setProvider((SenderProvider)module);
      }
      return enabled;
   }

   @Override
   default int getOnlineCount() {
      return this.getModuleManager().getOnlineCount();
   }

   @Override
   default ServiceLocator getServiceLocator() {
      return this.getModuleManager().serviceLocator;
   }

   @Override
   default CommandModule getCommandModule() {
      return this.getModuleManager().commandModule;
   }

   @Override
   default void setCommandModule(CommandModule commandModule) {
      this.getModuleManager().commandModule = commandModule;
   }

   @Override
   default void setProvider(SenderProvider provider) {
      this.getModuleManager().provider = provider;
   }

   @Override
   default Sender[] getOnlineUsers() {
      return this.getModuleManager().getOnlineUsers();
   }

   @Override
   default Map getSenderCache() {
      return this.getModuleManager().senders;
   }

   @Override
   default Sender getCurrentSender() {
      return this.getModuleManager().current;
   }

   @Override
   default Sender getSender(Object key) {
      ModuleManager state = this.getModuleManager();
      String name = this.getSenderKey(key);
      Sender sender = (Sender)state.senders.get(name);
      // A cached sender is reused only while it wraps the very same handle object; a new handle
      // under the same key, or a collected one, gets a fresh sender.
      if (sender == null || sender.getHandle() != key) {
         sender = this.createSender(key);
         state.trimCache();
         state.senders.put(name, sender);
      }
      return sender;
   }

   @Override
   default Sender removeSender(Object key) {
      return (Sender)this.getModuleManager().senders.remove(this.getSenderKey(key));
   }

   @Override
   default boolean isEnabled() {
      return this.getModuleManager().started.get();
   }

   @Override
   default boolean isRunning() {
      return this.getModuleManager().running;
   }

   @Override
   default boolean isStopping() {
      return this.getModuleManager().stopping.get();
   }

   @Override
   default long getUptime() {
      return this.getModuleManager().getUptime();
   }

   @Override
   default ThreadPoolExecutor getExecutor() {
      ModuleManager state = this.getModuleManager();
      ThreadPoolExecutor executor = state.executor;
      // The existing executor is returned while it is live, and also whenever the manager is
      // neither started nor starting, even if that executor is null or shut down. Only a started
      // or starting manager with no live executor gets a new one.
      if (executor != null && !executor.isShutdown() || !state.started.get() && !state.starting.get()) {
         return executor;
      }
      return state.createExecutor(state.createThreadFactory());
   }

   @Override
   default void runTask(Runnable task) {
      // Every task runs through runAsync.
      this.runAsync(task);
   }

   @Override
   default boolean registerIfPresent(String name, Marker[] markers) {
      return this.getModuleManager().registerIfPresent(name, markers);
   }

   @Override
   default void writeToDataFolder(String resource) {
      ConfigSection.extractResource(this.getDataFolder(), resource, false);
   }
}
