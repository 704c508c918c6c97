// Stand-in for the host's SquireUtil marker: a runtime annotation put on Squire plug-in classes.
package gg.normetro.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SquireUtil {
}
