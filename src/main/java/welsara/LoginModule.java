/*
 * A module whose enable call returns a LoginModule.
 */
package welsara;

public interface LoginModule {
   LoginModule enable();
}
