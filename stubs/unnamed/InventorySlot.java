// Stand-in for the game client's inventory slot.
package unnamed;

public final class InventorySlot {
   public int index;
   public ItemInfo info;

   public InventorySlot(int index, ItemInfo info) {
      this.index = index;
      this.info = info;
   }
}
