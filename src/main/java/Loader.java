/*
 * Shows loading progress on the shared component, redrawing at once through the component's
 * graphics on construction, startNewPacket and updateSubPacket. Two bars show packets done out of
 * the total and steps done within the current packet. A clock text runs from 16:00 toward 16:45 in
 * step with the packets.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Loader extends MediaBase
    {
    String packetTitle="Starting loading...";
    String subPacketTitle="";
    static final int startTime=0;
    static final int endTime=45;
    int packetAmount=1;
    int packet=0;
    int subPacketAmount=1;
    int subPacket=0;
    Gbuffer buffer=new Gbuffer(new Background("pics/loading_",".jpg",1)
                                );
    Digit digit=new Digit("load");
    public Loader(int packets)
        {
        buffer.init();
        packetAmount=packets;
        packet=0;
        Graphics g=comp.getGraphics();
        draw(g);
        g.dispose();
        }
    public void startNewPacket(String title,String subTitle,int subs)
        {
        // Keeps subPacketAmount at least 1 so the sub-percentage in draw never divides by zero.
        if(subs<1) subs=1;
        packet++;
        subPacketAmount=subs;
        subPacket=0;
        packetTitle="#"+Integer.toString(packet)+title;
        subPacketTitle=subTitle;
        Graphics g=comp.getGraphics();
        draw(g);
        g.dispose();
        }
    public void updateSubPacket()
        {
        subPacket++;
        Graphics g=comp.getGraphics();
        draw(g);
        g.dispose();
        }
    public void draw(Graphics g)
        {
        buffer.clear();
        // e.g. 3 of 9 packets gives 0+3*45/9 = 15, shown as 16:15.
        int minute=startTime+packet*(endTime-startTime)/packetAmount;
        digit.drawDigitString(buffer.bufferG,640-195,505,"16:"+Digit.padIntWith(minute,'0',2));
        digit.drawDigitString(buffer.bufferG,140,505,"16:"+endTime);
        int percentage=packet*100/packetAmount;
        int subPercentage=subPacket*100/subPacketAmount;
        buffer.bufferG.setColor(new Color(255,255,255));
        // Full width is 500 pixels; integer division rounds down, e.g. 2 of 3 packets is 66
        // percent, 330 pixels.
        buffer.bufferG.drawRoundRect(17,425,500*percentage/100,10,4,20);
        buffer.bufferG.setColor(new Color(155,155,155));
        buffer.bufferG.drawRoundRect(17,450,500*subPercentage/100,10,4,20);
        buffer.draw(g);
        }
    }
