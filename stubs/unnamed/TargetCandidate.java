// Stand-in for the game client's skill template: what a skill is.
package unnamed;

public final class TargetCandidate {
   public byte typeId;
   public int category;
   public int code;
   public String label;
}
