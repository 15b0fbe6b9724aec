// Stand-in for AndroidEventBus (org.simple.eventbus, not on Maven Central): a registered object's @Subscriber
// methods of one parameter receive the events posted under their tag whose type fits the parameter, on the
// poster's thread.
package org.simple.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (Object subscriber : subscribers) {
            for (Method m : methods(subscriber.getClass())) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && s.tag().equals(tag) && m.getParameterTypes().length == 1
                        && (event == null || box(m.getParameterTypes()[0]).isInstance(event))) {
                    // This runs on the posting thread; AndroidEventBus runs subscribers on the
                    // main thread by default (ThreadMode.MAIN).
                    try {
                        m.setAccessible(true);
                        m.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private static List<Method> methods(Class<?> c) {
        List<Method> all = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                all.add(m);
            }
        }
        return all;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) {
            return Integer.class;
        } else if (c == long.class) {
            return Long.class;
        } else if (c == boolean.class) {
            return Boolean.class;
        }
        return c;
    }
}
