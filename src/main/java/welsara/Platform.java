package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The host a module or command class belongs to: 0 Bukkit, 1 BungeeCord, 2 Velocity, 3 Fabric. A class without it
 * belongs to every host.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Platform {
   // The host number, 0 to 3, in the order listed above.
   int value();
}
