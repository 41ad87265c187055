package dorbefen.updateengine;

public interface IDownloadProgressCallBack
{
	/** notification of updating process a new chunk is downloaded/created */
	public void percentDownloaded(int percentage);
	
	/** invoked when the download was failed */
	public void downloadFailed();
	
	/** downloading process is ready (doesn't mean it was succesfull) */
	public void downloadOK();
	
	/** downloading of a new component is started by using the UpdateEngine */
	public void start(String fileName);
	
}
