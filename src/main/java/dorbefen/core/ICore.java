package dorbefen.core;

/**
 * The core that starts the game (DorbefenMain) and starts it again after an update.
 */
public interface ICore
{
	public void restart();
}
