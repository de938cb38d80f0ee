package unnamed;

import java.util.Vector;

// The auto-train lists that the rest of the client sees: monsters chosen from the menu, those added by hand, and whether training runs
public final class TrainLists {
   public static Vector trainQueue = new Vector();
   public static Vector manualQueue = new Vector();
   public static boolean active;
}
