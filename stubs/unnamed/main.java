// Stand-in for the game client: `game` is the running client, and main() the console start that does its part.
package unnamed;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

public final class main {
   public static main game;
   public int frameCount;
   public Menu menuPanel = new Menu();
   public String playerName = "player";
   public long currentTime;

   // A new world: the player at full hp and mp, no monsters, and a connected session of the player's
   static BotController start() {
      game = new main();
      Player.player = new Player();
      Player.inMenu = false;
      GameContext.trainEnabled = false;
      GameContext.isBusy = false;
      GameContext.monsters = new Vector();
      MapInfo.currentMap = 0;
      MapInfo.channel = 0;
      BotController bot = new BotController();
      bot.connection.connected = true;
      bot.connection.session = game.playerName;
      bot.connection.sessions.addElement(game.playerName);
      return bot;
   }

   // Runs one typed command
   static void run(String line) {
      line = line.trim();
      String[] words = line.split(" +");
      String command = words[0];
      if (command.equals("menu")) {
         AutoTrain.showMenu();
      } else if (command.matches("[0-9]+")) {
         MenuItem item = (MenuItem)game.menuPanel.shown.elementAt(Integer.parseInt(command) - 1);
         DialogHelper.dismiss();
         item.listener.handleMenuAction(item.action, item.data);
      } else if (command.equals("say")) {
         ChatManager chat = ChatManager.getInstance();
         if (chat.commandMode) {
            chat.input.text = line.length() > 3 ? line.substring(4) : "";
            chat.listener.onChatCommand(chat.input.text, chat.to);
         }
      } else if (command.equals("tick")) {
         // Each tick runs one update, then prints and clears any walk order, so the player never
         // walks; only the me command moves them.
         for (int i = Integer.parseInt(words[1]); i > 0; i--) {
            game.frameCount++;
            game.currentTime = Clock.now();
            AutoTrain.update();
            MoveCommand walk = Player.current().moveCommand;
            if (walk != null) {
               System.out.println("[walk] tile " + walk.tileX + " " + walk.tileY);
               Player.current().moveCommand = null;
            }
         }
      } else if (command.equals("mob")) {
         GameContext.monsters.addElement(new Monster(
            GameContext.monsters.size(), Integer.parseInt(words[1]), words[2], Integer.parseInt(words[3]),
            Integer.parseInt(words[4]), Integer.parseInt(words[5]), words.length > 6 && words[6].equals("super")
         ));
      } else if (command.equals("kill")) {
         Monster monster = (Monster)GameContext.monsters.elementAt(Integer.parseInt(words[1]));
         monster.dead = true;
         monster.hp = 0;
         monster.state = 0;
      } else if (command.equals("target")) {
         Player.current().target = (Monster)GameContext.monsters.elementAt(Integer.parseInt(words[1]));
      } else if (command.equals("me")) {
         Player.current().hp = Integer.parseInt(words[1]);
         Player.current().mp = Integer.parseInt(words[2]);
         Player.current().targetX = Integer.parseInt(words[3]);
         Player.current().targetY = Integer.parseInt(words[4]);
      } else if (command.equals("map")) {
         String name = line.split(" +", 4)[3];
         MapInfo.currentMap = Integer.parseInt(words[1]);
         MapInfo.channel = Integer.parseInt(words[2]);
         MapInfo.mapNames[MapInfo.currentMap] = name;
      } else if (command.equals("item")) {
         InventorySlot[] inventory = Player.current().inventory;
         int index = 0;
         while (inventory[index] != null) {
            index++;
         }
         inventory[index] = new InventorySlot(index, new ItemInfo(Integer.parseInt(words[1])));
      } else if (command.equals("busy")) {
         GameContext.isBusy = !GameContext.isBusy;
      }
   }

   public static void main(String[] args) throws Exception {
      System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
      BotController bot = start();
      String line;
      while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
         try {
            run(line);
         } catch (RuntimeException e) {
            // a line it can't read is skipped
         }
      }

      // The delayed disconnect runs only after quit, not when input simply ends, and is joined
      // before the connection state is printed.
      if (line != null) {
         Thread logout = new Thread(new DelayedDisconnect(bot));
         logout.start();
         logout.join();
         System.out.println("connection " + (bot.connection.connected ? "up" : "down") + ", sessions left: " + bot.connection.sessions);
      }
   }
}
