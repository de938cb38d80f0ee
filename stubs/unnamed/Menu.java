// Stand-in for the game client's menu panel on screen.
package unnamed;

import java.util.Vector;

public final class Menu {
   public Vector shown;

   public final void show(MenuPanel menu) {
      for (int i = 0; i < menu.size(); i++) {
         System.out.println(i + 1 + ". " + ((MenuItem)menu.elementAt(i)).label.replace('\n', ' '));
      }

      this.shown = menu;
      Player.inMenu = true;
   }
}
