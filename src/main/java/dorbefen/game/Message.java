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
   public static int msgConnect = 101;
   /**
    * Types are written as plain digits and read back as exactly three, so each must stay within
    * 100..999. Types from 900 up carry text; lower ones carry two-digit integers.
    */
   public static int msgConnected = 102;
   public static int msgDisconnect = 103;
   public static int msgRename = 104;
   public static int msgRoundStart = 900;
   public static int msgRoundEnd = 901;
   public static int msgDealCards = 908;
   public static int msgPlayerName = 950;
   public static int msgChat = 999;
   public static int msgTurnStart = 998;
   public static int msgTurnEnd = 997;
   public static int msgError = 996;
   public static int msgShutdown = 990;
   public static int msgPlayCard = 400;
   public static int msgTrickWon = 401;
   public static int msgScore    = 403;
   public static int msgSeatTaken = 404;
   public static int msgSeatFree = 405;
   public static int msgPass = 406;
   public static int msgSoloStart = 407;
   public static int msgSoloCard = 409;
   public static int msgSoloEnd = 410;
   public static int msgGameMode = 411;
   public static int msgRoundInfo = 413;
   public static int msgPlayerList = 415;
   public static int msgHandSize = 416;

   public static int msgBid = 417;
   
   public static int msgWinner      = 418;
   public static int msgLoser       = 419;
   public static int msgSync        = 420;
   public static int msgStatus      = 421;
   public static int msgReset       = 422;

   public static int msgRequest     = 440;

   public static int msgTableInfo = 800;
   public static int msgSeatInfo = 801;
   public static int msgVote = 802;
   public static int msgStart = 803;
   public static int msgStop  = 804;
   public static int msgPing  = 805;

   public static int msgLogin   = 201;
   public static int msgAuth    = 202;
   public static int msgLogout  = 203;
   public static int msgAck     = 204;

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
