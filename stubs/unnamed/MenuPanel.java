// Stand-in for the game client's menu: a named list of MenuItems.
package unnamed;

import java.util.Vector;

public final class MenuPanel extends Vector {
   public MenuPanel(String name) {
   }
}
