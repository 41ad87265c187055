/*
 * Builds and drives the main Swing frame of a four-player card game client: a table component in
 * the centre, a status panel on the east side, and a game log with chat input along the bottom,
 * plus Game, Updates and Help menus. The constructor stores the frame as a static singleton
 * reachable through ins(). initialize() must run after it to build the components, create the
 * dialogs, pack and centre the frame. Menu and button handlers turn user actions into calls on
 * TcpClient, TcpServer, GameThread and SetupDialog. The public setters and show methods let
 * callers rewrite label texts, open result dialogs and forward per-player data to GameTable. The
 * texts of the host and connect menu items double as the hosting and connection state that later
 * clicks compare against.
 */
package dorbefen.game;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

import dorbefen.updateengine.UpdateDialog;

///
/// DorbefenWindow is the main window and user interface of the Dorbefen client
/// application.
///
/// The GUI is created from JPanels located within the JFrame.
///
public class DorbefenWindow extends JFrame implements ActionListener
{
  // Singleton reference.
  private static DorbefenWindow instance;

  /**
   * Holds the chat field and the send and new-game buttons; createInputPanel builds it and initUI
   * places it at the bottom of chatPanel.
   */
  private JPanel inputPanel = null;

  /**
   * Bottom region of the frame, with the log scroll pane in its centre and inputPanel below it.
   */
  private JPanel chatPanel = null;

  /* Menu items */
  private JMenu gameMenu;
  /**
   * Unlike the other menus, this one is created in createUpdatesMenu rather than in createMenuBar,
   * so it is null until that call.
   */
  private JMenu updatesMenu;
  private JMenu helpMenu;
  private JMenuItem helpItem;
  private JMenuItem aboutItem;
  private JMenuItem updateItem;
  private JMenuItem connectItem;
  private JMenuItem hostItem;
  private JMenuItem quitItem;
  private JMenuItem settingsItem;

  // Status area labels.
  private JLabel team1Label;
  private JLabel team2Label;
  private JLabel spacerOne;
  private JLabel titleLabel;
  private JLabel spacerTwo;
  private JLabel gameModeLabel;
  private JLabel activePlayerLabel;
  private JLabel roundsLabel;
  private JLabel team1Player1;
  private JLabel team1Player2;
  private JLabel team1PointsLabel;
  private JLabel team1TricksLabel;
  private JLabel team2Player1;
  private JLabel team2Player2;
  private JLabel team2PointsLabel;
  private JLabel team2TricksLabel;
  private JLabel dealerLabel;

  // Menu bar of the game.
  private JMenuBar menuBar;

  // Status panel.
  private JPanel sidePanel;

  /**
   * actionPerformed compares against this reference to route clicks, and setServerFunctionality
   * enables or disables it.
   */
  private JButton startButton = null;

  // Dorbefen table component.
  private GameTable dorbefenComponent = null;

  /**
   * Graphics of offscreenImage. Both are created together on the first repaint(Graphics) call and
   * reused afterwards.
   */
  private Graphics offscreenGraphics;

  /**
   * Sized to the frame's width and height at the moment of the first repaint.
   */
  private Image offscreenImage;

  // About dialog.
  private InfoDialog aboutDialog;

  // Settings dialog.
  private SettingsDialog settingsDialog;

  // Game events area.
  private JTextArea gameLog = new JTextArea();

  /**
   * Wraps gameLog. createLogPanel must run before initUI adds it to chatPanel.
   */
  private JScrollPane logScroll;

  /**
   * Created by the field initializer, so it exists before initialize runs; showGameModeDialog
   * reuses this one instance on every call.
   */
  private ConfirmDialog gameModeDialog = new ConfirmDialog(this, true);

  private static DateFormat timeFormat =
    new SimpleDateFormat("HH:mm:ss");

  /**
   * Shared Tahoma fonts, public so other classes can match the window's look; only 12 and 14 point
   * sizes are defined.
   */
  public static final Font textNormalItalic = new Font("Tahoma", Font.ITALIC, 12);

  public static final Font textNormal = new Font("Tahoma", Font.PLAIN, 12);

  public static final Font textBig = new Font("Tahoma", Font.BOLD, 14);

