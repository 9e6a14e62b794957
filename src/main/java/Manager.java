/**
 * Animates a figure that walks along the ground to the checkpoint after the bike's last one and
 * reacts with gestures and voice clips. update steps it toward that checkpoint while queuing
 * walking key frames. When the bike has fallen, update plays one random clip. Otherwise, while the
 * figure is idle, update picks a random gesture based on whether the bike is more than 200 units
 * behind. draw renders the current interpolated frame mirrored horizontally. loadStaticMedia must
 * run before any instance is made, because the anim field reads objs.
 */
class Manager extends PhysicalVectorObject
    {
    public static PolygonObjectSet objs=null;
    private Vector2 place=new Vector2(0,0);
    private Bike bike=null;
    private int checkPointNum=1;
    private boolean walking=false;
    private boolean waiting=false;
    private int walkingDir=0;
    public static Sounds sounds=null;
    /**
     * One length entry for each of the nine sounds, matching SND_AMOUNT.
     */
    public static final int soundLengths[]={1,1,1,1,1,1,1,1,1};
    public static final int
        SND_DOWN=0,
        SND_BRAKE=1,
        SND_HOLD=2,
        SND_STEDY=3,
        SND_UPUP=4,
        SND_GO=5,
        SND_NONO=6,
        SND_HURT1=7,
        SND_HURT2=8,
        SND_AMOUNT=9;
    private InterpolatedPolygonAnimation anim=new InterpolatedPolygonAnimation(objs.getObject(0));
    public Manager(Bike bk,int y)
        {
        bike=bk;
        place.y=y;
        // Starts at the x position of the first checkpoint.
        place.x=bk.ground.getCheckPoint(0).place;
        }    
    public static void loadStaticMedia()
        {
        // The sounds check makes loading happen at most once; objs is set before sounds.
        if(sounds!=null) return;
        objs=PolygonObjectSetLoaderLWO.load("vector/manager_",0,"Manager vector objects");
        sounds=new Sounds("sound/manager_",SND_AMOUNT,"Manager vocal sounds",soundLengths);
        }    
        
    private void applyWalkingAnimation()
        {
        // Four key frames 4 frames apart give poses 1, 0, 2, 0: one 16-frame step cycle.
        int t=4;
        anim.addKeyframe(objs.getObject(1),t);
        anim.addKeyframe(objs.getObject(0),t*2);
        anim.addKeyframe(objs.getObject(2),t*3);
        anim.addKeyframe(objs.getObject(0),t*4);
        }
    private void applyUpUpAnimation()
        {
        // Alternates poses 3 and 4 every 10 frames for 50 frames, counted from the current frame.
        anim.addKeyframe(objs.getObject(3),10);
        anim.addKeyframe(objs.getObject(4),20);
        anim.addKeyframe(objs.getObject(3),30);
        anim.addKeyframe(objs.getObject(4),40);
        anim.addKeyframe(objs.getObject(3),50);
        sounds.play(SND_UPUP);
        }
    private void applyStopStopAnimation()
        {
        anim.addKeyframe(objs.getObject(3),5);
        anim.addKeyframe(objs.getObject(5),10);
        anim.addKeyframe(objs.getObject(3),20);
        anim.addKeyframe(objs.getObject(5),25);
        anim.addKeyframe(objs.getObject(3),35);
        sounds.play(SND_BRAKE);
        }
    private void applyCarefulAnimation()
        {
        anim.addKeyframe(objs.getObject(4),5);
        anim.addKeyframe(objs.getObject(7),25);
        anim.addKeyframe(objs.getObject(4),35);
        anim.addKeyframe(objs.getObject(7),55);
        anim.addKeyframe(objs.getObject(4),75);
        sounds.play(SND_STEDY);
        }
    private void applyPointingAnimation()
        {
        anim.addKeyframe(objs.getObject(4),5);
        anim.addKeyframe(objs.getObject(7),25);
        anim.addKeyframe(objs.getObject(8),45);
        anim.addKeyframe(objs.getObject(7),60);
        anim.addKeyframe(objs.getObject(4),75);
        }
    private void applyPointing2Animation()
        {
        anim.addKeyframe(objs.getObject(3),10);
        anim.addKeyframe(objs.getObject(4),30);
        anim.addKeyframe(objs.getObject(5),50);
        anim.addKeyframe(objs.getObject(6),70);
        anim.addKeyframe(objs.getObject(3),90);
        }
    private void applyClapAnimation()
        {
        anim.addKeyframe(objs.getObject(8),10);
        anim.addKeyframe(objs.getObject(9),20);
        anim.addKeyframe(objs.getObject(10),30);
        anim.addKeyframe(objs.getObject(11),45);
        anim.addKeyframe(objs.getObject(12),50);
        anim.addKeyframe(objs.getObject(11),55);
        anim.addKeyframe(objs.getObject(10),70);
        anim.addKeyframe(objs.getObject(9),80);
        anim.addKeyframe(objs.getObject(8),90);
        // Math.random()*5 gives an index from 0 to 4, one of the first five clips.
        sounds.play((int)(Math.random()*5));        
        }
    private void applyDownDownAnimation()
        {
        anim.addKeyframe(objs.getObject(8),10);
        anim.addKeyframe(objs.getObject(9),20);
        anim.addKeyframe(objs.getObject(10),30);
        anim.addKeyframe(objs.getObject(11),40);
        anim.addKeyframe(objs.getObject(13),50);
        anim.addKeyframe(objs.getObject(11),60);
        anim.addKeyframe(objs.getObject(13),70);
        anim.addKeyframe(objs.getObject(11),80);
        anim.addKeyframe(objs.getObject(10),90);
        anim.addKeyframe(objs.getObject(9),100);
        anim.addKeyframe(objs.getObject(8),110);
        sounds.play(SND_DOWN);
        }
    public void update()
        {
        // Targets the checkpoint after the bike's last one, clamped to the final checkpoint.
        checkPointNum=bike.lastCheckPointNum+1;
        if(checkPointNum>=bike.ground.getCheckPointAmount()) checkPointNum--;
        int target=bike.ground.getCheckPoint(checkPointNum).place;
        // Moves only while behind the target, 5 units per update, so walkingDir is positive here.
        // A final step can pass the target by up to 4 units.
        if((int)this.place.x<target)
            {
            walkingDir=target-(int)this.place.x;
            // Stopping a running gesture lets walking frames begin at once; the stop in the else
            // branch cuts the walk cycle on arrival.
            if(!walking) anim.stop();
            walking=true;
            if(walkingDir>0) this.place.x+=5;
            if(walkingDir<0) this.place.x-=5;
            if(!anim.isPlaying()) applyWalkingAnimation();
            }
        else
            {
            if(walking) anim.stop();
            walking=false;
            }
        if(bike.falled==true)
            {
            if(waiting==false)
                {
                waiting=true;
                // Random index 0 to 2, clamped by Math.min, so the clip is one of SND_NONO through
                // SND_AMOUNT-1. waiting limits this to one clip per fall, and is cleared once the
                // bike is up.
                sounds.play(SND_NONO+Math.min((int)(Math.random()*(SND_AMOUNT-SND_NONO)),(SND_AMOUNT-SND_NONO)-1));
                }
            // Returning here stops new gestures while the bike is down, though walking above still
            // runs.
            return;
            }
        waiting=false;
        if(!walking&&!anim.isPlaying())
            {
            // rand is 0 to 99. When the bike is far behind, 91 to 99 gives up-up, 81 to 90
            // stop-stop, 71 to 80 careful, 61 to 70 pointing and 51 to 60 the second pointing.
            // Otherwise 91 to 99 gives clap and 81 to 90 down-down. Other values start nothing.
            int rand=(int)(Math.random()*100);
            if(bike.getCenterPoint().x<this.place.x-200)
                {
                if(rand>90) applyUpUpAnimation();
                else if(rand>80) applyStopStopAnimation();
                else if(rand>70) applyCarefulAnimation();
                else if(rand>60) applyPointingAnimation();
                else if(rand>50) applyPointing2Animation();
                }
            else
                {
                if(rand>90) applyClapAnimation();
                else if(rand>80) applyDownDownAnimation();
                }
            }
        }
        
    private Matrix33 bodyCompose(Gbuffer buf)
        {
        Matrix33 m=new Matrix33();
        // Mirrors x before applyPlace adds the placement for place and the buffer.
        m=Matrix33.multiply(new ScaleMatrix33(-1,1),m);
        m=applyPlace(m,place,buf);
        return m;
        }
    public void draw(Gbuffer buf)
        {
        anim.getFrame().multiply(bodyCompose(buf)).draw(buf.bufferG);
        }
    }
