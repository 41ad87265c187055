/*
 * Rule-based computer player for a four-seat trick game; initGame fixes its seat, team and
 * partner's table slot, and initRound hands it the card array that takeCard later empties slot by
 * slot. getInitialCard picks the lowest card of color 1 or of color 0, depending on the hand's
 * high-card points and on targetReached, which endOfRound sets from the other team's round points.
 * Each nextTurn recomputes per-suit statistics, then dispatches on the mode from setGameMode to
 * playRegular, playNolo or playSooli. Each of these returns a hand index, which takeCard turns
 * into the played card.
 */
package dorbefen.game;

import java.util.Random;

/**
 * Simple rule-based AI. Counts high card points to choose the initial card
 * and plays each trick according to the current game mode.
 */
public class AI_Dude implements IDorbefenPlayer{

	private int pointThreshold = 17; // High card points needed to pick the initial card of color 1
	private int highCardLimit = 9; // Partner card value from which it counts as high
	private int lowCardLimit = 5;
	/**
	 * Compared in endOfRound with the other team's round points; once reached, getInitialCard
	 * stops taking a color 1 card.
	 */
	private int targetPoints = 35;

	/**
	 * Values 1, 2 and 3 select playRegular, playNolo and playSooli; any other value leaves
	 * nextTurn's choice at 0, so hand[0] is played.
	 */
	private int gameMode = 0;
	private int seatIndex = 0;
	private int teamIndex = 0;
	private int roundPoints = 0;

	private int leadSuit = 0; // Suit of the lead card, -1 when this player leads
	/**
	 * Index into tableCards of the partner's card; seats 0 and 2 pair up, as do seats 1 and 3.
	 */
	private int partnerSlot = 0;

	/**
	 * longSuit and shortSuit mean something only while their flag is true; updateSuitStats sets
	 * the flags and clears them once the suit is gone from the hand.
	 */
	private int longSuit = 0;
	private boolean hasLongSuit = false;
	private int shortSuit = 0;
	private boolean hasShortSuit = false;
	private boolean targetReached = false;

	private Card[] tableCards = null;
	private Card[] hand = new Card[13];
	/**
	 * Allocated in initGame, so initGame must run before the first nextTurn. After
	 * updateSuitStats, suitValueSums holds each suit's average card value rather than a sum.
	 */
	private int[] suitCounts;
	private int[] suitValueSums;


	public AI_Dude() {
		Random r = new Random();

	} // constructor


	public void initGame(int playerCount, int seatIndex) {
		roundPoints = 0;
		hasLongSuit = false;
		hasShortSuit = false;
		targetReached = false;
		suitCounts = new int[4];
		suitValueSums = new int[4];

		this.seatIndex = seatIndex;

		// A seat outside 0 to 3 leaves teamIndex and partnerSlot at their earlier values.
		switch (this.seatIndex) {
			case 0:
				teamIndex = 0;
				partnerSlot = 2;
				break;
			case 1:
				teamIndex = 1;
				partnerSlot = 3;
				break;
			case 2:
				teamIndex = 0;
				partnerSlot = 0;
				break;
			case 3:
				teamIndex = 1;
				partnerSlot = 1;
				break;
		}
	} //initGame()


	public void initRound(Card[] hand) {
		// Keeps the caller's array itself, so the nulls takeCard writes are seen by the caller as
		// well.
		this.hand = hand;
	} //initRound()


	/** Returns the initial card, chosen by the high card points of the hand. */
	public Card getInitialCard() {
		// Clears suit choices left from the previous round before the new hand is judged.
		hasLongSuit = false;
		hasShortSuit = false;

		Card initialCard = null;
		int highPoints = 0;

		// Example: two aces, one king and one queen give 4+4+3+2 = 13 points, below 17, so the
		// lowest color 0 card is taken. Both branches need a card of the chosen color; with none
		// the index is -1 and the array access throws. The chosen card is not removed from the
		// hand.
		if ( (highPoints = countHighPoints()) >= pointThreshold && !targetReached) {
			int i = findLowestColor1Card();
			initialCard = hand[i];
		} else { // Else take min card
			int i = findLowestColor0Card();
			initialCard = hand[i];
		}

		return initialCard;
	} //getInitialCard()


	public void initRoundEnded(Card[] hand) {
	} //initRoundEnded()


	public void setGameMode(byte gameMode) {
		this.gameMode = gameMode;
	} // setGameMode()


