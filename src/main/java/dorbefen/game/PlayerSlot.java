package dorbefen.game;

// Class for keeping track of player stats
final class PlayerSlot {

	public PlayerSlot() {

		seat = 0;
		name = "";
		
		for(int i=0;i<4;i++){
			// -1 marks a slot with no card index recorded.
			listIndexes[i] = -1;   
		}

		handler = null;
	}

	public int     seat;
	public String  name;
	public int[]   listIndexes  = new int[4];
	public ClientHandler handler = null;
}
