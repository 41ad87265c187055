/*
 * Shows the result of a finished round in a dialog, centered on the main window. The constructor
 * builds the seven labels and a Close button once. showRoundInfo then fills the labels, and the
 * caller shows the dialog with setVisible(true), which repositions it each time before display.
 * The window's close box is disabled, so pressing Close is the dialog's only way out. Close sends
 * a request message through the TcpClient singleton when one exists, then hides the dialog so it
 * can be filled and shown again.
 */
package dorbefen.game;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class ScoreDialog extends JDialog {
	private JPanel buttonPanel;
	private JButton okButton;
	private JLabel titleLabel;
	private JLabel roundLabel;
	private JLabel team1PointsLabel;
	private JLabel team1TricksLabel;
	private JLabel team2PointsLabel;
	private JLabel team2TricksLabel;
	private JLabel messageLabel;
	private JPanel labelPanel;
	
	/**
	 * These sizes set both the initial window size and the label panel's preferred size. Because
	 * buildLayout ends with pack(), the final size comes from the preferred sizes: 250x120 for the
	 * labels plus the button panel's height.
	 */
	private int dialogWidth = 250;
	private int dialogHeight = 120;
	
	public ScoreDialog(Frame frame, boolean modal) {
		super(frame, modal);
		// init size and layout
		this.setSize(dialogWidth, dialogHeight);
		// Disabled so the window can only be dismissed with Close, which is the path that sends
		// the message.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.buildLayout();
	}

	/**
	 * Only fills in the labels and does not show the dialog, so the caller still has to call
	 * setVisible(true). gameMode replaces the title text that buildLayout put there.
	 */
	public final void showRoundInfo(int roundNum, String gameMode, int team1Tricks, int team2Tricks, int team1Points, int team2Points, String message) {
		this.titleLabel.setText(gameMode);
		this.roundLabel.setText(Resource.get(Resource.STR_ROUND) + ": " + roundNum);
		this.team1TricksLabel.setText(Resource.get(Resource.STR_TEAM1TRICKS) + ": " + team1Tricks);
		this.team2TricksLabel.setText(Resource.get(Resource.STR_TEAM2TRICKS) + ": " + team2Tricks);
		this.team1PointsLabel.setText(Resource.get(Resource.STR_TEAM1POINTS) + ": " + team1Points);
		this.team2PointsLabel.setText(Resource.get(Resource.STR_TEAM2POINTS) + ": " + team2Points);
		this.messageLabel.setText(message);
	}

	private void buildLayout() {
		labelPanel = new JPanel();
		
		titleLabel = new JLabel();
		roundLabel = new JLabel();
		team1TricksLabel = new JLabel();
		team2TricksLabel = new JLabel();
		team1PointsLabel = new JLabel();
		team2PointsLabel = new JLabel();
		messageLabel = new JLabel();
		
		buttonPanel = new JPanel();
		okButton = new JButton();
		
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setTitle(Resource.get(Resource.STR_ROUNDOVER));
		// labels
		labelPanel.setLayout(new GridLayout(7, 0));
		labelPanel.setPreferredSize(new Dimension(dialogWidth, dialogHeight));
		
		titleLabel.setFont(DorbefenWindow.textNormal);
		// Placeholder only; showRoundInfo overwrites this text with the game mode.
		titleLabel.setText(Resource.get(Resource.STR_GAMEMODE) + ":");
		labelPanel.add(titleLabel);
		
		roundLabel.setFont(DorbefenWindow.textNormal);
		labelPanel.add(roundLabel);
			
		team1TricksLabel.setFont(DorbefenWindow.textNormal);
		labelPanel.add(team1TricksLabel);

		team2TricksLabel.setFont(DorbefenWindow.textNormal);
		labelPanel.add(team2TricksLabel);
		
		team1PointsLabel.setFont(DorbefenWindow.textNormal);
		labelPanel.add(team1PointsLabel);
		
		team2PointsLabel.setFont(DorbefenWindow.textNormal);
		labelPanel.add(team2PointsLabel);
		
		messageLabel.setFont(DorbefenWindow.textNormal);
		labelPanel.add(messageLabel);
		
		// button panel
		buttonPanel.setLayout(new FlowLayout());
			
		getContentPane().add(labelPanel, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);	
		// ok button
		okButton.setFont(DorbefenWindow.textNormalBold);
		okButton.setText(Resource.get(Resource.STR_CLOSE));
		// Routes the click to onOkPressed.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOkPressed(e);
			}
		});
		buttonPanel.add(okButton);
		
		this.pack();
	}

	private void onOkPressed(ActionEvent e) {
		TcpClient client = TcpClient.getInstance();
		// With no client instance the dialog simply hides and nothing is sent.
		if (client != null) {
			client.sendCommand(Message.create(Message.msgRequest, 0, ""));
		}
		this.setVisible(false);
	}
	
	/**
	 * Centering happens on every show, so the dialog follows the main window if it has moved;
	 * hiding skips the positioning.
	 */
	@Override
	public final void setVisible(boolean visible) {
		if (visible) {
			// place to center of main window
			Point mainLoc = DorbefenWindow.ins().getLocation();
			int w = DorbefenWindow.ins().getDorbefenComponent().getWidth();
			int h = DorbefenWindow.ins().getDorbefenComponent().getHeight();
			// The frame's screen position is combined with the game component's size. For example,
			// a main window at (100,50), a component of 800x600 and a dialog of 250x200 give x =
			// 100+400-125 = 375 and y = 50+300-100 = 250.
			this.setLocation(mainLoc.x+w/2-this.getWidth()/2, mainLoc.y+h/2-this.getHeight()/2);
		}
		super.setVisible(visible);
	}

}
