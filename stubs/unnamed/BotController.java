// Stand-in for the game client's session with the game's server.
package unnamed;

public final class BotController {
   public Connection connection = new Connection();
}
