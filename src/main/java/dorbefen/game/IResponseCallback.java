package dorbefen.game;

/**
 * Rajapinta paluuviestin käsittelyä varten
 * 
 */

public interface IResponseCallback {

	/**
	 * Implementations receive the reply Message as the only argument.
	 */
	public void responseReceived(Message msg);
	
	
}
