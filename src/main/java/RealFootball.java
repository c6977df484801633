/*
 * MIDlet entry point: the first startApp creates one GameCanvas, makes it the current display and
 * runs it on its own thread, with the MIDlet and canvas kept in static fields; destroyApp clears
 * the display and drops the canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;


public class RealFootball extends MIDlet
{
    public static long sid = 1161981756646125696L;
    static RealFootball instance;
    static GameCanvas canvas;


	
	
    public RealFootball()
    {
        instance = this;
        sid++;
    }

    /*************************************************************************/

    public final void startApp()
    {
        // A resumed MIDlet reenters startApp; this check keeps a single canvas and thread.
        if (canvas == null)
        {
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    /*************************************************************************/

    public final void pauseApp()
    {
        notifyPaused();
    }

    /*************************************************************************/

    public final void destroyApp(boolean cond)
    {
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
        canvas = null;
    }


}
