package dorbefen.game;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class LeaderTest {

    @Test
    public void theSeatBeforeTheFirstRedCardAfterTheDealerLeads() throws Exception {
        EnvConfig.tcpPort = 0;
        new TcpServer();
        GameThread g = GameThread.getInstance();
        for (int i = 0; i < 4; i++) {
            g.addPlayer(i, 1, "dorbefen.game.AI_Smart");
        }
        // The dealer (seat 0) and seat 2 show red cards: seat 2's is the first after the dealer
        Field cards = GameThread.class.getDeclaredField("firstCards");
        cards.setAccessible(true);
        cards.set(g, new Card[] {new Card(Card.HEART, 5), new Card(Card.CLUB, 5), new Card(Card.DIAMOND, 5),
                new Card(Card.SPADE, 5)});
        Method decide = GameThread.class.getDeclaredMethod("decideGameMode");
        decide.setAccessible(true);
        decide.invoke(g);

        assertEquals(IDorbefenPlayer.GAMEMODE_RAMI, g.gameMode);
        assertEquals(1, TestSupport.field(g, "currentPlayer"));
    }
}
