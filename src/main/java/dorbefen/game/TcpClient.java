/*
 * Runs the client side of the game connection on its own thread. It connects to serverName on
 * EnvConfig.tcpPort, then loops every 20 ms. Each pass sends all queued outgoing lines, reads at
 * most one incoming line, parses it into a Message and dispatches it through handleCommand to
 * DorbefenWindow updates. UI code sends through sendCommand, which only queues text. selectCard
 * sends a chosen card only while a server prompt has set awaitingSelection and selectionMode. The
 * static instance marks the current client: requestStop sets its stop flag, and run clears
 * instance when it ends. The expected order is to construct, then call start.
 */
package dorbefen.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentLinkedQueue;

final class TcpClient implements Runnable
{

	TcpClient(String target)
	{ 
		// The instance is published before start(), so getInstance() returns this client even
		// before it connects. Each client has its own stop flag, so an earlier client that is
		// still stopping does not run on.
		instance = this;
		serverName = target;
	}
	
	public final static TcpClient getInstance()
	{
		return instance;
	}
	    
	public final void start()
	{
		// Mode 0 matches no branch in selectCard, so no card can be chosen until the server sets a
		// mode. Each call starts a new thread.
		selectionMode = 0;
		thread        = new Thread(this);
		thread.start();
	}
	
	public final static void requestStop()
	{
		// Only the flag is set. The socket is closed later by the client thread when its loop
		// notices the flag.
		TcpClient client = instance;
		if(client != null) client.stopped = true;
	}
	
	public final void run()
	{ 		
		// Initialize
		DorbefenMain.log("TCPClient:run() start");
		window = DorbefenWindow.ins();
		
		String  receivedData;
 		Message message;
 		
 		try 
 		{
 			// The Socket constructor blocks until it connects. If it fails, the reader and writer
 			// stay null, and the check below catches that.
 			tcpSocket = new Socket(serverName, EnvConfig.tcpPort);
 			tcpReader = new BufferedReader(new InputStreamReader (tcpSocket.getInputStream()));
			tcpWriter = new PrintWriter (tcpSocket.getOutputStream(), true);
		} 
 		catch (Exception fex) 
		{
 			String errorText = Resource.get(Resource.STR_ERRORNOCONNECTIONTOSERVER);
 			window.writeChatText(errorText);
		}	
	
 		if(tcpReader == null || tcpWriter == null)
		{
 			String errorText = Resource.get(Resource.STR_ERRORNOCONNECTIONTOSERVER);
			window.showErrorDialog(errorText);
			closeConnection();
			DorbefenMain.log("TCPClient:run() end");
			// Clearing the instance makes isRunning() return false, unless a newer client took it.
			if(instance == this) instance = null;
			return;
		}	

 		String successText = Resource.get(Resource.STR_CONNECTIONESTABLISHED);
		window.writeChatText(successText);
		
 		// Main loop		
		while(stopped == false)
		{	  	 					
			try 
			{		    
				// Send data to server	    		    	    
				String outgoingData;
				// The whole queue is drained before reading, so lines go out in the order
				// sendCommand queued them.
				while((outgoingData = outgoing.poll()) != null)
				{
					DorbefenMain.log("TCPClient::sendData = "+ outgoingData);
					tcpWriter.println(outgoingData);
					tcpWriter.flush();									
				}
				
				// Receive data from server
				if(tcpReader.ready() == true)
				{					
					receivedData = tcpReader.readLine();
					DorbefenMain.log("TCPClient::receivedData = "+ receivedData);
					// A null parse result means the line is logged and then ignored.
					message = Message.parse(receivedData);
					if(message != null)
					{
						handleCommand(message);
					}
				}
				else
				{
					// The reader is never ready at the end of the stream: a read that does not
					// wait tells whether the server closed the connection.
					tcpSocket.setSoTimeout(1);
					// The 1 ms timeout makes read() throw SocketTimeoutException when nothing
					// arrives, and the empty catch swallows it. mark and reset put back a byte
					// that did arrive so readLine still sees it. The timeout goes back to 0 so
					// later reads wait as normal.
					tcpReader.mark(1);
					try {
						// End of stream is handled like a server shutdown message, which also
						// requests a stop.
						if(tcpReader.read() == -1) handleCommand(Message.create(Message.msgShutdown, 0, ""));
						else tcpReader.reset();
					} catch (SocketTimeoutException timeout) {}
					tcpSocket.setSoTimeout(0);
				}
				
				// Sleep
				Thread.currentThread().sleep(20);
				
			}
			catch (Exception ex) 
			{				
				// A failing pass is reported and the loop goes on. Only the stop flag ends it.
				DorbefenMain.handleException(ex);
			}
		} 
	
		// Clean exit
		closeConnection();
		DorbefenMain.log("TCPClient:run() end");
		// The check keeps a newer client registered if it replaced this one.
		if(instance == this) instance = null;
	}	
	
