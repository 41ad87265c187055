package dorbefen.game;

import static org.junit.Assert.*;

import org.junit.Test;

import dorbefen.core.DorbefenCore;

public class LanguageTest {

    @Test
    public void languageSettingSwitchesTheTexts() throws Exception {
        TestSupport.workDir("language", "finnish");
        DorbefenCore core = TestSupport.start();
        assertEquals("Peli", DorbefenWindow.ins().getJMenuBar().getMenu(0).getText());
        assertEquals("Pelaaja 1", EnvConfig.localPlayerName);
        assertEquals("Valitsemasi kortti on väärää maata!", Resource.get(Resource.STR_WRONGSUIT));

        TestSupport.workDir("language", "english");
        DorbefenWindow finnish = DorbefenWindow.ins();
        core.restart();
        TestSupport.waitFor(() -> DorbefenWindow.ins() != finnish && DorbefenWindow.ins().isShowing());
        assertEquals("Game", DorbefenWindow.ins().getJMenuBar().getMenu(0).getText());
        assertEquals("Player 1", EnvConfig.localPlayerName);
        assertEquals("The card you chose is of the wrong suit!", Resource.get(Resource.STR_WRONGSUIT));
    }
}
