///////////////////////////////////////////////////////////////////////////////
//
//        InfoPadPoints
//
public class InfoPadPoints extends SlidingInfoPad
    {
    /**
     * Points of the current round; penalty pads add to this, and InfoPads.getPointsAmount reads
     * it.
     */
    int points=0;
    int total=0;
    public InfoPadPoints(Gbuffer buf)
        {
        super(0,
            new Vector2(images.getSize(0).width/2,
                        images.getSize(0).height*2),
            new Vector2(images.getSize(0).width/2,
                        images.getSize(0).height*2),
            1
            );
        }
    public void drawInfo(Gbuffer buf)
        {
        // Pads to three digits, then draws total plus points below; e.g. points 7 and total 40
        // show 007 and 047.
        whiteDigit.drawDigitString(buf.bufferG,(int)place.x-22,(int)place.y-7,Digit.padIntWith(points,'0',3));
        whiteDigit.drawDigitString(buf.bufferG,(int)place.x-26,(int)place.y+9,Digit.padIntWith(total+points,'0',3));
        }
    }
