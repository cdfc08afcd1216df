// Runner for the Velocity stand-in host (no registry serves the proxy): does the proxy's part for one plug-in.
// It reads velocity-plugin.json from the classpath, builds the "main" class through its @Inject constructor
// (ProxyServer, org.slf4j.Logger, @DataDirectory Path = <root>/plugins/<id>/), registers it as a listener, fires
// ProxyInitializeEvent, then reads lines from standard input: runner words (join <name> [ip], as <name> <command>,
// quit <name>, op <name>, tab <name|console> <partial command>, online (online mode; offline until then), stop) or
// console commands. End of input acts as stop, which fires ProxyShutdownEvent. Tests: VelocityRunner.start(folder)
// returns the proxy; feed it with line(..) and read output() / recorded(tag).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.ProxyServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class VelocityRunner {
    private VelocityRunner() {
    }

    public static void main(String[] args) throws Exception {
        VelocityProxy proxy = start(Path.of("run", "velocity"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!proxy.isStopped() && (line = in.readLine()) != null) {
            proxy.line(line);
        }
        proxy.stop();
        System.exit(0);
    }

    /** Starts a proxy whose data lives under root and loads the plug-in named by velocity-plugin.json. */
    public static VelocityProxy start(Path root) throws Exception {
        VelocityProxy proxy = new VelocityProxy();
        URL descriptor = VelocityRunner.class.getClassLoader().getResource("velocity-plugin.json");
        if (descriptor == null) {
            throw new IllegalStateException("no velocity-plugin.json on the classpath");
        }
        JsonObject json;
        try (Reader reader = new InputStreamReader(descriptor.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String id = json.get("id").getAsString();
        List<PluginDependency> dependencies = new ArrayList<>();
        JsonArray deps = json.has("dependencies") ? json.getAsJsonArray("dependencies") : new JsonArray();
        for (JsonElement dep : deps) {
            // Only each dependency's id is read; Velocity also reads its optional flag.
            dependencies.add(new PluginDependency(dep.getAsJsonObject().get("id").getAsString()));
        }
        VelocityProxy.Container container = new VelocityProxy.Container(id, text(json, "name"), text(json, "version"),
                List.copyOf(dependencies));
        Path dataDirectory = root.resolve("plugins").resolve(id);
        Files.createDirectories(dataDirectory);

        Class<?> mainClass = Class.forName(json.get("main").getAsString(), true, VelocityRunner.class.getClassLoader());
        Constructor<?> constructor = injectConstructor(mainClass);
        Parameter[] parameters = constructor.getParameters();
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = parameters[i].getType();
            // Only these three types are injected; Velocity's Guice injector also supplies others,
            // such as PluginContainer.
            if (type == ProxyServer.class) {
                values[i] = proxy;
            } else if (type == org.slf4j.Logger.class) {
                values[i] = new VelocityLogger(proxy, id);
            } else if (type == Path.class && parameters[i].isAnnotationPresent(DataDirectory.class)) {
                values[i] = dataDirectory;
            } else {
                throw new IllegalStateException("cannot inject " + parameters[i] + " of " + constructor);
            }
        }
        constructor.setAccessible(true);
        Object plugin = constructor.newInstance(values);
        container.setInstance(plugin);
        proxy.addPlugin(container);
        proxy.print("velocity", "loaded plugin " + id + " (" + mainClass.getName() + ")");
        proxy.getEventManager().register(plugin, plugin);
        proxy.getEventManager().fire(new ProxyInitializeEvent()).join();
        proxy.print("velocity", "ready; servers lobby, survival");
        return proxy;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : null;
    }

    /** The constructor marked @Inject (Guice's or javax'), else the only constructor. */
    private static Constructor<?> injectConstructor(Class<?> type) {
        Constructor<?>[] constructors = type.getDeclaredConstructors();
        for (Constructor<?> constructor : constructors) {
            for (Annotation annotation : constructor.getAnnotations()) {
                if (annotation.annotationType().getSimpleName().equals("Inject")) {
                    return constructor;
                }
            }
        }
        // A lone constructor is taken even with parameters and no @Inject, which Guice refuses
        // unless it takes none.
        if (constructors.length == 1) {
            return constructors[0];
        }
        throw new IllegalStateException(type.getName() + " has no @Inject constructor");
    }
}