	public Card nextTurn(int turn, Card[] tableCards) {
		int choice = 0;
		try {
			this.tableCards = tableCards;
			// Recomputed every turn because the hand shrinks after each play.
			updateSuitStats();

			// turn is the seat whose card leads the trick, so its table card gives the suit to
			// follow.
			if (turn != this.seatIndex) {
				leadSuit = tableCards[turn].getSuit();
			} else {
				leadSuit = -1; // This player leads the trick
			}

			if (gameMode == 1) {
				choice = playRegular();
			} else if (gameMode == 2) {
				choice = playNolo();
			} else if (gameMode == 3) {
				choice = playSooli();
			}
		} catch (Exception e) {
			DorbefenMain.handleException(e);
		}

		// A play method that finds no card returns -1, and takeCard then throws.
		return takeCard(choice, true);
	} // nextTurn()


	public void endOfTurn(Card[] trick, int winner, int points[]) {
	} //endOfTurn()


	public void endOfRound(int[] points) {

		// Both teams judge targetReached by the other team's points.
		if (teamIndex == 0) {
			// points is indexed by team, and each team reads the other team's entry.
			roundPoints = points[1];
		} else {
			roundPoints = points[0];
		}
		// Example: other team 35 gives true, 34 gives false.
		if (roundPoints >= targetPoints) {
			targetReached = true;
		} else {
			targetReached = false;
		}
	} //endOfRound()


	public String getName() {
		return Resource.get(Resource.STR_AINORMAL);
	}


	public boolean playSoolo() {
		return false;
	} //playSoolo()


	public Card giveSooloCard(boolean isAfterHandout) {

		if (isAfterHandout) {
			// Gives away the lowest card and removes it from the hand.
			return takeCard(findLowestCard(), true);
		} else {
			return null;
		}
	} //giveSooloCard


	public void receiveSooloCard(Card card) {
	} //receiveSooloCard()


