/**
 * Clock pad. Time counts from construction or reset, and it hands out penalties at 60, 90 and 105
 * seconds.
 */
public class InfoPadTime extends SlidingInfoPad
    {
    int seconds=0;
    int minutes=0;
    int blinkCounter=0;
    int timeArea=0;
    /**
     * Millisecond clock reading from construction or reset; drawInfo measures elapsed time against
     * it.
     */
    private long startTime=0;
    private InfoPads pads=null;
    public InfoPadTime(Gbuffer buf,InfoPads pads)
        {
        super(1,
            new Vector2(images.getSize(1).width/2,
                        images.getSize(1).height*2),
            new Vector2(images.getSize(1).width/2+images.getSize(0).width,
                        images.getSize(1).height*2),
            1
            );
        this.pads=pads;
        startTime=System.currentTimeMillis();
        }
    public void drawInfo(Gbuffer buf)
        {
        long now=System.currentTimeMillis()-startTime;
        // Caps elapsed time at 2:00, so the display stops there and minutes reaches 2, which
        // timeOver reports.
        if(now>120000L) now=120000L;
        // Splits milliseconds into minutes and seconds; e.g. 95300 ms gives 95 s, so 1 minute and
        // 35 seconds.
        seconds=(int)(now/1000);
        minutes=seconds/60;
        seconds-=minutes*60;

        int x=(int)place.x-27,
            y=(int)place.y+9;
        boolean hidden=false;
        // Later stages are tested first. timeArea steps 0, 1, 2, 3, so each penalty (2, then 4,
        // then 8) fires only once. Blinking also speeds up: the time is hidden for 8 draws in 16
        // above 60 s, 4 in 8 above 90 s and 2 in 4 above 105 s.
        if(now>105000L)
            {
            if(isEven(blinkCounter/2)) hidden=true;
            if(timeArea==2)
                {
                timeArea++;
                pads.penaltyInfo.showPenalty(8,true);
                }
            }
        else if(now>90000L)
            {
            if(isEven(blinkCounter/4)) hidden=true;
            if(timeArea==1)
                {
                timeArea++;
                pads.penaltyInfo.showPenalty(4,true);
                }
            }
        else if(now>60000L)
            {
            if(isEven(blinkCounter/8)) hidden=true;
            if(timeArea==0)
                {
                timeArea++;
                pads.penaltyInfo.showPenalty(2,true);
                }
            }
        if(!hidden)
            whiteDigit.drawDigitString(buf.bufferG,x,y,Digit.padIntWith(minutes,'0',2)+":"+Digit.padIntWith(seconds,'0',2));
        blinkCounter++;
        }
    /**
     * Integer division drops the half, so only even numbers match.
     */
    private boolean isEven(int num)
        {
        // 4 gives 2.0==2, 5 gives 2.5!=2.
        return num/2.0f==num/2;
        }
    public void reset()
        {
        super.reset();
        // A new round starts its clock, penalty stage and blink phase anew.
        startTime=System.currentTimeMillis();
        seconds=0;
        minutes=0;
        blinkCounter=0;
        timeArea=0;
        }
    public boolean timeOver()
        {
        // Reads minutes as drawInfo last set it, so the result changes only after a draw.
        if(minutes>=2) return true;
        return false;
        }
    }
