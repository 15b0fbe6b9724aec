// Stand-in for the JSR-305 annotation javax.annotation.CheckForNull, relocated by the product's build to olivejavax.oliveannotation.
package olivejavax.oliveannotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckForNull {
}
