package dorbefen.game;

import java.awt.Color;
import java.awt.Graphics;

final class ScoreBox {

	ScoreBox(int initRound) { 
		this.round = initRound;
	}

	/**
	 * Each later line is drawn 24 px below the one before. With pos_y=100 the round is drawn at
	 * 101, the text at 124 and the points at 148. With empty text the points move up to 124.
	 */
	public final void draw(Graphics bufferGraphics, int pos_x, int pos_y) 
	{	
		bufferGraphics.setColor(Color.BLACK);
		bufferGraphics.setFont(DorbefenWindow.textBig);
		bufferGraphics.drawString(Resource.get(Resource.STR_PLAYER) + " " + round, pos_x+1, pos_y+1);
		if(text.length()>0) {
			pos_y += 24;
			bufferGraphics.drawString(text, pos_x+1, pos_y);
		}
		pos_y += 24;
		bufferGraphics.drawString(Resource.get(Resource.STR_TRICKS) + ": " + points, pos_x+1, pos_y);		
	}

	public final void setText(String newText) {
		this.text = newText;
	}

	public final void setPoints(int newPoints) {
		this.points = newPoints;
	}

	public final void setRound(int newRound) {
		this.round = newRound;
	}

	private String text = "";
	private int 	round  = 0;
	private int 	points = 0;
}
