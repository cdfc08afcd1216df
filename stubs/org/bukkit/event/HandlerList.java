// Stand-in for the Bukkit/Paper server API (org.bukkit), which no registry serves: only what the plug-in and its runner use.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import org.bukkit.plugin.Plugin;

/**
 * The registered event handlers: methods of registered listeners that carry @EventHandler and take one Event.
 * register and call are what PluginManager.registerEvents / callEvent use.
 */
public final class HandlerList {
    private static final List<Handler> HANDLERS = new CopyOnWriteArrayList<>();

    private HandlerList() {
    }

    public static void unregisterAll(Listener listener) {
        HANDLERS.removeIf(h -> h.listener == listener);
    }

    public static void unregisterAll(Plugin plugin) {
        HANDLERS.removeIf(h -> h.plugin == plugin);
    }

    public static void register(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                HANDLERS.add(new Handler(listener, plugin, m, eh));
            }
        }
    }

    /** Runs the matching handlers by priority; a handler's exception goes to onError and the others still run. */
    public static void call(Event event, BiConsumer<String, Throwable> onError) {
        List<Handler> matching = new ArrayList<>();
        for (Handler h : HANDLERS) {
            // Any handler whose parameter accepts the event matches here; Bukkit dispatches
            // through the event class's own handler list.
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(h);
            }
        }
        matching.sort(Comparator.comparing(h -> h.annotation.priority()));
        for (Handler h : matching) {
            if (h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                // No plugin-enabled check here; Bukkit skips handlers of disabled plugins.
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                onError.accept("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                onError.accept("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final EventHandler annotation;

        Handler(Listener listener, Plugin plugin, Method method, EventHandler annotation) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
