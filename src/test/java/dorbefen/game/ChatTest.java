package dorbefen.game;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ChatTest {

    @Test
    public void chatShowsNameAndTextInEveryWindow() throws Exception {
        TestSupport.workDir("localPlayerName", "Host");
        TestSupport.start();
        TestSupport.openSetup();
        ProtocolBot bot = new ProtocolBot("Bot");
        TestSupport.waitFor(() -> TestSupport.seatChoices(1).contains("Bot (Internet)"));
        TestSupport.startGame("Bot (Internet)", Resource.get(Resource.STR_AIEASY), Resource.get(Resource.STR_AIEASY));
        // The engine waits for the host's initial card; the log is no longer cleared
        TestSupport.waitFor(() -> TestSupport.log().contains(Resource.get(Resource.STR_SELECTINITIALCARD)));

        // Send
        JTextField input = TestSupport.find(DorbefenWindow.ins().getContentPane(), JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> input.setText("hello all"));
        TestSupport.click(DorbefenWindow.ins().getContentPane(), Resource.get(Resource.STR_SEND));
        assertEquals("Host: hello all", bot.await(Message.msgChat, 1).text);
        TestSupport.waitFor(() -> TestSupport.log().contains(">  Host: hello all"));

        // Enter
        SwingUtilities.invokeAndWait(() -> {
            input.setText("and again");
            input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals("Host: and again", bot.await(Message.msgChat, 2).text);
        assertEquals("", input.getText());

        // From the joined player
        bot.send(Message.create(Message.msgChat, bot.seat, "hi"));
        TestSupport.waitFor(() -> TestSupport.log().contains(">  Bot: hi"));
        assertEquals("Bot: hi", bot.await(Message.msgChat, 3).text);
    }
}
