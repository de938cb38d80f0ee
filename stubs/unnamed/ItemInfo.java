// Stand-in for the game client's item template.
package unnamed;

public final class ItemInfo {
   public int code;

   public ItemInfo(int code) {
      this.code = code;
   }
}
