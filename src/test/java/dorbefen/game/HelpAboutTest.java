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

        TestSupport.menu(Resource.STR_HELP);
        Window help = TestSupport.window(Resource.get(Resource.STR_GAMEHELP));
        JTabbedPane tabs = TestSupport.find(help, JTabbedPane.class, null);
        assertEquals(Resource.get(Resource.STR_GAMEHELP), tabs.getTitleAt(0));
        assertEquals(Resource.get(Resource.STR_TUPPIRULES), tabs.getTitleAt(1));
        assertEquals(Resource.get(Resource.STR_GAMEHELPTEXT), TestSupport.all(help, JTextArea.class).get(0).getText());
        assertEquals(GameRules.rulesTexts[Resource.ENGLISH], TestSupport.all(help, JTextArea.class).get(1).getText());

        TestSupport.menu(Resource.STR_ABOUT);
        Window about = TestSupport.window(Resource.get(Resource.STR_ABOUTINFO));
        assertEquals(Resource.get(Resource.STR_GAMEVERSION), TestSupport.find(about, JLabel.class, null).getText());
    }
}
