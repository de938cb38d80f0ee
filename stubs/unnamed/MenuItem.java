// Stand-in for the game client's menu item.
package unnamed;

public final class MenuItem {
   public String label;
   public MenuListener listener;
   public int action;
   public Object data;

   public MenuItem(String label, MenuListener listener, int action, Object data) {
      this.label = label;
      this.listener = listener;
      this.action = action;
      this.data = data;
   }
}
