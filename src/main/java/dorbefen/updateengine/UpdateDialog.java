/*
 * Modal dialog that walks the user through an update as a small state machine: search query, then
 * download query, then interrupt query while downloading, then restart query. The Yes button moves
 * the state forward, while No either closes the dialog or, during a download, interrupts it. The
 * download runs on its own thread over the shared UpdateEngine singleton, which reports back
 * through this dialog's callback methods on that thread.
 */
package dorbefen.updateengine;

import java.awt.Point;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dorbefen.game.Resource;
import dorbefen.game.DorbefenMain;
import dorbefen.game.DorbefenWindow;

/**
	Confirm dialog asking the user whether the game components
	should be updated. Two buttons to choose 'Yes' or 'No'.
*/

public class UpdateDialog extends JDialog implements IDownloadProgressCallBack
{
	/**
	 * dialogState holds one of these four values and decides what each button press does.
	 */
	private final int stateSearchQuery = 0;
	private final int stateDownloadQuery = 1;
	private final int stateRestartQuery = 2;
	private final int stateInterruptQuery = 3;
	
	private int dialogState = stateSearchQuery;
	
	private JPanel buttonPanel;
	private JLabel messageLabel;
	private JButton yesButton = new JButton(Resource.get(Resource.STR_YES));
	private JButton noButton = new JButton(Resource.get(Resource.STR_NO));
	private boolean downloadSuccess = true;
	private JFrame parent = null;
	private String updateName = "";
	
	/** Creates new form UpdateDialog */
	public UpdateDialog(javax.swing.JFrame parent)
	{
		super(parent, true);
		this.parent = parent;
		setTitle(Resource.get(Resource.STR_CHECKFORUPDATES));
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		initComponents();
		// The size fields declared at the bottom are initialized before this constructor body
		// runs, so 350x100 replaces the size chosen by pack().
		setSize(dialogWidth, dialogHeight);
		dialogState = stateSearchQuery;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		buttonPanel = new JPanel();
		messageLabel = new JLabel();

		// Two rows: the message label on top and the button panel below.
		setLayout(new java.awt.GridLayout(2,0));

		messageLabel.setFont(DorbefenWindow.textNormal);
		messageLabel.setText(Resource.get(Resource.STR_SEARCHUPDATESQUERY));
		add(messageLabel);

		buttonPanel.setLayout(new java.awt.FlowLayout());

		yesButton.setFont(DorbefenWindow.textNormalBold);
		noButton.setFont(DorbefenWindow.textNormalBold);
		buttonPanel.add(yesButton);
		buttonPanel.add(noButton);
		add(buttonPanel);

		yesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jYesButtonActionPerformed(evt);
		}});
		noButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jNoButtonActionPerformed(evt);
		}});
		pack();
	}

	private void jYesButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		UpdateEngine updateEngine = UpdateEngine.ins();
		// Search state succeeds only if the config downloads and reports newer components; any
		// exception counts as failure.
		if(dialogState == stateSearchQuery)
		{
			boolean success = true;
			try{
				success = updateEngine.downloadConfigFile(new URL(dorbefen.game.EnvConfig.updateAddress));	
				if(success)
					if(updateEngine.newerComponentsAvailable())
						success = true;
					else
						success = false;
			}
			catch(Exception e){success = false;}

			if(success)
			{
				dialogState = stateDownloadQuery;
				messageLabel.setText(Resource.get(Resource.STR_UPDATESAVAILABLE));
			}
			else
			{
				// the server may have switched updates off
				if(!updateEngine.isUpdatePossible())
					messageLabel.setText(Resource.get(Resource.STR_UPDATENOTACTIVE));
				else
					messageLabel.setText(Resource.get(Resource.STR_UPDATESNOTAVAILABLE));
				// The state stays at search, so with Yes disabled the only choice left is closing.
				yesButton.setEnabled(false);
				noButton.setText(Resource.get(Resource.STR_CLOSE));
			}
		}
		else if(dialogState == stateDownloadQuery)
		{
			// The state switches before the thread starts, so a No press during the download
			// interrupts it.
			dialogState = stateInterruptQuery;
			yesButton.setEnabled(false);
			noButton.setText(Resource.get(Resource.STR_INTERRUPT));
			noButton.setEnabled(true);
			messageLabel.setText(Resource.get(Resource.STR_DOWNLOADINGUPDATES));

			try
			{
				// The callback must be set before the thread starts because run() reports its
				// result through it.
				updateEngine.setCallBack(this);
				Thread t = new Thread(updateEngine);
				t.start();
			}
			catch(Exception e)
			{
				downloadFailed();
			}
		}
		else if(dialogState == stateRestartQuery)
		{
			this.setVisible(false);
			DorbefenMain.getCore().restart();
		}
		
	}

	private void jNoButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Interrupting only sets the engine's flag; the worker stops at its next block check and
		// then calls downloadFailed.
		if(dialogState == stateInterruptQuery)
		{
			UpdateEngine.ins().interrupt();
			setVisible(false);
		}
		else
			setVisible(false);
	}

	public void setVisible(boolean visible)
	{
		if(visible)
		{
			// Centers on the main window. Example: parent at (100,50) sized 800x600 with a 350x100
			// dialog gives (100+400-175, 50+300-50) = (325,300).
			Point parentLocation = DorbefenWindow.ins().getLocation();
			int parentWidth = parent.getWidth();
			int parentHeight = parent.getHeight();
			this.setLocation(parentLocation.x + parentWidth/2 - getWidth()/2, parentLocation.y + parentHeight/2 - getHeight()/2);
		}
		super.setVisible(visible);
	}
	
	public void start(String updateName)
	{
		// Keeps only the text after the last slash, so "/files/game12.jar" becomes "game12.jar",
		// and a name without a slash is kept whole.
		this.updateName = updateName.substring(updateName.lastIndexOf('/')+1);
	}
	
	public void percentDownloaded(int percentage)
	{
		// Example message: the downloading text followed by "game12.jar 42%".
		messageLabel.setText(Resource.get(Resource.STR_DOWNLOADINGUPDATES) + " " + this.updateName + " " + percentage + "%");	
		repaint();
	}
	
	public void downloadFailed()
	{
		// dialogState stays at interrupt, so the now-labelled Close button still calls interrupt
		// before hiding.
		messageLabel.setText(Resource.get(Resource.STR_DOWNLOADINGUPDATESFAILED));
		noButton.setEnabled(true);
		noButton.setText(Resource.get(Resource.STR_CLOSE));	
		
	}
	
	public void downloadOK()
	{
		// Moving to restart state makes Yes hide the dialog and restart the game.
		dialogState = stateRestartQuery;
		messageLabel.setText(Resource.get(Resource.STR_DOWNLOADINGUPDATESCOMPLETED));
		yesButton.setEnabled(true);
		noButton.setEnabled(true);
	}

	private int dialogWidth = 350;
    private int dialogHeight = 100;
	
}
