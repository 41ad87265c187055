package dorbefen.game;

import java.util.ArrayList;

/**
 * Description : Alustusparametrit ympäristölle
 */
public class EnvConfig {
  
  public static boolean debugMode = false;
  
  // Pelaajan nimen enimmäispituus
  public static int MAX_NAME_LENGTH=13; 
  
  // Pelin viivearvot millisekuntteina
  public static int turnDelay = 1000;
  public static int endOfTurnDelay = 2000;
  public static int initRoundDelay = 2000;
  
  // Käytettävä korttipakka
   public static int deck = 1;

   // TCP-portti
   public static int tcpPort = 44444;
   
   // pelataanko peli loppuun vaiko vain yksi kierros, palvelinpuolelle
   public static boolean playGameToEnd = true;

   public static int maxRounds = 10;

   // Paikallisen pelaajan oletusnimi
   public static String localPlayerName = "";
   public static String serverAddress = "127.0.0.1";
           
   // Päivitystiedoston osoite
   public static String updateAddress = "file://c:/tuppiupdate.ini"; 
   public static int resourceVersion = 100;
   
   // Lista tekoälyistä
   public static  ArrayList AI_LIST = null;
      
   // Lookandfeel
   public static String lookAndFeel = "";

   public static void init(){
      // AI_LIST stays null until init() runs.
      AI_LIST = new ArrayList();
   }
   
   // Asetetaan pelaajalle oletusnimi, jos nimi puuttuu
   public static void updatePlayerName(){
      if (EnvConfig.localPlayerName.length() == 0){
         EnvConfig.localPlayerName = Resource.get(Resource.STR_DEFAULTNAME);
      }
   }
   
   // Tarkistetaan pelaajannimen konsistenssi
   public static void checkName(){
      // Unlike updatePlayerName, this also truncates: a 20-character name keeps its first 13
      // characters. Both need localPlayerName to be non-null.
      if (localPlayerName.length() == 0){
         localPlayerName = Resource.get(Resource.STR_DEFAULTNAME);
      }
      else if (localPlayerName.length() > MAX_NAME_LENGTH){
         localPlayerName = localPlayerName.substring(0,MAX_NAME_LENGTH);
      }
   }
}