	/**
	 * Leads the highest card of the long suit, or else of the suit findLongestSuit returns. When
	 * following a winning partner it plays low on a strong partner card and high on a weak one.
	 * Otherwise it plays high only if that can beat the table. A hand void in the lead suit plays
	 * its lowest card.
	 */
	private int playRegular() {
		try {
			// Lead
			if (leadSuit == -1) {
				if (hasLongSuit) {
					return highestIndexInSuit(longSuit);
				} else {
					return highestIndexInSuit(findLongestSuit());
				}
			}


			// Partner
			if (tableCards[partnerSlot] != null) {
				boolean partnerWin = true;
				int partnerCard = 0;

				// Values are compared across every table card, whatever its suit; a tie counts as
				// the partner winning. Example: partner 10 and table high 10 keeps partnerWin
				// true, and 10 >= 9 gives the lowest card in suit.
				if ((partnerCard = (tableCards[partnerSlot].getValue())) < highestTableValue()) {
					partnerWin = false;
				}
				if (hasSuit(leadSuit) && (partnerWin) && (partnerCard >= highCardLimit)) {
					return lowestIndexInSuit(leadSuit);
				}
				if (hasSuit(leadSuit) && (partnerWin) && (partnerCard < highCardLimit)) {
					return highestIndexInSuit(leadSuit);
				}
			}


			// Any other
			if (hasSuit(leadSuit)) {
				int hi = 0;
				// Example: best in suit 8 against a table high of 12 cannot win, so the lowest
				// card in suit is discarded.
				if ((hi = highestValueInSuit(leadSuit)) < highestTableValue()) {
					return lowestIndexInSuit(leadSuit);
				} else {
					return highestIndexInSuit(leadSuit);
				}
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			// Falls back to the lowest card
		} catch (Exception e) {
			DorbefenMain.handleException(e);
		}
		return findLowestCard();
	} //playRegular()


	/**
	 * Mirrors playRegular with low cards winning. It leads the lowest card of the short suit, or
	 * else the lowest card overall. A hand void in the lead suit sheds its highest card.
	 */
	private int playNolo() {
		try {
			// Lead
			if (leadSuit == -1) {
				if (hasShortSuit) {
					return lowestIndexInSuit(shortSuit);
				} else {
					return findLowestCard();
				}
			}

			// Partner
			if (tableCards[partnerSlot] != null) {
				boolean partnerWin = true;
				int partnerCard = 0;

				// Here the partner counts as winning while holding the lowest table value.
				if ((partnerCard = (tableCards[partnerSlot].getValue())) > lowestTableValue()) {
					partnerWin = false;
				}
				if (hasSuit(leadSuit) && (partnerWin) && (partnerCard <= lowCardLimit)) {
					return highestIndexInSuit(leadSuit);
				}
			}

			// Any other
			if (hasSuit(leadSuit)) {
				int lo = 0;
				// Example: table low 4 and own lowest 6 cannot go under, so the highest card in
				// suit is shed; own lowest 3 would be played instead.
				if ((lo = lowestValueInSuit(leadSuit)) > lowestTableValue()) {
					return highestIndexInSuit(leadSuit);
				} else {
					return lowestIndexInSuit(leadSuit);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			DorbefenMain.log("AI_Dude. Taulukkopoikkeus. PlayNolo()");
		} catch (Exception e) {
			DorbefenMain.handleException(e);
		}

		return findHighestCard();
	} //playNolo()


	private int playSooli() {
		try {
			// Lead
			if (leadSuit == -1) {
				// Always plays low, except that a hand void in the lead suit sheds its highest
				// card.
				return findLowestCard();
			}

			//Any other
			if (hasSuit(leadSuit)) {
				return lowestIndexInSuit(leadSuit);
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			DorbefenMain.log("AI_Dude. Taulukkopoikkeus. PlaySooli()");
		} catch (Exception e) {
			DorbefenMain.handleException(e);
		}

		return findHighestCard();
	} // playSooli()


	/**
	 * With play false the card is only looked at and stays in the hand.
	 */
	private Card takeCard(int index, boolean play) {
		Card card = hand[index];
		if (play) {
			hand[index] = null;
		}
		return card;
	} //takeCard()


	/**
	 * Returns card high points, determing the quality of hand.
	 * Points: A:4, K:3, Q:2, J:1
	 */
	private int countHighPoints() {

		// Only values 11 to 14 score; every other value adds nothing.
		int points = 0;
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null) {
				switch (hand[i].getValue()) {
					case 11:
						points += 1;
						break;
					case 12:
						points += 2;
						break;
					case 13:
						points += 3;
						break;
					case 14:
						points += 4;
						break;
				}
			}
		}
		return points;
	} //countHighPoints()


	/** Updates suit stats required by the play methods. */
	private void updateSuitStats() {
		try {
			for (int i = 0; i < 4; i++) {
				suitCounts[i] = 0;
				suitValueSums[i] = 0;
			}

			// Calculate suit values and counts in suit
			for (int i = 0; i < 13; i++) {
				if (hand[i] != null) {
					switch (hand[i].getSuit()) {
						case 0:
							suitCounts[0]++;
							suitValueSums[0] += hand[i].getValue();
							break;
						case 1:
							suitCounts[1]++;
							suitValueSums[1] += hand[i].getValue();
							break;
						case 2:
							suitCounts[2]++;
							suitValueSums[2] += hand[i].getValue();
							break;
						case 3:
							suitCounts[3]++;
							suitValueSums[3] += hand[i].getValue();
							break;
					}
				}
			}

			// Calc average values of cards in suit
			for (int i = 0; i < 4; i++) {
				if (suitCounts[i] > 0) {
					// Integer division truncates; example: 2, 9 and 14 sum to 25, and 25 / 3 gives
					// 8.
					suitValueSums[i] = suitValueSums[i] / suitCounts[i];
				} else {
					suitValueSums[i] = 0;
				}
			}

			// Update valid stats
			if (hasLongSuit && suitCounts[longSuit] == 0)
				hasLongSuit = false;
			// A flag from an earlier turn is kept only while its suit is still in the hand.
			if (hasShortSuit && suitCounts[shortSuit] == 0)
				hasShortSuit = false;

			// Find long and short suits
			for (int i = 0; i < 4; i++) {

				// Suits are tried in index order, and the first one passing either test ends the
				// method, so later suits are not checked. Example: five cards averaging 8 mark a
				// long suit; a lone 2 marks a short one.
				if (suitCounts[i] >= 5 && suitValueSums[i] >= 8) {
					hasLongSuit = true;
					longSuit = i;
					return;
				}

				if (suitCounts[i] > 0 && suitCounts[i] <= 2 && suitValueSums[i] <= 2) {
					hasShortSuit = true;
					shortSuit = i;
					return;
				}

			}
		} catch (Exception e) {
			DorbefenMain.handleException(e);
		}
	} //updateSuitStats()


	/** Returns the card index of the highest Card in given suit */
	private int highestIndexInSuit(int suit) {
		// Returns -1 when the suit is absent; on equal values the earliest index is kept, since
		// the comparison is strict.
		int f = -1;
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null && hand[i].getSuit() == suit) {
				if (f == -1) {
					f = i;
				} else {
					if (hand[i].getValue() > hand[f].getValue()) {
						f = i;
					}
				}
			}
		}

		return f;
	} //highestIndexInSuit()


