package dorbefen.game;

/**
 * Description : Viestintää varten tehty objekti
 */

final class Message {

   /**
    * Viestin vähimmäispituus
    */

   public static final int MIN_LENGTH = "DORBEFEN".length() + 3;

   // Viestityypit
   public static int msgStartGame = 101;
   /**
    * Types are written as plain digits and read back as exactly three, so each must stay within
    * 100..999. Types from 900 up carry text; lower ones carry two-digit integers.
    */
   public static int msgStartRound = 102;
   public static int msgAddAiPlayer = 103;
   public static int msgAddHumanPlayer = 104;
   public static int msgChat = 900;
   public static int msgSeatName = 901;
   public static int msgGameInfo = 908;
   public static int msgPlayerName = 950;
   public static int msgServerFull = 999;
   public static int msgGameInProgress = 998;
   public static int msgNameTaken = 997;
   public static int msgWrongProtocol = 996;
   public static int msgShutdown = 990;
   public static int msgClearTable = 400;
   public static int msgUpdateStatus = 401;
   public static int msgTableCard = 403;
   public static int msgHandCard = 404;
   public static int msgTableSlotActive = 405;
   public static int msgClearGameInfo = 406;
   public static int msgTableSlotSelected = 407;
   public static int msgRefresh = 409;
   public static int msgPreviousCards = 410;
   public static int msgCardAccepted = 411;
   public static int msgInitialRoundEnded = 413;
   public static int msgWrongSuit = 415;
   public static int msgRemoveCard = 416;

   public static int msgDealCards = 417;
   
   public static int msgClearHand = 418;
   public static int msgJoinAccepted = 419;
   public static int msgGameModeDialog = 420;
   public static int msgRoundResult = 421;
   public static int msgGameResult = 422;

   public static int msgRequest = 440;

   public static int msgInitGame = 800;
   public static int msgInitialCard = 801;
   public static int msgNextTurn = 802;
   public static int msgGiveSooloCard = 803;
   public static int msgReceiveSooloCard = 804;
   public static int msgPlaySoolo = 805;

   public static int msgInitialCardChosen = 201;
   public static int msgCardChosen = 202;
   public static int msgSooloCardChosen = 203;
   public static int msgPlaySooloAnswer = 204;

   /**
    * Dorbefen-viestin luonti
    *
    * @param type Viestin tyyppi
    * @param sub  Viestin aliluokka
    * @param text Muu viesti
    * @param ints Viestissä lähetettävää dataa, joka voi tarvittaessa olla null
    *
    * @return luotu viesti
    */

   public static final Message create( int type, int sub, String text, int ...
       ints ){

      Message msg = new Message();
      msg.msgType = type;
      msg.subType = sub;
      msg.text = text;
      // With no ints given, Java passes an empty array, so valSize is 0. An explicit null leaves
      // values null and valSize 0.
      msg.values = ints;
      if ( msg.values != null ){
         msg.valSize = ints.length;
      }
      return msg;
   }
   
   /**
   * Parsitaan dorbefen viesti
   *
   * @param s Vastaanotettu merkkijono
   *
   * @return kun onnistui, dorbefen viesti muuten null
   */

   public static final Message parse ( String s ){
      
      int i;

      try {

         // MIN_LENGTH is 8, "DORBEFEN" plus the type. An 8-character string passes this check, but
         // the subtype read then throws and the catch returns null.
         if (( s == null ) || (s.length() < Message.MIN_LENGTH)){
                 return null;
         }

         if ( ! s.substring(0 , "DORBEFEN".length()).matches
                             ( "DORBEFEN" )){
            return null;
         }

         Message msg = new Message();
         // Example layouts: "DORBEFEN4001020507" gives type 400, subtype 1 and the two values 5 and
         // 7; "DORBEFEN9990hi" gives type 999, subtype 0 and the text "hi".
         msg.msgType = Integer.valueOf(s.substring
                     ("DORBEFEN".length() ,
                      "DORBEFEN".length() + 3));

         // The subtype is one digit, so only 0..9 survives a round trip.
         msg.subType = Integer.valueOf(s.substring
                     ("DORBEFEN".length() + 3 ,
                      "DORBEFEN".length() + 4 ));

         // For types below 900 the rest is never read as text.
         if ( msg.msgType >= 900 ){

            msg.text = s.substring("DORBEFEN".length() + 4, s.length
                           ());

         }
         else {
            // luetaan kaksinumeroiset arvot

            if ( s.length() > "DORBEFEN".length() + 4 ){

               msg.valSize = Integer.valueOf
                  (s.substring("DORBEFEN".length() + 4 , "DORBEFEN".length() + 6));

               msg.values = new int[msg.valSize];
               i = "DORBEFEN".length() + 6;
               for ( int c = 0; c < msg.valSize; c++ ){
                  msg.values[c] = Integer.valueOf(s.substring(i , i + 2));
                  i += 2;
               }

            }

         }
         return msg;

      }

      catch ( Exception e ){
         // Any malformed part, such as too few digits for the declared count, yields null.
         return null;
      }

   }

   /**
   *  Tehdään viestistä merkkijono
   *  DORBEFEN<tyyppi><aliluokka><numerot tai teksti>
   *
   */

   @Override
   public final String toString(){

      StringBuilder s = new StringBuilder();
      String snum;
      String sextr;

      s.append("DORBEFEN").append(this.msgType).append(this.subType);

      // integereiden lkm
      snum = String.valueOf(this.valSize);
      // The count is padded to two digits. Above 99 it takes three and no longer matches what
      // parse reads.
      if ( snum.length() == 1 ){
         snum = "0" + snum;
      }

      if ( this.valSize > 0 ){
         s.append(snum);
         for ( int i = 0; i < this.valSize; i++ ){
            sextr = String.valueOf(this.values[i]);
            // Values 0..99 survive a round trip. Longer ones keep only their first two characters,
            // so 123 is sent as 12.
            if ( sextr.length() == 1 ){
               sextr = "0" + sextr;
            }
            else if ( sextr.length() > 2 ){
               sextr = sextr.substring(0 , 2);
            }
            s.append(sextr);
         }
      }
      else {
         // A message with values leaves its text out.
         s.append(this.text);
      }

      return s.toString();
   }

   /**
    * Viestin kentät
    */
   public int msgType = 0;
   public int subType = 0;
   public int valSize = 0;
   public int[] values = null;
   public String text = "";

}
