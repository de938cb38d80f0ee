// Stand-in for the game client's world: its flags, message box, monsters and combat.
package unnamed;

import java.util.Vector;

public final class GameContext {
   public static boolean trainEnabled;
   public static boolean isBusy;
   public static MessageBox messageBox = new MessageBox();
   // Monsters whose uid is their index here
   public static Vector monsters = new Vector();
   private static Combat combat = new Combat();

   public static Combat getCombat() {
      return combat;
   }
}
