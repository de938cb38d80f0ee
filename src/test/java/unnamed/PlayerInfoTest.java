/*
 * Checks that PlayerInfo raises a level of 0 to 1 and keeps 7, and takes createdAt from the
 * running client's currentTime, here 1234, which needs main.start first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public final class PlayerInfoTest {
   @Test
   public final void levelIsAtLeastOneAndCreatedAtIsTheClientsTime() {
      main.start();
      main.game.currentTime = 1234L;
      PlayerInfo info = new PlayerInfo(1, (short)0, "player", "", 0, (short)0);
      assertEquals(1, info.level);
      assertEquals(1234L, info.createdAt);
      assertEquals(7, new PlayerInfo(1, (short)0, "player", "", 7, (short)0).level);
   }
}
