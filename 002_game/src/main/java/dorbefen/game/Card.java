package dorbefen.game;

public class Card
{
	// Value mapping; 1 = A, ..., 11 = J, 12 = Q, 13 = K, 14: value of Ace
	// Suit mapping; 0 = Clubs, 1 = Hearts, 2 = Spades, 3 = Diamonds
	// Color mapping; 0 = black, 1 = red
	
	private int value = 1;
	private int suit = 0;
	private int color = 0;
	
	public static final int CLUB = 0;
	public static final int HEART = 1;
	public static final int SPADE = 2;
	public static final int DIAMOND = 3;
	public static final int BLACK = 0;
	public static final int RED = 1;
	// Values, if changed must modify also in Card initializer
	public static final int ACE_SMALL = 1;
	public static final int JACK = 11;
	public static final int QUEEN = 12;
	public static final int KING = 13;
	public static final int ACE_BIG = 14; // Ace with value 14

	// Constructor
	Card(int _suit,int _value)
	{
		suit = _suit;
		value = _value;
		// Ace greater than King
		if (value == 1)
			value = 14;

		// Determine color
		if (suit == 0 || suit == 2)
			color = 0; // black
		else
			color = 1; // red
	}

    Card(int cardCode)
    {
        // Inverse of getCode: suit is code / 14 and value is code % 14. For example, 27 gives suit
        // 1 and value 13, the king of hearts.
        suit = (int)(cardCode / 14);
        value = (int)(cardCode % 14);
        // Ace greater than King
        if (cardCode == 14 || cardCode == 28 || cardCode == 42 || cardCode == 56)
        {
            // An ace of suit s has code s*14+14, which divides into suit s+1 with remainder 0. So
            // codes 14, 28, 42 and 56 step back one suit and take value 14; 28 is the ace of
            // hearts.
            value = 14;
            suit--;
        }
        // Determine color
        if (suit == 0 || suit == 2)
            color = BLACK;
        else
            color = RED;
    }
	
	@Override
	public String toString()
	{
		String retValue = "";
		switch(suit)
		{
			case CLUB: retValue += Resource.get((byte) 99)+" "; break;
            case HEART: retValue += Resource.get((byte) 97)+" "; break;
            case SPADE: retValue += Resource.get((byte) 98)+" "; break;
            case DIAMOND: retValue += Resource.get((byte) 100)+" "; break;
			default: break;
		}
		
		retValue += String.valueOf(value);		
		
		// Aces print as "14/1" to show both values.
		if (value == ACE_BIG)
			retValue += "/"+String.valueOf(ACE_SMALL);
			
		return retValue;
	}
	
	// Accessors
	public void setValue(int _value) {
		value = _value;
	}
	public int getValue() {
		return value;
	}
	/**
	 * Color is set only in the constructors and is not recomputed here.
	 */
	public void setSuit(int _suit) {
		suit = _suit;
	}
	public int getSuit() {
		return suit;
	}
	public int getColor() {
		return color;
	}
	public int getCode()
	{
	    // Each suit takes a block of 14 codes, so this code decodes back through Card(int).
	    return suit*14+value;
	}
}
