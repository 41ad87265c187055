/*
 * Builds a 52-card deck in suit order, shuffles it with random pair swaps, and returns cards by
 * position. It also sorts a hand into suit groups with ascending values. The constructor runs
 * reset and then shuffle, so a new Deck is always shuffled. sortBySuit calls collectSuit once for
 * each suit in a fixed order and passes the next free position from one call to the next.
 */
package dorbefen.game;

import java.util.Random;

// Class for dealer
final class Deck {

	Deck() {
		// Create deck
		reset();

		// Shuffle cards
		shuffle();
	} 

	/**
	 * Suits 0 to 3 each get values 1 to 13, and the suit changes after indices 12, 25 and 38. For
	 * example, i=12 makes Card(0,13), then value goes back to 1 and suit becomes 1, so i=13 makes
	 * Card(1,1).
	 */
	public final void reset() {
		int suit = 0;
		int value = 1;
		for(int i=0;i<52;i++) {
			cards[i] = new Card(suit, value);
			value++;
			if(i == 12) {
				suit = 1;
				value = 1;
			} else
			if(i == 25) {
				suit = 2;
				value = 1;
			} else
			if(i == 38) {
				suit = 3;
				value = 1;
			}
		}		
	}

	public final void shuffle() {
		// Between 500 and 999 swaps per shuffle.
		swapCount = 500 + randomBelow(500);
		for (int i=0; i<swapCount; i++) {
			swapIndexA = randomBelow(52);
			tempCard = cards[swapIndexA];
			// Index B may equal A, and then the swap leaves the deck unchanged.
			swapIndexB = randomBelow(52); 
			cards[swapIndexA]= cards[swapIndexB]; 
			cards[swapIndexB] = tempCard;
		}		
	}
	
	public final Card getCard(int position) 
	{
		return cards[position];
	}
	
	private int randomBelow(int maxValue) 
	{			
		// The shift pair clears the sign bit, so the remainder falls in 0 to maxValue-1. A
		// maxValue of 0 throws ArithmeticException.
		return ((random.nextInt() << 1) >>> 1) % maxValue;
	}
	
	// SortBySuit()
	public final Card[] sortBySuit( Card[] oldArray ) 
	{ 
		// Suits are placed in the order 2, 1, 0, 3. A card whose suit is none of these is not
		// copied, and its slot at the end stays null.
		Card[] newArray = new Card[ oldArray.length ];
		
		int position = 0;
		int suit;			
		
		suit = 2;
		position = collectSuit( 
			oldArray, 
			newArray, 
			position, 
			suit);
		
		suit = 1;
		position = collectSuit( 
			oldArray, 
			newArray, 
			position, 
			suit);
		
		suit = 0;
		position = collectSuit( 
			oldArray, 
			newArray, 
			position, 
			suit);

		suit = 3;
		position = collectSuit( 
			oldArray, 
			newArray, 
			position, 
			suit);
		
		return newArray;
	}
	
	
	// CollectSuit()
	private int collectSuit(Card[] oldArray, Card[] newArray, int position, int suit)
	{
		// Matching cards are appended from position onward, then that segment is sorted by value
		// with a selection sort. The returned position is where the next suit starts.
		int start    = position;	
		int count    = 0;
		
		// Store cards of the requested suit
		for(int i=0;i<oldArray.length;i++)
		{
			if(oldArray[i].getSuit() == suit)
			{
				newArray[position] = oldArray[i];
				position++;
				count++;
			}
		}
		
		for(int i=start; i<start+count; i++)
		{
			int min  = i;
			int temp = newArray[i].getValue();				
			boolean swapped = false;	       
			
			// Look for min value card
			for(int j = i+1; j < (start+count); j++)
			{       					
				if(newArray[j].getValue() < temp)
				{  		    					
					min = j;						
					temp = newArray[j].getValue();
					swapped = true;	     
				}
			}
			// swap in array
			if(swapped == true)
			{
				// The swap happens only when a lower value was found after index i.
				swap(newArray,i,min);
			}
		} 
	    
		return position; 
	}

	private void swap(Card[] data, int pos1, int pos2) 
	{	   
	   Card tempCard = data[pos2];
	   data[pos2] = data[pos1];
	   data[pos1] = tempCard;
	}

	// Deck attributes
	private Card cards[] = new Card[52];
	private Card tempCard = new Card(1,1);
	private int swapIndexA = 0;
	private int swapIndexB = 0;
	private int swapCount;

	// Randomizer
	private Random random = new Random();
}