  public static final Font textNormalBold = new Font("Tahoma", Font.BOLD, 12);

  /* Chat text field */
  private JTextField inputField;

  /**
   * Calls sendChatMessage through actionPerformed, the same path that pressing Enter in inputField
   * takes.
   */
  private JButton sendButton;

  /* Array for each player's last played card index */
  private int[] lastCardIndexes = new int[4];

  /* Array of player names */
  public static String[] playerNames = new String[4];

  /* Constructor */
  DorbefenWindow()
  {
    // Store this instance.
    instance = this;

    /* Set common Frame properties */
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    // A fixed size keeps the packed layout built from the preferred sizes of the side, chat and
    // table panels.
    setResizable(false);
    setTitle(Resource.get(Resource.STR_GAMEVERSION));

    // Sets all four last-card slots to -1 before any card has been played.
    clearLastCardIndexes();
  }

  /* Return this object's instance */
  public static DorbefenWindow ins()
  {
    // Returns null until the constructor has run; disconnect and other callers reach the window
    // only through this static.
    return instance;
  }

  /* Initialize application */
  public void initialize()
  {
    // Components must exist before pack(), which computes the frame size from their preferred
    // sizes.
    initUI();

      // About window.
      aboutDialog = new InfoDialog(this);

      // Settings dialog window.
      settingsDialog = new SettingsDialog(this, true);

    /* Fit window to a proper size */
    pack();

    /* Center this Frame in the screen */
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

    // Centres the frame. For example, a 1920x1080 screen and a 900x700 frame give a location of
    // (510, 190).
    setLocation((dim.width / 2) - (this.getWidth() / 2),
      (dim.height / 2) - (this.getHeight() / 2));
  }

  /* Initialize GUI components of the window */
  public void initUI()
  {
    // The menu bar is installed first, so it is already in place when pack() later sizes the
    // frame.
    createMenuBar();

    // Leaves 10-pixel horizontal and vertical gaps between the border regions.
    getContentPane().setLayout(new BorderLayout(10, 10));

    createSidePanel();

    getContentPane().add(sidePanel, BorderLayout.EAST);

    chatPanel = new JPanel(new BorderLayout());

    // BorderLayout keeps only the 150-pixel height for the SOUTH region and stretches the width to
    // the frame, so the 500 has no effect there.
    chatPanel.setPreferredSize(new Dimension(500, 150));

    createLogPanel();

    chatPanel.add(logScroll, BorderLayout.CENTER);

    createInputPanel();

    chatPanel.add(inputPanel, BorderLayout.SOUTH);

    getContentPane().add(chatPanel, BorderLayout.SOUTH);

    // GameTable fills the centre. Its preferred size, together with the 200-pixel side panel and
    // the 150-pixel chat panel, sets the packed frame size.
    dorbefenComponent = new GameTable();

    getContentPane().add(dorbefenComponent, BorderLayout.CENTER);
  }

  /* Creates a panel that hold components used to start a new game, chat, etc. */
  private void createInputPanel()
  {
    FlowLayout flow = new FlowLayout();

    // Left alignment lines up the field and buttons from the left edge, in the order they are
    // added.
    flow.setAlignment(FlowLayout.LEFT);

    inputPanel = new JPanel(flow);

    inputField = new JTextField();

    inputField.setFont(textNormal);

    // The column count sets the field's preferred width from the font's character width.
    inputField.setColumns(55);

    // Only keyPressed does anything, and only for Enter, so Enter sends exactly as the send button
    // does.
    inputField.addKeyListener(new KeyListener()
      {
        public final void keyTyped(KeyEvent ke)
        {
        }

        public final void keyPressed(KeyEvent ke)
        {
          if ((ke.getKeyCode() == KeyEvent.VK_ENTER))
          {
            sendChatMessage();
          }
        }

        public final void keyReleased(KeyEvent ke)
        {
        }
      });

    inputPanel.add(inputField);

    sendButton = new JButton(Resource.get(Resource.STR_SEND));

    sendButton.setFont(textNormalBold);

    // This window is the listener for both buttons; actionPerformed tells them apart by reference.
    sendButton.addActionListener(this);

    inputPanel.add(sendButton);

    startButton = new JButton(Resource.get(Resource.STR_NEWGAME));

    startButton.setFont(textNormalBold);

    startButton.addActionListener(this);

    inputPanel.add(startButton);
  }

