/*
 * A settings window with two tabs: one with a play-to-end checkbox and a 1 to 21 round slider, the
 * other with the player name and server address. The slider writes EnvConfig.maxRounds as it
 * moves. The name, address and checkbox are copied into EnvConfig only when Save is pressed, which
 * also saves the config file and hides the dialog. setVisible refills the text fields from
 * EnvConfig each time the dialog is shown and centres it over the main window. The window's close
 * control does nothing, so Save is the dialog's own way to hide.
 */
package dorbefen.game;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SettingsDialog extends JDialog {

	private JPanel buttonPanel;
	private JButton okButton;
	private JCheckBox playToEndCheckBox;
	private JLabel maxRoundsLabel;
	private JPanel gamePanel;
	private JPanel namePanel;
	private JSlider roundsSlider;
	private JTabbedPane tabbedPane;
	private JTextField nameField;
	private JTextField addressField;
	
	/**
	 * Used both for setSize and for each tab panel's preferred size. The pack call at the end of
	 * initComponents then resizes the dialog from those preferred sizes.
	 */
	private int dialogWidth = 500;
	private int dialogHeight = 300;


	public SettingsDialog(Frame parent, boolean modal) {
		super(parent, modal); 
		this.setSize(dialogWidth, dialogHeight);
		this.setResizable(false);
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		initComponents();
	}
	
	
	private void initComponents() {
		tabbedPane = new JTabbedPane();
		gamePanel = new JPanel();
		playToEndCheckBox = new JCheckBox();
		maxRoundsLabel = new JLabel();
		roundsSlider = new JSlider();
		namePanel = new JPanel();
		buttonPanel = new JPanel();
		okButton = new JButton();
		// The column count sets only the preferred width and does not limit typing; checkName is
		// applied to the text on save.
		nameField = new JTextField(EnvConfig.MAX_NAME_LENGTH);
		addressField = new JTextField();
		
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setTitle(Resource.get(Resource.STR_SETTINGS));
		
		// Seven rows for three components, so each row takes a seventh of the panel height.
		gamePanel.setLayout(new GridLayout(7, 1));
		gamePanel.setPreferredSize(new Dimension(dialogWidth, dialogHeight));
		
		playToEndCheckBox.setText(Resource.get(Resource.STR_PLAYGAMETOEND));
		playToEndCheckBox.setSelected(EnvConfig.playGameToEnd);
		gamePanel.add(playToEndCheckBox);
		
		maxRoundsLabel.setText(Resource.get(Resource.STR_GAMETURNCOUNT) + ": " + EnvConfig.maxRounds);
		gamePanel.add(maxRoundsLabel);
		
		roundsSlider.setMaximumSize(new Dimension(400, 50));
		roundsSlider.setMinimum(1);
		roundsSlider.setMaximum(21);
		roundsSlider.setMajorTickSpacing(5);
		roundsSlider.setMinorTickSpacing(1);
		roundsSlider.setPaintLabels(true);
		roundsSlider.setPaintTicks(true);
		// The value is set before the listener is attached, so filling it does not fire
		// stateChanged. The slider model clamps to 1..21: a maxRounds of 0 shows the knob at 1
		// while the label still reads 0 until the slider moves.
		roundsSlider.setValue(EnvConfig.maxRounds);
		roundsSlider.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent event) {
				EnvConfig.maxRounds = roundsSlider.getValue();
				maxRoundsLabel.setText(Resource.get(Resource.STR_GAMETURNCOUNT) + " " + EnvConfig.maxRounds);
			}
		});
		gamePanel.add(roundsSlider);
		
		namePanel.setLayout(new GridLayout(10, 1));
		namePanel.setPreferredSize(new Dimension(dialogWidth, dialogHeight));
		namePanel.add(new JLabel(Resource.get(Resource.STR_PLAYERNAMEMAX) + " " + EnvConfig.MAX_NAME_LENGTH + " " + Resource.get(Resource.STR_CHARS)));
		namePanel.add(nameField);
		namePanel.add(new JLabel(Resource.get(Resource.STR_TCPSERVER) + ":"));
		namePanel.add(addressField);
		
		tabbedPane.addTab(Resource.get(Resource.STR_GAMESETTINGS), gamePanel);
		tabbedPane.addTab(Resource.get(Resource.STR_OTHER), namePanel);
		// "North" and "South" are BorderLayout constraint names for the content pane.
		this.getContentPane().add(tabbedPane, "North");
		
		okButton.setText(Resource.get(Resource.STR_SAVE));
		okButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				okButtonActionPerformed(event);
			}
		});
		buttonPanel.add(okButton);
		this.getContentPane().add(buttonPanel, "South");
		
		this.pack();
	}
	
	
	private void okButtonActionPerformed(ActionEvent event) {
		JButton source = (JButton) event.getSource();
		if (source.equals(okButton)) {
			// An empty address field keeps the previous server address. The name is copied even
			// when empty and then passed through checkName.
			if (addressField.getText().length() > 0) {
				EnvConfig.serverAddress = addressField.getText();
			}
			EnvConfig.playGameToEnd = playToEndCheckBox.isSelected();
			EnvConfig.localPlayerName = nameField.getText();
			EnvConfig.checkName();
			// saveConfig prints its own failures, so the dialog hides whether or not the file was
			// written.
			GameConfigLoader.saveConfig();
			this.setVisible(false);
		}
	}
	
	
	@Override
	public final void setVisible(boolean visible) {
		if (visible) {
			// The fields are reloaded on every show, so they reflect EnvConfig changes made
			// elsewhere since the last save.
			nameField.setText(EnvConfig.localPlayerName);
			addressField.setText(EnvConfig.serverAddress);
			
			// Center the dialog over the main window
			Point location = DorbefenWindow.ins().getLocation();
			int width = DorbefenWindow.ins().getWidth();
			int height = DorbefenWindow.ins().getHeight();
			// For example, a main window at (100, 50) sized 800x600 and a 500x300 dialog give
			// (100+400-250, 50+300-150) = (250, 200).
			this.setLocation(location.x + width / 2 - getWidth() / 2, location.y + height / 2 - getHeight() / 2);
		}
		super.setVisible(visible);
	}
}
