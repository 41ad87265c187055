package dorbefen.game;

import static org.junit.Assert.*;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class ScoringTest {

    /** Scores a round of the mode; flag02/flag13: that pair showed the red card */
    private static int[] score(GameThread g, int mode, int tricks1, int tricks2, int points1, int points2,
            int flag02, int flag13) throws Exception {
        g.gameMode = mode;
        set(g, "team02Flag", flag02);
        set(g, "team13Flag", flag13);
        GameStats.resetGame();
        GameStats.team1Tricks = tricks1;
        GameStats.team2Tricks = tricks2;
        GameStats.team1Points = points1;
        GameStats.team2Points = points2;
        Method m = GameThread.class.getDeclaredMethod("scoreRound");
        m.setAccessible(true);
        m.invoke(g);
        return new int[] {GameStats.team1Points, GameStats.team2Points, (Integer) TestSupport.field(g, "resultCode")};
    }

    private static void set(Object o, String name, int value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(o, value);
    }

    @Test
    public void pointsPerModeAndTheResets() throws Exception {
        GameThread g = new GameThread();
        // Rami: (tricks - 6) * 4, doubled for the pair that did not show the red card
        assertArrayEquals(new int[] {12, 0, 0}, score(g, 1, 9, 4, 0, 0, 1, 2));
        assertArrayEquals(new int[] {24, 0, 4}, score(g, 1, 9, 4, 0, 0, 2, 1));
        assertArrayEquals(new int[] {0, 8, 6}, score(g, 1, 6, 7, 0, 0, 1, 2));
        // The losing pair had points: both are reset
        assertArrayEquals(new int[] {0, 0, 3}, score(g, 1, 7, 6, 0, 20, 1, 2));
        assertArrayEquals(new int[] {0, 0, 5}, score(g, 1, 2, 11, 8, 0, 1, 2));
        // Nolo: the pair under 7 tricks wins (7 - tricks) * 4
        assertArrayEquals(new int[] {16, 0, 0}, score(g, 2, 3, 10, 0, 0, 2, 2));
        assertArrayEquals(new int[] {0, 8, 0}, score(g, 2, 8, 5, 0, 0, 2, 2));
        assertArrayEquals(new int[] {0, 0, 1}, score(g, 2, 3, 10, 0, 4, 2, 2));
        assertArrayEquals(new int[] {0, 0, 2}, score(g, 2, 8, 5, 4, 0, 2, 2));
        // Soolo: 24 to the soloist's pair when it took no trick, else to the others
        g.soloCaller = 1;
        assertArrayEquals(new int[] {0, 24, 0}, score(g, 3, 5, 0, 0, 0, 1, 2));
        assertArrayEquals(new int[] {24, 0, 0}, score(g, 3, 3, 1, 0, 0, 1, 2));
        g.soloCaller = 0;
        assertArrayEquals(new int[] {24, 0, 0}, score(g, 3, 0, 4, 0, 0, 2, 1));
    }

    /** The labels of the end-of-game dialogs shown so far */
    private static List<String> gameEnds() {
        List<String> texts = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof RoundResultDialog && w.isDisplayable()) {
                for (JLabel l : TestSupport.all(((RoundResultDialog) w).getContentPane(), JLabel.class)) {
                    texts.add(l.getText());
                }
            }
        }
        return texts;
    }

    @Test
    public void gameEndsAt52PointsOrAfterTheSetRounds() throws Exception {
        TestSupport.workDir("playGameToEnd", "true");
        TestSupport.start();
        TestSupport.openSetup();
        TestSupport.startGame(Resource.get(Resource.STR_AIEASY), Resource.get(Resource.STR_AINORMAL), Resource.get(Resource.STR_AIGOOD));
        // Pair 1 has 52 points when the first round's result is closed
        TestSupport.autoPlayHost(false, () -> {
            if (EnvConfig.playGameToEnd) {
                GameStats.team1Points = 52;
            }
        });
        TestSupport.waitFor(() -> gameEnds().contains(Resource.get(Resource.STR_ROUNDS) + ": 1"), 60000);
        assertTrue(gameEnds().toString(), gameEnds().contains(Resource.get(Resource.STR_WINNER) + ": " + Resource.get(Resource.STR_TEAM1)));
        Thread.sleep(500);
        assertEquals(2, GameStats.roundNumber);

        // Not played to the end: the game ends after maxRounds rounds
        EnvConfig.playGameToEnd = false;
        EnvConfig.maxRounds = 2;
        TestSupport.click(DorbefenWindow.ins().getContentPane(), Resource.get(Resource.STR_NEWGAME));
        TestSupport.waitFor(() -> gameEnds().contains(Resource.get(Resource.STR_ROUNDS) + ": 2"), 60000);
        Thread.sleep(500);
        assertEquals(3, GameStats.roundNumber);
    }
}
