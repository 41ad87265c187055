package dorbefen.game;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

final class AiPlayer extends Player
{
	AiPlayer(int type, String requestedClass)
	{
		super(type);	
		className = requestedClass;	
		loadPlayer(name);
		setName();
	}

	private void loadPlayer(String playerName)
	{
    	try
    	{			
			// Load through this class's own class loader
			if(className.startsWith("dorbefen.")) {
				Class<?> pClass = getClass().getClassLoader().loadClass(className);
				iface = (IDorbefenPlayer)pClass.newInstance();			
			}		
			else {
		    	// Other names are loaded through a URLClassLoader whose parent is this class's
		    	// loader. The class must implement IDorbefenPlayer; otherwise the cast fails and the
		    	// error is reported.
		    	URL u = new File("").getAbsoluteFile().toURI().toURL();
		    	URL[] urls = new URL[]{u} ;
		    	ClassLoader cl1 = new URLClassLoader(urls, getClass().getClassLoader());
		    	Class<?> pClass = Class.forName(className,true,cl1);
		    	iface = (IDorbefenPlayer)pClass.newInstance();			
		    }
			
			name = iface.getName();	
			if(name == null || name.length() == 0) {
				DorbefenMain.log("AI-pelaajan nimi tuntematon!");
			}				
						
    	} catch (Exception e) {
    		DorbefenMain.handleException(e);
		}
	}

	private String className;
}
