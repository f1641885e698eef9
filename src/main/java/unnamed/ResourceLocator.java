package unnamed;

import java.io.InputStream;
import java.net.URL;

/**
 * Finds the skin's images below a base folder.
 */
public class ResourceLocator
{
  /** base folder of the images */
  public static URL url;

  /**
   * @return the URL of the image at path below the base folder, or null when there is none
   */
  public static URL find(String path)
  {
    if (url == null || path == null || path.length() == 0)
      return null;
    try
    {
      URL found = new URL(url, path);
      InputStream in = found.openStream();
      in.close();
      return found;
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
