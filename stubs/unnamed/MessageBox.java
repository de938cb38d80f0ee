// Stand-in for the game client's message box.
package unnamed;

public final class MessageBox {
   public final void show(String text, int type) {
      System.out.println("[message] " + text);
   }
}
