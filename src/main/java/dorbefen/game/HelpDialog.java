/*
 * Builds a non-modal help window with two tabs, one holding a short info text and one holding the
 * game rules in a scroll pane, plus a close button below them. The constructor builds every
 * component once. Closing only hides the dialog, so the same instance can be shown again, and each
 * time it is shown it is first centered over the main window.
 */
package dorbefen.game;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Help dialog for the program.
 */
final class HelpDialog extends JDialog {
    private JPanel buttonPanel;
    private JPanel scrollHolder;
    private JButton okButton;
    private JScrollPane scrollPane;
    private JTextArea textArea;
    private JPanel textTab = new JPanel();
    private JPanel infoTab = new JPanel();
    private JTabbedPane tabs = new JTabbedPane();

    /**
     * Parametrized constructor
     *
     * @param parent Parent frame
     */
    HelpDialog(Frame parent) {
        // Passing false makes the dialog non-modal, so the main window stays usable while help is
        // open.
        super(parent, false);

        setPreferredSize(new Dimension(600, 500));
        setTitle(Resource.get(Resource.STR_GAMEHELP));
        // Hiding rather than disposing keeps the built components for the next show, matching what
        // the close button does through setVisible(false).
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        textTab.setLayout(new BorderLayout());

        textArea = new JTextArea(40, 40);
        textArea.setFont(DorbefenWindow.textNormal);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // The rules text is chosen by using the current language as an index into rulesTexts, so
        // that array needs an entry for every value Resource.getLanguage can return.
        textArea.setText(GameRules.rulesTexts[Resource.getLanguage()]);
        // Moving the caret back to the start makes the scroll pane open at the top of the rules
        // text.
        textArea.setCaretPosition(0);

        scrollHolder = new JPanel();
        buttonPanel = new JPanel();
        scrollHolder.setLayout(new FlowLayout());
        buttonPanel.setLayout(new FlowLayout());

        // Accept button.
        okButton = new JButton(Resource.get(Resource.STR_CLOSE));
        okButton.setFont(DorbefenWindow.textNormalBold);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HelpDialog.this.close(e);
            }
        });

        scrollPane = new JScrollPane(textArea);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setPreferredSize(new Dimension(550, 400));
        scrollPane.setWheelScrollingEnabled(true);

        // Add to the holder, so it is horizontally centered.
        scrollHolder.add(scrollPane);

        infoTab.setLayout(new BorderLayout());
        JTextArea infoText = new JTextArea(Resource.get(Resource.STR_GAMEHELPTEXT));
        infoText.setFont(DorbefenWindow.textNormal);
        // Giving the info text the panel's background makes it blend into the tab like plain label
        // text.
        infoText.setBackground(buttonPanel.getBackground());
        infoText.setWrapStyleWord(true);
        infoText.setLineWrap(true);
        infoTab.add(infoText, BorderLayout.CENTER);

        buttonPanel.add(okButton);
        textTab.add(scrollHolder, BorderLayout.CENTER);
        tabs.setFont(DorbefenWindow.textNormal);
        tabs.add(Resource.get(Resource.STR_GAMEHELP), infoTab);
        tabs.add(Resource.get(Resource.STR_TUPPIRULES), textTab);

        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // pack sizes the dialog from its 600x500 preferred size, so getWidth and getHeight return
        // real values when setVisible centers it.
        pack();
    }

    /**
     * Closes the dialog.
     *
     * @param e the action event
     */
    private void close(ActionEvent e) {
        this.setVisible(false);
    }

    /**
     * Relocates the dialog before showing.
     *
     * @param b If true, the dialog will be shown
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            Point p = DorbefenWindow.ins().getLocation();
            int w = DorbefenWindow.ins().getWidth();
            int h = DorbefenWindow.ins().getHeight();

            // Centers the dialog on the main window. For example, a window at (100, 50) sized
            // 800x600 and a 600x500 dialog give (100+400-300, 50+300-250) = (200, 100).
            this.setLocation(
                    ((int) p.x + w / 2) - this.getWidth() / 2,
                    ((int) p.y + h / 2) - this.getHeight() / 2);
        }

        // When hiding, no relocation is done and only the superclass call runs.
        super.setVisible(b);
    }
}
