// Stand-in for the game client's menu listener: what a menu item calls when it is chosen.
package unnamed;

public interface MenuListener {
   void handleMenuAction(int action, Object data);
}
