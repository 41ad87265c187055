package dorbefen.game;

// A connected client: its name, seat and place in each seat's list in the setup dialog
final class PlayerSlot {

	public PlayerSlot() {

		seat = 0;
		name = "";
		
		for(int i=0;i<4;i++){
			// -1 marks a seat whose list does not offer this client.
			listIndexes[i] = -1;   
		}

		handler = null;
	}

	public int     seat;
	public String  name;
	public int[]   listIndexes  = new int[4];
	public ClientHandler handler = null;
}
