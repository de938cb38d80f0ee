// Stand-in for the game client's connection to the game's server.
package unnamed;

import java.util.Vector;

public final class Connection {
   public boolean connected;
   public boolean retrying;
   public Vector sessions = new Vector();
   public Object session;
}
