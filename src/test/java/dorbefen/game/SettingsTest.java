/*
 * Drives Game > Settings through its Swing controls, reads back config/game.ini, and checks that
 * the saved values reach the join dialog and the setup dialog. save fills the dialog's first two
 * text fields with the name and address, sets its first check box and slider, and presses Save. It
 * then waits until the dialog hides and loads the file as Properties.
 */
package dorbefen.game;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SettingsTest {

    /** Game > Settings: fills in the name and address, play to the end and rounds, and saves */
    private static Properties save(String name, String address, boolean toEnd, int rounds) throws Exception {
        TestSupport.menu(Resource.STR_SETTINGS);
        Window dialog = TestSupport.window(Resource.get(Resource.STR_SETTINGS));
        List<JTextField> fields = TestSupport.all(dialog, JTextField.class);
        // The controls are changed on the event thread with invokeAndWait, so they hold the new
        // values before Save is clicked.
        SwingUtilities.invokeAndWait(() -> {
            fields.get(0).setText(name);
            fields.get(1).setText(address);
            TestSupport.find(dialog, JCheckBox.class, null).setSelected(toEnd);
            TestSupport.find(dialog, JSlider.class, null).setValue(rounds);
        });
        TestSupport.click(dialog, Resource.get(Resource.STR_SAVE));
        // click only queues the press on the event thread, so the test waits for the dialog to
        // hide before reading the file.
        TestSupport.waitFor(() -> !dialog.isShowing());
        Properties saved = new Properties();
        saved.load(new FileInputStream(new File(TestSupport.WORK, "config/game.ini")));
        return saved;
    }

    @Test
    public void settingsAreSavedAndUsedWithLongAndEmptyNames() throws Exception {
        TestSupport.workDir();
        TestSupport.start();

        // A long name keeps its first 13 characters
        Properties saved = save("Maximilian the Great", "localhost", false, 5);
        // Twenty characters go in and 13 come out: "Maximilian the Great" is cut to "Maximilian
        // th".
        assertEquals("Maximilian th", saved.getProperty("localPlayerName"));
        assertEquals("localhost", saved.getProperty("serverAddress"));
        assertEquals("false", saved.getProperty("playGameToEnd"));
        assertEquals("5", saved.getProperty("maxRounds"));
        // turnDelay keeps the 0 that workDir wrote into the file.
        assertEquals("0", saved.getProperty("turnDelay"));

        // The next join dialog offers them
        TestSupport.menu(Resource.STR_JOININTERNETGAME);
        Window join = TestSupport.window(Resource.get(Resource.STR_ESTABLISHCONNECTION));
        List<JTextField> fields = TestSupport.all(join, JTextField.class);
        assertEquals("localhost", fields.get(0).getText());
        assertEquals("Maximilian th", fields.get(1).getText());
        // The join dialog is only hidden here; no connection is made.
        SwingUtilities.invokeAndWait(() -> join.setVisible(false));

        // An empty name gives the default name
        saved = save("", "localhost", true, 10);
        assertEquals(Resource.get(Resource.STR_DEFAULTNAME), saved.getProperty("localPlayerName"));
        assertEquals("true", saved.getProperty("playGameToEnd"));

        // The next game is hosted under it
        TestSupport.openSetup();
        assertEquals(Resource.get(Resource.STR_DEFAULTNAME), TestSupport.seatChoices(0).get(0));
    }
}
