package dorbefen.game;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.Test;

public class HelpAboutTest {

    @Test
    public void helpShowsHelpTextAndRulesAndAboutShowsTheVersion() throws Exception {
        TestSupport.workDir();
        TestSupport.start();

        TestSupport.menu(10);
        Window help = TestSupport.window(Resource.get((byte) 82));
        JTabbedPane tabs = TestSupport.find(help, JTabbedPane.class, null);
        assertEquals(Resource.get((byte) 82), tabs.getTitleAt(0));
        assertEquals(Resource.get((byte) 44), tabs.getTitleAt(1));
        assertEquals(Resource.get((byte) 85), TestSupport.all(help, JTextArea.class).get(0).getText());
        assertEquals(GameRules.rulesTexts[Resource.ENGLISH], TestSupport.all(help, JTextArea.class).get(1).getText());

        TestSupport.menu(11);
        Window about = TestSupport.window(Resource.get((byte) 20));
        assertEquals(Resource.get((byte) 87), TestSupport.find(about, JLabel.class, null).getText());
    }
}
