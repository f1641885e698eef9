package unnamed;

/** The parser's state flag; the same flag as the evaluator's. */
class Parser
{
  static String getState()
  {
    return CharClassifier.getState();
  }
}
