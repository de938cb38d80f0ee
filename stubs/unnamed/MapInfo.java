// Stand-in for the game client's map data.
package unnamed;

public final class MapInfo {
   public static int currentMap;
   public static int channel;
   public static String[] mapNames = new String[100];
}
