/*
 * Runs DelayedDisconnect on its own thread twice: while the connection is up, it marks shutdown,
 * drops the connection and empties its sessions; once it is down, a session added back is left in
 * place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public final class DelayedDisconnectTest {
   @Test
   public final void closesAConnectionStillUpAndLeavesOneDownAlone() throws Exception {
      BotController bot = main.start();
      logOut(bot);
      assertFalse(bot.connection.connected);
      assertTrue(ConnectionManager.shuttingDown);
      assertTrue(bot.connection.sessions.isEmpty());
      bot.connection.sessions.addElement("player");
      logOut(bot);
      assertEquals(1, bot.connection.sessions.size());
   }

   // Interrupting the thread skips the 20 s given to the server
   private static void logOut(BotController bot) throws Exception {
      Thread thread = new Thread(new DelayedDisconnect(bot));
      thread.start();
      thread.interrupt();
      // join makes the checks after logOut see the finished run.
      thread.join();
   }
}
