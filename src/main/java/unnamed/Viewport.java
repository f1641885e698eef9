package unnamed;

// Stores current view boundaries and provides coordinate scaling and translation methods .
public class Viewport
{
    public static Viewport current = new Viewport();
    
    public Viewport(double xMin , double xMax , double xStep , double yMin , double yMax , double yStep)
    {
        this.xMin = xMin;
		this.xMax = xMax;
		this.xStep = xStep;
		this.yMin = yMin;
		this.yMax = yMax;
		this.yStep = yStep;
		scale = 2;
    }

    public Viewport(Viewport v)
    {
        xMin = v.xMin;
		xMax = v.xMax;
		xStep = v.xStep;
		yMin = v.yMin;
		yMax = v.yMax;
		yStep = v.yStep;
		scale = v.scale;
		showAxes = v.showAxes;
		showGrid = v.showGrid;
		showLabels = v.showLabels;
    }
    
    public Viewport()
    {
        this(-6.5,6.5,1.0,-8.5,8.5,1.0);
    }
    
    public static void reset()
    {
        Viewport.current = new Viewport();
    }
    
    public int yToPixel(double y , int height)
    {
    	double d = (yMax - y) * yPixelsPerUnit(height);
    	if(d < -10000) d = -10000; //avoid integer overflow far outside viewport
    	else if(d > 10000) d = 10000;
    	int result = (int) Math.round(d);
    	if(result != 0) result--; //every nonzero result is shifted down by one
		return result;
    }
    
    public int xToPixel(double x , int width)
    {
    	double d = (x - xMin) * xPixelsPerUnit(width);
    	if(d < -10000) d = -10000; //avoid integer overflow far outside viewport
    	else if(d > 10000) d = 10000;
		int result = (int) Math.round(d);
		if(result != 0) result--; //every nonzero result is shifted down by one
		return result;
    }
    
    public double xPixelsPerUnit(int width)
    {
    	return width / (xMax - xMin);
    }
    
    public double yPixelsPerUnit(int height)
    {
    	return height / (yMax - yMin);
    }
    
    public double pixelToY(int y , int height)
    {
    	return yMax + (yMin - yMax) * ((double) y / (double) height);
    }
    
    public double pixelToX(int x , int width)
    {
    	return xMin + (xMax - xMin) * ((double) x / (double) width);
    }

	public double xMin; // minimum displayed x-value
	public double yMin; // minimum displayed y-value
	public double xMax; // maximum displayed x-value
	public double yMax; // maximum displayed y-value
	public double xStep;
	public double yStep;
	public double scale;
	public boolean showAxes = true;
	public boolean showGrid = true;
	public boolean showLabels = true;
}
