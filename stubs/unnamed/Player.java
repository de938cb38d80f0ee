// Stand-in for the game client's player.
package unnamed;

public final class Player {
   static Player player = new Player();
   public static boolean inMenu;
   public int state;
   public int hp = 100;
   public int mp = 100;
   public int maxMp = 100;
   public int baseMap;
   // The player's own position
   public int targetX;
   public int targetY;
   public int pathIndex;
   public Monster target;
   public Object pendingAttack;
   public MoveCommand moveCommand;
   public MenuItem pendingMenu;
   // Null while not walking
   public int[] pathNodes;
   public int[] pathCosts;
   public TargetInfo lockedTarget;
   public TargetInfo[] skills = new TargetInfo[0];
   public InventorySlot[] inventory = new InventorySlot[5];
   public boolean needsRefresh;

   public static Player current() {
      return player;
   }

   public final int[] getPath() {
      return this.pathNodes;
   }

   public final TargetInfo getTargetInfo(TargetCandidate search) {
      for (int i = 0; i < this.skills.length; i++) {
         if (this.skills[i].candidate.typeId == search.typeId) {
            return this.skills[i];
         }
      }

      return null;
   }
}
