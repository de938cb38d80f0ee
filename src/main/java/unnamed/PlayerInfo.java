/*
 * Plain data record. Its constructor stamps createdAt from main.game.currentTime, resets cooldown
 * and elapsed, and sets a 4 by 6 size with scale 1; setLocation changes id and position together.
 */
package unnamed;

public final class PlayerInfo {
   public int id;
   public int level;
   public int cooldown;
   public int elapsed;
   public int width;
   public int height;
   public int scale = 1;
   public int x;
   public int y;
   public String name;
   public String description;
   public short kind;
   public short flags;
   public long createdAt;

   public PlayerInfo(int id, short kind, String name, String description, int level, short flags) {
      new MenuPanel("vecInfo chientruong");
      this.id = id;
      this.kind = kind;
      this.name = name;
      this.description = description;
      this.flags = flags;
      this.createdAt = main.game.currentTime;
      this.level = level;
      // Levels of zero or below become 1, so -3 gives 1.
      if (this.level <= 0) {
         this.level = 1;
      }

      this.cooldown = 0;
      this.elapsed = 0;
      this.width = 4;
      this.height = 6;
   }

   public final void setLocation(int id, int x, int y) {
      this.id = id;
      this.x = x;
      this.y = y;
   }
}
