package dorbefen.game;

/**
 * 
 * Class for card area on graphic layer
 * 
 */
final class CardArea
{
	/** Private class variables */
	private int minX = 0;
	private int minY = 0;
	private int maxX = 0;
	private int maxY = 0;
	private boolean empty = true;
	private boolean active = true;
	private Card card = null;
	private boolean selected = false;

	/**
	 * Create a new CardArea
	 */
	CardArea(int minX, int minY, int maxX, int maxY, boolean empty, Card card)
	{
		super();

		// Store values
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.empty = empty;
		// The empty flag is taken as given and not derived from card, so an area can start as
		// non-empty while holding a null card.
		this.card = card;
	}

	/**
	 * Sets a card to this CardArea
	 */
	public final void setCard(Card card)
	{
		if(null == card)
		{
			this.card = null;
			this.empty = true;
		}
		else
		{
			this.card = card;
			this.empty = false;
		}
	}

	public final Card getCard()
	{
		return this.card;
	}

	/**
	 * Clears this CardArea
	 */
	public final void clearCard()
	{
		// Only the flag is reset. The card reference is kept, so getCard still returns the old
		// card, unlike setCard(null).
		this.empty = true;
	}

	/**
	 * Returns true if this area is empty
	 */
	public final boolean isEmpty()
	{
		return this.empty;
	}

	/**
	 * Sets this CardArea active/disabled
	 * @param active Set to true if this area is clickable or false if not 
	 */
	public final void setActive(boolean active)
	{
		this.active = active;
	}

	/**
	 * Returns true if this area is active
	 */
	public final boolean isActive()
	{
		return this.active;
	}

	/**
	 * Checks if this CardArea contains given coordinates
	 */
	public final boolean contains(int x, int y)
	{
		// Could have card?
		if(this.empty)
		{
			// An empty area never reports a hit, whatever the coordinates. The active flag is not
			// checked here.
			return false;
		}

		// Check coordinates
		if(x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY)
		{
			// Bounds are half-open. For example, minX 10 and maxX 20 accept x from 10 to 19, so
			// two areas that share an edge never both match.
			return true;
		}

		// Not in this area
		return false;
	}

	/**
	 * Retuns minX location
	 */
	public final int getMinX()
	{
		return this.minX;
	}

		/**
	 * Retuns minY location
	 */
	public final int getMinY()
	{
		return this.minY;
	}

	public final boolean isSelected()
	{
		return this.selected;
	}

	/**
	 * sets selected state
	 */
	public final void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
