// Stand-in for proguard.annotation.KeepSubClassConstructors (ProGuard annotations; this one is in no
// published release): marks a class whose subclasses' constructors the shrinker must keep.
package proguard.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface KeepSubClassConstructors {
}
