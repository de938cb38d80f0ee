// Stand-in for the game client's chat input field.
package unnamed;

public final class TextInput {
   public String text;
   public String mode = "chat";

   public final String getText() {
      return this.text;
   }
}
