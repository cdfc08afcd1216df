/*
 * Something that can be switched on or off.
 */
package welsara;

public interface Toggle {
   void setEnabled(boolean enabled);
}
