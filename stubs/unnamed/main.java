// Stand-in for the game client: `game` is the running client.
package unnamed;

public final class main {
   public static main game;
   public int frameCount;
   public Menu menuPanel = new Menu();
   public String playerName = "player";
   public long currentTime;
}
