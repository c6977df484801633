/*
 * MIDlet entry point that creates one Device, shows it and runs it on its own thread, and clears
 * the display and that reference when destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GloftRF06 extends MIDlet {
    public static long protect = 1161981756646125696L;
    
    static GloftRF06 instance = null;
    static Device device = null;
        public GloftRF06(){
   		instance = this;
		protect++;
    }
    
    public void startApp() {
        // The null check keeps a resume after pauseApp from creating a second Device and thread.
        if( device == null ) {
            device = new Device();
            Display.getDisplay(this).setCurrent(device);
            new Thread(device).start();
        }        
    }

    public void pauseApp() {
        notifyPaused();
    }

    public void destroyApp(boolean parm1) {
        Display.getDisplay(this).setCurrent(null);
        device = null;
        notifyDestroyed();
    }
  
}
