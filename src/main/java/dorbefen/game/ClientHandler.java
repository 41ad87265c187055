/*
 * Serves one accepted socket on its own thread. run reads newline-terminated lines, parses each
 * into a Message and passes it to handleCommand until disconnect clears the running flag, and then
 * it closes the streams and the socket. A join request stores the sender's name in its PlayerSlot
 * held by TcpServer, and chat is re-broadcast with the sender's name in front. Other answers
 * complete a request made by sendPacketAwaitingResponse by calling the stored callback once. The
 * awaitingResponse, responsePending and responseCallback fields are written by the sending thread
 * and read by this reader thread.
 */
package dorbefen.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

final class ClientHandler extends Thread {
	protected Socket socket;

	protected BufferedReader reader;
	protected PrintWriter writer;

	/**
	 * Loop flag for run: set when run starts and cleared by disconnect, which may be called from
	 * this thread or from TcpServer.
	 */
	private boolean running = false;

	public boolean awaitingResponse = false;

	private boolean responsePending = false;
	
	public ClientHandler(Socket pSocket, String pHostName) throws IOException {		
		this.socket = pSocket;			
		this.reader = new BufferedReader(
				new InputStreamReader(	
						this.socket.getInputStream()));	
		// Autoflush is on, so each println in sendPacket reaches the socket at once.
		this.writer = new PrintWriter(
						this.socket.getOutputStream(), true);
	}
		
	
	@Override
	public final void run() {
		String data = null;
		running = true;
		
		DorbefenMain.log("ClientHandler::start");
		while (running)
		{
			try {
				// readLine blocks until a full line arrives; null means the peer ended the stream.
				if ((data = reader.readLine()) != null)
				{
					DorbefenMain.log("DorbefenClientHandler::receivedData, data = " + data);
					
					Message message = null;
					// A line that parses to null is dropped without any reply.
					if ((message = Message.parse(data)) != null) {
						handleCommand(message);
					}
				}
				else
				{
					// The client closed its connection
					disconnect();
				}
			} catch (IOException ex) {
				// The connection is lost
				disconnect();
			} catch (Exception ex) {
				// Any other exception is reported but the loop keeps running, so one bad message
				// does not drop the client.
				DorbefenMain.handleException(ex);
			}
		}
		
		// Resources are released only after the loop exits, and always on this thread.
		close();
		DorbefenMain.log("ClientHandler::stop");
	}
	
	
	
