/*
 * Stands for a seat played by a remote human: each game callback becomes a Message sent to that
 * seat's client through TcpServer. Calls that need a decision set waitingForResponse, send with
 * this object as the callback, and then poll every 20 ms on the game thread. Polling ends when
 * responseReceived, running on the client's reader thread, stores the reply and clears the flag,
 * or when GameThread.cancelled is set. The volatile fields carry this handoff between the two
 * threads.
 */
package dorbefen.game;

public class PlayerHuman
				extends	Player
				implements IDorbefenPlayer,
						   IResponseCallback {
	
	private volatile boolean	waitingForResponse = false;
	private volatile Message	response = null;
								
	/**
	 * Assigned in initGame; every later method that sends through server relies on initGame having
	 * run first.
	 */
	private TcpServer server = null;
	
	
	PlayerHuman(int pType, int pNumber) {
		super(pType);
		
		this.iface = this;
		// number is matched against PlayerSlot.seat when TcpServer picks the client.
		this.number = pNumber;
	}
	

	public void initGame(int playerCount, int seat) {
		this.server = TcpServer.getInstance();
		
		server.sendToClient(number, Message.create(Message.msgInitGame, 0, "", playerCount, seat));
	}
	
	
	public void initRound(Card[] hand) {
		// Reads exactly the first 13 cards of hand and sends their codes.
		int[] cards = new int[13];
		for (int i = 0; i < 13; i++)
		{
			cards[i] = hand[i].getCode();
		}
		int turn = GameThread.getInstance().getDealer();
		// Sent as awaiting-response without setting waitingForResponse, so the game thread does
		// not wait here; a reply is still stored by responseReceived.
		server.sendToClientAwaitingResponse(number, Message.create(Message.msgDealCards, turn, "", cards), this);
	}
	
	
	public Card getInitialCard() {
		// The flag is set before sending, so a fast reply that clears it cannot be overwritten
		// afterwards.
		waitingForResponse = true;
		server.sendToClientAwaitingResponse(number, Message.create(Message.msgInitialCard, 0, ""), this);	
		
		DorbefenMain.log("getInitialCard - odotetaan vastausta");
		while (waitingForResponse && !GameThread.cancelled)
		{
			try {
				Thread.currentThread().sleep(20);
			} catch (InterruptedException ie) {}
		}		
		
		DorbefenMain.log("Vastaus saapui");
		// Cancellation or a reply with no values gives null; otherwise the first value is used as
		// the card code.
		if (response != null && response.values != null && response.values.length > 0 && !GameThread.cancelled) {
			Card c = new Card(response.values[0]);
			return c;
		}
		else {
			return null;
		}
	}

	
	public void initRoundEnded(Card[] cards) {
		// Sends the same notice to every connected client; the cards argument is not used.
		TcpServer.getInstance().broadcast(Message.create(Message.msgInitialRoundEnded, 0, ""));
	}

	
	public void setGameMode(byte mode) {
	}

	
	public Card nextTurn(int startPlayer, Card[] openCards) {
		waitingForResponse = true;
		server.sendToClientAwaitingResponse(this.number, Message.create(Message.msgNextTurn, 0, ""), this);										
		
		DorbefenMain.log("NextTurn - odotetaan vastausta");
		while (waitingForResponse && !GameThread.cancelled)
		{					
			try { 
				Thread.currentThread().sleep(20); 
			} catch (InterruptedException ie) {}
		}
								
		DorbefenMain.log("NextTurn - vastaus saapui");		
		if (response != null && response.values != null && response.values.length > 0 && !GameThread.cancelled) {
			Card c = new Card(response.values[0]);
			return c;
		}
		else {
			return null;
		}
	}
	

	public void endOfTurn(Card[] cards, int winner, int[] stats) {	
	}
	
	
	public void endOfRound(int[] scores) {	
	}
	
	
	public boolean playSoolo() {
		waitingForResponse = true;
		server.sendToClientAwaitingResponse(number, Message.create(Message.msgPlaySoolo, 0, ""), this);
		
		DorbefenMain.log("playSoolo - odotetaan vastausta");
		while (waitingForResponse && !GameThread.cancelled)
		{
			try {
				Thread.currentThread().sleep(20);
			} catch (InterruptedException ie) {}
		}
		
		DorbefenMain.log("Vastaus saapui");
		if (response != null && response.values != null && response.values.length > 0 && !GameThread.cancelled) {
			// Only the value 1 means yes. Any other value, an empty reply or cancellation gives
			// false.
			if (response.values[0] == 1) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	

	public Card giveSooloCard(boolean isAfterHandout) {
		// The info text is sent before the request, so the client receives the prompt first.
		server.sendToClient(number, Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_SELECTCARDTOPARTNER)));		
		waitingForResponse = true;
		server.sendToClientAwaitingResponse(number, Message.create(Message.msgGiveSooloCard, 0, ""), this);		
				
		DorbefenMain.log("giveSooloCard - odotetaan vastausta");
		while (waitingForResponse && !GameThread.cancelled) {
			try {
				Thread.currentThread().sleep(20);
			} catch (InterruptedException ie) {}
		}
		
		
		DorbefenMain.log("Vastaus saapui");
		if (response != null && response.values != null && response.values.length > 0 && !GameThread.cancelled) {
			Card c = new Card(response.values[0]);
			// The chosen card is confirmed back to the same client before it is returned to the
			// game.
			server.sendToClient(number, Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_CARDGIVENTOPARTNER) + ": " + c.toString()));
			return c;
		}
		else {
			return null;
		}
	}


	public void receiveSooloCard(Card card) {
		server.sendToClient(number, Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_CARDRECEIVEDFROMPARTNER) + ": " + card.toString()));			
		// A readable notice comes first, then the card code the client acts on.
		server.sendToClient(number, Message.create(Message.msgReceiveSooloCard, 0, "", card.getCode()));
	}
	
	
	public String getName() {
		return this.name;
	}

	
	public void responseReceived(Message response) {
		// response is stored before the flag is cleared. The polling loop reads response right
		// after it sees the flag false, and the volatile writes keep that order visible.
		this.response = response;
		waitingForResponse = false;
	}
}
