package unnamed;

import java.awt.Color;
import java.util.Vector;

public class FunctionSpec
{
    public FunctionSpec(int index , int mode , String prefix , String variable , String text , int strokeIndex , int colorIndex , Color color , int thickness , int size , boolean degrees , String min , String max , String step)
	{
		this.index = index;
		this.mode = mode;
		this.prefix = prefix;
		this.variable = variable;
		this.text = text;
		enabled = true;
		this.strokeIndex = strokeIndex;
		this.colorIndex = colorIndex;
		this.color = color;
		this.thickness = thickness;
		this.size = size;
		this.degrees = degrees;
		this.max = max;
		this.min = min;
		this.step = step;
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

	public static int addEntry(int index , int mode , String expression , String text , String variable , int x , int y , Color color , int thickness , int size , boolean degrees, String min, String max, String step, int row)
	{
		int code = checkRange(min,max,step);
		if(code != 0) return code;

		if(!isValid(expression,variable)) return 2;

		if(mode == 2)
		{
			if(!isValid(text,variable)) return 3;
		}

		if(index == -1) index = Settings.nextIndex();

		FunctionSpec entry = new FunctionSpec(index,mode,expression,variable,text,x,y,color,thickness,size,degrees,min,max,step);
		Settings.add(entry,row);

		return 0;
	}
    
	// parse function
	public static CharClassifier parse(String string , String name , boolean degrees , boolean rejectUnknown)
	{		
		Options options = new Options(true,10,degrees,true);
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
						Token known = EntryList.getByName(user.getName());

						if(known != null) user.setAttributes(known.getAttributes());
						else if(rejectUnknown) throw new InvalidInputException();
					}
				}
			}
		}
		catch(ParseFailure e)
		{
			errorPosition = result.getPosition();
			errorCode = e.getCode();
			errorMessage = e.describe();
			
			result = null;
		}
		
		return result;
	}
	
	// evaluate function
	public static Double evaluate(String text , String name , boolean degrees)
	{
		return evaluateTree(parse(text,name,degrees,false));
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
			errorCode = e.getCode();
			errorMessage = e.describe();
		}
				
		return result;
	}

	// determine if function text is well-defined (there is no parsing error)
	public static boolean isValid(String text , String name)
	{
		CharClassifier tree = parse(text,name,false,false);
		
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
	
	private static final String[] strings = new String[2];

	static
	{
		decode(strings,"",'\u0002');
		errorPosition = 0;
		errorCode = 0;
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
	public String variable; // name of the function's variable
	public String text; // function expression
	public boolean enabled; // true if function is enabled
	public int strokeIndex;
	public int colorIndex;
	public Color color;
	public int thickness;
	public int size;
	public boolean degrees;
	public String max;
	public String min;
	public String step;
	public static int errorPosition;
	public static int errorCode;
	public static String errorMessage;
}
