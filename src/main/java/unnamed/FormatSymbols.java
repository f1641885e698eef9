package unnamed;

/** Characters the number scanner shares with the number formats. */
class FormatSymbols
{
  /** the decimal separator of numbers typed and formatted */
  static char decimalSeparator = '.';

  /** the grouping separator skipped inside numbers, or 0 for none */
  static char groupingSeparator = ',';
}
