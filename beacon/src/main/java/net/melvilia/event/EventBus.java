/*
 * Maps each event class to its listeners; post delivers an event synchronously, on the caller's
 * thread, to every listener of exactly its class.
 */
package net.melvilia.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Delivers each posted event to the subscribers of its exact class, in the order they subscribed. */
public class EventBus {
    private final Map<Class<?>, List<Consumer<Object>>> subscribers = new ConcurrentHashMap<>();

    public <T> void subscribe(Class<T> type, Consumer<? super T> listener) {
        // Each listener is wrapped with a cast to its type; copy-on-write lists let a listener
        // subscribe during a post without breaking the loop.
        subscribers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(event -> listener.accept(type.cast(event)));
    }

    public void post(Object event) {
        // A subclass event reaches no listener of its superclass, and an event with no listeners
        // does nothing.
        for (Consumer<Object> listener : subscribers.getOrDefault(event.getClass(), List.of())) {
            listener.accept(event);
        }
    }
}
