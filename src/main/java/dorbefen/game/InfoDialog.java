/*
 * Shows a modal About box with a seven-row column of Resource texts, an image on the left and a
 * close button at the bottom. buildLayout creates and adds every component, then packs. The
 * constructor then forces the size to 430x250. The button's listener forwards through the static
 * onButtonAction to onOkClicked, which hides the dialog. The setVisible override centres the
 * dialog over the main window each time it is shown.
 */
package dorbefen.game;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

final class InfoDialog extends javax.swing.JDialog
{
	
	/**
	 * Creates new InfoDialog
	 */
	public InfoDialog(java.awt.Frame parent) 
	{
		// A modal dialog blocks the code that shows it until the dialog is hidden.
		super(parent, true);
		buildLayout();
		// This runs after pack() in buildLayout, so the fixed size replaces the packed size.
		setSize(430, 250);
	}
	
	private void buildLayout()
	{
		 textPanel   = new JPanel();
		 titleLabel  = new JLabel();
		 authorLabel   = new JLabel();
		 thanksLabel  = new JLabel();
		 thanksGuys1Label   = new JLabel();
		 thanksGuys2Label   = new JLabel();
		 emailLabel   = new JLabel();
		 emptyLabel  = new JLabel();
		 buttonPanel = new JPanel();
		 okButton    = new JButton();

		setTitle(Resource.get(Resource.STR_ABOUTINFO));
		setResizable(false);
		// Seven rows, with the column count worked out from the number of labels. The labels fill
		// the rows in the order they are added, and the unlabelled emptyLabel leaves the second
		// row blank.
		textPanel.setLayout(new GridLayout(7, 0));

		titleLabel.setFont(DorbefenWindow.textBig);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titleLabel.setText(Resource.get(Resource.STR_GAMEVERSION));
		textPanel.add(titleLabel);

		emptyLabel.setFont(DorbefenWindow.textNormal);
		emptyLabel.setHorizontalAlignment(SwingConstants.LEFT);
		textPanel.add(emptyLabel);

		authorLabel.setFont(DorbefenWindow.textNormal);
		authorLabel.setHorizontalAlignment(SwingConstants.LEFT);
		authorLabel.setText(Resource.get(Resource.STR_AUTHOR));
		textPanel.add(authorLabel);

		emailLabel.setFont(DorbefenWindow.textNormal);
		emailLabel.setHorizontalAlignment(SwingConstants.LEFT);
		emailLabel.setText(Resource.get(Resource.STR_AUTHOREMAIL));
		textPanel.add(emailLabel);

		thanksLabel.setFont(DorbefenWindow.textNormalBold);
		thanksLabel.setHorizontalAlignment(SwingConstants.LEFT);
		thanksLabel.setText(Resource.get(Resource.STR_THANKSTO));
		textPanel.add(thanksLabel);	
		
		thanksGuys1Label.setFont(DorbefenWindow.textNormalBold);
		thanksGuys1Label.setHorizontalAlignment(SwingConstants.LEFT);
		thanksGuys1Label.setText(Resource.get(Resource.STR_THANKSGUYS1));
		textPanel.add(thanksGuys1Label);	
		
		thanksGuys2Label.setFont(DorbefenWindow.textNormalBold);
		thanksGuys2Label.setHorizontalAlignment(SwingConstants.LEFT);
		thanksGuys2Label.setText(Resource.get(Resource.STR_THANKSGUYS2));
		textPanel.add(thanksGuys2Label);

		getContentPane().add(textPanel, java.awt.BorderLayout.CENTER);

		okButton.setFont(DorbefenWindow.textNormalBold);
		okButton.setText(Resource.get(Resource.STR_CLOSE));
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			 public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onButtonAction(InfoDialog.this, evt);
			}			
		});
		buttonPanel.add(okButton);
		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
		
		// The relative path is resolved against the process working directory, not the class path.
		Image img = Toolkit.getDefaultToolkit().getImage("res/deck1.jpg");
		ImageIcon icon = new ImageIcon(img);
		
		// This preferred size only affects pack(). The constructor's setSize then sets the final
		// window size.
		imagePanel.setPreferredSize(new Dimension(130,300));
		JLabel iconLabel = new JLabel(icon);
		iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
		imagePanel.add(iconLabel);
		
		getContentPane().add(imagePanel, java.awt.BorderLayout.WEST);
		
		pack();
	}
	
	private void onOkClicked(ActionEvent evt)
	{
		this.setVisible(false);
	}
	
	// Centers the dialog over the main window when shown
	@Override
	public final void setVisible(boolean visible)
	{
		if(visible == true)
		{
    	   	// Worked example: a main window at (100,50) sized 800x600 and a 430x250 dialog give
    	   	// x=100+400-215=285 and y=50+300-125=225.
    	   	Point pos = DorbefenWindow.ins().getLocation();
    	   	int width = DorbefenWindow.ins().getWidth();
    	   	int height = DorbefenWindow.ins().getHeight();
    	   	setLocation(pos.x + width/2 - getWidth()/ 2,
    	   	pos.y + height/2 - getHeight()/ 2);
		}
		// Hiding skips the centring and only delegates to JDialog.
		super.setVisible(visible);
	}
	
	private JButton okButton;
	private JLabel  titleLabel;
	private JLabel  authorLabel;
	private JLabel  thanksLabel;
	private JLabel  thanksGuys1Label;
	private JLabel  thanksGuys2Label;
	private JLabel  emailLabel;
	private JLabel  emptyLabel;
	private JPanel  textPanel;
	private JPanel  buttonPanel;
	private JPanel  imagePanel = new JPanel();

	static private void onButtonAction(InfoDialog dlg, ActionEvent evt)
	{ 
		// Runs on the event thread, so the hide happens there.
		dlg.onOkClicked(evt);
	}
	 

}
