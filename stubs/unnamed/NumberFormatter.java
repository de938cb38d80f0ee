// Stand-in for the game client's number format: digits grouped in threes with dots.
package unnamed;

public final class NumberFormatter {
   public static String format(long value) {
      String text = Long.toString(value);
      int sign = value < 0 ? 1 : 0;

      for (int i = text.length() - 3; i > sign; i -= 3) {
         text = text.substring(0, i) + "." + text.substring(i);
      }

      return text;
   }
}
