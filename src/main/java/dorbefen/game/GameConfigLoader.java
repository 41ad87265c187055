/*
 * Loads config/game.ini into a static Properties object once, at construction, and copies typed
 * values into EnvConfig. It collects AI class names from the keys AI0, AI1 and onward until the
 * first missing or empty key. Each AI class is then instantiated only to read its name, which
 * produces the parallel lists aiClassNames and aiPlayerNames. saveConfig writes five EnvConfig
 * values back into the same Properties object and file, so every other key keeps the value loaded
 * at startup.
 */
package dorbefen.game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Properties;

final class GameConfigLoader {
	
	/**
	 * A relative path, resolved against the process working directory.
	 */
	private static String configPath = "config/game.ini";
	/**
	 * Shared by loadConfig and the static saveConfig. A save made before any construction would
	 * write only the keys saveConfig sets.
	 */
	private static Properties	properties = new Properties();
	
	/**
	 * Entry i of aiClassNames pairs with entry i of aiPlayerNames.
	 */
	public static ArrayList aiClassNames = new ArrayList();
	public static ArrayList aiPlayerNames = new ArrayList();
	
	
	/**
	 * The order is required: loadAiPlayers reads EnvConfig.AI_LIST, which loadConfig fills.
	 */
	GameConfigLoader() {		
		loadConfig();
		loadAiPlayers();
	}
		
	

	private void loadConfig() {
		try	{
			// EnvConfig.init runs before the file is read, so the values assigned below replace
			// whatever it set.
			EnvConfig.init();
			
			DorbefenMain.log("Avataan tiedosto " + configPath);
			FileInputStream in = new FileInputStream(configPath);
			properties.load(in);
			in.close();
			
			String lang = properties.getProperty("language");
			// A missing language key leaves the language unchanged. "finnish" in any letter case
			// selects 0, and any other value selects 1.
			if (lang != null) {
				if (lang.toLowerCase().compareTo("finnish") == 0) {
					Resource.setLanguage(0);
				}
				else {
					Resource.setLanguage(1);
				}
			}
			
			EnvConfig.debugMode = readBoolean(properties, "debug", "Debug-moodi päällä", "");			
			// readInt gives 0 for a missing key. A non-numeric value throws NumberFormatException,
			// which the IOException handler here does not catch.
			EnvConfig.turnDelay = readInt(properties, "turnDelay");
			DorbefenMain.log("turnDelay = " + EnvConfig.turnDelay);
			
			EnvConfig.endOfTurnDelay = readInt(properties, "endOfTurnDelay");
			DorbefenMain.log("endOfTurnDelay = " + EnvConfig.endOfTurnDelay);
			
			EnvConfig.initRoundDelay = readInt(properties, "initRoundDelay");
			DorbefenMain.log("initRoundDelay = " + EnvConfig.initRoundDelay);
			
			EnvConfig.deck = readInt(properties, "deck");
			DorbefenMain.log("deck = " + EnvConfig.deck);
			
			EnvConfig.tcpPort =readInt(properties, "tcpport");
			DorbefenMain.log("tcpport = " + EnvConfig.tcpPort);
			
			EnvConfig.serverAddress = properties.getProperty("serverAddress");
			DorbefenMain.log("serverAddress = " + EnvConfig.serverAddress);
			
			// The empty default means updatePlayerName never receives null from a missing key.
			EnvConfig.localPlayerName = properties.getProperty("localPlayerName", "");
			EnvConfig.updatePlayerName();
			DorbefenMain.log("localPlayerName = " + EnvConfig.localPlayerName);
			
			EnvConfig.maxRounds = readInt(properties, "maxRounds");						
			DorbefenMain.log("maxRounds = " + EnvConfig.maxRounds);
			
			EnvConfig.updateAddress = properties.getProperty("updateAddress");						
			DorbefenMain.log("updateAddress = " + EnvConfig.updateAddress);
			
			EnvConfig.resourceVersion = readInt(properties, "resourceVersion");						
			DorbefenMain.log("resourceVersion = " + EnvConfig.resourceVersion);
			
			EnvConfig.playGameToEnd = readBoolean(properties, "playGameToEnd", "playGameToEnd = true", "playGameToEnd = false");
			
			EnvConfig.lookAndFeel = properties.getProperty("look");
			DorbefenMain.log("lookAndFeel = " + EnvConfig.lookAndFeel);
			
			String ai = null;
			int n = 0;
			boolean	found = true;
			// The scan stops at the first gap. With AI0, AI1 and AI3 set, AI3 is never read
			// because AI2 is missing.
			while (found) {
				ai = properties.getProperty("AI" + String.valueOf(n));
				if (ai != null && ai.length() > 0) {
					EnvConfig.AI_LIST.add(ai);
				}
				else {
					found = false;
				}
				n++;
			}
		} catch(IOException e) {
			DorbefenMain.log(configPath + " tiedostoa ei löytynyt!");
			// A missing or unreadable file ends the process with status -1.
			System.exit(-1);
		}
	}
	

