// Stand-in for the game client's monster.
package unnamed;

public final class Monster {
   public int uid;
   public int typeId;
   public int hp;
   public int maxHp;
   public int x;
   public int y;
   public int tileX;
   public int tileY;
   // 0 and 1 are not fightable
   public int state = 2;
   public boolean dead;
   public long lastSeenTime = Clock.now();
   private boolean superMonster;
   private MonsterInfo info;

   public Monster(int uid, int typeId, String name, int hp, int x, int y, boolean superMonster) {
      this.uid = uid;
      this.typeId = typeId;
      this.info = new MonsterInfo(name);
      this.hp = hp;
      this.maxHp = hp;
      this.x = x;
      this.y = y;
      this.tileX = x / 24;
      this.tileY = y / 24;
      this.superMonster = superMonster;
   }

   public final boolean isSuperMonster() {
      return this.superMonster;
   }

   public final MonsterInfo getInfo() {
      return this.info;
   }
}
