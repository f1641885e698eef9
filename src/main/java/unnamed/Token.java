package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class Token
{
/** The name of this token. */
  protected String name;

/** A Value object containing the attributes for this token. */
  protected Value attributes;

  protected int flags;

/** Names that isDefault treats as default token names. */
  private static final String[] tokens;

  // Decodes the packed name table: a 4-char first chunk, then each
  // following chunk is prefixed by its length.
  static {
    String[] result = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = '\u0004';
    int offset = -1;
    if (packedLength == 0) java.util.Arrays.fill(result, ""); else
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 123; break;
          case 1: mask = 113; break;
          case 2: mask = 115; break;
          case 3: mask = 21; break;
          case 4: mask = 36; break;
          case 5: mask = 39; break;
          default: mask = 75; break;
        }
        chars[index] = (char) (chars[index] ^ (17 ^ mask));
        index++;
      } while (index < chars.length);
      result[count++] = new String(chars).intern();
      if ((offset += chunkLength) >= packedLength) break;
      chunkLength = packed.charAt(offset);
    }
    tokens = result;
  }

/**
 * Constructs an unnamed token with empty attributes.
 */
  public Token()
  {
   setName(null);
   attributes = new Value();
  }

/**
 * Constructs this token by copying the one passed.
 *
 * @param other
 *   The Token to copy.
 */
  public Token(Token other)
  {
  setName(other.name);
  attributes = new Value(other.attributes);
  }

/**
 * Used for constructing a Token with a name but without attributes.
 *
 * @param name
 *   The String to use as the token's name.
 */
  public Token(String name)
  {
  setName(name);
  attributes = new Value();
  }

/**
 * Used for constructing a Token with a name and a numeric value.
 *
 * @param name
 *   The String to use as the token's name.
 * @param value
 *   The number the token's attributes are built from.
 */
  public Token(String name, double value)
  {
  setName(name);
  attributes = new Value(value);
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

/**
 * Returns the attributes of this token.
 */
  public Value getAttributes()
  {
  return attributes;
  }

/**
* Specifies the set of attributes to associate with this token; a
* null value is replaced by an empty Value.
*
* @param value
*   A Value object containing the attributes for this token.
*/
  public void setAttributes(Value value)
  {
  if(CharClassifier.getState()!=null)	{if (value == null) value = new Value(); attributes = value;}}

/**
* Determines whether the given token's name is one of the default
* names.
*
* @param token
*   The token object to check.
*/
public static boolean isDefault(Token token)
{
  String state = CharClassifier.getState();
  boolean matches = token.name.equals(tokens[2]);
  if (state != null) {
    if (matches || token.name.equals("") || token.name.equals(tokens[0]) || token.name.equals(tokens[1])) return true;
    return false;
  }
  return matches;
}

/**
* Returns the position of the token with the given name in the given
* vector, or -1 if there is none.
*
* @param name
*   The name of the token to search for.
* @param list
*   A Vector of tokens.
*/
public static int indexOf(String name, Vector list)
{
  Enumeration elements = list.elements();
  String state = CharClassifier.getState();
  int index = 0;
  boolean checkNext = state != null;
  while (true) {
    if (checkNext && !elements.hasMoreElements()) return -1;
    boolean matches = ((Token) elements.nextElement()).name.equals(name);
    if (state == null) return matches ? 1 : 0;
    if (matches) return index;
    index++;
    checkNext = true;
  }
}

/**
* Searches the specified vector for the Token object with the
* given name.
*
* @param name
*   The name of the token to search for.
* @param list
*   A Vector of tokens.
*/
public static Token findByName(String name, Vector list)
{
  String state = CharClassifier.getState();
  Enumeration elements = list.elements();
  boolean checkNext = state != null;
  while (true) {
    if (checkNext && !elements.hasMoreElements()) return null;
    Token token = (Token) elements.nextElement();
    if (token.name.equals(name)) return token;
    checkNext = true;
  }
}

/**
 * Goes through the given vector and removes every token for which
 * isDefault returns true.
 *
 * @param list a Vector of tokens.
 */
public static void removeDefaults(Vector list)
{
  String state = CharClassifier.getState();
  int index = 0;
  boolean checkNext = state != null;
  while (true) {
    if (checkNext && index >= list.size()) return;
    Token token = (Token) list.get(index);
    if (state != null) {
      if (isDefault(token)) {
        list.remove(index);
        index--;
      }
    } else {
      index--;
    }
    index++;
    checkNext = true;
  }
}

 public String toString()	{
	return name+
	""+attributes.toString();}}
