// Plain stand-in for Jade's WailaPlugin annotation (snownee.jade.api.WailaPlugin).
package snownee.jade.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WailaPlugin {
    /** Mod id the plugin needs. */
    String value() default "";
}
