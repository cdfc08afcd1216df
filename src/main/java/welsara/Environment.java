package welsara;

/**
 * The environment ValueHolder reads its current value from. No line says what that value was, so there is none (null).
 */
public final class Environment {
   /**
    * One shared instance; the private constructor keeps it the only one.
    */
   private static final Environment INSTANCE = new Environment();

   private Environment() {
   }

   public static Environment get() {
      return INSTANCE;
   }

   public Object current() {
      return null;
   }
}