	/**
	 * This does not write to the socket. It queues the text for the client thread, which sends
	 * everything queued on its next pass.
	 */
	public final void sendCommand(Message message)					
	{
		DorbefenMain.log("DorbefenTCPClient::sendCommand");
  		DorbefenMain.log("ID = "+ message.msgType);
  		DorbefenMain.log("Player = "+ message.subType); 
  		DorbefenMain.log("ParameterCount= "+ message.valSize);
  		for(int i=0;i<message.valSize;i++) 
  		{
  			DorbefenMain.log("Parameter "+ i +" = "+ message.values[i]);
  		}		
  		// The concurrent queue lets UI threads call this while run() polls it. Strings are sent in
  		// the order they were added.
  		outgoing.add(message.toString());
	}
	
	public final static boolean isRunning()
	{
		// This is true from construction, before any connection exists, until run() finishes.
		if(instance == null) {
			return false;
		}
		return true;
	}
	
	private void closeConnection() 
	{  		
		try {
			// The shutdown line is written before closing so the server is told. If the client
			// never connected, the null writer throws, the catch swallows it, and the fields are
			// still cleared.
			Message message = Message.create(Message.msgShutdown, 0,"");
			tcpWriter.println(message.toString());
			tcpSocket.close();
			tcpReader.close();
			tcpWriter.close(); 
		} catch (Exception e) {}	
		tcpReader = null;
		tcpWriter = null;
		tcpSocket = null;
	}
	
