/*
 * Starts its own MIDlet from a descriptor whose page URL is shorter than three characters. It
 * presses FIRE on the first more-games page and checks that screen 134 stays and that no message
 * mentions a URL.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class MoreGamesUrlTest {
    @Test
    public void aPageWhoseUrlIsShorterThanThreeCharactersDoesNotOpen() throws Exception {
        List<String> messages = new Vector<>();
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        MidletHost host = new MidletHost("--propertiesjad", "target/test-classes/short-url.jad");
        host.toMainMenu();
        host.mainMenuEntry(8);
        host.waitFor(5000, () -> host.getInt("Device.menuStatus") == 134);
        host.press(MidletHost.FIRE);
        // A fixed second gives any attempt to open an address time to show up.
        Thread.sleep(1000);
        assertEquals(134, host.getInt("Device.menuStatus"));
        assertTrue(messages.stream().noneMatch(m -> m.contains("URL")));
    }
}
