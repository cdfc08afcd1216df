/*
 * A single shared marker object, compared by identity.
 */
package welsara;

public final class UninitializedValue {
   public static final UninitializedValue INSTANCE = new UninitializedValue();

   private UninitializedValue() { }
}
