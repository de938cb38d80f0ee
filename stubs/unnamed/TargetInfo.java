// Stand-in for the game client's skill of the player.
package unnamed;

public final class TargetInfo {
   public TargetCandidate candidate;
   public long lastUsedTime;
   public int timeout;
   public int required;
   public boolean ready;
}
