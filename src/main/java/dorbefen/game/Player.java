/*
 * Holds the name, type, active flag and seat number for a player. handleTurn and handleInput do
 * nothing here and can be overridden. setName() copies the name from iface, so iface must be
 * assigned before it is called.
 */
package dorbefen.game;

public class Player {
	
	public static final int TYPE_HUMAN = 0;
	public static final int TYPE_AI = 1;
	
	protected String name;
	protected int type;
	protected boolean active;
	protected int number;
	
	protected IDorbefenPlayer iface;
	
	Player() {
		this.name = "";
		this.type = TYPE_HUMAN;
		this.active = true;
		this.number = 0;		
	}
	
	
	Player(int pType) {
		this.name = "";
		this.type = pType;
		this.active = true;
		this.number = 0;
	}
	
	
	public int getType() {
		return this.type;
	}
	
	
	public void setName(String pName) {
		this.name = pName;
	}

	
	public String getName() {
		return name;
	}
	
	
	public void setActive(boolean pActive) {
		this.active = pActive;
	}
	
	
	public boolean isActive() {
		return active;
	}
	

	public String toString() {
		String output = "Nimi = " + name + ", Tyyppi = ";
		// Any type other than the two constants prints as the third, default label.
		switch (type) {
		case TYPE_HUMAN:
			output += "Ihminen";
			break;
		case TYPE_AI:
			output += "AI";
			break;
		default:
			output += "Tuntematon";
		}
		return output;
	}
	

	public void handleTurn() {	
	}
	
	
	public void setName() {
		setName(iface.getName());		
	}
			
	
	public void handleInput(int pControlId) {	
	}
}