	private void handleCommand(Message cmd) {
		DorbefenMain.log("HandleCommand");
		DorbefenMain.log("ID = " + cmd.msgType);
		DorbefenMain.log("Player = " + cmd.subType);
		DorbefenMain.log("ParameterCount= " + cmd.valSize);


		for (int i = 0; i < cmd.valSize; i++)
		{
			DorbefenMain.log("Parameter " + i + " = " + cmd.values[i]);
		}
		
		if (cmd != null)
		{
			if (cmd.msgType == Message.msgShutdown)
			{
				// The slot is removed before the seat list is refreshed, so the refreshed choices
				// no longer include this client.
				TcpServer.getInstance().removeClient(this);
				SetupDialog.getInstance().refreshSeatChoices();
				disconnect();
			}
			else if (cmd.msgType == Message.msgChat)
			{
				if (GameThread.getInstance() != null && GameThread.getInstance().players != null)
				{
					// subType selects the sender's seat. For example, subType 1 with a player
					// named Ann turns "hi" into "Ann: hi"; an out-of-range or empty seat leaves
					// the text unchanged.
					if (cmd.subType >= 0 && cmd.subType < GameThread.getInstance().players.length
							&& GameThread.getInstance().players[cmd.subType] != null)
					{
						cmd.text = GameThread.getInstance().players[cmd.subType].getName() + ": " + cmd.text;
					}
				}
				TcpServer.getInstance().broadcast(cmd);
			}
			else if (cmd.msgType == Message.msgPlayerName)
			{	
				// Any subType other than 2 is answered with msgWrongProtocol, and the client's
				// slot is dropped before the handler stops.
				if (cmd.subType != 2) {
					sendPacket(Message.create(Message.msgWrongProtocol, 0, ""));
					TcpServer.getInstance().removeClient(this);
					disconnect();
					return;
				}
				
				if (hasPlayerNamed(cmd.text))
				{
					sendPacket(Message.create(Message.msgNameTaken, 0, ""));
					TcpServer.getInstance().removeClient(this);
					disconnect();
				}
				else
				{			
					// The count includes this client's own slot, which TcpServer added before
					// starting this thread. The first client therefore sees 1 and gets value 0,
					// and every later client gets 1.
					int pCount = TcpServer.getInstance().getClients().size();

					if (pCount == 1) {
						sendPacket(Message.create(Message.msgJoinAccepted, 1, "", 0));
					}
					else {
						sendPacket(Message.create(Message.msgJoinAccepted, 1, "", 1));
					}

					SetupDialog.getInstance().appendLog(cmd.text + " " + Resource.get(Resource.STR_JOINEDGAME));
					
					PlayerSlot ps = findSlot();
					ps.name = cmd.text;
					SetupDialog.getInstance().refreshSeatChoices();
				}		
			}
			else if (cmd.msgType == Message.msgRequest)
			{
				// Each request message counts one client's answer off the shared counter that
				// broadcast waits on. Locking TcpServer.class matches the static synchronized
				// setPendingResponses, so decrements from several handler threads are not lost.
				synchronized (TcpServer.class) {
					TcpServer.setPendingResponses(TcpServer.pendingResponses - 1);
				}
			}
			else
			{
				// Responses to a pending request are handed to the waiting callback
				if (awaitingResponse && responsePending && responseCallback != null)
				{
					if (cmd.msgType >= 200 && cmd.msgType <= 250)
					{
						// Both flags are cleared before the callback runs, so later messages in
						// this range are ignored until the next sendPacketAwaitingResponse.
						responsePending = false;
						awaitingResponse = false;
						responseCallback.responseReceived(cmd);
					}
				}
			}
		}
	}

	
	
	protected final void close()  {	
		// A null socket means close has already completed, so a second call returns at once. If a
		// close throws, the remaining fields stay set.
		if (this.socket == null) return;
		try{
			this.writer.close();
			this.reader.close();
			this.socket.close();
			this.writer = null;
			this.reader = null;
			this.socket = null;
		} catch(IOException ex){
			return;
		}		
	}
	

	
	public final void disconnect() {
		// Only clears the flag. A thread blocked in readLine stops after the next line arrives or
		// when the stream ends.
		this.running = false;
	}

	

	public final void sendPacket(Message message) {	
		DorbefenMain.log("DorbefenClientHandler::sendData = " + message.toString());
		DorbefenMain.log("ID = " + message.msgType);
		DorbefenMain.log("Player = " + message.subType);
		DorbefenMain.log("ParameterCount= " + message.valSize);

		for (int i = 0; i < message.valSize; i++)
		{
			DorbefenMain.log("Parameter " + i + " = " + message.values[i]);
		}
		this.writer.println(message.toString());
	}
	
	
	/**
	 * The flags and callback are set before writing, so an answer that arrives quickly on the
	 * reader thread finds them ready. Unlike sendPacket, this method logs nothing.
	 */
	public final void sendPacketAwaitingResponse(Message message, IResponseCallback callback) {
		awaitingResponse = true;
		responsePending = true;
		responseCallback = callback;
		
		this.writer.println(message.toString());
	}
	
	
	/**
	 * Uses an exact, case-sensitive comparison over every slot, including this client's own slot.
	 */
	private boolean hasPlayerNamed(String pName) {
		for (int i = 0; i < TcpServer.getInstance().getClients().size(); i++)
		{
			PlayerSlot plr = (PlayerSlot)TcpServer.getInstance().getClients().get(i);
			String playerName = plr.name;
			if (playerName.compareTo(pName) == 0)
			{
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * Matches slots by handler through equals and returns null when no slot holds this handler.
	 */
	private PlayerSlot findSlot() {
		int PlayerCount = TcpServer.getInstance().getClients().size();
		for (int i = 0; i < PlayerCount; i++) {
			PlayerSlot ps = (PlayerSlot)TcpServer.getInstance().getClients().get(i);
			if (ps.handler.equals(this)) {
				return ps;
			}
		}
		return null;
	}
	
	
	public IResponseCallback responseCallback = null;
}
