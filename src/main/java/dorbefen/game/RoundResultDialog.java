/*
 * Shows round results in four large-font labels, with an OK button that tells the server the
 * player is ready to continue. A caller fills the labels with showResult and then calls
 * setVisible(true), which centres the dialog over the game table. onOkClicked queues a msgRequest
 * through the current TcpClient if one exists, then hides the dialog. The close control is
 * disabled, so OK is the only way to dismiss the dialog.
 */
package dorbefen.game;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class RoundResultDialog extends javax.swing.JDialog {
	
	/**
	 * Creates new form RoundResultDialog
	 */
	public RoundResultDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// dialogWidth and dialogHeight already hold 200 and 120 here, because instance field
		// initialisers run right after super(...). pack() at the end of buildLayout later replaces
		// this size.
		setSize(dialogWidth, dialogHeight);
		// The window close control does nothing: only OK answers the server.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		buildLayout();
	}
	
	/**
	 * Each label reads "<resource text>: <value>". For example, rounds=3 shows the STR_ROUNDS text
	 * followed by ": 3".
	 */
	public final void showResult(String winner, int rounds, int team1Points, int team2Points, int team1total, int team2total)
	{	
		String nameText   = Resource.get(Resource.STR_WINNER) + ": " + winner; 
    	String roundText  = Resource.get(Resource.STR_ROUNDS) + ": " + rounds;
    	String team1Text  = Resource.get(Resource.STR_TEAM1POINTS) + ": " + team1Points;
    	String team2Text  = Resource.get(Resource.STR_TEAM2POINTS) + ": " + team2Points;
    	
    	winnerLabel.setText(nameText);
    	roundLabel.setText(roundText);
    	team1PointsLabel.setText(team1Text);
    	team2PointsLabel.setText(team2Text);    				
	}
	
	private void buildLayout()
	{
	
		 infoPanel = new JPanel();
		 roundLabel = new JLabel();
		 winnerLabel = new JLabel();
		 team1PointsLabel = new JLabel();
		 team2PointsLabel = new JLabel();
		 buttonPanel = new JPanel();
		 okButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle(Resource.get(Resource.STR_GAMEOVER));
		// Five rows hold only four labels, so the last row stays empty.
		infoPanel.setLayout(new GridLayout(5, 0));
		// The panel asks for the full 200x120, so pack() grows the dialog by the button panel and
		// window borders.
		infoPanel.setPreferredSize(new Dimension(dialogWidth, dialogHeight));
		roundLabel.setFont(DorbefenWindow.textBig);
		infoPanel.add(roundLabel);
		winnerLabel.setFont(DorbefenWindow.textBig);
		infoPanel.add(winnerLabel);
		team1PointsLabel.setFont(DorbefenWindow.textBig);
		infoPanel.add(team1PointsLabel);
		team2PointsLabel.setFont(DorbefenWindow.textBig);
	
		infoPanel.add(team2PointsLabel);
	
		buttonPanel.setLayout(new FlowLayout());
	
		// Info goes at the top and the button at the bottom. The centre region gets nothing.
		getContentPane().add(infoPanel, BorderLayout.NORTH);
	
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		okButton.setFont(DorbefenWindow.textNormalBold);
		okButton.setText(Resource.get(Resource.STR_CLOSE));
		okButton.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent evt) {
				onButtonAction(RoundResultDialog.this, evt);
			}
		});
	
		buttonPanel.add(okButton);
		pack();
	}
	
	private void onOkClicked(ActionEvent evt)
	{	
		// getInstance() returns null once the client loop has ended; then nothing is sent.
		Message message = Message.create(Message.msgRequest, 0, ""); 
		TcpClient client = TcpClient.getInstance();
		if (client != null) {
			client.sendCommand(message);
		}
		// The dialog hides whether or not a client was there to receive the message.
		setVisible(false);
	}
	
	// Centers the dialog over the game table when shown
	@Override
	public final void setVisible(boolean visible) {
		// The position comes from the window, but the width and height come from the game
		// component. For example, a window at (0,0), a 600x400 component and a 200x150 dialog give
		// (200,125).
		if(visible == true)
		{
			Point pos = DorbefenWindow.ins().getLocation();
			int width = DorbefenWindow.ins().getDorbefenComponent().getWidth();
			int height = DorbefenWindow.ins().getDorbefenComponent().getHeight();
			setLocation(pos.x + width/2 - getWidth()/ 2,
							pos.y + height/2 - getHeight()/ 2);
		}
		super.setVisible(visible);
	}
	
	private JButton okButton;
	private JLabel roundLabel;
	private JLabel winnerLabel;
	private JLabel team1PointsLabel;
	private JLabel team2PointsLabel;
	private JPanel infoPanel;
	private JPanel buttonPanel;

	private int dialogWidth = 200;
	private int dialogHeight = 120;

	static private void onButtonAction(RoundResultDialog dlg, ActionEvent evt)
	{ 
		dlg.onOkClicked(evt);
	}

}
