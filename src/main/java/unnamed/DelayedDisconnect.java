/*
 * Runnable that waits 20 seconds, then checks whether the owner's connection is still connected.
 * If so, it closes the connection through ConnectionManager, sets the shutting-down flag, marks
 * the connection disconnected and not retrying, and drops its session.
 */
package unnamed;

final class DelayedDisconnect implements Runnable {
   private BotController owner;

   DelayedDisconnect(BotController owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         // An interruption ends the wait early and falls through to the check.
         Thread.sleep(20000L);
      } catch (InterruptedException e) {
      }

      if (this.owner.connection.connected) {
         try {
            ConnectionManager.forConnection(this.owner.connection).close();
         } catch (Exception e) {
         }

         ConnectionManager.shuttingDown = true;
         this.owner.connection.connected = false;
         this.owner.connection.retrying = false;
         this.owner.connection.sessions.remove(this.owner.connection.session);
      }
   }
}
