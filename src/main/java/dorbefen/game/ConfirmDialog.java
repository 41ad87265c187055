package dorbefen.game;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog showing the control state, with buttons that send the soolo answer.
 */
final class ConfirmDialog extends JDialog {
    private JPanel contentPanel;
    private JLabel messageLabel;
    private JPanel buttonPanel;
    private JButton yesButton;
    private JButton noButton;
    private static ConfirmDialog instance = null;
    private int dialogWidth = 250;
    private int dialogHeight = 100;

    /**
     * Creates the dialog.
     *
     * @param frame Parent frame.
     * @param modal If true, the dialog will be modal to the frame.
     */
    public ConfirmDialog(Frame frame, boolean modal) {
        super(frame, modal);
        // Each new dialog replaces the shared instance; getInstance returns null until one is
        // built.
        instance = this;
        buildUi();
        // Runs after the pack in buildUi, so the fixed 250x100 size overrides the packed size.
        this.setSize(dialogWidth, dialogHeight);
        // Runs after buildUi, replacing its DISPOSE_ON_CLOSE, so the window close button does
        // nothing and only the two buttons dismiss the dialog.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.setTitle(Resource.get(Resource.STR_GAMEMODE));
    }

    /**
     * Gets the last created instance of the dialog.
     *
     * @return the dialog instance
     */
    public final static ConfirmDialog getInstance() {
        return instance;
    }

    /**
     * Builds the UI.
     */
    private void buildUi() {
        this.contentPanel = new JPanel();
        this.contentPanel.setSize(dialogWidth, dialogHeight);
        this.messageLabel = new JLabel();
        this.buttonPanel = new JPanel();
        this.yesButton = new JButton();
        this.noButton = new JButton();

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.contentPanel.setLayout(new FlowLayout());

        this.messageLabel.setFont(DorbefenWindow.textBig);
        this.messageLabel.setText(Resource.get(Resource.STR_GAMEMODE) + ":");
        this.contentPanel.add(this.messageLabel);
        this.getContentPane().add(this.contentPanel, BorderLayout.CENTER);

        this.buttonPanel.setAlignmentX(2.0F);
        this.yesButton.setText(Resource.get(Resource.STR_PLAYSOOLO));
        this.yesButton.setFont(DorbefenWindow.textNormalBold);
        this.yesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConfirmDialog.this.onAccept(e);
            }
        });

        this.buttonPanel.add(yesButton);

        this.noButton.setText(Resource.get(Resource.STR_CLOSE));
        this.noButton.setFont(DorbefenWindow.textNormalBold);
        this.noButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConfirmDialog.this.onDecline(e);
            }
        });

        this.buttonPanel.add(noButton);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        this.pack();
    }

    /**
     * Called when the "Yes" button is pressed.
     *
     * @param e the action event
     */
    private void onAccept(ActionEvent e) {
        // Both buttons send the same message; only this flag differs, so it must be set before the
        // send.
        TcpClient.sooloWanted = true;
        TcpClient client = TcpClient.getInstance();
        if (client != null) {
            client.sendCommand(Message.create(Message.msgRequest, 0, ""));
        }
        this.setVisible(false);
    }

    /**
     * Called when the decline button is pressed.
     *
     * @param e the action event
     */
    private void onDecline(ActionEvent e) {
        TcpClient.sooloWanted = false;
        TcpClient client = TcpClient.getInstance();
        if (client != null) {
            client.sendCommand(Message.create(Message.msgRequest, 0, ""));
        }
        this.setVisible(false);
    }

    /**
     * Updates the state and the enabled status of the "Yes" button.
     *
     * @param sooloAllowed If true, the button will be enabled, otherwise disabled.
     * @param gameMode     The game mode to show.
     */
    public final void updateState(boolean sooloAllowed, int gameMode) {
        // Only "Yes" is toggled; the decline button always stays enabled.
        this.yesButton.setEnabled(sooloAllowed);
        this.messageLabel.setText(Resource.get(Resource.STR_GAMEMODE) + ": " + gameModeText(gameMode));
    }

    /**
     * Gets the text for the given game mode.
     *
     * @param gameMode the game mode
     * @return the game mode's text
     */
    private String gameModeText(int gameMode) {
        // 1 and 2 have their own texts; every other value, including 0 and negatives, falls
        // through to the last text.
        if (gameMode == IDorbefenPlayer.GAMEMODE_RAMI) {
            return Resource.get(Resource.STR_RAMI);
        }
        else if (gameMode == IDorbefenPlayer.GAMEMODE_NOLO) {
            return Resource.get(Resource.STR_NOLO);
        }
        return Resource.get(Resource.STR_SOOLO);
    }

    /**
     * Relocates the dialog before showing.
     *
     * @param b If true, the dialog will be shown
     */
    @Override
    public void setVisible(boolean b) {
        // Centres on the game component's size, offset from the frame's location. Example: frame
        // at (0, 0), component 800x600, dialog 250x100 gives x = 400 - 125 = 275 and y = 300 - 50
        // = 250.
        if (b) {
            Point p = DorbefenWindow.ins().getLocation();
            int w = DorbefenWindow.ins().getDorbefenComponent().getWidth();
            int h = DorbefenWindow.ins().getDorbefenComponent().getHeight();

            this.setLocation(
                    (p.x + w / 2) - this.getWidth() / 2,
                    (p.y + h / 2) - this.getHeight() / 2);
        }

        super.setVisible(b);
    }
}
