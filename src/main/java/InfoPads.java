/**
 * Owns the four pads of the game display and hands the time and penalty pads a reference back to
 * itself. This lets the clock raise penalties, and lets penalties add to the points pad. reset and
 * draw go to the points, time, add and penalty pads in that order. loadStaticMedia loads the
 * shared pad images and creates the single effect sound only if it is not yet loaded.
 */
class InfoPads
    {
    InfoPadPoints pointsInfo=null;
    InfoPadTime timeInfo=null;
    InfoPadAdd addInfo=null;
    InfoPadPenalty penaltyInfo=null;
    public static Sounds fxSounds=null;
    public static final int fxSoundLengths[]={1512/3};
    public InfoPads(Gbuffer buf)
        {
        pointsInfo=new InfoPadPoints(buf);
        timeInfo=new InfoPadTime(buf,this);
        addInfo=new InfoPadAdd(buf);
        penaltyInfo=new InfoPadPenalty(buf,this);
        }
    public static synchronized void loadStaticMedia()
        {
        SlidingInfoPad.loadStaticMedia();
        if(fxSounds==null) fxSounds=new Sounds("sound/pad_fx_",fxSoundLengths.length,"Pad FX sounds",fxSoundLengths);
        }
    public void reset()
        {
        pointsInfo.reset();
        timeInfo.reset();
        addInfo.reset();
        penaltyInfo.reset();
        }
    public void draw(Gbuffer buf)
        {
        pointsInfo.draw(buf);
        timeInfo.draw(buf);
        addInfo.draw(buf);
        penaltyInfo.draw(buf);
        }

    public boolean isTimeOver()
        {
        return timeInfo.timeOver();
        }
    public int getPointsAmount()
        {
        return pointsInfo.points;
        }
    }
