// Stand-in for the game client's clock.
package unnamed;

public final class Clock {
   public static long now() {
      return System.currentTimeMillis();
   }
}
