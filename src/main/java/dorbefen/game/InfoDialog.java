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
		super(parent, true);
		buildLayout();
		// This runs after the pack() at the end of buildLayout, so the fixed 430x250 size replaces
		// the packed size.
		setSize(430, 250);
	}
	
	private void buildLayout()
	{
		 textPanel   = new JPanel();
		 titleLabel  = new JLabel();
		 ruleLabel   = new JLabel();
		 scoreLabel  = new JLabel();
		 bonusLabel   = new JLabel();
		 penaltyLabel   = new JLabel();
		 noteLabel   = new JLabel();
		 extraLabel  = new JLabel();
		 buttonPanel = new JPanel();
		 okButton    = new JButton();

		setTitle(Resource.get(Resource.STR_ABOUTINFO));
		setResizable(false);
		// Seven rows with as many columns as needed keep the seven labels in one column, in the
		// order they are added.
		textPanel.setLayout(new GridLayout(7, 0));

		titleLabel.setFont(DorbefenWindow.textBig);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titleLabel.setText(Resource.get(Resource.STR_GAMEVERSION));
		textPanel.add(titleLabel);

		extraLabel.setFont(DorbefenWindow.textNormal);
		extraLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// This label gets no text here. It holds the second row empty unless a text is set later.
		textPanel.add(extraLabel);

		ruleLabel.setFont(DorbefenWindow.textNormal);
		ruleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		ruleLabel.setText(Resource.get(Resource.STR_AUTHOR));
		textPanel.add(ruleLabel);

		noteLabel.setFont(DorbefenWindow.textNormal);
		noteLabel.setHorizontalAlignment(SwingConstants.LEFT);
		noteLabel.setText(Resource.get(Resource.STR_AUTHOREMAIL));
		textPanel.add(noteLabel);

		scoreLabel.setFont(DorbefenWindow.textNormalBold);
		scoreLabel.setHorizontalAlignment(SwingConstants.LEFT);
		scoreLabel.setText(Resource.get(Resource.STR_THANKSTO));
		textPanel.add(scoreLabel);	
		
		bonusLabel.setFont(DorbefenWindow.textNormalBold);
		bonusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bonusLabel.setText(Resource.get(Resource.STR_THANKSGUYS1));
		textPanel.add(bonusLabel);	
		
		penaltyLabel.setFont(DorbefenWindow.textNormalBold);
		penaltyLabel.setHorizontalAlignment(SwingConstants.LEFT);
		penaltyLabel.setText(Resource.get(Resource.STR_THANKSGUYS2));
		textPanel.add(penaltyLabel);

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
		
		// The path is resolved against the working directory. If the file is missing, the icon
		// shows nothing and no exception is thrown.
		Image img = Toolkit.getDefaultToolkit().getImage("res/deck1.jpg");
		ImageIcon icon = new ImageIcon(img);
		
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
    	   	Point pos = DorbefenWindow.ins().getLocation();
    	   	int width = DorbefenWindow.ins().getWidth();
    	   	int height = DorbefenWindow.ins().getHeight();
    	   	setLocation(pos.x + width/2 - getWidth()/ 2,
    	   	pos.y + height/2 - getHeight()/ 2);
		}
		super.setVisible(visible);
	}
	
	private JButton okButton;
	private JLabel  titleLabel;
	private JLabel  ruleLabel;
	private JLabel  scoreLabel;
	private JLabel  bonusLabel;
	private JLabel  penaltyLabel;
	private JLabel  noteLabel;
	private JLabel  extraLabel;
	private JPanel  textPanel;
	private JPanel  buttonPanel;
	private JPanel  imagePanel = new JPanel();

	static private void onButtonAction(InfoDialog dlg, ActionEvent evt)
	{ 
		dlg.onOkClicked(evt);
	}
	 

}
