package welsara;

/**
 * A host event that the plug-in can cancel.
 */
public interface Toggle {
   void setEnabled(boolean enabled);
}
