package welsara;

import java.util.Random;

public final class Clock extends Random {
   public Clock(long seed) {
      super(seed);
   }

   // Default-arguments form: bit 1 of the mask gives a seed of its own (the time).
   public Clock(long seed, int mask, Object marker) {
      this((mask & 1) != 0 ? System.nanoTime() : seed);
   }
}
