package dorbefen.updateengine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Properties;

/**
	Engine for the game update. 
	
	UpdateEngine connects to a server and downloads a config file.
	If the config file is valid and new game components are available
	then update to the newest version. A valid config file contains
	the following:
	
	propGameVersion     -> newest game version number as integer
	propGameURL         -> server url for the newest game ver.
	propGameInfoStr     -> short description of game ver. (suffixed with the version number)
	propUpdatePossible  -> update possible
	
	If there were no new components available nothing happens. If these keywords
	don't exist, then also nothing happens (means no new components available)
	If newer components are available the update.ini file is written and
	the <componentname>.jar is downloaded
*/

public class UpdateEngine implements IInterruptDownload, Runnable
{
	public static final int    DEFAULT_BLOCKSIZE = 30000;
	public static       int    blockSize = DEFAULT_BLOCKSIZE;
	public static final String propGameVersion = "gameversion";
	public static final String propGameInfoStr = "gameinfo";
	public static final String propGameURL     = "gameurl";
	public static final String propGameFile    = "gamefile";
	public static final String propUpdatePossible = "updatePossible";

	private static UpdateEngine instance = null;
	
	private ArrayList<String> gameInfoStr = new ArrayList<String>();
	private String newestGameComponentURL = "";
	private volatile boolean interruptDownload = false;
	private boolean newerGameComponent = false;
	private int configGameVersion = 0;
	private IDownloadProgressCallBack uiCallback = null;
	
	private boolean updatePossibleFlag = true;
	
	private UpdateEngine()
	{
	}
	
	public static UpdateEngine ins()
	{
		if(instance == null)
			instance = new UpdateEngine();
		return instance;	
	}
	
	public boolean downloadBinaryFile(URL url, IDownloadProgressCallBack callback)
	{
		boolean retVal = true;
		blockSize = DEFAULT_BLOCKSIZE;
		try
		{
			URLConnection connection = url.openConnection();
			int contentLength = connection.getContentLength();
			InputStream raw = connection.getInputStream();
			InputStream in = new BufferedInputStream(raw);
			byte[] data = new byte[contentLength];
			int bytesRead = 0;
			int offset = 0;
			
			callback.start(url.getFile());
			while(offset < contentLength && !interruptDownload)
			{					
				//until the end is not reached
				//read from the input stream 'blockSize' bytes to data
				//length of data is always the content length
				int dataLeft = data.length - offset;
				if(dataLeft < blockSize)
					blockSize = dataLeft;
					
				bytesRead = in.read(data, offset, blockSize);
				if(bytesRead == -1)
					break;
				offset += bytesRead;
				if(callback != null)
				{
					float percentage = 100f * ((float)offset / contentLength);
					callback.percentDownloaded((int)percentage);
				}
			}
			in.close();
				
			//if length of new binary file is not same as expected 
			//update is not successfully done 
			if(offset != contentLength || interruptDownload) 
				retVal = false;

									
			//create the file to file system
			//differ file name only from its fullpath
			String filename = url.getFile();
			filename = filename.substring(filename.lastIndexOf('/')+1);
			

			
			if(retVal)
			{
				FileOutputStream fout  = new FileOutputStream(filename);
				fout.write(data);
				fout.flush();
				fout.close();
			}
			
		}
		catch(Exception e)
		{retVal = false;}
		
		return retVal;
	}
	
	public boolean downloadConfigFile(URL url)
	{
		gameInfoStr.clear();
		boolean retVal = true;
		Properties configProperties = new Properties();
		try
		{		
			//connect to the update server
			URLConnection connection = url.openConnection();
			//load the properties from the downloaded stream
			configProperties.load(connection.getInputStream());
			
			int updatePossible = getIntegerValue(configProperties, propUpdatePossible);
			if(updatePossible == 0)
			{
				retVal = false;
				updatePossibleFlag = false;
			}
			else
			{
				configGameVersion = getIntegerValue(configProperties, propGameVersion);
				int currentGameVersion = dorbefen.game.Version.version;
				int gameVersionDiff = configGameVersion - currentGameVersion;
				if(gameVersionDiff > 0)
				{
					newerGameComponent      = true;
					newestGameComponentURL  = (String)configProperties.getProperty(propGameURL);
					gameInfoStr.clear();
					for (int i=currentGameVersion + 1; i<=configGameVersion; i++)
					{
						gameInfoStr.add(configProperties.getProperty(propGameInfoStr + String.valueOf(i)));
					}
				}
			}
		}
		catch(Exception e)
		{retVal = false;}
		return retVal;
	}
	
	public boolean newerComponentsAvailable()
	{
		if(newerGameComponent)
			return true;
		return false;
	}
	
	public void run()
	{
		boolean retVal = downloadNewestComponents();
		if(!retVal)
			uiCallback.downloadFailed();
		else
			uiCallback.downloadOK();
	}
	
	public boolean downloadNewestComponents()
	{		
		boolean retVal = true;
		try
		{
			Properties prop = new Properties();	
			if(newerGameComponent)
			{
				//download binary files
				if(!downloadBinaryFile(new URL(newestGameComponentURL), uiCallback))
					retVal = false;
				
				//create update.ini file 
				prop.setProperty(propGameFile, "game" + String.valueOf(configGameVersion) + ".jar");
								
			}

			if(retVal && !interruptDownload)
			{
				//store newest version of game in update.ini to file system
				FileOutputStream fout = new FileOutputStream("update.ini");
				prop.store(fout, "");
				fout.flush();
				fout.close();
	
				PrintStream infoStream = new PrintStream("updateinfo.txt");
				for(int i=0; i<gameInfoStr.size(); i++)
				{
					infoStream.println(gameInfoStr.get(i));
				}
				infoStream.flush();
				infoStream.close();
			}
			else
			{
				//delete downloaded binary file
				String gameFile = newestGameComponentURL.substring(newestGameComponentURL.lastIndexOf('/')+1);
				File file = new File(gameFile);
				file.deleteOnExit();
				retVal = false;
			}
			interruptDownload = false;

		}
		catch(Exception e)
		{
			retVal = false;
		}		

		return retVal;
	}
	
	/** cancels the running download */
	public void interrupt()
	{
		interruptDownload = true;
	}
	
	private int getIntegerValue(Properties prop, String key)
	{
		int value = 0;
		String temp = prop.getProperty(key);
		if(temp != null && temp.length() > 0)
			value = Integer.parseInt(temp);
		return value;
	}
	
	public String getNewestGameComponentURL()
	{
		return newestGameComponentURL;
	}
	
	public ArrayList<String> getGameInfos()
	{
		return gameInfoStr;
	}
	
	public void setCallBack(IDownloadProgressCallBack callback)
	{
		uiCallback = callback;
	}
	
	public boolean isUpdatePossible()
	{
		return updatePossibleFlag;
	}

	
}
