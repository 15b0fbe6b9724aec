// Stand-in for AndroidEventBus's Subscriber annotation (org.simple.eventbus, not on Maven Central): marks a
// method that receives the events posted under its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * No mode() element; AndroidEventBus's Subscriber has one, defaulting to MAIN.
     */
    String tag() default EventBus.DEFAULT_TAG;
}
