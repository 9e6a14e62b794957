/*
 * Plays a queue of polygon key frames by handing them one at a time to an
 * InterpolatedPolygonObject. Each getFrame call advances one frame, starts the next queued key
 * frame once the previous move has ended, and returns the current shape. The animation counts as
 * playing while a move runs or frames wait.
 */
import java.util.Vector;

public class InterpolatedPolygonAnimation
    {
    public class KeyFrame
        {
        PolygonObject obj=null;
        long frameNum=0;
        public KeyFrame(PolygonObject o,long n)
            {
            obj=o;
            frameNum=n;
            }
        }
    private InterpolatedPolygonObject currentObj=null;
    private Vector keyFrames=new Vector(0);
    private long frameNum=0;

    public InterpolatedPolygonAnimation(PolygonObject o)
        {
        currentObj=new InterpolatedPolygonObject(o);
        }
    void addKeyframe(PolygonObject o,int timeOffset)
        {
        // The offset counts from the frame number at the time of adding, so key frames added
        // together at 4 and 8 start 4 frames apart.
        keyFrames.addElement(new KeyFrame(o,frameNum+timeOffset));
        }
    PolygonObject getFrame()
        {
        update();
        return currentObj.current;
        }
    boolean isPlaying() { return (currentObj.isInterpolating()||keyFrames.size()>0); }
    void stop()
        {
        keyFrames.removeAllElements();
        // Moving to its own current shape over one frame ends any running move in place.
        currentObj.interpolateTo(currentObj.current,1);
        }
    private void update()
        {
        if(!currentObj.isInterpolating()&&keyFrames.size()>0)
            {
            KeyFrame frame=((KeyFrame)keyFrames.elementAt(0));
            // Duration is the due frame minus now; e.g. a key frame due at 8, started at frame 5,
            // takes 3 frames.
            currentObj.interpolateTo(frame.obj,(int)(frame.frameNum-frameNum));
            keyFrames.removeElementAt(0);
            }
        currentObj.update();
        frameNum++;
        }
    }
