/*
 * Drives a four-seat game from the host's side, with a ProtocolBot joined as seat 2, two computer
 * players, and autoPlayHost playing the local seat. It checks the first round's result message and
 * trick counts. It then keeps awaiting round results until the bot has tried an off-suit card, and
 * checks what the server sends after refusing it.
 */
package dorbefen.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class RoundTest {

    @Test
    public void joinedSeatPlaysRoundsAgainstComputerPlayersAndAWrongSuitIsRefused() throws Exception {
        TestSupport.workDir();
        TestSupport.start();
        TestSupport.openSetup();
        ProtocolBot bot = new ProtocolBot("Bot");
        bot.tryWrongSuit = true;
        TestSupport.waitFor(() -> TestSupport.seatChoices(1).contains("Bot (Internet)"));
        TestSupport.startGame("Bot (Internet)", Resource.get(Resource.STR_AINORMAL), Resource.get(Resource.STR_AIGOOD));
        TestSupport.autoPlayHost(false, null);

        // The first round is played out: 13 tricks, then the round result
        Message result = bot.await(Message.msgRoundResult, 1);
        assertEquals(1, bot.seat);
        assertEquals(7, result.valSize);
        assertEquals(1, result.values[0]);
        // The two pairs' trick counts in values[2] and values[3] must add up to the 13 tricks of a
        // round.
        assertEquals(13, result.values[2] + result.values[3]);
        assertEquals(13, bot.count(Message.msgCardAccepted));
        assertEquals(13, GameStats.tricksPerPlayer[0] + GameStats.tricksPerPlayer[1]
                + GameStats.tricksPerPlayer[2] + GameStats.tricksPerPlayer[3]);

        // A card of another suit while the lead suit is in hand is refused and the same seat
        // plays again
        for (int round = 2; !bot.triedWrongSuit; round++) {
            bot.await(Message.msgRoundResult, round);
        }
        Message refused = bot.await(Message.msgWrongSuit, 1);
        // The refusal is located in the bot's received list so that the two messages after it can
        // be checked: first a new turn for the same seat, then the accepted card.
        int after = bot.received.indexOf(refused);
        assertEquals(Message.msgNextTurn, bot.received.get(after + 1).msgType);
        assertEquals(Message.msgCardAccepted, bot.received.get(after + 2).msgType);
    }
}
