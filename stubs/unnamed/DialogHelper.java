// Stand-in for the game client's dialogs: closes the menu on screen.
package unnamed;

public final class DialogHelper {
   public static void dismiss() {
      main.game.menuPanel.shown = null;
      Player.inMenu = false;
   }
}
