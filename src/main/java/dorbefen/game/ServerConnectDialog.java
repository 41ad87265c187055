/*
 * A Swing dialog that asks for a server address and a player name, then connects to that server.
 * When both fields are filled, pressing the button stores them in EnvConfig and saves the
 * configuration. It then opens a TcpClient and sends the name. Each time the dialog is shown, it
 * refills the fields from EnvConfig and centres itself over the main window.
 */
package dorbefen.game;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

final class ServerConnectDialog extends JDialog
{
        private JPanel serverLabelPanel;
        private JLabel serverLabel;
        private JPanel serverFieldPanel;
        private JTextField serverField;
        private JButton connectButton;
        private JPanel nameLabelPanel;
        private JTextField nameField;
        private JPanel nameFieldPanel;
        private JPanel buttonPanel;
    
    /**
     * Sets the initial size and the preferred width of both text fields; pack later replaces the
     * size with the laid-out one.
     */
    private int dialogWidth = 150;
    private int dialogHeight = 70;

    /**
     * Holds the most recently constructed dialog; getInstance returns null before the first one
     * exists.
     */
    private static ServerConnectDialog instance = null;
    public ServerConnectDialog(Frame frame, boolean modal)
    {
        super(frame, modal);
        setTitle(Resource.get(Resource.STR_ESTABLISHCONNECTION));
        setSize(dialogWidth, dialogHeight);
        Point where = DorbefenWindow.ins().getLocation();
        // This first position is replaced by the centring in setVisible each time the dialog is
        // shown.
        setLocation( (int)where.getX()+150, (int)where.getY()+200 );
        buildLayout();

        instance = this;
    }

    public static final ServerConnectDialog getInstance()
    {
        return instance;
    }

    private void buildLayout()
    {
        serverLabelPanel = new JPanel();
        serverLabel = new JLabel();
        serverFieldPanel = new JPanel();
        serverField = new JTextField();
        serverField.setPreferredSize(new Dimension(dialogWidth, 20));
        serverField.setFont(DorbefenWindow.textNormal);
        buttonPanel = new JPanel();
        connectButton = new JButton();
        nameLabelPanel = new JPanel();
        nameFieldPanel = new JPanel();
        // Five rows, one each for the server label, server field, name label, name field and
        // button.
        getContentPane().setLayout(new GridLayout(5, 1));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        serverLabel.setText(Resource.get(Resource.STR_ENTERSERVERADDRESS) + ":");
        serverLabel.setFont(DorbefenWindow.textNormal);
        serverLabelPanel.add(serverLabel);
        getContentPane().add(serverLabelPanel);
        serverFieldPanel.add(serverField);
        getContentPane().add(serverFieldPanel);

        JLabel nameLabel = new JLabel(Resource.get(Resource.STR_YOURNAME) + ":");
        nameLabel.setFont(DorbefenWindow.textNormal);
        nameLabelPanel.add(nameLabel);
        getContentPane().add(nameLabelPanel);
        nameField = new JTextField();
        nameField.setEditable(true);
        nameField.setFont(DorbefenWindow.textNormal);
        nameField.setPreferredSize(new Dimension(dialogWidth, 20));
        nameFieldPanel.add(nameField);
        getContentPane().add(nameFieldPanel);
        connectButton.setText(Resource.get(Resource.STR_ESTABLISHCONNECTION));
        connectButton.setFont(DorbefenWindow.textNormalBold);
        connectButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                // The listener goes through the static dispatchConnect to reach the private
                // handler.
                dispatchConnect(ServerConnectDialog.this, event);
            }
        }

        );
        buttonPanel.add(connectButton);
        getContentPane().add(buttonPanel);
        pack();
    }

    // connects to the server
    private void handleConnect(ActionEvent e)
    {
        // Settings are stored and saved only when both fields are non-empty.
        if(nameField.getText().length()>0 && serverField.getText().length()>0)
        {
            EnvConfig.localPlayerName = nameField.getText();
            // checkName runs on the new name before the address is stored and the configuration is
            // saved.
            EnvConfig.checkName();
            EnvConfig.serverAddress = serverField.getText();
            GameConfigLoader.saveConfig();
        }

        // connect to server & send our name
        String addr = serverField.getText();
        // An address alone is enough to connect; with an empty name, the previously stored
        // localPlayerName is sent.
        if(addr.length() > 0)
        {
            DorbefenWindow.ins().writeChatText(Resource.get(Resource.STR_OPENINGCONNECTION) + " " + addr);
            TcpClient tc = new TcpClient(addr);
            tc.start();
            // The name message goes out right after the client thread starts.
            tc.sendCommand(Message.create(Message.msgPlayerName, 2, EnvConfig.localPlayerName));
            // The dialog hides only after a connection was started; with an empty address it stays
            // open.
            setVisible(false);
        }
    }

    @Override
    public final void setVisible(boolean b)
    {
        if(b)
        {
            nameField.setText(EnvConfig.localPlayerName);
            serverField.setText(EnvConfig.serverAddress);
            Point where = DorbefenWindow.ins().getLocation();
            int winWidth = DorbefenWindow.ins().getDorbefenComponent().getWidth();
            int winHeight = DorbefenWindow.ins().getDorbefenComponent().getHeight();
            // Centres the dialog over the game component using the main window's position.
            setLocation(where.x + winWidth / 2 - getWidth() / 2, where.y + winHeight / 2 - getHeight() / 2);
        }
        super.setVisible(b);
    }

    static final void dispatchConnect(ServerConnectDialog dlg, ActionEvent event)
    {
        dlg.handleConnect(event);
    }
}
