/*
 * Shows an image in a borderless window centred on the screen. The window closes on a mouse press,
 * or after waitTime milliseconds through a background thread that hands the close to the Swing
 * event thread.
 */
package dorbefen.game;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

final class SplashWindow extends JWindow
{

    SplashWindow(String filename, Frame f, int waitTime)
    {
        super(f);
        try
        {
		Image image = Toolkit.getDefaultToolkit().getImage(filename);
            // ImageIcon waits for the image to load, so pack and the label's preferred size
            // reflect the image.
            JLabel label = new JLabel(new ImageIcon(image));
            getContentPane().add(label, BorderLayout.CENTER);
            pack();
            Dimension screenSize = 
                Toolkit.getDefaultToolkit().getScreenSize();
            Dimension labelSize = label.getPreferredSize();
            // Centres the window by using the label's preferred size as the window size.
            setLocation(screenSize.width / 2 - (labelSize.width / 2),
                screenSize.height / 2 - (labelSize.height / 2));
            addMouseListener(new MouseAdapter()
                {
					@Override
					public final void mousePressed(MouseEvent e)
					{
						setVisible(false);
						dispose();
					}
                });
            final int pause = waitTime;
            final Runnable closerRunner = new Runnable()
            {

                public final void run()
                {
					setVisible(false);
					dispose();
				}
                    };
            Runnable waitRunner = new Runnable()
                {

                    public final void run()
                    {
                        try
                        {
                            Thread.sleep(pause);
                            // Closing runs on the Swing event thread, and invokeAndWait keeps the
                            // timer thread waiting until it is done.
                            SwingUtilities.invokeAndWait(closerRunner);
                        } catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

            }

            ;
            // The window is shown before the timer starts, so the wait counts from when it is
            // visible.
            setVisible(true);
            Thread splashThread = new Thread(waitRunner, "SplashThread");
            splashThread.start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
