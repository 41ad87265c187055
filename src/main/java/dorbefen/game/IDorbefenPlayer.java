/*
 * Declares the callbacks a card-game player implements, plus three byte game-mode constants whose
 * type matches the byte parameter of setGameMode.
 */
package dorbefen.game;

public interface IDorbefenPlayer
{
	public static final byte GAMEMODE_RAMI = 1;
	public static final byte GAMEMODE_NOLO = 2;
	public static final byte GAMEMODE_SOOLO = 3;
	
	public abstract void initGame(int playerCount, int myIndex);
	public abstract void initRound(Card[] cards);
	public abstract Card getInitialCard();
	public abstract void initRoundEnded(Card[] cards);
	public abstract void setGameMode(byte gameMode);
	/**
	 * Returns the card this player chooses, given a starting player index and the currently open
	 * cards.
	 */
	public abstract Card nextTurn(int startPlayer, Card[] openCards);
	public abstract void endOfTurn(Card[] cards, int winner, int[] stats);
	public abstract void endOfRound(int[] scores);
	
	public abstract String getName();
	
	public abstract boolean playSoolo();
	/**
	 * The boolean is the only input that tells the implementation which of two occasions the card
	 * is requested for.
	 */
	public abstract Card giveSooloCard(boolean isAfterHandout);
	public abstract void receiveSooloCard(Card soolo);
}
