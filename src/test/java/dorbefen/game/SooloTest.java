package dorbefen.game;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class SooloTest {

    @Test
    public void sooloSwapsACardSeatsOutThePartnerAndPlaysThreeCardTricks() throws Exception {
        TestSupport.workDir("playGameToEnd", "false", "maxRounds", "21");
        TestSupport.start();
        TestSupport.openSetup();
        ProtocolBot bot = new ProtocolBot("Soloist");
        bot.wantSoolo = true;
        TestSupport.waitFor(() -> TestSupport.seatChoices(1).contains("Soloist (Internet)"));
        TestSupport.startGame("Soloist (Internet)", Resource.get(Resource.STR_AIEASY), Resource.get(Resource.STR_AIEASY));
        TestSupport.autoPlayHost(false, null);

        // Rounds go on until soolo is offered to the joined seat (its pair did not show the red card)
        Message result = null;
        for (int round = 1; result == null || result.values[1] != IDorbefenPlayer.GAMEMODE_SOOLO; round++) {
            result = bot.await(Message.msgRoundResult, round);
        }
        List<Message> all = bot.received;
        int end = all.indexOf(result);
        int start = end;
        while (all.get(start).msgType != Message.msgGiveSooloCard) {
            start--;
        }
        // The soloist gives a card and gets one back from the partner
        int given = 0;
        for (int i = start; i < end; i++) {
            given += all.get(i).msgType == Message.msgReceiveSooloCard ? 1 : 0;
            // Tricks have three cards: the partner (seat 4) has none, and the soloist's pair's
            // tricks are the soloist's
            if (all.get(i).msgType == Message.msgPreviousCards) {
                assertEquals(0, all.get(i).values[3]);
                assertNotEquals(0, all.get(i).values[1]);
            }
        }
        assertEquals(1, given);
        // The round ends when the soloist takes a trick
        assertTrue(result.values[3] == 1 || result.values[2] == 13);
    }
}
