package dorbefen.game;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;

import javax.tools.ToolProvider;

import org.junit.Test;

public class PluginTest {

    /**
     * A computer player of its own, outside the program, compiled into the working directory; its
     * class name is shorter than the package prefix that the loader looks for
     */
    private static final String PLUGIN =
            "public class Bot implements dorbefen.game.IDorbefenPlayer {\n"
            + "  private dorbefen.game.Card[] hand;\n"
            + "  public void initGame(int rule, int seat) {}\n"
            + "  public void initRound(dorbefen.game.Card[] cards) { hand = cards; }\n"
            + "  public dorbefen.game.Card getInitialCard() { return hand[0]; }\n"
            + "  public void initRoundEnded(dorbefen.game.Card[] cards) {}\n"
            + "  public void setGameMode(byte mode) {}\n"
            + "  public dorbefen.game.Card nextTurn(int lead, dorbefen.game.Card[] table) {\n"
            + "    System.setProperty(\"plugin.turns\", String.valueOf(Integer.getInteger(\"plugin.turns\", 0) + 1));\n"
            + "    for (int i = 0; i < 13; i++) {\n"
            + "      if (hand[i] != null && (table[lead] == null || hand[i].getSuit() == table[lead].getSuit())) { dorbefen.game.Card c = hand[i]; hand[i] = null; return c; }\n"
            + "    }\n"
            + "    for (int i = 0; i < 13; i++) { if (hand[i] != null) { dorbefen.game.Card c = hand[i]; hand[i] = null; return c; } }\n"
            + "    return null;\n"
            + "  }\n"
            + "  public void endOfTurn(dorbefen.game.Card[] cards, int winner, int[] stats) {}\n"
            + "  public void endOfRound(int[] scores) {}\n"
            + "  public String getName() { return \"Plugin player\"; }\n"
            + "  public boolean playSoolo() { return false; }\n"
            + "  public dorbefen.game.Card giveSooloCard(boolean first) { for (int i = 0; i < 13; i++) { if (hand[i] != null) { dorbefen.game.Card c = hand[i]; hand[i] = null; return c; } } return null; }\n"
            + "  public void receiveSooloCard(dorbefen.game.Card card) { for (int i = 0; i < 13; i++) { if (hand[i] == null) { hand[i] = card; return; } } }\n"
            + "}\n";

    @Test
    public void pluginPlayerInTheWorkingDirectoryIsListedAndPlays() throws Exception {
        TestSupport.workDir("AI3", "Bot");
        File source = new File(TestSupport.WORK, "src/Bot.java");
        source.getParentFile().mkdirs();
        PrintWriter out = new PrintWriter(source);
        out.print(PLUGIN);
        out.close();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
                System.getProperty("java.class.path"), "-d", TestSupport.WORK.getPath(), source.getPath()));

        TestSupport.start();
        TestSupport.openSetup();
        assertTrue(TestSupport.seatChoices(1).contains("Plugin player"));
        TestSupport.startGame("Plugin player", Resource.get(Resource.STR_AIEASY), Resource.get(Resource.STR_AIEASY));
        TestSupport.autoPlayHost(false, null);
        TestSupport.waitFor(() -> GameStats.roundNumber == 2, 60000);
        assertTrue(Integer.getInteger("plugin.turns") >= 13);
    }
}
