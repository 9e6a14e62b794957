/*
 * Reads a font sheet in which pixels whose low 24 bits are white mark glyph edges, and builds
 * glyph rectangles from them. The sheet holds six rows: 26 capitals, 26 lowercase letters, 10
 * digits, 15 characters from '!' to '/', 7 from ':' to '@' and 6 accented letters. The constructor
 * parses it; any parse error prints a trace and leaves parsed false, and then getFontHeight and
 * getLength return 0 and draw does nothing. getLength and draw map each character by range to its
 * array and advance by the glyph width plus one pixel.
 */
import java.awt.Graphics;

public class BitmapFont
{
    /**
     * Compared after masking with markMask, so alpha is ignored.
     */
    protected static final int markColor = 0xFFFFFF;
    protected static final int markMask = 0xFFFFFF;
    
    public boolean parsed = false;
    protected Images bitmap = null;
    protected BitmapFontChar capital[] = new BitmapFontChar[26];
    protected BitmapFontChar alpha[] = new BitmapFontChar[26];
    protected BitmapFontChar numeric[] = new BitmapFontChar[10];
    protected BitmapFontChar special[] = new BitmapFontChar[15];
    protected BitmapFontChar special2[] = new BitmapFontChar[7];
    protected BitmapFontChar special3[] = new BitmapFontChar[6];

    public BitmapFont( final Images a_bitmap )
    {
        bitmap = a_bitmap;
        parse();
    }

    /**
     * Column 0 carries the row markers. The first row spans y 0 down to the first marker row. Each
     * later row has a top marker, and its height runs from the line after that marker to its
     * bottom marker row. For example, a top marker at y 20 and a bottom marker at 35 give sy 14
     * and glyphs from y 21, 15 pixels high.
     */
    protected void parse()
    {
        final Vector2 pos = new Vector2( 0, 0 );
       
        try
        {
            final int pixels[] = bitmap.getPixels(0);
            moveToNextY( pixels, pos );
            parseRow( pos, pos.intY(), 26, pixels, capital );
            pos.y++;
            moveToNextY( pixels, pos );
            pos.y++;
            final int alphaBegin = pos.intY();
            moveToNextY( pixels, pos );
            parseRow( pos, pos.intY() - alphaBegin, 26, pixels, alpha );
            pos.y++;
            moveToNextY( pixels, pos );
            pos.y++;
            final int numericBegin = pos.intY();
            moveToNextY( pixels, pos );
            parseRow( pos, pos.intY() - numericBegin, 10, pixels, numeric );
            pos.y++;
            moveToNextY( pixels, pos );
            pos.y++;
            final int specialBegin = pos.intY();
            moveToNextY( pixels, pos );
            parseRow( pos, pos.intY() - specialBegin, 15, pixels, special );
            pos.y++;
            moveToNextY( pixels, pos );
            pos.y++;
            final int special2Begin = pos.intY();
            moveToNextY( pixels, pos );
            parseRow( pos, pos.intY() - special2Begin, 7, pixels, special2 );
            pos.y++;
            moveToNextY( pixels, pos );
            pos.y++;
            final int special3Begin = pos.intY();
            moveToNextY( pixels, pos );
            parseRow( pos, pos.intY() - special3Begin, 6, pixels, special3 );
            // Only reached when all six rows parse without throwing.
            parsed = true;
        }
        catch( final Exception e )
        {
            e.printStackTrace( System.out );
        }
    }

    /**
     * Walks the marker row left to right. Each glyph lies strictly between an opening marker and a
     * closing marker, and the gap before the next opening marker is skipped. For example, an
     * opening marker at x 0 and a closing marker at x 9 give a glyph at x 1 that is 8 wide.
     */
    protected void parseRow( final Vector2 pos,
                             final int sy,
                             final int amount,
                             final int pixels[],
                             final BitmapFontChar out[] ) throws Exception
    {
        for( int c = 0; c < amount; c++ )
        {
            pos.x++;
            final int startX = pos.intX();

            while( pos.x < bitmap.xs - 1 && !isMarkColor( pixels, pos ) )
                pos.x++;

            // Reaching the last column without finding a closing marker means the sheet has fewer
            // glyphs than expected.
            if( pos.x >= bitmap.xs - 1 )
                throw new Exception( "Font parse error, X:" + pos.x
                                     + "  Y:" + pos.y );

            int sx = pos.intX() - startX;
            
            // The box ends on the marker row, which is why its height is sy + 1.
            out[c] = new BitmapFontChar( new Vector2(startX, pos.intY() - sy),
                                         new Vector2(sx, sy + 1) );

            pos.x++;
            
            // The last glyph needs no following opening marker, so the search and the check below
            // are skipped for it.
            if( c < amount - 1 )
            {
                while( pos.x < bitmap.xs - 1 && !isMarkColor( pixels, pos ) )
                    pos.x++;
            }

            if( pos.x >= bitmap.xs - 1 && c < amount - 1 )
                throw new Exception( "Font parse error, X:" + pos.x
                                     + "  Y:" + pos.y );
        }

        // Resets to column 0 so that moveToNextY scans the marker column for the next row.
        pos.x = 0;
    }