  /* Creates a panel to show game information */
  private void createLogPanel()
  {
    gameLog.setWrapStyleWord(true);

    // Read-only, so typing happens only in inputField, and writeGameInfo is the only writer to the
    // log.
    gameLog.setEditable(false);

    gameLog.setFont(textNormal);

    // Sets the preferred row count; the visible height is bounded by chatPanel's 150-pixel
    // preferred height.
    gameLog.setRows(25);

    logScroll = new JScrollPane(gameLog);

    logScroll.setWheelScrollingEnabled(true);
  }

  /* Creates a panel to show status information */
  private void createSidePanel()
  {
    sidePanel = new JPanel();

    sidePanel.setBackground(new Color(205, 205, 205));

    titleLabel = new JLabel();

    gameModeLabel = new JLabel();

    roundsLabel = new JLabel();

    activePlayerLabel = new JLabel();

    spacerOne = new JLabel();

    team1Label = new JLabel();

    team1Player1 = new JLabel();

    team1Player2 = new JLabel();

    team1TricksLabel = new JLabel();

    team1PointsLabel = new JLabel();

    spacerTwo = new JLabel();

    team2Label = new JLabel();

    team2Player1 = new JLabel();

    team2Player2 = new JLabel();

    team2TricksLabel = new JLabel();

    team2PointsLabel = new JLabel();

    dealerLabel = new JLabel();

    // The Y axis stacks the labels in the order they are added: title, mode, round, dealer and
    // turn, then a spacer, the team 1 block, a spacer and the team 2 block.
    sidePanel.setLayout(new BoxLayout(sidePanel,BoxLayout.Y_AXIS));

    // The height is matched to GameTable.boardHeight, so the status column lines up with the
    // table.
    sidePanel.setPreferredSize(new Dimension(200, GameTable.boardHeight));

    sidePanel.setBorder(BorderFactory.createRaisedBevelBorder());

    // A single 4-pixel left inset shared by every text label in the column.
    Border labelBorder = BorderFactory.createEmptyBorder(0, 4, 0, 0);

    titleLabel.setFont(textBig);

    titleLabel.setText(Resource.get(Resource.STR_GAME));

    titleLabel.setBorder(labelBorder);

    sidePanel.add(titleLabel);

    gameModeLabel.setFont(textNormal);

    gameModeLabel.setText(Resource.get(Resource.STR_GAMEMODE) + ":");

    gameModeLabel.setBorder(labelBorder);

    sidePanel.add(gameModeLabel);

    roundsLabel.setFont(textNormal);

    roundsLabel.setText(Resource.get(Resource.STR_ROUND) + ":");

    roundsLabel.setBorder(labelBorder);

    sidePanel.add(roundsLabel);

    dealerLabel.setFont(textNormal);

    dealerLabel.setText(Resource.get(Resource.STR_DEALER) + ":");

    dealerLabel.setBorder(labelBorder);

    sidePanel.add(dealerLabel);

    activePlayerLabel.setFont(textNormal);

    activePlayerLabel.setText(Resource.get(Resource.STR_GAMETURN) + ":");

    activePlayerLabel.setBorder(labelBorder);

    sidePanel.add(activePlayerLabel);

    // The spaces give the spacer a line of height; a label with empty text would take no vertical
    // space.
    spacerOne.setText("   ");

    sidePanel.add(spacerOne);

    team1Label.setFont(textBig);

    team1Label.setText(Resource.get(Resource.STR_TEAM1));

    team1Label.setBorder(labelBorder);

    sidePanel.add(team1Label);

    team1Player1.setFont(textNormal);

    // Each team row shows STR_NOPLAYERS until setTeamMembers replaces it.
    team1Player1.setText(Resource.get(Resource.STR_NOPLAYERS));

    team1Player1.setBorder(labelBorder);

    sidePanel.add(team1Player1);

    team1Player2.setFont(textNormal);

    // A blank text keeps this row's height in the column before a second name is set.
    team1Player2.setText(" ");

    team1Player2.setBorder(labelBorder);

    sidePanel.add(team1Player2);

    team1TricksLabel.setFont(textNormal);

    team1TricksLabel.setText(Resource.get(Resource.STR_TRICKS) + ":");

    team1TricksLabel.setBorder(labelBorder);

    sidePanel.add(team1TricksLabel);

    team1PointsLabel.setFont(textNormal);

    team1PointsLabel.setText(Resource.get(Resource.STR_POINTS) + ":");

    team1PointsLabel.setBorder(labelBorder);

    sidePanel.add(team1PointsLabel);

    spacerTwo.setText("     ");

    sidePanel.add(spacerTwo);

    team2Label.setFont(textBig);

    team2Label.setText(Resource.get(Resource.STR_TEAM2));

    team2Label.setBorder(labelBorder);

    sidePanel.add(team2Label);

    team2Player1.setFont(textNormal);

    team2Player1.setText(Resource.get(Resource.STR_NOPLAYERS));

    team2Player1.setBorder(labelBorder);

    sidePanel.add(team2Player1);

    team2Player2.setFont(textNormal);

    team2Player2.setText("   ");

    team2Player2.setBorder(labelBorder);

    sidePanel.add(team2Player2);

    team2TricksLabel.setFont(textNormal);

    team2TricksLabel.setText(Resource.get(Resource.STR_TRICKS) + ":");

    team2TricksLabel.setBorder(labelBorder);

    sidePanel.add(team2TricksLabel);

    team2PointsLabel.setFont(textNormal);

    team2PointsLabel.setText(Resource.get(Resource.STR_POINTS) + ":");

    team2PointsLabel.setBorder(labelBorder);

    sidePanel.add(team2PointsLabel);

    getContentPane().add(sidePanel, BorderLayout.EAST);
  }

