// Stand-in for the game client's travel to a map: arrives at once.
package unnamed;

public final class Navigator {
   public static void goTo(int map) {
      MapInfo.currentMap = map;
      System.out.println("[travel] map " + map);
   }
}
