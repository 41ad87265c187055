package dorbefen.game;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.theme.SkyBlue;

import java.io.File;
import java.io.PrintWriter;

import javax.swing.UIManager;

import dorbefen.core.ICore;

/**
 * 
 * Main application class
 * 
 */
public class DorbefenMain
{
	/** Static private class variables */
	private static ICore core = null;

	/** Common constants */
	public static final int BLACK = 0x0;
	public static final int WHITE = 0xFFFFFF;
	public static final int TABLEGREEN = 0x078B32;
	public static final long DEFAULT_SLEEP = 20;
	public static final long LONG_SLEEP = 100;
	
	/** main window */
	private static DorbefenWindow window = null;

	/**
	* Constructor
	*/
	public DorbefenMain(ICore dorbefen)
	{
		// core is static, so each new instance replaces the core that getCore returns everywhere.
		core = dorbefen;
	}

	/**
	 * Starts main class.
	 */
	public void start()
	{
		try
		{
			// Load game config
			new GameConfigLoader();

			// A failure here goes to handleException, which shuts down and calls System.exit. A
			// bad lookAndFeel setting therefore ends the program before any window is created,
			// instead of falling back to a default.
			try
			{
				// Change look and feel, if wanted
				if(EnvConfig.lookAndFeel.compareTo("default") != 0)
				{
					// Any setting other than "default" is passed on as a look-and-feel class name.
					UIManager.setLookAndFeel(EnvConfig.lookAndFeel);
				}
				else
				{
					PlasticLookAndFeel.setMyCurrentTheme(new SkyBlue());
					PlasticLookAndFeel.setTabStyle("Default");
					UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
				}
			}
			catch (Exception e)
			{
				handleException(e);
			}

			// Create window
			window = new DorbefenWindow();
	
			// Create and show splash window (auto hides after 5 secs)
			new SplashWindow("res/logo.jpg", window, 5000);
			
			// Initialize ready
			window.initialize();
			
			// Show window
			window.setVisible(true);
		}
		catch (Exception ex)
		{
			handleException(ex);
		}
	}

	/**
	 * Called when core is stopped
	 */
	public void stop()
	{
		// Do shut down
		DorbefenMain.shutDown("core->stop", false);
	}
	
	/**
	 * Shutdowns main
	 * @param source String indicating shutdown source (core's stop method or an exception)
	 * @param exception boolean true = exit the application after shutting down
	 */
	public static void shutDown(String source, boolean exception)
	{
		// Log shutdown
		DorbefenMain.log(source);

		// Disconnect from server
		if(TcpClient.isRunning())
		{
			// The TCP client is stopped first, then the event thread, and the window is hidden
			// last.
			TcpClient.requestStop();
		}

		// Shut down game events thread
		if(TcpServer.isRunning())
		{
			TcpServer.shutdown();
		}

		 // Shut down window
		if(null != DorbefenMain.window)
		{
			DorbefenMain.window.setVisible(false);
			// Clearing the reference means a second shutDown call skips the window.
			DorbefenMain.window = null;
		}

		// Exit?
		if(exception)
		{
			// Exits with status 0 even when the shutdown was caused by an exception.
			System.exit(0);
		}
	}
	
	/**
	 * Prints out string to standard output in debug mode
	 * @param string String
	 */
	public static void log(String string)
	{
		// Messages are written only in debug mode; otherwise they are dropped.
		if(EnvConfig.debugMode)
		{
			// Write to standard output
			System.out.println(string);
		}
	}
	
	/**
	 * Gets an icore object
	 * @return iCore object of the main program
	 */
	public static ICore getCore()
	{
		return core;
	}

	/**
	 * Handles given exception
	 * @param ex Exception to be handled
	 */
	public static void handleException(Exception ex)
	{
		// Write exception details to error file
		try
		{
			// PrintWriter truncates error.txt in the working directory, so only the latest
			// exception is kept.
			PrintWriter output = new PrintWriter(new File("error.txt"));
			output.println("Poikkeus DorbefenMestarissa!");
			output.println(ex.getLocalizedMessage());
			output.println(ex.getClass().getName());
			output.println(ex.getMessage());

			// Print out stack trace
			StackTraceElement[] stack = ex.getStackTrace();
			for(int i=0; i < ex.getStackTrace().length; i++)
			{
				output.println(stack[i].toString());
			}
			
			output.flush();
			output.close();
		}
		catch(Exception ibex)
		{
			// If the file cannot be written, the original exception is still printed and shutdown
			// still runs.
			System.out.print(ibex.getMessage());
			ibex.printStackTrace();
		}
			
		// Print out
		ex.printStackTrace();

		// Kill main
		shutDown("ExceptionExit", true); 
	}

}
