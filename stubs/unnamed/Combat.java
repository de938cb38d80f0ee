// Stand-in for the game client's combat: the attack focus and the skill in use.
package unnamed;

public final class Combat {
   private Monster focus;

   public final void setTarget(Monster monster) {
      if (monster != this.focus) {
         this.focus = monster;
         System.out.println("[focus] " + monster.getInfo().name + " #" + monster.uid);
      }
   }

   public final void attack(TargetInfo skill) {
      Player.current().lockedTarget = skill;
      System.out.println("[attack] " + skill.candidate.label);
   }
}
