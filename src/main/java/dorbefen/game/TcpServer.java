/*
 * Listens on EnvConfig.tcpPort and accepts up to four clients, each served by its own
 * ClientHandler thread and kept in a PlayerSlot in the clients list. The constructor publishes
 * itself as the singleton and creates the GameThread. start resolves the address shown to players
 * and launches the accept loop, which runs until shutdown clears the static running flag and then
 * disconnects everyone. Callers reach a seat through sendToClient or sendToClientAwaitingResponse.
 * broadcast can block its caller until pendingResponses, counted down by the handlers, reaches
 * zero.
 */
package dorbefen.game;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

final class TcpServer implements Runnable {
    private static TcpServer instance;

	/**
	 * The accept timeout: accept gives up every second, so the loop can re-check running.
	 */
	private int timeoutMillis = 1000;

	private Thread serverThread;
	private InetAddress localAddress;
    
	private static volatile boolean running = true;

	private ServerSocket serverSocket;

    private GameThread engine = null;
	
    private ArrayList clients;

    /**
     * Set by broadcast and decremented by ClientHandler for each request message it receives.
     */
    public static volatile int pendingResponses = 0;

    public static volatile boolean serverActive = false;
    public static boolean gameStarted = false;
    
    
	TcpServer() {
		TcpServer.instance = this;
		TcpServer.running = true;
		this.clients = new ArrayList();
		
		try	{
			// If binding fails, the exception is reported and serverSocket stays null.
			this.serverSocket = new ServerSocket(EnvConfig.tcpPort);
			this.serverSocket.setSoTimeout(this.timeoutMillis);
		} catch (IOException ex) {
			DorbefenMain.log("DorbefenTCPServer::constructor exception: " + ex.getMessage());
			DorbefenMain.handleException(ex);
		}
		
		this.engine = new GameThread();
	}
	
	
	public final static TcpServer getInstance() {
		return instance;
	}
	
	
	public final void start() {
		instance = this;
		
		// The socket listens on every interface: the address to join is this machine's own
		try {
			localAddress = InetAddress.getLocalHost();
		} catch (IOException ex) {
			localAddress = serverSocket.getInetAddress();
		}
		
		DorbefenMain.log("Pelipalvelin käynnistetty IP-osoitteessa: " + localAddress.getHostAddress());
		
		DorbefenWindow.ins().writeGameInfo(Resource.get(Resource.STR_SERVERSTARTED) + ": " + localAddress.getHostAddress() + ":" + EnvConfig.tcpPort);

		TcpServer.running = true;
		this.serverThread = new Thread(this);
		this.serverThread.start();
	}
	
	
	public final static void shutdown() {
		serverActive = false;
		TcpServer.running = false;
	}
	
	
	/**
	 * The lock on this instance is held for the whole loop. None of this class's other instance
	 * methods is synchronized, so sends and removals run alongside it.
	 */
	public final synchronized void run() {
		DorbefenMain.log("TCPServer:run() start");
		serverActive = true;

		while (TcpServer.running)
		{
			try
			{			
				// A timeout throws SocketTimeoutException, an IOException, which the empty handler
				// below absorbs before the loop continues.
				Socket socket = serverSocket.accept();
				if (socket != null)
				{
					String hostname = socket.getInetAddress().getHostName();
					DorbefenMain.log("Client: " + hostname + " otti yhteyden pelipalvelimeen");
					
					ClientHandler ss = new ClientHandler(socket, hostname);
					
					// A rejected client gets one message, but no slot is added and its handler
					// thread is never started. For example, a fifth client arriving while four
					// slots exist is sent msgServerFull.
					if (this.clients.size() == 4) {
						ss.sendPacket(Message.create(Message.msgServerFull, 0, ""));
					}
					else {
						if (TcpServer.gameStarted) {
							ss.sendPacket(Message.create(Message.msgGameInProgress, 0, ""));
						}
						else {
							PlayerSlot sl = new PlayerSlot();
							sl.handler = ss;
			
							// The slot is added before the thread starts, so the handler's join
							// processing can find its own slot.
							this.clients.add(sl);
							ss.start();
						}
					}
				}								
				Thread.currentThread().sleep(20);
			}
			catch (IOException exIO) {
			}
			catch (Exception ie) {
				DorbefenMain.handleException(ie);
			}
		}
		
		
		// Cleanup runs on this thread after the loop ends. Clearing instance makes isRunning
		// report false.
		disconnectAll();
		DorbefenMain.log("TCPServer:run() end");
		TcpServer.instance = null;
		serverActive = true;
	}
	
	
	public final void sendToClient(int playerNumber, Message msg) {
		for (int i = 0; i < this.clients.size(); i++) {
			PlayerSlot sl = (PlayerSlot)this.clients.get(i);
			// Only the first slot whose seat matches receives the message; with no match, nothing
			// is sent.
			if (sl.seat == playerNumber && sl.handler != null) {
				sl.handler.sendPacket(msg);
				break;
			}
		}
	}
	
	
	public final void sendToClientAwaitingResponse(int playerNumber, Message cmd, IResponseCallback response) {
		for (int i = 0; i < this.clients.size(); i++) {
			PlayerSlot sl = (PlayerSlot)this.clients.get(i);
			if (sl.seat == playerNumber && sl.handler != null) {
				sl.handler.sendPacketAwaitingResponse(cmd, response);
				break;
			}
		}
	}	
	
	
	public final void broadcast(Message msg) {
		// Dialog messages block until every client has answered
		boolean dialog = msg.msgType >= 420 && msg.msgType <= 430;
		if (dialog) {
			// Expects one answer per client counted at send time. With three clients the counter
			// starts at 3, and each handler's request message lowers it until the wait below ends
			// at 0.
			setPendingResponses(this.clients.size());
		}
		for (int i = 0; i < this.clients.size(); i++)
		{
			PlayerSlot sl = (PlayerSlot)this.clients.get(i);
			if (sl.handler != null) {
				sl.handler.sendPacket(msg);
			}
		}
		
		
		if (dialog)
		{
			DorbefenMain.log("DialogResponses - odotetaan vastauksia: " + TcpServer.pendingResponses + " kpl puuttuu");
			// Polls every 100 ms on the caller's thread; GameThread.cancelled ends the wait early.
			while (TcpServer.pendingResponses > 0 && !GameThread.cancelled) {
				try {
					Thread.currentThread().sleep(100);
				} catch (InterruptedException ie) {}
			}
										
			DorbefenMain.log("DialogResponses - kaikki vastaukset saapuivat");
		}
	}
	
	
	public final void sendToEngine(Message engineMsg, boolean singleThread) {
		this.engine.enqueueCommand(engineMsg, singleThread);
	}
	
	
	private void disconnectAll()
	{
		for (int i = 0; i < this.clients.size(); i++)
		{
			PlayerSlot sl = (PlayerSlot)this.clients.get(i);
			if (sl.handler != null) {			
				// This only clears each handler's flag. Each socket closes when its handler thread
				// next leaves its read loop.
				sl.handler.disconnect();
			}
		}
		this.clients.clear();
		try	{
			this.serverSocket.close();
		} catch (IOException e) {}
	}



	
	/**
	 * True from construction until the accept loop ends and clears instance.
	 */
	public final static boolean isRunning() {
		if (instance != null) {
			return true;
		} else {
			return false;
		}
	}
	

	public final ArrayList getClients() {
		// Returns the live list itself, so callers see and can change the server's slots.
		return this.clients;
	}

	
	public static final synchronized void setPendingResponses(int pCount) {	
		TcpServer.pendingResponses = pCount;
	}


	public final void removeClient(ClientHandler cs) {
		for (int i = 0; i < this.clients.size(); i++)
		{
			PlayerSlot sl = (PlayerSlot)this.clients.get(i);
			// Matches by handler through equals; only the first matching slot is removed.
			if (sl.handler.equals(cs))
			{
				DorbefenMain.log("Poistettiin client-listasta indeksin " + i + " client");
				this.clients.remove(i);
				break;
			}
		}
	}
	
	
	public final InetAddress getLocalAddress() {
		return this.localAddress;
	}
}
