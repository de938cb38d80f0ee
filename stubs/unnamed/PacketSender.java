// Stand-in for the messages to the game's server: prints each one.
package unnamed;

public final class PacketSender {
   private static PacketSender instance = new PacketSender();

   public static PacketSender getInstance() {
      return instance;
   }

   /**
    * These methods only print the message; none is sent to a server.
    */
   public final void sendMove() {
      System.out.println("[send] move " + Player.current().targetX + " " + Player.current().targetY);
   }

   public final void useItem(byte type, byte where, byte index, short template) {
      System.out.println("[send] useItem " + type + " " + where + " " + index + " " + template);
   }

   public final void sendRefresh() {
      System.out.println("[send] refresh");
   }

   public final void changeChannel(int channel) {
      System.out.println("[send] changeChannel " + channel);
   }
}
