/*
 * Draws the score text for one seat onto a given Graphics at a given point: a player header, an
 * optional text line and the trick count. The setters only store values, and they take effect on
 * the next draw call.
 */
package dorbefen.game;

import java.awt.Color;
import java.awt.Graphics;

final class ScoreBox {

	ScoreBox(int seatNumber) { 
		this.seatNumber = seatNumber;
	}

	public final void draw(Graphics bufferGraphics, int pos_x, int pos_y) 
	{	
		bufferGraphics.setColor(Color.BLACK);
		bufferGraphics.setFont(DorbefenWindow.textBig);
		bufferGraphics.drawString(Resource.get(Resource.STR_PLAYER) + " " + seatNumber, pos_x+1, pos_y+1);
		// Each line sits 24 px lower than the one before. With pos_y=100 the header is at 101, the
		// text at 124 and the tricks at 148. Without text, the tricks are at 124.
		if(text.length()>0) {
			pos_y += 24;
			bufferGraphics.drawString(text, pos_x+1, pos_y);
		}
		pos_y += 24;
		bufferGraphics.drawString(Resource.get(Resource.STR_TRICKS) + ": " + tricks, pos_x+1, pos_y);		
	}

	public final void setText(String newText) {
		this.text = newText;
	}

	public final void setTricks(int newTricks) {
		this.tricks = newTricks;
	}

	public final void setSeatNumber(int newSeatNumber) {
		this.seatNumber = newSeatNumber;
	}

	private String text = "";
	private int 	seatNumber = 0;
	private int 	tricks = 0;
}
