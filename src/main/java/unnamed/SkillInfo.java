/*
 * Keeps only the code argument; every other constructor argument is ignored.
 */
package unnamed;

public final class SkillInfo {
   public int code;

   public SkillInfo(byte code, short type, short sttype, String name, String description, byte maxlevel) {
      this.code = code;
   }
}