	private void handleCommand(Message message) 
	{	
		DorbefenMain.log("DorbefenTCPClient::HandleCommand");
		DorbefenMain.log("ID = "+ message.msgType);
		DorbefenMain.log("Text = "+ message.text);
		DorbefenMain.log("Player = "+ message.subType); 
		DorbefenMain.log("ParameterCount= "+ message.valSize);
		for(int i=0;i<message.valSize;i++) 
		{
			DorbefenMain.log("Parameter "+ i +" = "+ message.values[i]);
		}
		
		// One branch runs per msgType, and unknown types do nothing. Each branch reads values at
		// fixed indexes, so the message must carry them.
		if(message.msgType == Message.msgChat) {
			window.writeChatText(message.subType, message.text);
		}
		else
		if(message.msgType == Message.msgJoinAccepted) {
			// A first value of 0 turns the window's server functions on, and any other value turns
			// them off.
			setServerFunctionality(message.values[0]);
		}
		else
		if(message.msgType == Message.msgClearTable) {
			clearTable();
		}
		else
		if(message.msgType == Message.msgUpdateStatus) {
			updateStatus(message.values[0], message.values[1]);
		}
		else
		if(message.msgType == Message.msgTableCard) {
			showTableCard(message.values[0], new Card(message.values[1]));
		}
		else
		if(message.msgType == Message.msgHandCard) {
			setHandCard(message.values[0], new Card(message.values[1]));
		}
		else
		if(message.msgType == Message.msgTableSlotActive) {
			boolean active = true;
			// A second value of 1 means inactive, and any other value means active. The selected
			// flag at 759 follows the same rule.
			if(message.values[1] == 1) active = false;
			setTableSlotActive(message.values[0], active);
		}
		else
		if(message.msgType == Message.msgClearGameInfo) {
			clearGameInfo();
		}
		else
		if(message.msgType == Message.msgTableSlotSelected) {
			boolean selected = true;
			if(message.values[1] == 1) selected = false;			
			setTableSlotSelected(message.values[0], selected);
		}
		else
		if(message.msgType == Message.msgGameInfo) {
			writeInfo(message.text);
		}
		else
		if(message.msgType == Message.msgRefresh) {
			refreshTable();
		}
		else
		if(message.msgType == Message.msgPreviousCards) {
			setPreviousCards(new Card(message.values[0]),
						new Card(message.values[1]), 
						new Card(message.values[2]), 
						new Card(message.values[3]));
		}
		else
		if(message.msgType == Message.msgInitialCard) {	
			// Mode 1 is the initial card choice. The flag opens selectCard for one card.
			selectionMode = 1;
			awaitingSelection = true;
		}
		else
		if(message.msgType == Message.msgDealCards) {	
			dealHand(message);
		}
		else
		if(message.msgType == Message.msgInitGame) {	
			initGame(message);
		}
		else
		if(message.msgType == Message.msgSeatName) {	
			window.setPlayerName(message.subType, message.text);
		}
		else
		if(message.msgType == Message.msgRemoveCard) {	
			removeCard(message);
		}
		else
		if(message.msgType == Message.msgClearHand) {	
			window.getDorbefenComponent().clearHand();
			refreshTable();
		}        
		else
		if(message.msgType == Message.msgGameModeDialog) {			
			showGameModeDialog(message.values[0], message.values[1]);
		}
		else
		if(message.msgType == Message.msgInitialRoundEnded) {	
			// Puts back the card that mode 1 hid, at the index where it was.
			window.getDorbefenComponent().setHandCard(selectedIndex, selectedCard);
		}        
		else
		if(message.msgType == Message.msgNextTurn) {	
			awaitingSelection = true;		
			selectionMode = 2;
		}        
		else
		if(message.msgType == Message.msgRoundResult) {						
			showRoundResult(message);
		}
		else
		if(message.msgType == Message.msgWrongSuit) {	
			// The mode is left unchanged and the flag is set again, so the player can pick another
			// card for the same prompt.
			writeInfo(Resource.get(Resource.STR_WRONGSUIT));					
			awaitingSelection = true;
		}
		else
		if(message.msgType == Message.msgCardAccepted) {	
			// A mode-2 card leaves the hand only once the server has accepted it.
			hand[selectedIndex] = null;
			window.getDorbefenComponent().setHandCard(selectedIndex, null);
		}
		else
		if(message.msgType == Message.msgGameResult) {	
			showGameResult(message);
		}
		else
		if(message.msgType == Message.msgShutdown) {
			window.writeGameInfo(Resource.get(Resource.STR_ERRORSERVERENDEDGAME));
			window.getDorbefenComponent().clearHand();
			window.getDorbefenComponent().clearTableSlots();
			// Passing 0 takes the host branch of setServerFunctionality, which turns the window's
			// server functions on.
			setServerFunctionality(0);
			requestStop();
		}
		else
		if(message.msgType == Message.msgServerFull) {
			window.showErrorDialog(Resource.get(Resource.STR_ERRORSERVERFULL));
			requestStop();
		}
		else
		if(message.msgType == Message.msgWrongProtocol) {
			window.showErrorDialog(Resource.get(Resource.STR_ERRORWRONGPROTOCOL));
			requestStop();
		}
		else
		if(message.msgType == Message.msgGameInProgress) {
			window.showErrorDialog(Resource.get(Resource.STR_ERRORGAMECANNOTBEJOINED));
			requestStop();
		}
		else
		if(message.msgType == Message.msgNameTaken) {
			window.showErrorDialog(Resource.get(Resource.STR_ERRORPLAYERREJECTED));
			requestStop();
		}
		else
		if(message.msgType == Message.msgPlaySoolo) {
			// The reply carries 1 when the static sooloWanted flag is set and 0 otherwise.
			int sooloInt = 0;			
			// The answer value comes from the static flag, not from a dialog.
			if(sooloWanted) sooloInt = 1;
			message = Message.create(Message.msgPlaySooloAnswer, 0, "", sooloInt);
			sendCommand(message);
		}		
		else
		if(message.msgType == Message.msgGiveSooloCard) {
			awaitingSelection = true;		
			selectionMode = 3;						
		}
		else
		if(message.msgType == Message.msgReceiveSooloCard) {
			addCardToHand(message);
		}
		
	}
	
