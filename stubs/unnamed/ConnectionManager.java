// Stand-in for the game client's sockets: closing one prints it.
package unnamed;

public final class ConnectionManager {
   public static boolean shuttingDown;
   private Connection connection;

   public static ConnectionManager forConnection(Connection connection) {
      ConnectionManager socket = new ConnectionManager();
      socket.connection = connection;
      return socket;
   }

   public final void close() {
      System.out.println("[socket] closed " + this.connection.session);
   }
}
