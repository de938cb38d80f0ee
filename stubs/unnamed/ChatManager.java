// Stand-in for the game client's chat: its one input and who it is open for.
package unnamed;

public final class ChatManager {
   private static ChatManager instance = new ChatManager();
   public TextInput input = new TextInput();
   public boolean commandMode;
   public String channel = "Chat";
   public String to;
   public ChatListener listener;

   public static ChatManager getInstance() {
      return instance;
   }

   public final void sendTo(String to, ChatListener listener, String text) {
      this.to = to;
      this.listener = listener;
      this.input.text = text;
      this.commandMode = true;
   }
}
