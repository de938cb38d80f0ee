// Stand-in for the game client's flags.
package unnamed;

public final class GameFlags {
   public static boolean paused;
}
