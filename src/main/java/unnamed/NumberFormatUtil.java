package unnamed;

import java.awt.FontMetrics;
import java.text.DecimalFormat;
import java.text.ParsePosition;

/**
 * Number formatting and parsing utilities.
 * Handles formatting of calculation results, number parsing,
 * and scientific notation display.
 */
public class NumberFormatUtil {

  private static final String[] strings;

  private static final String[][] formatPatterns;

  static {
    // Decode the two encrypted string tables
    String[] decoded = new String[43];
    int count = 0;
    String table = "";
    int tableLength = table.length();
    char partLength = '\b';
    int key = 118;
    boolean lastTable = false;
    int pos = -1;
    while (tableLength > 0) {
      pos++;
      char[] chars = table.substring(pos, pos + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 24; break;
          case 1: mask = 70; break;
          case 2: mask = 108; break;
          case 3: mask = 59; break;
          case 4: mask = 58; break;
          case 5: mask = 100; break;
          default: mask = 2; break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += partLength;
      if (pos < tableLength) {
        partLength = table.charAt(pos);
        continue;
      }
      if (lastTable) {
        break;
      }
      table = "";
      tableLength = table.length();
      partLength = '\t';
      pos = -1;
      key = 64;
      lastTable = true;
    }
    java.util.Arrays.fill(decoded, count, decoded.length, "");
    strings = decoded;
    formatPatterns = new String[][] {
        { decoded[31], decoded[42], decoded[0], decoded[24], decoded[28], decoded[17], decoded[7],
            decoded[20], decoded[13], decoded[33], decoded[18], decoded[5], decoded[10] },
        { decoded[4], decoded[35], decoded[36], decoded[9], decoded[22], decoded[27], decoded[15],
            decoded[21], decoded[14], decoded[34], decoded[11], decoded[37], decoded[6] },
        { decoded[26], decoded[29], decoded[25], decoded[3], decoded[38], decoded[1], decoded[19],
            decoded[8], decoded[23], decoded[12], decoded[2], decoded[16], decoded[32] },
    };
  }

  /**
   * Check if the character at position pos in the string is a hex digit (0-9, A-F, a-f).
   */
  public static boolean isHexDigitAt(String s, int pos) {
    char c = Character.toUpperCase(s.charAt(pos));
    return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F');
  }

  /**
   * Parse an integer made of hex-digit characters starting at pos.
   * An optional suffix '_' followed by D (decimal), H (hex), O (octal) or B (binary)
   * selects the radix; without it the radix comes from the options.
   * Returns 0 if no valid number is found; on success pos is moved past the number.
   */
  public static int parseRadixInteger(Options options, String s, ParsePosition pos) throws CalendarException {
    int idx = pos.getIndex();
    while (idx < s.length() && isHexDigitAt(s, idx)) {
      idx++;
    }
    if (idx == pos.getIndex()) {
      return 0;
    }
    int endPos = idx;
    int digitsEnd = idx;

    // Check for radix suffix
    int suffix = 0;
    int radix;
    if (idx < s.length() && (suffix = s.charAt(idx)) == '_') {
      idx++;
      if (idx >= s.length()) return 0;
      char rc = Character.toUpperCase(s.charAt(idx));
      switch (rc) {
        case 'H': radix = 16; break;
        case 'D': radix = 10; break;
        case 'O': radix = 8; break;
        case 'B': radix = 2; break;
        default: return 0;
      }
      endPos = idx + 1;
    } else {
      if (options.lenient) {
        return 0;
      }
      if (suffix == FormatSymbols.decimalSeparator || (FormatSymbols.groupingSeparator != 0 && suffix == FormatSymbols.groupingSeparator)) {
        return 0;
      }
      radix = options.fallbackRadix;
    }

    // Parse digits
    long result = 0;
    for (idx = pos.getIndex(); idx < digitsEnd; idx++) {
      int c = Character.toUpperCase(s.charAt(idx));
      if (c >= 65) {
        c -= 7;
      }
      c -= 48;
      if (c >= radix) {
        return 0;
      }
      result = result * radix + c;
      if (result > Integer.MAX_VALUE) {
        pos.setIndex(endPos);
        throw new CalendarException();
      }
    }

    pos.setIndex(endPos);
    return (int) result;
  }

  /**
   * Parse hex digits from string and return value.
   */
  public static int parseHexDigits(String s) {
    int result = 0;
    for (int i = 0; i < s.length(); i++) {
      int c = s.charAt(i) - 48;
      if (c > 9) {
        c -= 7;
      }
      result = (result << 4) + c;
    }
    return result;
  }

  /**
   * Returns the value as 8 upper-case hex digits.
   */
  public static String toHexString(int value) {
    byte[] buf = new byte[8];
    for (int i = 0; i < 8; i++) {
      int c = value & 0x0F;
      if (c > 9) {
        c += 7;
      }
      buf[7 - i] = (byte) (c + 48);
      value >>>= 4;
    }
    return new String(buf);
  }

  /**
   * Parse a double from string at ParsePosition.
   */
  public static double parseDoubleAt(String s, ParsePosition pos) throws CalendarException {
    int idx = pos.getIndex();

    // Skip blanks and tabs; sign keeps the last character read
    char sign = 0;
    while (idx < s.length()) {
      sign = s.charAt(idx);
      if (sign != ' ' && sign != '\t') {
        break;
      }
      idx++;
    }
    boolean negative = (sign == '-');
    if (sign == '-' || sign == '+') {
      idx++;
    }

    int ch = (idx < s.length()) ? s.charAt(idx) : 0;

    // Must have digit or decimal point
    if (ch < '0' || ch > '9') {
      if (ch != FormatSymbols.decimalSeparator) {
        return 0.0;
      }
    }

    double result = 0.0;
    int decimalsRemaining = -1;

    // Mantissa: digits, separators and at most one decimal point
    while (true) {
      boolean accept = false;
      if (idx < s.length()) {
        ch = s.charAt(idx);
        accept = (ch >= '0' && ch <= '9')
            || (FormatSymbols.groupingSeparator != 0 && ch == FormatSymbols.groupingSeparator)
            || (decimalsRemaining < 0 && ch == FormatSymbols.decimalSeparator);
      }
      if (!accept) {
        break;
      }
      if (ch == FormatSymbols.decimalSeparator) {
        decimalsRemaining = 0;
      } else if (ch != FormatSymbols.groupingSeparator) {
        result = result * 10.0 + (ch - '0');
        if (decimalsRemaining >= 0) {
          decimalsRemaining++;
        }
      }
      idx++;
    }

    // Exponent
    boolean negativeExponent = false;
    int exponent = 0;

    if (Character.toUpperCase((char) ch) == 'E') {
      idx++;
      if (idx < s.length()) {
        ch = s.charAt(idx);
      }
      negativeExponent = (ch == '-');
      if (ch == '-' || ch == '+') {
        idx++;
      }
      boolean hasDigits = false;
      while (idx < s.length()) {
        ch = s.charAt(idx);
        if (ch < '0' || ch > '9') {
          break;
        }
        exponent = exponent * 10 + (ch - '0');
        idx++;
        hasDigits = true;
      }
      if (!hasDigits) {
        // Error: no digits after exponent
        pos.setIndex(idx);
        throw new CalendarException(strings[39]);
      }
    }

    // Fold the decimal places into the exponent
    if (decimalsRemaining > 0) {
      if (negativeExponent) {
        exponent = -exponent;
      }
      exponent -= decimalsRemaining;
      negativeExponent = exponent < 0;
      if (negativeExponent) {
        exponent = -exponent;
      }
    }

    // Apply exponent
    if (exponent > 0) {
      double multiplier;
      if (exponent > 10) {
        multiplier = Math.pow(10.0, exponent);
      } else {
        multiplier = 1.0;
        while (exponent > 0) {
          multiplier *= 10.0;
          exponent--;
        }
      }

      if (negativeExponent) {
        result /= multiplier;
      } else {
        result *= multiplier;
      }

      if (Double.isInfinite(result)) {
        pos.setIndex(idx);
        throw new CalendarException();
      }
    }

    pos.setIndex(idx);
    return negative ? -result : result;
  }

  /**
   * Count significant digits in a string representation.
   */
  private static int countSignificantDigits(String s) {
    int count = 0;
    int decimalPos = -1;
    int i = 0;

    for (; i < s.length(); i++) {
      char ec = s.charAt(i);

      if (ec == FormatSymbols.decimalSeparator) {
        decimalPos = i;
      } else if (ec == 'E') {
        break;
      } else if ((ec == '0' && count > 0) || (ec >= '1' && ec <= '9')) {
        count++;
      }
    }

    // Trailing zeros of the fraction are not significant
    if (decimalPos >= 0) {
      if (count > 0) {
        while (--i > decimalPos && s.charAt(i) == '0') {
          count--;
        }
      }
    }

    return count;
  }

  /**
   * Format a double with a pattern, respecting decimal digit, width, and string width constraints.
   */
  private static String formatWithPattern(double value, int decimalDigits, int maxWidth,
      int maxSignificant, FontMetrics fm, int displayWidth) {
    boolean plainMode = false;
    if (maxSignificant < 0 || maxSignificant > 12) {
      maxSignificant = 12;
    }
    if (maxWidth < 0) {
      plainMode = true;
      maxWidth = maxSignificant;
    } else if (maxWidth > 12) {
      maxWidth = 12;
    }
    if (decimalDigits == 0 && Math.abs(value) >= 1e12) {
      decimalDigits = 1;
      plainMode = true;
      maxWidth = 12;
    }

    String result = null;
    int startIdx = maxWidth + 1;

    // Find the longest pattern that keeps at most 12 significant digits
    do {
      startIdx--;
      if (startIdx < 0) {
        return decimalDigits == 0 ? "" : result;
      }
      String fmt = formatPatterns[decimalDigits][startIdx].replace('f',
          plainMode ? '#' : '0');
      DecimalFormat df = new DecimalFormat(fmt);
      result = df.format(value);
    } while (countSignificantDigits(result) > 12);

    // Try shorter representations until the text fits the display width
    boolean firstShrink = true;
    boolean stripPrefix = false;
    while (fm != null && displayWidth > 0 && fm.stringWidth(result) > displayWidth) {
      if (firstShrink && decimalDigits == 0) {
        stripPrefix = true;
      } else {
        startIdx--;
        if (startIdx < 0) {
          return decimalDigits == 0 ? "" : result;
        }
      }
      String fmt = formatPatterns[decimalDigits][startIdx].replace('f', plainMode ? '#' : '0');
      if (stripPrefix && fmt.length() >= 4) {
        fmt = fmt.substring(4);
      }
      DecimalFormat df = new DecimalFormat(fmt);
      result = df.format(value);
      firstShrink = false;
    }

    return result;
  }

  /**
   * Format a double number for display. Handles NaN, Infinity, normal formatting.
   */
  public static String formatNumber(double value, int opts, int maxWidth,
      int maxSignificant, FontMetrics fm, int displayWidth) {
    if (Double.isNaN(value)) {
      return strings[40];
    }
    if (Double.isInfinite(value)) {
      return value < 0.0 ? strings[41] : strings[30];
    }

    String expStyle = formatWithPattern(value, opts, maxWidth, maxSignificant, fm, displayWidth);

    if (expStyle.length() != 0 && (opts != 0 || maxWidth >= 0)) {
      return expStyle;
    }

    String plainStyle = formatWithPattern(value, 1, -1, -1, fm, displayWidth);

    int expDigits = countSignificantDigits(expStyle);
    int plainDigits = countSignificantDigits(plainStyle);

    // For very small values (< 0.001), prefer the alternative if it keeps more digits
    if (Math.abs(value) < 0.001 && plainDigits > expDigits) {
      return plainStyle;
    }

    if (expDigits != 0 || plainDigits <= 0) {
      return expStyle;
    }

    return plainStyle;
  }

  /**
   * Format a double using default full precision.
   */
  public static String formatDouble(double value) {
    return formatNumber(value, 0, -1, -1, null, 0);
  }

  private static CalendarException wrapException(CalendarException e) {
    return e;
  }

}
