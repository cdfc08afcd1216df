// Stand-in for the Velocity proxy's event manager (part of the Velocity stand-in host; no registry serves it):
// finds @Subscribe methods, calls them in PostOrder then registration order, and awaits returned EventTasks.
package standin;

import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

final class VelocityEvents implements EventManager {
    private record Handler(Object plugin, Object listener, Method method, Subscribe subscribe) {
    }

    private final VelocityProxy proxy;
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    VelocityEvents(VelocityProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void register(Object plugin, Object listener) {
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                if (method.getParameterCount() != 1) {
                    throw new IllegalArgumentException("@Subscribe method needs one event parameter: " + method);
                }
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, subscribe));
            }
        }
    }

    @Override
    public void unregisterListener(Object plugin, Object listener) {
        handlers.removeIf(h -> h.plugin() == plugin && h.listener() == listener);
    }

    @Override
    public <E> CompletableFuture<E> fire(E event) {
        return CompletableFuture.supplyAsync(() -> {
            call(event);
            return event;
        }, proxy.workers());
    }

    private void call(Object event) {
        List<Handler> matching = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                matching.add(handler);
            }
        }
        // Handlers are ordered only by their order value and run one after another on a single
        // worker thread. The async flag of @Subscribe has no effect here, unlike on Velocity.
        matching.sort(Comparator.comparing(h -> h.subscribe().order()));
        for (Handler handler : matching) {
            try {
                Object result = handler.method().invoke(handler.listener(), event);
                if (result instanceof EventTask task) {
                    task.execute();
                }
            } catch (InvocationTargetException e) {
                proxy.error("listener " + handler.method() + " failed on " + event.getClass().getSimpleName(), e.getCause());
            } catch (Throwable e) {
                proxy.error("listener " + handler.method() + " failed on " + event.getClass().getSimpleName(), e);
            }
        }
    }
}
