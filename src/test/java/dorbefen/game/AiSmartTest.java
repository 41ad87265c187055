package dorbefen.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class AiSmartTest {

    /** AI_Smart in seat 0 (partner seat 2) in a rami round, holding the given cards */
    private static AI_Smart player(Card... cards) {
        AI_Smart ai = new AI_Smart();
        ai.initGame(4, 0);
        Card[] hand = new Card[13];
        System.arraycopy(cards, 0, hand, 0, cards.length);
        ai.initRound(hand);
        ai.setGameMode(IDorbefenPlayer.GAMEMODE_RAMI);
        return ai;
    }

    private static Card heart(int value) {
        return new Card(Card.HEART, value);
    }

    @Test
    public void smartPlayerWeighsTheLedSuitAndUnseenCardsAndAlwaysShowsAnInitialCard() throws Exception {
        // A higher card of another suit does not take the trick: the partner's ten is the top
        // card, the jack is unseen above it, so the queen goes on it
        Card[] table = {null, heart(5), heart(10), new Card(Card.SPADE, Card.KING)};
        assertEquals(heart(Card.QUEEN).getCode(), player(heart(3), heart(Card.QUEEN)).nextTurn(1, table).getCode());

        // Nothing unseen is above the partner's queen (king and ace are in hand): the lowest card
        table = new Card[] {null, heart(5), heart(Card.QUEEN), heart(2)};
        AI_Smart ai = player(heart(Card.KING), heart(Card.ACE_BIG), heart(3));
        assertEquals(heart(3).getCode(), ai.nextTurn(1, table).getCode());

        // A hand of red cards only, under the point limit that asks for a black card: the lowest
        Card[] red = new Card[13];
        for (int i = 0; i < 9; i++) {
            red[i] = heart(i + 2);
        }
        for (int i = 9; i < 13; i++) {
            red[i] = new Card(Card.DIAMOND, i - 7);
        }
        assertEquals(heart(2).getCode(), player(red).getInitialCard().getCode());
    }
}
