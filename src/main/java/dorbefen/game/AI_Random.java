package dorbefen.game;

import java.util.Random;

/**
 * Silly AI. Picks the initial card randomly and otherwise plays the first valid card.
 */
public class AI_Random implements IDorbefenPlayer {

	private int seatIndex = 0;
	private int teamSide = 0;
	private Card[] hand = new Card[13];
	private Random r = new Random();


	public void initGame(int playerCount, int seat) {
		// The value is used as the seat index; seats 0 and 2 form team 0.
		seatIndex = seat;

		if (seatIndex == 0 || seatIndex == 2)
			teamSide = 0;
		else
			teamSide = 1;
	} //initGame()


	public void initRound(Card[] hand) {
		this.hand = hand;
	} //initRound()


	public Card getInitialCard() {
		// May return null if that position was already played; the card is not removed.
		return takeCard(randomIndex(13), false);
	} //getInitialCard()


	public void initRoundEnded(Card[] cards) {
	} //initRoundEnded()


	public void setGameMode(byte gamemode) {
	} // setGameMode()


	public Card nextTurn(int turn, Card[] tableCards) {
		// When leading, plays the first card left in hand.
		if (turn == seatIndex) {
			for (int i = 0; i < 13; i++) {
				if (hand[i] != null) {
					return takeCard(i, true);
				}
			} // Leading: first card in hand
		}


		// Otherwise follows the lead suit with the first matching card, or plays any card.
		int leadSuit = tableCards[turn].getSuit();
		for (int i = 0; i < 13; i++) {  // For hand
			if (hand[i] != null && hand[i].getSuit() == leadSuit)
				return takeCard(i, true);
		} // Follow the lead suit

		for (int i = 0; i < 13; i++) {  // For hand
			if (hand[i] != null)
				return takeCard(i, true);
		} // Otherwise any card
		return null;  // No cards left
	} // nextTurn()


	public void endOfTurn(Card[] trickCards, int playerToTakeTrick, int points[]) {
	} //endOfTurn()


	public void endOfRound(int[] points) {
	} //endOfRound()


	public String getName() {
		return Resource.get(Resource.STR_AIEASY);
	}


	public boolean playSoolo() {
		return false;
	} //playSoolo()


	public Card giveSooloCard(boolean isAfterHandout) {
		if (isAfterHandout) {
			// Give the first card in hand
			for (int i = 0; i < 13; i++) {
				if (hand[i] != null) {
					return takeCard(i, true);
				}
			}
		}
		return null;
	} //giveSooloCard


	public void receiveSooloCard(Card card) {
	} //receiveSooloCard()


	/** Returns the card at the given hand position, removing it from hand when inGame is set. */
	private Card takeCard(int pos, boolean inGame) {
		Card tempCard = hand[pos];
		if (inGame)
			hand[pos] = null;
		return tempCard;
	} //takeCard()


	private int randomIndex(int maxNum) {
		// The two shifts clear the sign bit, so the value is never negative and the result stays
		// in 0..maxNum-1. For example, Integer.MIN_VALUE becomes 0.
		return (r.nextInt() << 1 >>> 1) % maxNum;
	}

} // AI_Random
