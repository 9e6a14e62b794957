import java.awt.Component;
import java.net.URL;

public class MediaBase
    {
    public static Component comp=null;
    public static Loader loader=null;
    /**
     *  Returns a generated filename.<br>
     *  The filename would be constructed by the following parts:<br>
     *  - Filename prefix<br>
     *  - Number, padded to two digits<br>
     *  - Suffix
     *  
     *  @param name Filename prefix
     *  @param num Filename numerical value
     *  @param suffix Filename suffix 
     */
    public static synchronized String getMediaFilename(String name,int num,String suffix)
        {
        String numString=null;
        // One digit is padded to two; 100 and up stay three digits. For example,
        // ("pics/loading_",1,".jpg") gives "pics/loading_01.jpg", and -5 gives "0-5".
        if(num<10) numString="0"+Integer.toString(num);
        else numString=Integer.toString(num);
        return name+numString+suffix;
        }
    /**
     *  Returns the media URL, resolved as a resource of this class.
     */
    public static synchronized URL getMediaURL(String name,int num,String suffix)
        {
        // Resolves relative to this class's package. Class.getResource returns null when nothing
        // is found.
        return MediaBase.class.getResource(getMediaFilename(name,num,suffix));
        }
    }