	private void initGame(Message message)
	{
		// localSeat is static, so every class that reads TcpClient.localSeat sees the latest
		// game's seat.
		localSeat = message.values[1];
		window.getDorbefenComponent().setLocalSeat(localSeat);
	}

	
	private void setServerFunctionality(int notHost)
	{
		if(notHost == 0) {
			window.setServerFunctionality(true);
		}
		else
		{
			window.setServerFunctionality(false);
   } 
	}
	
	private void clearTable()
	{
		// Table slots 0 to 3 are cleared one by one.
		for(int offset=0; offset<4; offset++) {	
			window.getDorbefenComponent().setTableCard(offset, null);  
		}   
		refreshTable();    
	}
	
	private void updateStatus(int gameMode, int player)
	{
		window.updateStatusArea(gameMode, player);
		refreshTable();
	}
	
	private void showTableCard(int player, Card card)
	{
		window.getDorbefenComponent().setTableCard(player, card);   
		refreshTable();
	}
	
	private void setHandCard(int player, Card card)
	{
		window.getDorbefenComponent().setHandCard(player, card);  
		refreshTable();
	
	}
	
	private void setTableSlotActive(int player, boolean active)
	{
		window.getDorbefenComponent().setTableSlotActive(player, active);  
		refreshTable();
	}
	
	private void clearGameInfo()
	{
		window.clearGameInfo();
		refreshTable();
	}
	
	private void setTableSlotSelected(int player, boolean selected)
	{
		window.getDorbefenComponent().setTableSlotSelected(player, selected);  
		refreshTable();
	}
	
	private void writeInfo(String text)
	{
		window.writeGameInfo(text);
	}

	private void refreshTable()
	{
		// Both the table component and the window are repainted.
		window.getDorbefenComponent().repaint();
		window.repaint();
	}
	
	private void setPreviousCards(Card card1, Card card2, Card card3, Card card4) 
	{    	
		window.setPreviousCards(card1, card2, card3, card4);
		refreshTable();
	}
	
	private void dealHand(Message message)
	{   				
		// Build hand
		Card[] sortedCards = new Card[13];
		// values[0] to values[12] hold the 13 card codes, shown in the order they arrive. subType
		// carries the dealer.
		for(int i=0;i<13;i++) {
			sortedCards[i] =  new Card(message.values[i]);
		}
		hand = sortedCards;

		// Show hand
		for(int i=0;i<13;i++) {
			window.getDorbefenComponent().setHandCard(i, hand[i]);
		}    	

		// Set dealer
		window.updateDealer(message.subType);
   		
		refreshTable();
	}
	
	private void removeCard(Message message)
	{
		// values[0] is the hand index to empty.
		hand[message.values[0]] = null;
		window.deleteCard(message.values[0]);
		refreshTable();
	}
	
	private void showGameModeDialog(int gameMode, int sooloAllowed)
	{
		boolean allowed = false;
		// Only the value 1 allows soolo, and anything else disallows it.
		if(sooloAllowed == 1)
		{
			allowed = true;
		}
		// An existing ConfirmDialog is reused, and a new one is created only when getInstance
		// returns null.
		ConfirmDialog dialog = ConfirmDialog.getInstance();
		if(dialog==null) {
			dialog = new ConfirmDialog(window, true);
		}
        dialog.updateState(allowed, gameMode);
		dialog.setVisible(true);
	}
	
	private void showRoundResult(Message message)
	{
		 String note = "";
    	 // values[6] chooses the note. Codes 1 and 3 both give STR_TEAM2LOSTPOINTS and codes 2 and
    	 // 5 both give STR_TEAM1LOSTPOINTS. Any other code leaves the note empty. values[0] to
    	 // values[5] are passed on in order.
    	 int resultCode = message.values[6];
         switch(resultCode)
         {
             case 1: note = Resource.get(Resource.STR_TEAM2LOSTPOINTS);
             break;
             case 2: note = Resource.get(Resource.STR_TEAM1LOSTPOINTS);
             break;
             case 3: note = Resource.get(Resource.STR_TEAM2LOSTPOINTS);
             break;
             case 4: note = Resource.get(Resource.STR_TEAM1POINTSDOUBLED);
             break;
             case 5: note = Resource.get(Resource.STR_TEAM1LOSTPOINTS);
             break;
             case 6: note = Resource.get(Resource.STR_TEAM2POINTSDOUBLED);
             break;
         }
         window.showEndOfRoundDialog
         (message.values[0],
          message.values[1],
          message.values[2],
          message.values[3],
          message.values[4],
          message.values[5],
          note);
	 
	}
	
