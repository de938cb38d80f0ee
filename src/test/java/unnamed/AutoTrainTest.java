/*
 * Runs AutoTrain through the console stub: tests type commands with main.run, pick menu items by
 * action number with choose, advance frames with tick, and compare what the stubs print, which
 * out() reads and empties. freshWorld gives every test a new world and puts back the options
 * AutoTrain keeps. Actions: 1 trains one type, 2 all, 3 the added list, 4 toggles super-monster
 * avoidance, 5 opens the goback submenu (9 goback, 10 coordinates, 11 mp limit), 6 clears, 7 adds
 * the target, 8 stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Drives AutoTrain the way the client does, through the console start, and reads what the stand-ins print
public final class AutoTrainTest {
   private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
   private PrintStream console;

   @Before
   public final void freshWorld() throws Exception {
      this.console = System.out;
      System.setOut(new PrintStream(this.printed, true, "UTF-8"));
      // This gives a new Player, no monsters and map 0, but does not touch AutoTrain's own
      // options, hence the menu steps below.
      main.start();
      // AutoTrain keeps its options across tests: super monsters avoided, goback off, an empty list
      main.run("menu");
      if (this.out().contains("[OFF]")) {
         this.choose(4);
      }

      this.choose(5);
      // choose has already dropped the main menu, so out() holds just the goback submenu; any
      // other first line means goback is on, and action 9 turns it off.
      if (!this.out().startsWith("1. Goback [OFF]")) {
         this.choose(5, 9);
      }

      this.choose(6);
      this.out();
   }

   @After
   public final void restoreConsole() {
      System.setOut(this.console);
   }

   @Test
   public final void menuListsEachLiveTypeOnceThenTheFixedEntries() throws Exception {
      this.run("mob 1 Wolf 500 320 200", "mob 1 Wolf 500 900 200", "mob 3 Bat 50 100 200", "mob 2 Boar 1200 400 210 super", "kill 2", "menu");
      // The two Wolves make one entry and the dead Bat none, while the super Boar is still listed,
      // its 1200 HP grouped as 1.200 by NumberFormatter.
      assertEquals(
         "1. Tàn Sát Wolf [500HP]\n2. Tàn Sát Boar [1.200HP]\n3. Tàn Sát Tất Cả\n4. Tàn Sát Theo Vị Trí\n5. Né Siêu Quái [ON]\n6. Goback\n7. Clear Danh Sách Train\n",
         this.out()
      );
      // Typing 1 picks the Wolf entry from the menu above; once training runs, a turn-off entry
      // leads the menu, and with a target set, an add entry with its name and uid ends it.
      this.run("target 0", "1", "menu");
      String menu = this.out();
      assertTrue(menu.startsWith("1. Tắt Auto Train\n2. Tàn Sát Wolf [500HP]\n"));
      assertTrue(menu.endsWith("8. Clear Danh Sách Train\n9. Thêm [Wolf] [0]\n"));
   }

   @Test
   public final void trainOneTypeFocusesTheNearestOfThatType() throws Exception {
      // The player stands at x 0, so the Boar at 320 is nearer than either Wolf; focusing Wolf #2
      // at 500 rather than Wolf #0 at 900 shows both the type filter and the nearest pick.
      this.run("mob 1 Wolf 500 900 200", "mob 2 Boar 500 320 200", "mob 1 Wolf 500 500 200");
      this.choose(1);
      this.run("tick 10");
      String said = this.out();
      assertTrue(said.contains("[focus] Wolf #2"));
      assertFalse(said.contains("Boar"));
   }

   @Test
   public final void trainAllDropsADeadTargetForTheNearestLiveOne() throws Exception {
      this.run("mob 1 Wolf 500 320 200", "mob 2 Boar 500 900 200");
      this.choose(2);
      this.run("tick 10");
      assertTrue(this.out().contains("[focus] Wolf #0"));
      // The Wolf at 320 goes first; once it is dead, the next tick moves focus to the Boar at 900
      // with no new choice.
      this.run("kill 0", "tick 10");
      assertTrue(this.out().contains("[focus] Boar #1"));
   }

   @Test
   public final void trainByPositionOnAnEmptyListStaysOff() throws Exception {
      this.run("mob 1 Wolf 500 320 200");
      this.choose(3);
      // Action 3 trains the monsters added with action 7, and with none added, it warns and leaves
      // training off.
      assertEquals("[message] Danh Sách Tàn Sát Trống!\n", this.out());
      assertFalse(AutoTrain.autoTrainActive);
   }

   @Test
   public final void superMonstersAreLeftAloneUntilTheOptionIsOff() throws Exception {
      this.run("mob 2 Boar 1200 400 210 super");
      this.choose(2);
      this.run("tick 10");
      assertFalse(this.out().contains("[focus]"));
      this.choose(4);
      this.run("tick 10");
      // The menu stub prints this label's line break as a space, but the message box keeps it, so
      // [OFF] lands on its own line before the Boar is focused.
      assertEquals("[message] Né Siêu Quái\n[OFF]\n[focus] Boar #0\n", this.out());
   }

   @Test
   public final void gobackMenuShowsTheSavedMapAndPosition() throws Exception {
      this.run("map 5 1 Forest", "me 100 100 300 200");
      this.choose(5, 9);
      this.choose(5);
      // Only the prefix of the mp entry is checked, since that value lasts across tests and
      // another test sets it to 30.
      assertTrue(this.out().startsWith("1. Goback [Forest] [1]\n2. Goback Tọa Độ [OFF]\n3. Về Nhà Khi MP Dưới ["));
      this.choose(5, 10);
      this.choose(5, 10);
      this.choose(5);
      assertTrue(this.out().startsWith("1. Goback [Forest] [1]\n2. Goback Tọa Độ [300-200]\n"));
      this.choose(5, 9);
      this.choose(5);
      assertTrue(this.out().startsWith("1. Goback [OFF]\n2. Goback Tọa Độ [OFF]\n"));
   }

   @Test
   public final void clearAndTurnOffStopTraining() throws Exception {
      this.run("mob 1 Wolf 500 320 200");
      this.choose(2);
      this.choose(6);
      this.run("tick 10");
      // Nothing follows the message: with the list cleared, the tick focuses nothing.
      assertEquals("[message] Đã Clear Danh Sách Train!\n", this.out());
      this.choose(2);
      this.run("tick 10");
      this.choose(8);
      this.run("tick 10");
      assertEquals("[message] Đã Tắt Auto Train!\n", this.out());
      assertNull(Player.current().target);
   }

   @Test
   public final void addTheTargetToTheList() throws Exception {
      this.run("mob 1 Wolf 500 320 200", "mob 2 Boar 500 900 200", "target 1", "menu");
      // The menu was built with target 1, but the add entry reads the target when chosen, so
      // clearing it here gives the choose-a-monster warning.
      Player.current().target = null;
      this.out();
      this.run("8");
      assertEquals("[message] Vui Lòng Chọn Quái!\n", this.out());
      this.run("target 1");
      this.choose(7);
      assertEquals("[message] Đã Thêm Quái: 1\n", this.out());
      Player.current().target = null;
      // With the target cleared, action 3 focuses the added Boar, though the Wolf is nearer.
      this.choose(3);
      this.run("tick 10");
      assertTrue(this.out().contains("[focus] Boar #1"));
   }

   @Test
   public final void mpLimitIsTypedIntoTheChat() throws Exception {
      this.choose(5, 11);
      this.run("say 30");
      assertEquals("[message] Về Nhà Khi MP Dưới\n[30%]\n", this.out());
      this.choose(5);
      assertTrue(this.out().endsWith("3. Về Nhà Khi MP Dưới [30%]\n"));
      this.choose(5, 11);
      this.run("say abc");
      assertEquals("[message] %MP Không Hợp Lệ, Vui Lòng Nhập Lại\n", this.out());
      this.choose(5, 11);
      this.run("say");
      assertEquals("", this.out());
      assertFalse(ChatManager.getInstance().commandMode);
   }

   @Test
   public final void gobackGoesHomeOnLowMpAndBack() throws Exception {
      this.run("map 5 1 Forest", "me 100 100 300 200");
      this.choose(5, 9);
      this.out();
      this.run("me 100 0 300 200", "tick 50");
      assertEquals("[travel] map 21\n", this.out());
      // At full mp on map 21, channel 3, the player returns to the saved map 5 and switches to the
      // saved channel 1.
      this.run("map 21 3 Home", "me 100 100 300 200", "tick 100");
      assertEquals("[travel] map 5\n[send] changeChannel 1\n", this.out());
      this.choose(5, 10);
      this.choose(5, 10);
      this.run("me 100 100 500 200", "tick 100");
      assertTrue(this.out().endsWith("[send] move 300 200\n[send] move 300 201\n[send] move 300 200\n"));
   }

   @Test
   public final void lowHpDrinksCode212BeforeCode211() throws Exception {
      this.run("item 211", "item 212", "me 6 100 0 0", "tick 100");
      assertEquals("", this.out());
      this.run("me 5 100 0 0", "tick 100");
      // At hp 5, the code-212 potion in slot 1 is used ahead of the code-211 one in slot 0.
      assertEquals("[send] useItem 0 1 1 -1\n", this.out());
      Player.current().inventory[1] = null;
      this.run("tick 100");
      assertEquals("[send] useItem 0 1 0 -1\n", this.out());
   }

   @Test
   public final void theTargetIsReachedAndAnUnfightableOneWalkedTo() throws Exception {
      // a move goes out at most once every 100 ms
      Thread.sleep(101L);
      this.run("me 100 100 0 200", "mob 1 Wolf 500 500 200", "mob 3 Bat 500 700 200", "mob 2 Boar 500 900 200");
      Monster bat = (Monster)GameContext.monsters.elementAt(1);
      Monster boar = (Monster)GameContext.monsters.elementAt(2);
      boar.state = 1;
      bat.state = 1;
      boar.lastSeenTime = 2L;
      bat.lastSeenTime = 1L;
      this.choose(2);
      this.run("tick 10");
      assertEquals("[send] move 500 200\n[focus] Wolf #0\n", this.out());
      this.run("kill 0", "tick 10");
      // With the Wolf dead and the rest in state 1, the player walks to the Bat's tile: 700/24 =
      // 29 and 200/24 = 8.
      assertEquals("[walk] tile 29 8\n", this.out());
   }

   @Test
   public final void busyModeTrainsWithoutAutoTrainAndJumpsOntoTheTarget() throws Exception {
      this.run("busy", "me 100 100 0 200", "mob 1 Wolf 500 320 240");
      this.choose(2);
      this.run("tick 10");
      // In busy mode, choosing train all leaves autoTrainActive false, yet the tick still moves
      // onto the Wolf at 320-240 and focuses it.
      assertFalse(AutoTrain.autoTrainActive);
      assertEquals("[send] move 320 240\n[focus] Wolf #0\n", this.out());
   }

   private void run(String... lines) {
      for (int i = 0; i < lines.length; i++) {
         main.run(lines[i]);
      }
   }

   // Shows the menu and chooses the item of each action in turn
   private void choose(int... actions) throws Exception {
      main.run("menu");

      for (int a = 0; a < actions.length; a++) {
         // This is read afresh for each action, since a choice may show a submenu in place of the
         // menu; if it shows none, shown stays null from DialogHelper.dismiss and the next lookup
         // throws.
         Vector items = main.game.menuPanel.shown;
         int number = 0;
         // Items are matched by action, not by position, because positions shift, as when the
         // turn-off entry becomes item 1 while training; an action with no item ends in an
         // exception from elementAt.
         while (((MenuItem)items.elementAt(number)).action != actions[a]) {
            number++;
         }

         // This drops the menu text, so after the last action out() returns only what that choice
         // printed.
         this.out();
         main.run(String.valueOf(number + 1));
      }
   }

   // What was printed since the last call
   private String out() throws Exception {
      String text = this.printed.toString("UTF-8");
      this.printed.reset();
      return text;
   }
}
