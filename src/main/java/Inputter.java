/*
 * Collects a line of typed text from AWT key events. keyTyped appends allowed characters,
 * keyPressed handles Enter and Backspace, and draw toggles a blinking cursor in the last slot on
 * each call before drawing with a bitmap font. Once Enter sets ready, key input is ignored until
 * reset. The object only receives keys after addListener attaches it to a component.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class Inputter implements KeyListener
    {
    public static Sounds sounds=null;
    public static char cursorChar='*';
    /**
     * Always ends with one cursor slot, which draw fills with cursorChar or a space; typed
     * characters go in before it.
     */
    public StringBuffer text=new StringBuffer(" ");
    private int size=0;
    private boolean blink=true;
    public boolean ready=false;
    public Inputter(int s)
        {
        size=s;
        ready=false;
        blink=true;
        }
    public String getText()
        {
        return new String(text);
        }
    public void reset()
        {
        ready=false;
        text=new StringBuffer(" ");
        }
    void draw(Graphics g,BitmapFont f,Vector2 place)
        {
        if(blink)
            {
            text.setCharAt(text.length()-1,cursorChar);
            blink=false;
            }
        else
            {
            text.setCharAt(text.length()-1,' ');
            blink=true;
            }
        f.draw(g,place,new String(text));
        }

    public void keyTyped(KeyEvent e)
        {
        // The sound plays for every typed key, including rejected ones and keys after ready.
        if(sounds!=null) sounds.play(0);
        char code=e.getKeyChar();
        if(ready==false)
            {
            // Accepts letters, space, six letters with ring or umlaut, and the punctuation ranges
            // ! to / and : to @; digits and all other characters are dropped.
            if(code>='A'&&code<='Z') appendChar(code);
            else if(code>='a'&&code<='z') appendChar(code);
            else if(code==' ') appendChar(' ');
            else if(code=='\u00c5'||code=='\u00e5'||code=='\u00c4'||code=='\u00e4'||code=='\u00d6'||code=='\u00f6')
                {
                appendChar(code);
                }
            else if(code>='!'&&code<='/')
                {
                appendChar(code);
                }
            else if(code>=':'&&code<='@')
                {
                appendChar(code);
                }
            }
        }
    public void keyPressed(KeyEvent e)
        {
        int code=e.getKeyCode();
        if(ready==false)
            {
            if(code==KeyEvent.VK_ENTER)
                {
                pressEnter();
                }
            else if(code==KeyEvent.VK_BACK_SPACE)
                {
                // Removes the last slot, then blanks the new last one, which held the deleted
                // character and becomes the cursor slot; the lone cursor slot is never removed.
                if(text.length()>1)
                    {
                    text.setLength(text.length()-1);
                    text.setCharAt(text.length()-1,' ');
                    }
                }
            }
        }
    public void pressEnter()
        {
        if(ready==false)
            {
            // Blanks the cursor slot and sets blink false so the next draw also writes a space.
            text.setCharAt(text.length()-1,' ');
            blink=false;
            ready=true;
            }
        }
    public void keyReleased(KeyEvent e)
        {
        }

    private void appendChar(char c)
        {
        // With size 10 the buffer grows to at most 9: 8 characters plus the cursor slot.
        if(text.length()<size-1)
            {
            text.setLength(text.length()-1);
            text.append(""+c+" ");
            }
        }
    public void addListener(Component com)
        {
        com.addKeyListener(this);
        }
    public void removeListener(Component com)
        {
        com.removeKeyListener(this);
        }
    }
