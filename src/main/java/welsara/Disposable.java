package welsara;

/**
 * A resource that a host without unregistration (Fabric) turns off itself when it is no longer wanted.
 */
public interface Disposable {
   void dispose();
}