	private int highestValueInSuit(int suit) {
		// Returns -1 when the suit is absent, which every card value on the table then exceeds.
		int f = -1;
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null && hand[i].getSuit() == suit) {
				if (f == -1) {
					f = hand[i].getValue();
				} else {
					if (hand[i].getValue() > f) {
						f = hand[i].getValue();
					}
				}
			}
		}
		return f;
	} //highestValueInSuit()


	/** Returns lowest Card value in given suit */
	private int lowestValueInSuit(int suit) {
		int f = -1;
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null && hand[i].getSuit() == suit) {
				if (f == -1) {
					f = hand[i].getValue();
				} else {
					if (hand[i].getValue() < f) {
						f = hand[i].getValue();
					}
				}
			}
		}
		return f;
	} //lowestValueInSuit()


	private int lowestIndexInSuit(int suit) {
		int f = -1;
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null && hand[i].getSuit() == suit) {
				if (f == -1) {
					f = i;
				} else {
					if (hand[i].getValue() < hand[f].getValue()) {
						f = i;
					}
				}
			}
		}
		return f;
	} //lowestIndexInSuit()


	private int findLowestColor1Card() {
		// Returns -1 when no card of color 1 is held.
		int lowIndex = -1;
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null && hand[i].getColor() == 1) {
				if (lowIndex == -1) {
					lowIndex = i;
				} else {
					if (hand[i].getValue() < hand[lowIndex].getValue()) {
						lowIndex = i;
					}
				}
			}
		}
		return lowIndex;
	} //findLowestColor1Card()


	private int findLowestColor0Card() {
		int lowIndex = -1;
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null && hand[i].getColor() == 0) {
				if (lowIndex == -1) {
					lowIndex = i;
				} else {
					if (hand[i].getValue() < hand[lowIndex].getValue()) {
						lowIndex = i;
					}
				}
			}
		}
		return lowIndex;
	} //findLowestColor0Card()


	private int findLowestCard() {
		// Returns -1 for an empty hand; on equal values the earliest index is kept.
		int lowIndex = -1;
		int lowValue = 0;

		for (int i = 0; i < 13; i++) {
			if (hand[i] != null) {
				if (lowIndex == -1) {
					lowIndex = i;
					lowValue = hand[i].getValue();
				} else {
					if (hand[i].getValue() < lowValue) {
						lowIndex = i;
						lowValue = hand[i].getValue();
					}
				}
			}
		}

		return lowIndex;
	} //findLowestCard()


	private int findHighestCard() {
		int highIndex = -1;
		int highValue = 0;

		try {
			for (int i = 0; i < 13; i++) {
				if (hand[i] != null) {
					if (highIndex == -1) {
						highIndex = i;
						highValue = hand[i].getValue();
					} else {
						if (hand[i].getValue() > highValue) {
							highIndex = i;
							highValue = hand[i].getValue();
						}
					}
				}
			}
		} catch (Exception e) {
			DorbefenMain.handleException(e);
		}
		return highIndex;
	} //findHighestCard()


	private int highestTableValue() {
		// Starts at -1, so an empty table returns -1.
		int highVal = -1;
		for (int i = 0; i < 4; i++) {
			if (tableCards[i] != null) {
				if (tableCards[i].getValue() > highVal) {
					highVal = tableCards[i].getValue();
				}
			}
		}
		return highVal;
	} //highestTableValue()


	private int lowestTableValue() {
		// With no card on the table the result stays 1000, above every value in the hand.
		int lowVal = 1000;  // Nice fictive number
		for (int i = 0; i < 4; i++) {
			if (tableCards[i] != null) {
				if (tableCards[i].getValue() < lowVal) {
					lowVal = tableCards[i].getValue();
				}
			}
		}
		return lowVal;
	} //lowestTableValue()


	/** Returns the suit with the fewest (but some) cards in hand, favoring the first one found. */
	private int findLongestSuit() {
		// Returns the suit with the fewest cards among suits still held, the first one on ties, or
		// -1 when the hand is empty.
		int bestSuit = -1;

		for (int i = 0; i < 4; i++) {
			if (bestSuit == -1 && suitCounts[i] > 0) {
				bestSuit = i;
			} else if (suitCounts[i] > 0 && suitCounts[i] < suitCounts[bestSuit]) {
				bestSuit = i;
			}
		}
		return bestSuit;
	} //findLongestSuit()


	private boolean hasSuit(int suit) {
		// A suit of -1 never matches, so a leading call returns false.
		for (int i = 0; i < 13; i++) {
			if (hand[i] != null) {  // For hand
				if (hand[i].getSuit() == suit)
					return true;
			}
		}
		return false;
	} //hasSuit()

} // AI_Dude
