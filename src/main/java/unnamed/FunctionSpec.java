package unnamed;

import java.awt.Color;
import java.util.Vector;

public class FunctionSpec
{
    public FunctionSpec(int index , int mode , String prefix , String name , String text , int x , int y , Color color , int thickness , int size , boolean selected , String unit , String entryText , String comboBoxText)
	{
		this.index = index;
		this.mode = mode;
		this.prefix = prefix;
		this.name = name;
		this.text = text;
		enabled = true;
		this.x = x;
		this.y = y;
		this.color = color;
		this.thickness = thickness;
		this.size = size;
		dashed = selected;
		label = entryText;
		this.unit = unit;
		note = comboBoxText;
	}

	public String describe()
	{
		String result = "";
		
		switch(mode)
		{
		case 0:
		case 1:
		case 2:
			result += Integer.toString(index) + strings[0];
		}
		
		String expression = text;
		
		if(prefix != null && prefix.length() > 0)
		{
			result += prefix;
		}
		
		if(expression != null && expression.length() > 0)
		{
			result += strings[1] + Integer.toString(index) + strings[0]
			+ expression;
		}
		
		return result;
	}

	public static int addEntry(int index , int mode , String name , String text , String label , int x , int y , Color color , int thickness , int size , boolean entryText, String intercept, String label2, String unit, int slope)
	{
		int code = checkRange(intercept,label2,unit);
		if(code != 0) return code;

		if(!isValid(name,label)) return 2;

		if(mode == 2)
		{
			if(!isValid(text,label)) return 3;
		}

		if(index == -1) index = Settings.nextIndex();

		FunctionSpec entry = new FunctionSpec(index,mode,name,label,text,x,y,color,thickness,size,entryText,intercept,label2,unit);
		Settings.add(entry,slope);

		return 0;
	}
    
	// parse function
	public static CharClassifier parse(String string , String name , boolean accessible , boolean logPolarEnabled)
	{		
		boolean polarDomain = true;
		Options options = new Options(true,10,accessible,polarDomain);
		CharClassifier result = new CharClassifier(options);
		
		try
		{
			result.parse(string);
			
			Vector users = result.getTokens();
			
			for(int i = 0; i < users.size(); i++)
			{
				Token user = (Token) users.elementAt(i);

				if(user.getAttributes().getKind() == 0)
				{
					if(name.compareTo(user.getName()) == 0)
					{
						user.setAttributes(new Value(1.0));
					}
					else
					{
						Token primitive = EntryList.getByName(user.getName());

						if(primitive != null) user.setAttributes(primitive.getAttributes());
						else if(logPolarEnabled) throw new InvalidInputException();
					}
				}
			}
		}
		catch(ParseFailure e)
		{
			errorCode = result.getErrorCode();
			errorPosition = e.getCode();
			errorMessage = e.describe();
			
			result = null;
		}
		
		return result;
	}
	
	// evaluate function
	public static Double evaluate(String text , String name , boolean accessible)
	{
		return evaluateTree(parse(text,name,accessible,false));
	}
	
	public static Double evaluateTree(CharClassifier tree)
	{
		Double result = null;

		try
		{
			if(tree != null)
			{
				Value primitive = tree.evaluate();
				result = Double.valueOf(primitive.toDouble());
			}
		}
		catch(ParseFailure e)
		{
			errorPosition = e.getCode();
			errorMessage = e.describe();
		}
				
		return result;
	}

	// determine if function text is well-defined (there is no parsing error)
	public static boolean isValid(String text , String name)
	{
		boolean defaultEnabled = false;
		CharClassifier tree = parse(text,name,defaultEnabled,false);
		
		try
		{
			if(tree == null) return false;
			tree.evaluate();
		}
		catch(ParseFailure e)
		{
			// evaluation errors do not make the text invalid
		}
		
		return true;
	}
	
	// check range
	public static int checkRange(String min , String max , String count)
	{
		String undefined = "";
		Double v1 = evaluate(min,undefined,false);
		
		if(v1 == null) return 4;
		
		Double v2 = evaluate(max,undefined,false);
		
		if(v2 == null) return 5;
		
		Double v3 = evaluate(count,undefined,false);
		
		if(v3 == null) return 6;
		
		int compare = v1.compareTo(v2);
		
		if(compare >= 0) return 7;
		
		compare = v3.compareTo(Double.valueOf(0));
		
		if(compare <= 0) return 6;
		
		return 0;
	}
	
	// obfuscation
	private static final String[] strings = new String[2];

	static
	{
		decode(strings,"",'\u0002');
		errorCode = 0;
		errorPosition = 0;
		errorMessage = null;
	}

	// packed holds the strings back to back; every string after the first is preceded by a char giving its length
    private static void decode(String[] target , String packed , char firstLength)
    {
        if (packed.length() == 0) { java.util.Arrays.fill(target, ""); return; }
        int count = 0;
        int position = 0;
        int length = firstLength;
        while (true)
        {
            char[] cs = packed.substring(position, position + length).toCharArray();
            int i = 0;
            do
            {
                cs[i] ^= 78 ^ keyAt(i);
                i++;
            }
            while (i < cs.length);
            target[count++] = new String(cs).intern();
            position += length;
            if (position >= packed.length()) return;
            length = packed.charAt(position);
            position++;
        }
    }

    private static int keyAt(int index)
    {
        switch (index % 7)
        {
            case 0:
                return 2;
            case 1:
                return 5;
            case 2:
                return 67;
            case 3:
                return 14;
            case 4:
                return 127;
            case 5:
                return 37;
            default:
                return 9;
        }
    }
	public int index; // index number of entry
	public int mode;
	public String prefix;
	public String name; // function name
	public String text; // function expression
	public boolean enabled; // true if function is enabled
	public int x;
	public int y;
	public Color color;
	public int thickness;
	public int size;
	public boolean dashed;
	public String label;
	public String unit;
	public String note;
	public static int errorCode;
	public static int errorPosition;
	public static String errorMessage;
}
