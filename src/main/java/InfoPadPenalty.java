/**
 * Pops up a penalty pad. showPenalty adds the points to the points pad of the InfoPads passed in,
 * picks the time or plain penalty background, restarts the display counter and plays pad sound 0.
 * drawInfo then draws a badge chosen by the amount: 1 and 5 have their own images, and any other
 * value uses image 7 with a two-digit number. The pad hides itself on the 81st draw.
 */
public class InfoPadPenalty extends SlidingInfoPad
    {
    int penaltyPoints=0;
    int penaltyCounter=0;
    private InfoPads pads=null;
    public InfoPadPenalty(Gbuffer buf,InfoPads pads)
        {
        super(3,
            new Vector2(images.getSize(3).width/2,
                        images.getSize(3).height*2),
            new Vector2(images.getSize(3).width/2+images.getSize(4).width,
                        images.getSize(3).height+images.getSize(2).height*2),
            1
            );
        this.pads=pads;
        visible=false;
        }
    public void showPenalty(int p,boolean timePenalty)
        {
        visible=true;
        penaltyPoints=p;
        pads.pointsInfo.points+=p;
        if(timePenalty) setImageNum(6);
        else setImageNum(3);
        penaltyCounter=0;
        pads.fxSounds.play(0);
        }
    public void drawInfo(Gbuffer buf)
        {
        int penaltyImage=7;
        if(penaltyPoints==1) penaltyImage=5;
        if(penaltyPoints==5) penaltyImage=4;
        int x=images.getSize(penaltyImage).width/2,
            y=images.getSize(penaltyImage).height+images.getSize(2).height*2;
        images.draw(buf.bufferG,x,y,penaltyImage);

        if(penaltyImage==7) whiteDigit.drawDigitString(buf.bufferG,x+6,y,Digit.padIntWith(penaltyPoints,'0',2));

        penaltyCounter++;
        if(penaltyCounter>80) visible=false;
        }
    }
