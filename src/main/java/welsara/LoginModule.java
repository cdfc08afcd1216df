package welsara;

/**
 * A login check that registers itself with the host's login events.
 */
public interface LoginModule {
   LoginModule enable();
}
