package welsara;

import java.util.Random;

public final class SeededRandom extends Random {
   public SeededRandom(long seed) {
      super(seed);
   }

   // Default-arguments form: bit 1 of the mask gives a seed of its own (the time).
   public SeededRandom(long seed, int mask, Object marker) {
      // Otherwise the given seed, so equal seeds give equal sequences.
      this((mask & 1) != 0 ? System.nanoTime() : seed);
   }
}
