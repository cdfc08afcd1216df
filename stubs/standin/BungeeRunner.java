// Runner for the BungeeCord stand-in (BungeeProxy): does the proxy's part of starting a plugin. It reads the
// plugin descriptor bungee.yml (else plugin.yml) from the classpath, builds the plugin with the
// (ProxyServer, PluginDescription) constructor, runs the API's own init step, then onLoad and onEnable; the
// data folder is <root>/plugins/<name>/ (root run/bungee when started from main). Then every line of standard
// input goes to BungeeProxy.line: runner words join/as/tab/quit/op/stop, anything else is a console command.
// End of input acts like stop.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.introspector.PropertyUtils;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;

/**
 * Unlike BungeeCord, which loads plugin jars from the plugins folder, this runner takes the one
 * plugin described on its own class path.
 */
public final class BungeeRunner {
    private BungeeRunner() {
    }

    public static void main(String[] args) throws Exception {
        BungeeProxy proxy = start(new File("run/bungee"));
        proxy.exitOnStop = true;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                proxy.line(line);
            } catch (Throwable t) {
                proxy.getLogger().log(Level.SEVERE, "Error handling line: " + line, t);
            }
        }
        proxy.stop();
    }

    /** Starts a proxy whose plugins folder is root/plugins and loads and enables the plugin in it. */
    public static BungeeProxy start(File root) throws Exception {
        File pluginsFolder = new File(root, "plugins");
        pluginsFolder.mkdirs();
        BungeeProxy proxy = new BungeeProxy(pluginsFolder);
        ProxyServer.setInstance(proxy);

        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = BungeeRunner.class.getClassLoader();
        }
        URL descriptor = loader.getResource("bungee.yml");
        if (descriptor == null) {
            descriptor = loader.getResource("plugin.yml");
        }
        if (descriptor == null) {
            throw new IllegalStateException("no bungee.yml or plugin.yml on the classpath");
        }
        org.yaml.snakeyaml.constructor.Constructor yamlConstructor =
                new org.yaml.snakeyaml.constructor.Constructor(new LoaderOptions());
        PropertyUtils properties = yamlConstructor.getPropertyUtils();
        properties.setSkipMissingProperties(true);
        yamlConstructor.setPropertyUtils(properties);
        PluginDescription description;
        try (InputStream stream = descriptor.openStream()) {
            description = new Yaml(yamlConstructor).loadAs(stream, PluginDescription.class);
        }
        if (description.getName() == null || description.getMain() == null) {
            throw new IllegalStateException(descriptor + " lacks name or main");
        }

        // The start class comes from the runner's class loader, not from a plugin class loader of
        // its own as on the proxy.
        Class<?> main = Class.forName(description.getMain(), true, loader);
        URL location = main.getProtectionDomain().getCodeSource().getLocation();
        description.setFile(new File(location.toURI()));
        Plugin plugin = construct(main.asSubclass(Plugin.class), proxy, description);
        // the API's own init step (what the proxy's plugin class loader runs): proxy, description, logger
        Method init = Plugin.class.getDeclaredMethod("init", ProxyServer.class, PluginDescription.class);
        init.setAccessible(true);
        init.invoke(plugin, proxy, description);
        Field plugins = proxy.getPluginManager().getClass().getDeclaredField("plugins");
        plugins.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Plugin> byName = (Map<String, Plugin>) plugins.get(proxy.getPluginManager());
        byName.put(description.getName(), plugin);
        proxy.plugins.add(plugin);
        plugin.getDataFolder().mkdirs();

        try {
            plugin.onLoad();
            proxy.getLogger().info("Loaded plugin " + description.getName() + " version "
                    + description.getVersion() + " by " + description.getAuthor());
        } catch (Throwable t) {
            proxy.getLogger().log(Level.WARNING, "Error loading plugin " + description.getName(), t);
        }
        try {
            plugin.onEnable();
            proxy.getLogger().info("Enabled plugin " + description.getName() + " version "
                    + description.getVersion() + " by " + description.getAuthor());
        } catch (Throwable t) {
            proxy.getLogger().log(Level.WARNING, "Exception encountered when loading plugin: "
                    + description.getName(), t);
        }
        return proxy;
    }

    /**
     * Outside the proxy's plugin class loader the API allows only its (ProxyServer, PluginDescription)
     * constructor, so the start class must declare one that calls super(proxy, description).
     */
    private static Plugin construct(Class<? extends Plugin> main, ProxyServer proxy, PluginDescription description)
            throws Exception {
        Constructor<? extends Plugin> constructor;
        try {
            // BungeeCord builds the start class with its no-arg constructor; here only the
            // (ProxyServer, PluginDescription) one is accepted, so a plugin that has just the
            // no-arg constructor fails here although the proxy loads it.
            constructor = main.getDeclaredConstructor(ProxyServer.class, PluginDescription.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(main.getName()
                    + " needs a constructor (ProxyServer, PluginDescription) calling super(proxy, description)", e);
        }
        constructor.setAccessible(true);
        return constructor.newInstance(proxy, description);
    }
}
