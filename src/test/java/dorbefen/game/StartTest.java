/*
 * Checks start-up with the shipped config/game.ini copied over the one workDir writes. After
 * start, the main window must carry the game version as its title while a splash JWindow is also
 * showing. The test also checks the three menus in order, and that the table component and the
 * Send and New game buttons are present.
 */
package dorbefen.game;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JWindow;

import org.junit.Test;

public class StartTest {

    @Test
    public void startClassOpensSplashAndMainWindowWithShippedConfig() throws Exception {
        TestSupport.workDir();
        // REPLACE_EXISTING is needed because workDir has already written a game.ini with zero
        // delays.
        Files.copy(new File(TestSupport.ROOT, "config/game.ini").toPath(),
                new File(TestSupport.WORK, "config/game.ini").toPath(), StandardCopyOption.REPLACE_EXISTING);

        TestSupport.start();

        DorbefenWindow window = DorbefenWindow.ins();
        assertEquals(Resource.get(Resource.STR_GAMEVERSION), window.getTitle());
        boolean splash = false;
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            splash |= w instanceof JWindow && w.isShowing();
        }
        assertTrue("splash", splash);
        assertEquals(3, window.getJMenuBar().getMenuCount());
        assertEquals(Resource.get(Resource.STR_GAME), window.getJMenuBar().getMenu(0).getText());
        assertEquals(Resource.get(Resource.STR_UPDATES), window.getJMenuBar().getMenu(1).getText());
        assertEquals(Resource.get(Resource.STR_HELP), window.getJMenuBar().getMenu(2).getText());
        assertTrue(window.getDorbefenComponent().isShowing());
        assertNotNull(TestSupport.find(window.getContentPane(), JButton.class, Resource.get(Resource.STR_SEND)));
        assertNotNull(TestSupport.find(window.getContentPane(), JButton.class, Resource.get(Resource.STR_NEWGAME)));
    }
}
