package dorbefen.game;

// Class for keeping track of player stats
final class PlayerSlot {

	public PlayerSlot() {

		points = 0;
		name = "";
		
		for(int i=0;i<4;i++){
			// -1 marks a slot with no card index recorded.
			cardIndexes[i] = -1;   
		}

		card = null;
	}

	public int     points;
	public String  name;
	public int[]   cardIndexes  = new int[4];
	public ClientHandler card = null;
}