    /**
     * Moves down from the current y in column a_position.x until it finds a marker. It throws if
     * it reaches the last row.
     */
    protected void moveToNextY( final int a_pixels[], final Vector2 a_position ) throws Exception
    {
        while( a_position.y < bitmap.ys - 1 && !isMarkColor( a_pixels, a_position ) )
        {
            a_position.y++;
        }

        if( a_position.y >= bitmap.ys - 1 )
            throw new Exception( "Font parse error, X:" + a_position.x + "  Y:" + a_position.y );
    }

    protected boolean isMarkColor( final int a_pixels[], final Vector2 a_position )
    {
        // The pixel array is row-major with width bitmap.xs.
        return ( a_pixels[a_position.intX() + a_position.intY() * bitmap.xs] & markMask ) == markColor;
    }

    public int getFontHeight()
    {
        if( !parsed )
            return 0;
        // This is the height of the first row, used as the line height.
        return capital[0].size.intY();
    }

    /**
     * For example, if 'A' is 7 wide and 'b' is 6 wide, "Ab" gives 8 + 7 = 15. A space counts as
     * 'a' plus one pixel. The accented letters and any other characters add nothing here.
     */
    public int getLength( final String a_message )
    {
        if( !parsed )
            return 0;

        float l = 0.0f;

        for( int i = 0; i < a_message.length(); i++ )
        {
            final char c = a_message.charAt( i );

            if( c >= 'A' && c <= 'Z' )
                l += capital[c - 'A'].size.x + 1.0f;
            else
                if( c >= 'a' && c <= 'z' )
                    l += alpha[c - 'a'].size.x + 1.0f;
                else
                    if( c >= '0' && c <= '9' )
                        l += numeric[c - '0'].size.x + 1.0f;
                    else
                        if( c >= '!' && c <= '/' )
                            l += special[c - '!'].size.x + 1.0f;
                        else
                            if( c >= ':' && c <= '@' )
                                l += special2[c - ':'].size.x + 1.0f;
                            else
                                if( c == ' ' )
                                    l += alpha['a' - 'a'].size.x + 1.0f;
        }
        return (int) l;
    }

    public void draw( final Graphics a_g, final Vector2 a_point, final String a_message )
    {
        if( !parsed )
            return;

        // Works on a separate vector so that advancing x leaves a_point unchanged.
        final Vector2 pos = new Vector2( a_point );

        // a_point is the bottom of the text line, and glyphs are drawn from one font height above
        // it.
        pos.y -= getFontHeight();

        for( int i = 0; i < a_message.length(); i++ )
        {
            final char c = a_message.charAt( i );

            if( c >= 'A' && c <= 'Z' )
            {
                final int index = c - 'A';
                capital[index].draw( a_g, bitmap, pos );
                pos.x += capital[index].size.x + 1.0f;
            }
            else
                if( c >= 'a' && c <= 'z' )
                {
                    final int index = c - 'a';
                    alpha[index].draw( a_g, bitmap, pos );
                    pos.x += alpha[index].size.x + 1.0f;
                }
                else
                    if( c >= '0' && c <= '9' )
                    {
                        final int index = c - '0';
                        numeric[index].draw( a_g, bitmap, pos );
                        pos.x += numeric[index].size.x + 1.0f;
                    }
                    else
                        if( c >= '!' && c <= '/' )
                        {
                            final int index = c - '!';
                            special[index].draw( a_g, bitmap, pos );
                            pos.x += special[index].size.x + 1.0f;
                        }
                        else
                            if( c >= ':' && c <= '@' )
                            {
                                final int index = c - ':';
                                special2[index].draw( a_g, bitmap, pos );
                                pos.x += special2[index].size.x + 1.0f;
                            }
                            else
                                if( c == 'ä' || c == 'Ä' || c == 'ö' || c == 'Ö'
                                    || c == 'å' || c == 'Å' )
                                {
                                    // The sheet order is Å, Ä, Ö, å, ä, ö, at indices 0 to 5.
                                    int index = 0;
                                    if( c == 'Ä' )
                                        index = 1;
                                    if( c == 'Ö' )
                                        index = 2;
                                    if( c == 'å' )
                                        index = 3;
                                    if( c == 'ä' )
                                        index = 4;
                                    if( c == 'ö' )
                                        index = 5;
                                    special3[index].draw( a_g, bitmap, pos );
                                    pos.x += special3[index].size.x + 1.0f;

                                }
                                else
                                    if( c == ' ' )
                                    {
                                        // A space advances by the width of 'a' without the extra
                                        // pixel that getLength adds.
                                        pos.x += alpha['a' - 'a'].size.x;
                                    }
        }
    }
}
