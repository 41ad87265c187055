package dorbefen.game;

/**
 * Description : The card class represents a card in the dorbefen game. This class
 *               encapsulates a suit and a value of the card.
 */

public class Card {

    // Tupin kortin värit: ruutu (diamond), risti (club), hertta (heart), pata (spade)
    // Yleisillä korttipaketeillä ruutu ja hertta ovat punaisia, risti ja pata mustia
    private int value = Card.ACE_SMALL;
    private int suit = Card.CLUB;
    private int color = Card.BLACK;

    /**
     * Suits 0..3 also serve as array indices in AI_Smart. Values run 2..10 by number, then 11..14
     * for jack up to the big ace.
     */
    public static final int CLUB = 0;
    public static final int HEART = 1;
    public static final int SPADE = 2;
    public static final int DIAMOND = 3;
    public static final int BLACK = 0;
    public static final int RED = 1;
    public static final int ACE_SMALL = 1;
    public static final int JACK = 11;
    public static final int QUEEN = 12;
    public static final int KING = 13;
    public static final int ACE_BIG = 14;
    
    // Konstruktorit
    Card(int suit, int value){
        this.suit = suit;
        this.value = value;        
        // Jos value == 1, muutetaan se suuremmaksi ässäksi:
        if (value == 1){
            this.value = Card.ACE_BIG;
        }
        
        // Määrätään kortin väri maan mukaan
        if ((suit == CLUB)||(suit == SPADE)){
            // Colour is fixed here; setSuit later leaves it unchanged.
            this.color = BLACK;
        }
        else {
            this.color = RED;
        }  
    }
    
    Card(int cardCode){
        
        // Codes are suit*14 + value, as getCode gives. Example: the 2 of hearts is 16, which is
        // suit 1, value 2.
        suit = cardCode/14;
        value = cardCode%14;
        // Ässän koodi osuu seuraavan maan kohdalle, siirretään se takaisin
        if ((cardCode == 14) || (cardCode == 28) ||
            (cardCode == 42) || (cardCode == 56)){
            // An ace stored as 14 codes to (suit+1)*14. For example, the hearts ace is 28, which
            // divides to suit 2, value 0, and is moved back to suit 1, value 14.
            value = Card.ACE_BIG;
            suit--;
        }
        
        // Määrätään kortin väri maan mukaan
        if ((suit == CLUB)||(suit == SPADE)){
            color = BLACK;
        }
        else {
            color = RED;
        }        
    }
       
    // Palautetaan kortin sisältö tekstinä
    @Override
    public String toString(){
        String text = "";
        
        switch(suit){
            case CLUB:
                text = Resource.get(Resource.STR_CLUB) + " ";
                break;
                 
            case HEART:
                text = Resource.get(Resource.STR_HEART) + " ";
                break;
                
            case SPADE:
                text = Resource.get(Resource.STR_SPADE) + " ";
                break;
                
            case DIAMOND:
                text = Resource.get(Resource.STR_DIAMOND) + " ";
                break;    
        }

        text += String.valueOf(value);

        // The big ace shows as "14/1".
        if (value == Card.ACE_BIG){
            text += "/" + String.valueOf(Card.ACE_SMALL);
        }
        return text;
    }
    
    
    // Metodi arvon määräämistä varten
    public void    setValue(int value){
        this.value = value;
    }
    
    // Metodi arvon tarkastamiseen
    public int    getValue(){
        return value;
    }
    
    // Metodi maan määräämistä varten
    public void    setSuit( int suit ){
        this.suit = suit;    
    }
    
    // Metodi maan tarkastamista varten
    public int    getSuit(){
        return suit;
    }
    
    // Palauttaa kortin värin
    public int    getColor(){
        return color;    
    }

    public int getCode(){
        return ( suit*14 + value );
    }
}
