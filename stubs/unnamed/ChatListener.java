// Stand-in for the game client's chat listener: what the chat input hands the sent text to.
package unnamed;

public interface ChatListener {
   void onChatCommand(String text, String sender);
}