	public static final void saveConfig() {
		try	{
			properties.setProperty("playGameToEnd", Boolean.toString(EnvConfig.playGameToEnd));
			properties.setProperty("maxRounds", String.valueOf(EnvConfig.maxRounds));
			properties.setProperty("localPlayerName", EnvConfig.localPlayerName);
			properties.setProperty("serverAddress", EnvConfig.serverAddress);
			properties.setProperty("resourceVersion", String.valueOf(EnvConfig.resourceVersion));
			// The store happens only after all five properties are set; any exception along the
			// way is printed and the method returns normally.
			FileOutputStream out = new FileOutputStream(configPath); 
			
			properties.store(out, "");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only "true" in any letter case gives true; a missing, empty or other value gives false. The
	 * log texts are printed only when non-empty: debug=TRUE logs its message, while debug=false
	 * logs nothing because its false text is "".
	 */
	private boolean readBoolean(Properties props, String parameter, String whenTrue, String whenFalse) {
		boolean ret = false;
		
		String param = props.getProperty(parameter);
		
		if (param != null) {
			try {
				if (param != null && param.length() > 0)	{		
					String str = param.toLowerCase();
					if (str.compareTo("true") == 0)
					{
						ret = true;
						if (whenTrue.length() > 0) DorbefenMain.log(whenTrue);
					}
					else
					{
						ret = false;
						if (whenFalse.length() > 0) DorbefenMain.log(whenFalse);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * A missing or empty key gives 0.
	 */
	private int readInt(Properties props, String parameter) {
		int ret = 0;
		String param = props.getProperty(parameter);
		if (param != null && param.length() > 0) {
			ret = Integer.parseInt(param);
		}
		return ret;
	}


	private void loadAiPlayers() {
		for (int i = 0; i < EnvConfig.AI_LIST.size(); i++) {
			aiClassNames.add(EnvConfig.AI_LIST.get(i));
			String name = loadPlayerName((String)aiClassNames.get(i));
			aiPlayerNames.add(name);
		}
	}	
	
	
	/**
	 * Returns "" when loading or instantiation fails, so the caller still appends a name and both
	 * lists grow together.
	 */
	private String loadPlayerName(String className) {
		String name = "";
		try {
						
			IDorbefenPlayer player;
			DorbefenMain.log("Ladataan pelaajaa: " + className);
			
			// Classes under dorbefen. come from the application's class loader. Other classes are
			// searched in a loader rooted at the working directory, with the application loader as
			// its parent.
			if (className.startsWith("dorbefen."))	{
				player = (IDorbefenPlayer)(getClass().getClassLoader().loadClass(className)).newInstance();
			}
			else {
				URL url = new File("").getAbsoluteFile().toURI().toURL();
				URLClassLoader loader = new URLClassLoader(new URL[] {url}, this.getClass().getClassLoader());
				player = (IDorbefenPlayer)(Class.forName(className, true, loader)).newInstance();
			}
			name = player.getName();			
		} catch (Exception e) {
			DorbefenMain.log(className + " tiedoston lataus epäonnistui!");				
			DorbefenMain.handleException(e);
		}
		return name;
	}
}
