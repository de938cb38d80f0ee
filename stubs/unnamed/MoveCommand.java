// Stand-in for the game client's walk order.
package unnamed;

public final class MoveCommand {
   public int tileX;
   public int tileY;

   public MoveCommand(int tileX, int tileY, int type) {
      this.tileX = tileX;
      this.tileY = tileY;
   }
}
