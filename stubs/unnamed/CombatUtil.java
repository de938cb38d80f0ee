// Stand-in for the game client's own queued attacks, which nothing turns on: none is ever queued.
package unnamed;

public final class CombatUtil {
   public static boolean enabled;

   public static void castNext() {
   }

   public static void castSkill() {
   }
}