  /* Create a menu bar for the UI */
  private void createMenuBar()
  {
    // Creates the menus and items as empty shells; the create*Menu methods then fill in texts,
    // fonts and listeners.
    menuBar = new JMenuBar();

    gameMenu = new JMenu();
    connectItem = new JMenuItem();
    hostItem = new JMenuItem();
    settingsItem = new JMenuItem();
    quitItem = new JMenuItem();
    helpMenu = new JMenu();
    helpItem = new JMenuItem();
    aboutItem = new JMenuItem();
    updateItem = new JMenuItem();

    createGameMenu();
    // Must run before updatesMenu is added below, because this call creates updatesMenu.
    createUpdatesMenu();
    createHelpMenu();

    // The order of the add calls gives the left-to-right order Game, Updates, Help.
    menuBar.add(gameMenu);
    menuBar.add(updatesMenu);
    menuBar.add(helpMenu);

    setJMenuBar(menuBar);
  }

  /* Create game menu */
  private void createGameMenu()
  {
    gameMenu.setText(Resource.get(Resource.STR_GAME));

    gameMenu.setFont(textNormal);

    hostItem.setText(Resource.get(Resource.STR_STARTGAMESERVER));

    hostItem.setFont(textNormal);

    // The host item routes through leaveGame, which drops pending GameThread commands before
    // toggling the setup dialog.
    hostItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        leaveGame(ae);
      }
    });

    gameMenu.add(hostItem);

    connectItem.setText(Resource.get(Resource.STR_JOININTERNETGAME));

    connectItem.setFont(textNormal);

    // The same item either disconnects or opens the connect dialog, depending on its current text;
    // see toggleServerConnection.
    connectItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        toggleServerConnection(ae);
      }
    });

    gameMenu.add(connectItem);

    settingsItem.setText(Resource.get(Resource.STR_SETTINGS));

    settingsItem.setFont(textNormal);

     settingsItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        showSettingsDialog(ae);
      }
    });

    gameMenu.add(settingsItem);

    quitItem.setText(Resource.get(Resource.STR_QUIT));

    quitItem.setFont(textNormal);

    // Quitting goes through DorbefenMain.shutDown with a fixed reason text, not through closing
    // the frame.
    quitItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        exitApplication(ae);
      }
    });

    gameMenu.add(quitItem);
  }

  /* Creates the help menu */
  private void createHelpMenu()
  {
    helpMenu.setText(Resource.get(Resource.STR_HELP));

    helpMenu.setFont(textNormal);

    helpItem.setText(Resource.get(Resource.STR_HELP));

    helpItem.setFont(textNormal);

    helpItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        showHelpDialog(ae);
      }
    });

    aboutItem.setText(Resource.get(Resource.STR_ABOUT));

    aboutItem.setFont(textNormal);

    aboutItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        showAboutDialog(ae);
      }
    });

    // The help item comes before the about item in the menu.
    helpMenu.add(helpItem);

    helpMenu.add(aboutItem);
  }

  /* Creates the updates menu */
  private void createUpdatesMenu()
  {
    updatesMenu = new JMenu();

    updatesMenu.setText(Resource.get(Resource.STR_UPDATES));

    updatesMenu.setFont(textNormal);

    updateItem.setText(Resource.get(Resource.STR_CHECKFORUPDATES));

    updateItem.setFont(textNormal);

    updateItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        showUpdateDialog(ae);
      }
    });

    updatesMenu.add(updateItem);
  }

  /* Handle specific UI events. */
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    // The cast holds because only sendButton and startButton register this window as their
    // listener; the menu items use their own anonymous listeners.
    JButton button = (JButton) ae.getSource();

    // The return keeps a start click from also reaching the send branch.
    if (button.equals(startButton))
    {
      startOrContinueGame();

      return;
    }

    if (button.equals(sendButton))
    {
      sendChatMessage();
    }
  }

  /* Sends a chat message to the server */
  private void sendChatMessage()
  {
    // If the text is empty or there is no TcpClient instance, nothing is sent, but the field is
    // still cleared below.
    String message = inputField.getText();

    TcpClient client = TcpClient.getInstance();

    if ((message.length() > 0) && (client != null))
    {
      // The chat message is tagged with the local seat so receivers know who sent it.
      Message msg = Message.create(Message.msgChat,
        TcpClient.localSeat, message);

      client.sendCommand(msg);
    }

    inputField.setText("");
  }

  /* Start a new game */
  private void startOrContinueGame()
  {
    // When hosting with at least one connected client, a start-game message goes to the engine.
    // Otherwise, for example when hosting with zero clients or not hosting, the setup dialog is
    // toggled instead.
    if (TcpServer.isRunning()
      && (TcpServer.getInstance().getClients().size() != 0))
    {
      if (TcpServer.isRunning())
      {
        // Uses seat 0 and an empty payload for the start-game message.
        TcpServer.getInstance().sendToEngine(Message.
          create(Message.msgStartGame, 0, ""), true);
      }

      return;
    }

    /* Show the game setup dialog */
    toggleHostDialog();
  }

  /* Custom repaint call since offscreen drawing is needed */
  public void repaint(Graphics g)
  {
    // Lazy creation: the buffer is made once and then reused on every later call.
    if (offscreenImage == null)
    {
      offscreenImage = createImage(getWidth(), getHeight());

      offscreenGraphics = offscreenImage.getGraphics();
    }

    // Paint into the offscreen buffer
    paint(offscreenGraphics);

    // Draw offscreen image
    g.drawImage(offscreenImage, 0, 0, this);
  }

  /* Custom update function that needs to be called for repaint to work properly */
  @Override
  public void update(Graphics g)
  {
    // AWT calls update for repaint requests; routing it here draws through the offscreen buffer.
    repaint(g);
  }

  /* Shows the settings dialog. */
  private void showSettingsDialog(ActionEvent ae)
  {
    settingsDialog.setVisible(true);
  }

  /* Closes the application */
  private void exitApplication(ActionEvent ae)
  {
    DorbefenMain.shutDown("Ohjelma lopetettiin menusta", true);
  }

  /* Shows the help and the game's rules */
  private void showHelpDialog(ActionEvent ae)
  {
    // A new help dialog is built on each call, while aboutDialog is created once in initialize and
    // reused.
    HelpDialog helpDialog = new HelpDialog(this);

    helpDialog.setVisible(true);
  }

  /* Shows a dialog containing info of the program. */
  private void showAboutDialog(ActionEvent ae)
  {
    aboutDialog.setVisible(true);
  }

  /* Shows the application update dialog */
  private void showUpdateDialog(ActionEvent ae)
  {
    // A new update dialog is built on each call.
    UpdateDialog dialog = new UpdateDialog(this);

    dialog.setVisible(true);
  }

  /* Disconnects if connected, otherwise shows the server connect dialog */
  private void toggleServerConnection(ActionEvent ae)
  {
    // compareTo returning 0 means the item text equals STR_ENDGAME, which
    // setServerFunctionality(false) sets when acting as a client. That case disconnects and
    // restores the join text.
    if (connectItem.getText().compareTo(
      Resource.get(Resource.STR_ENDGAME)) == 0)
    {
      disconnect();

      connectItem.setText(Resource.get(Resource.STR_JOININTERNETGAME));

      return;
    }

    // When getInstance returns null, no dialog exists yet and a new one is created; otherwise the
    // existing dialog is shown again.
    ServerConnectDialog connectDialog = ServerConnectDialog.getInstance();

    if (connectDialog == null)
    {
      connectDialog = new ServerConnectDialog(this, true);
    }

    connectDialog.setVisible(true);
   }

  /* Disconnects from a server */
  private void disconnect()
  {
    // Stops whichever side is running, client or server, then empties the hand and table on
    // GameTable and re-enables both menu items.
    if (TcpClient.isRunning())
    {
      TcpClient.requestStop();
    }

    if (TcpServer.isRunning())
    {
      TcpServer.shutdown();
    }

    // Goes through the singleton, which is this same window once it has been constructed.
    DorbefenWindow.ins().getDorbefenComponent().clearHand();

    DorbefenWindow.ins().getDorbefenComponent().clearTableSlots();

    hostItem.setEnabled(true);

    connectItem.setEnabled(true);
  }

  /* Clears pending game commands and toggles the game setup dialog */
  private void leaveGame(ActionEvent ae)
  {
    /* Clear the command queue first */
    if (GameThread.getInstance() != null)
    {
      // Pending commands are dropped first. The null check covers the case where no GameThread
      // exists yet.
      GameThread.getInstance().clearCommands();
    }

    toggleHostDialog();
  }

  /* Shows the game setup dialog or ends the current game */
  private void toggleHostDialog()
  {
    // Later lines reach the dialog only through SetupDialog.getInstance(), so that call must
    // return non-null after this block.
    if (SetupDialog.getInstance() == null)
    {
      SetupDialog setupDialog = new SetupDialog(this, true);

      setupDialog = null;
    }

    // The host item's text is the hosting state. STR_STARTGAMESERVER shows the setup dialog and
    // switches the item to STR_ENDGAMESERVER. Any other text ends the game, clears
    // TcpServer.gameStarted and restores STR_STARTGAMESERVER.
    if (hostItem.getText().compareTo(Resource.
      get(Resource.STR_STARTGAMESERVER)) == 0)
    {
      SetupDialog.getInstance().setVisible(true);

      hostItem.setText(Resource.get(Resource.STR_ENDGAMESERVER));

      return;
    }

    // The end-game path: clear the started flag, shut down the setup dialog, restore the start
    // text, re-enable connecting and log the end.
    TcpServer.gameStarted = false;

    SetupDialog.getInstance().shutdown();

    hostItem.setText(Resource.get(Resource.STR_STARTGAMESERVER));

    connectItem.setEnabled(true);

    writeGameInfo(Resource.get(Resource.STR_GAMESERVERENDED));
  }

  /* Update team member names */
  public void setTeamMembers(int team, String firstMember, String secondMember)
  {
    // Any team value other than 1 updates team 2; for example, 0 or 3 both write to the team 2
    // labels.
    if (team == 1)
    {
      team1Player1.setText(firstMember);

      team1Player2.setText(secondMember);
    }
    else
    {
      team2Player1.setText(firstMember);

      team2Player2.setText(secondMember);
    }
  }

  /* Update team's points */
  public void setTeamPoints(int team, int points)
  {
    if (team == 1)
    {
      // The label is rebuilt from the resource prefix each time, for example the STR_POINTS text
      // followed by ": 42".
      team1PointsLabel.setText(Resource.get(Resource.STR_POINTS) + ": " + String.valueOf(points));
    }
    else
    {
      team2PointsLabel.setText(Resource.get(Resource.STR_POINTS) + ": " + String.valueOf(points));
    }
  }

  /* Update team's tricks */
  public void setTeamTricks(int team, int tricks)
  {
    if (team == 1)
    {
      team1TricksLabel.setText(Resource.get(Resource.STR_TRICKS) + ": " + String.valueOf(tricks));
    }
    else
    {
      team2TricksLabel.setText(Resource.get(Resource.STR_TRICKS) + ": " + String.valueOf(tricks));
    }
  }

  /* Update dorbefen component player's won tricks */
  public void setPlayerTricks(int[] tricks)
  {
    // The array must hold at least four entries; a shorter array throws
    // ArrayIndexOutOfBoundsException partway through the loop.
    for (int a = 0; a < 4; a++)
    {
      dorbefenComponent.setPlayerTricks(a, tricks[a]);
    }
  }

  /* Set active player */
  public void setActivePlayer(String name)
  {
    activePlayerLabel.setText(Resource.get(Resource.STR_GAMETURN) + ": " + name);
  }

  /* Update game rounds */
  public void setGameRounds(int round)
  {
    roundsLabel.setText(Resource.get(Resource.STR_ROUND) + ": " + String.valueOf(round));
  }

  /* Show current game mode */
  public void updateGameMode(int gameMode)
  {
    String labelText = convertGameModeToString(gameMode);

    gameModeLabel.setText(labelText);
  }

  /* Show this round's dealer */
  public void updateDealer(int dealer)
  {
    // Dealer indexes are zero-based and shown plus one, so dealer 2 is displayed as the STR_PLAYER
    // text followed by 3.
    dealerLabel.setText(Resource.get(Resource.STR_DEALER) + ": " +
      Resource.get(Resource.STR_PLAYER) + " " + (dealer + 1));
  }

  /* Convert the given game mode index into a textual string */
  public static String convertGameModeToString(int gameMode)
  {
    // A mode that matches none of the three constants, such as the -1 used by clearStatusArea,
    // yields only the prefix.
    String labelText = Resource.get(Resource.STR_GAMEMODE) + ": ";

    if (gameMode == IDorbefenPlayer.GAMEMODE_RAMI)
    {
      labelText += Resource.get(Resource.STR_RAMI);
    }
    else if (gameMode == IDorbefenPlayer.GAMEMODE_NOLO)
    {
      labelText += Resource.get(Resource.STR_NOLO);
    }
    else if (gameMode == IDorbefenPlayer.GAMEMODE_SOOLO)
    {
      labelText += Resource.get(Resource.STR_SOOLO);
    }

    return labelText;
  }

  /* Writes chat text */
  public void writeChatText(int player, String message)
  {
    // Both overloads write chat lines into the same timestamped log as game info.
    writeGameInfo(message);
  }

  /* Writes chat text */
  public void writeChatText(String message)
  {
    writeGameInfo(message);
  }

  /* Converts current system time into a string */
  public static String currentTimeAsString()
  {
    Date date = new Date(System.currentTimeMillis());

    return timeFormat.format(date);
  }

  /* Writes some info to the game info text area. */
  public void writeGameInfo(String message)
  {
    // Once the log reaches 500 lines it is wiped before appending. Each append adds one line
    // break, so the count is n+1 after n messages, and the 500th message starts a fresh log.
    if (gameLog.getLineCount() >= 500)
    {
      gameLog.setText("");
    }

    // Each entry has the form "HH:mm:ss>  message", ending with a newline.
    gameLog.append(currentTimeAsString() + ">  " + message + "\n");

    // Moving the caret to the end scrolls the pane to the newest entry.
    gameLog.setCaretPosition(gameLog.getDocument().getLength());
  }

  /* Shows a dialog containing score info */
  public void showEndOfRoundDialog(int round, int mode, int team1Tricks,
    int team2Tricks, int team1Points, int team2Points, String note)
  {
    String gameMode = convertGameModeToString(mode);

    // A new score dialog is created for each call.
    ScoreDialog scoreDialog = new ScoreDialog(this, true);

    scoreDialog.showRoundInfo(round, gameMode, team1Tricks,
      team2Tricks, team1Points, team2Points, note);

    scoreDialog.setVisible(true);
  }

  /* Shows a dialog with the final result of the game */
  public void showEndOfGameDialog(String winner, int rounds, int team1Points,
    int team2Points, int team1TotalPoints, int team2TotalPoints)
  {
    RoundResultDialog resultDialog = new RoundResultDialog(this, true);

    resultDialog.showResult(winner, rounds, team1Points,
      team2Points, team1TotalPoints, team2TotalPoints);

    resultDialog.setVisible(true);
  }

  /* Shows a game mode dialog containing the current choice */
  public void showGameModeDialog(boolean sooloAllowed, int gameMode)
  {
    // The shared dialog is updated before it is shown; the table slots are cleared only after
    // setVisible returns.
    gameModeDialog.updateState(sooloAllowed, gameMode);

    gameModeDialog.setVisible(true);

    dorbefenComponent.clearTableSlots();
  }

  /* Shows an error message dialog */
  public void showErrorDialog(String message)
  {
    // Shows an error box owned by this frame, with the localized error title.
    JOptionPane.showMessageDialog(this, message,
      Resource.get(Resource.STR_ERROR), JOptionPane.ERROR_MESSAGE);
  }

  /* Return a pointer to the dorbefen component */
  public GameTable getDorbefenComponent()
  {
    return dorbefenComponent;
  }

  /* Update status area based on info */
  public void updateStatusArea(int gameMode, int firstToPlay)
  {
    // Seats 0 and 2 form team 1, and seats 1 and 3 form team 2.
    setTeamMembers(1, playerNames[0],playerNames[2]);

    setTeamMembers(2, playerNames[1],playerNames[3]);

    // Reads the static GameStats fields, so they must be current before this call.
    setGameRounds(GameStats.roundNumber);

    setTeamPoints(1, GameStats.team1Points);

    setTeamPoints(2, GameStats.team2Points);

    setTeamTricks(1, GameStats.team1Tricks);

    setTeamTricks(2, GameStats.team2Tricks);

    setPlayerTricks(GameStats.tricksPerPlayer);

    updateGameMode(gameMode);

    // firstToPlay indexes playerNames, so it must be in the range 0 to 3.
    setActivePlayer(playerNames[firstToPlay]);
  }

  /* Clears status area */
  public void clearStatusArea()
  {
    setTeamMembers(1, "", "");

    setTeamMembers(2, "", "");

    setGameRounds(0);

    setTeamPoints(1, 0);

    setTeamPoints(2, 0);

    setTeamTricks(1, 0);

    setTeamTricks(2, 0);

    setPlayerTricks(new int[] {0, 0, 0, 0});

    // -1 matches no game mode, so the label shows only its prefix.
    updateGameMode(-1);

    setActivePlayer("");
  }

  /* Clears the information area */
  public void clearGameInfo()
  {
    gameLog.setText("");
  }

  /* Clears all the last card index data */
  public void clearLastCardIndexes()
  {
    // -1 marks that slot as holding no played card.
    for (int a = 0; a < 4; a++)
    {
      lastCardIndexes[a] = -1;
    }
  }

  /* Sets the current set of previous cards */
  public void setPreviousCards(Card one, Card two, Card three, Card four)
  {
    dorbefenComponent.setPreviousCards(one, two, three, four);
  }

  /* Sets player name */
  public void setPlayerName(int playerId, String name)
  {
    // playerId must be 0 to 3. The array is static and shared by all code that reads playerNames.
    playerNames[playerId] = name;
  }

  /* Delete card at the selected position */
  public void deleteCard(int index)
  {
    // A null card clears that hand slot.
    dorbefenComponent.setHandCard(index, null);
  }

  /* Enable or disable GUI components depending on whether this JVM is acting as a server */
  public void setServerFunctionality(boolean enabled)
  {
    // true means this JVM hosts: start and host are enabled and connect is disabled. false means
    // it is a client: connect is enabled and relabelled as the end-game toggle that
    // toggleServerConnection checks.
    startButton.setEnabled(enabled);

    hostItem.setEnabled(enabled);

    if (enabled)
    {
      connectItem.setEnabled(false);

      return;
    }

    connectItem.setEnabled(true);

    connectItem.setText(Resource.get(Resource.STR_ENDGAME));
  }
}
