// Stand-in for the JSR-305 annotation javax.annotation.concurrent.NotThreadSafe, relocated by the product's build to olivejavax.oliveannotation.concurrent.
package olivejavax.oliveannotation.concurrent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface NotThreadSafe {
}
