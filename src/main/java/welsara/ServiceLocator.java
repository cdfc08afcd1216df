package welsara;

/**
 * The plug-in's component registry: answers a component by its class from the plug-in's modules. It is also the
 * run that the module manager starts once the modules are enabled; what that run did is not in the code (its
 * callers are all that is left of it), so it does nothing here.
 */
public final class ServiceLocator {
   private final PlatformPlugin plugin;

   public ServiceLocator(PlatformPlugin plugin) {
      this.plugin = plugin;
   }

   public Object get(Class type) {
      return this.plugin.getModule(type);
   }

   public static Object locate(Class type) {
      // The location of the code source that holds the class, such as its jar; getCodeSource can
      // be null for classes without one.
      return type.getProtectionDomain().getCodeSource().getLocation();
   }

   public void execute(boolean delayed) {
      this.executeWith(locate(ServiceLocator.class), delayed);
   }

   public void executeWith(Object source, boolean delayed) {
   }
}
