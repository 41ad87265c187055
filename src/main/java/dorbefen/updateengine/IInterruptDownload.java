package dorbefen.updateengine;

/** public interface implemented by UpdateEngine class in order to 
	be able to interrupt downloading */
public interface IInterruptDownload
{
	void interrupt();
}