	private void showGameResult(Message message) 
	{
		String winnerName = "";
   	 	int winner =  message.values[0];
		// 0 means team 1, 1 means team 2 and 2 means a draw. Any other value leaves the name
		// empty.
		switch(winner) 
	 	{
	 		case 0: winnerName = Resource.get(Resource.STR_TEAM1);
	 		break;
	 		case 1: winnerName = Resource.get(Resource.STR_TEAM2);
	 		break;
	 		case 2: winnerName = Resource.get(Resource.STR_DRAW);
	 		break;
	 	}
    	 
    	window.showEndOfGameDialog
    	    (winnerName,
    	    message.values[1],
    	    message.values[2],
    	    message.values[3],
    	    message.values[4],
    	    message.values[5]);
	}
	
	private void addCardToHand(Message message)
	{
		// The card goes into the first empty slot. For example, if mode 3 emptied slot 4 and slots
		// 0 to 3 are full, it lands in slot 4. If there is no empty slot, the card is not stored.
		for(int i=0;i<13;i++) 
		{
			if(hand[i] == null) 
			{
				hand[i] = new Card(message.values[0]);
				window.getDorbefenComponent().setHandCard(i, hand[i]);
				break;
			}
		}
	}
	
	/**
	 * Each branch clears awaitingSelection, so only one card is accepted per server prompt. Mode 1
	 * keeps the card so msgInitialRoundEnded can restore it. Mode 2 leaves it in view and stores only its
	 * index. Mode 3 removes it at once.
	 */
	public final synchronized void selectCard(int selection)
	{		
		 // selection must index a non-null card in hand, or getCode throws. Nothing happens when
		 // no prompt is open.
		 if(awaitingSelection == true)
		 {				 				
			 if(selectionMode == 1) 
			 {				
				 Message message = Message.create(Message.msgInitialCardChosen, 0,"", hand[selection].getCode());
				 sendCommand(message);		
				 selectedCard = hand[selection];
				 selectedIndex = selection;
				 window.getDorbefenComponent().setHandCard(selection, null);    			
				 awaitingSelection = false;
			 } 
			 else 
			 if (selectionMode == 2) 
			 {				
				 Message message = Message.create(Message.msgCardChosen, 0,"",hand[selection].getCode());
				 sendCommand(message);				 			 
				 selectedIndex = selection;				 
				 awaitingSelection = false;
			 }
			 else 
			 if (selectionMode == 3) 
			 {				
				 Message message = Message.create(Message.msgSooloCardChosen, 0,"",hand[selection].getCode());
				 sendCommand(message);    			
				 hand[selection] = null;
				 window.getDorbefenComponent().setHandCard(selection, null);        			
				 awaitingSelection = false;
			 }
		 }
	}
	
	private String serverName = "";

    private Socket 		  tcpSocket;	
    private BufferedReader tcpReader;
    private PrintWriter	  tcpWriter;

    /**
     * Each client has its own queue and stop flag.
     */
    private final ConcurrentLinkedQueue<String> outgoing = new ConcurrentLinkedQueue<String>();
	/**
	 * volatile makes a flag set by requestStop on another thread visible to the loop.
	 */
	private volatile boolean 	stopped		= false;
	
	private DorbefenWindow window;
	private Thread thread;

	private Card hand[];
	
	/**
	 * Static, so it is shared across all clients and written by initGame.
	 */
	public static int localSeat = 0;
    public static boolean sooloWanted = false;	
	
	/**
	 * Set by server prompts (msgInitialCard, msgNextTurn, msgWrongSuit, msgGiveSooloCard) and
	 * cleared by selectCard.
	 */
	private boolean awaitingSelection = false;
	/**
	 * 0 means none, 1 the initial card, 2 a normal turn and 3 giving a soolo card.
	 */
	private int selectionMode;
	private Card selectedCard = null;
	
	/**
	 * Read later by msgInitialRoundEnded and msgCardAccepted to find the slot of the last chosen
	 * card.
	 */
	private int selectedIndex = 0;
	
	/**
	 * Set by each constructor to the newest client and cleared by run() when this client ends.
	 */
	private static TcpClient instance;
}
