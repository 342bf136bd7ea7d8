// Stand-in for Forge's IEventBus: listeners by event type and priority; register(Class) takes
// the static @SubscribeEvent methods of a class.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    boolean post(Event event);

    static IEventBus create() {
        record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) { }
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            public void register(Object target) {
                // Only a Class is accepted, and only its static @SubscribeEvent methods are taken;
                // Forge also accepts an object and registers its instance methods.
                for (Method m : ((Class<?>) target).getDeclaredMethods()) {
                    SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
                    if (s == null || !Modifier.isStatic(m.getModifiers())) continue;
                    m.setAccessible(true);
                    listeners.add(new Listener(s.priority(), s.receiveCanceled(), m.getParameterTypes()[0], e -> {
                        try {
                            m.invoke(null, e);
                        } catch (InvocationTargetException ex) {
                            throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                        } catch (IllegalAccessException ex) { throw new IllegalStateException(ex); }
                    }));
                }
                listeners.sort(Comparator.comparing(Listener::priority));
            }

            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
                listeners.add(new Listener(priority, receiveCanceled, type, e -> listener.accept((T) e)));
                listeners.sort(Comparator.comparing(Listener::priority));
            }

            public boolean post(Event event) {
                for (Listener l : new ArrayList<>(listeners))
                    if (l.type().isInstance(event) && (!event.isCanceled() || l.receiveCanceled())) l.call().accept(event);
                return event.isCanceled();
            }
        };
    }
}
