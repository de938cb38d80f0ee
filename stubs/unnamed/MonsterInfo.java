// Stand-in for the game client's monster template.
package unnamed;

public final class MonsterInfo {
   public String name;

   public MonsterInfo(String name) {
      this.name = name;
   }
}
